/*
 * Same as the fall template except velocity 0.3 instead of 0.1: a top-layer float-away particle at
 * angle 90, duration 100, with fades of 15.
 */
package rtr.particles.templates;

public class ParticleTemplateFallFast extends ParticleTemplateBase{
	public ParticleTemplateFallFast(){
		this.load();
	}
	
	@Override
	public void load(){
		this.top = true;
		this.angle = 90;
		this.angleVarience = 20;
		this.velocity = 0.3f;
		this.velocityVarience = 0.05f;
		this.alpha = 0.6f;
		this.alphaVarience = 0.2f;
		this.fadeOutPoint = 15;
		this.fadeOutPointVarience = 5;
		this.fadeInPoint = 15;
		this.fadeInPointVarience = 5;
		this.duration = 100;
		this.durationVarience = 20;
		
		this.behaviorFloatAway = true;
	}
}
