/*
 * Adds melee extras and a low-health defence to a sword item, all decided on the server. Every hit
 * in hurtEnemy knocks the target back and shows particles, and undead targets also take extra
 * magic damage. When the stack's divine cooldown has passed, the hit also runs
 * triggerDivineJudgment: a large magic hit, knockback around the target and buffs for the player.
 * inventoryTick grants Guardian's Resolve once the holder's health drops below 30 percent while
 * the stack is in the main hand. The two abilities keep separate cooldown end ticks in the stack's
 * custom data, read through the copying getNbt and written back by saveNbt.
 */
package com.raltavia.ancientecho.item.custom;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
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
import net.minecraft.world.phys.Vec3;

/**
 * Keeps no per-instance state; the cooldowns live on each stack, so separate copies of the sword
 * recharge on their own.
 */
public class DurandalItem extends Item {

    /**
     * Horizontal multiplier applied to a unit direction; each push call sets the vertical part on
     * its own.
     */
    private static final double KNOCKBACK_STRENGTH = 2.0;
    private static final long DIVINE_COOLDOWN = 400L;   // 20 seconds between divine judgments
    private static final long GUARDIAN_COOLDOWN = 1200L; // 60 seconds between guardian's resolve
    /**
     * Both keys hold an absolute game tick; a missing key reads as 0, which leaves the ability
     * ready.
     */
    private static final String KEY_DIVINE_CD = "durandal_divine_cd";
    private static final String KEY_GUARDIAN_CD = "durandal_guardian_cd";

    public DurandalItem(ToolMaterial material, Item.Properties settings) {
        // -2.4 is the attack speed modifier, passed to the material's sword properties together
        // with the damage.
        super(material.applySwordProperties(settings, 11f, -2.4f));
    }

    @Override
    public InteractionResult use(Level world, Player player, InteractionHand hand) {
        // Right-click is passed on, so only hits and the held-item tick carry abilities.
        return InteractionResult.PASS;
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Client-side calls skip every extra; knockback, bonus damage and cooldown writes happen
        // only on the server.
        if (attacker.level().isClientSide()) {
            super.hurtEnemy(stack, target, attacker);
            return;
        }

        Level world = attacker.level();

        // Undead bonus: 2.75 extra (total 25% bonus on 11 base attack damage)
        // Durandal bane of undead
        if (target.typeHolder().is(EntityTypeTags.UNDEAD)) {
            // This is a separate magic damage on top of the sword hit. 2.75 is 25% of the 11 set
            // in the constructor, so change both together. Ending the sword hit's invulnerability
            // first lets it land whole.
            target.invulnerableTime = 0;
            target.hurt(world.damageSources().magic(), 2.75f);
            // Only player attackers get the overlay text, though any attacker triggers the bonus
            // damage.
            if (attacker instanceof Player player) {
                player.sendOverlayMessage(Component.literal("§e§lDurandal smites the undead!"));
            }
        }

        // Knockback
        Vec3 playerPos = attacker.position();
        Vec3 targetPos = target.position();
        // The direction runs from attacker to target, so the target is driven away from the
        // wielder; only x and z are used, plus a fixed 0.4 lift, and two entities on the same spot
        // give a zero vector and just the lift.
        Vec3 dir = targetPos.subtract(playerPos).normalize();
        target.push(dir.x * KNOCKBACK_STRENGTH, 0.4, dir.z * KNOCKBACK_STRENGTH);
        // Marking the target makes its new velocity reach clients straight away.
        target.hurtMarked = true;

        // Subtle hit particles
        if (world instanceof ServerLevel sw) {
            // These particles go to all nearby clients; the totem burst below is sent to the
            // attacking player alone.
            sw.sendParticles(ParticleTypes.ENCHANT,
                    target.getX(), target.getY() + 1.0, target.getZ(),
                    20, 0.5, 0.5, 0.5, 0.3);
            sw.sendParticles(ParticleTypes.END_ROD,
                    target.getX(), target.getY() + 1.0, target.getZ(),
                    10, 0.4, 0.4, 0.4, 0.1);

            if (attacker instanceof ServerPlayer sp) {
                sw.sendParticles(sp, ParticleTypes.TOTEM_OF_UNDYING, true, false,
                        target.getX(), target.getY() + 1.0, target.getZ(),
                        15, 0.4, 0.5, 0.4, 0.2);
            }
        }

        // Divine Judgment - on every hit, checked against cooldown
        if (attacker instanceof Player player && world instanceof ServerLevel sw) {
            // A judgment needs both a player attacker and a server level; other attackers still
            // get knockback and particles but never trigger or spend the cooldown.
            CompoundTag nbt = getNbt(stack);
            long now = world.getGameTime();

            // With >= the ability may fire on the very tick the stored end is reached: a judgment
            // at tick 1000 stores 1400, and a hit at tick 1400 or later fires again.
            if (now >= nbt.getLongOr(KEY_DIVINE_CD, 0L)) {
                nbt.putLong(KEY_DIVINE_CD, now + DIVINE_COOLDOWN);
                // Saved before the judgment runs, because getNbt handed back a copy.
                saveNbt(stack, nbt);
                triggerDivineJudgment(sw, world, player, target);
            }
        }

        super.hurtEnemy(stack, target, attacker);
    }

