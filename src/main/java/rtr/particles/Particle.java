package rtr.particles;

import java.util.Properties;

import org.newdawn.slick.Color;
import slick.extended.Graphics;

import rtr.SettingsParser;
import rtr.map.CollisionModule;
import rtr.map.MapModule;
import rtr.particles.templates.ParticleTemplateBase;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

/**
 * Provides data and update methods for particles.
 * 
 */
public class Particle
{
    /**
     * Modules are read from StateBase once per instance, so a recycled particle keeps the ones
     * present when it was built.
     */
    protected MapModule map = StateBase.getMapModule();
    protected CollisionModule collision = StateBase.getCollisionModule();
    protected ParticleModule particle = StateBase.getParticleModule();

    private float particleX;     // contains the particlex location.
    private float particleY;     // contains the particley location.
    private boolean canSave;     // contains whether or not the particle can be saved.
    private boolean top;         // contains whether or not the particle is rendered with entities.

    private float angle;         // used as angle for particle use.
    private float velocity;      // used as velocity for particle use.

    private float friction;      // contains particle friction (for toss rendering)
    private int flowResistance;  // controls how much particles resist the flow of liquid.

    private Color color;         // the color of the particle.
    private float alphaMax;      // the top of maximum alpha value.
    private int fadeOutPoint;    // the point in the particle's duration where it begins to fade out.
    private int fadeInPoint;     // the number of ticks the particle takes to fade in.

    private int duration;        // determines how long the particle exists.

    private float velocityX;     // used for behavioralFloatAway functionality.
    private float velocityY;     // used for behavioralFloatAway functionality.

    private float alpha;         // used for the particle rendering alpha functionality.
    private float fadeOutPerTick; // used for the particle rendering fade out functionality.
    private float fadeInPerTick;  // used for the particle rendering fade in functionality.

    // behaviors
    private boolean behaviorFloatAway;         // whether or not the particle floats off into space
    private boolean behaviorDestroyOnCollision; // particle collides with terrain and goes away
    private boolean behaviorToss;              // particle tumbles over terrain and stops.
    private boolean behaviorLiquid;            // particle settles into the liquid map.
    private boolean behaviorOrbit;             // particle moves in an orbit.
    private boolean behaviorShake;             // particle vibrates.

    // liquid behavior details
    private boolean behaviorLiquidInactive;    // if particle stops flowing, this stops it from trying more.
    private boolean behaviorLiquidOnMap;       // tells us if the particle was put on the liquid map.



    /**
     * Fields stay at their defaults until configure runs; color is null until then, so configure
     * must run before update or render.
     */
    public Particle()
    {
    }
    

    public Particle(String[] newParticleString)
    {
    }
    
    

