// Stand-in for Minecraft's MapItemSavedData: one map's centre, scale, tracking flags and pixel colours, kept by map id.
package net.minecraft.world.level.saveddata.maps;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MapItemSavedData {
    private static final Map<Integer, MapItemSavedData> BY_ID = new HashMap<>();
    public final int centerX;
    public final int centerZ;
    public final byte scale;
    public final boolean trackingPosition;
    public final boolean unlimitedTracking;
    public final ResourceKey<Level> dimension;
    public final byte[] colors = new byte[128 * 128];

    private MapItemSavedData(int centerX, int centerZ, byte scale, boolean trackingPosition, boolean unlimitedTracking, ResourceKey<Level> dimension) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.scale = scale;
        this.trackingPosition = trackingPosition;
        this.unlimitedTracking = unlimitedTracking;
        this.dimension = dimension;
    }

    /** A new map of 128 pixels, each 2^scale blocks wide, on the grid cell holding (x, z); returns its id. */
    public static MapId create(int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking, ResourceKey<Level> dimension) {
        int size = 128 << scale;
        int cx = Math.floorDiv(x + 64, size) * size + size / 2 - 64;
        int cz = Math.floorDiv(z + 64, size) * size + size / 2 - 64;
        MapId id = new MapId(BY_ID.size());
        BY_ID.put(id.id(), new MapItemSavedData(cx, cz, scale, trackingPosition, unlimitedTracking, dimension));
        return id;
    }

    public static MapItemSavedData get(MapId id) {
        return id == null ? null : BY_ID.get(id.id());
    }

    /** Adds a marker at the block to the map item (facing 180 degrees, as targets are drawn). */
    public static void addTargetDecoration(ItemStack stack, BlockPos pos, String key, Holder<MapDecorationType> type) {
        MapDecorations.Entry entry = new MapDecorations.Entry(type, pos.getX(), pos.getZ(), 180.0F);
        stack.update(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY, old -> {
            Map<String, MapDecorations.Entry> map = new HashMap<>(old.decorations());
            map.put(key, entry);
            return new MapDecorations(Map.copyOf(map));
        });
    }
}
