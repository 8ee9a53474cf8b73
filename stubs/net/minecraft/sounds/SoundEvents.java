// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    /**
     * Each sound is a bare name; Minecraft's sound events also carry an optional fixed range.
     */
    public static final SoundEvent ENDER_DRAGON_FLAP = new SoundEvent("ender_dragon_flap");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = new SoundEvent("player_attack_sweep");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = new SoundEvent("firework_rocket_launch");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent("experience_orb_pickup");
    public static final SoundEvent GENERIC_EXPLODE = new SoundEvent("generic_explode");
    public static final Holder<SoundEvent> TRIDENT_THROW = new Holder<>(new SoundEvent("trident_throw"));

    private SoundEvents() {
    }
}
