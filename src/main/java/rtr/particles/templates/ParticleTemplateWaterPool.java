/*
 * Configures a saved liquid particle with the water template's flow resistance 3, alpha and fades,
 * but no angle, velocity or friction, leaving those at zero.
 */
package rtr.particles.templates;

public class ParticleTemplateWaterPool extends ParticleTemplateBase{
	public ParticleTemplateWaterPool(){
		this.load();
	}
	
	@Override
	public void load(){
		this.canSave = true;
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
		
		this.behaviorLiquid = true;
	}
}
