// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are on; the mod reads none.
package net.minecraft.world.item;

public interface TooltipFlag {
}
