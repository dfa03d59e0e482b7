/*
 * Looks sines up in a 65536-entry table filled once when the class loads, and takes cosines from
 * the same table a quarter turn on.
 */
package rtr.utilities;

/**
 * Sine and cosine from a precomputed table, for the per-tick motion of particles and projectiles.
 */
public class FastMath
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static final int		SIZE		= 65536;						// Table entries over one full turn.
	private static final float		STEP		= (float) (Math.PI * 2 / SIZE);	// Radians between entries.
	private static final float[]	SINE		= new float[SIZE];

	static
	{
		for (int i = 0; i < SIZE; ++i)
			SINE[i] = (float) Math.sin(i * STEP);
	}

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Returns the sine of an angle in radians, any size or sign.
	public static float sin(float radians)
	{
		// SIZE is a power of two, so masking with SIZE - 1 wraps any rounded index, negatives
		// included, into the table. An index of -1 becomes 65535, just short of a full turn.
		return SINE[Math.round(radians / STEP) & (SIZE - 1)];
	}

	// Returns the cosine of an angle in radians.
	public static float cos(float radians)
	{
		return sin(radians + (float) (Math.PI / 2));
	}
}
