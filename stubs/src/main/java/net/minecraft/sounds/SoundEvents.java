// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

/**
 * None of these is put in a sound registry here, unlike Minecraft, where each is registered when
 * the class loads.
 */
public final class SoundEvents {
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = SoundEvent.of("entity.lightning_bolt.thunder");
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = SoundEvent.of("entity.lightning_bolt.impact");
    public static final SoundEvent GENERIC_EXPLODE = SoundEvent.of("entity.generic.explode");
    public static final SoundEvent BELL_BLOCK = SoundEvent.of("block.bell.use");
    public static final SoundEvent PLAYER_LEVELUP = SoundEvent.of("entity.player.levelup");
    public static final SoundEvent WITHER_DEATH = SoundEvent.of("entity.wither.death");
    public static final SoundEvent WITHER_SPAWN = SoundEvent.of("entity.wither.spawn");
    public static final SoundEvent TOTEM_USE = SoundEvent.of("item.totem.use");
    public static final SoundEvent ARMOR_EQUIP_NETHERITE = SoundEvent.of("item.armor.equip_netherite");
    public static final SoundEvent ARMOR_EQUIP_GOLD = SoundEvent.of("item.armor.equip_gold");
    public static final SoundEvent ARMOR_EQUIP_CHAIN = SoundEvent.of("item.armor.equip_chain");

    private SoundEvents() {
    }
}
