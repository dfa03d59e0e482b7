/*
 * Configures a top-layer float-away particle at angle 270 with slow velocity 0.05, alpha 0.4 with
 * the widest alpha variance here at 0.3, and duration 300.
 */
package rtr.particles.templates;

public class ParticleTemplateSmoke extends ParticleTemplateBase{
	public ParticleTemplateSmoke(){
		this.load();
	}
	
	@Override
	public void load(){
		this.top = true;
		this.angle = 270;
		this.angleVarience = 10;
		this.velocity = 0.05f;
		this.velocityVarience = 0.02f;
		this.alpha = 0.4f;
		this.alphaVarience = 0.3f;
		this.fadeOutPoint = 50;
		this.fadeOutPointVarience = 10;
		this.fadeInPoint = 50;
		this.fadeInPointVarience = 5;
		this.duration = 300;
		this.durationVarience = 10;
		
		this.behaviorFloatAway = true;
	}
}
