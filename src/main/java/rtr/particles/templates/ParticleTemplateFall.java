/*
 * Configures a top-layer float-away particle at angle 90 with velocity 0.1, duration 100, and
 * equal fade-in and fade-out points of 15; friction stays zero.
 */
package rtr.particles.templates;

public class ParticleTemplateFall extends ParticleTemplateBase{
	public ParticleTemplateFall(){
		this.load();
	}
	
	@Override
	public void load(){
		this.top = true;
		this.angle = 90;
		this.angleVarience = 20;
		this.velocity = 0.1f;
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
