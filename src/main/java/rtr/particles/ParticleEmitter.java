package rtr.particles;

import rtr.map.MapModule;
import rtr.states.StateBase;
import rtr.utilities.Utilities;

/**
 * Emitter creates particles randomly when updated.
 * 
 */
public class ParticleEmitter
{
    // modules
    private MapModule map;
    private ParticleModule particles;

    // emitter fields
    private int emitterX;
    private int emitterY;
    private int rate;

    // particle data
    private ParticleModule.ParticleType type;
    private ParticleModule.ParticleSet set;

    // emitter details
    private boolean wholeTile;

    /**
     * ParticleEmitter creates a particle emitter, that can create
     * particles on every map update loop, based on a criteria.
     * @param x The x position of the particle emission.
     * @param y The y position of the particle emission.
     * @param r The emission rate (random chance of emitting a particle).
     * @param t The type of particle to emit.
     * @param s The subtype of the particle.
     * @param wT Whether or not the particle should be emitted at a random position within the tile (the rate is then spread over the tile's area).
     */
    public ParticleEmitter(int x, int y, int r, ParticleModule.ParticleType t, ParticleModule.ParticleSet s, boolean wT)
    {
        // Modules are fetched once at construction, so the emitter keeps those that were current
        // then.
        this.map = StateBase.getMapModule();
        this.particles = StateBase.getParticleModule();
        this.emitterX = x;
        this.emitterY = y;
        this.rate = r;
        this.type = t;
        this.set = s;
        this.wholeTile = wT;
    }
    
    /**
     * emit randomly emits particles given this.rate, at a random position within the tile if wholeTile is set.
     */
    public void emit()
    {
        int modifiedRate = this.rate;
        
        if(this.wholeTile){
            // With wholeTile, the rate is divided by the tile area using integer division: rate
            // 1024 on 16x16 tiles gives randomInt(4). A rate below the area divides to 0, and then
            // a particle is emitted on every call, at a random pixel inside the tile.
            if(modifiedRate / (map.getTileWidth() * map.getTileHeight()) == 0 || Utilities.randomInt(modifiedRate / (map.getTileWidth() * map.getTileHeight())) == 0){
                this.particles.newParticle(this.emitterX + Utilities.randomInt(map.getTileWidth()), this.emitterY + Utilities.randomInt(map.getTileHeight()), this.type, this.set);
            }
        }else{
            // The particle appears exactly at the emitter position; a larger rate makes emission
            // rarer.
            if(Utilities.randomInt(modifiedRate) == 0){
                this.particles.newParticle(this.emitterX, this.emitterY, this.type, this.set);
            }
        }
    }

    /**
     * getx gets the x location of the emitter.
     * @return the x position of the emitter.
     */
    public int getX()
    {
        return this.emitterX;
    }

    /**
     * gety gets the y location of the emitter.
     * @return the y position of the emitter.
     */
    public int getY()
    {
        return this.emitterY;
    }
}
