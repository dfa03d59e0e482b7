/*
 * Configures a top-layer particle with no angle, velocity or behavior flags, so only alpha 0.8,
 * the fade points and duration 40 shape it.
 */
package rtr.particles.templates;

public class ParticleTemplateFlash extends ParticleTemplateBase{
	public ParticleTemplateFlash(){
		this.load();
	}
	
	@Override
	public void load(){
		this.top = true;
		this.alpha = 0.8f;
		this.alphaVarience = 0.1f;
		this.fadeOutPoint = 20;
		this.fadeOutPointVarience = 5;
		this.fadeInPoint = 10;
		this.fadeInPointVarience = 5;
		this.duration = 40;
		this.durationVarience = 5;
	}
}
