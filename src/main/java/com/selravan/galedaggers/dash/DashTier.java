/*
 * Holds the fixed tuning table for the six dash tiers, which DashManager reads on each dash tick.
 * Higher tiers dash longer and faster and cool down sooner: WOOD runs 6 ticks at 0.90 blocks per
 * tick with a 120-tick cooldown, while LEGENDARY runs 16 ticks at 1.58 with a 20-tick cooldown.
 * GOLD is the one dip: its contact damage of 6.0 and radius of 0.78 sit below IRON's 6.5 and 0.80.
 * Only LEGENDARY has the secret flag set.
 */
package com.selravan.galedaggers.dash;

import net.minecraft.ChatFormatting;

public enum DashTier {
    /**
     * The columns are id, dashTicks, cooldownTicks, speedPerTick, contactDamage, impactRadius,
     * knockback, verticalBoost, nameColor and secret.
     */
    WOOD("wood", 6, 120, 0.90, 4.0F, 0.65F, 0.90F, 0.45F, ChatFormatting.GOLD, false),
    STONE("stone", 8, 100, 1.02, 5.0F, 0.72F, 0.95F, 0.50F, ChatFormatting.DARK_GRAY, false),
    IRON("iron", 10, 80, 1.15, 6.5F, 0.80F, 1.00F, 0.55F, ChatFormatting.GRAY, false),
    GOLD("gold", 12, 60, 1.30, 6.0F, 0.78F, 1.10F, 0.55F, ChatFormatting.YELLOW, false),
    DIAMOND("diamond", 14, 40, 1.42, 8.0F, 0.90F, 1.15F, 0.65F, ChatFormatting.AQUA, false),
    LEGENDARY("legendary", 16, 20, 1.58, 10.0F, 1.10F, 1.35F, 0.80F, ChatFormatting.LIGHT_PURPLE, true);

    private final String id;
    private final int dashTicks;
    private final int cooldownTicks;
    /**
     * Distance covered without walls is roughly dashTicks × speedPerTick; for WOOD that is 6 ×
     * 0.90 = 5.4 blocks, before kept momentum and lift are counted.
     */
    private final double speedPerTick;
    private final float contactDamage;
    private final float impactRadius;
    private final float knockback;
    private final float verticalBoost;
    private final ChatFormatting nameColor;
    private final boolean secret;

    DashTier(String id, int dashTicks, int cooldownTicks, double speedPerTick, float contactDamage,
             float impactRadius, float knockback, float verticalBoost, ChatFormatting nameColor, boolean secret) {
        this.id = id;
        this.dashTicks = dashTicks;
        this.cooldownTicks = cooldownTicks;
        this.speedPerTick = speedPerTick;
        this.contactDamage = contactDamage;
        this.impactRadius = impactRadius;
        this.knockback = knockback;
        this.verticalBoost = verticalBoost;
        this.nameColor = nameColor;
        this.secret = secret;
    }

    public String id() {
        return id;
    }

    public int dashTicks() {
        return dashTicks;
    }

    public int cooldownTicks() {
        return cooldownTicks;
    }

    public double speedPerTick() {
        return speedPerTick;
    }

    public float contactDamage() {
        return contactDamage;
    }

    public float impactRadius() {
        return impactRadius;
    }

    public float knockback() {
        return knockback;
    }

    public float verticalBoost() {
        return verticalBoost;
    }

    public ChatFormatting nameColor() {
        return nameColor;
    }

    public boolean secret() {
        return secret;
    }

    /**
     * Integer division rounds down. Every listed tier divides evenly (120 gives 6, 20 gives 1),
     * but a tick count such as 30 would report 1.
     */
    public int cooldownSeconds() {
        return cooldownTicks / 20;
    }
}
