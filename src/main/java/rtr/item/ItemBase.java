package rtr.item;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.map.MapModule;
import rtr.states.StateBase;

/**
 * A map item placed by tile. Only the tile is set here. render needs sprite and itemColor to be
 * non-null.
 */
public class ItemBase
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	// Modules and Objects.
	protected ItemModule			item				= StateBase.getItemModule();
	protected MapModule				map					= StateBase.getMapModule();
	
	// Item values.
	protected Image					sprite;										// Sprite for the item.
	protected Color					itemColor;									// Current item color.
	protected ItemModule.ItemType	itemType;									// Current item type.
	protected int					tileX;										// Current horizontal tile of the item.
	protected int					tileY;										// Current vertical tile of the item.
	protected int					foodValue;									// Food value restored to a mob by the item.
	protected int					herbValue;									// Herb value restored to a mob by the item.
	protected int					scoreValue;									// Score points given to a mob for using this item.
	protected boolean				hit;										// Whether the item has been hit.
	protected boolean				takeHit;									// Whether a hit can be taken by the object (treasure chest, breakable barrel, ect.).

	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	public ItemBase(int x, int y)
	{
		tileX = x;
		tileY = y;
	}
	
	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Renders the item.
	public void render()
	{
		// Screen position is the map offset plus tile index times tile size. For example, tile 3
		// with 16-pixel tiles and a map x of -40 draws at 8.
		float drawX = map.getMapX() + tileX * map.getTileWidth();
		float drawY = map.getMapY() + tileY * map.getTileHeight();
		// drawEmbedded only works between startUse and endUse of the texture, which
		// ItemModule.render provides around item drawing. The whole sprite is drawn, tinted by
		// itemColor.
		sprite.drawEmbedded(drawX
			, drawY
			, drawX + sprite.getWidth()
			, drawY + sprite.getHeight()
			, 0
			, 0
			, sprite.getWidth()
			, sprite.getHeight()
			, itemColor);
	}
	
	// Updates the item.
	public void update() throws SlickException
	{
		
	}
	
	// Takes a hit strike.
	public void takeHit()
	{
		// This only sets the flag. canTakeHit is not consulted here.
		hit = true;
	}
	
	// Returns the food value for this item.
	public int getFoodValue()
	{
		return foodValue;
	}
	
	// Returns the score value for this item.
	public int getScoreValue()
	{
		return scoreValue;
	}
	
	// Returns whether the object can take a hit.
	public boolean canTakeHit()
	{
		return takeHit;
	}
	
	// Returns the current type of the item.
	public ItemModule.ItemType getType()
	{
		return itemType;
	}
	
	// Returns the current horizontal tile of the item.
	public int getTileX()
	{
		return tileX;
	}
	
	// Returns the current vertical tile of the item.
	public int getTileY()
	{
		return tileY;
	}
}
