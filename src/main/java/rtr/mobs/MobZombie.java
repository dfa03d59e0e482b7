package rtr.mobs;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.lighting.Light;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

/**
 * A hostile mob with randomised gender, skin and hair.
 */
public class MobZombie extends MobBase 
{
	public MobZombie(int id, int x, int y) throws SlickException
	{
		super(id, x, y);
		
		mobType = MobType.ZOMBIE;
		
		mobGroup = MobGroup.HOSTILE;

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
		
		// The sprite is built after mobType and mobGender are set, because both select it.
		sprite = mob.createMobSpriteSheet(mobType, mobGender);
		
		// The radius and intensity are set before the Light is constructed from them.
		lightRadius = 2;
		lightIntensity = 8;
		light = new Light(tileX, tileY, lightRadius, lightIntensity); 
		
		ArrayList<Color> hairColors = new ArrayList<Color>();
		ArrayList<Color> skinColors = new ArrayList<Color>();
	
		// Layer 0 takes a random skin colour. Adding entries widens the choice, since the index
		// range follows the list size.
		skinColors.add(new Color(-16736256));
		skinColors.add(new Color(-16749568));
		skinColors.add(new Color(-16760576));

		int randomSkin = Utilities.randomInt(skinColors.size()); 
		colorLayers[0] = skinColors.get(randomSkin);
		
		hairColors.add(new Color(-16185338));
	    hairColors.add(new Color(-13884885));
		hairColors.add(new Color(-9346214));
		hairColors.add(new Color(-4741474));
		hairColors.add(new Color(-2702142));
		hairColors.add(new Color(-3489871));
		hairColors.add(new Color(-2305862));
		hairColors.add(new Color(-1651032));
		hairColors.add(new Color(-1718104));
		hairColors.add(new Color(-2179943));
		hairColors.add(new Color(-4679816));
		hairColors.add(new Color(-5936314));
		hairColors.add(new Color(-4894151));
		hairColors.add(new Color(-7517629));
		hairColors.add(new Color(-7252675));
		hairColors.add(new Color(-11322062));
		hairColors.add(new Color(-12898268));
		hairColors.add(new Color(-11188168));
		hairColors.add(new Color(-11648193));
		hairColors.add(new Color(-11516860));
		hairColors.add(new Color(-9810366));
		hairColors.add(new Color(-5798550));
		hairColors.add(new Color(-6850207));
		int randomHair = Utilities.randomInt(hairColors.size()); 
		colorLayers[1] = hairColors.get(randomHair);
		
		// Layers 2 to 4 are fixed, so they are the same on every zombie.
		colorLayers[2] = new Color(-7993340);
		colorLayers[3] = new Color(-9015296);
		colorLayers[4] = new Color(-16777216);
	}
	
}
