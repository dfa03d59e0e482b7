/*
 * Holds the state shared by every map object: its tile cell, sprite, tint and the values it
 * yields. The object draws itself at its tile position relative to the map's current offset.
 * Subclasses fill in the sprite, color, type and values in their constructors.
 */
package rtr.object;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.map.MapModule;
import rtr.states.StateBase;

public class ObjectBase
{
	/**
	 * Both module references are fetched from StateBase when each object is constructed, not when
	 * it is drawn.
	 */
	protected ObjectModule object = StateBase.getObjectModule();
	protected MapModule map = StateBase.getMapModule();
	
	protected Image sprite;
	protected Color objectColor;
	protected ObjectModule.ObjectType objectType;
	protected int tileX;
	protected int tileY;
	protected int foodValue;
	protected int herbValue;
	protected int scoreValue;
	protected boolean hit;
	protected boolean takeHit;
	
	public ObjectBase(int x, int y)
	{
		tileX = x;
		tileY = y;
	}
	
	public void render()
	{
		// The screen position is the map offset plus the tile index times the tile size; for
		// example, mapX -16, tileX 3 and tile width 32 give drawX 80.
		float drawX = map.getMapX() + (tileX * map.getTileWidth());
		float drawY = map.getMapY() + (tileY * map.getTileHeight());
		// drawEmbedded draws inside an open startUse/endUse block of the sheet, which
		// ObjectModule.render opens around these calls.
		sprite.drawEmbedded(drawX, drawY, drawX + sprite.getWidth(), 
							drawY + sprite.getHeight(), 0, 0, 
							sprite.getWidth(), sprite.getHeight(), objectColor);
	}
	
	public void update() throws SlickException
	{
		
	}
	
	public void takeHit()
	{
		hit = true;
	}
	
	public int getFoodValue()
	{
		return foodValue;
	}
	
	public int getScoreValue()
	{
		return scoreValue;
	}
	
	/**
	 * @return the takeHit
	 */
	public boolean canTakeHit()
	{
		return takeHit;
	}
	
	public ObjectModule.ObjectType getType()
	{
		return objectType;
	}
	
	public int getTileX()
	{
		return tileX;
	}
	
	public int getTileY()
	{
		return tileY;
	}
}
