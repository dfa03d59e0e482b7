/*
 * Base for the state's modules. initModule stores the owning state and copies the map, item,
 * object, particle and mob modules from StateBase into fields, and subclasses reach their
 * neighbours through those fields. initLoad runs loadPlay only in play mode, so a subclass with
 * play data calls it after super.initModule.
 */
package rtr;

import org.newdawn.slick.SlickException;

import rtr.item.ItemModule;
import rtr.map.MapModule;
import rtr.mobs.MobModule;
import rtr.object.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;
import rtr.system.Game;

/**
 * A part of a state. initModule keeps the state and fills in the other modules that a module reads;
 * a module that has play data to set up calls initLoad at the end of its own initModule.
 */
public class ModuleBase
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	protected StateBase				state;									// State the module belongs to.
	protected MapModule				map;
	protected ItemModule			item;
	protected ObjectModule			object;
	protected ParticleModule		particle;
	protected MobModule				mob;
	protected boolean				synced;									// Whether the module's play data is in step with the state.

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Initializes the module.
	public void initModule(StateBase state) throws SlickException
	{
		this.state = state;
		// The neighbours come from static getters on StateBase, so every module gets the same
		// instances whatever state it is given.
		map = StateBase.getMapModule();
		item = StateBase.getItemModule();
		object = StateBase.getObjectModule();
		particle = StateBase.getParticleModule();
		mob = StateBase.getMobModule();
	}

	// Resets the module.
	public void resetModule() throws SlickException
	{
		synced = false;
	}

	// Sets up the module's data for the state's game mode.
	protected void initLoad() throws SlickException
	{
		// In any other game mode loadPlay is skipped and the module sets up no play data.
		if (state.getGameMode() == Game.GameMode.PLAY)
			loadPlay();
	}

	// Sets up the module for play.
	protected void loadPlay() throws SlickException
	{

	}

	// Sets up the module for a new play.
	protected void newPlay() throws SlickException
	{

	}
}
