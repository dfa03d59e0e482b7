/*
 * Configures the same saved, top-layer, tossed and liquid particle as the blood template, except
 * for flow resistance 3 with variance 2 and alpha 0.5.
 */
package rtr.particles.templates;

public class ParticleTemplateWater extends ParticleTemplateBase{
	public ParticleTemplateWater(){
		// The base constructor already dispatched to this load(); running it again sets identical
		// values.
		this.load();
	}
	
	@Override
	public void load(){
		this.canSave = true;
		this.top = true;
		this.angle = 270;
		this.angleVarience = 10;
		this.velocity = 2;
		this.velocityVarience = 0.8f;
		this.friction = 0.15f;
		this.frictionVarience = 0.05f;
		this.flowResistance = 3;
		this.flowResistanceVarience = 2;
		this.alpha = 0.5f;
		this.alphaVarience = 0.1f;
		this.fadeOutPoint = 100;
		this.fadeOutPointVarience = 30;
		this.fadeInPoint = 10;
		this.fadeInPointVarience = 5;
		this.duration = 2500;
		this.durationVarience = 500;
		
		this.behaviorToss = true;
		this.behaviorLiquid = true;
	}
}
