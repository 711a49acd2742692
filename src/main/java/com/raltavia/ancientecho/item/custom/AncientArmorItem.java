/*
 * Gives each wearable piece of three armor sets its own passive power, and adds set-bonus
 * abilities when all four armor slots hold pieces of the same set; the tick callback runs these
 * powers and the tooltip describes them. inventoryTick keeps only a player wearing the piece in
 * the slot that matches its armor type, then dispatches by set to a per-piece tick method. That
 * method calls the set's full-set method when wearingFullSet holds. Cooldowns, last-seen attacker
 * UUIDs and hit counters live in each stack's own custom-data tag, so every piece keeps separate
 * state. getNbt reads that tag as a copy and saveNbt writes it back. Timing uses world game time
 * in ticks, where 20 ticks make one second.
 */
package com.raltavia.ancientecho.item.custom;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * One class serves every piece of all three sets; the set and armor type passed to the constructor
 * choose which branch each tick and tooltip method takes.
 */
public class AncientArmorItem extends Item {

    /**
     * Custom-data key on the chestplate stack read by the Aegis reflect step; it is public so the
     * stored damage can be written from outside this class, while the code here only reads it and
     * resets it to zero.
     */
    public static final String AEGIS_LAST_DAMAGE_KEY = "aegis_last_damage";

    /**
     * Selects the family of powers; wearing compares this value, not the exact item, to decide
     * whether worn pieces form a full set.
     */
    public enum ArmorSet { ACHILLES, KAVACHA, AEGIS }
    
    /**
     * tickAegis calls this on an attacker's chest item to exempt Aegis wearers from reflected
     * damage.
     */
    public ArmorSet getArmorSet() {
        return this.set;
    }

    // All shared cooldowns stored in the item's own CustomData NBT — works on any stack.
    private final ArmorSet      set;

    private final ArmorMaterial material;
    /**
     * Decides the expected equipment slot, which per-piece branch runs in each tick method, and
     * which tooltip line is shown.
     */
    private final ArmorType     armorType;

    /**
     * Stores the set and armor type that every later tick and tooltip method switches on; the
     * material is kept alongside them.
     */
    public AncientArmorItem(ArmorMaterial material, ArmorType armorType,
                             ArmorSet set, Properties props) {
        super(props);
        this.material  = material;
        this.armorType = armorType;
        this.set       = set;
    }

    /**
     * Maps the armor type to the only slot in which its effects run, for example LEGGINGS to LEGS.
     */
    private EquipmentSlot getExpectedSlot() {
        return switch (armorType) {
            case HELMET     -> EquipmentSlot.HEAD;
            case CHESTPLATE -> EquipmentSlot.CHEST;
            case LEGGINGS   -> EquipmentSlot.LEGS;
            case BOOTS      -> EquipmentSlot.FEET;
            // Any other armor type yields null, which makes inventoryTick skip the piece entirely.
            default         -> null;
        };
    }


    /**
     * Receives the stack together with the slot it occupies; a piece carried anywhere other than
     * its own armor slot grants nothing, so a helmet in the hotbar does not retaliate.
     */
    @Override
    public void inventoryTick(ItemStack stack, ServerLevel world,
                               Entity entity, EquipmentSlot slot) {
        if (!(entity instanceof Player player)) return;
        

        EquipmentSlot expected = getExpectedSlot();
        // The null check covers armor types with no slot mapping; the equality check requires the
        // piece to be worn where it belongs.
        if (expected == null || slot != expected) return;
        // ── Passive effects ──────────────────────────────────
        switch (set) {
            case ACHILLES -> tickAchilles(stack, world, player);
            case KAVACHA  -> tickKavacha(stack, world, player);
            case AEGIS    -> tickAegis(stack, world, player);
        }
    }

