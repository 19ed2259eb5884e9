/*
 * Registers the /fprule command tree when RegisterCommandsEvent fires, found through the event-bus
 * subscriber annotation for the funnypotion mod id. Each rule class contributes one literal
 * subtree under the shared root.
 */
package org.syviro.funnypotion.command;

import net.minecraft.commands.Commands;
import net.minecraft.server.permissions.Permissions;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "funnypotion")
public class FPRuleCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("fprule")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .then(LightningRuleCommand.register())
                        .then(ToiletRuleCommand.register())
                        .then(MillionPoundRuleCommand.register())
                        .then(BlockCreatureRuleCommand.register())
                        .then(GuaBeeRuleCommand.register())
                        .then(KickRuleCommand.register())
                        .then(BodyPaintRuleCommand.register())
        );
    }

    public static void register() {
        // 空实现，命令在 onRegisterCommands 中注册
    }
}
