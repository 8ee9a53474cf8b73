// Stand-in for Minecraft's ItemCooldowns: ticks left before each item can be used again.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    /**
     * Keyed by Item, while Minecraft keys cooldowns by the stack's cooldown group.
     */
    private final Map<Item, Integer> ticksLeft = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) {
        return remaining(stack) > 0;
    }

    public void addCooldown(ItemStack stack, int ticks) {
        ticksLeft.put(stack.getItem(), ticks);
    }

    public int remaining(ItemStack stack) {
        return ticksLeft.getOrDefault(stack.getItem(), 0);
    }

    public void tick() {
        ticksLeft.replaceAll((item, ticks) -> ticks - 1);
        ticksLeft.values().removeIf(ticks -> ticks <= 0);
    }
}
