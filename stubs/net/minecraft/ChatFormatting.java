// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA,
    DARK_GRAY,
    GRAY,
    RED,
    GREEN,
    AQUA,
    LIGHT_PURPLE,
    YELLOW,
    GOLD
}
