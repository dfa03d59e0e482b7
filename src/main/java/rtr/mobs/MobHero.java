/*
 * Builds a hero mob on top of MobBase. It removes the draw jitter, sets friendly male stats with
 * 20 hit points, and creates its sprite sheet and a light at its tile. It then tints the sprite
 * with a random skin tone from three and a random hair tone from twenty-three, with fixed colours
 * on layers 2 and 3.
 */
package rtr.mobs;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.lighting.Light;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class MobHero extends MobBase
{
  public MobHero(int id, int x, int y) throws SlickException
  {
    super(id, x, y);    
    // Zeroed so the hero is drawn exactly on its tile and its centre point carries no jitter.
    renderOffsetX = 0;
    renderOffsetY = 0;


    // Setting MobType.HERO does not set the hero flag; makeHero must still be called for the hero
    // rules in MobBase to apply.
    mobType = MobType.HERO;
    mobGroup = MobGroup.FRIENDLY;
    mobGender = MobGender.MALE;
    hitPoints = 20;
    randomWanderChance = 25;
    aggroDistance = 8;
    
    bloodType = ParticleModule.ParticleSet.BLOOD_RED;
    
    // Must come after mobType and mobGender are set, since the sprite sheet is built from them.
    sprite = mob.createMobSpriteSheet(mobType, mobGender);
      
    lightRadius = 4;
    lightIntensity = 16;
    // Placed at the starting tile; tileUpdate moves the light after each completed step.
    light = new Light(tileX, tileY, lightRadius, lightIntensity);
    
    ArrayList<Color> hairColors = new ArrayList<Color>();
    ArrayList<Color> skinColors = new ArrayList<Color>();
    
    skinColors.add(new Color(0xFFE5A073));
    skinColors.add(new Color(0xFFBA6C49));
    skinColors.add(new Color(0xFF704139));
    
    int randomSkin = Utilities.randomInt(skinColors.size());   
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

    // Layers 4 and 5 keep the white they were given in MobBase.
    colorLayers[2] = new Color(0xFF040886);
    colorLayers[3] = new Color(0xFF007076);
  }
}
