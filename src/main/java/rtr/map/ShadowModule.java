/*
 * Draws translucent black bands along wall edges in two passes meant to bracket the wall layer:
 * renderBottom before the walls and renderTop after them. Each pass scans only the visible tiles
 * and tests blockMap. Every band goes into one quad batch between glBeginQuads and glEnd.
 */
package rtr.map;

import org.newdawn.slick.Color;

import rtr.ModuleBase;
import slick.extended.Graphics;

/**
 * Walls shade the floor beside them: a band along the floor's edge under a wall to its north or
 * west, and one at the foot of each wall that faces open floor to its south.
 */
public class ShadowModule extends ModuleBase
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static final Color	SHADE		= new Color(0, 0, 0, 0.35f);
	private static final int	DEPTH		= 4;			// Pixels the shade reaches.
	private Graphics			g			= new Graphics();	// Draws the shade as one batch of quads.

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Shades the floor along walls to its north and west; drawn under the walls.
	public void renderBottom()
	{
		render(false);
	}

	// Shades the foot of walls over open floor; drawn over the walls.
	public void renderTop()
	{
		render(true);
	}

	private void render(boolean top)
	{
		byte[][] blockMap = map.getBlockMap();
		int tileWidth = map.getTileWidth();
		int tileHeight = map.getTileHeight();

		g.glBeginQuads();
		g.setColor(SHADE);

		// The border is all wall, so an open tile's neighbours are always on the map.
		for (int x = Math.max(0, map.getMapRenderTileTopLeftX()); x <= Math.min(map.getMapWidth() - 1, map.getMapRenderTileBottomRightX()); ++x)
			for (int y = Math.max(0, map.getMapRenderTileTopLeftY()); y <= Math.min(map.getMapHeight() - 2, map.getMapRenderTileBottomRightY()); ++y)
			{
				// The y range stops at mapHeight - 2 so that blockMap[x][y + 1] stays on the map;
				// the skipped last row is border wall.
				float drawX = map.getMapX() + x * tileWidth;
				float drawY = map.getMapY() + y * tileHeight;

				// A wall over open floor gets its lowest DEPTH pixels shaded on the wall tile
				// itself, so this pass must come after the walls are drawn.
				if (top && blockMap[x][y] == 1 && blockMap[x][y + 1] == 0)
					g.fillRectEmbedded(drawX, drawY + tileHeight - DEPTH, tileWidth, DEPTH);
				// An open tile with a wall to its north gets its top 4 pixels shaded, and one with
				// a wall to its west gets its left 4. When both hold, the corner square is covered
				// twice.
				if (!top && blockMap[x][y] == 0 && blockMap[x][y - 1] == 1)
					g.fillRectEmbedded(drawX, drawY, tileWidth, DEPTH);
				if (!top && blockMap[x][y] == 0 && blockMap[x - 1][y] == 1)
					g.fillRectEmbedded(drawX, drawY, DEPTH, tileHeight);
			}

		g.glEnd();
	}
}
