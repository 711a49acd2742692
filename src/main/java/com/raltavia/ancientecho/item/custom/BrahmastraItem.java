/*
 * Turns a held item into an area strike on the server that has a cooldown. A strike can start in
 * two ways. hurtEnemy aims it at the mob that was hit. inventoryTick aims it at the nearest living
 * entity in the scan box when a main-hand swing begins. Both paths share one cooldown end tick
 * kept in the stack's custom data, so whichever fires first blocks the other for 400 ticks. Each
 * strike shows a title mantra, runs triggerStrike for sound, lightning, explosion, area damage and
 * particles, then slows the user; getNbt hands out a copy that only takes effect once saveNbt
 * writes it back.
 */
package com.raltavia.ancientecho.item.custom;

import java.util.Comparator;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Holds no per-instance state; all changing state lives in each ItemStack's custom data, so
 * separate stacks keep separate cooldowns.
 */
public class BrahmastraItem extends Item {

    /**
     * Cooldown length in game ticks; at 20 ticks per second this is the 20 seconds the tooltip
     * shows.
     */
    private static final long COOLDOWN_TICKS = 400L;
    /**
     * Custom data key for the absolute game tick at which the cooldown ends; a missing key reads
     * as 0, which means ready.
     */
    private static final String KEY_CD_END   = "brahmastra_cd_end";
    /**
     * Custom data key holding 1 while a swing is under way and 0 otherwise, so a strike fires once
     * per swing rather than on every tick of it.
     */
    private static final String KEY_WAS_SWINGING = "brahmastra_swinging";
    /**
     * Half-width of the box around the player, used both to pick the swing target and for the area
     * damage; the box is a cube, so its corners reach past 8 blocks.
     */
    private static final double SCAN_RADIUS  = 8.0;

    /**
     * Resolved once when the class loads; if the registry has no such entry the exception stops
     * the class from initialising, so the item cannot work at all.
     */
    private static final EntityType<LightningBolt> LIGHTNING_TYPE =
            (EntityType<LightningBolt>) BuiltInRegistries.ENTITY_TYPE
                    .get(Identifier.withDefaultNamespace("lightning_bolt"))
                    .orElseThrow(() -> new IllegalStateException("lightning_bolt entity type not found"))
                    .value();

    /**
     * Chosen by game time modulo the array length, so the mantra depends on the tick of the
     * strike; tick 1000 gives 1000 % 3 = 1, the second entry.
     */
    private static final String[] MANTRAS = {
            "॥ ब्रह्मास्त्र: ओम् ब्रह्मणे नमः ॥",
            "॥ नमो ब्रह्मा: अस्त्राय फट् ॥",
            "॥ ओम् आपदामपहर्तारम्: ब्रह्मास्त्र ॥"
    };

    public BrahmastraItem(Item.Properties settings) {
        super(settings);
    }

