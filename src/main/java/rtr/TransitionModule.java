/*
 * Times the fade from the wall clock: enter stamps the start, and render and getControlLockout
 * each measure the time since then on every call. Because both read the clock directly, they stay
 * in step without any update step.
 */
package rtr;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

import rtr.system.ScaleControl;

/**
 * Fades the screen in from black when play starts. Controls are locked until the fade is over.
 */
public class TransitionModule extends ModuleBase
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static final int	DURATION		= 1500;		// Length of the fade in milliseconds.
	private long				enterTime;					// Time the fade began; 0 before any.

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Starts the fade in.
	public void enter()
	{
		enterTime = System.currentTimeMillis();
	}

	// Draws black over the screen, clearing as the fade goes on.
	public void render(Graphics g)
	{
		// Example: 750 ms after enter, alpha is 1 - 750 / 1500 = 0.5; past 1500 ms it goes
		// negative and nothing is drawn.
		float alpha = 1f - (System.currentTimeMillis() - enterTime) / (float) DURATION;

		if (alpha > 0)
		{
			g.setColor(new Color(0, 0, 0, alpha));
			g.fillRect(0, 0, ScaleControl.getWidth(), ScaleControl.getHeight());
		}
	}

	// Returns whether the fade is still running.
	public boolean getControlLockout()
	{
		// Before any enter, enterTime is 0, so the elapsed time is huge and this returns false.
		return System.currentTimeMillis() - enterTime < DURATION;
	}
}
