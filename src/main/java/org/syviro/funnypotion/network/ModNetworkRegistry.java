/*
 * Registers each custom payload the mod sends, at the moment NeoForge fires
 * RegisterPayloadHandlersEvent. Each call pairs a payload's TYPE id with its STREAM_CODEC and a
 * static handleData method. playToClient entries are server-to-client syncs: emotion data, block
 * creature mode, kick and slide state, skin pixels and player skin paint. playToServer entries are
 * client requests: block creature moves, kick and slide starts, color picks, and scroll apply and
 * remove. All twelve go through one registrar, so they share its version string, and a payload id
 * used on one side needs the same registration on the other.
 */
package org.syviro.funnypotion.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.syviro.funnypotion.network.blockcreature.BlockCreatureModeSyncHandler;
import org.syviro.funnypotion.network.blockcreature.BlockCreatureModeSyncPacket;
import org.syviro.funnypotion.network.blockcreature.BlockCreatureMoveHandler;
import org.syviro.funnypotion.network.blockcreature.BlockCreatureMovePacket;
import org.syviro.funnypotion.network.bodypaint.BodyPaintColorPickHandler;
import org.syviro.funnypotion.network.bodypaint.BodyPaintColorPickPayload;
import org.syviro.funnypotion.network.bodypaint.BodyPaintPlayerSkinHandler;
import org.syviro.funnypotion.network.bodypaint.BodyPaintPlayerSkinPayload;
import org.syviro.funnypotion.network.bodypaint.BodyPaintScrollApplyHandler;
import org.syviro.funnypotion.network.bodypaint.BodyPaintScrollApplyPayload;
import org.syviro.funnypotion.network.bodypaint.BodyPaintScrollRemoveHandler;
import org.syviro.funnypotion.network.bodypaint.BodyPaintScrollRemovePayload;
import org.syviro.funnypotion.network.bodypaint.BodyPaintSkinSyncHandler;
import org.syviro.funnypotion.network.bodypaint.BodyPaintSkinSyncPayload;
import org.syviro.funnypotion.network.emotion.SyncEmotionDataHandler;
import org.syviro.funnypotion.network.emotion.SyncEmotionDataPayload;
import org.syviro.funnypotion.network.kick.KickStartHandler;
import org.syviro.funnypotion.network.kick.KickStartPayload;
import org.syviro.funnypotion.network.kick.KickSyncHandler;
import org.syviro.funnypotion.network.kick.KickSyncPayload;
import org.syviro.funnypotion.network.slide.SlideStartHandler;
import org.syviro.funnypotion.network.slide.SlideStartPayload;
import org.syviro.funnypotion.network.slide.SlideSyncHandler;
import org.syviro.funnypotion.network.slide.SlideSyncPayload;

@EventBusSubscriber(modid = "funnypotion")
public class ModNetworkRegistry {
    /**
     * Runs during mod loading, once per firing of the event. Each handler method reference is
     * later called with the decoded payload and an IPayloadContext. The direction chosen here
     * controls which side accepts the packet.
     */
    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // "1" is the network version NeoForge compares between client and server for these
        // payloads. It is the value to change when any codec below changes its byte layout.
        final PayloadRegistrar registrar = event.registrar("1");

        // ===== 情感系统 =====
        // 注册 情感数据同步

        registrar.playToClient(
                SyncEmotionDataPayload.TYPE,
                SyncEmotionDataPayload.STREAM_CODEC,
                SyncEmotionDataHandler::handleData);

        // ====== 方块生物模式同步（服务端 -> 客户端）======
        registrar.playToClient(
                BlockCreatureModeSyncPacket.TYPE,
                BlockCreatureModeSyncPacket.STREAM_CODEC,
                BlockCreatureModeSyncHandler::handleData);

        // ====== 方块生物六向移动（客户端 -> 服务端）======
        registrar.playToServer(
                BlockCreatureMovePacket.TYPE,
                BlockCreatureMovePacket.STREAM_CODEC,
                BlockCreatureMoveHandler::handleData);

        // ====== 踢击系统 ======
        // 踢击启动（客户端 -> 服务端）
        registrar.playToServer(
                KickStartPayload.TYPE,
                KickStartPayload.STREAM_CODEC,
                KickStartHandler::handleData);
        // 踢击同步（服务端 -> 客户端）
        registrar.playToClient(
                KickSyncPayload.TYPE,
                KickSyncPayload.STREAM_CODEC,
                KickSyncHandler::handleData);

        // ====== 滑行系统 ======
        // 滑行启动（客户端 -> 服务端）
        registrar.playToServer(
                SlideStartPayload.TYPE,
                SlideStartPayload.STREAM_CODEC,
                SlideStartHandler::handleData);

        // 滑行状态同步（服务端 -> 客户端）
        registrar.playToClient(
                SlideSyncPayload.TYPE,
                SlideSyncPayload.STREAM_CODEC,
                SlideSyncHandler::handleData);

        // ====== 纹身系统 ======
        // 拾色器拾取颜色（客户端 -> 服务端）
        registrar.playToServer(
                BodyPaintColorPickPayload.TYPE,
                BodyPaintColorPickPayload.STREAM_CODEC,
                BodyPaintColorPickHandler::handleData);
        // 皮肤数据同步（服务端 -> 客户端）
        registrar.playToClient(
                BodyPaintSkinSyncPayload.TYPE,
                BodyPaintSkinSyncPayload.STREAM_CODEC,
                BodyPaintSkinSyncHandler::handleData);
        // 纹身卷轴应用（客户端 -> 服务端）
        registrar.playToServer(
                BodyPaintScrollApplyPayload.TYPE,
                BodyPaintScrollApplyPayload.STREAM_CODEC,
                BodyPaintScrollApplyHandler::handleData);
        // 纹身卷轴移除（客户端 -> 服务端）
        registrar.playToServer(
                BodyPaintScrollRemovePayload.TYPE,
                BodyPaintScrollRemovePayload.STREAM_CODEC,
                BodyPaintScrollRemoveHandler::handleData);
        // 玩家皮肤纹身同步（服务端 -> 客户端）
        registrar.playToClient(
                BodyPaintPlayerSkinPayload.TYPE,
                BodyPaintPlayerSkinPayload.STREAM_CODEC,
                BodyPaintPlayerSkinHandler::handleData);
    }

    /**
     * Has an empty body. Payload registration happens only in the event overload above, so calling
     * this does nothing.
     */
    public static void register() {
    }
}
