// Stand-in for Minecraft's DustParticleOptions: a dust particle of an RGB colour.
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    @Override
    public String toString() {
        return String.format("DUST #%06X", color);
    }
}