    /**
     * Configure configures the particle, to allow re-cycling of particle object instances.
     * @param x the x position of the particle.
     * @param y the y position of the particle.
     * @param template the template to initialize the particle from.
     * @param set is the type of particle we're getting.
     * @param startAngle the angle we originate the particle from (for emitters), or -1 to use the template's angle.
     */
    public void configure(float x, float y, ParticleTemplateBase template, ParticleModule.ParticleSet set, float startAngle)
    {
        // set positions
        this.particleX = x;
        this.particleY = y;

        // set canSave and top.
        this.canSave = template.canSave();
        this.top = template.isTop();

        // set angle
        if(startAngle != -1){
            this.angle = startAngle;
        }else{
            this.angle = template.getAngle();
        }
        if(template.getAngleVarience() != 0){
            // Angle and variance are whole degrees here. The result is converted to radians once
            // below, and every behavior works in radians afterwards.
            this.angle += Utilities.randomInt(template.getAngleVarience() * -1, template.getAngleVarience());
        }
        this.angle = (float)Math.toRadians(this.angle);



        // set velocity
        this.velocity = template.getVelocity();
        if(template.getVelocityVarience() != 0){
            // Adds a variance spread around zero: v - (-v) is 2v, so the term is 2v*r - v. With
            // variance 0.5 and r 0.25 the velocity drops by 0.25.
            this.velocity += (template.getVelocityVarience() - ((template.getVelocityVarience() * -1.0f))) * Utilities.randomFloat() + (template.getVelocityVarience() * -1.0f);
        }

        // set friction
        this.friction = template.getFriction();
        if(template.getFrictionVarience() != 0){
            this.friction += (template.getFrictionVarience() - ((template.getFrictionVarience() * -1.0f))) * Utilities.randomFloat() + (template.getFrictionVarience() * -1.0f);
        }

        // set flow resistance
        this.flowResistance = template.getFlowResistance();
        if(template.getFlowResistanceVarience() != 0){
            // The compound assignment truncates the float sum back to int. With variance 3 and r
            // 0.6 the term is 0.6, so a positive resistance stays unchanged.
            this.flowResistance += (template.getFlowResistanceVarience() - ((template.getFlowResistanceVarience() * -1))) * Utilities.randomFloat() + (template.getFlowResistanceVarience() * -1);
        }

        // set color.
        this.color = this.particle.getParticleColor(set);
        // The fade-in in update stops at this value.
        this.alphaMax = template.getAlpha();
        if(template.getAlphaVarience() != 0){
            this.alphaMax += (template.getAlphaVarience() - ((template.getAlphaVarience() * -1.0f))) * Utilities.randomFloat() + (template.getAlphaVarience() * -1.0f);
        }

        // pick fade points, fade in and fade out, etc, etc.
        this.fadeOutPoint = template.getFadeOutPoint();
        if(template.getFadeOutPointVarience() != 0){
            this.fadeOutPoint += Utilities.randomInt(template.getFadeOutPointVarience() * -1, template.getFadeOutPointVarience());
        }
        this.fadeInPoint = template.getFadeInPoint();
        if(template.getFadeInPointVarience() != 0){
            this.fadeInPoint += Utilities.randomInt(template.getFadeInPointVarience() * -1, template.getFadeInPointVarience());
        }
        this.duration = template.getDuration();
        if(template.getDurationVarience() != 0){
            this.duration += Utilities.randomInt(template.getDurationVarience() * -1, template.getDurationVarience());
        }

        // configure behaviors.
        this.behaviorFloatAway = template.canBehaviorFloatAway();
        this.behaviorDestroyOnCollision = template.canBehaviorDestroyOnCollision();
        this.behaviorToss = template.canBehaviorToss();
        this.behaviorLiquid = template.canBehaviorLiquid();
        this.behaviorOrbit = template.canBehaviorOrbit();
        this.behaviorShake = template.canBehaviorShake();

        // enable alpha
        this.alpha = 0.0f;
        this.color.a = this.alpha;

        // set the fade out per tick
        this.fadeOutPerTick = 1.0f / this.fadeOutPoint;
        this.fadeInPerTick = 1.0f / this.fadeInPoint;

        // set velocity x/y for particles that float.
        this.velocityX = FastMath.cos(this.angle) * this.velocity;
        this.velocityY = FastMath.sin(this.angle) * this.velocity;

        // Reset so a recycled particle tries to flow again.
        this.behaviorLiquidInactive = false;
    }

    /**
     * Check to see if we can render this particle where it lies.
     * @return true if it can render.
     */
    public boolean canRender()
    {
        // A 2-pixel margin past each screen edge keeps partly visible pixels drawn. Positions are
        // in map space, so the map offset is added before the test.
        if(this.particleX + map.getMapX() > -2 && this.particleX + map.getMapX() < ScaleControl.getWidth() + 2 && this.particleY + map.getMapY() > -2 && this.particleY + map.getMapY() < ScaleControl.getHeight() + 2){
            return true;
        }
        return false;
    }
    

    /**
     * render renders the particle to the screen.
     * @param g Graphics pointer.
     */
    public void render(Graphics g)
    {
        float mapX = this.map.getMapX();
        float mapY = this.map.getMapY();
        
        // check to see if the particle is within acceptable bounds to be rendered.
        if(canRender()){
            if(SettingsParser.getSmoothParticles()){
                g.setColor(this.color);
                g.fillRectEmbedded(mapX + this.particleX, mapY + this.particleY, 1f, 1f);
            }else{
                g.setColor(this.color);
                // Only the particle coordinate is truncated; the float map offset is still added,
                // so snapping is relative to the map, not the screen.
                g.fillRectEmbedded(mapX + (int)this.particleX, mapY + (int)this.particleY, 1, 1);
            }
        }
    }

