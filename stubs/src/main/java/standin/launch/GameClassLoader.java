// Stand-in host part: the game's class loader, as the game's launcher has one: it defines the game's and the mods' classes itself, each passed through Mixin's transformer first.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.cert.Certificate;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public final class GameClassLoader extends URLClassLoader {
    /** The classes of this package stay with the launcher's loader: Mixin, which lives there, calls them. */
    private static final String LAUNCH_PACKAGE = GameClassLoader.class.getPackageName() + ".";
    private static GameClassLoader instance;
    private final CodeSource codeSource;

    private GameClassLoader(URL classes, ClassLoader parent) {
        super(new URL[] {classes}, parent);
        codeSource = new CodeSource(classes, (Certificate[]) null);
    }

    /**
     * The one game loader of this process, over the build output that holds the launcher (the stand-in and the mod). The first
     * call starts Mixin as the game's loader does: the client side, the mod's mixin configuration, then the default phase.
     */
    public static synchronized GameClassLoader get() {
        if (instance == null) {
            instance = new GameClassLoader(GameClassLoader.class.getProtectionDomain().getCodeSource().getLocation(), GameClassLoader.class.getClassLoader());
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Mixins.addConfiguration("funnypotion.mixins.json");
            ((MixinServiceStandin) MixinService.getService()).startGame();
        }
        return instance;
    }

    /** Runs a class's main method through the game loader, with that loader as the thread's context loader. */
    public static void launch(String mainClass, String[] args) throws Exception {
        Thread.currentThread().setContextClassLoader(get());
        Class.forName(mainClass, true, get()).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }

    /** A class of the build output is defined here, after Mixin's transformer; any other comes from the launcher's loader. */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                URL file = name.startsWith(LAUNCH_PACKAGE) ? null : findResource(name.replace('.', '/') + ".class");
                if (file == null) {
                    return super.loadClass(name, resolve);
                }
                byte[] bytes;
                try (InputStream in = file.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                bytes = ((MixinServiceStandin) MixinService.getService()).transformer().transformClassBytes(name, name, bytes);
                type = defineClass(name, bytes, 0, bytes.length, codeSource);
            }
            if (resolve) {
                resolveClass(type);
            }
            return type;
        }
    }
}
