/*
 * Configures an unsaved, tossed particle at angle 270 with velocity 2 and friction 0.1, faint at
 * alpha 0.3, lasting duration 2500 with variance 500.
 */
package rtr.particles.templates;

public class ParticleTemplateDust extends ParticleTemplateBase{
	public ParticleTemplateDust(){
		// Repeats the load() that the base constructor already dispatched here.
		this.load();
	}
	
	@Override
	public void load(){
		this.canSave = false;
		this.angle = 270;
		this.angleVarience = 20;
		this.velocity = 2;
		this.velocityVarience = 0.8f;
		this.friction = 0.1f;
		this.frictionVarience = 0.03f;
		this.alpha = 0.3f;
		this.alphaVarience = 0.1f;
		this.fadeOutPoint = 100;
		this.fadeOutPointVarience = 30;
		this.fadeInPoint = 10;
		this.fadeInPointVarience = 5;
		this.duration = 2500;
		this.durationVarience = 500;
		
		this.behaviorToss = true;
	}
}
