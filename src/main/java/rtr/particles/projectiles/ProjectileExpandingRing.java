/*
 * A shock ring that grows from a centre by speed pixels each tick until it reaches radius r, then
 * removes itself. Each tick it places particles on the current circle and skips points blocked at
 * medium collision height, so walls cut gaps in the ring. Its lifetime is set only by r and speed,
 * not by a decay counter.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.utilities.Utilities;

public class ProjectileExpandingRing extends ProjectileBase {

	float angle;
	int startX, startY, radius, currentRadius, speed;
	
	ParticleSet particleSet;
	
	public ProjectileExpandingRing(int x, int y, int r, int s, ParticleSet pS) {
		super(x, y);
		
		startX = x;
		startY = y;
		
		angle = (float) Math.toRadians(Utilities.randomInt(3600) / 10.0);
		
		particleSet = pS;
		
		radius = r;
		
		speed = s;
		
	}
	
	public void update() throws SlickException {
		
		// The particle count tracks the radius: below 360 it is currentRadius/2, otherwise (360 +
		// currentRadius)/2. Example: radius 100 gives 50 particles and radius 400 gives 380; the
		// first tick, at radius 0, gives none.
		int particleAmount = 360;
		
		if(currentRadius < 360) {
			particleAmount = currentRadius;
		} else {
			particleAmount += currentRadius;
		}
		
		particleAmount = particleAmount / 2;
		
		for(int x = 0; x < particleAmount; x++) {
			
			// The angle jumps by the growing loop index, so successive points land scattered
			// around the circle rather than evenly spaced.
			angle += x;
			
			projectileX = (float) ((Math.cos(angle) * currentRadius) + startX);
			projectileY = (float) ((Math.sin(angle) * currentRadius) + startY);
			
			if(collision.checkParticleCollision((int)projectileX, (int)projectileY, CollisionModule.CollisionHeight.MEDIUM) == collision.getCollisionNone()) {
			
				particles.newParticle(projectileX + Utilities.randomInt(-1, 1), projectileY + Utilities.randomInt(-1, 1), ParticleType.FIRE, particleSet);
				
				if(Utilities.randomInt(25) == 0)
					particles.newParticle(projectileX + Utilities.randomInt(-1, 1), projectileY + Utilities.randomInt(-1, 1), ParticleType.SMOKE, particleSet);
				
			}
			
		}
		
		// Example: with r 60 and speed 4, the 15th update brings currentRadius to 60 and removes
		// the ring.
		currentRadius += speed;
		
		if(currentRadius >= radius) {
			projectile.remove(this);
		}
		
	}
	
}
