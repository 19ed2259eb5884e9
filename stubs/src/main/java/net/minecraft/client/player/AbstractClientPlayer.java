// Stand-in for Minecraft's AbstractClientPlayer: a player as the client has it, drawn with the player model and its skin.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.entity.ClientAvatarState;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

public abstract class AbstractClientPlayer extends Player implements ClientAvatarEntity {
    private final ClientAvatarState avatarState = new ClientAvatarState();

    protected AbstractClientPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    @Override
    public ClientAvatarState avatarState() {
        return avatarState;
    }

    @Override
    public PlayerSkin getSkin() {
        // Always the default skin, unlike Minecraft, which uses the player's own skin when the
        // client has it.
        return DefaultPlayerSkin.getDefaultSkin();
    }

    @Override
    public Parrot.Variant getParrotVariantOnShoulder(boolean leftShoulder) {
        return null;
    }

    @Override
    public boolean showExtraEars() {
        return false;
    }
}