    /**
     * Applies one Achilles piece's effect, then the full-set bonus; the same tag copy and time are
     * passed on, so a save made by the helmet branch is not overwritten by the set-bonus step.
     */
    private void tickAchilles(ItemStack stack, ServerLevel world, Player player) {
        CompoundTag nbt = getNbt(stack);
        long now = world.getGameTime();
        // ── Per-piece effects while equipped ──
        switch (armorType) {
            case HELMET -> {
                // Only retaliate if there's a new attacker
                var attacker = player.getLastHurtByMob();
                // getLastHurtByMob can stay set for many ticks after a hit, so the UUID and
                // cooldown stored below stop the same attacker from being punished every tick.
                if (attacker != null) {
                    String lastAttacker = nbt.getStringOr("achilles_last_attacker", "");
                    String currentAttackerUuid = attacker.getStringUUID();
                    long cooldown = nbt.getLongOr("achilles_attacker_cd", 0L);
                    
                    // Both conditions must hold: a UUID different from the stored one, and the
                    // cooldown passed. Example: attacker A hits at tick 1000, so A is stored with
                    // cooldown 1200. A never qualifies again while it stays the stored UUID, and a
                    // different attacker B qualifies only from tick 1200.
                    if (!currentAttackerUuid.equals(lastAttacker) && now >= cooldown) {
                        attacker.addEffect(new MobEffectInstance(
                            MobEffects.GLOWING, 100, 0, false, false));
                        attacker.hurt(world.damageSources().magic(), 20f); // 10 hearts
                        
                        // Remember this attacker for 10 seconds
                        nbt.putString("achilles_last_attacker", currentAttackerUuid);
                        nbt.putLong("achilles_attacker_cd", now + 200L); // 10 second cooldown
                        // Needed because getNbt returned a copy; without this write the attacker
                        // and cooldown would be lost before the next tick.
                        saveNbt(stack, nbt);
                    }
                }
            }
            case CHESTPLATE -> {
                // Resistance I
                if (now % 30 == 0) {
                    // Reapplied every 30 ticks with a 40-tick duration, so each new instance lands
                    // 10 ticks before the old one runs out and the effect never lapses; ambient is
                    // true and particles are hidden, and amplifier 0 means level I.
                    player.addEffect(new MobEffectInstance(
                        MobEffects.RESISTANCE, 40, 0, true, false));
                }
            }
            case LEGGINGS -> {
                // Speed + Jump Boost
                if (now % 30 == 0) {
                    // Speed and Jump Boost use the same 30-tick refresh and 40-tick duration
                    // pattern.
                    player.addEffect(new MobEffectInstance(
                        MobEffects.SPEED, 40, 0, true, false));
                    player.addEffect(new MobEffectInstance(
                        MobEffects.JUMP_BOOST, 40, 0, true, false));
                }
            }
            case BOOTS -> {
                // Slow Falling
                if (now % 30 == 0) {
                    player.addEffect(new MobEffectInstance(
                        MobEffects.SLOW_FALLING, 40, 0, true, false));
                }
            }
        }
        
        // ── Set bonus: "Wrath of Achilles" (full set) ──
        if (wearingFullSet(player)) {
            // Runs for every worn piece of a full set, but only the helmet and chestplate branches
            // of tickAchillesFullSet do anything, each with its own stack's tag.
            tickAchillesFullSet(stack, world, player, nbt, now);
        }
    }
    
