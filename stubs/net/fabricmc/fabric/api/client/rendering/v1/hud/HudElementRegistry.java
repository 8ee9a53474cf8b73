// Stand-in for Fabric API's HudElementRegistry: the HUD elements in drawing order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<Identifier> ORDER = new ArrayList<>(List.of(VanillaHudElements.CHAT));
    /** The chat is drawn by the game, which the stand-in has not got: it draws nothing. */
    private static final Map<Identifier, BiConsumer<GuiGraphics, DeltaTracker>> ELEMENTS = new HashMap<>(Map.of(VanillaHudElements.CHAT, (graphics, deltaTracker) -> { }));

    private HudElementRegistry() {
    }

    public static void attachElementBefore(Identifier before, Identifier id, BiConsumer<GuiGraphics, DeltaTracker> element) {
        ORDER.add(ORDER.indexOf(before), id);
        ELEMENTS.put(id, element);
    }

    public static List<Identifier> order() {
        return List.copyOf(ORDER);
    }

    public static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        ORDER.forEach(id -> ELEMENTS.get(id).accept(graphics, deltaTracker));
    }
}
