/*
 * Holds a light's tile, reach and strength. The fields are package-private, so LightingModule
 * reads them directly, and the setters move the light to another tile.
 */
package rtr.lighting;

/**
 * A light on a tile. The lighting module adds the intensity at the light's own tile, and less the
 * farther a tile lies, out to the radius.
 */
public class Light
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	int							lightX;						// Tile the light stands on.
	int							lightY;
	int							radius;						// Tiles the light reaches.
	int							intensity;					// Light level at the light's own tile.

	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	public Light(int x, int y, int radius, int intensity)
	{
		lightX = x;
		lightY = y;
		this.radius = radius;
		this.intensity = intensity;
	}

	/////////////////////////////
	// METHODS
	/////////////////////////////
	public void setLightX(int x)
	{
		lightX = x;
	}

	public void setLightY(int y)
	{
		lightY = y;
	}
}
