// Stand-in for Minecraft's AdvancementType: the frame of an advancement, which also picks its chat announcement.
package net.minecraft.advancements;

import java.util.Locale;

public enum AdvancementType {
    TASK, CHALLENGE, GOAL;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
