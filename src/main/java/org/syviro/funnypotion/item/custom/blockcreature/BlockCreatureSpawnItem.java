package org.syviro.funnypotion.item.custom.blockcreature;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

import org.syviro.funnypotion.entity.FunnyPotionEntities;

/**
 * The block creature's spawn egg: used on a block face, it spawns a wild block creature in the cell
 * in front of that face. The creature then puts its body block there.
 */
public class BlockCreatureSpawnItem extends Item {
    public BlockCreatureSpawnItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        if (FunnyPotionEntities.BLOCK_CREATURE.get().spawn(serverLevel, pos, EntitySpawnReason.SPAWN_ITEM_USE) == null) {
            return InteractionResult.FAIL;
        }
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.SUCCESS;
    }
}
