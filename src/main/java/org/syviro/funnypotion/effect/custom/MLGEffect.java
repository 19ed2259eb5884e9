/*
 * Gives a server player who falls more than three blocks an automatic last-moment rescue on every
 * tick, using items from their hotbar, from the rest of their inventory, or dropped on the ground
 * nearby. applyEffectTick first tries to stack a block under a player sliding slowly down a wall.
 * Otherwise it finds the first solid block below and, if the player is inside a height window
 * above it, gathers every rescue it can afford as a Runnable. Each Runnable is sorted into a tier
 * by where its item comes from, and one is run at random from the best non-empty tier. The private
 * helpers search for items, consume one use of them, and place the blocks or spawn the entities
 * each rescue needs.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.entity.vehicle.minecart.Minecart;
import net.minecraft.world.item.BedItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MLGEffect extends MobEffect {

    public MLGEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Returning true for any duration and amplifier makes applyEffectTick run on every tick the
     * effect is active.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    /**
     * Every path returns true, so the effect is never removed early from here. Ticks that do
     * nothing simply try again next tick.
     */
    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {

        // Both tests must hold. For example, a fallDistance of 2.9 does nothing, and neither does
        // rising after a jump.
        if (entity.fallDistance > 3 && entity.getDeltaMovement().y < 0) {
            if (!(entity instanceof ServerPlayer player)) {
                return true; // 仅对玩家生效
            }

            // Vertical speed in blocks per tick. It gates the wall clutch and sets both the scan
            // depth and the upper edge of the rescue window.
            double fallSpeed = Math.abs(entity.getDeltaMovement().y);
            BlockPos currentPos = entity.blockPosition();

            // ════════════════════════════════════════════════
            // 0. 贴墙低速下落：优先在脚下搭方块（优先于其他 MLG）
            // ════════════════════════════════════════════════
            if (entity.horizontalCollision && fallSpeed < 1.2) {
                // The block search checks hotbar slots 0 to 8 first, then the rest of the
                // inventory. A dropped block item within 4 blocks is used only when the inventory
                // has none.
                ItemStack clutchStack = findClutchBlock(player);
                ItemEntity droppedClutch = null;
                if (clutchStack.isEmpty()) {
                    droppedClutch = findNearbyClutchItemEntity(level, player);
                    if (droppedClutch != null) {
                        clutchStack = droppedClutch.getItem();
                    }
                }

                // The BlockItem check also covers the dropped stack, because isValidClutchBlock
                // accepts only BlockItems.
                if (!clutchStack.isEmpty() && clutchStack.getItem() instanceof BlockItem blockItem) {
                    BlockPos belowPos = currentPos.below();
                    // If the block below is occupied, nothing is placed and control falls through
                    // to the ground scan below.
                    if (level.getBlockState(belowPos).canBeReplaced() || level.getBlockState(belowPos).isAir()) {
                        BlockState stateToPlace = blockItem.getBlock().defaultBlockState();
                        SoundEvent placeSound = stateToPlace.getSoundType().getPlaceSound();
                        // Places the block's default state, with the place sound of that block's
                        // own sound type.
                        placeBlock(level, belowPos, stateToPlace, placeSound);

                        entity.needsSync = true;
                        // 消耗方块
                        if (droppedClutch != null) {
                            // A dropped stack goes through consumeDroppedItem so the entity is
                            // discarded once empty. The inventory case shrinks the very stack
                            // object that findClutchBlock took from the inventory list.
                            consumeDroppedItem(droppedClutch);
                        } else {
                            clutchStack.shrink(1);
                        }

                        // Returning here means a wall clutch and a ground rescue never happen in
                        // the same tick.
                        return true;
                    }
                }
            }

            // Example: a fall speed of 2.3 gives checkDepth 3, so the loop checks i = 0 to 7,
            // which is eight blocks.
            int checkDepth = (int) Math.ceil(fallSpeed);
            System.out.println(fallSpeed);
            // Scans the player's own block and at least four below it, deeper when falling fast. The
            // first block with a collision shape decides everything that follows.
            for (int i = 0; i <= checkDepth + 4; i++) {
                BlockPos targetPos = currentPos.below(i);
                BlockState targetState = level.getBlockState(targetPos);

                if (!targetState.getCollisionShape(level, targetPos).isEmpty()) {
                    // Height of the player's feet above the top face of the solid block. Example:
                    // Y = 70.4 with a solid block at 66 (top face 67) gives 3.4. At a fall speed
                    // of 1.0 the window is 1.5 to 3.5, so a rescue is attempted. Outside the
                    // window the method returns at once, so deeper blocks are never considered
                    // this tick.
                    double distanceToGround = entity.getY() - (targetPos.getY() + 1.0);
                    // 检查是否在可救援范围内
                    if (distanceToGround > 2.5 + fallSpeed || distanceToGround < 1.5) {
                        return true;
                    }
                    // The air block just above the ground, where rescue blocks go and rescue
                    // entities appear.
                    BlockPos safePos = targetPos.above();
                    BlockState safePosState = level.getBlockState(safePos);

                    // If this block is not replaceable, the loop moves on to the blocks further
                    // down.
                    if (safePosState.canBeReplaced() || safePosState.isAir()) {
                        // Spawn point is the horizontal centre of safePos, at its bottom edge,
                        // which is the ground's top face.
                        double spawnX = safePos.getX() + 0.5;
                        double spawnY = safePos.getY(); // 生在方块上面
                        double spawnZ = safePos.getZ() + 0.5;

                        // ════════════════════════════════════════════════
                        // 1. 收集并分类所有救援方案（热键栏 / 背包 / 落地物品）
                        // ════════════════════════════════════════════════
                        List<Runnable> hotbarActions = new ArrayList<>();
                        List<Runnable> inventoryActions = new ArrayList<>();
                        List<Runnable> droppedActions = new ArrayList<>();

                        // Anonymous local helper that captures the three lists. Each item is
                        // registered in exactly one tier, chosen by the first source that has it.
                        // The full-inventory check also scans the hotbar, but it is only reached
                        // once the hotbar has failed. Each wrapped action consumes one use before
                        // doing its effect.
                        var registerAction = new Object() {
                            void add(Item item, Runnable action) {
                                if (hasItem(player, item, true)) { // 1. 热键栏 (0-8)
                                    hotbarActions.add(() -> {
                                        consumeInventoryItemByItem(player, item);
                                        action.run();
                                    });
                                } else if (hasItem(player, item, false)) { // 2. 完整背包
                                    inventoryActions.add(() -> {
                                        consumeInventoryItemByItem(player, item);
                                        action.run();
                                    });
                                } else { // 3. 地面掉落物
                                    // The dropped entity is picked now and captured. It is
                                    // consumed only if this action is the one chosen.
                                    ItemEntity dropped = getNearbyDroppedItemEntity(level, player, item);
                                    if (dropped != null) {
                                        droppedActions.add(() -> {
                                            consumeDroppedItem(dropped);
                                            action.run();
                                        });
                                    }
                                }
                            }
                        };

                        // These placements write over whatever replaceable block is at safePos,
                        // such as grass.
                        registerAction.add(Items.WATER_BUCKET, () -> placeBlock(level, safePos, Blocks.WATER.defaultBlockState(), SoundEvents.BUCKET_EMPTY));
                        registerAction.add(Items.LAVA_BUCKET, () -> placeBlock(level, safePos, Blocks.LAVA.defaultBlockState(), SoundEvents.LAVA_POP));
                        registerAction.add(Items.POWDER_SNOW_BUCKET, () -> placeBlock(level, safePos, Blocks.POWDER_SNOW.defaultBlockState(), SoundEvents.POWDER_SNOW_PLACE));
                        registerAction.add(Items.TWISTING_VINES, () -> placeBlock(level, safePos, Blocks.TWISTING_VINES.defaultBlockState(), SoundEvents.VINE_PLACE));
                        registerAction.add(Items.SWEET_BERRIES, () -> placeBlock(level, safePos, Blocks.SWEET_BERRY_BUSH.defaultBlockState(), SoundEvents.SWEET_BERRY_BUSH_PLACE));
                        registerAction.add(Items.WET_SPONGE, () -> placeBlock(level, safePos, Blocks.WET_SPONGE.defaultBlockState(), SoundEvents.GRASS_PLACE));
                        registerAction.add(Items.SCAFFOLDING, () -> placeBlock(level, safePos, Blocks.SCAFFOLDING.defaultBlockState(), SoundEvents.SCAFFOLDING_PLACE));
                        registerAction.add(Items.SLIME_BLOCK, () -> placeBlock(level, safePos, Blocks.SLIME_BLOCK.defaultBlockState(), SoundEvents.SLIME_BLOCK_PLACE));
                        registerAction.add(Items.COBWEB, () -> placeBlock(level, safePos, Blocks.COBWEB.defaultBlockState(), SoundEvents.STONE_PLACE));
                        registerAction.add(Items.HAY_BLOCK, () -> placeBlock(level, safePos, Blocks.HAY_BLOCK.defaultBlockState(), SoundEvents.GRASS_PLACE));
                        registerAction.add(Items.HONEY_BLOCK, () -> placeBlock(level, safePos, Blocks.HONEY_BLOCK.defaultBlockState(), SoundEvents.HONEY_BLOCK_PLACE));

                        // --- 复杂实体救援 ---
                        registerAction.add(Items.OAK_BOAT, () -> spawnBoat(level, player, spawnX, spawnY, spawnZ));
                        registerAction.add(Items.ENDER_PEARL, () -> shootEnderPearl(level, player));
                        registerAction.add(Items.WIND_CHARGE, () -> shootWindCharge(level, player));
                        // Uses the same sturdy-wall test as tryPlaceLadder, so a chosen ladder
                        // action always finds a wall.
                        if (canHangLadder(level, safePos)) {
                            registerAction.add(Items.LADDER, () -> tryPlaceLadder(level, safePos));
                        }

                        // --- 坐骑救援 ---
                        AABB searchBox = new AABB(safePos).inflate(4.0);
                        // Searches a region reaching 4 blocks around safePos for pigs, horses or
                        // striders that nobody is steering.
                        List<Mob> mounts = level.getEntitiesOfClass(Mob.class, searchBox, e -> (e instanceof Pig || e instanceof AbstractHorse || e instanceof Strider) && !e.hasControllingPassenger());
                        if (!mounts.isEmpty()) {
                            // 分类：已鞍坐骑(优先骑乘) vs 未鞍坐骑(需要消耗鞍安装)
                            Mob saddledMount = null;
                            Mob unsaddledMount = null;
                            // Stops at the first saddled mount. Otherwise it remembers only the
                            // first unsaddled one it saw.
                            for (Mob mount : mounts) {
                                boolean isSaddled = false;
                                isSaddled = mount.isSaddled();
                                if (isSaddled) {
                                    saddledMount = mount;
                                    break;
                                }
                                if (unsaddledMount == null) unsaddledMount = mount;
                            }

                            if (saddledMount != null) {
                                // 有已鞍坐骑 → 直接骑乘（无需消耗物品），归入热键栏（优先级最高）
                                Mob targetMount = saddledMount;
                                // Riding a mount that already has a saddle costs no item, so it is
                                // ranked as a hotbar rescue.
                                hotbarActions.add(() -> entity.startRiding(targetMount));
                            } else if (unsaddledMount != null) {
                                // 只有未鞍坐骑 → 需要看背包里有没有鞍
                                Item saddleItem = Items.SADDLE;
                                // The saddle sources are worked out now. The action later uses the
                                // same order: inventory first, then the captured dropped saddle.
                                boolean hasSaddleHotbar = hasItem(player, saddleItem, true);
                                boolean hasSaddleInv = hasItem(player, saddleItem, false);
                                ItemEntity droppedSaddle = getNearbyDroppedItemEntity(level, player, saddleItem);
                                if (hasSaddleHotbar || hasSaddleInv || droppedSaddle != null) {
                                    Mob targetMount = unsaddledMount;
                                    Runnable saddleAction = () -> {
                                        if (hasSaddleHotbar || hasSaddleInv) {
                                            // Takes the first saddle found from slot 0 onward, so
                                            // a hotbar saddle is used before one in the main
                                            // inventory.
                                            consumeInventoryItemByItem(player, saddleItem);
                                        } else if (droppedSaddle != null) {
                                            consumeDroppedItem(droppedSaddle);
                                        }
                                        // 让坐骑装备鞍：鞍放进坐骑的鞍槽；马还要先驯服才能骑
                                        if (targetMount instanceof AbstractHorse horse) {
                                            horse.setTamed(true);
                                        }
                                        // A fresh saddle stack is equipped. The one consumed above
                                        // is not moved onto the mount.
                                        targetMount.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
                                        entity.startRiding(targetMount);
                                    };
                                    // The tier follows where the saddle comes from.
                                    if (hasSaddleHotbar) hotbarActions.add(saddleAction);
                                    else if (hasSaddleInv) inventoryActions.add(saddleAction);
                                    else droppedActions.add(saddleAction);
                                }
                            }
                        }

                        // --- 平地安放矿车 ---
                        Item cartItem = Items.MINECART;
                        Item railItem = Items.RAIL;
                        // Both a minecart and a rail are needed, each from any source. The tier
                        // follows the cart's source alone, so a hotbar cart with a dropped rail
                        // still counts as a hotbar rescue.
                        boolean hasCartHotbar = hasItem(player, cartItem, true);
                        boolean hasCartInv = hasItem(player, cartItem, false);
                        ItemEntity droppedCart = getNearbyDroppedItemEntity(level, player, cartItem);
                        boolean hasRailHotbar = hasItem(player, railItem, true);
                        boolean hasRailInv = hasItem(player, railItem, false);
                        ItemEntity droppedRail = getNearbyDroppedItemEntity(level, player, railItem);
                        if ((hasCartHotbar || hasCartInv || droppedCart != null) && (hasRailHotbar || hasRailInv || droppedRail != null)) {
                            // 统一的操作：消耗轨道和矿车，然后放置矿车
                            Runnable minecartAction = () -> {
                                // The rail item is only paid for. spawnMinecart places its own
                                // rail block.
                                if (hasRailHotbar || hasRailInv) {
                                    consumeInventoryItemByItem(player, railItem);
                                } else if (droppedRail != null) {
                                    consumeDroppedItem(droppedRail);
                                }
                                if (hasCartHotbar || hasCartInv) {
                                    consumeInventoryItemByItem(player, cartItem);
                                } else if (droppedCart != null) {
                                    consumeDroppedItem(droppedCart);
                                }
                                spawnMinecart(level, player, spawnX, spawnY, spawnZ);
                            };
                            if (hasCartHotbar) hotbarActions.add(minecartAction);
                            else if (hasCartInv) inventoryActions.add(minecartAction);
                            else droppedActions.add(minecartAction);
                        }

                        // --- 以床 MLG ---
                        boolean bedFits = level.getBlockState(safePos.relative(player.getDirection().getOpposite())).canBeReplaced();
                        // The test checks the block behind safePos relative to the player's
                        // facing, which is where tryPlaceBed puts the foot. A bed is offered only
                        // from the first tier that holds one.
                        if (bedFits && hasBed(player, true)) {
                            hotbarActions.add(() -> {
                                consumeInventoryBed(player);
                                // isDarkOutside is passed as trySleep, so the player is put to
                                // sleep in the bed only when it is dark outside.
                                tryPlaceBed(level, player, safePos, level.isDarkOutside());
                            });
                        } else if (bedFits && hasBed(player, false)) {
                            inventoryActions.add(() -> {
                                consumeInventoryBed(player);
                                tryPlaceBed(level, player, safePos, level.isDarkOutside());
                            });
                        } else if (bedFits) {
                            ItemEntity droppedBed = getNearbyDroppedBedEntity(level, player);
                            if (droppedBed != null) {
                                droppedActions.add(() -> {
                                    consumeDroppedItem(droppedBed);
                                    tryPlaceBed(level, player, safePos, level.isDarkOutside());
                                });
                            }
                        }

                        // ════════════════════════════════════════════════
                        // 2. 执行救援策略（热键栏优先，其次背包，最后落地物品；同级随机选一个）
                        // ════════════════════════════════════════════════
                        List<Runnable> validActions;
                        // Only the best non-empty tier is used. For example, a water bucket on the
                        // ground is ignored when any hotbar rescue exists.
                        if (!hotbarActions.isEmpty()) {
                            validActions = hotbarActions;
                        } else if (!inventoryActions.isEmpty()) {
                            validActions = inventoryActions;
                        } else {
                            validActions = droppedActions;
                        }

                        if (!validActions.isEmpty()) {
                            // Uniform random choice within the tier. For example, a hotbar with a
                            // water bucket and a boat gives each a 1/2 chance.
                            validActions.get(player.getRandom().nextInt(validActions.size())).run();
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when the scan finds no solid block in range, safePos is never free, or no rescue
        // is affordable.
        return true;
    }

    // 背包方块/物品查询逻辑
    private boolean hasItem(ServerPlayer player, Item item, boolean hotbarOnly) {
        // Slots 0 to 8 are the hotbar. Otherwise every non-equipment slot is scanned, hotbar
        // included.
        Inventory inv = player.getInventory();
        int maxSlot = hotbarOnly ? 9 : inv.getNonEquipmentItems().size();
        for (int i = 0; i < maxSlot; i++) {
            if (inv.getNonEquipmentItems().get(i).is(item)) return true;
        }
        return false;
    }

    /**
     * Same scan as hasItem, but any bed colour matches through BedItem.
     */
    private boolean hasBed(ServerPlayer player, boolean hotbarOnly) {
        Inventory inv = player.getInventory();
        int maxSlot = hotbarOnly ? 9 : inv.getNonEquipmentItems().size();
        for (int i = 0; i < maxSlot; i++) {
            if (inv.getNonEquipmentItems().get(i).getItem() instanceof BedItem) return true;
        }
        return false;
    }

    /**
     * Returns the stack object held in the inventory list itself, so shrinking it changes the
     * inventory. Returns ItemStack.EMPTY when no slot qualifies.
     */
    private ItemStack findClutchBlock(ServerPlayer player) {
        Inventory inv = player.getInventory();
        // 1. 先找快捷栏（0-8）
        for (int i = 0; i < 9; i++) {
            if (isValidClutchBlock(inv.getNonEquipmentItems().get(i))) return inv.getNonEquipmentItems().get(i);
        }
        // 2. 再找完整背包
        for (int i = 9; i < inv.getNonEquipmentItems().size(); i++) {
            if (isValidClutchBlock(inv.getNonEquipmentItems().get(i))) return inv.getNonEquipmentItems().get(i);
        }
        return ItemStack.EMPTY;
    }

    // 抛出风弹
    private void shootWindCharge(ServerLevel level, LivingEntity entity) {
        // Spawned at the entity's position with no initial motion, then shot with pitch 90, which
        // aims it straight down at speed 1.5 with inaccuracy 1.0.
        WindCharge windCharge = new WindCharge(level, entity.getX(), entity.getY(), entity.getZ(), Vec3.ZERO);
        windCharge.shootFromRotation(entity, 90.0F, 0.0F, 0.0F, 1.5F, 1.0F);
        level.addFreshEntity(windCharge);
        level.playSound(null, entity.blockPosition(), SoundEvents.WIND_CHARGE_THROW, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Only BlockItems whose default state can occlude qualify. Empty stacks and blocks that do not
     * occlude are rejected.
     */
    private boolean isValidClutchBlock(ItemStack stack) {
        if (stack.isEmpty() || !(stack.getItem() instanceof BlockItem blockItem)) return false;
        return blockItem.getBlock().defaultBlockState().canOcclude();
    }

    // 地面掉落物搜索逻辑
    private ItemEntity getNearbyDroppedItemEntity(ServerLevel level, ServerPlayer player, Item item) {
        // Returns the first match among item entities within 4 blocks of the player's bounding
        // box, or null when there is none.
        AABB searchBox = player.getBoundingBox().inflate(4.0);
        for (ItemEntity itemEntity : level.getEntitiesOfClass(ItemEntity.class, searchBox)) {
            if (itemEntity.getItem().is(item)) return itemEntity;
        }
        return null;
    }

    /**
     * Same search, matching any bed item.
     */
    private ItemEntity getNearbyDroppedBedEntity(ServerLevel level, ServerPlayer player) {
        AABB searchBox = player.getBoundingBox().inflate(4.0);
        for (ItemEntity itemEntity : level.getEntitiesOfClass(ItemEntity.class, searchBox)) {
            if (itemEntity.getItem().getItem() instanceof BedItem) return itemEntity;
        }
        return null;
    }

    /**
     * Same search, matching any stack that isValidClutchBlock accepts.
     */
    private ItemEntity findNearbyClutchItemEntity(ServerLevel level, ServerPlayer player) {
        AABB searchBox = player.getBoundingBox().inflate(4.0);
        for (ItemEntity itemEntity : level.getEntitiesOfClass(ItemEntity.class, searchBox)) {
            if (isValidClutchBlock(itemEntity.getItem())) return itemEntity;
        }
        return null;
    }

    // 消耗物品逻辑
    private void consumeInventoryItemByItem(ServerPlayer player, Item item) {
        // Consumes from the first matching slot counted from 0, so hotbar copies go first. Does
        // nothing when no slot matches.
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getNonEquipmentItems().size(); i++) {
            ItemStack stack = inv.getNonEquipmentItems().get(i);
            if (stack.is(item)) {
                consumeInventoryStack(player, stack, i);
                return;
            }
        }
    }

    /**
     * Consumes the first bed of any colour, counted from slot 0.
     */
    private void consumeInventoryBed(ServerPlayer player) {
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getNonEquipmentItems().size(); i++) {
            ItemStack stack = inv.getNonEquipmentItems().get(i);
            if (stack.getItem() instanceof BedItem) {
                consumeInventoryStack(player, stack, i);
                return;
            }
        }
    }

    /**
     * Filled buckets leave an empty bucket behind. A stack of one is swapped for a bucket in the
     * same slot. A larger stack shrinks by one, and the bucket is added elsewhere in the
     * inventory. Every other item just shrinks by one.
     */
    private void consumeInventoryStack(ServerPlayer player, ItemStack stack, int slotIndex) {
        Item item = stack.getItem();

        if (item == Items.WATER_BUCKET || item == Items.LAVA_BUCKET || item == Items.POWDER_SNOW_BUCKET) {
            if (stack.getCount() == 1) {
                player.getInventory().setItem(slotIndex, new ItemStack(Items.BUCKET));
            } else {
                stack.shrink(1);
                player.getInventory().add(new ItemStack(Items.BUCKET));
            }
        } else {
            stack.shrink(1);
        }
    }

    /**
     * A dropped filled bucket becomes a single empty bucket whatever its count. Other stacks lose
     * one item, and the entity is discarded when empty or given the shrunk stack back otherwise.
     */
    private void consumeDroppedItem(ItemEntity itemEntity) {
        ItemStack stack = itemEntity.getItem();
        Item item = stack.getItem();
        if (item == Items.WATER_BUCKET || item == Items.LAVA_BUCKET || item == Items.POWDER_SNOW_BUCKET) {
            itemEntity.setItem(new ItemStack(Items.BUCKET));
        } else {
            stack.shrink(1);
            if (stack.isEmpty()) {
                itemEntity.discard();
            } else {
                itemEntity.setItem(stack);
            }
        }
    }

    // 实体生成与方块放置
    private void placeBlock(ServerLevel level, BlockPos pos, BlockState state, SoundEvent sound) {
        // Flag 3 is the update-all flag, which updates neighbours and sends the change to clients.
        // A null sound means the block is placed silently. A null player means the sound reaches
        // everyone nearby.
        level.setBlock(pos, state, 3);
        if (sound != null) level.playSound(null, pos, sound, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private void spawnBoat(ServerLevel level, LivingEntity entity, double x, double y, double z) {
        // The boat faces the entity's yaw and is mounted at once. If create returns null, nothing
        // spawns and nothing is refunded.
        Boat boat = EntityTypes.OAK_BOAT.create(level, EntitySpawnReason.JOCKEY);
        if (boat != null) {
            boat.setPos(x, y, z);
            boat.setYRot(entity.getYRot());
            level.addFreshEntity(boat);
            entity.startRiding(boat);
        }
    }

    private void spawnMinecart(ServerLevel level, LivingEntity entity, double x, double y, double z) {
        // 在脚下放置轨道后立即生成矿车
        BlockPos pos = BlockPos.containing(x, y, z);
        level.setBlock(pos, Blocks.RAIL.defaultBlockState(), Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.STONE_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);
        Minecart minecart = EntityTypes.MINECART.create(level, EntitySpawnReason.JOCKEY);
        if (minecart != null) {
            minecart.setPos(x, y, z);
            level.addFreshEntity(minecart);
            entity.startRiding(minecart);
        }
    }

    private boolean canHangLadder(ServerLevel level, BlockPos safePos) {
        // A ladder needs a neighbour whose face toward safePos is sturdy. The horizontal
        // directions are checked in the order the enum gives them.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos adjacentPos = safePos.relative(dir);
            if (level.getBlockState(adjacentPos).isFaceSturdy(level, adjacentPos, dir.getOpposite())) return true;
        }
        return false;
    }

    private boolean tryPlaceLadder(ServerLevel level, BlockPos safePos) {
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos adjacentPos = safePos.relative(dir);
            // The ladder faces away from its wall. For example, a wall to the north gives a ladder
            // facing south. Only the first suitable wall is used, and false means none was found.
            if (level.getBlockState(adjacentPos).isFaceSturdy(level, adjacentPos, dir.getOpposite())) {
                placeBlock(level, safePos, Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, dir.getOpposite()), SoundEvents.LADDER_PLACE);
                return true;
            }
        }
        return false;
    }

    // 抛出末影珍珠
    private void shootEnderPearl(ServerLevel level, LivingEntity entity) {
        // The pearl starts half a block below the player and is shot straight down at speed 3 with
        // no spread. It therefore lands just under the player, and its owner is the falling
        // entity.
        ThrownEnderpearl pearl = new ThrownEnderpearl(level, entity,
                Items.ENDER_PEARL.getDefaultInstance());
        pearl.setItem(new ItemStack(Items.ENDER_PEARL));
        pearl.setPos(entity.getX(), entity.getY() - 0.5, entity.getZ());
        pearl.shootFromRotation(entity, 90.0F, 0.0F, 0.0F, 3.0F, 0.0F);
        level.addFreshEntity(pearl);
    }

    // 简单版床放置逻辑
    private boolean tryPlaceBed(ServerLevel level, LivingEntity entity, BlockPos safePos, boolean trySleep) {
        // The head goes at safePos and the foot behind it, against the entity's facing, in red.
        // The foot block is checked again here, and nothing is placed if it is taken.
        Direction facing = entity.getDirection();
        BlockPos footPos = safePos.relative(facing.getOpposite());
        if (level.getBlockState(footPos).canBeReplaced()) {
            level.setBlock(safePos, Blocks.BED.red().defaultBlockState().setValue(BedBlock.FACING, facing).setValue(BedBlock.PART, BedPart.HEAD), Block.UPDATE_ALL);
            level.setBlock(footPos, Blocks.BED.red().defaultBlockState().setValue(BedBlock.FACING, facing).setValue(BedBlock.PART, BedPart.FOOT), Block.UPDATE_ALL);
            level.playSound(null, safePos, SoundEvents.WOOD_PLACE, SoundSource.PLAYERS, 1.0F, 1.0F);

            // Only players can sleep. Non-players and daytime calls just leave the bed in place.
            if (trySleep && entity instanceof ServerPlayer player) {
                player.startSleepInBed(safePos);
            }
            return true;
        }
        return false;
    }
}
