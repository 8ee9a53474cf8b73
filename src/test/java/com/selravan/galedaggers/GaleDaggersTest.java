/*
 * Exercises the dagger mod end to end on the stub server. Each test gets a fresh level, server and
 * player at the origin. The mod's registries, HUD order and tick and stop listeners are static, so
 * every test shares them. A test arms the player through use, then advances time with tick, which
 * moves every entity and then fires END_SERVER_TICK. Results are read back from velocities,
 * health, effects, chat lines, recorded sounds and the pixels the dash-blur HUD element paints.
 */
package com.selravan.galedaggers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selravan.galedaggers.item.GaleDaggerItem;
import com.selravan.galedaggers.item.ModItems;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;

/**
 * Drives the mod as the stand-in console does. The mod is loaded once per JVM through its
 * entrypoints, since DashManager.register adds its listeners on every call.
 */
class GaleDaggersTest {
    /**
     * JUnit makes a new instance for each test, so these start empty every time; the player faces
     * +x, the stub's default look angle.
     */
    private final ServerLevel level = new ServerLevel();
    private final MinecraftServer server = new MinecraftServer(level);
    private final ServerPlayer player = new ServerPlayer(level, Vec3.ZERO);

    @BeforeAll
    static void loadMod() throws Exception {
        // Static state (registries, HUD order, listeners) outlives each test instance, so every
        // test below relies on this single load.
        Console.loadMod();
    }

    GaleDaggersTest() {
        // The player must be in the level's entity list, or tickServer would not move it and
        // PlayerList would not find it.
        level.addFreshEntity(player);
    }

    private InteractionResult use(GaleDaggerItem dagger) {
        // Puts a matching stack in the main hand first, so the hand the use names holds the dagger
        // being used.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(dagger));
        return dagger.use(level, player, InteractionHand.MAIN_HAND);
    }