    @Override
    public InteractionResult use(Level world, Player player, InteractionHand hand) {
        // Right-click is passed on unchanged; the abilities run only on hits and swings.
        return InteractionResult.PASS;
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // These three guards let client-side hits, non-player attackers and non-server levels deal
        // ordinary damage with no strike and no cooldown change.
        if (attacker.level().isClientSide()) {
            super.hurtEnemy(stack, target, attacker);
            return;
        }
        if (!(attacker instanceof Player player)) {
            super.hurtEnemy(stack, target, attacker);
            return;
        }
        if (!(attacker.level() instanceof ServerLevel sw)) {
            super.hurtEnemy(stack, target, attacker);
            return;
        }

        Level world = attacker.level();
        CompoundTag nbt = getNbt(stack);
        long now = world.getGameTime();

        // Check cooldown
        if (now < nbt.getLongOr(KEY_CD_END, 0L)) {
            // Whole seconds left, cut down by integer division: end tick 1400 at tick 1050 gives
            // 350 / 20 = 17.
            long remaining = (nbt.getLongOr(KEY_CD_END, 0L) - now) / 20L;
            player.sendOverlayMessage(Component.literal("§6Brahmastra recharging... (" + remaining + "s)"));
            // A hit during the cooldown still counts as a normal item hit.
            super.hurtEnemy(stack, target, attacker);
            return;
        }

        // Start cooldown
        nbt.putLong(KEY_CD_END, now + COOLDOWN_TICKS);
        // Written back at once, because getNbt returned a copy and the new end tick would
        // otherwise never reach the stack.
        saveNbt(stack, nbt);

        // Show mantra
        showMantra(player, now);

        // Strike target directly, its 20 whole after the hit's invulnerability ends
        target.invulnerableTime = 0;
        // The strike is centred on the target, which puts it under the lightning and inside the
        // explosion, and also in the area damage when it lies within the player's scan box.
        triggerStrike(sw, world, player, target.getX(), target.getY(), target.getZ());
        applyDrawback(player);

        super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel world, Entity entity, EquipmentSlot slot) {
        // Only a stack held in a player's main hand drives the ready message and the swing
        // trigger; off-hand or inventory stacks do nothing here.
        if (!(entity instanceof Player player)) return;
        if (slot != EquipmentSlot.MAINHAND) return;

        CompoundTag nbt = getNbt(stack);
        long now = world.getGameTime();

        // Cooldown ready notification
        if (nbt.getLongOr(KEY_CD_END, 0L) > 0 && now == nbt.getLongOr(KEY_CD_END, 0L)) {
            // Shown only on the exact tick the cooldown ends, so it appears only if the stack is
            // ticked in the main hand at that moment; the > 0 check keeps a stack that has never
            // been used silent.
            player.sendOverlayMessage(Component.literal("§6§lBrahmastra is ready."));
        }

        // Detect swing: animation just started this tick
        boolean isSwinging = player.swinging && player.swingTime > 0;
        // swingTime counts up during an arm swing, so both being set means a swing is in progress;
        // comparing that with the stored flag finds the tick it began.
        boolean wasSwinging = nbt.getIntOr(KEY_WAS_SWINGING, 0) == 1;

        if (isSwinging && !wasSwinging) {
            // Swing just started — fire if cooldown allows
            nbt.putInt(KEY_WAS_SWINGING, 1);
            // The flag is saved even when no strike follows, so a swing that meets the cooldown or
            // finds no target does not retry on later ticks of that same swing.
            saveNbt(stack, nbt);

            if (now >= nbt.getLongOr(KEY_CD_END, 0L)) {
                // Null when no other living entity is in the scan box; the swing then spends
                // nothing and the cooldown stays as it was.
                LivingEntity nearest = findNearest(world, player);
                if (nearest != null) {
                    nbt.putLong(KEY_CD_END, now + COOLDOWN_TICKS);
                    saveNbt(stack, nbt);

                    showMantra(player, now);
                    // The same ServerLevel fills both level parameters here.
                    triggerStrike(world, world, player, nearest.getX(), nearest.getY(), nearest.getZ());
                    applyDrawback(player);
                }
            }
        } else if (!isSwinging && wasSwinging) {
            // Swing ended — reset flag
            nbt.putInt(KEY_WAS_SWINGING, 0);
            saveNbt(stack, nbt);
        }
    }

    // ── Annihilation Strike ───────────────────────────────

    private void triggerStrike(ServerLevel sw, Level world, Player player, double tx, double ty, double tz) {
        // Sounds
        world.playSound(null, tx, ty, tz, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.5F, 0.6F);
        // The bell plays at the player while the thunder and the explosion play at the strike
        // point; a null player argument lets every nearby client hear them, the user included.
        world.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BELL_BLOCK, SoundSource.PLAYERS, 1.2F, 0.5F);
        world.playSound(null, tx, ty, tz, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1.5F, 0.8F);

        // 5 lightning bolts scattered around target
        for (int i = 0; i < 5; i++) {
            // Each offset is uniform in [-1, 1), so the five bolts land within one block of the
            // target on x and z, at the target's own height.
            double ox = (world.getRandom().nextDouble() - 0.5) * 2.0;
            double oz = (world.getRandom().nextDouble() - 0.5) * 2.0;
            LightningBolt bolt = new LightningBolt(LIGHTNING_TYPE, world);
            bolt.snapTo(tx + ox, ty, tz + oz);
            sw.addFreshEntity(bolt);
        }

        // Vanilla explosion for block destruction
        world.explode(null,
                world.damageSources().explosion(null, null),
                null, tx, ty, tz, 3.0F, false, Level.ExplosionInteraction.TNT);

