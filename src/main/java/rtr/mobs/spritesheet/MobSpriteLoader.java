/*
 * Loads the mob sheet once and hands out a MobSprite per mob, choosing the template and first row
 * by mob type. Every sprite shares the one sheet, which getBaseSpriteSheet exposes so draws can be
 * batched between its startUse and endUse.
 */
package rtr.mobs.spritesheet;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;

import rtr.ImageLoader;
import rtr.mobs.MobBase;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateBase;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateVillager;
import rtr.mobs.spritesheet.templates.MobSpriteTemplateZombie;

/**
 * Cuts every mob's frames from one base sheet, so all mobs draw in one batch. The villager's rows
 * come first, then the zombie's.
 */
public class MobSpriteLoader
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static final int		SPRITE_SIZE		= 16;
	private SpriteSheet				baseSpriteSheet;
	private MobSpriteTemplateBase	villagerTemplate	= new MobSpriteTemplateVillager();
	private MobSpriteTemplateBase	zombieTemplate		= new MobSpriteTemplateZombie();

	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	public MobSpriteLoader() throws SlickException
	{
		// Cells are 16 by 16 pixels, so sheet columns and rows count frames.
		baseSpriteSheet = new SpriteSheet(ImageLoader.getImage("res/mobSheet.png"), SPRITE_SIZE, SPRITE_SIZE);
	}

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Returns a new sprite for a kind of mob: the hero is drawn as a villager.
	public MobSprite createNewMobSprite(MobBase.MobType mobType, MobBase.MobGender mobGender)
	{
		if (mobType == MobBase.MobType.ZOMBIE)
			return new MobSprite(baseSpriteSheet, zombieTemplate, MobSprite.MobAnimationFrames.values().length);

		return new MobSprite(baseSpriteSheet, villagerTemplate, 0);
	}

	public Image getBaseSpriteSheet()
	{
		return baseSpriteSheet;
	}
}
