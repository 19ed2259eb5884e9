package org.syviro.funnypotion.entity.custom;

import java.util.Arrays;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.handler.bodypaint.BodyPaintHandler;
import org.syviro.funnypotion.item.FunnyPotionItems;
import org.syviro.funnypotion.item.custom.bodypaint.BodyPaintBrushItem;
import org.syviro.funnypotion.item.custom.bodypaint.BodyPaintColorPickerItem;
import org.syviro.funnypotion.item.custom.bodypaint.BodyPaintEraserItem;
import org.syviro.funnypotion.item.custom.bodypaint.BodyPaintSkinScrollItem;

/**
 * A vanilla {@link Mannequin} variant used for body painting.
 * It extends Mannequin to add:
 * <ul>
 *   <li>An ownerUUID binding to the player who paints this mannequin</li>
 *   <li>Immobility and invulnerability</li>
 *   <li>Rejection of interactions from players other than the owner</li>
 *   <li>A custom 64×64 RGBA skin pixel array that is saved with the entity</li>
 * </ul>
 */
public class BodyPaintMannequinEntity extends Mannequin {

    /**
     * These keys are the saved format. Renaming one means data saved under the old name is no
     * longer read.
     */
    private static final String SKIN_PIXELS_KEY = "SkinPixels";
    private static final String OWNER_MSB_KEY = "OwnerMSB";
    private static final String OWNER_LSB_KEY = "OwnerLSB";

    /** Player model customisation value with no layers shown. */
    private static final byte NO_LAYERS = 0;

    /** Custom 16384-byte RGBA array (64×64 pixels). */
    private byte[] skinPixels;

    /** UUID of the player who is allowed to paint/interact with this mannequin. */
    @Nullable
    private UUID ownerUUID;

    public BodyPaintMannequinEntity(EntityType<? extends Mannequin> type, Level level) {
        super(type, level);
        // Hide all layers by default.
        this.entityData.set(Mannequin.DATA_PLAYER_MODE_CUSTOMISATION, NO_LAYERS);
        // Starting from white means a save without valid pixel data loads as a blank white skin.
        this.skinPixels = createWhitePixels();
    }

    /**
     * Create a default all-white 64×64 RGBA skin array.
     */
    public static byte[] createWhitePixels() {
        byte[] white = new byte[64 * 64 * 4];
        // Filling every byte with 0xFF sets alpha as well, so every pixel is opaque white.
        Arrays.fill(white, (byte) 0xFF);
        return white;
    }

    // --- Physical lockdown ---

    /**
     * Keep this mannequin from moving.
     *
     * @return {@code true} — this entity is always immobile.
     */
    protected boolean isImmobile() {
        return true;
    }

