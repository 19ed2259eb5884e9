/*
 * Registers three item data components through the mod's shared register: a stored colour int, a
 * skin canvas and a brush radius. Each one is persistent, so it is saved with the item, and
 * network-synchronized, so clients receive it. SKIN_DATA reuses the canvas record's disk and
 * stream codecs.
 */
package org.syviro.funnypotion.data.component;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.data.bodypaint.SkinCanvasData;

public class ModDataComponents {

    public static final Supplier<DataComponentType<Integer>> STORED_COLOR = FunnyPotion.DATA_COMPONENT_TYPES.registerComponentType(
            "stored_color",
            builder -> builder
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.INT)
    );

    /**
     * Syncing this component sends the whole pixel array each time, not just the changed pixels.
     */
    public static final Supplier<DataComponentType<SkinCanvasData>> SKIN_DATA = FunnyPotion.DATA_COMPONENT_TYPES.registerComponentType(
            "skin_data",
            builder -> builder
                    .persistent(SkinCanvasData.CODEC)
                    .networkSynchronized(SkinCanvasData.STREAM_CODEC)
    );

    public static final Supplier<DataComponentType<Integer>> BRUSH_RADIUS = FunnyPotion.DATA_COMPONENT_TYPES.registerComponentType(
            "brush_radius",
            builder -> builder
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.INT)
    );
}
