/*
 * Sends a block creature move packet as the client and checks that the creature moves only for its
 * owner. While another ServerPlayer owns it, the creature stays put. Once the test player owns it,
 * the creature switches to CONTROL mode and its body moves one block north.
 */
package org.syviro.funnypotion.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;
import org.syviro.funnypotion.network.blockcreature.BlockCreatureMovePacket;
import org.syviro.funnypotion.theme.blockcreature.BlockCreatureMode;
import standin.Host;
import standin.Launcher;

class BlockCreatureMoveHandlerTest {
    @Test
    void aMovePacketMovesOnlyTheSendersOwnCreature() {
        Host host = Launcher.start();
        String answer = host.run("/summon funnypotion:block_creature 3 64 3").get(0);
        // The entity id is the number after "id " in the summon reply.
        BlockCreatureEntity creature = (BlockCreatureEntity) host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));
        creature.setMyOwner(new ServerPlayer(host.server, host.level, "Alex"));
        host.run("/tick step 1");
        BlockPos start = creature.getBodyBlockPos();

        // Direction byte 0 means one step north, as the final assertion shows.
        ClientPacketDistributor.sendToServer(new BlockCreatureMovePacket(creature.getId(), (byte) 0));
        assertEquals(start, creature.getBodyBlockPos(), "not the sender's creature");

        creature.setMyOwner(host.player);
        // Same packet and same creature, so the only difference from the first send is the owner.
        ClientPacketDistributor.sendToServer(new BlockCreatureMovePacket(creature.getId(), (byte) 0));
        assertEquals(BlockCreatureMode.CONTROL, creature.getCreatureMode());
        assertEquals(start.north(), creature.getBodyBlockPos());
    }
}
