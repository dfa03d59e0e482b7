/*
 * Configures a top-layer orbiting particle at angle 0 with variance 180, velocity 0.1, alpha 0.4
 * and duration 500; the slow template matches it except for velocity.
 */
package rtr.particles.templates;

public class ParticleTemplateMagicFloat extends ParticleTemplateBase{
	public ParticleTemplateMagicFloat(){
		this.load();
	}
	
	@Override
	public void load(){
		this.top = true;
		this.angle = 0;
		this.angleVarience = 180;
		this.velocity = 0.1f;
		this.velocityVarience = 0.05f;
		this.alpha = 0.4f;
		this.alphaVarience = 0.2f;
		this.fadeOutPoint = 50;
		this.fadeOutPointVarience = 20;
		this.fadeInPoint = 50;
		this.fadeInPointVarience = 20;
		this.duration = 500;
		this.durationVarience = 200;
		
		this.behaviorOrbit = true;
	}
}
