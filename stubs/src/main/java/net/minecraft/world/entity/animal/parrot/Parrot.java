// Stand-in for Minecraft's Parrot: only its colour variants (shown on a player's shoulder).
package net.minecraft.world.entity.animal.parrot;

public final class Parrot {
    private Parrot() {
    }

    public enum Variant { RED_BLUE, BLUE, GREEN, YELLOW_BLUE, GRAY }
}
