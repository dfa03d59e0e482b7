/*
 * Loads the settings properties once, in the class's static initializer, and keeps them in static
 * fields that the getters return. Key names are turned into key codes through LWJGL's
 * Keyboard.getKeyIndex, so callers never see the strings. Nothing reloads the file, so an edit
 * takes effect only on the next run.
 */
package rtr;

import java.io.IOException;
import java.util.Properties;

import org.lwjgl.input.Keyboard;
import org.newdawn.slick.util.ResourceLoader;

/**
 * Reads the settings file that ships with the game, once, when first asked. Keys are named as
 * LWJGL names them (W, F3, ...), and are handed out as the key codes that Slick's Input reads.
 */
public class SettingsParser
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static final String		SETTINGS_FILE		= "res/settings.properties";

	private static int				keyUp;
	private static int				keyDown;
	private static int				keyLeft;
	private static int				keyRight;
	private static int				keyFullScreen;
	private static int				keyDebug;
	private static int				keyHideGUI;
	private static boolean			debug;								// Whether the particle templates reload on each update.
	private static ParticleAmount	particleAmount;						// How many of the particles asked for are made.
	private static boolean			smoothParticles;					// Whether particles are drawn between pixels.

	// How many particles are made: all, about half, or about two thirds with the small kinds left out.
	public enum ParticleAmount
	{
		FULL, REDUCED, MINIMAL
	}

	/**
	 * Runs the first time any member of the class is used. An exception here fails class
	 * initialization, so every later use of the class fails as well.
	 */
	static
	{
		Properties settings = new Properties();

		try
		{
			settings.load(ResourceLoader.getResourceAsStream(SETTINGS_FILE));
		}
		catch (IOException e)
		{
			// The read failure is rethrown unchecked because a static initializer cannot throw a
			// checked exception.
			throw new RuntimeException("Could not read " + SETTINGS_FILE, e);
		}

		// Values must be LWJGL key names such as W or F3, written the way LWJGL names them.
		keyUp = Keyboard.getKeyIndex(settings.getProperty("keyUp"));
		keyDown = Keyboard.getKeyIndex(settings.getProperty("keyDown"));
		keyLeft = Keyboard.getKeyIndex(settings.getProperty("keyLeft"));
		keyRight = Keyboard.getKeyIndex(settings.getProperty("keyRight"));
		keyFullScreen = Keyboard.getKeyIndex(settings.getProperty("keyFullScreen"));
		keyDebug = Keyboard.getKeyIndex(settings.getProperty("keyDebug"));
		keyHideGUI = Keyboard.getKeyIndex(settings.getProperty("keyHideGUI"));
		// A missing or misspelled value reads as false, since parseBoolean returns true only for
		// "true", in any case.
		debug = Boolean.parseBoolean(settings.getProperty("debug"));
		// The value must name a constant exactly, such as REDUCED. A missing value or any other
		// spelling throws here and fails the class's initialization.
		particleAmount = ParticleAmount.valueOf(settings.getProperty("particleAmount"));
		smoothParticles = Boolean.parseBoolean(settings.getProperty("smoothParticles"));
	}

	/////////////////////////////
	// METHODS
	/////////////////////////////
	public static int getKeyUp()
	{
		return keyUp;
	}

	public static int getKeyDown()
	{
		return keyDown;
	}

	public static int getKeyLeft()
	{
		return keyLeft;
	}

	public static int getKeyRight()
	{
		return keyRight;
	}

	public static int getKeyFullScreen()
	{
		return keyFullScreen;
	}

	public static int getKeyDebug()
	{
		return keyDebug;
	}

	public static int getKeyHideGUI()
	{
		return keyHideGUI;
	}

	public static boolean getDebug()
	{
		return debug;
	}

	public static ParticleAmount getParticleAmount()
	{
		return particleAmount;
	}

	public static boolean getSmoothParticles()
	{
		return smoothParticles;
	}
}
