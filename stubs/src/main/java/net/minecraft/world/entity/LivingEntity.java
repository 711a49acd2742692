// Stand-in for Minecraft's LivingEntity: health, invulnerability frames, the last attacker, effects
// by type, equipment, the swing state, and a tick that hands each held and worn stack its
// inventoryTick.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    /** Ticks a swing lasts. */
    public static final int SWING_DURATION = 6;
    /** Slots in the order the tick visits them: hands, then armour. */
    private static final EquipmentSlot[] TICKED_SLOTS = {
            EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND,
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};

    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final float maxHealth;
    private float health;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private float lastHurt;
    public boolean swinging;
    public int swingTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level, float maxHealth) {
        super(type, level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, maxHealth));
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    /**
     * Lowers health by the whole amount (no armour maths), then fires Fabric's events. A landed hit
     * starts 20 ticks of invulnerability: in the first 10, a hit no larger than the last one is
     * ignored and a larger one lands only by the difference.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        float dealt = amount;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            dealt = amount - lastHurt;
        } else {
            invulnerableTime = 20;
        }
        lastHurt = amount;
        setHealth(health - dealt);
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, dealt, dealt, false);
        if (health <= 0.0F) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            discard();
        }
        return true;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    /** Replaces any effect of the same type. */
    public boolean addEffect(MobEffectInstance instance) {
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean removeEffect(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    /** Starts a swing: swinging is true and swingTime counts up from 0 each tick. */
    public void swing(InteractionHand hand) {
        swinging = true;
        swingTime = 0;
    }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        if (swinging && ++swingTime >= SWING_DURATION) {
            swinging = false;
            swingTime = 0;
        }
        if (level() instanceof ServerLevel serverLevel) {
            for (EquipmentSlot slot : TICKED_SLOTS) {
                ItemStack stack = getItemBySlot(slot);
                if (!stack.isEmpty()) {
                    stack.getItem().inventoryTick(stack, serverLevel, this, slot);
                }
            }
        }
    }
}
