/*
 * Generates a level in loadPlay. It lays floor everywhere and walls over it, carves rooms and
 * one-tile passages out of the wall layer, derives blockMap, then furnishes each room through the
 * item and object modules. generateMap repeats this for each new map. update recentres the camera
 * offset on the hero, and the getMapRenderTile methods turn that offset into the range of tiles on
 * screen.
 */
package rtr.map;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.console.Console;
import rtr.item.ItemModule;
import rtr.mobs.MobBase;
import rtr.object.ObjectModule;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

/**
 * The tile map: a floor layer, a wall layer and a decoration layer, generated as a grid of cells
 * with one room in each and passages between neighbouring rooms. Its size is fixed when the module
 * is built, so the modules that size their grids from it can load before the map is generated.
 */
public class MapModule extends ModuleBase
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	// Tile IDs of the tileset; 0 is an empty cell.
	public static final int		FLOOR			= 1;
	public static final int		WALL			= 2;
	public static final int		WALL_TORCH		= 3;
	public static final int		FIRE_PIT		= 4;
	public static final int		SMOKE_VENT		= 5;
	public static final int		CRYSTAL			= 6;
	public static final int		RUNE			= 7;

	private static final int	LAYERS			= 3;		// Floor, walls, decorations.
	private static final int	CELL_SIZE		= 16;		// Tiles a side of the cell that holds one room.

	private int					tileWidth		= 16;
	private int					tileHeight		= 16;
	private int					mapWidth		= 128;		// Tiles.
	private int					mapHeight		= 128;
	private int[][][]			tiles;						// Tile IDs by [layer][x][y].
	private byte[][]			blockMap;					// 1 where a wall stands.
	private float				mapX;						// Camera offset: where the map's left edge is drawn.
	private float				mapY;
	private int					mapCount;					// Maps generated so far.
	private MapTileLoader		tileLoader;

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Initializes the map module and, in play, generates the first map.
	public void initModule(StateBase state) throws SlickException
	{
		super.initModule(state);

		// The tileset is loaded once and kept across maps and later initModule calls.
		if (tileLoader == null)
			tileLoader = new MapTileLoader("res/tileset.png", "res/tilesetParticles.png", tileWidth, tileHeight);

		initLoad();
	}

	@Override
	protected void loadPlay() throws SlickException
	{
		// Cells are counted from mapWidth alone, for both axes: 128 / 16 gives 8 a side, 64 rooms.
		int rooms = mapWidth / CELL_SIZE;
		int[][] roomX = new int[rooms][rooms];
		int[][] roomY = new int[rooms][rooms];
		int[][] roomWidth = new int[rooms][rooms];
		int[][] roomHeight = new int[rooms][rooms];

		// Floor everywhere, walls over it wherever no room or passage is carved.
		tiles = new int[LAYERS][mapWidth][mapHeight];
		for (int x = 0; x < mapWidth; ++x)
			for (int y = 0; y < mapHeight; ++y)
			{
				tiles[0][x][y] = FLOOR;
				tiles[1][x][y] = WALL;
			}

		// A room keeps two tiles from its cell's edges, so the border stays wall and no two rooms'
		// outer rings touch.
		for (int cx = 0; cx < rooms; ++cx)
			for (int cy = 0; cy < rooms; ++cy)
			{
				roomWidth[cx][cy] = Utilities.randomInt(5, 11);
				roomHeight[cx][cy] = Utilities.randomInt(5, 11);
				// The offset comes from randomInt(2, 14 - width), so a wider room can shift less;
				// width 11 gives randomInt(2, 3).
				roomX[cx][cy] = cx * CELL_SIZE + Utilities.randomInt(2, CELL_SIZE - 2 - roomWidth[cx][cy]);
				roomY[cx][cy] = cy * CELL_SIZE + Utilities.randomInt(2, CELL_SIZE - 2 - roomHeight[cx][cy]);
				carve(roomX[cx][cy], roomY[cx][cy], roomX[cx][cy] + roomWidth[cx][cy] - 1, roomY[cx][cy] + roomHeight[cx][cy] - 1);
			}

		// Every room joins the next in its row, and the first column joins the rows, so all rooms
		// are reachable; some more passages down make loops.
		for (int cx = 0; cx < rooms; ++cx)
			for (int cy = 0; cy < rooms; ++cy)
			{
				// Passages run between room centres. Example: a room at x 20 of width 7 has its
				// centre column at 20 + 3 = 23.
				int x = roomX[cx][cy] + roomWidth[cx][cy] / 2;
				int y = roomY[cx][cy] + roomHeight[cx][cy] / 2;

				if (cx < rooms - 1)
				{
					int toX = roomX[cx + 1][cy] + roomWidth[cx + 1][cy] / 2;
					int toY = roomY[cx + 1][cy] + roomHeight[cx + 1][cy] / 2;
					// Each link is L-shaped: across at this room's centre row to the next room's
					// centre column, then along that column. Every passage is one tile wide, which
					// door relies on.
					carve(x, y, toX, y);
					carve(toX, y, toX, toY);
				}

				// Column 0 always links down; other columns link down only when randomInt(3)
				// returns 0.
				if (cy < rooms - 1 && (cx == 0 || Utilities.randomInt(3) == 0))
				{
					int toX = roomX[cx][cy + 1] + roomWidth[cx][cy + 1] / 2;
					int toY = roomY[cx][cy + 1] + roomHeight[cx][cy + 1] / 2;
					carve(x, y, x, toY);
					carve(x, toY, toX, toY);
				}
			}

		// blockMap must be built after all carving and before furnish, because door reads it to
		// find passage mouths.
		blockMap = new byte[mapWidth][mapHeight];
		for (int x = 0; x < mapWidth; ++x)
			for (int y = 0; y < mapHeight; ++y)
				blockMap[x][y] = (byte) (tiles[1][x][y] != 0 ? 1 : 0);

		for (int cx = 0; cx < rooms; ++cx)
			for (int cy = 0; cy < rooms; ++cy)
				furnish(roomX[cx][cy], roomY[cx][cy], roomWidth[cx][cy], roomHeight[cx][cy]);

		// mapCount is incremented before use, so the first banner reads Map 1.
		Console.newBanner("Map " + ++mapCount, rooms * rooms + " rooms");
	}

	// Makes a new map, and brings the modules that hold the old one's contents back on it.
	public void generateMap() throws SlickException
	{
		// These modules hold per-map data. The map module itself is left out, so its tileLoader
		// and mapCount carry over to the next map.
		ModuleBase[] modules = { item, object, StateBase.getCollisionModule(), particle, mob, StateBase.getProjectileModule(),
				StateBase.getTurnControlModule() };

		// Resets run before loadPlay, so the food and doors that furnish adds for the new map come
		// after each module's reset.
		for (ModuleBase m : modules)
			m.resetModule();

		loadPlay();

		// Re-initialising after the new tiles exist lets the collision module rebuild its codes
		// from them.
		for (ModuleBase m : modules)
			m.initModule(state);
	}

	// Keeps the hero in the middle of the screen.
	public void update()
	{
		MobBase hero = mob.getHero();
		// Example: on a screen 320 pixels wide with the hero at pixel 480, mapX = 160 - 480 - 8 =
		// -328, which puts the hero's tile from 152 to 168, centred on 160.
		mapX = ScaleControl.getWidth() / 2 - hero.getMobX() - tileWidth / 2;
		mapY = ScaleControl.getHeight() / 2 - hero.getMobY() - tileHeight / 2;
	}

	// Renders the floor.
	public void renderBottom()
	{
		renderLayers(0, 1);
	}

	// Renders the walls and decorations.
	public void renderTop()
	{
		renderLayers(1, LAYERS);
	}

	// Places the camera; the next update puts it back on the hero.
	public void setMapPosition(float x, float y)
	{
		mapX = x;
		mapY = y;
	}

	public int getTileWidth()
	{
		return tileWidth;
	}

	public int getTileHeight()
	{
		return tileHeight;
	}

	public int getMapWidth()
	{
		return mapWidth;
	}

	public int getMapHeight()
	{
		return mapHeight;
	}

	public int getMapFullWidth()
	{
		return mapWidth * tileWidth;
	}

	public int getMapFullHeight()
	{
		return mapHeight * tileHeight;
	}

	public byte[][] getBlockMap()
	{
		return blockMap;
	}

	public int getMapLayers()
	{
		return LAYERS;
	}

	/**
	 * There is no bounds check, so x and y must lie on the map and layer must be below 3.
	 */
	public int getTileId(int x, int y, int layer)
	{
		return tiles[layer][x][y];
	}

	public float getMapX()
	{
		return mapX;
	}

	public float getMapY()
	{
		return mapY;
	}

	// The visible tiles, the partly visible ones at the edges included. They may lie off the map.
	public int getMapRenderTileTopLeftX()
	{
		// Floor, not truncation, keeps offsets right on both sides: mapX = -328 gives tile 20, and
		// mapX = 8 gives -1, off the map, so callers clamp.
		return (int) Math.floor(-mapX / tileWidth);
	}

	public int getMapRenderTileTopLeftY()
	{
		return (int) Math.floor(-mapY / tileHeight);
	}

	public int getMapRenderTileBottomRightX()
	{
		// Example: with mapX = -328 on a 320-pixel screen this is floor(648 / 16) = 40, so columns
		// 20 to 40 are visible.
		return (int) Math.floor((ScaleControl.getWidth() - mapX) / tileWidth);
	}

	public int getMapRenderTileBottomRightY()
	{
		return (int) Math.floor((ScaleControl.getHeight() - mapY) / tileHeight);
	}

	public MapTileLoader getMapTileLoader()
	{
		return tileLoader;
	}

	// Clears the walls from the rectangle between two corners, given in either order.
	private void carve(int x1, int y1, int x2, int y2)
	{
		// Setting layer 1 to 0 leaves the floor from layer 0 showing. Both corners are included.
		for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); ++x)
			for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); ++y)
				tiles[1][x][y] = 0;
	}

	/**
	 * Puts doors where passages pierce the room's outer ring, a torch on its north wall, food on
	 * its floor, and sometimes one decoration whose particle mask makes an emitter.
	 */
	private void furnish(int x, int y, int width, int height)
	{
		for (int rx = x; rx < x + width; ++rx)
		{
			// The ring lies one tile outside the room. The two-tile cell margin keeps the ring and
			// its neighbours on the map.
			door(rx, y - 1, 1, 0);
			door(rx, y + height, 1, 0);
		}
		for (int ry = y; ry < y + height; ++ry)
		{
			door(x - 1, ry, 0, 1);
			door(x + width, ry, 0, 1);
		}

		int torchX = x + Utilities.randomInt(width);
		// Only a solid wall takes the torch; a passage mouth picked at random stays open.
		if (tiles[1][torchX][y - 1] == WALL)
			tiles[1][torchX][y - 1] = WALL_TORCH;

		// randomInt(3) sets how many food spots are tried. A spot already holding an item is
		// skipped, not retried.
		for (int f = Utilities.randomInt(3); f > 0; --f)
		{
			int foodX = x + Utilities.randomInt(width);
			int foodY = y + Utilities.randomInt(height);
			if (item.getItem(foodX, foodY) == null)
				item.addItem(foodX, foodY, ItemModule.ItemType.FOOD);
		}

		// The decoration stays one tile inside the room's edges, and its ID is FIRE_PIT plus
		// randomInt(4). Of these IDs, only FIRE_PIT itself also collides.
		if (Utilities.randomInt(2) == 0)
			tiles[2][x + 1 + Utilities.randomInt(width - 2)][y + 1 + Utilities.randomInt(height - 2)] = FIRE_PIT + Utilities.randomInt(4);
	}

	// Puts a door on an open tile of a room's ring whose neighbours along the ring (dx, dy) are walls.
	private void door(int x, int y, int dx, int dy)
	{
		// A one-tile passage through the ring is an open tile between two walls along the ring. A
		// wider gap, such as a passage running along the ring, fails the test and gets no door.
		if (blockMap[x][y] == 0 && blockMap[x - dx][y - dy] == 1 && blockMap[x + dx][y + dy] == 1)
			object.addObject(x, y, ObjectModule.ObjectType.DOOR);
	}

	// Draws the layers from first up to last of the visible tiles.
	private void renderLayers(int first, int last)
	{
		// Slick's drawEmbedded draws only between startUse and endUse on the sheet, which bind its
		// texture once for all the tiles.
		tileLoader.getTileSheet().startUse();

		// The range is clamped to the map, since the camera can show past the map's edges.
		for (int x = Math.max(0, getMapRenderTileTopLeftX()); x <= Math.min(mapWidth - 1, getMapRenderTileBottomRightX()); ++x)
			for (int y = Math.max(0, getMapRenderTileTopLeftY()); y <= Math.min(mapHeight - 1, getMapRenderTileBottomRightY()); ++y)
				for (int l = first; l < last; ++l)
					if (tiles[l][x][y] != 0)
						tileLoader.getTile(tiles[l][x][y]).drawEmbedded(mapX + x * tileWidth, mapY + y * tileHeight, tileWidth, tileHeight);

		tileLoader.getTileSheet().endUse();
	}
}
