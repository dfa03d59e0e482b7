/*
 * Cuts the tileset into a sprite sheet, then scans the mask image tile by tile. For each tile
 * whose mask is not all zero it keeps a byte grid of red values, keyed by the same 1-based IDs the
 * map layers use. Both images come from the classpath, the tileset through ImageLoader's cache.
 */
package rtr.map;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;
import org.newdawn.slick.util.ResourceLoader;

import rtr.ImageLoader;

/**
 * Loads the tileset and its particle masks. The mask image is laid out like the tileset; the red
 * value of each of its pixels is the emitter code for that pixel of the tile (0 for none).
 */
public class MapTileLoader
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private SpriteSheet					tileSheet;											// Tiles, ID 1 at the top left.
	private HashMap<Integer, byte[][]>	particleTiles	= new HashMap<Integer, byte[][]>();	// Masks [x][y] of the tiles that have any code.

	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	public MapTileLoader(String tilesetPath, String maskPath, int tileWidth, int tileHeight) throws SlickException
	{
		tileSheet = new SpriteSheet(ImageLoader.getImage(tilesetPath), tileWidth, tileHeight);

		BufferedImage mask;
		try
		{
			mask = ImageIO.read(ResourceLoader.getResourceAsStream(maskPath));
		}
		catch (IOException e)
		{
			// ImageIO failures are rethrown as SlickException, which this constructor already
			// declares.
			throw new SlickException("Could not read " + maskPath, e);
		}

		int columns = mask.getWidth() / tileWidth;
		// Tiles are numbered left to right, then top to bottom, over whole tiles only; a partial
		// tile at the right or bottom edge is ignored.
		for (int t = 0; t < columns * (mask.getHeight() / tileHeight); ++t)
		{
			byte[][] tileMask = new byte[tileWidth][tileHeight];
			boolean hasCode = false;

			for (int x = 0; x < tileWidth; ++x)
				for (int y = 0; y < tileHeight; ++y)
				{
					// getRGB returns packed ARGB, and shifting by 16 then casting to byte keeps
					// the red channel: 0xFF030000 gives 3. Red values above 127 come out negative.
					tileMask[x][y] = (byte) (mask.getRGB((t % columns) * tileWidth + x, (t / columns) * tileHeight + y) >> 16);
					hasCode |= tileMask[x][y] != 0;
				}

			// The key is t + 1 because tile IDs start at 1, with 0 meaning an empty cell.
			if (hasCode)
				particleTiles.put(t + 1, tileMask);
		}
	}

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Returns the masks of the tiles that make particles, by tile ID.
	public HashMap<Integer, byte[][]> getParticleTiles()
	{
		return particleTiles;
	}

	// Returns whether the tile's mask holds any emitter code.
	public boolean isTileParticles(int id)
	{
		return particleTiles.containsKey(id);
	}

	// Returns the tile image of an ID above 0.
	public Image getTile(int id)
	{
		// IDs are 1-based. On a sheet 8 tiles wide, ID 4 is column 3, row 0, and ID 9 is column 0,
		// row 1.
		return tileSheet.getSprite((id - 1) % tileSheet.getHorizontalCount(), (id - 1) / tileSheet.getHorizontalCount());
	}

	public SpriteSheet getTileSheet()
	{
		return tileSheet;
	}
}
