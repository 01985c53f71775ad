// The stand-in's own loader, standing in for NeoForge's: reads the mod id from
// META-INF/neoforge.mods.toml, constructs the @Mod class with that id and registers its
// @EventBusSubscriber classes on the buses they name.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;

/**
 * Walks the whole class folder that holds the toml, and only the first [[mods]] entry becomes a
 * mod, unlike NeoForge, which loads every entry.
 */
final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("\\[\\[mods]][^\\[]*?modId\\s*=\\s*\"([^\"]+)\"");

    private ModLoader() {
    }

    /** Loads the one mod on the class path as a client with an integrated server does. */
    static ModContainer load(IEventBus modBus, IEventBus gameBus) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource(MODS_TOML);
        if (toml == null) {
            throw new IllegalStateException("No " + MODS_TOML + " on the class path: there is no mod to load");
        }
        String modId;
        try (InputStream in = toml.openStream()) {
            Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) {
                throw new IllegalStateException(MODS_TOML + " names no modId under [[mods]]");
            }
            modId = matcher.group(1);
        }

        ModContainer container = new ModContainer(modId);
        boolean constructed = false;
        for (String name : classNames(toml)) {
            Class<?> type = Class.forName(name, false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Needs a public (IEventBus, ModContainer) constructor, whereas NeoForge also
                // accepts other orders and subsets of such parameters, including none.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                constructed = true;
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
            }
        }
        if (!constructed) {
            throw new IllegalStateException("No @Mod(\"" + modId + "\") class beside " + MODS_TOML);
        }
        return container;
    }

    /** Every class in the class folder that holds the mods.toml. */
    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            files.forEach(file -> addClass(names, root.relativize(file).toString().replace('\\', '/')));
        }
        return names;
    }

    private static void addClass(List<String> names, String path) {
        if (path.endsWith(".class") && !path.endsWith("module-info.class")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
