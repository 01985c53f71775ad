// Stand-in for Minecraft's ResourceLocation, written from the mod's calls: a namespaced id such as
// minecraft:pig, where a bare path is read in the minecraft namespace.
package net.minecraft.resources;

import java.util.Objects;

public final class ResourceLocation {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!isValid(namespace, false) || !isValid(path, true)) {
            // This stub throws IllegalArgumentException, where the game throws its
            // ResourceLocationException.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    /** Null where the text is not a well-formed id. */
    public static ResourceLocation tryParse(String text) {
        int colon = text.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = colon < 0 ? text : text.substring(colon + 1);
        if (namespace.isEmpty()) {
            namespace = "minecraft";
        }
        return isValid(namespace, false) && isValid(path, true) ? new ResourceLocation(namespace, path) : null;
    }

    private static boolean isValid(String text, boolean path) {
        // Empty text fails here, though the game's character checks accept an empty path or
        // namespace.
        if (text.isEmpty()) {
            return false;
        }
        for (char character : text.toCharArray()) {
            boolean valid = (character >= 'a' && character <= 'z') || (character >= '0' && character <= '9')
                    || character == '_' || character == '.' || character == '-' || (path && character == '/');
            if (!valid) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
