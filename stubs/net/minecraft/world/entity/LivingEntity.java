// Stand-in for Minecraft's LivingEntity: a 0.6 x 1.8 body that moves, takes damage and has effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LivingEntity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final Map<MobEffects, MobEffectInstance> effects = new EnumMap<>(MobEffects.class);
    private Vec3 position;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Vec3 lookAngle = new Vec3(1.0, 0.0, 0.0);
    /**
     * Every entity starts at 20 health here; in the game, health comes from the max-health
     * attribute of the entity's type.
     */
    private float health = 20.0F;
    private double fallDistance;
    public boolean hurtMarked;
    public int tickCount;

    public LivingEntity(Vec3 position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(position.x), (int) Math.floor(position.y), (int) Math.floor(position.z));
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public float getBbHeight() {
        return 1.8F;
    }

    public AABB getBoundingBox() {
        return new AABB(position.add(-0.3, 0.0, -0.3), position.add(0.3, getBbHeight(), 0.3));
    }

    public Vec3 getEyePosition() {
        return position.add(0.0, getBbHeight() * 0.9, 0.0);
    }

    public Vec3 getLookAngle() {
        return lookAngle;
    }

    public void setLookAngle(Vec3 lookAngle) {
        this.lookAngle = lookAngle.normalize();
    }

    public float getHealth() {
        return health;
    }

    public boolean isAlive() {
        return health > 0.0F;
    }

    /**
     * Takes the full amount with no armour, invulnerability frames or death handling, unlike the
     * game's hurt, which also returns whether damage was dealt.
     */
    public void hurt(DamageSource source, float amount) {
        health = Math.max(0.0F, health - amount);
    }

    /** Pushes along (-x, -z) by the strength. */
    public void knockback(double strength, double x, double z) {
        // Adds the push to the whole velocity; the game first halves the horizontal velocity, may
        // lift y, and weakens the push by knockback resistance.
        deltaMovement = deltaMovement.add(new Vec3(-x, 0.0, -z).normalize().scale(strength));
    }

    public void addEffect(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
    }

    public boolean hasEffect(MobEffects effect) {
        return effects.containsKey(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public void resetFallDistance() {
        fallDistance = 0.0;
    }

    /** Moves by the velocity, which then slows; effects count down and run out. */
    public void tick() {
        tickCount++;
        // Moves through blocks with no collision or gravity, and every entity slows by the same
        // 0.6 a tick, on ground or in air.
        position = position.add(deltaMovement);
        fallDistance = deltaMovement.y < 0.0 ? fallDistance - deltaMovement.y : 0.0;
        deltaMovement = deltaMovement.scale(0.6);
        // Effects only count down here; none changes movement or jumping as it would in the game.
        effects.replaceAll((effect, instance) -> new MobEffectInstance(effect, instance.duration() - 1, instance.amplifier(),
                instance.ambient(), instance.visible(), instance.showIcon()));
        effects.values().removeIf(instance -> instance.duration() <= 0);
    }
}
