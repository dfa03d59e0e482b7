/*
 * Configures a top-layer tossed particle at angle 80 with variance 25, velocity 0.4 and very low
 * friction 0.003, at full alpha 1 with zero variance, lasting duration 400.
 */
package rtr.particles.templates;

public class ParticleTemplateSnow extends ParticleTemplateBase{
	public ParticleTemplateSnow(){
		this.load();
	}
	
	@Override
	public void load(){
		this.top = true;
		this.angle = 80;
		this.angleVarience = 25;
		this.velocity = 0.4f;
		this.velocityVarience = 0.2f;
		this.friction = 0.003f;
		this.frictionVarience = 0.001f;
		this.alpha = 1;
		this.alphaVarience = 0;
		this.fadeOutPoint = 100;
		this.fadeOutPointVarience = 5;
		this.fadeInPoint = 15;
		this.fadeInPointVarience = 5;
		this.duration = 400;
		this.durationVarience = 100;
		
		this.behaviorToss = true;
	}
}
