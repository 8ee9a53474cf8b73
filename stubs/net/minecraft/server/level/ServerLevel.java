// Stand-in for Minecraft's ServerLevel: solid unit blocks, entities, and the particles and sounds sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final Set<BlockPos> blocks = new HashSet<>();
    private final List<LivingEntity> entities = new ArrayList<>();
    /** Each particle sent, with how many; a run shows and clears it. */
    public final Map<String, Integer> particles = new LinkedHashMap<>();
    /** Each sound played, in order; a run shows and clears it. */
    public final List<String> sounds = new ArrayList<>();

    @Override
    public boolean isClientSide() {
        return false;
    }

    /**
     * Every block is a solid unit cube with no state; Minecraft's setBlock takes a block state and
     * update flags.
     */
    public void setBlock(BlockPos pos) {
        blocks.add(pos);
    }

    public void addFreshEntity(LivingEntity entity) {
        entities.add(entity);
    }

    public List<LivingEntity> getEntities() {
        return entities;
    }

    /** The nearest block the segment enters, or a MISS at its end. */
    public BlockHitResult clip(ClipContext context) {
        // Each block is tested as a full cube, and the ClipContext's block and fluid modes are
        // ignored; the game traces each block's own shape.
        Vec3 nearest = null;
        for (BlockPos pos : blocks) {
            Vec3 corner = new Vec3(pos.x(), pos.y(), pos.z());
            Optional<Vec3> hit = new AABB(corner, corner.add(1.0, 1.0, 1.0)).clip(context.from(), context.to());
            if (hit.isPresent() && (nearest == null || hit.get().distanceToSqr(context.from()) < nearest.distanceToSqr(context.from()))) {
                nearest = hit.get();
            }
        }
        return nearest == null ? new BlockHitResult(HitResult.Type.MISS, context.to()) : new BlockHitResult(HitResult.Type.BLOCK, nearest);
    }

    public <T extends LivingEntity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(box) && predicate.test(entity)).toList();
    }

    public void sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Only the particle's name and count are kept; position, spread and speed are ignored,
        // while the game sends them to nearby players.
        particles.merge(particle.toString(), count, Integer::sum);
    }

    public void playSound(Player source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playSound(source, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, category, volume, pitch);
    }

    public void playSound(Player source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        // Only the name is kept; position, volume, pitch and the source player are ignored, while
        // the game plays the sound to nearby players other than the source.
        sounds.add(sound.name());
    }
}
