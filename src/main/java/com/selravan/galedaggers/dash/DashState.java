/*
 * Holds one player's mutable dash record, which DashManager reads and writes directly on the
 * server tick. A dash is active while dashTicksRemaining is positive. beginCooldown loads the
 * active tier's cooldown and arms the one-shot ready message, and resetChain then clears the
 * window, the chain count and the set of entity ids already hit.
 */
package com.selravan.galedaggers.dash;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.phys.Vec3;

public final class DashState {
    public DashTier activeTier;
    public Vec3 lastDirection = new Vec3(0.0, 0.0, 1.0);
    public int dashTicksRemaining = 0;
    public int cooldownTicksRemaining = 0;
    public int chainWindowTicksRemaining = 0;
    public int chainCount = 0;
    public boolean readySoundPending = false;
    public final Set<Integer> entitiesHitThisChain = new HashSet<>();

    public boolean isDashing() {
        return dashTicksRemaining > 0;
    }

    public void resetChain() {
        chainWindowTicksRemaining = 0;
        chainCount = 0;
        entitiesHitThisChain.clear();
    }

    public void beginCooldown() {
        if (activeTier != null) {
            cooldownTicksRemaining = activeTier.cooldownTicks();
            readySoundPending = true;
        }
        resetChain();
    }
}
