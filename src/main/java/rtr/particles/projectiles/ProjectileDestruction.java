/*
 * Debris thrown from a point: each piece curves along a randomly bending path, loses speed every
 * tick and trails gray smoke and black dust while it moves, and about one in three also burns.
 * Hitting something at medium collision height slows it ten times faster than open ground does.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.map.CollisionModule.CollisionHeight;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileDestruction extends ProjectileBase {

	float angle;
	boolean direction, onFire;
	
	public ProjectileDestruction(int x, int y) {
		super(x, y);
		
		// Lifetime is 500 ticks plus a random extra.
		decay = Utilities.randomInt(500) + 500;
		
		velX = Utilities.randomFloat() * 6f;
		// velY copies velX, so each step follows the heading angle exactly.
		velY = velX;
		
		angle = (float) Math.toRadians(Utilities.randomInt(3600) / 10.0);
		
		if(Utilities.randomInt(2) == 0) {
			direction = true;
		}
		
		if(Utilities.randomInt(3) == 0) {
			onFire = true;
		}
		
	}
	
	public void update() throws SlickException {
		
		decayTick++;
		
		if(decayTick > decay) {
			projectile.remove(this);
		}
		
		// Once speed reaches zero the piece stops moving and stops emitting smoke, but a burning
		// piece keeps emitting fire until it decays. Example: in open ground, a speed of 3.0 drops
		// by 0.2 per tick, so the piece moves for 15 ticks.
		if(velX > 0) {
			
			if(direction) {
				angle += Utilities.randomFloat() / 50;
			} else {
				angle -= Utilities.randomFloat() / 50;
			}
			
			projectileX += FastMath.cos(angle) * velX;
			projectileY += FastMath.sin(angle) * velY;
			
			if(collision.checkParticleCollision((int)projectileX, (int)projectileY, CollisionHeight.MEDIUM) != collision.getCollisionNone()) {
				velX -= 2f;
				velY -= 2f;
			} else {
				velX -= .2f;
				velY -= .2f;
			}
			
			for(int i = 0; i < 2; i++) {
				particles.newParticle(projectileX + Utilities.randomInt(-2, 2), projectileY + Utilities.randomInt(-2, 2), ParticleType.SMOKE, ParticleSet.GRAY);
				particles.newParticle(projectileX + Utilities.randomInt(-2, 2), projectileY + Utilities.randomInt(-2, 2), Utilities.randomInt(360), ParticleType.DUST, ParticleSet.BLACK);
			}
			
		}
		
		// Clamps the negative speed left by the last subtraction; velY is only read while velX is
		// positive.
		if(velX <= 0) {
			velX = 0;
		}
		
		if(onFire) {
			
			particles.newParticle(projectileX, projectileY, ParticleType.FIRE, ParticleSet.FIRE_RED);
			
			if(Utilities.randomInt(2) == 0)
				particles.newParticle(projectileX + Utilities.randomInt(-2, 2), projectileY + Utilities.randomInt(-2, 2), ParticleType.FIRE, ParticleSet.FIRE_RED);
			
		}
		
	}
	
}
