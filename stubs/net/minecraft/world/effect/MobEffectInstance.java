// Stand-in for Minecraft's MobEffectInstance: an effect with its ticks left and level.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffects effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
    @Override
    public String toString() {
        return effect + " " + (amplifier + 1) + " (" + duration + " ticks)";
    }
}
