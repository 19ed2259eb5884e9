// Stand-in for Minecraft's ServerAdvancementManager: the advancements of the data files (data/<ns>/advancement/); those whose parent is missing are dropped.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.logging.LogUtils;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.resources.Identifier;
import standin.DataPack;

public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();

    /** Reads every advancement file; one that cannot be read (an unknown trigger or item) is left out with a warning. */
    public ServerAdvancementManager() {
        CriteriaTriggers.INVENTORY_CHANGED.getClass(); // the game's triggers are registered before criteria are read
        DataPack.files("advancement").forEach((id, json) -> {
            try {
                advancements.put(id, new AdvancementHolder(id, Advancement.fromJson(json)));
            } catch (RuntimeException e) {
                LogUtils.getLogger().warn("Advancement {} left out: {}", id, e.getMessage());
            }
        });
        while (advancements.values().removeIf(h -> h.value().parent().filter(p -> !advancements.containsKey(p)).isPresent())) {
            // drop children of missing parents until none is left
        }
    }

    public AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements.values();
    }
}
