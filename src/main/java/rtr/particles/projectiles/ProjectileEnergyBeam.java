/*
 * Draws an instant beam from a start point to a target. A single update walks the projectile one
 * unit at a time along a fixed angle, emitting blue fire and sparkle particles at each step, and
 * then removes it.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.utilities.Utilities;

public class ProjectileEnergyBeam extends ProjectileBase {

	protected float targetX, targetY, angle;
	
	public ProjectileEnergyBeam(int x, int y, int x2, int y2) {
		super(x, y);
		
		decay = 2000;
		
		targetX = x2;
		targetY = y2;
		
		velX = 1;
		velY = 1;
		
		// The heading is computed once, so the beam is a straight line from (x, y).
		angle = Utilities.calculateAngle(x, y, targetX, targetY);
		
	}
	
	public void update() throws SlickException {
		
		decayTick++;
		
		if(decayTick > decay)
			projectile.remove(this);
		
		boolean arrived = false;
		
		// The loop stops when both truncated coordinates lie within 1 pixel of the target, which
		// is a 3x3 box. Example: from (0,0) to (10,0) it stops after 9 steps, at x = 9, with one
		// fire and one sparkle particle per step.
		while(!arrived) {
			
			projectileX = (float) (projectileX + (Math.cos(angle) * velX));
			projectileY = (float) (projectileY + (Math.sin(angle) * velY));
			
			particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.FIRE, ParticleSet.FIRE_BLUE);
			particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.SPARKLE, ParticleSet.MAGIC_BLUE);
			
			if(Utilities.randomInt(10) == 0)
				particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.SMOKE, ParticleSet.MAGIC_BLUE);
			
			if(((int)projectileX >= targetX - 1 && (int)projectileX <= targetX + 1) && ((int)projectileY >= targetY - 1 && (int)projectileY <= targetY + 1)) {
				arrived = true;
			}
			
		}
		
		projectile.remove(this);
		
		
	}
	
}
