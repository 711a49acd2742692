// Stand-in for Minecraft's MobEffects: the effects the mod gives, checks and clears.
package net.minecraft.world.effect;

/**
 * Plain values here, equal whenever their names match as records; in Minecraft each field is a
 * registered Holder<MobEffect>.
 */
public final class MobEffects {
    public static final MobEffect SPEED = new MobEffect("speed");
    public static final MobEffect SLOWNESS = new MobEffect("slowness");
    public static final MobEffect MINING_FATIGUE = new MobEffect("mining_fatigue");
    public static final MobEffect STRENGTH = new MobEffect("strength");
    public static final MobEffect JUMP_BOOST = new MobEffect("jump_boost");
    public static final MobEffect NAUSEA = new MobEffect("nausea");
    public static final MobEffect REGENERATION = new MobEffect("regeneration");
    public static final MobEffect RESISTANCE = new MobEffect("resistance");
    public static final MobEffect NIGHT_VISION = new MobEffect("night_vision");
    public static final MobEffect BLINDNESS = new MobEffect("blindness");
    public static final MobEffect HUNGER = new MobEffect("hunger");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
    public static final MobEffect POISON = new MobEffect("poison");
    public static final MobEffect WITHER = new MobEffect("wither");
    public static final MobEffect ABSORPTION = new MobEffect("absorption");
    public static final MobEffect GLOWING = new MobEffect("glowing");
    public static final MobEffect SLOW_FALLING = new MobEffect("slow_falling");
    public static final MobEffect DARKNESS = new MobEffect("darkness");

    private MobEffects() {
    }
}
