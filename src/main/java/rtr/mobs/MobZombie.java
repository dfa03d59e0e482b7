/*
 * Builds a hostile zombie mob with fixed combat and wander stats and a light at its starting tile.
 * It gets a random gender and a sprite sheet for its type and gender. Its first two colour layers
 * are picked at random from a skin palette and a hair palette, and the remaining three layers are
 * fixed colours.
 */
package rtr.mobs;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.lighting.Light;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MobZombie extends MobBase 
{
	public MobZombie(int id, int x, int y) throws SlickException
	{
		super(id, x, y);
		
		mobType = MobType.ZOMBIE;
		
		mobGroup = MobGroup.HOSTILE;

		// randomInt(2) selects one of the two cases, and that case sets the gender.
		switch(Utilities.randomInt(2))
		{
			case 0:
				mobGender = MobGender.MALE;
				break;
			case 1:
				mobGender = MobGender.FEMALE;
				break;
		}

		hitPoints = 3;
		randomWanderChance = 25;
		aggroDistance = 8;
		bloodType = ParticleModule.ParticleSet.BLOOD_RED;
		
		// Type and gender must be set before this call, because the sprite sheet is created from
		// both.
		sprite = mob.createMobSpriteSheet(mobType, mobGender);
		
		lightRadius = 2;
		lightIntensity = 8;
		light = new Light(tileX, tileY, lightRadius, lightIntensity); 
		
		ArrayList<Color> hairColors = new ArrayList<Color>();
		ArrayList<Color> skinColors = new ArrayList<Color>();
	
		skinColors.add(new Color(0xFF00A000));
		skinColors.add(new Color(0xFF006C00));
		skinColors.add(new Color(0xFF004100));

		int randomSkin = Utilities.randomInt(skinColors.size()); 
		// Layer 0 holds skin and layer 1 holds hair. Each index is drawn from the size of its own
		// palette, so adding colours to a list changes the odds without any further edits.
		colorLayers[0] = skinColors.get(randomSkin);
		
		hairColors.add(new Color(0xFF090806));
	    hairColors.add(new Color(0xFF2C222B));
		hairColors.add(new Color(0xFF71635A));
		hairColors.add(new Color(0xFFB7A69E));
		hairColors.add(new Color(0xFFD6C4C2));
		hairColors.add(new Color(0xFFCABFB1));
		hairColors.add(new Color(0xFFDCD0BA));
		hairColors.add(new Color(0xFFE6CEA8));
		hairColors.add(new Color(0xFFE5C8A8));
		hairColors.add(new Color(0xFFDEBC99));
		hairColors.add(new Color(0xFFB89778));
		hairColors.add(new Color(0xFFA56B46));
		hairColors.add(new Color(0xFFB55239));
		hairColors.add(new Color(0xFF8D4A43));
		hairColors.add(new Color(0xFF91553D));
		hairColors.add(new Color(0xFF533D32));
		hairColors.add(new Color(0xFF3B3024));
		hairColors.add(new Color(0xFF554838));
		hairColors.add(new Color(0xFF4E433F));
		hairColors.add(new Color(0xFF504444));
		hairColors.add(new Color(0xFF6A4E42));
		hairColors.add(new Color(0xFFA7856A));
		hairColors.add(new Color(0xFF977961));
		int randomHair = Utilities.randomInt(hairColors.size()); 
		colorLayers[1] = hairColors.get(randomHair);
		
		colorLayers[2] = new Color(0xFF860804);
		colorLayers[3] = new Color(0xFF767000);
		colorLayers[4] = new Color(0xFF000000);
	}
	
}
