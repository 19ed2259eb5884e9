// Stand-in for Minecraft's PlayerSkin: the texture and model of a player-shaped skin.
package net.minecraft.world.entity.player;

import java.util.Optional;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;

public record PlayerSkin(Identifier texture, boolean slim) {
    /** This skin with the patch's parts in place of its own. */
    public PlayerSkin with(Patch patch) {
        return new PlayerSkin(patch.body().map(ClientAsset.ResourceTexture::texturePath).orElse(texture), patch.slim().orElse(slim));
    }

    /** Parts of a skin to replace: body texture, cape, elytra, arm model (slim or not). */
    public record Patch(Optional<ClientAsset.ResourceTexture> body, Optional<ClientAsset.ResourceTexture> cape,
            Optional<ClientAsset.ResourceTexture> elytra, Optional<Boolean> slim) {
        public static Patch create(Optional<ClientAsset.ResourceTexture> body, Optional<ClientAsset.ResourceTexture> cape,
                Optional<ClientAsset.ResourceTexture> elytra, Optional<Boolean> slim) {
            return new Patch(body, cape, elytra, slim);
        }
    }
}
