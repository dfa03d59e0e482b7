/*
 * Defines a mob that sits on map tiles but walks and animates in pixel steps, driven by a turn
 * cycle from outside. processTurn picks an attack or move command by chasing the hero or
 * wandering, and executeTurn advances that command by one step per call until it finishes and the
 * mob returns to IDLE. updateConstant and render keep the sprite, particles and drawing in step
 * with the pixel position. Tile coordinates change only when a move completes, so getMobAt and
 * canMoveTo see the old tile for the whole step. Damage dealt in attack goes through takeDamage on
 * the neighbouring mob.
 */
package rtr.mobs;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.font.FontModule;
import rtr.lighting.Light;
import rtr.map.MapModule;
import rtr.mobs.spritesheet.MobSprite;
import rtr.mobs.spritesheet.MobSprite.MobAnimationFrames;
import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class MobBase {  
  /**
   * These modules are fetched from StateBase while the object is built, so they must exist before
   * any mob is constructed; the constructor already reads tile sizes from map.
   */
  protected MapModule map = StateBase.getMapModule();
  protected MobModule mob = StateBase.getMobModule();
  protected FontModule font = StateBase.getFontModule();
  protected ParticleModule particle = StateBase.getParticleModule();
  
  protected int mobID;
  /**
   * Grid position; it is changed only by tileUpdate at the end of a finished move, never partway
   * through a step.
   */
  protected int tileX, tileY;
  /**
   * Position in map pixels; move changes it by one pixel per call.
   */
  protected float mobX, mobY;
  /**
   * Drawing position, recopied from mobX/mobY on each updateConstant with the sprite raised 6
   * pixels.
   */
  protected float renderX, renderY;
  /**
   * Per-mob jitter added only to the drawn position and the centre point, never to mobX/mobY or to
   * tile maths.
   */
  protected int renderOffsetX, renderOffsetY;  
  
  protected MobType mobType;
  protected MobGroup mobGroup;
  protected MobGender  mobGender;
  protected MobCommand mobCommand;
  protected MobDirection mobCommandDirection;
  protected MobSprite sprite;
  
  protected int hitPoints;
  /**
   * A wander is tried when randomInt of this value returns 0, so larger values make idle mobs move
   * less often.
   */
  protected int randomWanderChance;
  /**
   * Range passed to isHeroNearby when deciding whether to chase the hero.
   */
  protected int aggroDistance;
  /**
   * Counts executeTurn calls within one attack; damage lands when it is 0, and the attack ends
   * once it passes 32.
   */
  protected int attackTime;
  protected ParticleSet bloodType;
  
  /**
   * Set by takeDamage on non-hero mobs; while it is set, processTurn and executeTurn both drop the
   * pending command, and processTurn then clears it.
   */
  protected boolean stunned;
  /**
   * Set only by makeHero; a mob with this flag is never stunned and shows no hit-point overlay.
   */
  protected boolean hero;
  
  protected byte lightRadius;
  protected byte lightIntensity;
  protected Light light;
  
  /**
   * Six tint layers handed to sprite.render; subclasses overwrite the ones they use.
   */
  protected Color[] colorLayers = new Color[6];

  public enum MobGroup 
  {
    FRIENDLY,
    HOSTILE
  }
  
  public enum MobDirection
  {  
    NORTH,
    EAST,
    SOUTH,
    WEST
  }  
  
  public enum MobCommand
  {   
    ATTACK,   
    MOVE,    
    DEAD,   
    IDLE
  }  
  
  public enum MobGender
  {
    MALE ("$CYA1"), 
    FEMALE ("$PIN1"), 
    NONE ("$WHI0");
    
    private final String mobGenderColor;
    
    private MobGender(String mobGenderColor)
    {
      this.mobGenderColor = mobGenderColor;
    }
    
    public String getGenderColor()
    {
      return mobGenderColor;
    }
  }
  
  public enum MobType 
  {
    HERO ("Hero", "Heroes"),
    ZOMBIE ("Zombie", "Zombies");
    
    private final String mobTypeText;
    private final String mobTypeTextPlural;
    
    /**
     * Used for types whose plural is the same as the singular.
     */
    private MobType(String mobTypeText)
    {
      this.mobTypeText = mobTypeText;
      this.mobTypeTextPlural = mobTypeText;
    }
    
    private MobType(String mobTypeText, String mobTypeTextPlural)
    {
      this.mobTypeText = mobTypeText;
      this.mobTypeTextPlural = mobTypeTextPlural;
    }
    
    public String getText()
    {
      return mobTypeText;
    }
    
    public String getTextPlural()
    {
      return mobTypeTextPlural;
    }
  }
  
  public byte getLightRadius()
  {
    return lightRadius;
  }
  
  public byte getLightIntensity()
  {
    return lightIntensity;
  }
  
  public Light getLight()
  {
    return light;
  }
  
  public Color[] getColorLayers()
  {
    return colorLayers;
  }
  
  public MobBase(int id, int x, int y) throws SlickException 
  {
    mobID = id;
    tileX = x;
    tileY = y;
    // Pixel position starts at the tile's top-left corner; for example, tile (3, 2) with 16-pixel
    // tiles gives (48, 32).
    mobX = x * map.getTileWidth();
    mobY = y * map.getTileHeight();    
    renderX = mobX;
    // The sprite is drawn 6 pixels above the position, which is the same rule updateConstant
    // reapplies every frame.
    renderY = mobY - 6;   
    // Chosen once per mob, so the offset stays fixed for its lifetime unless a subclass resets it.
    renderOffsetX = Utilities.randomInt(-2, 2);
    renderOffsetY = Utilities.randomInt(-2, 2);
   
    // Every layer starts as opaque white, so any layer a subclass leaves alone is drawn untinted.
    for (int c = 0; c < colorLayers.length; c++)
    {
      colorLayers[c] = new Color(0xFFFFFFFF);
    }
    
    mobCommand = MobCommand.IDLE;
    // A mob that has not yet moved or attacked faces south, as its sprite does.
    mobCommandDirection = MobDirection.SOUTH;
  }
  
  public void render() throws SlickException 
  {
    int displayWidth = ScaleControl.getWidth();
    int displayHeight = ScaleControl.getHeight();
    
    float mapX = map.getMapX();
    float mapY = map.getMapY();

    // Drawing is skipped unless the on-screen position, which is the pixel position plus the map
    // scroll, lies within 10 pixels of the display; with an 800-wide display, screen x strictly
    // between -10 and 810 is drawn.
    if (mobX + mapX > -10 && mobX + mapX < displayWidth + 10 && mobY + mapY > -10 && mobY + mapY < displayHeight + 10)
    {      
      sprite.render(renderX + renderOffsetX + mapX, renderY + renderOffsetY + mapY, 0, colorLayers, 1f, false, false, false, false, true);
    }    
  }
  
  public void renderOverlay() throws SlickException
  {
    // Dead mobs show no hit-point number.
    if (mobCommand == MobCommand.DEAD)
    {
      return;
    }
  
    if (!hero)
    {
      int displayWidth = ScaleControl.getWidth();
      int displayHeight = ScaleControl.getHeight();
      
      float mapX = map.getMapX();
      float mapY = map.getMapY();
  
      if (mobX + mapX > -10 && mobX + mapX < displayWidth + 10 && mobY + mapY > -10 && mobY + mapY < displayHeight + 10)
      {      
        // The number is drawn 8 pixels below the sprite's draw position.
        font.drawString(renderX + renderOffsetX + mapX, renderY + renderOffsetY + mapY + 8, hitPoints +"", 0);
      }  
    }
  }
  
  public void updateConstant() throws SlickException
  {
    // Resynced every frame so drawing follows the pixel steps that move makes.
    renderX = mobX;
    renderY = mobY - 6;
    
    sprite.update();   
        
    if (stunned)
    {
      // A stunned mob emits a gray fire particle on every call, jittered sideways by up to a pixel
      // and placed 3 pixels below its centre.
      particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-1, 1), getCenterPixelY(true) + 3, ParticleType.FIRE, ParticleSet.GRAY);
    }

    // A mob on its last hit point leaves a blood pool on calls where randomInt(6) returns 1.
    if (hitPoints == 1 && Utilities.randomInt(6) == 1)
    {
      particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-2, 2), getCenterPixelY(true) + 6 + Utilities.randomInt(-2, 2), 90, ParticleType.BLOOD_POOL, bloodType);
    }
  }
  
  /**
   * Queues an attack only when a mob occupies the neighbouring tile in that direction, with no
   * group check. Otherwise it returns false and leaves the current command and facing unchanged.
   */
  public boolean commandAttack(MobDirection direction)
  {
    switch(direction)
    {
      case NORTH:
        {
          if (mob.getMobAt(tileX, tileY - 1) != null)
          {
            mobCommandDirection = direction;
            mobCommand = MobCommand.ATTACK;
            return true;
          }
        }
      break;
      case EAST:
        {
          if (mob.getMobAt(tileX + 1, tileY) != null)
          {
            mobCommandDirection = direction;
            mobCommand = MobCommand.ATTACK;
            return true;
          }
        }
      break;
      case SOUTH:
        {
          if (mob.getMobAt(tileX, tileY + 1) != null)
          {
            mobCommandDirection = direction;
            mobCommand = MobCommand.ATTACK;
            return true;
          }
        }
      break;
      case WEST:
        {
          if (mob.getMobAt(tileX - 1, tileY) != null)
          {
            mobCommandDirection = direction;
            mobCommand = MobCommand.ATTACK;
            return true;
          }
        }
      break;
    }
    
    return false;
  }
  
  /**
   * Queues a one-tile move when canMoveTo allows the neighbouring tile, and registers that tile
   * with addFuturePositionData before any pixel step is taken. tileX/tileY stay on the old tile
   * until move finishes.
   */
  public boolean commandMove(MobDirection direction)
  {
    switch(direction)
    {
      case NORTH:
        {
          if (mob.canMoveTo(tileX, tileY - 1))
          {
            mobCommandDirection = direction;
            mobCommand = MobCommand.MOVE;
            mob.addFuturePositionData(tileX, tileY - 1, this);
            return true;
          }
        }
      break;
      case EAST:
        {
          if (mob.canMoveTo(tileX + 1, tileY))
          {
            mobCommandDirection = direction;
            mobCommand = MobCommand.MOVE;
            mob.addFuturePositionData(tileX + 1, tileY, this);
            return true;
          }
        }
      break;
      case SOUTH:
        {
          if (mob.canMoveTo(tileX, tileY + 1))
          {
            mobCommandDirection = direction;
            mobCommand = MobCommand.MOVE;
            mob.addFuturePositionData(tileX, tileY + 1, this);
            return true;
          }
        }
      break;
      case WEST:
        {
          if (mob.canMoveTo(tileX - 1, tileY))
          {
            mobCommandDirection = direction;
            mobCommand = MobCommand.MOVE;
            mob.addFuturePositionData(tileX - 1, tileY, this);
            return true;
          }
        }
      break;
    }
    
    return false;
  }
  
  /**
   * Only chooses this turn's command and facing; executeTurn carries the command out. Checks run
   * in this order: dead, stunned, hero reachable for an attack, hero within aggroDistance for a
   * chase step, then a random wander. The reach and chase branches return early.
   */
  public void processTurn()
  {
    if (mobCommand == MobCommand.DEAD)
    {
      return;
    }
    
    if (stunned)
    {
      // Being stunned costs one whole turn, after which the stun is gone.
      mobCommand = MobCommand.IDLE;          
      stunned = false;
    }
    else
    {
      if (mob.canReachHero(tileX, tileY))
      {        
        MobBase hero = mob.getHero();
  
        ArrayList<OrderedPair> path = mob.getPathfinder().findPath(tileX, tileY, hero.getTileX(), hero.getTileY());
            
        if (path != null)
        {
          // The vertical offset is tested before the horizontal one. A hero one tile north and one
          // east is therefore attacked to the north, and commandAttack refuses that unless some
          // mob stands on the north tile.
          if (hero.getTileY() < tileY )
          {
            commandAttack(MobDirection.NORTH);
          }        
          else if (hero.getTileY() > tileY)
          {
            commandAttack(MobDirection.SOUTH);
          }
          else if (hero.getTileX() > tileX)
          {
            commandAttack(MobDirection.EAST);
          }
          else if (hero.getTileX() < tileX)
          {
            commandAttack(MobDirection.WEST);
          }
          
        }
        
        if (path != null)
        {
          // Every tile of the found path gets ten green flash particles at tile*16+8, the middle
          // of the tile when tiles are 16 pixels.
          for (OrderedPair o : path)
          {
            for (int x = 0; x < 10; x++)
            {
              particle.newParticle(o.getX() * 16 + 8, o.getY() * 16 + 8, ParticleType.FLASH, ParticleSet.MAGIC_GREEN);
            }
          }
        }
        
        return;
      }
      
      if (mob.isHeroNearby(tileX, tileY, aggroDistance))
      {

        MobBase hero = mob.getHero();
  
        ArrayList<OrderedPair> path = mob.getPathfinder().findPath(tileX, tileY, hero.getTileX(), hero.getTileY());
            
        if (path != null)
        {
          // The second-to-last entry is taken as the tile next to the mob, and the direction
          // toward it is picked in the same vertical-first order, so the path must hold at least
          // two entries here.
          OrderedPair o = path.get(path.size() - 2);
          
          if (o.getY() < tileY )
          {
            commandMove(MobDirection.NORTH);
          }        
          else if (o.getY() > tileY)
          {
            commandMove(MobDirection.SOUTH);
          }
          else if (o.getX() > tileX)
          {
            commandMove(MobDirection.EAST);
          }
          else if (o.getX() < tileX)
          {
            commandMove(MobDirection.WEST);
          }
          
        }
        
        if (path != null)
        {
          for (OrderedPair o : path)
          {
            for (int x = 0; x < 10; x++)
            {
              particle.newParticle(o.getX() * 16 + 8, o.getY() * 16 + 8, ParticleType.FLASH, ParticleSet.MAGIC_GREEN);
            }
          }
        }
        

        
        return;
      }
      
      // On a wander turn the direction comes from randomInt(4); if that direction is blocked, the
      // mob does not move this turn and no other direction is tried.
      if (Utilities.randomInt(randomWanderChance) == 0)
      {
        switch (Utilities.randomInt(4))
        {
          case 0 : 
            {
              if (mob.canMoveTo(tileX, tileY - 1))
              {
                commandMove(MobDirection.NORTH);
              }
            }
          break;
          
          case 1:
            {
              if (mob.canMoveTo(tileX, tileY + 1))
              {
                commandMove(MobDirection.SOUTH);
              }
            }    
          break;
          
          case 2:
            {
              if (mob.canMoveTo(tileX + 1, tileY))
              {
                commandMove(MobDirection.EAST);
              }
            }
          break;
          
          case 3:
            {
              if (mob.canMoveTo(tileX - 1, tileY))
              {
                commandMove(MobDirection.WEST);
              }
            }
          break;
          
        }
      }
    }
  }
  
  /**
   * Advances the pending command by one step per call. The same command keeps running across calls
   * until attack or move reports it finished, and only then does the mob fall back to IDLE.
   */
  public void executeTurn()
  {
    boolean completed = false;
    
    if (mobCommand == MobCommand.DEAD)
    {
      return;
    }
    
    // A stunned mob has its pending command dropped here, so it neither moves nor attacks on this
    // call, and an attack it had begun starts over with its next one.
    if (stunned)
    {
      mobCommand = MobCommand.IDLE;
      attackTime = 0;
    }
    
    switch (mobCommand)
    {
      case ATTACK : 
        {
          completed = attack(mobCommandDirection);
        }
      break;
      
      case MOVE : 
        {
          completed = move(mobCommandDirection);
        }
      break;
      
      default :
    }      
    
    if (completed)
    {
      mobCommand = MobCommand.IDLE;
    }
  }
  
  /**
   * Forces IDLE whatever is in progress, without resetting attackTime or snapping the pixel
   * position to a tile.
   */
  public void completeTurn()
  {
    mobCommand = MobCommand.IDLE;
  }

  public MobCommand getCommandState()
  {
    return mobCommand;
  }

  public float getMobX()
  {
    return mobX;
  }
  
  public float getMobY()
  {
    return mobY;
  }
  
  /**
   * Clamps the position between one tile width and the map width minus two tiles. With 16-pixel
   * tiles on a 320-pixel map, 400 becomes 288, 0 becomes 16, and 8 stays 8, because only values of
   * 1 or less are raised.
   */
  public void setMobX(float x)
  {
    if (x > map.getMapFullWidth() - map.getTileWidth() * 2)
    {
      mobX = map.getMapFullWidth() - map.getTileWidth() * 2;
    }
    else if (x <= 1)
    {
      mobX = map.getTileWidth();
    }
    else
    {
      mobX = x;
    }
  }
  
  /**
   * Applies the same clamping as setMobX, against the map height and tile height.
   */
  public void setMobY(float y)
  {
    if (y > map.getMapFullHeight() - map.getTileHeight() * 2)
    {
      mobY = map.getMapFullHeight() - map.getTileHeight() * 2;
    }
    else if (y <= 1)
    {
      mobY = map.getTileHeight();
    }
    else
    {
      mobY = y;
    }
  }
  
  public int getTileX()
  {
    return tileX;
  }
  
  public int getTileY()
  {
    return tileY;
  }
  
  public int getID()
  {
    return mobID;
  }
  
  public MobType getMobType()
  {
    return mobType;
  }
  
  public MobGroup getMobGroup()
  {
    return mobGroup;
  }
  
  /**
   * Runs for 33 calls. On the first call, with attackTime at 0, it deals 1 damage to the mob on
   * the facing tile and shows the attack frame. The counter then climbs until it passes 32, when
   * it resets, restores the facing frame and reports completion. The target is looked up again
   * here rather than kept from commandAttack.
   */
  private boolean attack(MobDirection direction)
  {
    if (attackTime == 0)
    {
      switch(direction)
      {
      case NORTH :
        {      
          mob.getMobAt(tileX, tileY - 1).takeDamage(getCenterPixelX(true), getCenterPixelY(true), 1);
          sprite.setPosition(MobAnimationFrames.ATTACK_NORTH);
        }
      break;
      case EAST :
        {
          mob.getMobAt(tileX + 1, tileY).takeDamage(getCenterPixelX(true), getCenterPixelY(true), 1);
          sprite.setPosition(MobAnimationFrames.ATTACK_EAST);
        }
      break;
      case SOUTH :
        {
          mob.getMobAt(tileX, tileY + 1).takeDamage(getCenterPixelX(true), getCenterPixelY(true), 1);
          sprite.setPosition(MobAnimationFrames.ATTACK_SOUTH);
        }
      break;
      case WEST :
        {
          mob.getMobAt(tileX - 1, tileY).takeDamage(getCenterPixelX(true), getCenterPixelY(true), 1);
          sprite.setPosition(MobAnimationFrames.ATTACK_WEST);
        }
      break;
      }
    }
    
    // The call that starts with attackTime at 32 raises it to 33, which ends the attack.
    attackTime++;
    
    if (attackTime > 32)
    {
      attackTime = 0;
      
      switch(direction)
      {
        case NORTH :
          {
            sprite.setPosition(MobAnimationFrames.FACE_NORTH);
          }
        break;
        case EAST :
          {
            sprite.setPosition(MobAnimationFrames.FACE_EAST);
          }
        break;
        case SOUTH :
          {
            sprite.setPosition(MobAnimationFrames.FACE_SOUTH);
          }
        break;
        case WEST :
          {
            sprite.setPosition(MobAnimationFrames.FACE_WEST);
          }
        break;
      }
      
      return true;
    }
    
    return false;
  }
  
  /**
   * Steps one pixel per call toward the target and shows the walking frame. Once the pixel
   * position is 16 or more pixels from the start tile's corner on either axis, it shows the facing
   * frame, re-derives the tile and reports completion. From tile x 3 with 16-pixel tiles, mobX
   * runs from 48 to 64, and the sixteenth call finishes.
   */
  private boolean move(MobDirection direction)
  {
    float speed = 1f;
    
    switch(direction)
    {
      case NORTH :
        {
          sprite.setPosition(MobAnimationFrames.WALK_NORTH);
          mobY -= speed;
        }
      break;
      case EAST :
        {
          sprite.setPosition(MobAnimationFrames.WALK_EAST);
          mobX += speed;
        }
      break;
      case SOUTH :
        {
          sprite.setPosition(MobAnimationFrames.WALK_SOUTH);
          mobY += speed;
        }
      break;
      case WEST :
        {
          sprite.setPosition(MobAnimationFrames.WALK_WEST);
          mobX -= speed;
        }
      break;
    }
    
    if (Math.abs(mobX - tileX * map.getTileWidth()) >= 16 || 
        Math.abs(mobY - tileY * map.getTileHeight()) >= 16)
    {
      switch(direction)
      {
        case NORTH :
          {
            sprite.setPosition(MobAnimationFrames.FACE_NORTH);
          }
        break;
        case EAST :
          {
            sprite.setPosition(MobAnimationFrames.FACE_EAST);
          }
        break;
        case SOUTH :
          {
            sprite.setPosition(MobAnimationFrames.FACE_SOUTH);
          }
        break;
        case WEST :
          {
            sprite.setPosition(MobAnimationFrames.FACE_WEST);
          }
        break;
      }
      
      tileUpdate();
      return true;
    }
    
    return false;
  }
  
  /**
   * Private, but attack calls it on the neighbouring mob, which Java allows within the same class.
   * The spray angle is atan2, in degrees, of the vector from the attacker's point to this mob's
   * centre, so blood flies away from the attacker; an attacker directly west gives 0 degrees.
   */
  private void takeDamage(float x, float y, int damage)
  {  
    hitPoints -= damage;

    int bloodAmount; 
    
    // A killing blow sprays 100 blood particles; any other hit sprays 10.
    if (hitPoints <= 0)
    {
      bloodAmount = 100;
    }
    else
    {
      bloodAmount = 10;      
    }
    
    double xDiff, yDiff;
    float angle;
    
    xDiff = getCenterPixelX(true) - x;
    yDiff = getCenterPixelY(true) - y;
    angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));    
    
    for (int n = 0; n < bloodAmount; n++)
    {
      particle.newParticle(getCenterPixelX(true), getCenterPixelY(true), angle, ParticleType.BLOOD, bloodType);
    }
    
    // Only non-hero mobs are stunned, and they lose their next turn.
    if (!hero)
    {
      stunned = true;
    }
    
    if (hitPoints <= 0)
    {
      mobCommand = MobCommand.DEAD;
      // The stun is cleared on death so updateConstant stops emitting gray stun particles.
      stunned = false;
      
      // Death and hit frames follow this mob's own facing, not the side the blow came from.
      switch(mobCommandDirection)
      {
        case NORTH :
          {
            sprite.setPosition(MobAnimationFrames.DEATH_NORTH);
          }
        break;
        case EAST :
          {
            sprite.setPosition(MobAnimationFrames.DEATH_EAST);
          }
        break;
        case SOUTH :
          {
            sprite.setPosition(MobAnimationFrames.DEATH_SOUTH);
          }
        break;
        case WEST :
          {
            sprite.setPosition(MobAnimationFrames.DEATH_WEST);
          }
        break;
      }
    } 
    else
    {  
      switch(mobCommandDirection)
      {
        case NORTH :
          {
            sprite.setPosition(MobAnimationFrames.HIT_NORTH);
          }
        break;
        case EAST :
          {
            sprite.setPosition(MobAnimationFrames.HIT_EAST);
          }
        break;
        case SOUTH :
          {
            sprite.setPosition(MobAnimationFrames.HIT_SOUTH);
          }
        break;
        case WEST :
          {
            sprite.setPosition(MobAnimationFrames.HIT_WEST);
          }
        break;
      }
    } 
  }
  
  private void tileUpdate()
  {
    // The pixel position is truncated to whole pixels before the tile is derived.
    mobX = (int) mobX;
    mobY = (int) mobY;
    tileX = (int) mobX / map.getTileWidth();
    // The row is computed after adding half the tile width, so a mob partway into a tile rounds to
    // the nearer row; with 16-pixel tiles, mobY 40 gives (40 + 8) / 16 = row 3. The column uses
    // plain division.
    tileY = (int) (mobY + map.getTileWidth() / 2) / map.getTileHeight();
    // The light follows the mob only when a step completes.
    light.setLightX(tileX);
    light.setLightY(tileY);
  }
  
  /**
   * With useMap true, returns the sprite centre in map pixels, including the jitter but not the
   * map scroll, which is the point used for particles and damage direction. With useMap false,
   * returns half the sprite width, an offset within the sprite.
   */
  public int getCenterPixelX(boolean useMap)
  {
    if (useMap)
    {
      return (int) (renderX + renderOffsetX + sprite.getSpriteWidth() / 2);
    }
    else
    {
      return sprite.getSpriteWidth() / 2;
    }
  }
  
  public int getCenterPixelY(boolean useMap)
  {
    if (useMap)
    {
      return (int) (renderY + renderOffsetY + sprite.getSpriteHeight()/ 2);
    }
    else
    {
      return sprite.getSpriteHeight() / 2;
    }
  }
  
  public void increaseHitPoints(int amount)
  {
    hitPoints += amount;
  }
  
  /**
   * Hero status is separate from mobType, and this is the only place that sets it.
   */
  public void makeHero()
  {
    hero = true;
  }
  
  public int getHitPoints()
  {
    return hitPoints;
  }
}
