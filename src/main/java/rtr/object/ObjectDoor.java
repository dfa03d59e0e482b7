/*
 * A door object that takes a random door sprite with a white tint, has a food value of 1 and a
 * score of 10, and does nothing on update.
 */
package rtr.object;

import org.newdawn.slick.Color;

public class ObjectDoor extends ObjectBase
{
	public ObjectDoor(int x, int y)
	{
		super(x, y);
		
		sprite = object.getSprite(ObjectModule.ObjectType.DOOR);
		objectColor = new Color(255, 255, 255);
		objectType = ObjectModule.ObjectType.DOOR;
		
		foodValue = 1;
		scoreValue = 10;
	}
	
	@Override
	public void update()
	{
	
	}
}
