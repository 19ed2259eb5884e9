/*
 * Tracks, per player UUID, a set of selected entity ids that callers toggle, query, count or
 * clear. The outer map is concurrent; each inner set is a plain HashSet.
 */
package org.syviro.funnypotion.theme.blockcreature;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BlockCreatureSelection {

    private static final Map<UUID, Set<Integer>> selections = new ConcurrentHashMap<>();

    public static Set<Integer> getSelected(UUID playerUuid) {
        // Returns the stored set itself, not a copy, so it reflects later toggles. A player with
        // nothing selected gets the shared immutable empty set.
        return selections.getOrDefault(playerUuid, Collections.emptySet());
    }

    public static boolean isSelected(UUID playerUuid, int entityId) {
        Set<Integer> set = selections.get(playerUuid);
        return set != null && set.contains(entityId);
    }

    public static void toggle(UUID playerUuid, int entityId) {
        // Makes sure a set exists, then flips membership: remove succeeds for a present id,
        // otherwise the id is added.
        selections.computeIfAbsent(playerUuid, k -> new HashSet<>());
        Set<Integer> set = selections.get(playerUuid);
        if (!set.remove(entityId)) {
            set.add(entityId);
        }
        // Dropping the emptied entry makes count return 0 and isSelected return false through the
        // null branch, with no leftover empty sets.
        if (set.isEmpty()) {
            selections.remove(playerUuid);
        }
    }

    public static void clear(UUID playerUuid) {
        selections.remove(playerUuid);
    }

    public static int count(UUID playerUuid) {
        Set<Integer> set = selections.get(playerUuid);
        return set == null ? 0 : set.size();
    }
}
