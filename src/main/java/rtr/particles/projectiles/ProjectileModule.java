/*
 * Owns the list of live projectiles and drives them. update and render pass the call to each
 * projectile in list order, the new* methods each add one projectile of a given kind, and
 * resetModule empties the list. Projectiles call remove on themselves from inside update, so the
 * loops index the list rather than use an iterator, which would throw on a concurrent
 * modification.
 */
package rtr.particles.projectiles;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.particles.ParticleModule;

public class ProjectileModule extends ModuleBase {

	/**
	 * Projectiles are held in creation order, and update and render visit them in that order.
	 */
	private ArrayList<ProjectileBase> projectilesArray = new ArrayList<ProjectileBase>();
	
	public ProjectileModule() {
		
		
		
	}
	
	public void resetModule() throws SlickException {
		
		super.resetModule();
		
		// Clearing drops every live projectile, so nothing created before the reset is updated
		// again.
		projectilesArray.clear();
		
	}
	
	public void update() throws SlickException {
		
		// size() is re-read on every pass, so a removal made by a projectile's own update cannot
		// run the loop past the end.
		for(int i = 0; i < projectilesArray.size(); i++) {
			projectilesArray.get(i).update();
		}
		
	}
	
	public void render() throws SlickException {
		
		for(int i = 0; i < projectilesArray.size(); i++) {
			projectilesArray.get(i).render();
		}
		
	}
	
	
	/**
	 * Each factory builds one projectile at whole-pixel coordinates and appends it to the end of
	 * the list.
	 */
	public void newEnergyNova(int x, int y, ParticleModule.ParticleSet s) {
		
		ProjectileBase projectile = new ProjectileEnergyNova(x, y, s);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newEnergyRing(int x, int y, int r, ParticleModule.ParticleSet s) {
		
		ProjectileBase projectile = new ProjectileEnergyRing(x, y, r, s);
		
		projectilesArray.add(projectile);
		
	}
	
	/**
	 * r is the final radius and speed is the growth per tick.
	 */
	public void newExpandingRing(int x, int y, int r, int speed, ParticleModule.ParticleSet s) {
		
		ProjectileBase projectile = new ProjectileExpandingRing(x, y, r, speed, s);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newExpandingEnergyRing(int x, int y, ParticleModule.ParticleSet s) {
		
		ProjectileBase projectile = new ProjectileExpandingEnergyRing(x, y, s);
		
		projectilesArray.add(projectile);
		
	}
	
	/**
	 * (x2, y2) is the target; the beam resolves entirely on its first update.
	 */
	public void newEnergyBeam(int x, int y, int x2, int y2) {
		
		ProjectileBase projectile = new ProjectileEnergyBeam(x, y, x2, y2);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newSmallBlast(int x, int y, ParticleModule.ParticleSet s) {
		
		ProjectileBase projectile = new ProjectileSmallBlast(x, y, s);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newMagicTrail(int x, int y, ParticleModule.ParticleSet s) {
		
		ProjectileBase projectile = new ProjectileMagicTrail(x, y, s);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newDestruction(int x, int y) {
		
		ProjectileBase projectile = new ProjectileDestruction(x, y);
		
		projectilesArray.add(projectile);
		
	}
	
	
	/**
	 * Removes the first entry equal to p; if p is no longer in the list, the call does nothing.
	 */
	public void remove(ProjectileBase p) {
		
		projectilesArray.remove(p);
		
	}
	
}
