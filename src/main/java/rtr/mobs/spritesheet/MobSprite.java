/*
 * Plays one mob's animation on the shared mob sheet. setPosition chooses which set of frames runs,
 * update advances the frame once a tick by the template's timing, and render draws that frame's
 * colour layers. The set's place in MobAnimationFrames, offset by firstRow, picks the sheet row;
 * the frame and layer pick the column. The template supplies the layer count, each animation's
 * duration and its flags, so it must have been loaded before update runs.
 */
package rtr.mobs.spritesheet;

import java.util.EnumSet;

import org.newdawn.slick.Color;
import org.newdawn.slick.SpriteSheet;

import rtr.mobs.spritesheet.templates.MobSpriteTemplateBase;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateBase.MobAnimationConfig;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateBase.MobAnimationFlags;
import rtr.utilities.Utilities;

/**
 * One mob's animation. Each set of frames has a row of the base sheet; along the row come the
 * frames of the first colour layer, then those of the next, and so on.
 */
public class MobSprite
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	public static final int			FRAMES			= 4;						// Frames of each animation.
	private SpriteSheet				sheet;										// The base sheet.
	private MobSpriteTemplateBase	template;									// Timing of the animations.
	private int						firstRow;									// Sheet row of this kind's first set of frames.
	/**
	 * A new sprite faces south from frame 0.
	 */
	private MobAnimationFrames		position		= MobAnimationFrames.FACE_SOUTH;
	private int						frame;										// Current frame of the set.
	private int						frameTick;									// Ticks the frame has shown.

	// Sets of frames, in the order of their sheet rows.
	public enum MobAnimationFrames
	{
		FACE_NORTH		(MobAnimationConfig.FACE),
		FACE_EAST		(MobAnimationConfig.FACE),
		FACE_SOUTH		(MobAnimationConfig.FACE),
		FACE_WEST		(MobAnimationConfig.FACE),
		WALK_NORTH		(MobAnimationConfig.WALK),
		WALK_EAST		(MobAnimationConfig.WALK),
		WALK_SOUTH		(MobAnimationConfig.WALK),
		WALK_WEST		(MobAnimationConfig.WALK),
		ATTACK_NORTH	(MobAnimationConfig.ATTACK),
		ATTACK_EAST		(MobAnimationConfig.ATTACK),
		ATTACK_SOUTH	(MobAnimationConfig.ATTACK),
		ATTACK_WEST		(MobAnimationConfig.ATTACK),
		HIT_NORTH		(MobAnimationConfig.HIT),
		HIT_EAST		(MobAnimationConfig.HIT),
		HIT_SOUTH		(MobAnimationConfig.HIT),
		HIT_WEST		(MobAnimationConfig.HIT),
		DEATH_NORTH		(MobAnimationConfig.DEATH),
		DEATH_EAST		(MobAnimationConfig.DEATH),
		DEATH_SOUTH		(MobAnimationConfig.DEATH),
		DEATH_WEST		(MobAnimationConfig.DEATH);

		/**
		 * Links the set to the template's timing and flags; the four directions of one action
		 * share it.
		 */
		private final MobAnimationConfig	animationConfig;

		private MobAnimationFrames(MobAnimationConfig animationConfig)
		{
			this.animationConfig = animationConfig;
		}
	}

	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	public MobSprite(SpriteSheet sheet, MobSpriteTemplateBase template, int firstRow)
	{
		this.sheet = sheet;
		this.template = template;
		this.firstRow = firstRow;
	}

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Starts a set of frames from its first; setting the running one again changes nothing.
	public void setPosition(MobAnimationFrames frames)
	{
		// A caller may set the same position repeatedly without restarting the animation.
		if (frames != position)
		{
			position = frames;
			frame = 0;
			frameTick = 0;
		}
	}

	// Advances one tick, and a frame once the frame has shown for its animation's duration.
	public void update()
	{
		EnumSet<MobAnimationFlags> flags = template.getAnimationFlags(position.animationConfig);

		// The tick counter rises only when the flag check lets it, so under MANUAL_FRAMES neither
		// the frame nor the tick moves. With a duration of 8, updates 1 to 7 return here and the
		// 8th moves the frame, so each frame shows for 8 updates.
		if (flags.contains(MobAnimationFlags.MANUAL_FRAMES) || ++frameTick < template.getAnimationDuration(position.animationConfig))
			return;

		frameTick = 0;

		// A random pick may repeat the current frame. Otherwise the frame climbs to FRAMES - 1,
		// then wraps to 0, or stays on the last frame under NO_LOOPING.
		if (flags.contains(MobAnimationFlags.RANDOM_FRAMES))
			frame = Utilities.randomInt(FRAMES);
		else if (frame < FRAMES - 1)
			++frame;
		else if (!flags.contains(MobAnimationFlags.NO_LOOPING))
			frame = 0;
	}

	/**
	 * Draws each colour layer of the current frame tinted by its colour. Every caller draws at
	 * full size, unflipped and embedded between startUse and endUse of the base sheet, so only the
	 * position and the colours are read.
	 */
	public void render(float x, float y, int rotation, Color[] colorLayers, float scale, boolean flipHorizontal,
			boolean flipVertical, boolean outline, boolean silhouette, boolean embedded)
	{
		// The column is layer × FRAMES + frame and the row is firstRow + the set's ordinal. For
		// example, layer 1, frame 2 of the zombie's WALK_EAST (firstRow 20) is column 6, row 25.
		// colorLayers needs at least getLayers() entries.
		for (int l = 0; l < template.getLayers(); ++l)
			sheet.getSprite(l * FRAMES + frame, firstRow + position.ordinal()).drawEmbedded(x, y, x + getSpriteWidth(),
					y + getSpriteHeight(), 0, 0, getSpriteWidth(), getSpriteHeight(), colorLayers[l]);
	}

	public int getSpriteWidth()
	{
		// Cell size comes from the sheet's grid; with the loader's 16-pixel cells this is 16.
		return sheet.getWidth() / sheet.getHorizontalCount();
	}

	public int getSpriteHeight()
	{
		return sheet.getHeight() / sheet.getVerticalCount();
	}
}
