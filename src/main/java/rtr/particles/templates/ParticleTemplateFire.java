/*
 * Configures a top-layer particle that both floats away and shakes, at angle 270 with velocity
 * 0.2, living only duration 20 with variance 10 and fades of 5.
 */
package rtr.particles.templates;

public class ParticleTemplateFire extends ParticleTemplateBase{
	public ParticleTemplateFire(){
		this.load();
	}
	
	@Override
	public void load(){
		this.top = true;
		this.angle = 270;
		this.angleVarience = 10;
		this.velocity = 0.2f;
		this.velocityVarience = 0.1f;
		this.alpha = 0.6f;
		this.alphaVarience = 0.2f;
		this.fadeOutPoint = 5;
		this.fadeOutPointVarience = 5;
		this.fadeInPoint = 5;
		this.fadeInPointVarience = 5;
		this.duration = 20;
		this.durationVarience = 10;
		
		this.behaviorFloatAway = true;
		this.behaviorShake = true;
	}
}
