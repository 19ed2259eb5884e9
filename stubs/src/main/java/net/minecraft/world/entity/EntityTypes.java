// Stand-in for Minecraft's EntityTypes: the vanilla entity types, registered under minecraft ids, with their attributes.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;

public final class EntityTypes {
    public static final EntityType<Arrow> ARROW = register("arrow", EntityType.Builder.<Arrow>of(Arrow::new, MobCategory.MISC).sized(0.5F, 0.5F).eyeHeight(0.13F));
    public static final EntityType<Cow> COW = register("cow", EntityType.Builder.<Cow>of(Cow::new, MobCategory.CREATURE).sized(0.9F, 1.4F).eyeHeight(1.3F));
    public static final EntityType<ItemEntity> ITEM = register("item", EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).eyeHeight(0.2125F));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt",
        EntityType.Builder.<LightningBolt>of(LightningBolt::new, MobCategory.MISC).noSave().sized(0.0F, 0.0F));
    public static final EntityType<Pig> PIG = register("pig", EntityType.Builder.<Pig>of(Pig::new, MobCategory.CREATURE).sized(0.9F, 0.9F));
    public static final EntityType<Skeleton> SKELETON = register("skeleton", EntityType.Builder.<Skeleton>of(Skeleton::new, MobCategory.MONSTER).sized(0.6F, 1.99F).eyeHeight(1.74F));
    public static final EntityType<PrimedTnt> TNT = register("tnt", EntityType.Builder.<PrimedTnt>of(PrimedTnt::new, MobCategory.MISC).fireImmune().sized(0.98F, 0.98F).eyeHeight(0.15F));
    public static final EntityType<Villager> VILLAGER = register("villager", EntityType.Builder.<Villager>of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F).eyeHeight(1.62F));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).eyeHeight(1.74F));
    /**
     * Fishing hooks here are built with createNothing, so this type cannot create them; in
     * Minecraft the fishing bobber type creates FishingHook.
     */
    public static final EntityType<net.minecraft.world.entity.projectile.FishingHook> FISHING_BOBBER = register("fishing_bobber",
        EntityType.Builder.<net.minecraft.world.entity.projectile.FishingHook>createNothing(MobCategory.MISC).noSave().noSummon().sized(0.25F, 0.25F));
    public static final EntityType<net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion> SPLASH_POTION = register("splash_potion",
        EntityType.Builder.<net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion>of(net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball> SNOWBALL = register("snowball",
        EntityType.Builder.<net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball>of(net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEgg> EGG = register("egg",
        EntityType.Builder.<net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEgg>of(net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEgg::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownExperienceBottle> EXPERIENCE_BOTTLE = register("experience_bottle",
        EntityType.Builder.<net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownExperienceBottle>of(net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownExperienceBottle::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<net.minecraft.world.entity.projectile.arrow.ThrownTrident> TRIDENT = register("trident",
        EntityType.Builder.<net.minecraft.world.entity.projectile.arrow.ThrownTrident>of(net.minecraft.world.entity.projectile.arrow.ThrownTrident::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.item.FallingBlockEntity> FALLING_BLOCK = register("falling_block",
        EntityType.Builder.<net.minecraft.world.entity.item.FallingBlockEntity>of(net.minecraft.world.entity.item.FallingBlockEntity::new, MobCategory.MISC).sized(0.98F, 0.98F));
    public static final EntityType<net.minecraft.world.entity.decoration.ItemFrame> ITEM_FRAME = register("item_frame",
        EntityType.Builder.<net.minecraft.world.entity.decoration.ItemFrame>of(net.minecraft.world.entity.decoration.ItemFrame::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<Player> PLAYER = register("player",
        EntityType.Builder.<Player>createNothing(MobCategory.MISC).noSave().noSummon().sized(0.6F, 1.8F).eyeHeight(1.62F));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb",
        EntityType.Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.monster.Creeper> CREEPER = register("creeper",
        EntityType.Builder.<net.minecraft.world.entity.monster.Creeper>of(net.minecraft.world.entity.monster.Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F));
    public static final EntityType<net.minecraft.world.entity.monster.Silverfish> SILVERFISH = register("silverfish",
        EntityType.Builder.<net.minecraft.world.entity.monster.Silverfish>of(net.minecraft.world.entity.monster.Silverfish::new, MobCategory.MONSTER).sized(0.4F, 0.3F));
    public static final EntityType<net.minecraft.world.entity.monster.zombie.Husk> HUSK = register("husk",
        EntityType.Builder.<net.minecraft.world.entity.monster.zombie.Husk>of(net.minecraft.world.entity.monster.zombie.Husk::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.zombie.Drowned> DROWNED = register("drowned",
        EntityType.Builder.<net.minecraft.world.entity.monster.zombie.Drowned>of(net.minecraft.world.entity.monster.zombie.Drowned::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.zombie.ZombieVillager> ZOMBIE_VILLAGER = register("zombie_villager",
        EntityType.Builder.<net.minecraft.world.entity.monster.zombie.ZombieVillager>of(net.minecraft.world.entity.monster.zombie.ZombieVillager::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.skeleton.Stray> STRAY = register("stray",
        EntityType.Builder.<net.minecraft.world.entity.monster.skeleton.Stray>of(net.minecraft.world.entity.monster.skeleton.Stray::new, MobCategory.MONSTER).sized(0.6F, 1.99F));
    public static final EntityType<net.minecraft.world.entity.monster.skeleton.WitherSkeleton> WITHER_SKELETON = register("wither_skeleton",
        EntityType.Builder.<net.minecraft.world.entity.monster.skeleton.WitherSkeleton>of(net.minecraft.world.entity.monster.skeleton.WitherSkeleton::new, MobCategory.MONSTER).sized(0.7F, 2.4F));
    public static final EntityType<net.minecraft.world.entity.monster.spider.Spider> SPIDER = register("spider",
        EntityType.Builder.<net.minecraft.world.entity.monster.spider.Spider>of(net.minecraft.world.entity.monster.spider.Spider::new, MobCategory.MONSTER).sized(1.4F, 0.9F));
    public static final EntityType<net.minecraft.world.entity.monster.spider.CaveSpider> CAVE_SPIDER = register("cave_spider",
        EntityType.Builder.<net.minecraft.world.entity.monster.spider.CaveSpider>of(net.minecraft.world.entity.monster.spider.CaveSpider::new, MobCategory.MONSTER).sized(0.7F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.monster.cubemob.Slime> SLIME = register("slime",
        EntityType.Builder.<net.minecraft.world.entity.monster.cubemob.Slime>of(net.minecraft.world.entity.monster.cubemob.Slime::new, MobCategory.MONSTER).sized(1.04F, 1.04F));
    public static final EntityType<net.minecraft.world.entity.boss.wither.WitherBoss> WITHER = register("wither",
        EntityType.Builder.<net.minecraft.world.entity.boss.wither.WitherBoss>of(net.minecraft.world.entity.boss.wither.WitherBoss::new, MobCategory.MONSTER).fireImmune().sized(0.9F, 3.5F));
    public static final EntityType<net.minecraft.world.entity.animal.fish.Cod> COD = register("cod",
        EntityType.Builder.<net.minecraft.world.entity.animal.fish.Cod>of(net.minecraft.world.entity.animal.fish.Cod::new, MobCategory.WATER_AMBIENT).sized(0.5F, 0.3F));
    public static final EntityType<net.minecraft.world.entity.animal.equine.Horse> HORSE = register("horse",
        EntityType.Builder.<net.minecraft.world.entity.animal.equine.Horse>of(net.minecraft.world.entity.animal.equine.Horse::new, MobCategory.CREATURE).sized(1.3965F, 1.6F));
    public static final EntityType<net.minecraft.world.entity.monster.Strider> STRIDER = register("strider",
        EntityType.Builder.<net.minecraft.world.entity.monster.Strider>of(net.minecraft.world.entity.monster.Strider::new, MobCategory.CREATURE).fireImmune().sized(0.9F, 1.7F));
    public static final EntityType<net.minecraft.world.entity.vehicle.boat.Boat> OAK_BOAT = register("oak_boat",
        EntityType.Builder.<net.minecraft.world.entity.vehicle.boat.Boat>of(net.minecraft.world.entity.vehicle.boat.Boat::new, MobCategory.MISC).sized(1.375F, 0.5625F));
    public static final EntityType<net.minecraft.world.entity.vehicle.minecart.Minecart> MINECART = register("minecart",
        EntityType.Builder.<net.minecraft.world.entity.vehicle.minecart.Minecart>of(net.minecraft.world.entity.vehicle.minecart.Minecart::new, MobCategory.MISC).sized(0.98F, 0.7F));
    public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = register("block_display",
        EntityType.Builder.<Display.BlockDisplay>of(Display.BlockDisplay::new, MobCategory.MISC).sized(0.0F, 0.0F));
    public static final EntityType<net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl> ENDER_PEARL = register("ender_pearl",
        EntityType.Builder.<net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl>of(net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge> WIND_CHARGE = register("wind_charge",
        EntityType.Builder.<net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge>of(net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
    // Kinds the mod only names (loot tables by kind); the stand-in cannot make them.
    public static final EntityType<Mob> ENDERMAN = register("enderman", EntityType.Builder.<Mob>createNothing(MobCategory.MONSTER).sized(0.6F, 2.9F));
    /**
     * These kinds are typed as plain Mob in this stub, unlike Minecraft, where each has its own
     * entity class (Ghast, EnderMan, Blaze and so on). Creating any of them yields nothing, and
     * none is given default attributes below.
     */
    public static final EntityType<Mob> GHAST = register("ghast", EntityType.Builder.<Mob>createNothing(MobCategory.MONSTER).sized(4.0F, 4.0F));
    public static final EntityType<Mob> MAGMA_CUBE = register("magma_cube", EntityType.Builder.<Mob>createNothing(MobCategory.MONSTER).sized(0.52F, 0.52F));
    public static final EntityType<Mob> BLAZE = register("blaze", EntityType.Builder.<Mob>createNothing(MobCategory.MONSTER).sized(0.6F, 1.8F));
    public static final EntityType<Mob> PHANTOM = register("phantom", EntityType.Builder.<Mob>createNothing(MobCategory.MONSTER).sized(0.9F, 0.5F));
    public static final EntityType<Mob> SHULKER = register("shulker", EntityType.Builder.<Mob>createNothing(MobCategory.MONSTER).sized(1.0F, 1.0F));
    public static final EntityType<Mob> GUARDIAN = register("guardian", EntityType.Builder.<Mob>createNothing(MobCategory.MONSTER).sized(0.85F, 0.85F));
    public static final EntityType<Mob> BREEZE = register("breeze", EntityType.Builder.<Mob>createNothing(MobCategory.MONSTER).sized(0.6F, 1.77F));
    public static final EntityType<Mob> BOGGED = register("bogged", EntityType.Builder.<Mob>createNothing(MobCategory.MONSTER).sized(0.6F, 1.99F));
    public static final EntityType<Mob> ENDER_DRAGON = register("ender_dragon", EntityType.Builder.<Mob>createNothing(MobCategory.MONSTER).sized(16.0F, 8.0F));
    public static final EntityType<Mob> CHICKEN = register("chicken", EntityType.Builder.<Mob>createNothing(MobCategory.CREATURE).sized(0.4F, 0.7F));
    public static final EntityType<Mob> SHEEP = register("sheep", EntityType.Builder.<Mob>createNothing(MobCategory.CREATURE).sized(0.9F, 1.3F));
    public static final EntityType<Mob> RABBIT = register("rabbit", EntityType.Builder.<Mob>createNothing(MobCategory.CREATURE).sized(0.49F, 0.6F));
    public static final EntityType<Mob> SQUID = register("squid", EntityType.Builder.<Mob>createNothing(MobCategory.WATER_CREATURE).sized(0.8F, 0.8F));
    public static final EntityType<Mob> GLOW_SQUID = register("glow_squid", EntityType.Builder.<Mob>createNothing(MobCategory.WATER_CREATURE).sized(0.8F, 0.8F));
    public static final EntityType<Mob> MOOSHROOM = register("mooshroom", EntityType.Builder.<Mob>createNothing(MobCategory.CREATURE).sized(0.9F, 1.4F));
    public static final EntityType<Mob> IRON_GOLEM = register("iron_golem", EntityType.Builder.<Mob>createNothing(MobCategory.MISC).sized(1.4F, 2.7F));
    public static final EntityType<Mob> SNOW_GOLEM = register("snow_golem", EntityType.Builder.<Mob>createNothing(MobCategory.MISC).sized(0.7F, 1.9F));
    public static final EntityType<Mob> TURTLE = register("turtle", EntityType.Builder.<Mob>createNothing(MobCategory.CREATURE).sized(1.2F, 0.4F));
    public static final EntityType<Mob> ARMADILLO = register("armadillo", EntityType.Builder.<Mob>createNothing(MobCategory.CREATURE).sized(0.7F, 0.65F));

    static {
        DefaultAttributes.put(COW, Cow.createAttributes().build());
        DefaultAttributes.put(PIG, Pig.createAttributes().build());
        DefaultAttributes.put(SKELETON, AbstractSkeleton.createAttributes().build());
        DefaultAttributes.put(VILLAGER, Villager.createAttributes().build());
        DefaultAttributes.put(ZOMBIE, Zombie.createAttributes().build());
        DefaultAttributes.put(PLAYER, Player.createAttributes().build());
        DefaultAttributes.put(SPIDER, net.minecraft.world.entity.monster.spider.Spider.createAttributes().build());
        DefaultAttributes.put(CAVE_SPIDER, net.minecraft.world.entity.monster.spider.Spider.createAttributes().add(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH, 12.0).build());
        DefaultAttributes.put(SLIME, Mob.createMobAttributes().add(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH, 4.0).build());
        DefaultAttributes.put(WITHER, net.minecraft.world.entity.boss.wither.WitherBoss.createAttributes().build());
        DefaultAttributes.put(COD, net.minecraft.world.entity.animal.fish.AbstractFish.createAttributes().build());
        DefaultAttributes.put(HORSE, net.minecraft.world.entity.animal.equine.Horse.createAnimalAttributes().add(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH, 53.0).build());
        // The strider gets plain animal attributes here; Minecraft gives it its own attribute set,
        // with its own movement speed and follow range.
        DefaultAttributes.put(STRIDER, net.minecraft.world.entity.monster.Strider.createAnimalAttributes().build());
        // Creeper and silverfish get bare monster attributes in this stub. In Minecraft the
        // creeper adds a movement speed of 0.25, and the silverfish adds 8 max health, 0.25 speed
        // and 1 attack damage.
        DefaultAttributes.put(CREEPER, net.minecraft.world.entity.monster.Monster.createMonsterAttributes().build());
        DefaultAttributes.put(SILVERFISH, net.minecraft.world.entity.monster.Monster.createMonsterAttributes().build());
        DefaultAttributes.put(HUSK, Zombie.createAttributes().build());
        DefaultAttributes.put(DROWNED, Zombie.createAttributes().build());
        DefaultAttributes.put(ZOMBIE_VILLAGER, Zombie.createAttributes().build());
        DefaultAttributes.put(STRAY, AbstractSkeleton.createAttributes().build());
        DefaultAttributes.put(WITHER_SKELETON, AbstractSkeleton.createAttributes().build());
    }

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key.identifier(), builder.build(key));
    }
}
