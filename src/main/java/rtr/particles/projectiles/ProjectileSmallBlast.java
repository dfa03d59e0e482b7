/*
 * A short-lived spark flung outward on a random heading at about 2 pixels per tick. It halts at
 * its first medium-height collision. Until its lifetime of 5 ticks plus a small random extra runs
 * out, it emits two fire particles each tick plus occasional black and coloured dust.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule;
import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileSmallBlast extends ProjectileBase {

	float angle;
	boolean stopped;
	
	ParticleModule.ParticleSet particleSet;
	
	public ProjectileSmallBlast(int x, int y, ParticleSet s) {
		super(x, y);
		
		// With decay from 5 to about 15 ticks and a speed near 2, an unobstructed spark travels
		// roughly 12 to 30 pixels.
		decay = Utilities.randomInt(10) + 5;
		
		// Dividing by 50 keeps the random part tiny, so both axes stay close to 2 and the path
		// runs almost straight along the angle.
		velX = Utilities.randomFloat() / 50 + 2f;
		velY = Utilities.randomFloat() / 50 + 2f;
		
		angle = (float) Math.toRadians(Utilities.randomInt(3600) / 10.0);
		
		particleSet = s;
		
	}
	
	public void update() throws SlickException {
		
		decayTick++;
		
		if(decayTick > decay)
			projectile.remove(this);
		
		// stopped is never reset, so the spark stays at its first blocked position and keeps
		// emitting there.
		if(!stopped) {
		
			projectileX += FastMath.cos(angle) * velX;
			projectileY += FastMath.sin(angle) * velY;
		
			if(collision.checkParticleCollision((int)projectileX, (int)projectileY, CollisionModule.CollisionHeight.MEDIUM) != collision.getCollisionNone()) {
				stopped = true;
			}
			
		}
		
		for(int i = 0; i < 2; i++)
			particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.FIRE, particleSet);
		
		// About one tick in eight adds a black dust particle together with one in the blast's own
		// particle set.
		if(Utilities.randomInt(8) == 0) {
			particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.DUST, ParticleSet.BLACK);
			particles.newParticle(projectileX + Utilities.randomInt(2) - 1, projectileY + Utilities.randomInt(2) - 1, ParticleType.DUST, particleSet);
		}
		
	}
	
}
