/*
 * Drives the kick from the client side: it sends a KickStartPayload press, steps a chosen number
 * of charge ticks, then sends a release. It then reads damage, motion, sounds and the
 * KICK_ANIMATION state on the server player. The kick helper always steps five more ticks after
 * the release, so the hit can land before anything is checked. The cases are a short charge
 * against a zombie, a release after a full charge, and a kick near a second player and a bedrock
 * block under the drilling-foot effect.
 */
package org.syviro.funnypotion.handler.football;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.animation.animastate.KickAnimationState;
import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.network.kick.KickStartPayload;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

class KickHandlerTest {
    private static void kick(Host host, int chargeTicks) {
        // Press and release are two payloads with the same player id. The ticks stepped between
        // them set how long the kick charges.
        ClientPacketDistributor.sendToServer(new KickStartPayload(host.player.getId(), KickStartPayload.ACTION_PRESS));
        host.run("/tick step " + chargeTicks);
        ClientPacketDistributor.sendToServer(new KickStartPayload(host.player.getId(), KickStartPayload.ACTION_RELEASE));
        host.run("/tick step 5");
    }

    @Test
    void aPressAndReleaseChargesHitsTheMobInFrontAndEnds() {
        Host host = Launcher.start();
        // The zombie stands 1.6 blocks ahead along +Z, which is the way the player faces at yaw 0.
        String answer = host.run("/summon minecraft:zombie 0.5 64 1.6").get(0);
        LivingEntity zombie = (LivingEntity) host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));

        kick(host, 12);

        assertEquals(zombie.getMaxHealth() - 5.0F, zombie.getHealth(), 0.1F, "charge level 2 deals 5, less a little armour");
        assertTrue(zombie.getDeltaMovement().z > 0.5, "pushed forward");
        assertEquals(2, Recorder.last("sound", 20).stream().filter(s -> s.contains("funnypotion:kick_charge")).count());
        KickAnimationState state = host.player.getData(FunnyPotionData.KICK_ANIMATION);
        assertFalse(state.isActive(), "the kick ended");
        // The press is sent with no tick stepped afterwards, and the same state object read
        // earlier must turn active again at once.
        ClientPacketDistributor.sendToServer(new KickStartPayload(host.player.getId(), KickStartPayload.ACTION_PRESS));
        assertTrue(state.isActive(), "so a new press starts another");
    }

    @Test
    void aReleaseAfterTheFullChargeKickedDoesNotKickAgain() {
        Host host = Launcher.start();
        // Sounds are counted before the kick, so the sublist holds only this kick's sounds.
        // Charging for 29 ticks is meant to reach the full charge, and the later release must not
        // add a second kick_hit.
        int before = Recorder.last("sound", 10000).size();
        kick(host, 29);
        List<String> sounds = Recorder.last("sound", 10000);
        assertEquals(1, sounds.subList(before, sounds.size()).stream().filter(s -> s.contains("funnypotion:kick_hit")).count());
    }

    @Test
    void otherPlayersAreHitOnlyWithPvpAndTheDrillingFootKicksBlocksAway() {
        Host host = Launcher.start();
        // A second server player is placed where the zombie stood in the first test, 1.6 blocks
        // ahead.
        ServerPlayer other = new ServerPlayer(host.server, host.level, "Alex");
        other.snapTo(0.5, 64, 1.6, 0, 0);
        host.server.getPlayerList().placeNewPlayer(other);
        // Bedrock is set at (0, 63, 1), the block ahead at foot level, so the drilling foot has a
        // block in reach that it must leave in place.
        host.run("/setblock 0 63 1 minecraft:bedrock");
        // Amplifier 1 is level II of the effect.
        host.run("/effect give Dev funnypotion:iron_drilling_right_foot 30 1");

        kick(host, 1);

        assertEquals(other.getMaxHealth(), other.getHealth(), "no PvP by default");
        // Blocks that are kicked away show up as FallingBlockEntity objects, and exactly one must
        // be within 8 blocks of the player.
        assertEquals(1, host.level.getEntitiesOfClass(FallingBlockEntity.class, host.player.getBoundingBox().inflate(8)).size(),
            "level II kicks one block away");
        assertTrue(host.level.getBlockState(new net.minecraft.core.BlockPos(0, 63, 1)).is(Blocks.BEDROCK), "never a blacklisted one");
    }
}
