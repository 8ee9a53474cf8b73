// Stand-in for Minecraft's ParticleTypes: the plain particles the mod sends.
package net.minecraft.core.particles;

public enum ParticleTypes implements ParticleOptions {
    CLOUD,
    SWEEP_ATTACK,
    CRIT,
    EXPLOSION_EMITTER
}
