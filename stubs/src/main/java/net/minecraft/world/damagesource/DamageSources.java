// Stand-in for Minecraft's DamageSources: makes damage sources of the vanilla damage types (held in a registry with tags).
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSources {
    /** The damage type registry of the stand-in world: every DamageTypes key, with the vanilla tags bound. */
    public static final Registry<DamageType> DAMAGE_TYPES = new Registry<>(Registries.DAMAGE_TYPE);

    static {
        // Registers each public DamageTypes field by reflection, whereas the game loads damage
        // types from data; exhaustion here is 0 for starve, generic_kill and fell_out_of_world and
        // 0.1 for all others.
        for (var field : DamageTypes.class.getFields()) {
            try {
                @SuppressWarnings("unchecked")
                ResourceKey<DamageType> key = (ResourceKey<DamageType>) field.get(null);
                DAMAGE_TYPES.add(key.identifier(), new DamageType(camel(key.identifier().getPath()),
                    key == DamageTypes.STARVE || key == DamageTypes.GENERIC_KILL || key == DamageTypes.FELL_OUT_OF_WORLD ? 0.0F : 0.1F));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        tag(DamageTypeTags.IS_FIRE, DamageTypes.IN_FIRE, DamageTypes.CAMPFIRE, DamageTypes.ON_FIRE, DamageTypes.LAVA, DamageTypes.HOT_FLOOR,
            DamageTypes.FIREBALL);
        tag(DamageTypeTags.IS_EXPLOSION, DamageTypes.EXPLOSION, DamageTypes.PLAYER_EXPLOSION, DamageTypes.FIREWORKS, DamageTypes.WITHER_SKULL);
        tag(DamageTypeTags.IS_DROWNING, DamageTypes.DROWN);
        tag(DamageTypeTags.IS_FALL, DamageTypes.FALL, DamageTypes.STALAGMITE);
        tag(DamageTypeTags.IS_LIGHTNING, DamageTypes.LIGHTNING_BOLT);
        tag(DamageTypeTags.IS_FREEZING, DamageTypes.FREEZE);
        tag(DamageTypeTags.IS_PROJECTILE, DamageTypes.ARROW, DamageTypes.TRIDENT, DamageTypes.MOB_PROJECTILE, DamageTypes.FIREBALL,
            DamageTypes.WITHER_SKULL, DamageTypes.THROWN, DamageTypes.WIND_CHARGE);
        tag(DamageTypeTags.BYPASSES_INVULNERABILITY, DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL);
        tag(DamageTypeTags.BYPASSES_COOLDOWN, DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL);
        tag(DamageTypeTags.BYPASSES_ARMOR, DamageTypes.MAGIC, DamageTypes.INDIRECT_MAGIC, DamageTypes.WITHER, DamageTypes.STARVE,
            DamageTypes.DROWN, DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL, DamageTypes.ON_FIRE, DamageTypes.FREEZE,
            DamageTypes.IN_WALL, DamageTypes.CRAMMING, DamageTypes.FALL, DamageTypes.FLY_INTO_WALL, DamageTypes.DRAGON_BREATH, DamageTypes.SONIC_BOOM);
        tag(DamageTypeTags.BYPASSES_EFFECTS, DamageTypes.STARVE);
        tag(DamageTypeTags.BYPASSES_RESISTANCE, DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL);
        // Each tag holds just the types listed; the game's no_knockback also holds others, such as
        // cactus, cramming and in_wall.
        tag(DamageTypeTags.NO_KNOCKBACK, DamageTypes.EXPLOSION, DamageTypes.PLAYER_EXPLOSION, DamageTypes.MAGIC, DamageTypes.INDIRECT_MAGIC,
            DamageTypes.WITHER, DamageTypes.ON_FIRE, DamageTypes.IN_FIRE, DamageTypes.LAVA, DamageTypes.DROWN, DamageTypes.STARVE,
            DamageTypes.FALL, DamageTypes.LIGHTNING_BOLT, DamageTypes.GENERIC_KILL, DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.FREEZE);
    }

    @SafeVarargs
    private static void tag(TagKey<DamageType> tag, ResourceKey<DamageType>... keys) {
        DAMAGE_TYPES.bindTag(tag, java.util.Arrays.stream(keys).map(DAMAGE_TYPES::getValue).toList());
    }

    /**
     * Builds the message id by camel-casing the path, so fell_out_of_world gives fellOutOfWorld;
     * the game sets each id by hand, and some differ, such as outOfWorld for that type.
     */
    private static String camel(String path) {
        StringBuilder out = new StringBuilder();
        boolean up = false;
        for (char c : path.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                out.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return out.toString();
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(DAMAGE_TYPES.getOrThrow(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity entity) {
        return new DamageSource(DAMAGE_TYPES.getOrThrow(key), entity);
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(DAMAGE_TYPES.getOrThrow(key), direct, causing);
    }

    public DamageSource inFire() { return source(DamageTypes.IN_FIRE); }
    public DamageSource campfire() { return source(DamageTypes.CAMPFIRE); }
    public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT); }
    public DamageSource onFire() { return source(DamageTypes.ON_FIRE); }
    public DamageSource lava() { return source(DamageTypes.LAVA); }
    public DamageSource hotFloor() { return source(DamageTypes.HOT_FLOOR); }
    public DamageSource inWall() { return source(DamageTypes.IN_WALL); }
    public DamageSource cramming() { return source(DamageTypes.CRAMMING); }
    public DamageSource drown() { return source(DamageTypes.DROWN); }
    public DamageSource starve() { return source(DamageTypes.STARVE); }
    public DamageSource cactus() { return source(DamageTypes.CACTUS); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource flyIntoWall() { return source(DamageTypes.FLY_INTO_WALL); }
    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource wither() { return source(DamageTypes.WITHER); }
    public DamageSource dragonBreath() { return source(DamageTypes.DRAGON_BREATH); }
    public DamageSource dryOut() { return source(DamageTypes.DRY_OUT); }
    public DamageSource sweetBerryBush() { return source(DamageTypes.SWEET_BERRY_BUSH); }
    public DamageSource freeze() { return source(DamageTypes.FREEZE); }
    public DamageSource stalagmite() { return source(DamageTypes.STALAGMITE); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
    public DamageSource fallingBlock(Entity entity) { return source(DamageTypes.FALLING_BLOCK, entity); }
    public DamageSource anvil(Entity entity) { return source(DamageTypes.FALLING_ANVIL, entity); }
    public DamageSource sting(LivingEntity entity) { return source(DamageTypes.STING, entity); }
    public DamageSource mobAttack(LivingEntity entity) { return source(DamageTypes.MOB_ATTACK, entity); }
    public DamageSource noAggroMobAttack(LivingEntity entity) { return source(DamageTypes.MOB_ATTACK_NO_AGGRO, entity); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource arrow(Entity arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }
    public DamageSource trident(Entity trident, Entity owner) { return source(DamageTypes.TRIDENT, trident, owner); }
    public DamageSource mobProjectile(Entity projectile, LivingEntity owner) { return source(DamageTypes.MOB_PROJECTILE, projectile, owner); }
    public DamageSource thrown(Entity projectile, Entity owner) { return source(DamageTypes.THROWN, projectile, owner); }
    public DamageSource windCharge(Entity charge, LivingEntity owner) { return source(DamageTypes.WIND_CHARGE, charge, owner); }
    public DamageSource indirectMagic(Entity direct, Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }
    public DamageSource thorns(Entity entity) { return source(DamageTypes.THORNS, entity); }
    public DamageSource sonicBoom(Entity entity) { return source(DamageTypes.SONIC_BOOM, entity); }

    /** Explosion damage: player_explosion when a player caused it, else explosion. */
    public DamageSource explosion(Entity direct, Entity causing) {
        // The game picks player_explosion whenever both entities are non-null, so a creeper's
        // blast gets it too; here only a Player as the causing entity does.
        return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }

    public DamageSource explosion(net.minecraft.world.level.Explosion explosion) {
        return explosion(explosion.getDirectSourceEntity(), explosion.getIndirectSourceEntity());
    }

    public DamageSource badRespawnPointExplosion(Vec3 position) {
        // Uses the explosion type, where the game uses its own bad_respawn_point type.
        return new DamageSource(DAMAGE_TYPES.getOrThrow(DamageTypes.EXPLOSION), position);
    }
}
