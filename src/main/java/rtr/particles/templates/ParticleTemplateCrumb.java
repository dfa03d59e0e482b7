/*
 * Configures an unsaved tossed particle at angle 270 with variance 20; it differs from the dust
 * template only in velocity 1 and friction 0.05 and their variances.
 */
package rtr.particles.templates;

public class ParticleTemplateCrumb extends ParticleTemplateBase{
	public ParticleTemplateCrumb(){
		this.load();
	}
	
	@Override
	public void load(){
		this.canSave = false;
		this.angle = 270;
		this.angleVarience = 20;
		this.velocity = 1;
		this.velocityVarience = 0.1f;
		this.friction = 0.05f;
		this.frictionVarience = 0.01f;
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
