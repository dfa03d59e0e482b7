/*
 * Each update builds a fresh grid sized to the tiles now on screen and adds every mob light's
 * falloff over the square its radius spans. render then covers each visible tile with black whose
 * alpha comes from the tile's total. update must run before the first render, since lightMap
 * starts null.
 */
package rtr.lighting;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

import rtr.ModuleBase;
import rtr.mobs.MobBase;

/**
 * Adds up the mobs' lights over the visible tiles and darkens each tile by what it lacks of full
 * light. Every tile keeps a little ambient light, so what no light reaches is dark but not black.
 */
public class LightingModule extends ModuleBase
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static final float	FULL_LIGHT		= 16;		// Light level drawn without darkness.
	private static final float	AMBIENT_LIGHT	= 2;		// Light level of every tile.
	private float[][]			lightMap;					// Light levels of the visible tiles, from left and top.
	private int					left;						// Map tile of lightMap[0][0].
	private int					top;

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Works out the light of the visible tiles.
	public void update()
	{
		left = map.getMapRenderTileTopLeftX();
		top = map.getMapRenderTileTopLeftY();
		// The size includes both corners, so visible tiles 20 to 40 across give 21 columns.
		lightMap = new float[map.getMapRenderTileBottomRightX() - left + 1][map.getMapRenderTileBottomRightY() - top + 1];

		for (MobBase m : mob.getMobArray())
		{
			Light light = m.getLight();

			// Tiles of the square that lie off screen are skipped. lightMap[0].length stands for
			// every column's height because the grid is rectangular.
			for (int x = light.lightX - light.radius; x <= light.lightX + light.radius; ++x)
				for (int y = light.lightY - light.radius; y <= light.lightY + light.radius; ++y)
					if (x >= left && y >= top && x - left < lightMap.length && y - top < lightMap[0].length)
						lightMap[x - left][y - top] += getLight(light, x, y);
		}
	}

	// Darkens the visible tiles.
	public void render(Graphics g)
	{
		for (int x = 0; x < lightMap.length; ++x)
			for (int y = 0; y < lightMap[x].length; ++y)
			{
				// Example: an unlit tile gets 1 - 2/16 = 0.875 darkness, a tile lit 6 gets 1 -
				// 8/16 = 0.5, and a total of 14 or more is capped at full light and draws nothing.
				float darkness = 1 - Math.min(FULL_LIGHT, AMBIENT_LIGHT + lightMap[x][y]) / FULL_LIGHT;

				if (darkness > 0)
				{
					g.setColor(new Color(0, 0, 0, darkness));
					g.fillRect(map.getMapX() + (left + x) * map.getTileWidth(), map.getMapY() + (top + y) * map.getTileHeight(),
							map.getTileWidth(), map.getTileHeight());
				}
			}
	}

	// Returns what a light adds to a tile: its intensity, falling off evenly to none past its radius.
	static float getLight(Light light, int x, int y)
	{
		double distance = Math.hypot(x - light.lightX, y - light.lightY);
		// Dividing by radius + 1 keeps tiles at the radius lit. Example: intensity 12, radius 5
		// gives 12 at the light, 6 at distance 3, 2 at distance 5, and 0 at the square's corners,
		// distance about 7.07.
		return (float) Math.max(0, light.intensity * (1 - distance / (light.radius + 1)));
	}
}
