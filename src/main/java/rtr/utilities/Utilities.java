/*
 * Small static helpers: thread-local random numbers, a single timer for profiling, the angle
 * between two points and a bounds test.
 */
package rtr.utilities;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Random numbers, timing and small geometry helpers shared by every module. Particles update on
 * several threads at once, so the random numbers come from each thread's own generator.
 */
public class Utilities
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static long			timerStart;								// Time of the last startTimer, in nanoseconds.

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Returns a random int from 0 up to but not including n.
	public static int randomInt(int n)
	{
		// n must be positive; ThreadLocalRandom throws otherwise.
		return ThreadLocalRandom.current().nextInt(n);
	}

	// Returns a random int from min to max, both included.
	public static int randomInt(int min, int max)
	{
		// randomInt(3, 5) draws from 3 values and returns 3, 4 or 5. A max below min gives a bound
		// under 1 and throws.
		return min + randomInt(max - min + 1);
	}

	// Returns a random float from 0 up to but not including 1.
	public static float randomFloat()
	{
		return ThreadLocalRandom.current().nextFloat();
	}

	// Starts the profiling timer.
	public static void startTimer()
	{
		// One static start time serves every caller, so overlapping timings overwrite each other.
		timerStart = System.nanoTime();
	}

	// Prints the label and the milliseconds since startTimer once they reach cap.
	public static void endTimer(String label, int cap)
	{
		// Milliseconds are whole and truncated. The label is printed right before the number, with
		// nothing between.
		long elapsed = (System.nanoTime() - timerStart) / 1000000;
		if (elapsed >= cap)
			System.out.println(label + elapsed);
	}

	// Returns the angle in radians from the first point to the second.
	public static float calculateAngle(float x1, float y1, float x2, float y2)
	{
		// atan2 returns -π to π, with 0 pointing toward larger x.
		return (float) Math.atan2(y2 - y1, x2 - x1);
	}

	// Returns whether x or y lies below 0 or at or above its maximum.
	public static boolean isOutOfBounds(int maxX, int maxY, int x, int y)
	{
		// The maximum is excluded: with maxX 10, x 9 is in and 10 is out.
		return x < 0 || y < 0 || x >= maxX || y >= maxY;
	}
}
