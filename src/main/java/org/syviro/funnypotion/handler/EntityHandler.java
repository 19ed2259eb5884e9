/*
 * Reacts to every living-entity death with two independent checks. A kill by a direct player
 * attack extends the killer's OVERLOAD effect by 40 ticks, re-adding it at amplifier 0. A player
 * killed by a GuaBee whose item category is "tnt" fires the KilledByGuaBeeTntTrigger criterion for
 * that player.
 */
package org.syviro.funnypotion.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.syviro.funnypotion.advancement.KilledByGuaBeeTntTrigger;
import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.entity.custom.GuaBeeEntity;

public class EntityHandler {

    //玩家击杀实体
    @SubscribeEvent
    public static void Dead(LivingDeathEvent event){
        LivingEntity entity=event.getEntity();
        DamageSource source = event.getSource();
        if (source.is(DamageTypes.PLAYER_ATTACK)){
            // The cast assumes a PLAYER_ATTACK source always carries a Player as its entity.
            Player player = (Player) source.getEntity();

            assert player != null;       //这里判断玩家是否存在,如果玩家不存在就会报错

            if (player.hasEffect(FunnyPotionEffects.OVERLOAD)){    //检查玩家是否拥有给定的状态效果
                MobEffectInstance overload = player.getEffect(FunnyPotionEffects.OVERLOAD);    //获取状态效果的状态效果实例

                //创建一个新的状态效果实例,效果与overload相同,持续时间为overload.getDuration()+40,等级为0
                MobEffectInstance newOverload = new MobEffectInstance(
                        FunnyPotionEffects.OVERLOAD,
                        overload.getDuration()+40,
                        0
                );

                // The duration comes from the remaining time, so an effect with 100 ticks left is
                // re-added with 140.
                player.addEffect(newOverload);  //给玩家添加新的状态效果实例newOverload
            }

        }

        // 检查是否是玩家被瓜蜂TNT爆炸击杀
        if (entity instanceof ServerPlayer player && source.getEntity() instanceof GuaBeeEntity guaBee && "tnt".equals(guaBee.getItemCategory())) {
            // The trigger receives the dead player, not the bee, so the criterion is granted to
            // the victim.
            KilledByGuaBeeTntTrigger.INSTANCE.trigger(player);
        }

    }
}
