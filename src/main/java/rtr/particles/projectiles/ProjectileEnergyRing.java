/*
 * A point orbiting a fixed centre at radius r for a short random lifetime, tracing part of a
 * circle in fire of the given particle set with an occasional sparkle. Its position is recomputed
 * from the centre each tick rather than accumulated, so it never drifts off the circle.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileEnergyRing extends ProjectileBase {

	float angle;
	int startX, startY, radius;
	
	ParticleModule.ParticleSet particleSet;
	
	public ProjectileEnergyRing(int x, int y, int r, ParticleSet s) {
		super(x, y);
		
		startX = x;
		startY = y;
		
		// Lifetime is 25 ticks plus a random extra.
		decay = Utilities.randomInt(25) + 25;
		
		angle = (float) Math.toRadians(Utilities.randomInt(3600) / 10.0);
		
		particleSet = s;
		
		radius = r;
		
	}
	
	public void update() throws SlickException {
		
		decayTick++;
		
		if(decayTick > decay) {
			projectile.remove(this);
		}
		
		// At 0.03 radians per tick over about 25 to 50 ticks, each orbiter sweeps roughly 0.75 to
		// 1.5 radians, an arc rather than a full circle.
		angle += .03;
		
		projectileX = (FastMath.cos(angle) * radius) + startX;
		projectileY = (FastMath.sin(angle) * radius) + startY;
		
		particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.FIRE, particleSet);
		
		if(Utilities.randomInt(10) == 0)
			particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.SPARKLE, particleSet);
		
	}
	
}
