// Stand-in for Minecraft's GoalSelector: runs a mob's goals by priority, one goal per flag at a time.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        public int getPriority() {
            return priority;
        }

        public Goal getGoal() {
            return goal;
        }

        public boolean isRunning() {
            return running;
        }
    }

    /**
     * Adding a goal that is already present gives it a second entry here; Minecraft keeps goals in
     * a set keyed by goal, so a repeated goal is not added.
     */
    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    public void removeGoal(Goal goal) {
        removeAllGoals(g -> g == goal);
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        for (WrappedGoal w : goals) {
            if (w.running && filter.test(w.goal)) {
                stop(w);
            }
        }
        goals.removeIf(w -> filter.test(w.goal));
    }

    public List<WrappedGoal> getAvailableGoals() {
        return goals;
    }

    public List<WrappedGoal> getRunningGoals() {
        return goals.stream().filter(w -> w.running).toList();
    }

    /** Stops goals that cannot go on, starts usable ones whose flags are free (or held by less important goals), ticks the running ones. */
    public void tick() {
        // Minecraft can also disable flags and stops here any running goal that uses a disabled
        // flag; this selector has no disabled flags.
        for (WrappedGoal w : goals) {
            if (w.running && !w.goal.canContinueToUse()) {
                stop(w);
            }
        }
        for (WrappedGoal w : goals) {
            if (!w.running && canTakeFlags(w) && w.goal.canUse()) {
                for (Goal.Flag flag : w.goal.getFlags()) {
                    WrappedGoal holder = locks.get(flag);
                    if (holder != null && holder.running) {
                        stop(holder);
                    }
                    locks.put(flag, w);
                }
                w.running = true;
                w.goal.start();
            }
        }
        for (WrappedGoal w : new ArrayList<>(goals)) {
            if (w.running) {
                w.goal.tick();
            }
        }
    }

    private boolean canTakeFlags(WrappedGoal w) {
        for (Goal.Flag flag : w.goal.getFlags()) {
            WrappedGoal holder = locks.get(flag);
            if (holder != null && holder.running && (holder.priority <= w.priority || !holder.goal.isInterruptable())) {
                return false;
            }
        }
        return true;
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.goal.stop();
        locks.values().removeIf(h -> h == w);
    }
}
