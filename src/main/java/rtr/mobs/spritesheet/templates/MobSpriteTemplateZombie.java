/*
 * Configures a six-layer mob sprite template in which every animation first gets a base duration
 * of 30, after which flags and a few longer or shorter durations are set per animation. The
 * villager template above applies exactly the same animation settings and differs only in having
 * five layers. Everything happens in load(), which the constructor calls once.
 */
package rtr.mobs.spritesheet.templates;

public class MobSpriteTemplateZombie extends MobSpriteTemplateBase
{
	public MobSpriteTemplateZombie()
	{
		load();
	}

	@Override
	public void load()
	{
		super.load();

		layers = 6;
		baseDuration = 30;

		// Fills in every animation config first, so any config not named again below still ends up
		// with a duration of 30.
		for (MobAnimationConfig animationConfig : MobAnimationConfig.values())
		{
			animationDurations.put(animationConfig, baseDuration);
		}

		animationDurations.put(MobAnimationConfig.INTERACT, baseDuration);
		animationDurations.put(MobAnimationConfig.CARRY, baseDuration);

		// Each get(...).add(...) needs animationFlags to already hold a set for that config,
		// otherwise add throws; only super.load() runs before these lines.
		animationFlags.get(MobAnimationConfig.DEATH).add(MobAnimationFlags.NO_LOOPING);
		animationDurations.put(MobAnimationConfig.DEATH, baseDuration);

		animationFlags.get(MobAnimationConfig.DECAY).add(MobAnimationFlags.MANUAL_FRAMES);
		animationFlags.get(MobAnimationConfig.DECAY).add(MobAnimationFlags.NO_LOOPING);
		animationDurations.put(MobAnimationConfig.DECAY, baseDuration);

		animationFlags.get(MobAnimationConfig.FACE).add(MobAnimationFlags.RANDOM_FRAMES);
		// FACE is given 5000, far longer than the base 30, and is marked to pick random frames.
		animationDurations.put(MobAnimationConfig.FACE, 5000);

		animationDurations.put(MobAnimationConfig.FLEE, baseDuration);

		animationDurations.put(MobAnimationConfig.INTERACT_TOOL, baseDuration);

		animationFlags.get(MobAnimationConfig.HIT).add(MobAnimationFlags.NO_LOOPING);
		animationDurations.put(MobAnimationConfig.HIT, baseDuration);

		animationFlags.get(MobAnimationConfig.HOLD).add(MobAnimationFlags.RANDOM_FRAMES);
		animationDurations.put(MobAnimationConfig.HOLD, baseDuration);

		animationFlags.get(MobAnimationConfig.SLEEP).add(MobAnimationFlags.NO_LOOPING);
		animationDurations.put(MobAnimationConfig.SLEEP, baseDuration);

		animationFlags.get(MobAnimationConfig.WALK).add(MobAnimationFlags.NO_LOOPING);
		// WALK is given 15, half the base duration, so with the same frame count it runs through
		// its frames twice as fast as the other animations.
		animationDurations.put(MobAnimationConfig.WALK, 15);

		animationDurations.put(MobAnimationConfig.EAT, baseDuration);
	}
}
