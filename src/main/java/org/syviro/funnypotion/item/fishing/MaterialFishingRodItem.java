package org.syviro.funnypotion.item.fishing;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.level.Level;

import org.syviro.funnypotion.handler.MaterialFishingHandler;

/**
 * A fishing rod of one material. It casts and reels like the vanilla rod, and marks each hook it
 * casts with its material id, from which MaterialFishingHandler picks the material's catches.
 */
public class MaterialFishingRodItem extends FishingRodItem {
    private final FishingRodMaterial material;

    public MaterialFishingRodItem(Properties properties, FishingRodMaterial material) {
        super(properties);
        this.material = material;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        InteractionResult result = super.use(level, player, hand);
        // A use that cast a hook leaves it in player.fishing; a use that reeled in leaves null.
        if (!level.isClientSide() && player.fishing != null) {
            player.fishing.getPersistentData().putString(MaterialFishingHandler.SOURCE_ROD_TAG, material.id());
        }
        return result;
    }
}
