/*
 * Configures a saved liquid particle with the blood template's flow, alpha, fade and duration
 * values, but no angle, velocity or friction, leaving those at zero.
 */
package rtr.particles.templates;

public class ParticleTemplateBloodPool extends ParticleTemplateBase{
	public ParticleTemplateBloodPool(){
		this.load();
	}
	
	@Override
	public void load(){
		this.canSave = true;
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
		
		this.behaviorLiquid = true;
	}
}
