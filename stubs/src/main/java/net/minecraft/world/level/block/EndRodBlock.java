// Stand-in for Minecraft's EndRodBlock: a light-giving rod facing the clicked face.
package net.minecraft.world.level.block;

public class EndRodBlock extends DirectionalBlock {
    public EndRodBlock(Properties properties) {
        super(properties);
    }
}
