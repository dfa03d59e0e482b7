/*
 * A wandering energy spark. It starts on a random heading and turns slightly each tick, so it
 * traces a wide arc. Along the way it leaves a blue fire core, fire in the caller's particle set
 * and an occasional sparkle, until its random lifetime runs out.
 */
package rtr.particles.projectiles;

import org.newdawn.slick.SlickException;

import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;

public class ProjectileEnergyNova extends ProjectileBase {

	float angle;
	
	ParticleModule.ParticleSet particleSet;
	
	public ProjectileEnergyNova(int x, int y, ParticleSet s) {
		super(x, y);
		
		// Lifetime is 200 ticks plus a random extra of up to about 200.
		decay = Utilities.randomInt(200) + 200;
		
		// The step per axis is at least 0.4 plus a small random part; because the two axes differ,
		// the arc is slightly stretched.
		velX = (Utilities.randomFloat() / 5) + .4f;
		velY = (Utilities.randomFloat() / 5) + .4f;
		
		angle = (float) Math.toRadians(Utilities.randomInt(3600) / 10.0);
		
		particleSet = s;
		
	}
	
	public void update() throws SlickException {
		
		decayTick++;
		
		if(decayTick > decay) {
			projectile.remove(this);
		}
		
		// At 0.01 radians per tick, a full circle would take about 628 ticks, longer than the
		// lifetime, so the path stays an open arc.
		angle += .01;
		
		projectileX += FastMath.cos(angle) * velX;
		projectileY += FastMath.sin(angle) * velY;
		
		particles.newParticle(projectileX, projectileY, ParticleType.FIRE, ParticleSet.FIRE_BLUE);
		
		particles.newParticle(projectileX + Utilities.randomInt(-1, 1), projectileY + Utilities.randomInt(-1, 1), ParticleType.FIRE, particleSet);
		
		if(Utilities.randomInt(40) == 0)
			particles.newParticle(projectileX + Utilities.randomInt(-1, 1), projectileY + Utilities.randomInt(-1, 1), ParticleType.SPARKLE, particleSet);
		
	}
	
}
