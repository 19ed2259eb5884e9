/*
 * Server side of the color pick. It finds a color picker in the sending player's hands, checking
 * the main hand first, writes the received color into its STORED_COLOR component, then calls the
 * item's notifyPickColor.
 */
package org.syviro.funnypotion.network.bodypaint;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.data.component.ModDataComponents;
import org.syviro.funnypotion.item.custom.bodypaint.BodyPaintColorPickerItem;

/**
 * 拾色器拾取颜色的包处理器（服务端）
 * <p>
 * 收到客户端发来的颜色后，将其写入拾色器物品的 storedColor 组件。
 */
public class BodyPaintColorPickHandler {

    public static void handleData(BodyPaintColorPickPayload payload, IPayloadContext context) {
        // enqueueWork runs the lambda on the main game thread rather than the network thread, so
        // the item stack is changed where game state is owned.
        context.enqueueWork(() -> {
            Player player = context.player();
            // A received packet whose context player is not a ServerPlayer changes nothing.
            if (player instanceof ServerPlayer serverPlayer) {
                // 找到玩家手中的拾色器
                ItemStack stack =
                        serverPlayer.getItemInHand(InteractionHand.MAIN_HAND);
                // If both hands hold a picker, the main hand wins and the off-hand picker is left
                // untouched.
                if (!(stack.getItem() instanceof BodyPaintColorPickerItem)) {
                    stack = serverPlayer.getItemInHand(InteractionHand.OFF_HAND);
                    if (!(stack.getItem() instanceof BodyPaintColorPickerItem)) {
                        // With no picker in either hand, the color is dropped and the player gets
                        // no notification.
                        return;
                    }
                }
                // 写入颜色
                stack.set(ModDataComponents.STORED_COLOR.get(), payload.color());
                // 通知玩家拾取的颜色
                BodyPaintColorPickerItem.notifyPickColor(serverPlayer, payload.color());
            }
        });
    }
}
