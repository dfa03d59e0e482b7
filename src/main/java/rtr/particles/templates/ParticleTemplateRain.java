/*
 * Configures a top-layer float-away particle at angle 90 with a narrow variance of 2 and velocity
 * 3, the fastest float-away template here, lasting duration 80.
 */
package rtr.particles.templates;

public class ParticleTemplateRain extends ParticleTemplateBase{
	public ParticleTemplateRain(){
		this.load();
	}
	
	@Override
	public void load(){
		this.top = true;
		this.angle = 90;
		this.angleVarience = 2;
		this.velocity = 3f;
		this.velocityVarience = 0.5f;
		this.alpha = 0.8f;
		this.alphaVarience = 0.2f;
		this.fadeOutPoint = 15;
		this.fadeOutPointVarience = 5;
		this.fadeInPoint = 15;
		this.fadeInPointVarience = 5;
		this.duration = 80;
		this.durationVarience = 20;
		
		this.behaviorFloatAway = true;
	}
}
