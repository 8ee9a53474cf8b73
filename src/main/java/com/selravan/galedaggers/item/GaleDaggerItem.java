/*
 * Implements a tiered dagger item whose right-click starts a dash, or a throw while crouching. On
 * the server, use passes non-crouching players to DashManager with the item's tier and crouching
 * ones to performThrow. performThrow ray-casts up to 40 blocks, hits the nearest living entity on
 * that segment, draws the outbound and return paths with particles, and sets a cooldown. The tier
 * fixed at construction drives damage, knockback, cooldown, particle color, glint and tooltip
 * lines.
 */
package com.selravan.galedaggers.item;

import com.selravan.galedaggers.dash.DashManager;
import com.selravan.galedaggers.dash.DashTier;

import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class GaleDaggerItem extends Item {
	private final DashTier tier;

	public GaleDaggerItem(DashTier tier, Properties properties) {
		super(properties);
		this.tier = tier;
	}

	public DashTier tier() {
		return tier;
	}

	@Override
	public InteractionResult use(Level level, Player user, InteractionHand hand) {
		ItemStack stack = user.getItemInHand(hand);
		// The client reports success and stops here, so damage, particles and cooldowns are all
		// applied on the server.
		if (level.isClientSide()) return InteractionResult.SUCCESS;

		if (user instanceof ServerPlayer serverPlayer) {
			if (user.isCrouching()) {
				// Past the client check the level is a server level, so this cast holds.
				return performThrow((ServerLevel) level, serverPlayer, stack);
			}

			// A dash that DashManager refuses yields FAIL instead of SUCCESS.
			return DashManager.tryStartDash(serverPlayer, tier) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
		}

		return InteractionResult.PASS;
	}

	private InteractionResult performThrow(ServerLevel level, ServerPlayer user, ItemStack stack) {
		// The cooldown is only set at the end of a throw, so a throw during it does nothing.
		if (user.getCooldowns().isOnCooldown(stack)) return InteractionResult.FAIL;

		Vec3 start = user.getEyePosition();
		Vec3 direction = safeDirection(user.getLookAngle());
		Vec3 maxEnd = start.add(direction.scale(40.0));

		BlockHitResult blockHit = level.clip(new ClipContext(start, maxEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user));
		// Only block colliders end the throw and fluids are ignored. On a block hit the end is
		// pulled 0.2 blocks back toward the user, so the path stops in front of the face instead
		// of inside the block.
		Vec3 end = blockHit.getType() == HitResult.Type.MISS ? maxEnd : blockHit.getLocation().subtract(direction.scale(0.2));
		LivingEntity hitTarget = firstLivingHit(level, user, start, end);
		if (hitTarget != null) {
			// The path is cut short at 55% of the target's height; a 1.8-tall mob gives an end
			// about 0.99 above its feet.
			end = hitTarget.position().add(0.0, hitTarget.getBbHeight() * 0.55, 0.0);
			hitTarget.hurt(user.damageSources().playerAttack(user), tier.contactDamage() + 2.0F);
			// The direction is negated so the target is pushed along the throw, away from the
			// user.
			hitTarget.knockback(tier.knockback() + 0.3F, -direction.x, -direction.z);
			hitTarget.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 16, 0, true, true, true));
		}

		spawnThrowPath(level, start, end, tier, false);
		// The return path runs end to start; with returning set, its burst lands at from, which is
		// the same end point the outbound call bursts at.
		spawnThrowPath(level, end, start, tier, true);
		level.playSound(null, user.blockPosition(), SoundEvents.TRIDENT_THROW.value(), SoundSource.PLAYERS, 0.9F, 1.05F);
		level.playSound(null, user.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.75F, 1.15F);
		// The throw cooldown is half the tier's, floored at 8 ticks: 30 gives 15, while 10 gives 5
		// and is raised to 8.
		user.getCooldowns().addCooldown(stack, Math.max(8, tier.cooldownTicks() / 2));
		return InteractionResult.SUCCESS;
	}

	private LivingEntity firstLivingHit(ServerLevel level, ServerPlayer thrower, Vec3 start, Vec3 end) {
		// Broad phase: a box over the whole segment, padded by 0.65, collects live candidates
		// other than the thrower.
		AABB box = new AABB(start, end).inflate(0.65);
		List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, box, living -> living.isAlive() && living != thrower)
			.stream()
			.sorted(Comparator.comparingDouble(e -> e.position().distanceToSqr(start)))
			.toList();
		// Candidates are checked nearest-to-start first, so the first whose box, padded by 0.35,
		// the segment crosses is the one hit; null when none is crossed.
		for (LivingEntity target : entities) {
			AABB inflated = target.getBoundingBox().inflate(0.35);
			if (inflated.clip(start, end).isPresent()) return target;
		}
		return null;
	}

	private void spawnThrowPath(ServerLevel level, Vec3 from, Vec3 to, DashTier tier, boolean returning) {
		Vec3 delta = to.subtract(from);
		// Length is floored at 0.1 so a zero-length path still yields a usable step count.
		double length = Math.max(0.1, delta.length());
		delta.normalize();
		// Two or more steps per block, at least 6: a 10-block path gives ceil(22) = 22 steps, so
		// 23 dust points and 12 clouds.
		int steps = Math.max(6, (int) Math.ceil(length * 2.2));
		DustParticleOptions dust = dustFor(tier);

		for (int i = 0; i <= steps; i++) {
			double t = i / (double) steps;
			// t runs from 0 to 1 inclusive, so delta.scale(t) walks the full from-to vector,
			// covering both endpoints.
			Vec3 pos = from.add(delta.scale(t));
			level.sendParticles(dust, pos.x, pos.y, pos.z, 1, 0.02, 0.02, 0.02, 0.0);
			if (i % 2 == 0) level.sendParticles(ParticleTypes.CLOUD, pos.x, pos.y, pos.z, 1, 0.01, 0.01, 0.01, 0.0);
		}

		Vec3 mid = from.add(delta.scale(0.5));
		level.sendParticles(ParticleTypes.SWEEP_ATTACK, mid.x, mid.y, mid.z, 1, 0.0, 0.0, 0.0, 0.0);
		if (returning) {
			level.sendParticles(dust, from.x, from.y, from.z, 8, 0.18, 0.18, 0.18, 0.01);
		} else {
			level.sendParticles(dust, to.x, to.y, to.z, 8, 0.18, 0.18, 0.18, 0.01);
		}
	}

	private DustParticleOptions dustFor(DashTier tier) {
		// The switch has no default, so it compiles only while it names every DashTier constant.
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

	private Vec3 safeDirection(Vec3 input) {
		// A near-zero look vector falls back to +Z so the ray and knockback still get a unit
		// direction.
		if (input.lengthSqr() < 1.0E-5) return new Vec3(0.0, 0.0, 1.0);
		return input.normalize();
	}

	@Override
	public boolean isFoil(ItemStack stack) {
		// Secret tiers always show the enchantment glint.
		return this.tier.secret() || super.isFoil(stack);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay displayComponent, Consumer<Component> textConsumer, TooltipFlag type) {
		textConsumer.accept(Component.literal("Right-click: Dash").withStyle(ChatFormatting.GRAY));
		textConsumer.accept(Component.literal("Sneak + Right-click: Throw").withStyle(ChatFormatting.AQUA));
		textConsumer.accept(Component.literal("Throw returns from blocks, hits, or 40 blocks").withStyle(ChatFormatting.DARK_AQUA));
		textConsumer.accept(Component.literal("Dash: " + tier.dashTicks() + " ticks").withStyle(ChatFormatting.GRAY));
		textConsumer.accept(Component.literal("Cooldown: " + tier.cooldownSeconds() + "s").withStyle(ChatFormatting.GRAY));
		// These two tiers match the fireResistant properties set in ModItems.
		if (tier == DashTier.DIAMOND || tier == DashTier.LEGENDARY) textConsumer.accept(Component.literal("Fireproof").withStyle(ChatFormatting.GOLD));
		if (tier.secret()) textConsumer.accept(Component.literal("Secret legendary weapon").withStyle(ChatFormatting.LIGHT_PURPLE));
	}
}
