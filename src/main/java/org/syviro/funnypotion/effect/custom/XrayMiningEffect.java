/*
 * Highlights ore blocks around a player with glowing, slightly shrunk block-display copies that
 * last only a short time. Every eighth effect tick, the cube around the player is scanned. Each
 * ore found either refreshes the player's existing marker at that position or spawns a new one, up
 * to a cap that grows with the amplifier. Markers carry a tag plus persistent data: the owner's
 * UUID, the exact block position and the game tick at which they expire. findOwnedMarkerAt matches
 * markers on these values, and tryExpireMarker, exposed for callers, discards a marker once its
 * expiry tick has passed. The glow colour comes from a scoreboard team chosen by a substring of
 * the ore's block id.
 */
package org.syviro.funnypotion.effect.custom;

import com.mojang.math.Transformation;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.TeamColor;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class XrayMiningEffect extends MobEffect {

    public static final String XRAY_MARKER_TAG = "fp_xray_marker";
    public static final String XRAY_OWNER_TAG = "fp_xray_owner";
    public static final String XRAY_EXPIRE_TICK_TAG = "fp_xray_expire_tick";
    public static final String XRAY_POS_X_TAG = "fp_xray_pos_x";
    public static final String XRAY_POS_Y_TAG = "fp_xray_pos_y";
    public static final String XRAY_POS_Z_TAG = "fp_xray_pos_z";

    private static final int BASE_RADIUS = 12;
    private static final int RADIUS_PER_LEVEL = 4;
    private static final int BASE_MAX_ORES = 64;
    /**
     * This lifetime is longer than the 8-tick scan interval, so a marker that is refreshed on
     * every scan never lapses. Once refreshing stops, the marker expires 14 ticks after its last
     * refresh.
     */
    private static final int MARKER_LIFETIME_TICKS = 14;
    private static final float MARKER_SCALE = 0.99F;
    /**
     * The inset is 0.005. With a scale of 0.99, the copy spans 0.005 to 0.995 inside the block,
     * centred on it.
     */
    private static final float MARKER_INSET = (1.0F - MARKER_SCALE) * 0.5F;

    /**
     * This reflective handle is looked up on first use and cached for all later calls.
     */
    private static Method BLOCK_DISPLAY_SETTER;

    private static Method DISPLAY_TRANSFORM_SETTER;

    public XrayMiningEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(@NotNull ServerLevel level, @NotNull LivingEntity entity, int amplifier) {
        if (!(entity instanceof Player player)) {
            return true;
        }

        // At amplifier 1 the radius is 16 and the cap is 88 ores, so up to 33³ = 35,937 positions
        // are scanned.
        int radius = BASE_RADIUS + amplifier * RADIUS_PER_LEVEL;
        int maxOres = BASE_MAX_ORES + amplifier * 24;
        BlockPos center = player.blockPosition();
        int highlighted = 0;

        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-radius, -radius, -radius),
                center.offset(radius, radius, radius)
        )) {
            // The cap counts markers refreshed or spawned during this scan, and reaching it ends
            // the scan.
            if (highlighted >= maxOres) {
                break;
            }
            // Positions in unloaded chunks are skipped instead of being read.
            if (!level.isLoaded(pos)) {
                continue;
            }

            BlockState state = level.getBlockState(pos);
            if (!state.is(Tags.Blocks.ORES)) {
                continue;
            }

            refreshOrSpawnMarker(level, pos, state, player.getUUID());
            highlighted++;
        }

        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Scan once every 8 ticks.
        return duration % 8 == 0;
    }

    public static boolean isManagedMarker(Entity entity) {
        return entity.entityTags().contains(XRAY_MARKER_TAG);
    }

    public static void tryExpireMarker(ServerLevel level, Entity entity) {
        long expireTick = entity.getPersistentData().getLong(XRAY_EXPIRE_TICK_TAG).get();
        // An expiry of 0 or less never triggers a discard here.
        if (expireTick > 0L && level.getGameTime() >= expireTick) {
            entity.discard();
        }
    }

    private static void refreshOrSpawnMarker(ServerLevel level, BlockPos pos, BlockState oreState, UUID owner) {
        Display.BlockDisplay existing = findOwnedMarkerAt(level, pos, owner);
        // A matching marker is reused so that each player has at most one marker per block from
        // this path.
        if (existing != null) {
            // Refresh pushes expiry forward and re-applies the block state and color in case a
            // different ore now stands there.
            existing.getPersistentData().putLong(XRAY_EXPIRE_TICK_TAG, level.getGameTime() + MARKER_LIFETIME_TICKS);
            applyBlockState(existing, oreState);
            bindGlowColor(level, existing, oreColor(oreState));
            return;
        }
        spawnMarker(level, pos, oreState, owner);
    }

    private static Display.BlockDisplay findOwnedMarkerAt(ServerLevel level, BlockPos pos, UUID owner) {
        String ownerId = owner.toString();
        // Inflating the box by 0.1 catches a marker standing at the block's corner, but markers at
        // neighbouring corners also fall inside it. The stored coordinates checked below tell them
        // apart.
        AABB box = new AABB(pos).inflate(0.1);
        List<Display.BlockDisplay> markers = level.getEntitiesOfClass(
                Display.BlockDisplay.class,
                box,
                e -> e.entityTags().contains(XRAY_MARKER_TAG)
                && ownerId.equals(e.getPersistentData().getString(XRAY_OWNER_TAG).orElse(null))
        );
        for (Display.BlockDisplay marker : markers) {
            if (marker.getPersistentData().getInt(XRAY_POS_X_TAG).get() == pos.getX()
                    && marker.getPersistentData().getInt(XRAY_POS_Y_TAG).get() == pos.getY()
                    && marker.getPersistentData().getInt(XRAY_POS_Z_TAG).get() == pos.getZ()) {
                return marker;
            }
        }
        return null;
    }

    private static void spawnMarker(ServerLevel level, BlockPos pos, BlockState oreState, UUID owner) {
        // A failed create makes this method return without doing anything.
        Display.BlockDisplay marker = EntityTypes.BLOCK_DISPLAY.create(level, EntitySpawnReason.COMMAND);
        if (marker == null) {
            return;
        }
        // If the block state cannot be set, the entity is discarded before it is added, so no
        // empty display appears.
        if (!applyBlockState(marker, oreState)) {
            marker.discard();
            return;
        }

        // The marker stands at the block's minimum corner, and the transform shifts and shrinks
        // the copy from there.
        marker.setPos(pos.getX(), pos.getY(), pos.getZ());
        applyDisplayTransform(
                marker,
                new Transformation(
                        new Vector3f(MARKER_INSET, MARKER_INSET, MARKER_INSET),
                        new Quaternionf(),
                        new Vector3f(MARKER_SCALE, MARKER_SCALE, MARKER_SCALE),
                        new Quaternionf()
                )
        );
        marker.setNoGravity(true);
        marker.setInvulnerable(true);
        marker.setSilent(true);
        // The glowing outline takes the colour of the team that the marker joins below.
        marker.setGlowingTag(true);
        marker.addTag(XRAY_MARKER_TAG);
        marker.getPersistentData().putString(XRAY_OWNER_TAG, owner.toString());
        marker.getPersistentData().putInt(XRAY_POS_X_TAG, pos.getX());
        marker.getPersistentData().putInt(XRAY_POS_Y_TAG, pos.getY());
        marker.getPersistentData().putInt(XRAY_POS_Z_TAG, pos.getZ());
        marker.getPersistentData().putLong(XRAY_EXPIRE_TICK_TAG, level.getGameTime() + MARKER_LIFETIME_TICKS);

        // The team is bound before the entity is added to the level.
        bindGlowColor(level, marker, oreColor(oreState));

        level.addFreshEntity(marker);
    }

    /**
     * Returns false when the setBlockState method cannot be found or invoked. The handle is cached
     * only after a successful lookup.
     */
    private static boolean applyBlockState(Display.BlockDisplay marker, BlockState state) {
        try {
            if (BLOCK_DISPLAY_SETTER == null) {
                BLOCK_DISPLAY_SETTER = Display.BlockDisplay.class.getDeclaredMethod("setBlockState", BlockState.class);
                BLOCK_DISPLAY_SETTER.setAccessible(true);
            }
            BLOCK_DISPLAY_SETTER.invoke(marker, state);
            return true;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    private static void applyDisplayTransform(Display.BlockDisplay marker, Transformation transformation) {
        try {
            if (DISPLAY_TRANSFORM_SETTER == null) {
                DISPLAY_TRANSFORM_SETTER = Display.class.getDeclaredMethod("setTransformation", Transformation.class);
                DISPLAY_TRANSFORM_SETTER.setAccessible(true);
            }
            DISPLAY_TRANSFORM_SETTER.invoke(marker, transformation);
        } catch (ReflectiveOperationException ignored) {
            // The default transform stays if the setter can't be reached.
        }
    }

    private static void bindGlowColor(ServerLevel level, Entity marker, TeamColor color) {
        Scoreboard scoreboard = level.getScoreboard();
        // Each colour has one team, which every marker of that colour shares across all players.
        String teamName = "fp_xray_" + color.getSerializedName();
        PlayerTeam team = scoreboard.getPlayerTeam(teamName);
        if (team == null) {
            team = scoreboard.addPlayerTeam(teamName);
            team.setColor(Optional.of(color));
        }
        // The marker joins the team through its UUID string, which is how an entity is listed as a
        // team entry.
        scoreboard.addPlayerToTeam(marker.getStringUUID(), team);
    }

    /**
     * Earlier checks win, so substring order matters. For example, "deepslate_diamond_ore" is
     * AQUA, gold and copper ores both map to GOLD, and any id with no listed word falls through to
     * WHITE.
     */
    private static TeamColor oreColor(BlockState state) {
        Identifier key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        String path = key.getPath();
        if (path.contains("diamond")) {
            return TeamColor.AQUA;
        }
        if (path.contains("emerald")) {
            return TeamColor.GREEN;
        }
        if (path.contains("gold")) {
            return TeamColor.GOLD;
        }
        if (path.contains("iron")) {
            return TeamColor.YELLOW;
        }
        if (path.contains("redstone")) {
            return TeamColor.RED;
        }
        if (path.contains("lapis")) {
            return TeamColor.BLUE;
        }
        if (path.contains("copper")) {
            return TeamColor.GOLD;
        }
        if (path.contains("coal")) {
            return TeamColor.DARK_GRAY;
        }
        if (path.contains("quartz")) {
            return TeamColor.WHITE;
        }
        if (path.contains("ancient_debris") || path.contains("netherite")) {
            return TeamColor.DARK_PURPLE;
        }
        return TeamColor.WHITE;
    }
}
