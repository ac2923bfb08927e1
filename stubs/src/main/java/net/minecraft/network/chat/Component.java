// Stand-in for Minecraft's Component; plain text only.
package net.minecraft.network.chat;

public record Component(String text) {
    public String getString() {
        return text;
    }
}
