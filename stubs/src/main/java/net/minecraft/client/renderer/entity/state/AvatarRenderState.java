// Stand-in for Minecraft's AvatarRenderState: a player-shaped entity's frame state: its id, skin and which outer layers show.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderState extends LivingEntityRenderState {
    public int id;
    public PlayerSkin skin = DefaultPlayerSkin.getDefaultSkin();
    public boolean showHat = true;
    public boolean showJacket = true;
    public boolean showLeftPants = true;
    public boolean showRightPants = true;
    public boolean showLeftSleeve = true;
    public boolean showRightSleeve = true;
    public boolean showCape = true;
}
