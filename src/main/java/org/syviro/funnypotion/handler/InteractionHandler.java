/*
 * Routes player actions to potion-effect abilities. While a player eats or drinks, each active
 * effect implementing EnvironmentInteractable gets a per-tick callback on the server. A sprinting
 * empty left-click with DASH queues a TickUtil task that launches the player on its first run and
 * holds a per-player lock for the cooldown. Right-clicking a block on the client, or sneaking on
 * any tick, while under CHAKURA turns the earth and fire effect levels into a skill through
 * ChakuraSkill.matchSkill and calls that skill's method.
 */
package org.syviro.funnypotion.handler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.syviro.funnypotion.effect.EnvironmentInteractable;
import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.effect.anime.ChakuraEffect;
import org.syviro.funnypotion.effect.anime.EarthElement;
import org.syviro.funnypotion.effect.anime.FireElement;
import org.syviro.funnypotion.utils.TickUtil;

public class InteractionHandler {
    // 冷却时间单位为 tick（20 tick = 1秒）
    // 按下后固定冲刺冷却时间（ticks）
    private static final int DASH_COOLDOWN_TICKS = 40; // 2s = 40 ticks
    // 冲刺时沿视线水平方向的速度倍率
    private static final double DASH_SPEED = 2.5D;

    /**
     * Fires on each tick of item use, so one meal can call an effect's onUseItemTick many times;
     * the amplifier is passed so behaviour can scale with effect level.
     */
    @SubscribeEvent
    public static void onEatDrinkUseItemTick(LivingEntityUseItemEvent.Tick event) {
        LivingEntity entity = event.getEntity();
        ItemStack stack = event.getItem();
        Level level = entity.level();
        
        // 只在服务端处理
        if (level.isClientSide()) {
            return;
        }
        
        // 只处理玩家
        if (!(entity instanceof Player)) {
            return;
        }
        
        Player player = (Player) entity;
        
        // 检查是否是吃或喝
        if (stack.getUseAnimation() != ItemUseAnimation.EAT && stack.getUseAnimation() != ItemUseAnimation.DRINK) {
            return;
        }
        
        // 遍历玩家的所有激活效果
        for (MobEffectInstance instance : player.getActiveEffects()) {
            // 检查效果是否实现了 EnvironmentInteractable 接口
            if (instance.getEffect().value() instanceof EnvironmentInteractable interactable) {
                interactable.onUseItemTick(level, player, stack, instance.getAmplifier());
            }
        }
    }

