// Stand-in for Minecraft's Component: a line of text with a colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String text, ChatFormatting style) {
    public static Component literal(String text) {
        return new Component(text, null);
    }

    public Component withStyle(ChatFormatting format) {
        return new Component(text, format);
    }

    @Override
    public String toString() {
        return style == null ? text : text + " (" + style.name().toLowerCase() + ")";
    }
}
