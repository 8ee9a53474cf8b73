// Stand-in for Minecraft's TooltipDisplay: which tooltip parts are hidden; the mod reads none.
package net.minecraft.world.item.component;

public interface TooltipDisplay {
}