    /**
     * renderGUI renders the particle to the screen without the map offset.
     * @param g Graphics pointer.
     */
    public void renderGUI(Graphics g)
    {
        // No map offset and no bounds test: the coordinates are used directly as screen positions.
        if(SettingsParser.getSmoothParticles()){
            g.setColor(this.color);
            g.fillRectEmbedded(this.particleX, this.particleY, 1f, 1f);
        }else{
            g.setColor(this.color);
            g.fillRectEmbedded((int)this.particleX, (int)this.particleY, 1, 1);
        }
    }

    /**
     * renderWorldMap renders the particle to the screen with the given map offset.
     * @param g Graphics pointer.
     * @param mapX the x offset of the map.
     * @param mapY the y offset of the map.
     */
    public void renderWorldMap(Graphics g, float mapX, float mapY)
    {
        int displayWidth = ScaleControl.getWidth();
        int displayHeight = ScaleControl.getHeight();
        if(SettingsParser.getSmoothParticles()){
            // Same margin test as canRender, but against the given offsets instead of the map
            // module's.
            if(this.particleX + mapX > -2 && this.particleX + mapX < displayWidth + 2 && this.particleY + mapY > -2 && this.particleY + mapY < displayHeight + 2){
                g.setColor(this.color);
                g.fillRectEmbedded(mapX + this.particleX, mapY + this.particleY, 1f, 1f);
            }
        }else{
            if(this.particleX + mapX > -2 && this.particleX + mapX < displayWidth + 2 && this.particleY + mapY > -2 && this.particleY + mapY < displayHeight + 2){
                g.setColor(this.color);
                g.fillRectEmbedded(mapX + (int)this.particleX, mapY + (int)this.particleY, 1, 1);
            }
        }
    }


    /**
     * update updates the particle, done upon each tick of the game loop.
     */
    public void update()
    {
        // update the alpha of the particle itself based on the duration and fade out point
        // (or fade in point if that's the case for this particle).
        if(this.duration < this.fadeOutPoint && this.alpha > 0.0f){
            // Fade-out runs while duration is below fadeOutPoint. Starting from alpha 1.0, it
            // reaches 0 about when duration reaches 0.
            this.alpha -= this.fadeOutPerTick;
            if(this.alpha < 0.0f){
                this.alpha = 0.0f;
            }
            this.color.a = this.alpha;
        }else if(this.duration > this.fadeOutPoint && this.alpha < this.alphaMax){
            this.alpha += this.fadeInPerTick;
            if(this.alpha > this.alphaMax){
                this.alpha = this.alphaMax;
            }
            this.color.a = this.alpha;
        }


        // update the particle based on its behavior.
        if(this.behaviorFloatAway){
            this.behaviorFloatAway();
        }
        if(this.behaviorDestroyOnCollision){
            this.behaviorDestroyOnCollision();
        }
        if(this.behaviorToss){
            this.behaviorToss();
        }
        if(this.behaviorLiquid){
            // Liquid runs after toss, so it can act on the same tick that toss brings velocity to
            // 0.
            this.behaviorLiquid();
        }
        if(this.behaviorOrbit){
            this.behaviorOrbit();
        }
        if(this.behaviorShake){
            this.behaviorShake();
        }
        // Decremented after all behaviors, so each behavior sees this tick's value before the
        // decrement.
        this.duration--;
    }

    /**
     * behaviorFloatAway just floats away in the intended angle.
     */
    private void behaviorFloatAway()
    {
        this.particleX += this.velocityX;
        this.particleY += this.velocityY;
    }

    /**
     * behaviorDestroyOnCollision starts fading the particle out upon collision with terrain.
     */
    private void behaviorDestroyOnCollision()
    {
        if(this.collision.checkParticleCollision((int)this.particleX, (int)this.particleY, CollisionModule.CollisionHeight.MEDIUM) != this.collision.getCollisionNone()){
            if(this.duration > this.fadeOutPoint){
                // Moving duration to fadeOutPoint makes the fade-out begin on the next tick, after
                // the decrement below. A particle already fading keeps its duration.
                this.duration = this.fadeOutPoint;
            }
        }
    }
    
