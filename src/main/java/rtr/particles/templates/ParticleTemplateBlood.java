/*
 * Configures a saved, top-layer particle at angle 270 with velocity 2 and friction 0.15, both
 * tossed and liquid, with flow resistance 20.
 */
package rtr.particles.templates;

public class ParticleTemplateBlood extends ParticleTemplateBase{
	public ParticleTemplateBlood(){
		// load() already ran from the base constructor; this call reassigns the same constants, so
		// the result is unchanged.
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
		this.flowResistance = 20;
		this.flowResistanceVarience = 5;
		this.alpha = 0.9f;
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
