/*
 * Implements a homing projectile launched along the owner's look direction at 1.2 blocks per tick.
 * Every tick counts toward a lifetime limit on both client and server. On the server it then
 * re-aims at the nearest living non-player within 24 blocks, tests its move for an entity hit,
 * advances and emits trail particles. A hit on a living entity other than the owner runs a layered
 * burst: sounds, particles, five lightning bolts, a block-breaking explosion and area damage. The
 * projectile then removes itself; block hits are ignored, so blocks don't stop it.
 */
package com.raltavia.ancientecho.entity;

import com.raltavia.ancientecho.item.custom.BrahmastraItem;

import java.util.Comparator;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BrahmastraProjectile extends Projectile {

	/**
	 * Weight of the unit vector toward the target that is added to the unit heading each tick;
	 * smaller values make the projectile turn more slowly.
	 */
	private static final double HOMING_STRENGTH = 0.25;
	/**
	 * Blocks per tick; the constructor and every steering step rescale the velocity to exactly
	 * this length.
	 */
	private static final double SPEED           = 1.2;
	private static final int    MAX_LIFE_TICKS  = 200; // 10 s safety timeout

	/**
	 * Counts ticks since spawn on whichever side runs tick; it is compared with MAX_LIFE_TICKS
	 * before any other work.
	 */
	private int lifeTicks = 0;

	public BrahmastraProjectile(EntityType<? extends BrahmastraProjectile> type, Level world) {
		super(type, world);
	}

	public BrahmastraProjectile(Level world, LivingEntity owner) {
		super(ModEntities.BRAHMASTRA_PROJECTILE, world);
		this.setOwner(owner);
		// Starts at the owner's X and Z but 0.1 below eye height, so it leaves from about face
		// level.
		this.setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
		// Normalizing before scaling makes the launch speed SPEED regardless of the look vector's
		// length.
		Vec3 look = owner.getLookAngle().normalize().scale(SPEED);
		this.setDeltaMovement(look.x, look.y, look.z);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public boolean isOnFire() {
		return false;
	}

	@Override
	public void tick() {
		super.tick();

		// Because of the pre-increment, the projectile survives 200 ticks and is discarded on the
		// 201st call. The check sits before the client return, so both sides time out.
		if (++lifeTicks > MAX_LIFE_TICKS) {
			this.discard();
			return;
		}

		// Steering, hit testing, movement and the trail all run on the server only.
		if (this.level().isClientSide()) return;

		LivingEntity target = this.findNearestTarget();
		if (target != null) {
			// Aims at half the target's bounding-box height rather than at its feet.
			Vec3 toTarget = target.position().add(0, target.getBbHeight() / 2.0, 0)
					.subtract(this.position()).normalize();
			Vec3 current = this.getDeltaMovement().normalize();
			// Example: heading (1,0,0) and target direction (0,1,0) sum to (1,0.25,0). Normalized
			// and scaled to 1.2, that gives about (1.164,0.291,0), a turn of roughly 14 degrees,
			// so it curves rather than snapping.
			Vec3 steered = current.add(toTarget.scale(HOMING_STRENGTH)).normalize().scale(SPEED);
			this.setDeltaMovement(steered);
		}

		// The base tick neither moves nor hit-tests, so this tick does both: a hit along this
		// tick's move goes to onHit, then the projectile moves by its delta movement.
		this.onHit(ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity));
		// A real hit makes onHitEntity discard the projectile; stopping here keeps a removed
		// entity from moving or leaving trail particles.
		if (this.isRemoved()) return;
		this.setPos(this.position().add(this.getDeltaMovement()));

		if (this.level() instanceof ServerLevel sw) {
			// Trail particles are sent to nearby players at the position just reached.
			sw.sendParticles(ParticleTypes.FIREWORK, getX(), getY(), getZ(), 8, 0.15, 0.15, 0.15, 0.05);
			sw.sendParticles(ParticleTypes.ENCHANT, getX(), getY(), getZ(), 5, 0.2, 0.2, 0.2, 0.1);
			sw.sendParticles(ParticleTypes.END_ROD, getX(), getY(), getZ(), 4, 0.1, 0.1, 0.1, 0.02);
			if (this.getOwner() instanceof ServerPlayer sp) {
				// This overload sends the totem sparkle to the owner's client alone.
				sw.sendParticles(sp, ParticleTypes.TOTEM_OF_UNDYING,
						true, false, getX(), getY(), getZ(), 6, 0.2, 0.2, 0.2, 0.1);
			}
		}
	}

	@Override
	protected void onHitEntity(EntityHitResult hitResult) {
		Entity hit = hitResult.getEntity();
		// Touching the owner or a non-living entity returns early, so the projectile keeps flying.
		if (hit == this.getOwner()) return;
		if (!(hit instanceof LivingEntity target)) return;

		Level world = this.level();
		// Everything below spawns entities or changes the world, so it runs only on the server.
		if (!(world instanceof ServerLevel sw)) return;

		// Null when the owner isn't a player: layer 3 is then skipped, and the area-damage filter
		// excludes no one.
		Player player = this.getOwner() instanceof Player pe ? pe : null;

		// ===== LAYER 1 — base sounds =====
		world.playSound(null, getX(), getY(), getZ(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.5f, 0.7f);
		world.playSound(null, getX(), getY(), getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1.5f, 0.8f);
		world.playSound(null, getX(), getY(), getZ(), SoundEvents.BELL_BLOCK, SoundSource.PLAYERS, 1.2f, 0.5f);

		// ===== LAYER 2 — omnidirectional explosion particle burst + white flash =====
		sw.sendParticles(ParticleTypes.FIREWORK, getX(), getY() + 1.0, getZ(),
				150, 2.5, 1.5, 2.5, 0.3);
		sw.sendParticles(ParticleTypes.END_ROD, getX(), getY() + 1.0, getZ(),
				80, 2.0, 1.5, 2.0, 0.2);
		sw.sendParticles(ColorParticleOption.create(ParticleTypes.FLASH, 1.0f, 1.0f, 1.0f),
				getX(), getY() + 1.0, getZ(), 1, 0, 0, 0, 0);

		// ===== LAYER 3 — impact effect, beam and ring, sent to the owning player =====
		if (player instanceof ServerPlayer sp) {
			BrahmastraItem.spawnImpact(sw, sp, getX(), getY(), getZ());
			// Vertical pillar
			for (double y = getY(); y < getY() + 8.0; y += 0.4) {
				sw.sendParticles(sp, ParticleTypes.END_ROD, true, false,
						getX(), y, getZ(), 3, 0.3, 0, 0.3, 0.05);
			}
			// Impact rune ring
			for (int i = 0; i < 24; i++) {
				// Twenty-four points 15 degrees apart close a full ring of radius 2.5 just above
				// the impact point.
				double angle = Math.toRadians(i * 15);
				sw.sendParticles(sp, ParticleTypes.ENCHANT, true, false,
						getX() + Math.cos(angle) * 2.5, getY() + 0.1, getZ() + Math.sin(angle) * 2.5,
						4, 0.1, 0.2, 0.1, 0.3);
			}
		}

		// ===== LAYER 4 — LIGHTNING BOLTS =====
		// Five vanilla lightning bolts scattered around the target
		BuiltInRegistries.ENTITY_TYPE
				.get(Identifier.withDefaultNamespace("lightning_bolt")).ifPresent(ref -> {
					// The lightning type is looked up by id in the entity registry; if the lookup
					// is empty, no bolts spawn.
					@SuppressWarnings("unchecked")
					EntityType<LightningBolt> lightningType = (EntityType<LightningBolt>) ref.value();
					for (int i = 0; i < 5; i++) {
						// Each offset lies in [-1, 1), so the bolts land in a 2-by-2 square
						// centred on the target at its feet height.
						double ox = (world.getRandom().nextDouble() - 0.5) * 2.0;
						double oz = (world.getRandom().nextDouble() - 0.5) * 2.0;
						LightningBolt bolt = new LightningBolt(lightningType, world);
						bolt.snapTo(target.getX() + ox, target.getY(), target.getZ() + oz);
						sw.addFreshEntity(bolt);
					}
				});

		// ===== LAYER 5 — block-breaking explosion (3.0 power) =====
		world.explode(null, world.damageSources().explosion(null, null),
				null, getX(), getY(), getZ(), 3.0f, false, Level.ExplosionInteraction.TNT);

		// ===== LAYER 6 — AoE damage + fire + poison + knockback within 8 blocks =====
		final double ix = getX(), iy = getY(), iz = getZ();
		// The box grows 8 blocks along each axis, so its corners reach farther than 8. The struck
		// target is included, and the impact position was copied into finals for the lambda.
		world.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(8.0),
						e -> e != player && e.isAlive())
				.forEach(mob -> {
					// Each entity takes 20 magic damage, burns for 0.4 s and gets Poison at
					// amplifier 1 for 100 ticks.
					mob.hurt(world.damageSources().magic(), 20.0f);
					mob.igniteForSeconds(0.4f);
					mob.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 1));
					// Knockback points away from the impact: the horizontal direction is scaled by
					// 2.2, plus a fixed 0.6 upward.
					Vec3 dir = mob.position().subtract(ix, iy, iz).normalize();
					mob.push(dir.x * 2.2, 0.6, dir.z * 2.2);
					// Flags the velocity change to be sent to clients so the push shows up.
					mob.hurtMarked = true;
				});

		// Removal comes last so every layer above still reads this projectile's position.
		this.discard();
	}

	@Override
	protected void onHit(HitResult hitResult) {
		// Only entity hits are forwarded; block hits and misses do nothing.
		if (hitResult.getType() == HitResult.Type.ENTITY) {
			this.onHitEntity((EntityHitResult) hitResult);
		}
	}

	/**
	 * Picks the closest living entity by squared distance inside a box grown 24 blocks each way,
	 * skipping the owner and every player. It returns null when none qualifies, and tick then
	 * leaves the heading unchanged.
	 */
	private LivingEntity findNearestTarget() {
		Entity owner = this.getOwner();
		return this.level()
				.getEntitiesOfClass(LivingEntity.class,
						this.getBoundingBox().inflate(24),
						e -> e != owner && e.isAlive() && !(e instanceof Player))
				.stream()
				.min(Comparator.comparingDouble(e -> e.distanceToSqr(this)))
				.orElse(null);
	}

}
