// Stand-in for Minecraft's Identifier.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        // Here ":x" throws for its empty namespace; Minecraft's parse reads it as minecraft:x.
        Identifier identifier = colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
        if (!identifier.namespace.matches("[a-z0-9_.-]+") || !identifier.path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + id);
        }
        return identifier;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
