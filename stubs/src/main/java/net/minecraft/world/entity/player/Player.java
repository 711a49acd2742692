// Stand-in for Minecraft's Player: 20 health, overlay messages kept, and an attack that hurts the
// target as a player attack and then calls the main-hand item's hurtEnemy.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** Damage of a player's attack; attack attributes are not simulated. */
    public static final float ATTACK_DAMAGE = 1.0F;

    private final List<Component> overlayMessages = new ArrayList<>();

    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level, 20.0F);
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    public List<Component> overlayMessages() {
        return overlayMessages;
    }

    public void attack(Entity target) {
        ItemStack weapon = getMainHandItem();
        if (target.hurt(level().damageSources().playerAttack(this), ATTACK_DAMAGE)
                && target instanceof LivingEntity living && !weapon.isEmpty()) {
            weapon.getItem().hurtEnemy(weapon, living, this);
        }
    }
}