        // AOE: damage, burn, poison and push all mobs within 8 blocks of the player
        world.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(SCAN_RADIUS),
                e -> e != player && e.isAlive()).forEach(mob -> {
            // Each entity in the box takes 20 magic damage, burns briefly and gets Poison II for
            // 100 ticks (5 seconds); the filter leaves out the player.
            mob.hurt(world.damageSources().magic(), 20.0F);
            mob.igniteForSeconds(0.4F);
            mob.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 1));
            // The direction runs from the strike point rather than from the player, so mobs fly
            // away from the impact; a mob standing exactly on the point gets a zero vector and
            // only the 0.6 upward push.
            Vec3 dir = mob.position().subtract(tx, ty, tz).normalize();
            mob.push(dir.x * 2.2, 0.6, dir.z * 2.2);
            // Marking the mob makes the server send its new velocity to clients, so the push shows
            // up at once.
            mob.hurtMarked = true;
        });

        // Particles: warhead descent
        sw.sendParticles(ParticleTypes.FIREWORK, tx, ty + 1.0, tz, 120, 2.5, 1.5, 2.5, 0.25);
        sw.sendParticles(ColorParticleOption.create(ParticleTypes.FLASH, 1F, 1F, 1F), tx, ty + 1.0, tz, 1, 0, 0, 0, 0);
        sw.sendParticles(ParticleTypes.END_ROD, tx, ty + 1.0, tz, 60, 1.5, 1.0, 1.5, 0.15);

        // Per-player: warhead trail + impact
        if (player instanceof ServerPlayer sp) {
            // Everything in this block goes only to the using player, in addition to the particles
            // above, which go to all nearby clients.
            spawnImpact(sw, sp, tx, ty, tz);

            // Vertical beam above the impact point
            for (double y = ty; y < ty + 8.0; y += 0.4) {
                // The beam rises from the impact in 0.4-block steps up to 8 blocks, about 20
                // emissions of 3 particles each.
                sw.sendParticles(sp, ParticleTypes.END_ROD, true, false,
                        tx, y, tz, 3, 0.3, 0.0, 0.3, 0.05);
            }

            // Ring around the impact point
            for (int i = 0; i < 24; i++) {
                // 24 points at 15-degree steps close a full ring of radius 2.5 just above the
                // impact height.
                double angle = Math.toRadians(i * 15);
                sw.sendParticles(sp, ParticleTypes.ENCHANT, true, false,
                        tx + Math.cos(angle) * 2.5, ty + 0.1, tz + Math.sin(angle) * 2.5,
                        4, 0.1, 0.2, 0.1, 0.3);
            }
        }
    }

    /**
     * Static, so it needs only a level, the receiving player and a point; it draws an extra burst
     * one block above the point that only that player sees.
     */
    public static void spawnImpact(ServerLevel sw, ServerPlayer sp, double x, double y, double z) {
        sw.sendParticles(sp, ParticleTypes.FIREWORK, true, false, x, y + 1.0, z, 100, 2.0, 1.0, 2.0, 0.3);
        sw.sendParticles(sp, ParticleTypes.ENCHANT, true, false, x, y + 1.0, z, 80, 2.0, 1.5, 2.0, 0.5);
        sw.sendParticles(sp, ParticleTypes.END_ROD, true, false, x, y + 1.0, z, 60, 1.5, 1.0, 1.5, 0.2);
        sw.sendParticles(sp, ParticleTypes.TOTEM_OF_UNDYING, true, false, x, y + 1.0, z, 60, 1.5, 1.0, 1.5, 0.3);
        sw.sendParticles(sp, ColorParticleOption.create(ParticleTypes.FLASH, 1F, 1F, 1F), true, false, x, y + 1.0, z, 1, 0, 0, 0, 0);
    }

    // ── Helpers ───────────────────────────────────────────

    private LivingEntity findNearest(Level world, Player player) {
        // Squared distance orders the candidates the same way as true distance without a square
        // root; an empty box yields null.
        return world.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(SCAN_RADIUS),
                e -> e != player && e.isAlive())
                .stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(player)))
                .orElse(null);
    }

    private void showMantra(Player player, long now) {
        if (player instanceof ServerPlayer sp) {
            // Game time is never negative, so the index always falls in 0 to 2.
            String mantra = MANTRAS[(int)(now % MANTRAS.length)];
            // The timing is sent before the text: 10 ticks to fade in, 40 to stay and 10 to fade
            // out, three seconds in all.
            sp.connection.send(new ClientboundSetTitlesAnimationPacket(10, 40, 10));
            sp.connection.send(new ClientboundSetTitleTextPacket(
                    Component.literal("§6§l" + mantra)));
        }
    }

    private void applyDrawback(Player player) {
        player.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 60, 0, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 0, false, true));
    }

    private CompoundTag getNbt(ItemStack stack) {
        // Returns a copy, so edits reach the stack only through saveNbt; a stack with no custom
        // data yields an empty tag whose missing keys read as the given defaults.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private void saveNbt(ItemStack stack, CompoundTag nbt) {
        // Replaces the whole custom data component, so the tag passed in must already carry every
        // other key, as it does when it came from getNbt.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        // The tooltip is fixed text and does not show the stack's current cooldown.
        tooltip.accept(Component.literal("§8\"Once invoked, it cannot be recalled.\""));
        tooltip.accept(Component.literal("§6- Mahabharata"));
        tooltip.accept(Component.literal("§eLeft-click: Divine Strike, kills all mobs within 8 blocks"));
        tooltip.accept(Component.literal("§7⚡ Lightning  💥 Explosion  🔥 Fire  ☠ Poison  🌪 Knockback"));
        tooltip.accept(Component.literal("§4Drawback: Fatigue + Slowness 3s on use"));
        tooltip.accept(Component.literal("§7Cooldown: 20 seconds"));
    }
}
