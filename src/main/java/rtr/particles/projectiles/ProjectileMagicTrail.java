/*
 * A slow magic mote that drifts in a straight line on a random heading. It freezes for good at its
 * first medium-height collision. Until its random lifetime ends, it emits fire at its position,
 * with an occasional smoke and sparkle.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule;
import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileMagicTrail extends ProjectileBase {

	float angle;
	boolean stopped;
	
	ParticleModule.ParticleSet particleSet;
	
	public ProjectileMagicTrail(int x, int y, ParticleSet s) {
		super(x, y);
		
		// Lifetime is at least 5 ticks plus up to about 500 more, so motes vanish at widely
		// varying times.
		decay = Utilities.randomInt(500) + 5;
		
		// The speed is about half a pixel per tick on each axis, with a tiny random spread.
		velX = Utilities.randomFloat() / 50 + .5f;
		velY = Utilities.randomFloat() / 50 + .5f;
		
		angle = (float) Math.toRadians(Utilities.randomInt(3600) / 10.0);
		
		particleSet = s;
		
	}
	
	public void update() throws SlickException {
		
		decayTick++;
		
		if(decayTick > decay)
			projectile.remove(this);
		
		// stopped is never cleared, so a mote that hits something stays at the first blocked
		// position and keeps glowing there.
		if(!stopped) {
		
			projectileX += FastMath.cos(angle) * velX;
			projectileY += FastMath.sin(angle) * velY;
		
			if(collision.checkParticleCollision((int)projectileX, (int)projectileY, CollisionModule.CollisionHeight.MEDIUM) != collision.getCollisionNone()) {
				stopped = true;
			}
			
		}
		
		particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.FIRE, particleSet);
				
		// On average one tick in ten adds a smoke particle and a sparkle together.
		if(Utilities.randomInt(10) == 0) {
			particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.SMOKE, particleSet);
			particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.SPARKLE, particleSet);
		}
		
	}
	
}