    /**
     * behaviorToss tosses the particle in the angle intended, but factors friction and terrain.
     * upon collision, extra friction is applied.
     */
    private void behaviorToss()
    {
         this.particleX += this.velocityX;
         this.particleY += this.velocityY;
         if(this.velocity > 0){
            if(this.collision.checkParticleCollision((int)this.particleX, (int)this.particleY, CollisionModule.CollisionHeight.MEDIUM) != this.collision.getCollisionNone()){
                // Terrain contact brakes four times harder: friction 0.1 removes 0.4 velocity per
                // tick instead of 0.1.
                this.velocity -= (this.friction * 4f);
            }else{
                this.velocity -= this.friction;
            }
         }
         if(this.velocity <= 0.0f){
             // Friction can push velocity below 0, so it is clamped here. At rest the position
             // snaps to whole pixels, toss turns off for good, and top is cleared, so isTop
             // returns false from then on.
             this.particleX = (int)this.particleX;
             this.particleY = (int)this.particleY;
             this.velocity = 0.0f;
             this.behaviorToss = false;
             this.top = false;
         }
         // Once stopped, both components become 0, so float away and shake, if also enabled, no
         // longer move the particle.
         this.velocityX = (float)(Math.cos(this.angle) * this.velocity);
         this.velocityY = (float)(Math.sin(this.angle) * this.velocity);
    }

    /**
     * Makes a resting particle (velocity at or below 0) behave like liquid:
     * it is pushed by directional collisions, wanders off spots already on the
     * liquid map and settles into a free spot on the liquid map. When its
     * duration reaches 500 or it is close to fading out, it is removed from
     * the liquid map again.
     */
    private void behaviorLiquid()
    {
        // a particle in motion doesn't behave like liquid yet.
        if(this.velocity <= 0.0f){
            // see if it even tried to leave.
            if(!this.behaviorLiquidInactive){
                // check to make sure we're not out bounds.
                this.adjustParticleBounds();
                // check to see if we've moved, if we can.
                if(Utilities.randomInt(this.flowResistance) == 0){
                    // check the collision at the particle's location.
                    byte collisionCheck = this.collision.checkParticleCollision((int)this.particleX, (int)this.particleY, CollisionModule.CollisionHeight.ANY);
                    // Directional collisions at the particle's spot push it one unit per attempt:
                    // north subtracts 1 from y, east adds 1 to x, south adds 1 to y, west
                    // subtracts 1 from x. Only a spot without a directional collision can take the
                    // particle into the liquid map.
                    if(collisionCheck != this.collision.getCollisionNorthLow() && collisionCheck != this.collision.getCollisionNorthMedium() && collisionCheck != this.collision.getCollisionNorthHigh()){
                        if(collisionCheck != this.collision.getCollisionEastLow() && collisionCheck != this.collision.getCollisionEastMedium() && collisionCheck != this.collision.getCollisionEastHigh()){
                            if(collisionCheck != this.collision.getCollisionSouthLow() && collisionCheck != this.collision.getCollisionSouthMedium() && collisionCheck != this.collision.getCollisionSouthHigh()){
                                if(collisionCheck != this.collision.getCollisionWestLow() && collisionCheck != this.collision.getCollisionWestMedium() && collisionCheck != this.collision.getCollisionWestHigh()){
                                    // The wander loop below ends only on a spot missing from the
                                    // liquid map or on a directional collision. Each random
                                    // one-unit step is pulled back inside the map before the next
                                    // check.
                                    byte collisionType = this.collision.checkParticleCollision((int)this.particleX, (int)this.particleY, CollisionModule.CollisionHeight.ANY);
                                    // while this spot already holds liquid and isn't a directional collision, wander around.
                                    while(this.particle.checkLiquidMap((int)this.particleX, (int)this.particleY) && (collisionType == this.collision.getCollisionNone() || collisionType == this.collision.getCollisionAllLow() || collisionType == this.collision.getCollisionAllMedium() || collisionType == this.collision.getCollisionAllHigh())){
                                        // move randomly around this spot.
                                        int random = Utilities.randomInt(4);
                                        switch(random){
                                            case 0:
                                                this.particleX += 1.0f;
                                                break;
                                            case 1:
                                                this.particleX -= 1.0f;
                                                break;
                                            case 2:
                                                this.particleY += 1.0f;
                                                break;
                                            case 3:
                                                this.particleY -= 1.0f;
                                                break;
                                        }
                                        collisionType = this.collision.checkParticleCollision((int)this.particleX, (int)this.particleY, CollisionModule.CollisionHeight.ANY);
                                        this.adjustParticleBounds();
                                    }
                                    // if there's no liquid already here, add it to the liquid map.
                                    if(!this.particle.checkLiquidMap((int)this.particleX, (int)this.particleY)){
                                        this.particle.addLiquidMap((int)this.particleX, (int)this.particleY);
                                        this.behaviorLiquidOnMap = true;
                                        this.behaviorLiquidInactive = true;
                                    }
                                }else{
                                    // west collision: move west, 1 unit.
                                    this.particleX -= 1.0f;
                                }
                            }else{
                                // south collision: move south, 1 unit.
                                this.particleY += 1.0f;
                            }
                        }else{
                            // east collision: move east, 1 unit.
                            this.particleX += 1.0f;
                        }
                    }else{
                        // north collision: move north, 1 unit.
                        this.particleY -= 1.0f;
                    }
                    // random chance it'll stop hitting up collision detection and such.
                    if(Utilities.randomInt(100 - this.flowResistance) == 0){
                        this.behaviorLiquidInactive = true;
                    }
                }
            }

            // if the particle was added to the liquid map and its duration hits 500
            // or it is close to fading out, remove it from the liquid map.
            if(this.behaviorLiquidOnMap && (this.duration == 500 || this.duration < this.fadeOutPoint + 10)){
                // every time we remove it, make it 20% darker than before.
                this.color = this.color.darker(0.20f);
                this.particle.removeLiquidMap((int)this.particleX, (int)this.particleY);
                this.behaviorLiquidOnMap = false;
            }
        }
    }

