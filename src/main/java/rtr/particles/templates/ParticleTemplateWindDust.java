/*
 * Configures an unsaved, top-layer tossed particle at angle 0 with variance 5 and velocity 3; it
 * is the only template with destroy-on-collision on, and its duration is 300 with variance 200.
 */
package rtr.particles.templates;

public class ParticleTemplateWindDust extends ParticleTemplateBase{
	public ParticleTemplateWindDust(){
		// Reassigns the values that the base constructor's call to load() already set.
		this.load();
	}
	
	@Override
	public void load(){
		this.canSave = false;
		this.top = true;
		this.angle = 0;
		this.angleVarience = 5;
		this.velocity = 3f;
		this.velocityVarience = 1f;
		this.friction = 0.02f;
		this.frictionVarience = 0.01f;
		this.alpha = 0.6f;
		this.alphaVarience = 0.1f;
		this.fadeOutPoint = 50;
		this.fadeOutPointVarience = 10;
		this.fadeInPoint = 25;
		this.fadeInPointVarience = 5;
		this.duration = 300;
		this.durationVarience = 200;
		
		this.behaviorToss = true;
		this.behaviorDestroyOnCollision = true;
	}
}
