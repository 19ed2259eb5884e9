// Stand-in for FML's mod loading: constructs @Mod classes, registers @EventBusSubscriber classes, fires mod-bus events.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Map<String, ModContainer> CONTAINERS = new LinkedHashMap<>();
    private static final List<Object> INSTANCES = new ArrayList<>();

    private ModLoader() {
    }

    /** The container of a mod id, created on first use. */
    public static synchronized ModContainer container(String modId) {
        return CONTAINERS.computeIfAbsent(modId, ModContainer::new);
    }

    public static synchronized Collection<ModContainer> containers() {
        return List.copyOf(CONTAINERS.values());
    }

    /** The constructed @Mod instances, in construction order. */
    public static synchronized List<Object> instances() {
        return List.copyOf(INSTANCES);
    }

    /**
     * Scans a class-file directory for classes under a package: constructs its @Mod classes for the side (those
     * for every side first), then registers its @EventBusSubscriber classes for the side. Returns the containers.
     */
    public static Collection<ModContainer> loadMods(Path classesRoot, String packageName, Dist dist) {
        List<Class<?>> classes = findClasses(classesRoot, packageName);
        classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class))
                .sorted(Comparator.comparingInt(c -> c.getAnnotation(Mod.class).dist().length == 1 ? 1 : 0))
                .forEach(c -> constructMod(c, dist));
        classes.stream().filter(c -> c.isAnnotationPresent(EventBusSubscriber.class)).forEach(c -> registerSubscriber(c, dist));
        return containers();
    }

    /**
     * The classes (loaded, not initialised) under the package in a class-file directory that carry @Mod or @EventBusSubscriber.
     * As FML's scan does, the annotations are read from the class files, so no other class (a mixin, say) is loaded by the scan.
     */
    public static List<Class<?>> findClasses(Path classesRoot, String packageName) {
        Path dir = classesRoot.resolve(packageName.replace('.', '/'));
        ClassLoader loader = ModLoader.class.getClassLoader();
        try (Stream<Path> files = Files.walk(dir)) {
            List<Class<?>> out = new ArrayList<>();
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = classesRoot.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                name = name.substring(0, name.length() - ".class".length());
                Set<String> annotations = new HashSet<>();
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        annotations.add(descriptor);
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
                if (!annotations.contains(Type.getDescriptor(Mod.class)) && !annotations.contains(Type.getDescriptor(EventBusSubscriber.class))) {
                    continue;
                }
                try {
                    out.add(Class.forName(name, false, loader));
                } catch (ClassNotFoundException | LinkageError e) {
                    throw new IllegalStateException("Cannot load " + name, e);
                }
            }
            return out;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan " + dir, e);
        }
    }

    /**
     * Constructs a @Mod class as FML does when its dist includes the given side: a public constructor whose
     * parameters are any of IEventBus (the mod bus), ModContainer and Dist. Returns the instance, or null when
     * the class is not for this side.
     */
    public static Object constructMod(Class<?> modClass, Dist dist) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalArgumentException(modClass + " is not annotated with @Mod");
        }
        if (!Arrays.asList(mod.dist()).contains(dist)) {
            return null;
        }
        ModContainer container = container(mod.value());
        for (Constructor<?> ctor : modClass.getConstructors()) {
            Object[] args = new Object[ctor.getParameterCount()];
            boolean fits = true;
            Class<?>[] types = ctor.getParameterTypes();
            for (int i = 0; i < types.length && fits; i++) {
                if (types[i] == IEventBus.class) {
                    args[i] = container.getEventBus();
                } else if (types[i] == ModContainer.class) {
                    args[i] = container;
                } else if (types[i] == Dist.class) {
                    args[i] = dist;
                } else {
                    fits = false;
                }
            }
            if (fits) {
                try {
                    Object instance = ctor.newInstance(args);
                    synchronized (ModLoader.class) {
                        INSTANCES.add(instance);
                    }
                    return instance;
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Failed to construct mod " + modClass.getName(), e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to construct mod " + modClass.getName(), e);
                }
            }
        }
        throw new IllegalStateException(modClass.getName() + " has no public constructor taking (IEventBus, ModContainer, Dist) in any subset");
    }

    /**
     * Registers an @EventBusSubscriber class when its sides include the given one: the class is initialised, and
     * each static @SubscribeEvent method goes on the mod's bus when its event type is a mod-bus event, else on
     * NeoForge.EVENT_BUS. Returns the number of listeners registered.
     */
    public static int registerSubscriber(Class<?> type, Dist dist) {
        EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
        if (sub == null) {
            throw new IllegalArgumentException(type + " is not annotated with @EventBusSubscriber");
        }
        if (!Arrays.asList(sub.value()).contains(dist)) {
            return 0;
        }
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String modId = sub.modid().isEmpty() ? CONTAINERS.keySet().stream().findFirst().orElse("") : sub.modid();
        IEventBus modBus = container(modId).getEventBus();
        int count = 0;
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) {
                continue;
            }
            if (!Modifier.isStatic(method.getModifiers())) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " in an @EventBusSubscriber class must be static");
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take exactly one Event");
            }
            IEventBus bus = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]) ? modBus : NeoForge.EVENT_BUS;
            bus.register(method);
            count++;
        }
        return count;
    }

    /** Posts an event on every loaded mod's bus, in load order. */
    public static <E extends Event & IModBusEvent> E postModBusEvent(E event) {
        for (ModContainer container : containers()) {
            container.getEventBus().post(event);
        }
        return event;
    }

    /**
     * Fires one RegisterEvent per registry in BuiltInRegistries.REGISTRY order (the game's, then NeoForge's) on
     * the given mod bus.
     */
    public static void fireRegisterEvents(IEventBus modBus) {
        NeoForgeRegistries.init();
        for (Registry<?> registry : List.copyOf(BuiltInRegistries.REGISTRY.values())) {
            modBus.post(new RegisterEvent(registryKey(registry), registry));
        }
    }

    /** Fires the RegisterEvents on every loaded mod's bus: per registry, all mods, then the next registry. */
    public static void fireRegisterEvents() {
        NeoForgeRegistries.init();
        for (Registry<?> registry : List.copyOf(BuiltInRegistries.REGISTRY.values())) {
            postModBusEvent(new RegisterEvent(registryKey(registry), registry));
        }
    }

    private static ResourceKey<? extends Registry<?>> registryKey(Registry<?> registry) {
        return registry.key();
    }

    /** Forgets loaded mods (for tests that start the host more than once in a process). */
    public static synchronized void reset() {
        CONTAINERS.clear();
        INSTANCES.clear();
    }
}
