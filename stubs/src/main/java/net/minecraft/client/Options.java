// Stand-in for Minecraft's Options: the client's settings that the mod reads: the camera perspective, its key and the key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_F5, KeyMapping.Category.MISC);
    /** The key mappings listed in the controls screen, the game's (here only the perspective key) and those mods register; only these receive key presses. */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyTogglePerspective));
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
