/*
 * Implements a sword whose whole state lives in the stack's custom-data tag. inventoryTick watches
 * the holder's swing flag each tick, and on each new main-hand swing it calls onSwing. onSwing
 * damages every living entity in a box around the player and, when no curse is running and the
 * cooldown has passed, marks the nearest one. inventoryTick then follows the marked entity by UUID
 * until it dies, is not found, or the window closes, and rewards or punishes the player with a
 * short or long cooldown. getNbt returns a copy, so every change must be written back with saveNbt
 * before other code reads the stack.
 */
package com.raltavia.ancientecho.item.custom;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * Tyrfing — cursed sword of King Angantyr.
 *
 * Swing: curses the nearest mob + harms all mobs within 8 blocks.
 * Kill cursed mob in 10s: Strength II + Speed buff, short cooldown.
 * Fail: Weakness II + magic damage, full cooldown.
 * Kills persisted in NBT.
 */
public class TyrfingItem extends Item {

    /**
     * Keys inside the stack's custom-data tag: flags are stored as ints 0 or 1, tick counts as
     * longs, and the target as a UUID string.
     */
    private static final String KEY_KILLS      = "tyrfing_kills";
    private static final String KEY_CURSE_END  = "tyrfing_curse_end";
    private static final String KEY_CURSE_ACTIVE = "tyrfing_curse_active";
    private static final String KEY_CD_END     = "tyrfing_cd_end";
    private static final String KEY_TARGET_UUID = "tyrfing_target";
    /**
     * Set to 1 once a curse is resolved, so the reward or penalty is applied at most once per
     * curse; onSwing resets it to 0 when it marks a new target.
     */
    private static final String KEY_HANDLED    = "tyrfing_handled";
    /**
     * Remembers whether the previous tick saw a swing, so a swing lasting several ticks triggers
     * onSwing only on its first tick.
     */
    private static final String KEY_SWINGING   = "tyrfing_swinging";

    private static final long CURSE_DURATION = 200L;  // 10 seconds
    private static final long FULL_COOLDOWN  = 300L;  // 15 seconds (after a failed curse)
    private static final long HALF_COOLDOWN  = 150L;  // 7.5 seconds (after a successful kill)
    /**
     * Half-width in blocks of the box grown around the player's bounding box; the box's corners
     * reach further than 8 blocks.
     */
    private static final double SCAN_RADIUS  = 8.0;

    public TyrfingItem(ToolMaterial material, Item.Properties settings) {
        // Adds 8 attack damage and -2.4 attack speed through the material's sword settings.
        super(material.applySwordProperties(settings, 8, -2.4f));
    }

    @Override
    public InteractionResult use(Level world, Player player, InteractionHand hand) {
        // No right-click mechanic — passthrough to default.
        return InteractionResult.PASS;
    }

