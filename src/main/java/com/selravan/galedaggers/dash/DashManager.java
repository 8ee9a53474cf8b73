/*
 * Runs the server-side dash mechanic, keyed by player UUID. tryStartDash arms a dash, and an
 * end-of-tick loop over every online player then counts down cooldowns, moves dashing players and
 * ages the chain window. On each tick of a dash, the player's heading steers toward their look and
 * a ray is cast ahead; a block hit stops the dash, otherwise the player is pushed and living
 * entities in a swept box are hurt. A dash that runs its full length opens an 8-tick window for
 * one chained dash. A wall stop, the end of the second dash, or a window that expires unused all
 * start the tier cooldown.
 */
package com.selravan.galedaggers.dash;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class DashManager {
    /**
     * An entry is created on first access and is only ever dropped by the clear on server stop.
     */
    private static final Map<UUID, DashState> STATES = new ConcurrentHashMap<>();

    /**
     * The count includes the first dash, so one chain is at most two dashes.
     */
    private static final int MAX_CHAIN_COUNT = 2;
    /**
     * The number of ticks after a natural finish during which a chained dash may begin.
     */
    private static final int CHAIN_WINDOW_TICKS = 8;

    private DashManager() {
    }

    public static void register() {
        // Fires once at the end of every server tick, so each online player's state advances by
        // exactly one step per tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                tickPlayer(player);
            }
        });

        // The map is static, so without this clear, state from one server run would carry over
        // into the next one started in the same process.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> STATES.clear());
    }

    /**
     * Returns true only when a dash starts. It refuses while a dash is running, and it sends a red
     * chat message when neither a fresh nor a chained dash is allowed.
     */
    public static boolean tryStartDash(ServerPlayer player, DashTier tier) {
        DashState state = stateOf(player);

        if (state.isDashing()) {
            return false;
        }

        // A fresh dash needs the cooldown finished and no chain in progress; a chained dash needs
        // an open window and chainCount below 2. For example, after a first dash ends naturally,
        // chainCount is 1 and the window is 8, so chainDash is true while freshDash is false.
        boolean freshDash = state.cooldownTicksRemaining <= 0 && state.chainCount == 0;
        boolean chainDash = state.chainWindowTicksRemaining > 0 && state.chainCount < MAX_CHAIN_COUNT;

        if (!freshDash && !chainDash) {
            player.sendSystemMessage(Component.literal("Cooling down...").withStyle(ChatFormatting.RED));
            return false;
        }

        state.activeTier = tier;
        state.lastDirection = safeDirection(player.getLookAngle());
        state.dashTicksRemaining = tier.dashTicks();
        // Starting a dash uses up the window; finishDash later either reopens it or resets the
        // chain through beginCooldown.
        state.chainWindowTicksRemaining = 0;
        state.chainCount = chainDash ? state.chainCount + 1 : 1;

        // A chained dash keeps the hit set, so no entity is struck twice within the same two-dash
        // chain.
        if (!chainDash) {
            state.entitiesHitThisChain.clear();
        }

        ServerLevel level = player.level();
        // Passing null as the player sends the sound to everyone nearby, the dasher included.
        level.playSound(null, player.blockPosition(), SoundEvents.ENDER_DRAGON_FLAP, SoundSource.PLAYERS, 0.7F, 1.15F);
        level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.95F, 1.0F);
        level.playSound(null, player.blockPosition(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.PLAYERS, 0.85F, 0.75F);
        spawnStartBurst(level, player, tier);
        return true;
    }

    /**
     * Order matters here. The cooldown counts down and may announce readiness before the dash
     * step, and the chain window ages only on ticks when no dash is running.
     */
    private static void tickPlayer(ServerPlayer player) {
        DashState state = stateOf(player);

        if (state.cooldownTicksRemaining > 0) {
            state.cooldownTicksRemaining--;
        }

        // readySoundPending is set only by beginCooldown, so the ready message and chime play once
        // per cooldown, on the tick the countdown reaches zero.
        if (state.cooldownTicksRemaining == 0 && state.readySoundPending) {
            state.readySoundPending = false;
            player.sendSystemMessage(Component.literal("Dash Ready").withStyle(ChatFormatting.GREEN));
            player.level().playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.65F, 1.65F);
        }

        if (state.isDashing()) {
            tickDash(player, state);
            return;
        }

        if (state.chainWindowTicksRemaining > 0) {
            state.chainWindowTicksRemaining--;

            // A window that runs out without a second dash closes the chain and starts the
            // cooldown.
            if (state.chainWindowTicksRemaining == 0 && state.chainCount > 0) {
                state.beginCooldown();
            }
        }
    }

    private static void tickDash(ServerPlayer player, DashState state) {
        DashTier tier = state.activeTier;
        // A dash with no tier is aborted through resetChain alone, so no cooldown follows.
        if (tier == null) {
            state.dashTicksRemaining = 0;
            state.resetChain();
            return;
        }

        Vec3 currentLook = safeDirection(player.getLookAngle());
        // Steering blends 35% of the previous heading with 65% of the current look, so turns take
        // effect over several ticks. For example, a heading of (0,0,1) and a look of (1,0,0) give
        // (0.65,0,0.35), which normalises to about (0.88,0,0.47).
        Vec3 direction = safeDirection(state.lastDirection.scale(0.35).add(currentLook.scale(0.65)));
        state.lastDirection = direction;

        double speed = tier.speedPerTick();

        // GOLD gets 15% more speed for its first four ticks: with dashTicks 12, that is while the
        // remaining count is 12, 11, 10 or 9, giving 1.30 × 1.15 = 1.495.
        if (tier == DashTier.GOLD && state.dashTicksRemaining >= tier.dashTicks() - 3) {
            speed *= 1.15;
        }

        // LEGENDARY always gets the bonus, giving 1.58 × 1.05 ≈ 1.66 blocks per tick.
        if (tier == DashTier.LEGENDARY) {
            speed *= 1.05;
        }

        Vec3 eyePos = player.getEyePosition();
        // The ray starts at the eyes and reaches 0.45 blocks beyond this tick's travel, so a wall
        // just ahead ends the dash before the player is pushed into it.
        Vec3 traceEnd = eyePos.add(direction.scale(speed + 0.45));
        BlockHitResult hit = player.level().clip(new ClipContext(
                eyePos,
                traceEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));

        // Any block hit stops the player dead, clears fall distance and ends the dash as
        // unnatural, which always goes straight to cooldown.
        if (hit.getType() != HitResult.Type.MISS) {
            player.setDeltaMovement(Vec3.ZERO);
            player.hurtMarked = true;
            player.resetFallDistance();
            spawnImpact(player.level(), hit.getLocation(), tier, true);
            finishDash(player, state, false);
            return;
        }

        // Only an upward heading earns extra lift, 12% of its y component. For example, y = 0.5 at
        // speed 1.0 adds 0.06 to the 0.5 already in the heading; a downward heading adds nothing.
        Vec3 dashVelocity = direction.scale(speed).add(0.0, Math.max(0.0, direction.y) * 0.12, 0.0);
        // Only 18% of the existing momentum is kept, so the dash mostly replaces prior motion.
        // Setting hurtMarked makes the server push the new velocity to the client.
        player.setDeltaMovement(player.getDeltaMovement().scale(0.18).add(dashVelocity));
        player.hurtMarked = true;
        player.resetFallDistance();

        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 6, 1, true, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 6, 0, true, false, false));

        spawnTravelParticles(player.level(), player, direction, tier);
        damageTargets(player, state, tier, direction);

        // The decrement comes after movement and damage, so a 6-tick tier moves and hits on six
        // separate ticks.
        state.dashTicksRemaining--;
        if (state.dashTicksRemaining <= 0) {
            finishDash(player, state, true);
        }
    }

    /**
     * completedNaturally is false only for a wall stop, which forces cooldown even on the first
     * dash of a chain.
     */
    private static void finishDash(ServerPlayer player, DashState state, boolean completedNaturally) {
        DashTier tier = state.activeTier;
        state.dashTicksRemaining = 0;
        player.resetFallDistance();

        // After a natural first dash, chainCount is 1, so the window opens. After a natural second
        // dash, chainCount is 2, so the cooldown starts instead.
        if (completedNaturally && state.chainCount < MAX_CHAIN_COUNT) {
            state.chainWindowTicksRemaining = CHAIN_WINDOW_TICKS;
        } else {
            state.beginCooldown();
        }

        // Only LEGENDARY gets a closing burst at the player's feet, and only on a natural finish.
        if (tier != null && completedNaturally && tier == DashTier.LEGENDARY) {
            spawnImpact(player.level(), player.position(), tier, false);
        }
    }

    private static void damageTargets(ServerPlayer player, DashState state, DashTier tier, Vec3 direction) {
        // The box is the player's hitbox stretched 1.35 blocks along the heading, then grown on
        // every side by impactRadius, for example 0.65 for WOOD.
        AABB box = player.getBoundingBox().expandTowards(direction.scale(1.35)).inflate(tier.impactRadius());
        List<LivingEntity> targets = player.level().getEntitiesOfClass(
                LivingEntity.class,
                box,
                living -> living.isAlive() && living != player && !state.entitiesHitThisChain.contains(living.getId())
        );

        for (LivingEntity target : targets) {
            state.entitiesHitThisChain.add(target.getId());
            target.hurt(player.damageSources().playerAttack(player), tier.contactDamage());
            // knockback takes the direction the blow comes from, so the negated heading pushes
            // targets along the dash. On top of that, 0.4 of the horizontal heading and the tier's
            // verticalBoost are added.
            target.knockback(tier.knockback(), -direction.x, -direction.z);
            target.setDeltaMovement(target.getDeltaMovement().add(direction.x * 0.4, tier.verticalBoost(), direction.z * 0.4));

            player.level().sendParticles(ParticleTypes.SWEEP_ATTACK, target.getX(), target.getY() + 0.8, target.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
            player.level().sendParticles(ParticleTypes.CRIT, target.getX(), target.getY() + 1.0, target.getZ(), 10, 0.18, 0.18, 0.18, 0.02);
            spawnImpact(player.level(), target.position().add(0.0, 0.8, 0.0), tier, false);
        }
    }

    private static void spawnStartBurst(ServerLevel level, ServerPlayer player, DashTier tier) {
        level.sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY() + 0.9, player.getZ(), 12, 0.22, 0.30, 0.22, 0.03);
        level.sendParticles(ParticleTypes.SWEEP_ATTACK, player.getX(), player.getY() + 1.0, player.getZ(), 2, 0.12, 0.08, 0.12, 0.0);
        level.sendParticles(dustFor(tier), player.getX(), player.getY() + 1.0, player.getZ(), 10, 0.18, 0.18, 0.18, 0.01);
    }

    /**
     * Three dust motes orbit the heading on an ellipse, 0.28 across and 0.22 high, in the plane at
     * right angles to the heading; each mote trails 0.18 blocks further behind the one before it.
     */
    private static void spawnTravelParticles(ServerLevel level, ServerPlayer player, Vec3 direction, DashTier tier) {
        Vec3 pos = player.position().add(0.0, 0.9, 0.0);
        Vec3 up = new Vec3(0.0, 1.0, 0.0);
        Vec3 side = direction.cross(up);
        // When the heading points straight up or down, its cross product with up is zero, so the x
        // axis is used instead.
        if (side.lengthSqr() < 0.0001) {
            side = new Vec3(1.0, 0.0, 0.0);
        }
        side = side.normalize();
        // This second axis is at right angles to both the heading and side, completing the
        // ellipse's plane.
        Vec3 swirlUp = side.cross(direction).normalize();
        DustParticleOptions dust = dustFor(tier);

        for (int i = 0; i < 3; i++) {
            // 2 * PI / 3 radians is a third of a turn, so the three particles are 120 degrees
            // apart and rotate with tickCount.
            double angle = player.tickCount * 0.65 + i * (2.0 * Math.PI / 3.0);
            Vec3 ringOffset = side.scale(Math.cos(angle) * 0.28).add(swirlUp.scale(Math.sin(angle) * 0.22));
            Vec3 particlePos = pos.add(ringOffset).subtract(direction.scale(i * 0.18));
            level.sendParticles(dust, particlePos.x, particlePos.y, particlePos.z, 1, 0.0, 0.0, 0.0, 0.0);
        }

        Vec3 sweepPos = pos.add(direction.scale(0.9));
        level.sendParticles(ParticleTypes.SWEEP_ATTACK, sweepPos.x, sweepPos.y, sweepPos.z, 1, 0.0, 0.0, 0.0, 0.0);
        level.sendParticles(ParticleTypes.CLOUD, pos.x, pos.y, pos.z, 4, 0.12, 0.12, 0.12, 0.005);
    }

    private static void spawnImpact(ServerLevel level, Vec3 pos, DashTier tier, boolean wallImpact) {
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, pos.x, pos.y, pos.z, 1, 0.0, 0.0, 0.0, 0.0);
        // A wall impact gets more cloud particles and a lower-pitched bang than an entity or
        // finish impact.
        level.sendParticles(ParticleTypes.CLOUD, pos.x, pos.y, pos.z, wallImpact ? 18 : 10, 0.30, 0.30, 0.30, 0.04);
        level.sendParticles(dustFor(tier), pos.x, pos.y, pos.z, 18, 0.30, 0.20, 0.30, 0.02);
        level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 0.55F, wallImpact ? 0.9F : 1.2F);
    }

    private static DustParticleOptions dustFor(DashTier tier) {
        // The switch expression names every tier with no default, so adding a tier will not
        // compile until it is given a colour.
        int color = switch (tier) {
            case WOOD -> 0x8C5C2E;
            case STONE -> 0x4D4D54;
            case IRON -> 0xC8C8D1;
            case GOLD -> 0xFFD43A;
            case DIAMOND -> 0x40F2FF;
            case LEGENDARY -> 0xE65CFF;
        };
        return new DustParticleOptions(color, 1.0F);
    }

    /**
     * Falls back to +Z for a near-zero vector, so callers always get a unit-length heading.
     */
    private static Vec3 safeDirection(Vec3 input) {
        if (input.lengthSqr() < 1.0E-5) {
            return new Vec3(0.0, 0.0, 1.0);
        }
        return input.normalize();
    }

    private static DashState stateOf(ServerPlayer player) {
        return STATES.computeIfAbsent(player.getUUID(), ignored -> new DashState());
    }
}
