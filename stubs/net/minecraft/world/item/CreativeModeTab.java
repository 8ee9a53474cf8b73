// Stand-in for Minecraft's CreativeModeTab: a title, an icon and an item generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** The tab is its own builder: build() hands it back. */
public class CreativeModeTab {
    public enum Row {
        TOP
    }

    private Component title;
    private Supplier<ItemStack> icon;
    private BiConsumer<Object, Consumer<Item>> displayItems;

    /** The row and column place the tab in the game's menu, which the stand-in has not got. */
    public static CreativeModeTab builder(Row row, int column) {
        return new CreativeModeTab();
    }

    public CreativeModeTab title(Component title) {
        this.title = title;
        return this;
    }

    public CreativeModeTab icon(Supplier<ItemStack> icon) {
        this.icon = icon;
        return this;
    }

    /** The generator gets the display parameters, which the stand-in has not got, and an output. */
    public CreativeModeTab displayItems(BiConsumer<Object, Consumer<Item>> displayItems) {
        this.displayItems = displayItems;
        return this;
    }

    public CreativeModeTab build() {
        return this;
    }

    public Component getDisplayName() {
        return title;
    }

    public ItemStack getIconItem() {
        return icon.get();
    }

    public List<Item> getDisplayItems() {
        List<Item> items = new ArrayList<>();
        displayItems.accept(null, items::add);
        return items;
    }
}
