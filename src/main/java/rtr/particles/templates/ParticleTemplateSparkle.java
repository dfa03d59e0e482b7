/*
 * Configures a float-away particle not on the top layer, at angle 0 with variance 360 and
 * near-still velocity 0.01, with fade-in and fade-out points both 70 and duration 160.
 */
package rtr.particles.templates;

public class ParticleTemplateSparkle extends ParticleTemplateBase{
	public ParticleTemplateSparkle(){
		this.load();
	}
	
	@Override
	public void load(){
		this.angle = 0;
		this.angleVarience = 360;
		this.velocity = 0.01f;
		this.velocityVarience = 0.005f;
		this.alpha = 0.4f;
		this.alphaVarience = 0.1f;
		this.fadeOutPoint = 70;
		this.fadeOutPointVarience = 5;
		this.fadeInPoint = 70;
		this.fadeInPointVarience = 5;
		this.duration = 160;
		this.durationVarience = 20;
		
		this.behaviorFloatAway = true;
	}
}
