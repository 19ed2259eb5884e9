package org.syviro.funnypotion.utils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Runs tasks on the server tick. The main class calls {@code accept} on every task at the start
 * of each server tick. Tasks may be added from the client thread while the server iterates, so
 * the list and the lock keys are concurrent collections.
 */
public class TickUtil {
    public static final List<Task> tasks = new CopyOnWriteArrayList<>();
    private static final Set<String> lockKeys = ConcurrentHashMap.newKeySet();

    /**
     * Queues a task. A task with a lock key is dropped while another task holds the same key.
     * {@code onCreate} runs once for each accepted task.
     */
    public static boolean addTask(Task task) {
        if (task.lockKey != null && !lockKeys.add(task.lockKey)) {
            return false;
        }
        task.onCreate();
        tasks.add(task);
        return true;
    }

    public abstract static class Task implements Consumer<MinecraftServer> {
        protected MinecraftServer server;
        protected int executedTicks;
        private final String lockKey;
        private boolean removed;

        protected Task(String lockKey) {
            this.lockKey = lockKey;
        }

        protected void onCreate() {
        }

        public void execute() {
        }

        /** Whether this tick is one on which {@code execute} runs. */
        protected boolean isDue() {
            return true;
        }

        public boolean shouldRemove() {
            return false;
        }

        /** Ends the task now: it runs no more and {@code onRemove} runs once. */
        public void remove() {
            if (removed) {
                return;
            }
            removed = true;
            tasks.remove(this);
            onRemove();
        }

        public void onRemove() {
            if (lockKey != null) {
                lockKeys.remove(lockKey);
            }
        }

        public ServerLevel getLevel(ResourceKey<Level> dimension) {
            return server == null ? null : server.getLevel(dimension);
        }

        @Override
        public void accept(MinecraftServer server) {
            this.server = server;
            if (removed || shouldRemove()) {
                remove();
                return;
            }
            if (isDue()) {
                execute();
            }
            executedTicks++;
            if (!removed && shouldRemove()) {
                remove();
            }
        }
    }

    /** Runs every tick until it has run {@code ticks} ticks. */
    public static class CountedTask extends Task {
        protected final int ticks;

        public CountedTask(int ticks) {
            this(ticks, null);
        }

        protected CountedTask(int ticks, String lockKey) {
            super(lockKey);
            this.ticks = ticks;
        }

        @Override
        public boolean shouldRemove() {
            return executedTicks >= ticks;
        }
    }

    /** A counted task that holds its lock key until it ends. */
    public static class LockCountedTask extends CountedTask {
        public LockCountedTask(int ticks, String lockKey) {
            super(ticks, lockKey);
        }
    }

    /**
     * Runs every {@code intervalTicks} ticks until it has run {@code times} times. Subclasses call
     * {@code super.execute()} to count a run.
     */
    public static class CountIntervalTask extends Task {
        protected final int intervalTicks;
        protected final int times;
        protected int count;

        public CountIntervalTask(int intervalTicks, int times) {
            this(intervalTicks, times, null);
        }

        protected CountIntervalTask(int intervalTicks, int times, String lockKey) {
            super(lockKey);
            this.intervalTicks = Math.max(1, intervalTicks);
            this.times = times;
        }

        @Override
        protected boolean isDue() {
            return executedTicks % intervalTicks == 0;
        }

        @Override
        public void execute() {
            count++;
        }

        @Override
        public boolean shouldRemove() {
            return count >= times;
        }
    }

    /** An interval task that holds its lock key until it ends. */
    public static class LockCountIntervalTask extends CountIntervalTask {
        public LockCountIntervalTask(int intervalTicks, int times, String lockKey) {
            super(intervalTicks, times, lockKey);
        }
    }

    /**
     * Runs once after {@code delayTicks}, again every {@code intervalTicks} ticks if that is above
     * zero, and ends when {@code cooldownTicks} have passed.
     */
    public static class CDTask extends Task {
        protected final int delayTicks;
        protected final int intervalTicks;
        protected final int cooldownTicks;

        public CDTask(int delayTicks, int intervalTicks, int cooldownTicks) {
            super(null);
            this.delayTicks = delayTicks;
            this.intervalTicks = intervalTicks;
            this.cooldownTicks = cooldownTicks;
        }

        @Override
        protected boolean isDue() {
            int sinceDelay = executedTicks - delayTicks;
            return sinceDelay == 0 || sinceDelay > 0 && intervalTicks > 0 && sinceDelay % intervalTicks == 0;
        }

        @Override
        public boolean shouldRemove() {
            return executedTicks >= cooldownTicks;
        }
    }
}
