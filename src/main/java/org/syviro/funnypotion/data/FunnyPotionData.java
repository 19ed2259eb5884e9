/*
 * Registers four per-player attachment types through the mod's shared attachment register, each
 * built with AttachmentType.serializable so that the value object's own serialize and deserialize
 * methods handle saving, and each holder gets a fresh instance from the no-argument constructor.
 * The Supplier fields resolve only after that register has fired; the two methods below have empty
 * bodies, so the registration work happens entirely in this class's static field initialisers.
 */
package org.syviro.funnypotion.data;

import java.util.function.Supplier;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.animation.animastate.KickAnimationState;
import org.syviro.funnypotion.animation.animastate.SlideAnimationState;
import org.syviro.funnypotion.data.emotion.EmotionData;
import org.syviro.funnypotion.data.toilet.ToiletEmergencyData;

@EventBusSubscriber(modid = "funnypotion")
public class FunnyPotionData {

    @SubscribeEvent
    public static void registerModData(RegisterEvent event) {
    }

    /**
     * Has an empty body, but calling it still forces the class to initialise, which runs the four
     * register calls below.
     */
    public static void register() {
    }

    // 情绪值属性（玩家用）
    public static final Supplier<AttachmentType<EmotionData>> EMOTION_DATA = FunnyPotion.ATTACHMENT_TYPES.register(
            "emotion_data",
            () -> AttachmentType.serializable(EmotionData::new).build()
    );

    // 厕所应急事件状态属性（玩家用）
    public static final Supplier<AttachmentType<ToiletEmergencyData>> TOILET_EMERGENCY_DATA = FunnyPotion.ATTACHMENT_TYPES.register(
            "toilet_emergency_data",
            () -> AttachmentType.serializable(ToiletEmergencyData::new).build()
    );
    // 踢击动画标记（玩家用）
    public static final Supplier<AttachmentType<KickAnimationState>> KICK_ANIMATION = FunnyPotion.ATTACHMENT_TYPES.register(
            "kick_animation",
            () -> AttachmentType.serializable(KickAnimationState::new).build()
    );
    /**
     * Slide animation state for each player, registered the same way as the kick marker above.
     */
    public static final Supplier<AttachmentType<SlideAnimationState>> SLIDE_ANIMATION = FunnyPotion.ATTACHMENT_TYPES.register(
            "slide_animation",
            () -> AttachmentType.serializable(SlideAnimationState::new).build()
    );


}