    /**
     * behaviorOrbit causes the particle to orbit.
     */
    private void behaviorOrbit()
    {
        this.particleX += this.velocityX;
        this.particleY += this.velocityY;
        // adjust the angle, create a curve of some kind.
        this.angle += (this.velocity / 10.0f);
        // change the direction we're facing/moving in.
        this.velocityX = FastMath.cos(this.angle) * this.velocity;
        this.velocityY = FastMath.sin(this.angle) * this.velocity;
    }

    /**
     * behaviorShake shakes the particle like it's diseased.
     */
    private void behaviorShake()
    {
        // randomly jitter along one axis.
        if(Utilities.randomInt(2) == 0){
            // The step sizes are swapped across axes: x moves by velocityY and y by velocityX. A
            // particle with zero velocity does not shake.
            if(Utilities.randomInt(2) == 0){
                this.particleX += this.velocityY;
            }else{
                this.particleX -= this.velocityY;
            }
        }else{
            if(Utilities.randomInt(2) == 0){
                this.particleY += this.velocityX;
            }else{
                this.particleY -= this.velocityX;
            }
        }
    }
    
    
    /* Getters */
    public boolean canSave()
    {
        return this.canSave;
    }
    
    public boolean isTop()
    {
        return this.top;
    }

    public int getDuration()
    {
        return this.duration;
    }
    
    /* Misc Functions */
    /**
     * adjustParticleBounds just checks the bounds and makes
     * sure the particle is not below 0 or above the width/height
     * of the map in question. If so, adjust it back to those locations.
     */
    private void adjustParticleBounds()
    {
        // loop while we're out of bounds, nudging one coordinate at a time.
        while(Utilities.isOutOfBounds(this.map.getMapFullWidth() - 1, this.map.getMapFullHeight() - 1, (int)this.particleX, (int)this.particleY)){
            // Moves one unit per pass on one coordinate at a time, x before y. These checks keep x
            // within 0 to map width - 2 and y within 0 to map height - 2.
            if((int)this.particleX >= this.map.getMapFullWidth() - 1){
                this.particleX -= 1.0f;
            }else if((int)this.particleX < 0){
                this.particleX += 1.0f;
            }else if((int)this.particleY >= this.map.getMapFullHeight() - 1){
                this.particleY -= 1.0f;
            }else if((int)this.particleY < 0){
                this.particleY += 1.0f;
            }            
        }
    }
    public Properties getPlayProperties(int ID)
    {
    Properties properties = new Properties();
    return properties;
    }

    public float getParticleX()
    {
        return this.particleX;
    }
    
    public float getParticleY()
    {
        return this.particleY;
    }
}
