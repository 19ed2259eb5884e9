// Stand-in for Minecraft's MapItem: the filled map; creates a map's saved data and fills in its colours.
package net.minecraft.world.item;

import java.util.Arrays;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    /** The map colour of plains, the stand-in world's one biome. */
    private static final byte PLAINS_COLOR = 1 * 4 + 1;

    public MapItem(Properties properties) {
        super(properties);
    }

    public static ItemStack create(ServerLevel level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        stack.set(DataComponents.MAP_ID, MapItemSavedData.create(x, z, scale, trackingPosition, unlimitedTracking, level.dimension()));
        return stack;
    }

    /** Colours every pixel by the biome under it; the stand-in world is all plains. */
    public static void renderBiomePreviewMap(ServerLevel level, ItemStack stack) {
        MapItemSavedData data = MapItemSavedData.get(stack.get(DataComponents.MAP_ID));
        if (data != null) {
            Arrays.fill(data.colors, PLAINS_COLOR);
        }
    }
}
