// Stand-in for the game: loads the mod as Fabric Loader does, then plays one player from commands.
package standin;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Window;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class Console {
    private final ServerLevel level = new ServerLevel();
    private final MinecraftServer server = new MinecraftServer(level);
    private final ServerPlayer player = new ServerPlayer(level, Vec3.ZERO);

    private Console() {
        level.addFreshEntity(player);
    }

    public static void main(String[] args) throws Exception {
        loadMod();
        BuiltInRegistries.ITEM.entries().values().forEach(item -> System.out.println("item " + item));
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().keySet().forEach(id -> System.out.println("creative tab " + id));
        System.out.println("HUD elements " + HudElementRegistry.order());
        System.out.println("Player at the origin, looking along +X. Commands: give <tier>, look x y z, sneak on|off,"
                + " block x y z, mob x y z, use, tick [n], tooltip, tab, hud <file.png>, stop");

        Console console = new Console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.isBlank()) continue;
            try {
                console.run(line.trim().split("\\s+"));
            } catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("Cannot do '" + line.trim() + "': " + e.getMessage());
            }
        }
        console.server.stopServer();
        System.out.println("Server stopped.");
    }

    /** Creates and calls every main, then every client, entrypoint that fabric.mod.json lists. */
    public static void loadMod() throws IOException, ReflectiveOperationException {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Console.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Fabric Loader runs client entrypoints only on a physical client, but here both lists run
        // in one process. A fabric.mod.json without a main or client list fails here on null
        // instead of being skipped.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        // Only plain class-name strings work here, while Fabric Loader also accepts an entry
        // written as an object with a value, or a Class::member reference.
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private void run(String[] words) throws IOException {
        switch (words[0]) {
            case "give" -> {
                Identifier id = Identifier.fromNamespaceAndPath("gale_daggers", words[1] + "_gale_dagger");
                Item item = BuiltInRegistries.ITEM.entries().get(id);
                if (item == null) {
                    System.out.println("Unknown item " + id);
                    return;
                }
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
                System.out.println("Holding " + item);
            }
            case "look" -> player.setLookAngle(vector(words));
            case "sneak" -> player.setShiftKeyDown(words[1].equals("on"));
            case "block" -> level.setBlock(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
            case "mob" -> {
                LivingEntity mob = new LivingEntity(vector(words));
                level.addFreshEntity(mob);
                System.out.println("Mob " + mob.getId() + " at " + mob.position());
            }
            case "use" -> {
                Item item = player.getMainHandItem().getItem();
                System.out.println(item == null ? "Nothing in hand" : "Use: " + item.use(level, player, InteractionHand.MAIN_HAND));
                printSent();
            }
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) server.tickServer();
                System.out.println("Player at " + player.position() + ", moving " + player.getDeltaMovement()
                        + ", effects " + player.getActiveEffects() + ", dagger cooldown " + player.getCooldowns().remaining(player.getMainHandItem()));
                for (LivingEntity entity : level.getEntities()) {
                    if (entity != player) System.out.println("Mob " + entity.getId() + " at " + entity.position() + ", health " + entity.getHealth());
                }
                printSent();
            }
            case "tooltip" -> {
                ItemStack stack = player.getMainHandItem();
                List<Component> lines = new ArrayList<>();
                stack.getItem().appendHoverText(stack, null, null, lines::add, null);
                lines.forEach(System.out::println);
                System.out.println("Foil: " + stack.getItem().isFoil(stack));
            }
            case "tab" -> BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) -> {
                System.out.println(id + " \"" + tab.getDisplayName() + "\", icon " + tab.getIconItem().getItem());
                tab.getDisplayItems().forEach(item -> System.out.println("  " + item));
            });
            case "hud" -> {
                Window window = Minecraft.getInstance().getWindow();
                BufferedImage image = new BufferedImage(window.getGuiScaledWidth(), window.getGuiScaledHeight(), BufferedImage.TYPE_INT_ARGB);
                int fills = renderHud(player, image).fills();
                ImageIO.write(image, "png", new File(words[1]));
                System.out.println("HUD: " + fills + " fills, saved " + words[1]);
            }
            default -> System.out.println("Unknown command " + words[0]);
        }
    }

    /** Gives the client player the server player's main-hand item, effects and velocity, then draws the HUD. */
    public static GuiGraphics renderHud(ServerPlayer player, BufferedImage image) {
        // A new LocalPlayer is built from the server player on each call, while the game keeps one
        // client player that the server updates over the network.
        LocalPlayer local = new LocalPlayer(player.position());
        local.setItemInHand(InteractionHand.MAIN_HAND, player.getMainHandItem());
        player.getActiveEffects().forEach(local::addEffect);
        local.setDeltaMovement(player.getDeltaMovement());
        Minecraft.getInstance().player = local;
        GuiGraphics graphics = new GuiGraphics(image);
        HudElementRegistry.render(graphics, null);
        return graphics;
    }

    private static Vec3 vector(String[] words) {
        return new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
    }

    /** Shows the particles and sounds sent since last time, and forgets them. */
    private void printSent() {
        if (!level.particles.isEmpty()) System.out.println("Particles " + level.particles);
        if (!level.sounds.isEmpty()) System.out.println("Sounds " + level.sounds);
        level.particles.clear();
        level.sounds.clear();
    }
}
