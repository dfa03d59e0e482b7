/*
 * Configures a saved particle with no motion or behaviors, faint at alpha 0.2, with the longest
 * duration here at 6000 and variance 3000.
 */
package rtr.particles.templates;

public class ParticleTemplateSpeck extends ParticleTemplateBase{
	public ParticleTemplateSpeck(){
		this.load();
	}
	
	@Override
	public void load(){
		this.canSave = true;
		this.alpha = 0.2f;
		this.alphaVarience = 0.05f;
		this.fadeOutPoint = 500;
		this.fadeOutPointVarience = 5;
		this.fadeInPoint = 50;
		this.fadeInPointVarience = 5;
		this.duration = 6000;
		this.durationVarience = 3000;
	}
}