    /**
     * Prevent damage from all sources.
     */
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return true;
    }

    // --- Ownership ---

    /**
     * Bind this mannequin to a specific player.
     *
     * @param uuid the player's UUID
     */
    public void setOwnerUUID(@Nullable UUID uuid) {
        this.ownerUUID = uuid;
    }

    /**
     * @return the owner's UUID, or {@code null} if unowned
     */
    @Nullable
    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    /**
     * Convenience check — is the given player the owner of this mannequin?
     */
    public boolean isOwner(Player player) {
        return this.ownerUUID != null && this.ownerUUID.equals(player.getUUID());
    }

    // --- Interaction gating ---

    /**
     * Override interaction so non-owners cannot use the mannequin.
     * Body-paint items are passed through, the owner holding the spawner item
     * removes the mannequin, and any other owner click is consumed.
     * <p>
     * When body paint is disabled, the normal Mannequin interaction is used.
     */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // When body paint feature is disabled, fall back to the vanilla behaviour.
        if (!BodyPaintHandler.isEnabled()) {
            return super.interact(player, hand, location);
        }

        // If the player holds any body-paint item in either hand, let the item handle the click.
        for (InteractionHand h : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(h);
            if (stack.getItem() instanceof BodyPaintBrushItem
                    || stack.getItem() instanceof BodyPaintEraserItem
                    || stack.getItem() instanceof BodyPaintSkinScrollItem
                    || stack.getItem() instanceof BodyPaintColorPickerItem) {
                return InteractionResult.PASS;
            }
        }

        // Only owner can interact with mannequin (for non-body-paint items).
        if (!this.isOwner(player)) {
            // The message is sent only on the server so the player sees it once. Both sides still
            // return FAIL.
            if (!this.level().isClientSide()) {
                player.sendSystemMessage(
                        Component.translatable("message.funnypotion.body_paint.not_owner")
                );
            }
            return InteractionResult.FAIL;
        }

        // Owner holds the spawner item → remove this mannequin.
        if (player.getItemInHand(hand).getItem()
                == FunnyPotionItems.BODY_PAINT_MANNEQUIN_SPAWNER.asItem()) {
            FunnyPotion.LOGGER.info("BodyPaintMannequinEntity.interact: removing mannequin {} (hand={}, held={})",
                    this, hand, player.getItemInHand(hand).getItem());
            if (this.level() instanceof ServerLevel serverLevel) {
                BodyPaintHandler.removePlayerMannequin(
                        player, serverLevel
                );
            }
            return InteractionResult.SUCCESS;
        }

        // Owner with any other item: consume the click without acting on it.
        return InteractionResult.SUCCESS;
    }

    // --- Pixel data ---

    /**
     * @return the custom skin pixel array (16384 bytes, RGBA, 64×64 tightly packed).
     */
    public byte[] getSkinPixels() {
        // This returns the live array, so later setPixel calls are visible through it.
        return this.skinPixels;
    }

    /**
     * Set the custom skin pixel array.
     *
     * @param pixels 16384 bytes, RGBA, 64×64 tightly packed
     */
    public void setSkinPixels(byte[] pixels) {
        this.skinPixels = pixels;
    }

    /**
     * Set a single pixel in the skin array using packed ARGB int format.
     * Pixels are stored as 4 bytes (RGBA) each in rows of 64.
     *
     * @param x    pixel x (0–63)
     * @param y    pixel y (0–63)
     * @param argb packed ARGB (0xAARRGGBB)
     */
    public void setPixel(int x, int y, int argb) {
        // Stored order is R,G,B,A while the input is ARGB, so alpha moves from the top byte to the
        // last byte: 0x80FF0000 is stored as FF,00,00,80. Negative offsets and offsets past the
        // array end are ignored, and the check also covers a shorter array passed to
        // setSkinPixels.
        int offset = (x + y * 64) * 4;
        if (offset >= 0 && offset + 3 < this.skinPixels.length) {
            this.skinPixels[offset] = (byte) ((argb >> 16) & 0xFF);     // R
            this.skinPixels[offset + 1] = (byte) ((argb >> 8) & 0xFF);  // G
            this.skinPixels[offset + 2] = (byte) (argb & 0xFF);         // B
            this.skinPixels[offset + 3] = (byte) ((argb >> 24) & 0xFF); // A
        }
    }

    // --- NBT persistence ---

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putIntArray(SKIN_PIXELS_KEY, toIntArray(this.skinPixels));
        // The owner keys are written only for an owned mannequin, which is why reading treats them
        // as optional.
        if (this.ownerUUID != null) {
            output.putLong(OWNER_MSB_KEY, this.ownerUUID.getMostSignificantBits());
            output.putLong(OWNER_LSB_KEY, this.ownerUUID.getLeastSignificantBits());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        input.getIntArray(SKIN_PIXELS_KEY).ifPresent(ints -> {
            byte[] bytes = new byte[ints.length * 4];
            for (int i = 0; i < ints.length; i++) {
                int v = ints[i];
                int off = i * 4;
                if (off + 3 < bytes.length) {
                    // This unpacks in the same big-endian byte order that toIntArray packs, so a
                    // save followed by a load reproduces the bytes unchanged.
                    bytes[off] = (byte) ((v >> 24) & 0xFF);
                    bytes[off + 1] = (byte) ((v >> 16) & 0xFF);
                    bytes[off + 2] = (byte) ((v >> 8) & 0xFF);
                    bytes[off + 3] = (byte) (v & 0xFF);
                }
            }
            // Only an exact 64×64 RGBA payload (4096 ints) replaces the pixels. Any other length
            // keeps the current array, which is the white default from the constructor.
            if (bytes.length == 64 * 64 * 4) {
                this.skinPixels = bytes;
            }
        });
        // The owner is restored only when both halves are present. Otherwise it stays null, and
        // isOwner is then false for every player.
        input.getLong(OWNER_MSB_KEY).ifPresent(msb ->
                input.getLong(OWNER_LSB_KEY).ifPresent(lsb ->
                        this.ownerUUID = new UUID(msb, lsb)
                )
        );
    }

    private static int[] toIntArray(byte[] bytes) {
        // Four bytes go into each int, high byte first, so 16384 bytes become 4096 ints. Trailing
        // bytes beyond a multiple of four are dropped.
        int[] ints = new int[bytes.length / 4];
        for (int i = 0; i < ints.length; i++) {
            int off = i * 4;
            ints[i] = ((bytes[off] & 0xFF) << 24)
                    | ((bytes[off + 1] & 0xFF) << 16)
                    | ((bytes[off + 2] & 0xFF) << 8)
                    | (bytes[off + 3] & 0xFF);
        }
        return ints;
    }

    // --- Spawning helper ---

    /**
     * Spawn a BodyPaintMannequinEntity at the given block position, owned by the given player.
     *
     * @param level      the server level
     * @param pos        the block position to spawn above
     * @param direction  the horizontal facing direction for the entity orientation
     * @param owner      the player who owns this mannequin
     * @param type       the BodyPaintMannequinEntity entity type
     * @return the spawned entity, or {@code null} on failure
     */
    @Nullable
    public static BodyPaintMannequinEntity spawn(
            ServerLevel level,
            BlockPos pos,
            Direction direction,
            Player owner,
            EntityType<? extends Mannequin> type
    ) {
        // Adding 0.5 centres the entity on the block, and adding 1.0 stands it on the block's top
        // face.
        double dx = pos.getX() + 0.5;
        double dy = pos.getY() + 1.0;
        double dz = pos.getZ() + 0.5;

        // The cast assumes the given type creates this class.
        BodyPaintMannequinEntity entity = (BodyPaintMannequinEntity) type.create(level, EntitySpawnReason.COMMAND);
        if (entity == null) {
            return null;
        }

        entity.setPos(dx, dy, dz);
        entity.setOwnerUUID(owner.getUUID());
        float yaw = direction.toYRot();
        // Body and head get the same yaw so the whole model faces the requested direction.
        entity.setYRot(yaw);
        entity.setYBodyRot(yaw);
        entity.setYHeadRot(yaw);

        // Nail the mannequin in place
        entity.setNoGravity(true);
        // Together with no gravity, this keeps the mannequin from falling or being pushed out of
        // place.
        entity.noPhysics = true;

        // Prevent damage
        entity.setInvulnerable(true);

        level.addFreshEntity(entity);
        level.gameEvent(owner, GameEvent.ENTITY_PLACE, entity.position());
        return entity;
    }
}
