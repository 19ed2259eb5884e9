// Stand-in for Minecraft's ServerPlayer: the server's player: its server and level, breaking blocks, using entities, chat, dying and respawning.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private BlockPos respawnPosition;
    public final net.minecraft.server.network.ServerGamePacketListenerImpl connection = new net.minecraft.server.network.ServerGamePacketListenerImpl(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        this(server, level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), name);
    }

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = server;
        this.respawnPosition = BlockPos.containing(0.5, level.getFloorY() + 1, 0.5);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    private net.minecraft.server.PlayerAdvancements advancements;

    public net.minecraft.server.PlayerAdvancements getAdvancements() {
        return advancements == null ? advancements = new net.minecraft.server.PlayerAdvancements(this) : advancements;
    }

    /**
     * Ignores the level and resetCamera arguments and sends no packet, so the player never changes
     * level here; the game's version moves the player into a different level when given one.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean resetCamera) {
        double nx = relatives.contains(Relative.X) ? getX() + x : x;
        double ny = relatives.contains(Relative.Y) ? getY() + y : y;
        double nz = relatives.contains(Relative.Z) ? getZ() + z : z;
        float ny2 = relatives.contains(Relative.Y_ROT) ? getYRot() + yRot : yRot;
        float nx2 = relatives.contains(Relative.X_ROT) ? getXRot() + xRot : xRot;
        snapTo(nx, ny, nz, ny2, nx2);
        setDeltaMovement(Vec3.ZERO);
        fallDistance = 0.0;
    }

    /** Goes to sleep in the bed at the position, which only works at night (false by day). */
    public boolean startSleepInBed(BlockPos pos) {
        // Only darkness is checked here; the game also refuses a bed that is too far away, blocked
        // or has monsters nearby.
        if (!level().isDarkOutside()) {
            sendOverlayMessage(Component.translatable("block.minecraft.bed.no_sleep"));
            return false;
        }
        startSleeping(pos);
        return true;
    }

    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    public void setRespawnPosition(BlockPos pos) {
        this.respawnPosition = pos;
    }

    /** The player breaks the block: BreakBlockEvent (cancellable), then the block breaks, dropping its item unless in creative. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level().getBlockState(pos);
        if (state.isAir() || state.getDestroySpeed(level(), pos) < 0.0F && !hasInfiniteMaterials()) {
            return false;
        }
        if (NeoForge.EVENT_BUS.post(new BreakBlockEvent(level(), pos, state, this)).isCanceled()) {
            return false;
        }
        net.minecraft.world.level.block.entity.BlockEntity blockEntity = level().getBlockEntity(pos);
        if (!level().destroyBlock(pos, false, this)) {
            return false;
        }
        if (!hasInfiniteMaterials()) {
            state.getBlock().playerDestroy(level(), this, pos, state, blockEntity, getMainHandItem());
        }
        return true;
    }

    /** Right-click on an entity: the entity's own answer first, then the held item's use on a living one. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        InteractionResult result = entity.interact(this, hand, entity.position());
        if (!result.consumesAction() && entity instanceof net.minecraft.world.entity.LivingEntity living && !stack.isEmpty()) {
            result = stack.getItem().interactLivingEntity(stack, this, living, hand);
            if (stack.isEmpty()) {
                setItemInHand(hand, ItemStack.EMPTY);
            }
        }
        return result;
    }

    /** A chat line from the player: ServerChatEvent (cancellable, message settable), then "<name> message" to every player. */
    public void chat(String text) {
        ServerChatEvent event = NeoForge.EVENT_BUS.post(new ServerChatEvent(this, text, Component.literal(text)));
        if (!event.isCanceled()) {
            server.getPlayerList().broadcastSystemMessage(Component.literal("<" + getScoreboardName() + "> " + event.getMessage().getString()), false);
        }
    }

    /** Death: the death message goes to every player; the player stays in the level, dead, until respawn(). */
    @Override
    public void die(DamageSource source) {
        boolean wasDead = dead;
        super.die(source);
        if (dead && !wasDead) {
            Entity killer = source.getEntity();
            // Built from the damage id alone and always broadcast; the game takes the message from
            // the combat tracker and only sends it when the game rule for death messages is on.
            Component message = killer == null || killer == this
                ? Component.translatable("death.attack." + source.getMsgId(), getDisplayName())
                : Component.translatable("death.attack." + source.getMsgId() + ".player", getDisplayName(), killer.getDisplayName());
            server.getPlayerList().broadcastSystemMessage(message, false);
        }
    }

    /** Brings a dead player back at the respawn position with full health and food and no effects. */
    public void respawn() {
        // Revives this same object in place; in the game, PlayerList.respawn replaces the dead
        // player with a new ServerPlayer instance.
        removeAllEffects();
        dead = false;
        deathTime = 0;
        hurtTime = 0;
        invulnerableTime = 0;
        setHealth(getMaxHealth());
        foodData = new net.minecraft.world.food.FoodData();
        clearFire();
        fallDistance = 0.0;
        setDeltaMovement(Vec3.ZERO);
        snapTo(respawnPosition.getX() + 0.5, respawnPosition.getY(), respawnPosition.getZ() + 0.5, 0.0F, 0.0F);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this, false));
    }
}
