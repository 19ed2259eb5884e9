// Stand-in for Minecraft's AdvancementProgress: the criteria a player has met of one advancement; done when every requirement has one met.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<List<String>> requirements;
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(List<List<String>> requirements) {
        this.requirements = requirements;
    }

    /** Marks a criterion met; false when it is not one of the advancement's or was met already. */
    public boolean grantProgress(String criterion) {
        return requirements.stream().anyMatch(r -> r.contains(criterion)) && done.add(criterion);
    }

    public boolean isDone() {
        return requirements.stream().allMatch(r -> r.stream().anyMatch(done::contains));
    }
}
