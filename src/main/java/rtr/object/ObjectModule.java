/*
 * Owns every map object, storing each one twice: in a grid indexed by tile for lookups and in a
 * flat list returned by getObjects. initModule builds the sheet, grid and sprite table only when
 * they are still null, so calling it again keeps the objects already placed. Each frame, render
 * and update visit only the grid cells near the visible map area. addObject and removeObject
 * change the grid and the list together so that the two stay in step.
 */
package rtr.object;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.states.StateBase;
import rtr.utilities.Utilities;

public class ObjectModule extends ModuleBase
{
	public enum ObjectType
	{
		DOOR, DOOR_RED, DOOR_GREEN, DOOR_BLUE
	}
	
	private SpriteSheet objectSheet;
	private HashMap<ObjectType, ArrayList<Image>> objectSprites;
	private ObjectBase[][] objects;
	private ArrayList<ObjectBase> objectsList;
	
	/*
	 * (non-Javadoc)
	 * @see rtr.ModuleBase#initModule(rtr.states.StateBase)
	 */
	@Override
	public void initModule(StateBase callingState) throws SlickException
	{
		super.initModule(callingState);
		
		if(objectSheet == null)
		{
			// The sheet is cut into cells of the map's tile size, so every object sprite is
			// exactly one tile in size.
			objectSheet = new SpriteSheet(ImageLoader.getImage("res/objectSheet.png"), map.getTileWidth(), map.getTileHeight());
		}
		
		if(objects == null)
		{
			objects = new ObjectBase[map.getMapWidth()][map.getMapHeight()];
			objectsList = new ArrayList<ObjectBase>();
		}
		
		if(objectSprites == null)
		{
			objectSprites = new HashMap<ObjectType, ArrayList<Image>>();
			
			// One sheet row of eight sprite variants per object type
			int row = 0;
			// Rows follow enum order (DOOR is row 0 and DOOR_BLUE is row 3), so reordering or
			// adding constants changes which sheet row each type reads.
			for(ObjectType t : ObjectType.values())
			{
				objectSprites.put(t, new ArrayList<Image>());
				for(int column = 0; column < 8; column++)
				{
					objectSprites.get(t).add(objectSheet.getSprite(column, row));
				}
				row++;
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see rtr.ModuleBase#resetModule()
	 */
	@Override
	public void resetModule() throws SlickException
	{
		super.resetModule();
		
		// The grid is rebuilt at the current map size, but the list is cleared in place, so a list
		// obtained earlier from getObjects is emptied too. eraseMap instead swaps in a new list,
		// which leaves such a reference holding its old contents.
		objects = new ObjectBase[map.getMapWidth()][map.getMapHeight()];
		objectsList.clear();
	}
	
	public void render()
	{
		// Object sprites are sub-images of this sheet, so binding it once lets every embedded draw
		// below share the same texture.
		objectSheet.startUse();
		
		// The visited range starts one tile before the top-left corner and, because the loop end
		// is exclusive, stops at the bottom-right tile; for example, corners 5 and 20 visit x from
		// 4 through 20.
		int startX = map.getMapRenderTileTopLeftX() - 1;
		int startY = map.getMapRenderTileTopLeftY() - 1;
		int endX = map.getMapRenderTileBottomRightX() + 1;
		int endY = map.getMapRenderTileBottomRightY() + 1;
		for(int x = startX; x < endX; x++)
		{
			for(int y = startY; y < endY; y++)
			{
				// The widened range can fall off the map, such as x = -1 at the left edge, so
				// cells outside the grid are skipped.
				if(x >= 0 && x <= objects.length - 1 && y >= 0 && y <= objects[x].length - 1)
				{
					if(objects[x][y] != null)
					{
						objects[x][y].render();
					}
				}
			}
		}
		
		objectSheet.endUse();
	}
	
	public void update() throws SlickException
	{
		int startX = map.getMapRenderTileTopLeftX() - 1;
		int startY = map.getMapRenderTileTopLeftY() - 1;
		int endX = map.getMapRenderTileBottomRightX() + 1;
		int endY = map.getMapRenderTileBottomRightY() + 1;
		
		for(int x = startX; x < endX; x++)
		{
			for(int y = startY; y < endY; y++)
			{
				if(x >= 0 && x <= objects.length - 1 && y >= 0 && y <= objects[x].length - 1)
				{
					if(objects[x][y] != null)
					{
						objects[x][y].update();
					}
				}
			}
		}
	}
	
	public void addObject(int x, int y, ObjectType t)
	{
		// Only DOOR creates an object here; for other types the cell and the list stay as they are.
		// A door put on a taken cell replaces the old object in the list too.
		if(t == ObjectType.DOOR)
		{
			objectsList.remove(objects[x][y]);
			objects[x][y] = new ObjectDoor(x, y);
			objectsList.add(objects[x][y]);
		}
	}
	
	public void removeObject(int x, int y)
	{
		// An empty cell yields remove(null), which finds nothing because only newly built doors
		// are ever added to the list. Coordinates outside the grid throw an
		// ArrayIndexOutOfBoundsException.
		objectsList.remove(objects[x][y]);
		objects[x][y] = null;
	}
	
	public ObjectBase getObject(int x, int y)
	{
		return objects[x][y];
	}
	
	public Image getSprite(ObjectType t)
	{
		// Each call can return a different one of the eight variants, so a door fixes its look
		// once, when its constructor calls this method.
		return objectSprites.get(t).get(Utilities.randomInt(8));
	}
	
	public ArrayList<ObjectBase> getObjects()
	{
		// The live list is returned, so callers see later additions and removals and can change it
		// directly.
		return objectsList;
	}
	
	public void eraseMap()
	{
		objects = new ObjectBase[map.getMapWidth()][map.getMapHeight()];
		objectsList = new ArrayList<ObjectBase>();
	}
}