    // ── inventoryTick — primary swing detection, checks every tick ───────────

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel world, Entity entity, EquipmentSlot slot) {
        // Only players get swing detection and curse tracking; other holders are ignored.
        if (!(entity instanceof Player player)) return;

        CompoundTag nbt = getNbt(stack);
        long now = world.getGameTime();

        // Swing detection: swinging transitions false→true = one complete swing (including miss)
        if (slot == EquipmentSlot.MAINHAND) {
            // Example: a swing starting at tick 500 turns the stored flag from 0 to 1 and runs
            // onSwing once; later ticks of the same swing see both flags true and do nothing; when
            // swinging stops the flag returns to 0, ready for the next swing.
            boolean isSwinging = player.swinging && player.swingTime > 0;
            boolean wasSwinging = nbt.getIntOr(KEY_SWINGING, 0) == 1;
            if (isSwinging && !wasSwinging) {
                nbt.putInt(KEY_SWINGING, 1);
                saveNbt(stack, nbt);
                onSwing(stack, player, world, now);
            } else if (!isSwinging && wasSwinging) {
                nbt.putInt(KEY_SWINGING, 0);
                saveNbt(stack, nbt);
            }
        }

        // Curse tracking (runs every tick while active)
        nbt = getNbt(stack);
        // The tag was re-read just above because onSwing may have saved a new curse, which the
        // earlier copy lacks. Nothing below runs unless a curse is live and still unresolved.
        if (nbt.getIntOr(KEY_CURSE_ACTIVE, 0) != 1) return;
        if (nbt.getIntOr(KEY_HANDLED, 0) == 1) return;

        // An empty or malformed stored UUID yields null, which leads straight to resolution.
        LivingEntity marked = findByUuid(world, nbt.getStringOr(KEY_TARGET_UUID, ""));
        // Resolve once the target is gone or the curse window has run out
        if (marked == null || !marked.isAlive() || now > nbt.getLongOr(KEY_CURSE_END, 0L)) {
            // Success means the target was dead or not found at or before the end tick. Example:
            // cursed at tick 1000, so the end is 1200; a death seen at 1150 sets the cooldown end
            // to 1300 with buffs, while reaching 1201 with the target alive sets it to 1501 with
            // the penalty.
            boolean inWindow = now <= nbt.getLongOr(KEY_CURSE_END, 0L);
            nbt = getNbt(stack);
            // The cleared active flag and the set handled flag are saved together with the new
            // cooldown end in either branch.
            nbt.putInt(KEY_CURSE_ACTIVE, 0);
            nbt.putInt(KEY_HANDLED, 1);
            if (inWindow) {
                nbt.putLong(KEY_CD_END, now + HALF_COOLDOWN);
                saveNbt(stack, nbt);
                // Amplifier 1 is level II and 100 ticks is five seconds; Speed uses amplifier 0,
                // level I.
                player.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 100, 1));
                player.addEffect(new MobEffectInstance(MobEffects.SPEED, 100, 0));
                player.sendOverlayMessage(Component.literal("§c§l⚔ Blood fed: Tyrfing rewards its wielder!"));
                world.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.7f, 1.5f);
            } else {
                nbt.putLong(KEY_CD_END, now + FULL_COOLDOWN);
                saveNbt(stack, nbt);
                // 8 damage is the four hearts named in the tooltip; Weakness II then lasts 160
                // ticks.
                player.hurt(world.damageSources().magic(), 8.0f);
                player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 160, 1));
                player.sendOverlayMessage(Component.literal("§4§lTyrfing's curse: you failed to draw blood!"));
                world.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.WITHER_DEATH, SoundSource.PLAYERS, 0.5f, 1.5f);
            }
            return;
        }

        // Fire cursed particle effect every 5 ticks while curse is active and mob is alive
        if (now % 5 == 0) {
            // Runs only on game ticks divisible by 5, four bursts per second while the target
            // lives.
            double mx = marked.getX(), my = marked.getY(), mz = marked.getZ();
            // Dark soul sparks at the cursed mob's center
            world.sendParticles(ParticleTypes.LARGE_SMOKE,
                    mx, my + 1.5, mz, 12, 0.4, 0.6, 0.4, 0.02);
            world.sendParticles(ParticleTypes.DAMAGE_INDICATOR,
                    mx, my + 2.0, mz, 8, 0.3, 0.3, 0.3, 0.1);
            // Also send directly to the wielder
            if (player instanceof ServerPlayer sp) {
                // Extra copies addressed to the wielder alone, sent in addition to the broadcast
                // ones above.
                world.sendParticles(sp, ParticleTypes.LARGE_SMOKE, true, false,
                        mx, my + 1.5, mz, 12, 0.4, 0.6, 0.4, 0.02);
                world.sendParticles(sp, ParticleTypes.DAMAGE_INDICATOR, true, false,
                        mx, my + 2.0, mz, 8, 0.3, 0.3, 0.3, 0.1);
                // Circular dark ring around the mob
                for (int i = 0; i < 8; i++) {
                    // Eight points 45 degrees apart on a circle of radius 1.2; at tick 1005,
                    // 1005*18 mod 360 is 90, so point 0 sits at 90 degrees and point 1 at 135.
                    double angle = Math.toRadians((now * 18 + i * 45) % 360);
                    world.sendParticles(sp, ParticleTypes.DAMAGE_INDICATOR, true, false,
                            mx + Math.cos(angle) * 1.2, my + 1.0, mz + Math.sin(angle) * 1.2,
                            1, 0.05, 0.1, 0.05, 0.02);
                }
            }
        }
    }

    /** Called on every swing detected in inventoryTick. Curses nearest + hits all nearby. */
    private void onSwing(ItemStack stack, Player player, ServerLevel world, long now) {
        // Both are read before anything changes: a running curse or a future cooldown end blocks a
        // new curse, and an unset cooldown end of 0 never blocks.
        CompoundTag nbt = getNbt(stack);
        boolean curseActive = nbt.getIntOr(KEY_CURSE_ACTIVE, 0) == 1;
        boolean onCooldown  = now < nbt.getLongOr(KEY_CD_END, 0L);

        // Every living entity except the wielder, other players included, whose bounding box meets
        // the grown box.
        List<LivingEntity> nearby = world.getEntitiesOfClass(
                LivingEntity.class,
                player.getBoundingBox().inflate(SCAN_RADIUS),
                e -> e != player && e.isAlive());

        // With nothing in range the swing changes no state, even when a curse could start.
        if (nearby.isEmpty()) return;

        LivingEntity nearest = nearby.stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(player)))
                .orElse(null);

        // Curse the nearest if no active curse and not on cooldown
        if (!curseActive && !onCooldown && nearest != null) {
            // Marking opens a 200-tick window and clears the handled flag so inventoryTick will
            // resolve this new curse.
            nbt.putString(KEY_TARGET_UUID, nearest.getStringUUID());
            nbt.putLong(KEY_CURSE_END, now + CURSE_DURATION);
            nbt.putInt(KEY_CURSE_ACTIVE, 1);
            nbt.putInt(KEY_HANDLED, 0);
            saveNbt(stack, nbt);
            // Both effects last 200 ticks, the same as the curse window; amplifier 1 makes
            // Slowness level II.
            nearest.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 200, 1));
            nearest.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0));
            world.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.WITHER_SPAWN, SoundSource.PLAYERS, 0.5f, 1.8f);
            player.sendOverlayMessage(Component.literal("§4§l⚔ Blood Curse: kill within 10 seconds!"));
            nbt = getNbt(stack); // re-read after save
        }

        // Hit all nearby mobs with magic damage
        String markedUuid = nbt.getStringOr(KEY_TARGET_UUID, "");
        // Read after any new curse is stored, so an entity cursed on this very swing also takes
        // the extra hit.
        boolean curseNowActive = nbt.getIntOr(KEY_CURSE_ACTIVE, 0) == 1;
        long curseEnd = nbt.getLongOr(KEY_CURSE_END, 0L);
        for (LivingEntity mob : nearby) {
            // Every entity in range, cursed or not, takes 6 magic damage.
            mob.hurt(world.damageSources().magic(), 6.0f);

            // Extra damage on the cursed target while the curse window is open
            boolean isMarked = curseNowActive && now <= curseEnd
                    && mob.getStringUUID().equals(markedUuid);
            // The bonus also needs the stored end tick not to have passed, so a curse past its end
            // but not yet resolved adds nothing.
            if (isMarked) {
                // Ends the 6-damage hit's invulnerability so the 10 lands whole.
                mob.invulnerableTime = 0;
                mob.hurt(world.damageSources().magic(), 10.0f);
                // Burst of dark particles on the cursed target
                world.sendParticles(ParticleTypes.LARGE_SMOKE,
                        mob.getX(), mob.getY() + 1.0, mob.getZ(),
                        30, 0.4, 0.6, 0.4, 0.05);
                world.sendParticles(ParticleTypes.DAMAGE_INDICATOR,
                        mob.getX(), mob.getY() + 1.0, mob.getZ(),
                        20, 0.5, 0.5, 0.5, 0.3);
                if (player instanceof ServerPlayer sp) {
                    world.sendParticles(sp, ParticleTypes.LARGE_SMOKE, true, false,
                            mob.getX(), mob.getY() + 1.0, mob.getZ(),
                            30, 0.4, 0.6, 0.4, 0.05);
                    world.sendParticles(sp, ParticleTypes.DAMAGE_INDICATOR, true, false,
                            mob.getX(), mob.getY() + 1.0, mob.getZ(),
                            20, 0.5, 0.5, 0.5, 0.3);
                }
            }
        }
    }

    /** Increments the kill count stored on the stack. */
    public static void onKill(ItemStack stack) {
        // Reads a copy, counts a missing key as 0, adds one and writes the whole tag back, keeping
        // the other keys.
        CompoundTag nbt = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        nbt.putInt(KEY_KILLS, nbt.getIntOr(KEY_KILLS, 0) + 1);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
    }

    /** Returns true if entity is the currently cursed target of this Tyrfing. */
    public static boolean isCursedTarget(ItemStack stack, LivingEntity entity) {
        // Checks only the active flag and the UUID, not the end tick, so the target counts as
        // cursed until inventoryTick resolves it.
        CompoundTag nbt = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return nbt.getIntOr(KEY_CURSE_ACTIVE, 0) == 1
                && entity.getStringUUID().equals(nbt.getStringOr(KEY_TARGET_UUID, ""));
    }

    private LivingEntity findByUuid(ServerLevel world, String uuid) {
        // The empty string is what getStringOr returns when no target was ever stored.
        if (uuid == null || uuid.isEmpty()) return null;
        try {
            // A malformed string makes UUID.fromString throw IllegalArgumentException, caught
            // below as null; an entity that is not found or is not living also gives null.
            Entity e = world.getEntity(UUID.fromString(uuid));
            return e instanceof LivingEntity le ? le : null;
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    // ── NBT helpers ──
    private CompoundTag getNbt(ItemStack stack) {
        // copyTag returns a copy, so edits reach the stack only through saveNbt.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private void saveNbt(ItemStack stack, CompoundTag nbt) {
        // Replaces the whole custom-data component with the given tag.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        CompoundTag nbt = getNbt(stack);
        tooltip.accept(Component.literal("§8\"It shall never miss a stroke; never rust;\""));
        tooltip.accept(Component.literal("§8\"and it shall always be the death of a man.\""));
        // Shows 0 until onKill has stored a count.
        tooltip.accept(Component.literal("§4Kills: " + nbt.getIntOr(KEY_KILLS, 0)));
        // The cast prints the radius as 8 rather than 8.0.
        tooltip.accept(Component.literal("§eLeft-click: curses nearest mob, harms all within " + (int)SCAN_RADIUS + " blocks"));
        tooltip.accept(Component.literal("§4Fail to kill cursed target in 10s: 4 hearts lost"));
    }
}