    private void triggerDivineJudgment(ServerLevel sw, Level world, Player player, LivingEntity target) {
        // Sounds
        world.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BELL_BLOCK, SoundSource.PLAYERS, 1.5F, 1.2F);
        // The bell plays at the player, while the strike and explosion sounds play at the target,
        // at raised pitch.
        world.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 1.0F, 1.5F);
        world.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1.0F, 1.8F);

        // White flash
        sw.sendParticles(ColorParticleOption.create(ParticleTypes.FLASH, 1F, 1F, 1F),
                target.getX(), target.getY() + 1.0, target.getZ(), 1, 0, 0, 0, 0);

        // Initial burst on the enemy
        sw.sendParticles(ParticleTypes.FIREWORK, target.getX(), target.getY() + 1.0, target.getZ(), 100, 2.0, 1.0, 2.0, 0.25);
        // Broadcast to nearby clients; the block below sends a second set to the player alone,
        // with the ray and the ring added.
        sw.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, target.getX(), target.getY() + 1.0, target.getZ(), 80, 1.5, 1.0, 1.5, 0.3);
        sw.sendParticles(ParticleTypes.END_ROD, target.getX(), target.getY() + 1.0, target.getZ(), 50, 1.0, 1.5, 1.0, 0.15);

        // Particles sent directly to the player
        if (player instanceof ServerPlayer sp) {
            // White flash at the enemy
            sw.sendParticles(sp, ColorParticleOption.create(ParticleTypes.FLASH, 1F, 1F, 1F), true, false,
                    target.getX(), target.getY() + 1.0, target.getZ(), 1, 0, 0, 0, 0);

            // Shower burst on enemy
            sw.sendParticles(sp, ParticleTypes.FIREWORK, true, false,
                    target.getX(), target.getY() + 1.0, target.getZ(), 100, 2.0, 1.0, 2.0, 0.25);
            sw.sendParticles(sp, ParticleTypes.TOTEM_OF_UNDYING, true, false,
                    target.getX(), target.getY() + 1.0, target.getZ(), 80, 1.5, 1.0, 1.5, 0.3);

            // God's presence: a sky ray of light descending from above
            for (double y = target.getY() + 20.0; y > target.getY(); y -= 0.5) {
                // The ray starts 20 blocks above the target and steps down 0.5 at a time until it
                // reaches the target's feet, about 40 emissions.
                sw.sendParticles(sp, ParticleTypes.END_ROD, true, false,
                        target.getX(), y, target.getZ(), 3, 0.3, 0.0, 0.3, 0.03);
            }

            // Golden ring of enchant particles around the player
            for (int i = 0; i < 36; i++) {
                // 36 points at 10-degree steps form a full ring of radius 2.5 around the player's
                // feet.
                double angle = Math.toRadians(i * 10);
                double rx = player.getX() + Math.cos(angle) * 2.5;
                double rz = player.getZ() + Math.sin(angle) * 2.5;
                sw.sendParticles(sp, ParticleTypes.ENCHANT, true, false,
                        rx, player.getY() + 0.1, rz, 3, 0.05, 0.2, 0.05, 0.2);
            }
            // Totem burst at the player's body
            sw.sendParticles(sp, ParticleTypes.TOTEM_OF_UNDYING, true, false,
                    player.getX(), player.getY() + 1.0, player.getZ(), 30, 0.5, 0.8, 0.5, 0.2);
        }

        // God's wrath - 20 magic damage (10 hearts), whole after the hits' invulnerability ends
        target.invulnerableTime = 0;
        target.hurt(world.damageSources().magic(), 20.0f);
        // Slowness IV for 20 ticks (1 second), with its particles hidden, briefly pins the target
        // after the blow.
        target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 20, 3, false, false));

        // Knockback all enemies nearby
        world.getEntitiesOfClass(LivingEntity.class,
                target.getBoundingBox().inflate(5.0),
                e -> e != player && e.isAlive())
                .forEach(nearby -> {
                    // The box around the target also holds the target itself, whose direction is
                    // zero, so it gets only the 0.5 lift while the others are pushed outward at
                    // 1.8.
                    Vec3 kbDir = nearby.position().subtract(target.position()).normalize();
                    nearby.push(kbDir.x * 1.8, 0.5, kbDir.z * 1.8);
                    nearby.hurtMarked = true;
                });

        // Blessing on the player
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 1));
        player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 100, 0));

        player.sendOverlayMessage(Component.literal("§e§l⚔ Divine Judgment! ⚔"));
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel world, Entity entity, EquipmentSlot slot) {
        // Only a player's main-hand stack is checked; swapping these two guards would not change
        // the result.
        if (slot != EquipmentSlot.MAINHAND) return;
        if (!(entity instanceof Player player)) return;

        CompoundTag nbt = getNbt(stack);
        long now = world.getGameTime();
        float maxHealth = player.getMaxHealth();
        // Guards the division below, which would otherwise give an infinite or meaningless ratio.
        if (maxHealth <= 0.0f) return;
        // 6 of 20 health gives 0.3, which does not trigger; 5 of 20 gives 0.25, which does.
        float ratio = player.getHealth() / maxHealth;

        // Guardian's Resolve - below 30% HP, 60s cooldown
        if (ratio < 0.3f && now > nbt.getLongOr(KEY_GUARDIAN_CD, 0L)) {
            // The check above uses a strict >, so with a stored end of 2200 the next activation
            // can come at tick 2201 at the earliest, 1200 ticks (60 seconds) after this one.
            nbt.putLong(KEY_GUARDIAN_CD, now + GUARDIAN_COOLDOWN);
            saveNbt(stack, nbt);

            player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 160, 1));
            player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 100, 0));

            // This burst goes to all nearby clients; it is repeated below for the player alone,
            // with a 24-point ring of radius 1.5 at 15-degree steps.
            world.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1.0, player.getZ(), 60, 0.6, 1.2, 0.6, 0.3);
            if (player instanceof ServerPlayer sp) {
                world.sendParticles(sp, ParticleTypes.TOTEM_OF_UNDYING, true, false,
                        player.getX(), player.getY() + 1.0, player.getZ(), 60, 0.6, 1.2, 0.6, 0.3);
                for (int i = 0; i < 24; i++) {
                    double angle = Math.toRadians(i * 15);
                    world.sendParticles(sp, ParticleTypes.END_ROD, true, false,
                            player.getX() + Math.cos(angle) * 1.5, player.getY() + 0.5,
                            player.getZ() + Math.sin(angle) * 1.5, 2, 0.05, 0.3, 0.05, 0.05);
                }
            }
            world.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 0.8F, 1.2F);
            player.sendOverlayMessage(Component.literal("§e§l⚔ Guardian's Resolve activated! ⚔"));
        }
    }

    private CompoundTag getNbt(ItemStack stack) {
        // Returns a copy of the custom data; a stack without any gives an empty tag, so both
        // cooldowns read as 0 and are ready.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private void saveNbt(ItemStack stack, CompoundTag nbt) {
        // Overwrites the whole component, so the tag must carry both cooldown keys, as a tag taken
        // from getNbt does.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        // Fixed tooltip text that does not reflect either cooldown's current state.
        tooltip.accept(Component.literal("§8\"God grant it fall not into pagan hands.\""));
        tooltip.accept(Component.literal("§e: Roland, Chanson de Roland"));
        tooltip.accept(Component.literal("§7Indestructible · §e+25% undead · §7Knockback every hit"));
        tooltip.accept(Component.literal("§eLeft-click: triggers Divine Judgment every 20s automatically"));
        tooltip.accept(Component.literal("§7Passive: Guardian's Resolve below 30% HP"));
    }
}
