/*
 * Same as the magic float template but with velocity 0.05 and variance 0.02 in place of 0.1 and
 * 0.05; orbit stays on, at angle 0 with variance 180.
 */
package rtr.particles.templates;

public class ParticleTemplateMagicFloatSlow extends ParticleTemplateBase{
	public ParticleTemplateMagicFloatSlow(){
		this.load();
	}
	
	@Override
	public void load(){
		this.top = true;
		this.angle = 0;
		this.angleVarience = 180;
		this.velocity = 0.05f;
		this.velocityVarience = 0.02f;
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
