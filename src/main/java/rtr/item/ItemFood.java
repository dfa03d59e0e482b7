/*
 * Builds a food item whose food value, and with it its score value, is drawn at random from the
 * quality range.
 */
package rtr.item;

import org.newdawn.slick.Color;

import rtr.utilities.Utilities;

/**
 * Food lying on the map. Its food value lies between the two qualities it is made with.
 */
public class ItemFood extends ItemBase
{
	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	public ItemFood(int x, int y, ItemModule.ItemQuality low, ItemModule.ItemQuality high)
	{
		super(x, y);

		itemType = ItemModule.ItemType.FOOD;
		sprite = item.getSprite(itemType);
		itemColor = new Color(255, 255, 255);
		// One food point per quality level, VERY_LOW giving 1.
		foodValue = Utilities.randomInt(low.ordinal(), high.ordinal()) + 1;
		// Example: with quality ordinals 1 and 3, both values are randomInt(1, 3) + 1.
		scoreValue = foodValue;
	}
}
