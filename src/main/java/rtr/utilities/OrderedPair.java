/*
 * An immutable integer coordinate pair with value equality, made through getOrderedPair.
 * PathFinder uses pairs as hash-map keys.
 */
package rtr.utilities;

/**
 * A tile coordinate. Two pairs of the same values are equal, so lists of them can be searched.
 */
public class OrderedPair
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private final int			x;
	private final int			y;

	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	private OrderedPair(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Returns the pair of the given values.
	public static OrderedPair getOrderedPair(int x, int y)
	{
		// Each call makes a new object, so pairs must be compared with equals, not ==.
		return new OrderedPair(x, y);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof OrderedPair && ((OrderedPair) o).x == x && ((OrderedPair) o).y == y;
	}

	@Override
	public int hashCode()
	{
		// Distinct pairs can share a hash: (1, 0) and (0, 31) both give 31, and equals tells them
		// apart.
		return x * 31 + y;
	}
}