    //冲刺触发器
    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event){
        Player player = event.getEntity();
        // A dash needs both sprinting and DASH; otherwise nothing is queued.
        if (player.isSprinting()){
            if (!player.hasEffect(FunnyPotionEffects.DASH))
                return;
            // 为每个玩家使用唯一锁键，以便多个玩家可以独立防抖
            String dashLock = "dash_cd_" + String.valueOf(player.getUUID());

            // 使用 LockCountedTask：在第一次执行时设置速度，
            // 在后续 tick 中仅做锁计数，当锁计数达到配置值时移除以释放锁。
            TickUtil.addTask(new TickUtil.LockCountedTask(DASH_COOLDOWN_TICKS, dashLock) {
                @Override
                public void execute() {
                    // 在第一次执行时施加冲刺
                    if (executedTicks == 0) {
                        // Normalizing makes speed depend only on DASH_SPEED: looking flat along +x
                        // gives motion (2.5, 0, 0), and a steep pitch adds only 0.2 of its y
                        // component to vertical motion.
                        Vec3 look = player.getLookAngle().normalize();
                        player.setDeltaMovement(look.x * DASH_SPEED, look.y * 0.2, look.z * DASH_SPEED);
                        // Setting hurtMarked makes the server send the new velocity to the client.
                        player.hurtMarked = true;
                        // 服务端生成少量残影粒子（一次性）
                        if (!getLevel(player.level().dimension()).isClientSide()) {
                            Vec3 pos = player.position();
                            // 生成几个沿向量的粒子以模拟残影
                            for (int i = 0; i < 12; i++) {
                                // The 12 points run from the player's position backward along the
                                // look vector, up to 11/12 of 2 blocks; e.g. i = 6 gives t = 0.5,
                                // one block behind, raised 0.5.
                                double t = i / 12.0;
                                double px = pos.x - look.x * t * 2.0;
                                double py = pos.y + 0.5 - look.y * t * 2.0;
                                double pz = pos.z - look.z * t * 2.0;
                                player.level().addAlwaysVisibleParticle(ParticleTypes.CLOUD, px, py, pz, 0.1, 0.1, 0.01);
                            }
                            // A null player argument means the sweep sound is played for every
                            // nearby player, including the dasher.
                            getLevel(player.level().dimension()).playSound(null, player.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0f, 1.0f);
                        }
                    }
                }
            });
        }
    }

    //土流壁 & 土牢堂无 & 豪火灭却触发器
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player=event.getEntity();
        Level level = event.getLevel();
        BlockPos pos= event.getPos();
        // RightClickBlock fires once for each hand, so requiring MAIN_HAND keeps one click from
        // casting twice.
        InteractionHand hand = event.getHand();
        // 获取玩家所有相关效果
        MobEffectInstance chakura = player.getEffect(FunnyPotionEffects.CHAKURA);
        MobEffectInstance earth = player.getEffect(FunnyPotionEffects.EARTH_ELEMENT);
        MobEffectInstance fire = player.getEffect(FunnyPotionEffects.FIRE_ELEMENT);
        // 主手触发+客户端执行+查克拉效果存在
        if (chakura!=null && hand == InteractionHand.MAIN_HAND && level.isClientSide()) {
            // 获取各效果等级（无效果设为-1）
            int ea = earth == null ? -1 : earth.getAmplifier();
            // -1 marks a missing effect, which keeps it distinct from amplifier 0, the first
            // effect level.
            int fa = fire == null ? -1 : fire.getAmplifier();
            // 调用 matchSkill 匹配技能：土/火等级，其余元素全-1
            ChakuraEffect.ChakuraSkill skill = ChakuraEffect.ChakuraSkill.matchSkill(ea, fa, -1, -1, -1);
            // Only earth and fire levels feed the match, with the other three slots fixed at -1.
            // Any skill besides the five block-targeted ones is ignored.
            switch (skill) {
                case 土流壁 -> EarthElement.土流壁(player, pos, chakura);
                case 土牢堂无 -> EarthElement.土牢堂无(player, pos, chakura);
                case 定时起爆黏土 -> EarthElement.定时起爆黏土(player, pos, chakura);
                case 探测起爆黏土 -> EarthElement.探测起爆黏土(player, pos, chakura);
                case 豪火灭却 -> FireElement.豪火灭却(player, pos, chakura);
            }
        }
    }

    //火元素 触发器
    @SubscribeEvent
    public static void onSneak(PlayerTickEvent.Pre event) {
        // PlayerTickEvent.Pre runs every tick, so holding sneak for one second calls the matched
        // skill method 20 times on each side.
        Player player = event.getEntity();
        // 获取玩家所有相关效果
        MobEffectInstance chakura = player.getEffect(FunnyPotionEffects.CHAKURA);
        MobEffectInstance earth = player.getEffect(FunnyPotionEffects.EARTH_ELEMENT);
        MobEffectInstance fire = player.getEffect(FunnyPotionEffects.FIRE_ELEMENT);

        // 基于「查克拉效果 + 正在潜行」触发
        if (chakura != null && player.isShiftKeyDown()) {
            // 同理：获取各效果等级（无效果设为-1）
            int ea = earth == null ? -1 : earth.getAmplifier();
            int fa = fire == null ? -1 : fire.getAmplifier();

            // 匹配技能
            ChakuraEffect.ChakuraSkill skill = ChakuraEffect.ChakuraSkill.matchSkill(ea, fa, -1, -1, -1);

            // 注意：这里服务端/客户端都会执行，因为潜行检测在两端都有效
            switch (skill) {
                // Only these three fire skills answer to sneaking; the block-targeted skills are
                // reached through onRightClickBlock.
                case 豪火球 -> FireElement.豪火球(player, chakura);
                case 灰积烧 -> FireElement.灰积烧(player, chakura);
                case 天照 -> FireElement.天照(player, chakura);
            }
        }
    }
}
