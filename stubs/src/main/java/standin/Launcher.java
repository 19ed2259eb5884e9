// Stand-in host part: the launcher. Loads the mod as FML does, fires the registry and setup events, starts the server and the console.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

public final class Launcher {
    public static final String MOD_PACKAGE = "org.syviro.funnypotion";
    private static boolean loaded;

    static {
        // The event bus logs through Log4j's API; without an implementation on the class path it uses the simple one.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private Launcher() {
    }

    /** Loads the game's content and the mod once per process: vanilla entries, mod construction, registry and setup events. */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        touch(Blocks.class, Items.class, MobEffects.class, EntityTypes.class, ParticleTypes.class, SoundEvents.class,
            net.minecraft.world.item.enchantment.Enchantments.class, net.minecraft.tags.ItemTags.class, net.minecraft.tags.BlockTags.class);
        Language.load();
        ModLoader.loadMods(classesRoot(), MOD_PACKAGE, Dist.CLIENT);
        ModLoader.fireRegisterEvents();
        DataPack.load();
        ModLoader.postModBusEvent(new net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent());
        ModLoader.postModBusEvent(new net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent());
        ModLoader.postModBusEvent(new FMLCommonSetupEvent());
        Client.loadMods();
    }

    /** Loads the mod if needed and starts a new server with its console. */
    public static Host start() {
        load();
        return new Host();
    }

    /** Data mode: loads the mod, fires GatherDataEvent.Client on the mods' buses and runs the providers into the folder. */
    public static net.minecraft.data.CachedOutput runData(Path folder) throws java.io.IOException {
        load();
        ModLoader.postModBusEvent(new net.neoforged.neoforge.client.event.RegisterItemModelsEvent());
        return ModLoader.postModBusEvent(new net.neoforged.neoforge.data.event.GatherDataEvent.Client(new net.minecraft.data.PackOutput(folder),
                java.util.concurrent.CompletableFuture.completedFuture(net.minecraft.core.RegistryAccess.BUILT_IN))).run();
    }

    /**
     * Starts the game loader and runs main again through it. There, with the argument "data" (and an optional folder,
     * src/generated/resources by default), runs the data generation instead of the console.
     */
    public static void main(String[] args) throws Exception {
        if (!(Launcher.class.getClassLoader() instanceof standin.launch.GameClassLoader)) {
            // As the game's launcher does: the game and the mod run in the game loader, with their mixins applied.
            standin.launch.GameClassLoader.launch(Launcher.class.getName(), args);
            return;
        }
        if (args.length > 0 && args[0].equals("data")) {
            net.minecraft.data.CachedOutput out = runData(Paths.get(args.length > 1 ? args[1] : "src/generated/resources"));
            System.out.println("Data generation: " + out.written + " files written, " + out.unchanged + " unchanged");
            return;
        }
        Host host = start();
        System.out.println("funnypotion stand-in host ready; one command a line (Ctrl-D ends)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                host.run(line).forEach(System.out::println);
            }
        }
        host.stop();
    }

    private static Path classesRoot() {
        try {
            return Paths.get(Class.forName(MOD_PACKAGE + ".FunnyPotion").getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot find the mod's classes", e);
        }
    }

    private static void touch(Class<?>... classes) {
        for (Class<?> type : classes) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
