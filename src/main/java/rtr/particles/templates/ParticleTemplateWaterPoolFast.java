/*
 * Same as the water pool template except for fade-out point 50 with variance 10 and duration 100
 * with variance 10, in place of 100/30 and 2500/500.
 */
package rtr.particles.templates;

public class ParticleTemplateWaterPoolFast extends ParticleTemplateBase{
	public ParticleTemplateWaterPoolFast(){
		this.load();
	}
	
	@Override
	public void load(){
		this.canSave = true;
		this.flowResistance = 3;
		this.flowResistanceVarience = 2;
		this.alpha = 0.5f;
		this.alphaVarience = 0.1f;
		this.fadeOutPoint = 50;
		this.fadeOutPointVarience = 10;
		this.fadeInPoint = 10;
		this.fadeInPointVarience = 5;
		this.duration = 100;
		this.durationVarience = 10;
		
		this.behaviorLiquid = true;
	}
}
