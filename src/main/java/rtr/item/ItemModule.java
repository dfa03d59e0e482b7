package rtr.item;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.states.StateBase;
import rtr.utilities.Utilities;

/**
 * Items are kept twice: in a grid indexed [x][y] by tile for lookup, and in a list for iteration.
 * Both must change together.
 */
public class ItemModule extends ModuleBase
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	// Item values.
	private SpriteSheet								itemSheet;			// Sprite sheet for items.
	private HashMap<ItemType, ArrayList<Image>>		itemSprites;		// Item sprites by type.
	private ItemBase[][]							items;				// Items on the map.
	private ArrayList<ItemBase>						itemsList;			// List of all the items in the map.

	// Item type and items associated with them.
	public enum ItemType
	{
		FOOD, HERB, TREASURE, WEAPON, ARMOR, KEY_RED, KEY_GREEN, KEY_BLUE
	}
	
	// Levels of effectiveness of items.
	public enum ItemQuality
	{
		VERY_LOW, LOW, MEDIUM, HIGH, VERY_HIGH
	}
	
	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	public ItemModule()
	{
		
	}
	
	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Initializes the item module.
	public void initModule(StateBase state) throws SlickException
	{
		// Initialize the base class.
		super.initModule(state);
		
		// Initialize item sprite sheet.
		if (itemSheet == null)
			itemSheet = new SpriteSheet(ImageLoader.getImage("res/itemSheet.png")
				, map.getTileWidth()
				, map.getTileHeight());
		
		// Initialize items.
		if (items == null)
		{
			// The grid is sized from the map, so the map module must already hold its dimensions.
			items = new ItemBase[map.getMapWidth()][map.getMapHeight()];
			itemsList = new ArrayList<ItemBase>();
		}

		// Initialize and fill the item sprite map, one sheet row per type.
		if (itemSprites == null)
		{
			itemSprites = new HashMap<ItemType, ArrayList<Image>>();
			// Each ItemType takes one sheet row in enum order. Reordering or adding types changes
			// which row each uses.
			int row = 0;
			for (ItemType t : ItemType.values())
			{
				itemSprites.put(t, new ArrayList<Image>());
				
				// getSprite picks among these eight with Utilities.randomInt(8). Keep the two
				// counts equal.
				for (int i = 0; i < 8; ++i)
					itemSprites.get(t).add(itemSheet.getSprite(i, row));
				
				++row;
			}
		}
	}

	// Resets the item module.
	public void resetModule() throws SlickException
	{
		// Reset the base class.
		super.resetModule();
		
		// Reset item values.
		items = new ItemBase[map.getMapWidth()][map.getMapHeight()];
		// The grid is rebuilt for the current map size, while the same list object is emptied in
		// place.
		itemsList.clear();
	}

	// Renders the item module.
	public void render()
	{
		// Start the sprite sheet.
		itemSheet.startUse();

		// Render items.
		int startX = map.getMapRenderTileTopLeftX() - 1;
		int startY = map.getMapRenderTileTopLeftY() - 1;
		int endX = map.getMapRenderTileBottomRightX() + 1;
		int endY = map.getMapRenderTileBottomRightY() + 1;

		for (int x = startX; x < endX; ++x)
			for (int y = startY; y < endY; ++y)
				if (x >= 0 && x <= items.length - 1 && y >= 0 && y <= items[x].length - 1)
					if (items[x][y] != null)
						items[x][y].render();

		// Stop the sprite sheet.
		itemSheet.endUse();
	}

	// Updates the item module.
	public void update() throws SlickException
	{
		// Update items.
		int startX = map.getMapRenderTileTopLeftX() - 1;
		int startY = map.getMapRenderTileTopLeftY() - 1;
		int endX = map.getMapRenderTileBottomRightX() + 1;
		int endY = map.getMapRenderTileBottomRightY() + 1;

		// Only items inside the rendered window are updated. Items off screen do not change.
		for (int x = startX; x < endX; ++x)
			for (int y = startY; y < endY; ++y)
				if (x >= 0 && x <= items.length - 1 && y >= 0 && y <= items[x].length - 1)
					if (items[x][y] != null)
						items[x][y].update();
	}

	// Adds a new item to the item list.
	public void addItem(int x, int y, ItemType t)
	{
		addItem(x, y, t, ItemQuality.VERY_LOW, ItemQuality.VERY_HIGH);
	}
	
	/**
	 * x and y must lie inside the grid.
	 */
	public void addItem(int x, int y, ItemType t, ItemQuality low, ItemQuality high)
	{
		if (t == ItemType.FOOD)
			items[x][y] = new ItemFood(x, y, low, high);
		else if (t == ItemType.HERB)
			items[x][y] = new ItemFood(x, y, low, high);
		else if (t == ItemType.TREASURE)
			items[x][y] = new ItemFood(x, y, low, high);
		else if (t == ItemType.WEAPON)
			items[x][y] = new ItemFood(x, y, low, high);
		else if (t == ItemType.ARMOR)
			items[x][y] = new ItemFood(x, y, low, high);
		else if (t == ItemType.KEY_RED)
			items[x][y] = new ItemFood(x, y, low, high);
		else if (t == ItemType.KEY_GREEN)
			items[x][y] = new ItemFood(x, y, low, high);
		else if (t == ItemType.KEY_BLUE)
			items[x][y] = new ItemFood(x, y, low, high);

		// The list holds the same object as the grid, so removeItem finds it by identity.
		itemsList.add(items[x][y]);
	}
	
	// Removes an item from the map and the item list.
	public void removeItem(int x, int y)
	{
		itemsList.remove(items[x][y]);
		items[x][y] = null;
	}
	
	// Return the item at the given location.
	public ItemBase getItem(int x, int y)
	{
		return items[x][y];
	}
	
	// Returns a random sprite for a given type.
	public Image getSprite(ItemType t)
	{
		return itemSprites.get(t).get(Utilities.randomInt(8));
	}
	
	// Returns all of the items in a list.
	public ArrayList<ItemBase> getItems()
	{
		// This returns the live list, so changes made through it affect the module.
		return itemsList;
	}
	
	// Erases the map.
	public void eraseMap()
	{
		// Unlike resetModule, this replaces the list. Holders of an earlier getItems result keep
		// the old list.
		items = new ItemBase[map.getMapWidth()][map.getMapHeight()];
		itemsList = new ArrayList<ItemBase>();
	}
}
