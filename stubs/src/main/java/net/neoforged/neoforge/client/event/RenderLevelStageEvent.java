// Stand-in for NeoForge's RenderLevelStageEvent: fired at stages of drawing the level, with the frame's render state.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.state.LevelRenderState;
import net.neoforged.bus.api.Event;

public abstract class RenderLevelStageEvent extends Event {
    private final LevelRenderState levelRenderState;

    protected RenderLevelStageEvent(LevelRenderState levelRenderState) {
        this.levelRenderState = levelRenderState;
    }

    public LevelRenderState getLevelRenderState() {
        return levelRenderState;
    }

    /** After the translucent blocks are drawn. */
    public static class AfterTranslucentBlocks extends RenderLevelStageEvent {
        public AfterTranslucentBlocks(LevelRenderState levelRenderState) {
            super(levelRenderState);
        }
    }
}
