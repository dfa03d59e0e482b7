/*
 * Starts the game. main opens a 1280 by 720 window with a 60 frames-per-second target and starts
 * Slick. Slick calls initStatesList to add the play state, which is the first state added and so
 * the one entered first.
 */
package rtr.system;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import rtr.states.PlayState;

/**
 * The program's start: opens the window and enters play.
 */
public class Game extends StateBasedGame
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static final String	VERSION			= "0.1";
	public static final int		WINDOW_WIDTH	= 1280;
	public static final int		WINDOW_HEIGHT	= 720;

	// What a state is for; modules load their play data only in PLAY.
	public enum GameMode
	{
		PLAY
	}

	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	public Game()
	{
		// The version forms part of the window title.
		super("RTR " + VERSION);
	}

	/////////////////////////////
	// METHODS
	/////////////////////////////
	public static void main(String[] args) throws SlickException
	{
		AppGameContainer container = new AppGameContainer(new Game(), WINDOW_WIDTH, WINDOW_HEIGHT, false);
		container.setTargetFrameRate(60);
		// Without a window manager the window may never get focus, and Slick draws nothing then.
		container.setAlwaysRender(true);
		container.setShowFPS(false);
		container.start();
	}

	@Override
	public void initStatesList(GameContainer container) throws SlickException
	{
		// ID 0 is what this state's getID returns.
		addState(new PlayState(0));
	}

	// Returns the game's version.
	public static String getVersion()
	{
		return VERSION;
	}
}
