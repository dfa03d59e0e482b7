/*
 * A shorter flash with duration 20 and fades of 5, and zero variance for both fades and duration.
 */
package rtr.particles.templates;

public class ParticleTemplateFlashFast extends ParticleTemplateBase{
	public ParticleTemplateFlashFast(){
		this.load();
	}
	
	@Override
	public void load(){
		this.top = true;
		this.alpha = 0.8f;
		this.alphaVarience = 0.2f;
		this.fadeOutPoint = 5;
		this.fadeInPoint = 5;
		this.duration = 20;
	}
}
