/*
 * Holds the tuning values for drawing stacked ground layers and turns a model's bounding box into
 * a Metrics record of centres, bounds and sizes. The values are public and non-final, so they can
 * be changed at runtime. The short resolveLayerHeight overload reads them fresh on each call. A
 * layer's height is the box's Y size times the scale that flattenOnGround selects.
 */
package org.syviro.funnypotion.item.render;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.phys.AABB;

/** 堆叠渲染规则：集中维护物品/方块的缩放与堆叠间距参数。 */
public final class LayeredStackRenderRules {

    private LayeredStackRenderRules() {
    }

    /** 物品（扁平）在地面的缩放比例。 */
    public static float GROUND_ITEM_SCALE = 0.5F;
    /** 方块在地面的缩放比例。 */
    public static float GROUND_BLOCK_ITEM_SCALE = 0.5F;
    /** 相邻两层之间的额外间距。 */
    public static float LAYER_GAP = 0.001F;
    /** 堆叠在物品 bbox 内的对齐支点。(0.5, 0, 0.5) = X/Z 居中、Y 钉底。 */
    public static float STACK_PIVOT_X = 0.5F;
    public static float STACK_PIVOT_Y = 0.0F;
    public static float STACK_PIVOT_Z = 0.5F;

    /** 计算单层高度 = bbox 高度 × 缩放。扁平物品用 GROUND_ITEM_SCALE、方块用 GROUND_BLOCK_ITEM_SCALE。 */
    public static float resolveLayerHeight(boolean flattenOnGround, Metrics metrics) {
        // Example: a box with sizeY 1.0 under the default scales gives 1.0 × 0.5 = 0.5. Both
        // scales start at 0.5, so the flag changes the result only after one of them is changed.
        return resolveLayerHeight(flattenOnGround, metrics, GROUND_ITEM_SCALE, GROUND_BLOCK_ITEM_SCALE);
    }

    public static float resolveLayerHeight(boolean flattenOnGround, Metrics metrics, float itemScale, float blockScale) {
        if (flattenOnGround) {
            return metrics.sizeY() * itemScale;
        }
        return metrics.sizeY() * blockScale;
    }

    /** 直接从渲染状态里读取模型 bbox。 */
    public static Metrics fromItemState(ItemStackRenderState itemState) {
        AABB box = itemState.getModelBoundingBox();
        // Each centre is the midpoint of its bounds and each size is max minus min. For minX 0.25
        // and maxX 0.75, that gives centerX 0.5 and sizeX 0.5.
        return new Metrics(
                (float) ((box.minX + box.maxX) * 0.5D),
                (float) ((box.minY + box.maxY) * 0.5D),
                (float) ((box.minZ + box.maxZ) * 0.5D),
                (float) box.minX,
                (float) box.maxX,
                (float) box.minY,
                (float) box.maxY,
                (float) box.minZ,
                (float) box.maxZ,
                (float) box.getXsize(),
                (float) box.getYsize(),
                (float) box.getZsize()
        );
    }

    /** 渲染期用的 bbox 几何数据：中心点、各维度 min/max 与尺寸，用于计算堆叠姿态。 */
    public record Metrics(
            float centerX, float centerY, float centerZ,
            float minX, float maxX,
            float minY, float maxY,
            float minZ, float maxZ,
            float sizeX, float sizeY, float sizeZ
    ) {
        /**
         * A unit cube from 0 to 1 on every axis, centred at 0.5.
         */
        public static final Metrics DEFAULT = new Metrics(
                0.5F, 0.5F, 0.5F,
                0.0F, 1.0F,
                0.0F, 1.0F,
                0.0F, 1.0F,
                1.0F, 1.0F, 1.0F
        );

        /**
         * height and thickness are aliases for sizeY and sizeZ.
         */
        public float height() {
            return this.sizeY;
        }

        public float thickness() {
            return this.sizeZ;
        }
    }
}