    /**
     * Both abilities record their cooldown before applying effects, so each fires at most once per
     * cooldown even while its trigger condition keeps holding.
     */
    private void tickAchillesFullSet(ItemStack stack, ServerLevel world, Player player, CompoundTag nbt, long now) {
        // Wrath of Achilles: Massive debuffs on retaliation
        
        if (armorType == ArmorType.HELMET) {
            var attacker = player.getLastHurtByMob();
            if (attacker != null) {
                // These keys are separate from the per-piece retaliation keys, so the first new
                // attacker triggers both the piece retaliation and Wrath in the same tick, each
                // tracked independently.
                String lastAttacker = nbt.getStringOr("achilles_wrath_attacker", "");
                String currentAttackerUuid = attacker.getStringUUID();
                long cooldown = nbt.getLongOr("achilles_wrath_cd", 0L);
                
                if (!currentAttackerUuid.equals(lastAttacker) && now >= cooldown) {
                    // Remember this attacker for 10 seconds
                    nbt.putString("achilles_wrath_attacker", currentAttackerUuid);
                    nbt.putLong("achilles_wrath_cd", now + 200L); // 10 second cooldown
                    saveNbt(stack, nbt);
                    
                    // Apply massive debuffs
                    attacker.addEffect(new MobEffectInstance(
                        MobEffects.SLOWNESS, 300, 2, false, true));    // Slow III for 15 seconds
                    attacker.addEffect(new MobEffectInstance(
                        MobEffects.WEAKNESS, 300, 1, false, true));    // Weakness II for 15 seconds
                    attacker.addEffect(new MobEffectInstance(
                        MobEffects.MINING_FATIGUE, 300, 1, false, true)); // Mining Fatigue II for 15 seconds
                    attacker.addEffect(new MobEffectInstance(            
                        MobEffects.DARKNESS, 150, 0, false, true));    // Darkness for 7.5 seconds
                    
                    // Visual feedback
                    player.sendOverlayMessage(Component.literal("§6⚔ Wrath of Achilles!"));
                    // Smoke is centred one block above the attacker's feet.
                    world.sendParticles(ParticleTypes.LARGE_SMOKE,
                        attacker.getX(), attacker.getY() + 1, attacker.getZ(),
                        30, 0.5, 0.8, 0.5, 0.05);
                }
            }
        }
        
        if (armorType == ArmorType.CHESTPLATE) {
            float maxHp = player.getMaxHealth();
            // Guards the division below against zero max health; returning ends the method, which
            // only skips this last block.
            if (maxHp <= 0.0F) return;
            // Example: 5 health of 20 max gives 0.25, below 0.30, so Fury fires if the 1200-tick
            // cooldown has passed; 6 of 20 gives exactly 0.30 and does not.
            float hpRatio = player.getHealth() / maxHp;
            long cooldown = nbt.getLongOr("achilles_fury_cd", 0L);
            
            if (hpRatio < 0.30f && now >= cooldown) {
                nbt.putLong("achilles_fury_cd", now + 1200L); // 60 second cooldown
                // Saved before any buff or damage, so the cooldown is kept even though the burst
                // runs only this once.
                saveNbt(stack, nbt);
                
                // Immediate massive buff burst
                player.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 300, 1, false, true));      // Strength II for 15s
                player.addEffect(new MobEffectInstance(MobEffects.SPEED, 300, 1, false, true));         // Speed II for 15s
                player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 300, 1, false, true));    // Resistance II for 15s
                
                // Damage nearby hostile mobs with magic damage
                AABB box = player.getBoundingBox().inflate(6.0);
                // inflate(6.0) grows the player's box by 6 blocks on every side; the filter keeps
                // living Monster instances other than the player, so animals and other players are
                // not hit.
                List<LivingEntity> nearbyEnemies = world.getEntitiesOfClass(LivingEntity.class, box,
                    e -> e != player && e.isAlive() && e instanceof Monster);
                
                for (LivingEntity enemy : nearbyEnemies) {
                    enemy.hurt(world.damageSources().magic(), 15.0f); // 7.5 hearts
                }
                
                // Massive visual feedback
                player.sendOverlayMessage(Component.literal("§c§l⚔ Hero's Fury!"));
                // A null player argument sends the sound to every nearby listener, the wearer
                // included.
                world.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1.0f, 0.8f);
                world.sendParticles(ParticleTypes.FLAME,
                    player.getX(), player.getY() + 1, player.getZ(),
                    40, 1.0, 0.5, 1.0, 0.1);
            }
        }
    }

    /**
     * Kavacha pieces only strip effects or refresh passive buffs; no piece branch writes the tag,
     * which is loaded here for the full-set step.
     */
    private void tickKavacha(ItemStack stack, ServerLevel world, Player player) {
        CompoundTag nbt = getNbt(stack);
        long now = world.getGameTime();
        switch (armorType) {
            case HELMET -> {
                // Only remove negative effects, no active buffs
                if (now % 20 == 0) { // Every second
                    // Checked every 20 ticks, so Blindness or Nausea can remain for up to about
                    // one second before removal.
                    player.removeEffect(MobEffects.BLINDNESS);
                    player.removeEffect(MobEffects.NAUSEA);
                }
            }
            case CHESTPLATE -> {
                // Absorption II
                if (now % 30 == 0) {
                    // Amplifier 1 is level II; refreshed every 30 ticks for 40 ticks like the
                    // other passives.
                    player.addEffect(new MobEffectInstance(
                        MobEffects.ABSORPTION, 40, 1, true, false));
                }
            }
            case LEGGINGS -> {
                // Slow Falling + remove slowness
                if (now % 30 == 0) {
                    player.addEffect(new MobEffectInstance(
                        MobEffects.SLOW_FALLING, 40, 0, true, false));
                }
                if (now % 20 == 0) {
                    // Slowness removal runs on a 20-tick cadence, separate from the 30-tick Slow
                    // Falling refresh; at tick 60 both run.
                    player.removeEffect(MobEffects.SLOWNESS);
                }
            }
            case BOOTS -> {
                // Speed I
                if (now % 30 == 0) {
                    player.addEffect(new MobEffectInstance(
                        MobEffects.SPEED, 40, 0, true, false));
                }
            }
        }
        
        // ── Set bonus: "Surya's Divine Shield" + "Radiance of Surya" (full set) ──
        if (wearingFullSet(player)) {
            tickKavachaFullSet(stack, world, player, nbt, now);
        }
    }
    
    /**
     * Divine Shield runs on the chestplate and Radiance on the helmet; each keeps its own cooldown
     * key in that piece's tag.
     */
    private void tickKavachaFullSet(ItemStack stack, ServerLevel world, Player player, CompoundTag nbt, long now) {
        // Divine Shield: Emergency heal (chestplate only)
        if (armorType == ArmorType.CHESTPLATE) {
            long cooldown = nbt.getLongOr("kavacha_shield_cd", 0L);
            
            // 4 health is two hearts. The cooldown is written first, so the heal fires at most
            // once per 2400 ticks even if health stays low.
            if (now >= cooldown && player.getHealth() <= 4.0f) { // 2 hearts or less
                // Emergency heal to 12 hearts, no buffs
                nbt.putLong("kavacha_shield_cd", now + 2400L); // 2 minute cooldown
                saveNbt(stack, nbt);
                
                // Heal to 12 hearts instantly
                float targetHealth = Math.min(24.0f, player.getMaxHealth());
                // Only ever raises health; when max health is 4 or less, health can already equal
                // the target and the cooldown is spent anyway.
                if (player.getHealth() < targetHealth) {
                    player.setHealth(targetHealth);
                }
                
                player.sendOverlayMessage(Component.literal("§e§l☀ Surya's Divine Shield! +12 hearts"));
                world.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1.0f, 1.0f);
                world.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                    player.getX(), player.getY() + 1, player.getZ(),
                    60, 0.5, 1.0, 0.5, 0.3);
            }
        }
        
        // Radiance of Surya: Cleanse negative effects (helmet piece)
        if (armorType == ArmorType.HELMET) {
            long cooldown = nbt.getLongOr("kavacha_cleanse_cd", 0L);
            
            // The check itself is rate-limited: once the cooldown passes it is renewed for 100
            // ticks whether or not debuffs were present, so effects are scanned and cleared at
            // most every five seconds.
            if (now >= cooldown) {
                // The same nine effects are tested here and removed below; a new effect must be
                // added to both lists to be cleansed.
                boolean hadDebuffs = player.hasEffect(MobEffects.POISON) ||
                                   player.hasEffect(MobEffects.WITHER) ||
                                   player.hasEffect(MobEffects.WEAKNESS) ||
                                   player.hasEffect(MobEffects.SLOWNESS) ||
                                   player.hasEffect(MobEffects.BLINDNESS) ||
                                   player.hasEffect(MobEffects.NAUSEA) ||
                                   player.hasEffect(MobEffects.MINING_FATIGUE) ||
                                   player.hasEffect(MobEffects.HUNGER) ||
                                   player.hasEffect(MobEffects.DARKNESS);
                
                nbt.putLong("kavacha_cleanse_cd", now + 100L); // 5 second cooldown
                saveNbt(stack, nbt);
                
                if (hadDebuffs) {
                    // Cleanse all negative effects instantly
                    player.removeEffect(MobEffects.POISON);
                    player.removeEffect(MobEffects.WITHER);
                    player.removeEffect(MobEffects.WEAKNESS);
                    player.removeEffect(MobEffects.SLOWNESS);
                    player.removeEffect(MobEffects.BLINDNESS);
                    player.removeEffect(MobEffects.NAUSEA);
                    player.removeEffect(MobEffects.MINING_FATIGUE);
                    player.removeEffect(MobEffects.HUNGER);
                    player.removeEffect(MobEffects.DARKNESS);
                    
                    // Visual feedback
                    player.sendOverlayMessage(Component.literal("§e✨ Divine Radiance cleanses!"));
                }
            }
        }
    }

    /**
     * Helmet reveals nearby monsters, chestplate punishes attackers and reflects stored damage,
     * leggings and boots refresh passive buffs.
     */
    private void tickAegis(ItemStack stack, ServerLevel world, Player player) {
        CompoundTag nbt = getNbt(stack);
        long now = world.getGameTime();
        switch (armorType) {
            case HELMET -> {
                // Vision clearing + limited mob detection
                if (now % 20 == 0) {
                    player.removeEffect(MobEffects.BLINDNESS);
                }
                if (now % 40 == 0) {
                    // Every 40 ticks, each living Monster within 12 blocks of the player's box
                    // gets 60 ticks of Glowing, overlapping the next pass by 20 ticks so outlines
                    // stay lit while mobs remain in range.
                    AABB box = player.getBoundingBox().inflate(12.0);
                    List<net.minecraft.world.entity.monster.Monster> mobs =
                        world.getEntitiesOfClass(net.minecraft.world.entity.monster.Monster.class,
                            box, e -> e.isAlive());
                    for (var m : mobs)
                        m.addEffect(new MobEffectInstance(
                            MobEffects.GLOWING, 60, 0, false, false));
                }
            }
            case CHESTPLATE -> {
                // Attacker fear response (weakness/slowness)
                var attacker = player.getLastHurtByMob();
                if (attacker != null) {
                    String lastAttacker = nbt.getStringOr("aegis_fear_attacker", "");
                    String currentAttackerUuid = attacker.getStringUUID();
                    long lastTimestamp = nbt.getLongOr("aegis_fear_ts", -1L);
                    long currentTimestamp = player.getLastHurtByMobTimestamp();
                    
                    // Only apply new response if NEW attacker or NEW attack event
                    if (!currentAttackerUuid.equals(lastAttacker) || currentTimestamp != lastTimestamp) {
                        // Unlike the Achilles check, this uses OR with the last-hurt timestamp, so
                        // each fresh hurt event from the same attacker also triggers; storing both
                        // values stops repeats on later ticks of the same event.
                        nbt.putString("aegis_fear_attacker", currentAttackerUuid);
                        nbt.putLong("aegis_fear_ts", currentTimestamp);
                        saveNbt(stack, nbt);
                        
                        attacker.addEffect(new MobEffectInstance(
                            MobEffects.WEAKNESS, 100, 1, false, true)); // Weakness II
                        attacker.addEffect(new MobEffectInstance(
                            MobEffects.SLOWNESS, 100, 2, false, true)); // Slowness III
                        
                        // Reads the damage stored under the public key and zeroes it so it is
                        // reflected only once; the second save persists the reset.
                        float lastDamage = nbt.getFloatOr(AEGIS_LAST_DAMAGE_KEY, 0f);
                        nbt.putFloat(AEGIS_LAST_DAMAGE_KEY, 0f);
                        saveNbt(stack, nbt);
                        // Example: 10 stored damage reflects 1.5 magic damage; with nothing stored
                        // the product is 0 and the reflect step is skipped.
                        float reflected = lastDamage * 0.15f;
                        // Attackers wearing an Aegis chestplate take no reflected damage, so two
                        // Aegis wearers do not reflect onto each other.
                        if (reflected > 0f &&
                            !(attacker.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.CHEST)
                                .getItem() instanceof AncientArmorItem aegisAtk
                                && aegisAtk.getArmorSet() == ArmorSet.AEGIS)) {
                            attacker.hurt(world.damageSources().magic(), reflected);
                        }
                    }
                }
            }
            case LEGGINGS -> {
                // Speed I + clear slowness
                if (now % 30 == 0) {
                    player.addEffect(new MobEffectInstance(
                        MobEffects.SPEED, 40, 0, true, false));
                }
                if (now % 20 == 0) {
                    player.removeEffect(MobEffects.SLOWNESS);
                }
            }
            case BOOTS -> {
                // Night Vision
                if (now % 30 == 0) {
                    // Night Vision follows the same 30-tick refresh and 40-tick duration pattern.
                    player.addEffect(new MobEffectInstance(
                        MobEffects.NIGHT_VISION, 40, 0, true, false));
                }
            }
        }
        
        // ── Set bonus: "Gaze of Medusa" + "Divine Retribution" (full set) ──
        if (wearingFullSet(player)) {
            tickAegisFullSet(stack, world, player, nbt, now);
        }
    }
    
    /**
     * Gaze of Medusa runs on a timer from the helmet; Divine Retribution counts attackers on the
     * chestplate; each uses keys in its own piece's tag.
     */
    private void tickAegisFullSet(ItemStack stack, ServerLevel world, Player player, CompoundTag nbt, long now) {
        // Gaze of Medusa: Near-paralysis mob freeze (4 pieces required)
        if (armorType == ArmorType.HELMET) {
            long cooldown = nbt.getLongOr("aegis_medusa_cd", 0L);
            
            if (now >= cooldown) {
                // Fires whenever the 400-tick cooldown has passed, not when hit; the cooldown is
                // renewed even with no monster in range, and the message and particles appear only
                // when something was affected.
                nbt.putLong("aegis_medusa_cd", now + 400L); // 20 second cooldown
                saveNbt(stack, nbt);
                
                AABB box = player.getBoundingBox().inflate(8.0); // 8 block radius
                // Same Monster filter as Hero's Fury, over an 8-block inflation of the player's
                // box.
                List<LivingEntity> nearbyMobs = world.getEntitiesOfClass(LivingEntity.class, box,
                    e -> e != player && e.isAlive() && e instanceof net.minecraft.world.entity.monster.Monster);
                
                for (LivingEntity mob : nearbyMobs) {
                    // Near-paralysis (they can still attack on contact)
                    mob.addEffect(new MobEffectInstance(
                        MobEffects.SLOWNESS, 300, 4, false, true));      // Slowness V for 15 seconds
                    mob.addEffect(new MobEffectInstance(
                        MobEffects.WEAKNESS, 300, 2, false, true));      // Weakness III for 15 seconds  
                    mob.addEffect(new MobEffectInstance(
                        MobEffects.MINING_FATIGUE, 300, 1, false, true)); // Mining Fatigue II for 15 seconds
                    mob.addEffect(new MobEffectInstance(
                        MobEffects.DARKNESS, 200, 0, false, true));      // Darkness for 10 seconds
                }
                
                if (!nearbyMobs.isEmpty()) {
                    player.sendOverlayMessage(Component.literal("§5§l🐍 Gaze of Medusa!"));
                    world.sendParticles(ParticleTypes.ENCHANT,
                        player.getX(), player.getY() + 1, player.getZ(),
                        80, 1.5, 1.0, 1.5, 0.5);
                }
            }
        }
        
        // Divine Retribution: Simple knockback after 3 hits (chestplate only)
        if (armorType == ArmorType.CHESTPLATE) {
            var attacker = player.getLastHurtByMob();
            if (attacker != null) {
                String lastAttacker = nbt.getStringOr("aegis_retrib_attacker", "");
                String currentAttackerUuid = attacker.getStringUUID();
                long cooldown = nbt.getLongOr("aegis_retrib_cd", 0L);
                
                // Count a hit each time the attacker changes
                if (!currentAttackerUuid.equals(lastAttacker) && now >= cooldown) {
                    // A hit counts only when the attacker UUID differs from the last counted one
                    // and no cooldown is running, so repeated hits by one attacker count once. The
                    // UUID is stored at once and saved together with the counter below.
                    nbt.putString("aegis_retrib_attacker", currentAttackerUuid);
                    
                    // Increment hit counter
                    long windowStart = nbt.getLongOr("aegis_retrib_start", 0L);
                    int hitCount = nbt.getIntOr("aegis_hit_count", 0);
                    // A zero count, or more than 1200 ticks since the window opened, starts a new
                    // window at now. Example: counted hits at ticks 100, 500 and 900 reach 3 and
                    // trigger; hits at 100 and 1400 are 1300 apart, so the second resets the count
                    // to 1.
                    if (hitCount == 0 || (now - windowStart) > 1200L) { // 60 second window to collect 3 hits
                        hitCount = 0;
                        nbt.putLong("aegis_retrib_start", now);
                    }
                    hitCount++;
                    nbt.putInt("aegis_hit_count", hitCount);
                    saveNbt(stack, nbt);
                    
                    // Trigger after 3 hits
                    if (hitCount >= 3) {
                        // The counter is reset and the cooldown set before the blast, so counting
                        // starts again from zero after 400 ticks.
                        nbt.putInt("aegis_hit_count", 0);
                        nbt.putLong("aegis_retrib_cd", now + 400L); // 20 second cooldown
                        saveNbt(stack, nbt);
                        
                        // Radial knockback + AoE damage
                        AABB box = player.getBoundingBox().inflate(8.0);
                        // This filter has no Monster check, so any living entity within 8 blocks
                        // other than the wearer, animals and other players included, is pushed and
                        // damaged.
                        List<LivingEntity> nearbyEnemies = world.getEntitiesOfClass(LivingEntity.class, box,
                            e -> e != player && e.isAlive());
                        
                        for (LivingEntity enemy : nearbyEnemies) {
                            Vec3 from = enemy.position().subtract(player.position());
                            // Direction from player to enemy; when the two positions nearly
                            // coincide the zero vector cannot be normalized, so a fixed +X
                            // direction is used.
                            Vec3 dir = from.lengthSqr() > 1.0E-6 ? from.normalize() : new Vec3(1, 0, 0);
                            // Horizontal push of 2.5 times the unit direction plus a fixed upward
                            // 0.8, dropping the vertical part of dir. Example: an enemy 3 blocks
                            // east gives push (2.5, 0.8, 0).
                            enemy.push(dir.x * 2.5, 0.8, dir.z * 2.5);
                            // Flags the entity so its changed velocity is sent to clients.
                            enemy.hurtMarked = true;
                            // 12 magic damage is six hearts, matching the tooltip.
                            enemy.hurt(world.damageSources().magic(), 12.0f);
                        }
                        
                        // Visual feedback
                        player.sendOverlayMessage(Component.literal("§c§l⚡ Divine Retribution!"));
                        world.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 1.0f, 1.0f);
                        world.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                            player.getX(), player.getY() + 1, player.getZ(),
                            60, 1.0, 0.5, 1.0, 0.2);
                    }
                }
            }
        }
    }

    /**
     * True only when all four armor slots hold this class's armor of the same set as this item;
     * the armor type in each slot is not compared.
     */
    private boolean wearingFullSet(Player player) {
        return wearing(player, EquipmentSlot.HEAD)
            && wearing(player, EquipmentSlot.CHEST)
            && wearing(player, EquipmentSlot.LEGS)
            && wearing(player, EquipmentSlot.FEET);
    }

    /**
     * Empty slots and items of other classes fail the instanceof test.
     */
    private boolean wearing(Player player, EquipmentSlot slot) {
        ItemStack armor = player.getItemBySlot(slot);
        if (!(armor.getItem() instanceof AncientArmorItem wornArmor)) return false;
        return wornArmor.set == this.set;
    }

    /**
     * Returns a copy of the stack's custom-data tag, or an empty tag when none exists; edits to it
     * change nothing until saveNbt.
     */
    private CompoundTag getNbt(ItemStack stack) {
        return stack.getOrDefault(
            DataComponents.CUSTOM_DATA,
            CustomData.EMPTY
        ).copyTag();
    }

    /**
     * Replaces the whole custom-data component with the given tag, so callers must pass the full
     * tag read by getNbt, not a fragment.
     */
    private void saveNbt(ItemStack stack, CompoundTag nbt) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
    }

    /**
     * Adds this piece's line and its set's two bonus lines; the same lines appear whether or not
     * the full set is worn.
     */
    @Override
    public void appendHoverText(ItemStack stack,
                                 Item.TooltipContext context,
                                 TooltipDisplay display,
                                 Consumer<Component> tooltip,
                                 TooltipFlag type) {
        switch (set) {
            case ACHILLES -> appendAchillesTooltip(tooltip);
            case KAVACHA  -> appendKavachaTooltip(tooltip);
            case AEGIS    -> appendAegisTooltip(tooltip);
        }
    }

    /**
     * The § sequences are formatting codes for colour and style. The numbers in these texts are
     * written by hand, so they must be changed along with the tick methods; for example, 10 hearts
     * matches the 20 damage in tickAchilles.
     */
    private void appendAchillesTooltip(Consumer<Component> tooltip) {
        switch (armorType) {
            case HELMET     -> tooltip.accept(Component.literal(
                "§7Piece: Attacker takes §c10 hearts §7magic damage + §eGlowing"));
            case CHESTPLATE -> tooltip.accept(Component.literal(
                "§7Piece: §a20% damage reduction §7(Resistance I, passive)"));
            case LEGGINGS   -> tooltip.accept(Component.literal(
                "§7Piece: §bSpeed I §7+ §bJump Boost I §7(passive)"));
            case BOOTS      -> tooltip.accept(Component.literal(
                "§7Piece: §bSlow Falling §7(passive)"));
        }
        tooltip.accept(Component.literal(
            "§6Set Bonus: §eWrath of Achilles §7- Heavy debuffs on each new attacker"));
        tooltip.accept(Component.literal(
            "§6Set Bonus: §cHero's Fury §7- Burst + 7.5 heart AoE dmg at <30% HP (60s CD)"));
    }

    /**
     * The Kavacha texts mirror tickKavacha and tickKavachaFullSet, and the set-bonus lines follow
     * below.
     */
    private void appendKavachaTooltip(Consumer<Component> tooltip) {
        switch (armorType) {
            case HELMET     -> tooltip.accept(Component.literal(
                "§7Piece (Crown): Removes §cBlindness §7& §cNausea §7every second"));
            case CHESTPLATE -> tooltip.accept(Component.literal(
                "§7Piece (Breastplate): §6Absorption II §7(passive)"));
            case LEGGINGS   -> tooltip.accept(Component.literal(
                "§7Piece (Greaves): §bSlow Falling §7+ removes §cSlowness"));
            case BOOTS      -> tooltip.accept(Component.literal(
                "§7Piece (Sabatons): §bSpeed I §7(passive)"));
        }
        // The 2 min cooldown and 12 hearts here correspond to the 2400-tick cooldown and 24-health
        // target in tickKavachaFullSet.
        tooltip.accept(Component.literal(
            "§eSet Bonus: §6Surya's Divine Shield §7- At ≤2 hearts: heals to 12 hearts (2min CD)"));
        tooltip.accept(Component.literal(
            "§eSet Bonus: §aRadiance of Surya §7- Cleanses negative effects every 5s"));
    }

    /**
     * The 15% on the chestplate line matches the 0.15 reflect factor in tickAegis.
     */
    private void appendAegisTooltip(Consumer<Component> tooltip) {
        switch (armorType) {
            case HELMET     -> tooltip.accept(Component.literal(
                "§7Piece: Removes §cBlindness§7; §eGlowing §7on nearby hostiles"));
            case CHESTPLATE -> tooltip.accept(Component.literal(
                "§7Piece: Attacker gets §cWeakness II + Slowness III §7+ 15% dmg reflect"));
            case LEGGINGS   -> tooltip.accept(Component.literal(
                "§7Piece: §bSpeed I §7+ removes §cSlowness §7(passive)"));
            case BOOTS      -> tooltip.accept(Component.literal(
                "§7Piece: §7Night Vision (passive)"));
        }
        tooltip.accept(Component.literal(
            "§5Set Bonus: §dGaze of Medusa §7- Near-paralysis on mobs in 8 blocks (20s CD)"));
        // 6 hearts matches the 12 magic damage per enemy in tickAegisFullSet.
        tooltip.accept(Component.literal(
            "§5Set Bonus: §cDivine Retribution §7- After 3 hits: heavy push + 6 heart AoE dmg"));
    }

}
