/*
 * Turns the map's wall and decoration layers into a per-pixel array of small codes for particles
 * to test. Each code packs a side and a height, so a hit tells both how tall the obstacle is and
 * which way to leave it. initModule reads the map's tiles, so the map must be generated first.
 * MapModule.generateMap re-runs initModule after each new map.
 */
package rtr.map;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.states.StateBase;

/**
 * A collision code for every pixel of the map, built from its tiles: walls stand high, a fire pit's
 * rim low. A pixel on the edge of a solid tile that faces open floor holds that side's code, which
 * pushes liquid out that way; the other pixels of a solid tile hold the code for all sides.
 */
public class CollisionModule extends ModuleBase
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	// Sides in code order. A code is 1 + side * 3 + height, and 0 is no collision.
	private static final int	NORTH		= 0;
	private static final int	EAST		= 1;
	private static final int	SOUTH		= 2;
	private static final int	WEST		= 3;
	private static final int	ALL			= 4;
	/**
	 * Codes run from 1 (north, low) to 15 (all, high), so they fit in a byte. The height is (code
	 * - 1) % 3 and the side is (code - 1) / 3.
	 */
	private static final byte	NONE		= 0;

	private byte[]				collisionMap;				// Codes by pixel, row after row.
	private int					width;						// Map width in pixels.
	private int					height;						// Map height in pixels.

	// How high a collision reaches. ANY asks for a collision of any height.
	public enum CollisionHeight
	{
		LOW, MEDIUM, HIGH, ANY
	}

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Builds the codes from the map's tiles.
	public void initModule(StateBase state) throws SlickException
	{
		super.initModule(state);

		int tileWidth = map.getTileWidth();
		int tileHeight = map.getTileHeight();
		width = map.getMapFullWidth();
		height = map.getMapFullHeight();
		// One byte per pixel: a 128 by 128 map of 16-pixel tiles needs 2048 × 2048, about 4.2
		// million bytes. Open floor stays 0.
		collisionMap = new byte[width * height];

		for (int x = 0; x < map.getMapWidth(); ++x)
			for (int y = 0; y < map.getMapHeight(); ++y)
			{
				int h = getTileHeight(x, y);
				// Open floor writes nothing, leaving its pixels at no collision.
				if (h < 0)
					continue;

				for (int px = 0; px < tileWidth; ++px)
					for (int py = 0; py < tileHeight; ++py)
					{
						// Sides are tried north, east, south, west. A corner pixel with open floor
						// both to the north and to the east therefore gets NORTH.
						int side = ALL;
						if (py == 0 && getTileHeight(x, y - 1) < 0)
							side = NORTH;
						else if (px == tileWidth - 1 && getTileHeight(x + 1, y) < 0)
							side = EAST;
						else if (py == tileHeight - 1 && getTileHeight(x, y + 1) < 0)
							side = SOUTH;
						else if (px == 0 && getTileHeight(x - 1, y) < 0)
							side = WEST;

						// Pixels are stored row after row. Pixel (3, 0) of tile (2, 1), with
						// 16-pixel tiles and width 2048, goes to 2 × 16 + 3 + 16 × 2048 = 32803. A
						// high wall's east edge gets 1 + 1 × 3 + 2 = 6.
						collisionMap[x * tileWidth + px + (y * tileHeight + py) * width] = (byte) (1 + side * 3 + h);
					}
			}
	}

	/**
	 * Returns the code at a pixel if its collision reaches the given height, and no collision
	 * otherwise. Off the map everything is solid.
	 */
	public byte checkParticleCollision(int x, int y, CollisionHeight h)
	{
		// Outside the map the all-sides high code is returned, so a particle leaving the map
		// always collides.
		if (x < 0 || y < 0 || x >= width || y >= height)
			return getCollisionAllHigh();

		byte code = collisionMap[x + y * width];

		// Example: a fire pit's inner pixel holds 13 (all, low). Its height (13 - 1) % 3 = 0 fails
		// a MEDIUM query, which returns no collision, while a LOW or ANY query returns 13.
		if (code == NONE || h == CollisionHeight.ANY || (code - 1) % 3 >= h.ordinal())
			return code;

		return NONE;
	}

	public byte getCollisionNone()
	{
		return NONE;
	}

	public byte getCollisionNorthLow()
	{
		return code(NORTH, CollisionHeight.LOW);
	}

	public byte getCollisionNorthMedium()
	{
		return code(NORTH, CollisionHeight.MEDIUM);
	}

	public byte getCollisionNorthHigh()
	{
		return code(NORTH, CollisionHeight.HIGH);
	}

	public byte getCollisionEastLow()
	{
		return code(EAST, CollisionHeight.LOW);
	}

	public byte getCollisionEastMedium()
	{
		return code(EAST, CollisionHeight.MEDIUM);
	}

	public byte getCollisionEastHigh()
	{
		return code(EAST, CollisionHeight.HIGH);
	}

	public byte getCollisionSouthLow()
	{
		return code(SOUTH, CollisionHeight.LOW);
	}

	public byte getCollisionSouthMedium()
	{
		return code(SOUTH, CollisionHeight.MEDIUM);
	}

	public byte getCollisionSouthHigh()
	{
		return code(SOUTH, CollisionHeight.HIGH);
	}

	public byte getCollisionWestLow()
	{
		return code(WEST, CollisionHeight.LOW);
	}

	public byte getCollisionWestMedium()
	{
		return code(WEST, CollisionHeight.MEDIUM);
	}

	public byte getCollisionWestHigh()
	{
		return code(WEST, CollisionHeight.HIGH);
	}

	public byte getCollisionAllLow()
	{
		return code(ALL, CollisionHeight.LOW);
	}

	public byte getCollisionAllMedium()
	{
		return code(ALL, CollisionHeight.MEDIUM);
	}

	public byte getCollisionAllHigh()
	{
		return code(ALL, CollisionHeight.HIGH);
	}

	private static byte code(int side, CollisionHeight h)
	{
		return (byte) (1 + side * 3 + h.ordinal());
	}

	// Returns the height of what stands on a tile, or -1 for open floor. Off the map is all wall.
	private int getTileHeight(int x, int y)
	{
		// Layer 1 is the wall layer, so any wall counts as high. Of the decorations, only FIRE_PIT
		// on layer 2 counts as low; the others are open floor.
		if (x < 0 || y < 0 || x >= map.getMapWidth() || y >= map.getMapHeight() || map.getTileId(x, y, 1) != 0)
			return CollisionHeight.HIGH.ordinal();
		if (map.getTileId(x, y, 2) == MapModule.FIRE_PIT)
			return CollisionHeight.LOW.ordinal();
		return -1;
	}
}
