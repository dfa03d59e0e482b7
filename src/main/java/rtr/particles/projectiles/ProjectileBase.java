/*
 * Holds the state every projectile works on: position, per-axis velocity and a decay counter, plus
 * module handles taken from StateBase. Subclasses override update and render, and ProjectileModule
 * calls them each tick.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule;
import rtr.map.MapModule;
import rtr.mobs.MobModule;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;

public class ProjectileBase {
	
	/**
	 * These handles are read from StateBase once, when each projectile is constructed.
	 */
	protected MobModule mob = StateBase.getMobModule();
	protected ParticleModule particles = StateBase.getParticleModule();
	protected ProjectileModule projectile = StateBase.getProjectileModule();
	protected CollisionModule collision = StateBase.getCollisionModule();
	protected MapModule map = StateBase.getMapModule();
	
	protected float projectileX, projectileY, velX, velY, velMod;
	
	/**
	 * decay is the lifetime in ticks; decayTick counts update calls, and subclasses remove
	 * themselves once it passes decay.
	 */
	protected int decay, decayTick;
	
	public ProjectileBase (int x, int y) {
		
		projectileX = x;
		projectileY = y;
		
	}
	
	public void update() throws SlickException {
		
		
		
	}
	
	public void render() throws SlickException {
		
		
		
	}
	
}
