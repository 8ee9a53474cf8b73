// Stand-in for Minecraft's Item: what its Properties set, and the default use, glint and tooltip.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class Item {
    /** Where a tooltip is shown; the mod reads none of it. */
    public interface TooltipContext {
    }

    public static class Properties {
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;
        private boolean fireResistant;
        private ResourceKey<Item> id;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }

    private final Properties properties;

    /**
     * Minecraft's Item constructor throws when Properties.setId was never called, while this stub
     * stores the properties without that check.
     */
    public Item(Properties properties) {
        this.properties = properties;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /**
     * Always false in this stub, while Minecraft's Item gives enchanted stacks the glint.
     */
    public boolean isFoil(ItemStack stack) {
        return false;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> textConsumer, TooltipFlag flag) {
    }

    @Override
    public String toString() {
        return properties.id.location() + " (stacks to " + properties.maxStackSize + ", " + properties.rarity
                + (properties.fireResistant ? ", fireproof)" : ")");
    }
}