    private void tick(int ticks) {
        // Each server tick moves every entity one step, then fires END_SERVER_TICK.
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    private LivingEntity mob(double x, double z) {
        // Mobs stand on y 0 with a 0.6-wide, 1.8-tall box and 20 health.
        LivingEntity mob = new LivingEntity(new Vec3(x, 0.0, z));
        level.addFreshEntity(mob);
        return mob;
    }

    private List<String> chat() {
        // Each line reads as its text, followed by its colour in parentheses when it has one.
        return player.messages.stream().map(Component::toString).toList();
    }

    @Test
    void loadRegistersItemsTabAndHudElement() {
        // Items come back in registration order, each with its stack size, rarity and, for the top
        // two tiers, fireproofing.
        assertEquals(List.of("gale_daggers:wood_gale_dagger (stacks to 1, COMMON)", "gale_daggers:stone_gale_dagger (stacks to 1, COMMON)",
                "gale_daggers:iron_gale_dagger (stacks to 1, COMMON)", "gale_daggers:gold_gale_dagger (stacks to 1, UNCOMMON)",
                "gale_daggers:diamond_gale_dagger (stacks to 1, RARE, fireproof)", "gale_daggers:legendary_gale_dagger (stacks to 1, EPIC, fireproof)"),
                BuiltInRegistries.ITEM.entries().values().stream().map(Object::toString).toList());
        assertEquals("[gale_daggers:gale_daggers_tab]", BuiltInRegistries.CREATIVE_MODE_TAB.entries().keySet().toString());
        // The blur is attached before chat, so it is drawn first.
        assertEquals("[gale_daggers:dash_blur, minecraft:chat]", HudElementRegistry.order().toString());
    }

    @Test
    void creativeTabListsTheTiersInOrder() {
        CreativeModeTab tab = ModItems.GALE_DAGGERS_TAB;
        assertEquals("Gale Daggers", tab.getDisplayName().toString());
        assertEquals(ModItems.LEGENDARY_GALE_DAGGER, tab.getIconItem().getItem());
        assertEquals(List.of(ModItems.WOOD_GALE_DAGGER, ModItems.STONE_GALE_DAGGER, ModItems.IRON_GALE_DAGGER,
                ModItems.GOLD_GALE_DAGGER, ModItems.DIAMOND_GALE_DAGGER, ModItems.LEGENDARY_GALE_DAGGER), tab.getDisplayItems());
    }

    @Test
    void dashMovesThePlayerAndHitsAMobOnce() {
        LivingEntity mob = mob(2.0, 0.0);
        assertEquals(InteractionResult.SUCCESS, use(ModItems.LEGENDARY_GALE_DAGGER));
        tick(1);
        // After one tick the player's x velocity must equal 1.58 × 1.05 = 1.659.
        assertEquals(1.58 * 1.05, player.getDeltaMovement().x, 1.0E-9);
        assertTrue(player.hasEffect(MobEffects.SPEED) && player.hasEffect(MobEffects.JUMP_BOOST));
        // The mob two blocks ahead drops from 20 to 10 health and is launched up 0.80 and forward.
        assertEquals(10.0F, mob.getHealth());
        assertEquals(0.80, mob.getDeltaMovement().y, 1.0E-6);
        assertTrue(mob.getDeltaMovement().x > 1.35);

        // The follow-up dash turns back through the mob, which the chain has hit already.
        tick(15);
        player.setLookAngle(new Vec3(-1.0, 0.0, 0.0));
        assertEquals(InteractionResult.SUCCESS, use(ModItems.LEGENDARY_GALE_DAGGER));
        // Sixteen ticks matches the dash length the legendary tooltip shows.
        tick(16);
        // The player has passed back through the mob, yet its health stays 10, so the chain hits
        // each mob once.
        assertTrue(player.position().x < mob.position().x);
        assertEquals(10.0F, mob.getHealth());
    }

    @Test
    void goldIsFasterForItsFirstFourTicks() {
        use(ModItems.GOLD_GALE_DAGGER);
        double previous = 0.0;
        for (int tick = 1; tick <= 5; tick++) {
            tick(1);
            double velocity = player.getDeltaMovement().x;
            // The entity tick slows the velocity to 0.6, and the dash keeps 18% of that.
            assertEquals(tick <= 4 ? 1.30 * 1.15 : 1.30, velocity - previous * 0.6 * 0.18, 1.0E-9);
            previous = velocity;
        }
    }

    @Test
    void throwHitsTheNearestMobNotOneBehindABlock() {
        LivingEntity far = mob(6.0, 0.0);
        // At z 0.2 this mob's box spans z -0.1 to 0.5, so it still sits on the +x line, two blocks
        // nearer than far.
        LivingEntity near = mob(4.0, 0.2);
        // The block fills x 10 to 11 and y 1 to 2, covering the stub eye height of 1.62, between
        // the player and hidden.
        level.setBlock(new BlockPos(10, 1, 0));
        LivingEntity hidden = mob(12.0, 0.0);
        player.setShiftKeyDown(true);

        assertEquals(InteractionResult.SUCCESS, use(ModItems.IRON_GALE_DAGGER));
        // Only the nearest mob is hit: 20 − 6.5 − 2 = 11.5 health.
        assertEquals(20.0F - 6.5F - 2.0F, near.getHealth());
        assertEquals(1.3, near.getDeltaMovement().x, 1.0E-6);
        assertTrue(near.hasEffect(MobEffects.SLOWNESS));
        assertEquals(20.0F, far.getHealth());

        // The item cooldown is half the tier's 80 ticks.
        assertEquals(InteractionResult.FAIL, use(ModItems.IRON_GALE_DAGGER));
        tick(39);
        assertEquals(InteractionResult.FAIL, use(ModItems.IRON_GALE_DAGGER));
        tick(1);
        // By now near has drifted about 1.3 / 0.4 = 3.25 blocks to x ≈ 7.25, so this block at x 5
        // to 6 stands in front of all three mobs, and none of them loses health.
        level.setBlock(new BlockPos(5, 1, 0));
        assertEquals(InteractionResult.SUCCESS, use(ModItems.IRON_GALE_DAGGER));
        assertEquals(20.0F, far.getHealth());
        assertEquals(20.0F, hidden.getHealth());
    }

    @Test
    void tooltipAndGlint() {
        List<String> lines = new ArrayList<>();
        ItemStack legendary = new ItemStack(ModItems.LEGENDARY_GALE_DAGGER);
        ModItems.LEGENDARY_GALE_DAGGER.appendHoverText(legendary, null, null, line -> lines.add(line.toString()), null);
        assertEquals(List.of("Right-click: Dash (gray)", "Sneak + Right-click: Throw (aqua)", "Throw returns from blocks, hits, or 40 blocks (dark_aqua)",
                "Dash: 16 ticks (gray)", "Cooldown: 1s (gray)", "Fireproof (gold)", "Secret legendary weapon (light_purple)"), lines);
        // Only the legendary tier glints; diamond, the next tier down, does not.
        assertTrue(ModItems.LEGENDARY_GALE_DAGGER.isFoil(legendary));
        assertFalse(ModItems.DIAMOND_GALE_DAGGER.isFoil(new ItemStack(ModItems.DIAMOND_GALE_DAGGER)));
    }

    @Test
    void dashBlurDrawsBarsWhileDashing() {
        use(ModItems.LEGENDARY_GALE_DAGGER);
        tick(1);
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_ARGB);
        // The stub window is 320 by 180, the image's size, and one dash frame paints 16 bars.
        assertEquals(16, Console.renderHud(player, image).fills());
        // Bar opacity follows speed, capped at 110: a speed of 1.659 gives 25 + (int) 63.04 = 88.
        int alpha = Math.min(110, 25 + (int) (player.getDeltaMovement().length() * 38.0));
        // The left edge at mid-height carries the full alpha; the other two samples are fainter by
        // the amounts asserted.
        assertEquals(alpha, image.getRGB(0, 90) >>> 24);
        assertEquals(alpha - 66, image.getRGB(319 - 72, 90) >>> 24);
        assertEquals(alpha - 40, image.getRGB(160 + 24, 90) >>> 24);
    }

