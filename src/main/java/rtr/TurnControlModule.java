/*
 * Steps a turn through the mob module, one phase per update call. executeTurn moves IDLE to
 * PROCESS. update then calls the mob module's process, execute and cleanup steps in that order,
 * returns to IDLE and counts the turn.
 */
package rtr;

import org.newdawn.slick.SlickException;

/**
 * Runs a turn through the mob module once the hero has been given a command: every mob chooses its
 * command, then all of them act until each is done, then the mobs' tiles are recorded.
 */
public class TurnControlModule extends ModuleBase
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private TurnState			currentTurnState	= TurnState.IDLE;
	private int					turnCount;								// Turns completed on this map.

	// Phases of a turn. IDLE waits for the hero's command.
	public enum TurnState
	{
		IDLE, PROCESS, EXECUTE, CLEANUP
	}

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Resets the turn count for a new map.
	public void resetModule() throws SlickException
	{
		super.resetModule();

		// Returning to IDLE drops any turn left unfinished on the old map.
		currentTurnState = TurnState.IDLE;
		turnCount = 0;
	}

	// Starts a turn.
	public void executeTurn()
	{
		// The current phase is not checked, so a call during a turn restarts it at PROCESS.
		currentTurnState = TurnState.PROCESS;
	}

	// Moves the running turn on by one phase, or one step of the execute phase.
	public void update()
	{
		// A turn takes at least three updates: PROCESS, one or more EXECUTE, then CLEANUP. IDLE
		// does nothing.
		switch (currentTurnState)
		{
		case PROCESS:
			mob.updateTurnProcess();
			currentTurnState = TurnState.EXECUTE;
			break;
		case EXECUTE:
			// updateTurnExecute is polled once per update, and the phase moves on only when it
			// returns true.
			if (mob.updateTurnExecute())
				currentTurnState = TurnState.CLEANUP;
			break;
		case CLEANUP:
			mob.updateTurnCleanup();
			currentTurnState = TurnState.IDLE;
			++turnCount;
			break;
		default:
			break;
		}
	}

	// Renders the turn control module.
	public void render()
	{

	}

	public TurnState getCurrentTurnState()
	{
		return currentTurnState;
	}

	public int getTurnCount()
	{
		return turnCount;
	}
}
