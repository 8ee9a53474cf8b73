// Stand-in for Minecraft's Player: a living entity with hands, sneaking and item cooldowns.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean crouching;

    public Player(Vec3 position) {
        super(position);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public boolean isCrouching() {
        return crouching;
    }

    /**
     * Crouching changes at once; in the game, isCrouching follows the pose, which updates during
     * the player's tick.
     */
    public void setShiftKeyDown(boolean crouching) {
        this.crouching = crouching;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
