/*
 * Holds the per-animation timing that MobSprite reads each tick: a frame duration and a set of
 * flags for each MobAnimationConfig, plus the number of colour layers. load builds both maps, and
 * the getters read them, so load must run first. A subclass must put a duration for every
 * animation its mobs play, since none is added here.
 */
package rtr.mobs.spritesheet.templates;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * The timing of a kind of mob's animations: how many ticks each frame of an animation shows, and
 * how its frames advance. The templates fill these in load(), after calling this load().
 */
public class MobSpriteTemplateBase
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	protected int													layers;					// Colour layers of each frame.
	protected int													baseDuration;			// Ticks a frame shows unless set otherwise.
	protected HashMap<MobAnimationConfig, Integer>					animationDurations;		// Ticks a frame shows, by animation.
	protected HashMap<MobAnimationConfig, EnumSet<MobAnimationFlags>>	animationFlags;			// How the frames advance, by animation.

	// Animations a mob can have.
	public enum MobAnimationConfig
	{
		ATTACK, CARRY, DEATH, DECAY, EAT, FACE, FLEE, HIT, HOLD, INTERACT, INTERACT_TOOL, SLEEP, WALK
	}

	// NO_LOOPING stops on the last frame, MANUAL_FRAMES keeps the frame until it is set, and
	// RANDOM_FRAMES picks the next frame at random.
	public enum MobAnimationFlags
	{
		NO_LOOPING, MANUAL_FRAMES, RANDOM_FRAMES
	}

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Makes the duration map and an empty flag set for each animation.
	public void load()
	{
		// Calling load again replaces both maps, dropping any durations and flags set before.
		animationDurations = new HashMap<MobAnimationConfig, Integer>();
		animationFlags = new HashMap<MobAnimationConfig, EnumSet<MobAnimationFlags>>();

		for (MobAnimationConfig animationConfig : MobAnimationConfig.values())
			animationFlags.put(animationConfig, EnumSet.noneOf(MobAnimationFlags.class));
	}

	public int getLayers()
	{
		return layers;
	}

	public int getAnimationDuration(MobAnimationConfig animationConfig)
	{
		return animationDurations.get(animationConfig);
	}

	public EnumSet<MobAnimationFlags> getAnimationFlags(MobAnimationConfig animationConfig)
	{
		// Returns the stored set itself, so changes made to it alter the template for every sprite
		// sharing it.
		return animationFlags.get(animationConfig);
	}
}