    @Test
    void dashBlurDrawsNothingWhenSlowWithoutSpeedOrWithoutADagger() {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_ARGB);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.LEGENDARY_GALE_DAGGER));
        // Fast, but with no dash yet there is no Speed effect, so nothing is drawn.
        player.setDeltaMovement(new Vec3(1.0, 0.0, 0.0));
        assertEquals(0, Console.renderHud(player, image).fills());

        use(ModItems.LEGENDARY_GALE_DAGGER);
        tick(1);
        // Dashing with Speed but moving only 0.59 is too slow to draw.
        player.setDeltaMovement(new Vec3(0.0, 0.0, 0.59));
        assertEquals(0, Console.renderHud(player, image).fills());

        player.setDeltaMovement(new Vec3(1.0, 0.0, 0.0));
        // Fast and dashing but with an empty hand, so nothing is drawn.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertEquals(0, Console.renderHud(player, image).fills());
    }

    @Test
    void serverStopForgetsTheCooldown() {
        use(ModItems.WOOD_GALE_DAGGER);
        // Fourteen ticks covers the wood dash and the eight ticks after it, so the next use meets
        // the cooldown.
        tick(14);
        assertEquals(InteractionResult.FAIL, use(ModItems.WOOD_GALE_DAGGER));
        // Stopping fires SERVER_STOPPING, and the use that follows succeeds at once.
        server.stopServer();
        assertEquals(InteractionResult.SUCCESS, use(ModItems.WOOD_GALE_DAGGER));
    }

    @Test
    void chainOfTwoThenCooldown() {
        assertEquals(InteractionResult.SUCCESS, use(ModItems.WOOD_GALE_DAGGER));
        tick(3);
        // A use while dashing fails with no message.
        assertEquals(InteractionResult.FAIL, use(ModItems.WOOD_GALE_DAGGER));
        assertEquals(List.of(), chat());
        // Six ticks in, the first dash is over, so the second dash of the chain starts.
        tick(3);
        assertEquals(InteractionResult.SUCCESS, use(ModItems.WOOD_GALE_DAGGER));
        // After the second dash a third use is refused with the cooldown message, so the chain
        // holds two dashes.
        tick(6);
        assertEquals(InteractionResult.FAIL, use(ModItems.WOOD_GALE_DAGGER));
        assertEquals(List.of("Cooling down... (red)"), chat());
    }

    @Test
    void windowRunsOutThenDashReadyOnceWhenTheCooldownEnds() {
        use(ModItems.WOOD_GALE_DAGGER);
        // Six ticks of dash plus eight more let the follow-up window lapse unused.
        tick(6 + 8);
        assertEquals(InteractionResult.FAIL, use(ModItems.WOOD_GALE_DAGGER));
        // After 119 more ticks there is still no ready message; it comes on the 120th.
        tick(119);
        assertEquals(List.of("Cooling down... (red)"), chat());
        tick(1);
        assertEquals(List.of("Cooling down... (red)", "Dash Ready (green)"), chat());
        assertEquals("experience_orb_pickup", level.sounds.get(level.sounds.size() - 1));
        // Forty more ticks add no message, so Dash Ready is announced once.
        tick(40);
        assertEquals(2, chat().size());
        assertEquals(InteractionResult.SUCCESS, use(ModItems.WOOD_GALE_DAGGER));
    }

    @Test
    void wallStopsTheDashAndEndsTheChain() {
        // The block fills x 3 to 4, and the player's box reaches 0.3 ahead of its centre, so its x
        // must stay below 2.7.
        level.setBlock(new BlockPos(3, 1, 0));
        use(ModItems.WOOD_GALE_DAGGER);
        tick(3);
        // Hitting the wall zeroes the velocity, and the next use meets the cooldown, so the chain
        // ended early.
        assertEquals(Vec3.ZERO, player.getDeltaMovement());
        assertTrue(player.position().x < 3.0 - 0.3);
        assertEquals(InteractionResult.FAIL, use(ModItems.WOOD_GALE_DAGGER));
        assertEquals(List.of("Cooling down... (red)"), chat());
    }
}
