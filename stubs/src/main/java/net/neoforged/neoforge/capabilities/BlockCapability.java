// Stand-in for NeoForge's BlockCapability: a way to ask a block position for a handler (items...), from a side context.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class BlockCapability<T, C> {
    public interface Provider<T, C> {
        T get(Level level, BlockPos pos, C context);
    }

    private final Provider<T, C> provider;

    BlockCapability(Provider<T, C> provider) {
        this.provider = provider;
    }

    /** The handler at the position, or null when the block has none. */
    public T getCapability(Level level, BlockPos pos, C context) {
        return provider.get(level, pos, context);
    }
}
