/*
 * Works like the orbiting ring, but the radius grows by 0.2 each tick while the angle advances by
 * 0.02, so the point spirals outward from its centre. It leaves fire and occasional sparkle
 * particles in the given set. Its lifetime is 50 ticks plus a random extra.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileExpandingEnergyRing extends ProjectileBase {

	float angle, radius;
	int startX, startY;
	
	ParticleModule.ParticleSet particleSet;
	
	public ProjectileExpandingEnergyRing(int x, int y, ParticleSet s) {
		super(x, y);
		
		startX = x;
		startY = y;
		
		decay = Utilities.randomInt(200) + 50;
		
		angle = (float) Math.toRadians(Utilities.randomInt(3600) / 10.0);
		
		particleSet = s;
		
		// Starts just off the centre; the radius is a float so the small per-tick growth can
		// accumulate.
		radius = .1f;
		
	}
	
	public void update() throws SlickException {
		
		decayTick++;
		
		if(decayTick > decay) {
			projectile.remove(this);
		}
		
		angle += .02;
		
		// Example: after 100 ticks the radius is about 20.1 pixels and the heading has turned by 2
		// radians.
		radius += 0.2f;
		
		projectileX = (FastMath.cos(angle) * radius) + startX;
		projectileY = (FastMath.sin(angle) * radius) + startY;
		
		particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.FIRE, particleSet);
		
		if(Utilities.randomInt(10) == 0)
			particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.SPARKLE, particleSet);
		
	}
	
}
