/*
 * Draws a client-side HUD overlay just before the chat layer. It shows while the local player
 * holds a GaleDaggerItem in the main hand, has Speed and is moving fast, and paints faint vertical
 * streaks down both screen edges plus a dimmer pair near the centre. The server dash applies a
 * short Speed effect on every dash tick, which is what usually triggers the overlay, but Speed
 * from any source works too.
 */
package com.selravan.galedaggers.client;

import com.selravan.galedaggers.GaleDaggersMod;
import com.selravan.galedaggers.item.GaleDaggerItem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

public class GaleDaggersClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        var id = Identifier.fromNamespaceAndPath(GaleDaggersMod.MOD_ID, "dash_blur");

        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT, id, (graphics, deltaTracker) -> {
            Minecraft minecraft = Minecraft.getInstance();
            LocalPlayer player = minecraft.player;

            if (player == null) return;

            ItemStack heldItem = player.getMainHandItem();
            if (!(heldItem.getItem() instanceof GaleDaggerItem)) return;

            // A squared length of 0.35 is about 0.59 blocks per tick, and comparing squares avoids
            // a square root.
            if (!player.hasEffect(MobEffects.SPEED) || player.getDeltaMovement().lengthSqr() < 0.35) return;

            int width = minecraft.getWindow().getGuiScaledWidth();
            int height = minecraft.getWindow().getGuiScaledHeight();
            // Alpha grows with speed and caps at 110 of 255. For example, speed 1.0 gives 25 + 38
            // = 63, while any speed from about 2.24 upward reaches the cap.
            int alpha = Math.min(110, 25 + (int) (player.getDeltaMovement().length() * 38.0));

            for (int i = 0; i < 7; i++) {
                int pad = i * 12;
                // Each pair of 4-pixel strips sits 12 pixels further inward and is 11 alpha
                // fainter. The clamp matters because at low speed, e.g. alpha 25 with i = 6, the
                // value would be -41, and shifting a negative number left by 24 sets the top byte
                // to a near-opaque alpha.
                int lineAlpha = Math.max(0, alpha - i * 11);
                int color = (lineAlpha << 24) | 0x00B8F5FF;

                graphics.fill(pad, 0, pad + 4, height, color);
                graphics.fill(width - pad - 4, 0, width - pad, height, color);
            }

            // The centre pair is 40 alpha dimmer, so at the minimum alpha of 25 it is fully
            // transparent.
            int centerAlpha = Math.max(0, alpha - 40);
            int centerColor = (centerAlpha << 24) | 0x00D6FBFF;
            graphics.fill(width / 2 - 28, 0, width / 2 - 24, height, centerColor);
            graphics.fill(width / 2 + 24, 0, width / 2 + 28, height, centerColor);
        });
    }
}
