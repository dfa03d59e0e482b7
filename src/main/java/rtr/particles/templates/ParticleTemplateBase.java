/*
 * Holds the tuning values for one kind of particle: a base value with a paired variance for angle,
 * velocity, friction, flow resistance, alpha, fade-in point, fade-out point and duration, plus a
 * save flag, a top flag and six behavior switches. Every field starts at zero or false, and the
 * constructor calls the overridable load(), so each subclass supplies its values by overriding
 * load(). Callers read the values only through the getters, and the shown classes write them only
 * inside load().
 */
package rtr.particles.templates;

public class ParticleTemplateBase {
	/**
	 * Read through canSave(); only the blood, water, speck and pool templates set it true.
	 */
	protected boolean canSave = false;
	protected boolean top = false;
	protected int angle = 0;
	/**
	 * Each Varience field pairs with the field just above it; this class only stores the pair and
	 * never combines the two values.
	 */
	protected int angleVarience = 0;
	protected float velocity = 0;
	protected float velocityVarience = 0;
	protected float friction = 0;
	protected float frictionVarience = 0;
	protected int flowResistance = 0;
	protected int flowResistanceVarience = 0;
	protected float alpha = 0;
	protected float alphaVarience = 0;
	protected int fadeOutPoint = 0;
	protected int fadeOutPointVarience = 0;
	protected int fadeInPoint = 0;
	protected int fadeInPointVarience = 0;
	protected int duration = 0;
	protected int durationVarience = 0;
	
	/**
	 * Behavior switches are independent, so a template may turn on several, as fire does with
	 * float-away and shake.
	 */
	protected boolean behaviorFloatAway = false;
	protected boolean behaviorDestroyOnCollision = false;
	protected boolean behaviorToss = false;
	protected boolean behaviorLiquid = false;
	protected boolean behaviorOrbit = false;
	protected boolean behaviorShake = false;
	
	/**
	 * Java dispatches this call to the subclass override, so the subclass values are in place
	 * before its own constructor body runs.
	 */
	public ParticleTemplateBase(){
		this.load();
	}
	
	/**
	 * The empty default leaves a plain base instance with zero motion, zero alpha, zero duration
	 * and every behavior off.
	 */
	public void load(){
		
	}
	
	public boolean canSave(){
		return this.canSave;
	}
	
	public boolean isTop(){
		return this.top;
	}
	
	public int getAngle(){
		return this.angle;
	}
	
	public int getAngleVarience(){
		return this.angleVarience;
	}
	
	public float getVelocity(){
		return this.velocity;
	}
	
	public float getVelocityVarience(){
		return this.velocityVarience;
	}
	
	public float getFriction(){
		return this.friction;
	}
	
	public float getFrictionVarience(){
		return this.frictionVarience;
	}
	
	public int getFlowResistance(){
		return this.flowResistance;
	}
	
	public int getFlowResistanceVarience(){
		return this.flowResistanceVarience;
	}
	
	public float getAlpha(){
		return this.alpha;
	}
	
	public float getAlphaVarience(){
		return this.alphaVarience;
	}
	
	public int getFadeOutPoint(){
		return this.fadeOutPoint;
	}
	
	public int getFadeOutPointVarience(){
		return this.fadeOutPointVarience;
	}
	
	public int getFadeInPoint(){
		return this.fadeInPoint;
	}
	
	public int getFadeInPointVarience(){
		return this.fadeInPointVarience;
	}
	
	public int getDuration(){
		return this.duration;
	}
	
	public int getDurationVarience(){
		return this.durationVarience;
	}
	
	public boolean canBehaviorFloatAway(){
		return this.behaviorFloatAway;
	}
	
	public boolean canBehaviorDestroyOnCollision(){
		return this.behaviorDestroyOnCollision;
	}
	
	public boolean canBehaviorToss(){
		return this.behaviorToss;
	}
	
	public boolean canBehaviorLiquid(){
		return this.behaviorLiquid;
	}
	
	public boolean canBehaviorOrbit(){
		return this.behaviorOrbit;
	}
	
	public boolean canBehaviorShake(){
		return this.behaviorShake;
	}
}
