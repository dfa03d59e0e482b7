/*
 * Turns the window's size into a whole-number scale and the window's size in game pixels, which
 * drawing and map-chunking code read through the getters.
 */
package rtr.system;

/**
 * The window in game pixels. Everything is drawn at a whole-number scale, chosen so that the game
 * keeps about 360 pixels of height at any window size.
 */
public class ScaleControl
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static final int	BASE_HEIGHT		= 360;		// Game pixels of height the scale aims at.
	private static int			scale			= 1;		// Window pixels per game pixel.
	private static int			width			= 640;		// Window width in game pixels.
	private static int			height			= 360;		// Window height in game pixels.

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Sets the scale and game size from the window's size in window pixels.
	public static void setDisplay(int displayWidth, int displayHeight)
	{
		// Integer division picks the largest scale that keeps at least 360 game pixels of height.
		// 1280 by 720 gives scale 2 and 640 by 360; 1920 by 1080 gives 3 and 640 by 360. Below 720
		// window pixels high, the scale stays 1.
		scale = Math.max(1, displayHeight / BASE_HEIGHT);
		width = displayWidth / scale;
		height = displayHeight / scale;
	}

	public static int getScale()
	{
		return scale;
	}

	public static int getWidth()
	{
		return width;
	}

	public static int getHeight()
	{
		return height;
	}
}
