/*
 * Creates and registers six single-stack gale dagger items, one per DashTier, plus a creative tab
 * that lists them in tier order with the legendary dagger as its icon. All registration happens in
 * static field initializers, which run in declaration order, so the items exist before the tab.
 * The public register method only logs. Calling it triggers class initialization, which performs
 * every registration.
 */
package com.selravan.galedaggers.item;

import com.selravan.galedaggers.GaleDaggersMod;
import com.selravan.galedaggers.dash.DashTier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public final class ModItems {
	public static final GaleDaggerItem WOOD_GALE_DAGGER = register("wood_gale_dagger", DashTier.WOOD, new Item.Properties().stacksTo(1));
	public static final GaleDaggerItem STONE_GALE_DAGGER = register("stone_gale_dagger", DashTier.STONE, new Item.Properties().stacksTo(1));
	public static final GaleDaggerItem IRON_GALE_DAGGER = register("iron_gale_dagger", DashTier.IRON, new Item.Properties().stacksTo(1));
	public static final GaleDaggerItem GOLD_GALE_DAGGER = register("gold_gale_dagger", DashTier.GOLD, new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
	public static final GaleDaggerItem DIAMOND_GALE_DAGGER = register("diamond_gale_dagger", DashTier.DIAMOND, new Item.Properties().stacksTo(1).rarity(Rarity.RARE).fireResistant());
	/**
	 * Rarity rises from gold upward, and only the diamond and legendary daggers are fire
	 * resistant.
	 */
	public static final GaleDaggerItem LEGENDARY_GALE_DAGGER = register("legendary_gale_dagger", DashTier.LEGENDARY, new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).fireResistant());

	public static final CreativeModeTab GALE_DAGGERS_TAB = Registry.register(
		BuiltInRegistries.CREATIVE_MODE_TAB,
		Identifier.fromNamespaceAndPath(GaleDaggersMod.MOD_ID, "gale_daggers_tab"),
		CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
			.title(Component.literal("Gale Daggers"))
			.icon(() -> new ItemStack(ModItems.LEGENDARY_GALE_DAGGER))
			.displayItems((parameters, output) -> {
				output.accept(ModItems.WOOD_GALE_DAGGER);
				output.accept(ModItems.STONE_GALE_DAGGER);
				output.accept(ModItems.IRON_GALE_DAGGER);
				output.accept(ModItems.GOLD_GALE_DAGGER);
				output.accept(ModItems.DIAMOND_GALE_DAGGER);
				output.accept(ModItems.LEGENDARY_GALE_DAGGER);
			})
			.build()
	);

	private ModItems() {}

	/**
	 * Any call here forces the static initializers above to run, so the registrations happen once,
	 * on first call.
	 */
	public static void register() {
		GaleDaggersMod.LOGGER.info("Registered Gale Dagger items and creative tab.");
	}

	private static GaleDaggerItem register(String id, DashTier tier, Item.Properties properties) {
		// The same key is set on the properties and used for registration, so the item's id and
		// its registry entry agree.
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(GaleDaggersMod.MOD_ID, id));
		GaleDaggerItem item = new GaleDaggerItem(tier, properties.setId(itemKey));
		return Registry.register(BuiltInRegistries.ITEM, itemKey, item);
	}
}
