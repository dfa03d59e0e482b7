/*
 * Keeps every mob in play, spawns them and drives them through each turn. newMob queues a mob in
 * mobAdd and marks its tile at once; update() then merges the add and remove queues into the
 * update list and the ID map before the per-frame work. A turn runs in three phases, in order:
 * updateTurnProcess lets non-hero mobs choose commands, updateTurnExecute carries them out, and
 * updateTurnCleanup rebuilds the occupancy grid. Three tile grids are shared with the mobs through
 * canMoveTo: current occupants, tiles claimed for the next move, and tiles being vacated.
 */
package rtr.mobs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Properties;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.mobs.pathfinder.PathFinder;
import rtr.mobs.spritesheet.MobSprite;
import rtr.mobs.spritesheet.MobSpriteLoader;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class MobModule extends ModuleBase 
{
	private MobSpriteLoader mobSpriteLoader;
	private ArrayList<MobBase> mobArrayUpdate = new ArrayList<MobBase>();
	private ArrayList<MobBase> mobArrayRender = new ArrayList<MobBase>();
	private HashMap<Integer, MobBase> mobMaster = new HashMap<Integer, MobBase>();
	private MobBase hero;
	private ArrayList<MobBase> mobRemove = new ArrayList<MobBase>();
	private ArrayList<MobBase> mobAdd = new ArrayList<MobBase>();
    private int mobID;
	private MobBase[][] mobLocationMap;
	private MobBase[][] futureMobLocationMap;
	private MobBase[][] pastMobLocationMap;
	/**
	 * The three grids are allocated only when null, so resetModule must null them for the next
	 * initModule to size them to a new map.
	 */
	private PathFinder pathFinder;

    @Override
	public void initModule(StateBase state) throws SlickException 
	{
		super.initModule(state);
				
		if (pathFinder == null)
			pathFinder = new PathFinder();
		
		if (mobSpriteLoader == null)
			mobSpriteLoader =  new MobSpriteLoader();
		
		if (mobLocationMap == null)
			mobLocationMap = new MobBase[map.getMapWidth()][map.getMapHeight()];
		
		if (futureMobLocationMap == null)
			futureMobLocationMap = new MobBase[map.getMapWidth()][map.getMapHeight()];
		
		if (pastMobLocationMap == null)
			pastMobLocationMap = new MobBase[map.getMapWidth()][map.getMapHeight()];
		
		initLoad();
	}

	@Override
	public void resetModule() throws SlickException 
	{	
		super.resetModule();
		
		mobArrayUpdate.clear();
		mobMaster.clear();
		mobRemove.clear();
		mobAdd.clear();
		mobID = 0;
		mobLocationMap = null;
		futureMobLocationMap = null;
		pastMobLocationMap = null;
		
	}

	@Override
	protected void loadPlay() throws SlickException 
	{	
		// Coordinates start 32 tiles in from the left and top edges, and the random span is 64
		// smaller than the map, so spawns also stay away from the right and bottom edges.
		int randomX = 32 + Utilities.randomInt(map.getMapWidth() - 64);
		int randomY = 32 + Utilities.randomInt(map.getMapHeight() - 64);
		
		// 1 marks a blocked tile
		while (map.getBlockMap()[randomX][randomY] == 1)
		{
			randomX = 32 + Utilities.randomInt(map.getMapWidth() - 64);
			randomY = 32 + Utilities.randomInt(map.getMapHeight() - 64);
		}
		
		hero = newMob(randomX, randomY, MobBase.MobType.HERO);   // spawns hero
		hero.makeHero();
		
		// Places 256 zombies. newMob writes each one into mobLocationMap at once, so canMoveTo in
		// the retry loop stops later zombies from landing on the hero or an earlier zombie.
		int e = 0;
		while (e < 256)
		{	
			randomX = 32 + Utilities.randomInt(map.getMapWidth() - 64);
			randomY = 32 + Utilities.randomInt(map.getMapHeight() - 64);
			
			while (map.getBlockMap()[randomX][randomY] == 1 || !canMoveTo(randomX, randomY))
			{
				randomX = 32 + Utilities.randomInt(map.getMapWidth() - 64);
				randomY = 32 + Utilities.randomInt(map.getMapHeight() - 64);				
			}
			
			newMob(randomX, randomY, MobBase.MobType.ZOMBIE);	
			e++;
		}
	}

	@Override
	protected void newPlay() throws SlickException {
		
	}

	public void initLoadSync() throws SlickException 
	{	
		synced = true;
	}
    
	public Properties getPlayProperties() 
	{
		Properties properties = new Properties();
		
		return properties;	
	}
	
	public void render(Graphics g) throws SlickException 
	{
		int displayWidth = ScaleControl.getWidth();
		int displayHeight = ScaleControl.getHeight();

		float mapX = map.getMapX();
		float mapY = map.getMapY();
		
		// clear renderable array
		mobArrayRender.clear();

		// add visible mobs to array
		for (MobBase m : mobArrayUpdate)
		{
			float mobX = m.getMobX();
			float mobY = m.getMobY();
			
			if (mobX + mapX > -10 && mobX + mapX < displayWidth + 10 && mobY + mapY > -10 && mobY + mapY < displayHeight + 10)
				mobArrayRender.add(m);
		}
		
		// sort by y position
		Collections.sort(mobArrayRender, new Comparator<MobBase>() 
		{ 
			@Override
			public int compare(MobBase m1, MobBase m2) 
			{
				
				if (m1 == m2)
				{
				    return 0;
				}

				// Ascending y means mobs lower on screen are drawn later and appear in front. For
				// example, y 40.9 and 40.2 both truncate to 40 and tie.
				return (int)(m1.getMobY()) - (int)(m2.getMobY());
			}
		});
		
		// render mobs
		if (mobArrayRender.size() > 0)
		{
			// Every base render() is bracketed by startUse/endUse on the shared sheet, so overlays
			// must be drawn after endUse.
			mobSpriteLoader.getBaseSpriteSheet().startUse();
			
			for (MobBase m : mobArrayRender) {
				m.render();
			}
			
			mobSpriteLoader.getBaseSpriteSheet().endUse();
			
			for (MobBase m : mobArrayRender) {
				m.renderOverlay();
			}
		}
	}
	
	public void update() throws SlickException 
	{
		// The queues must be flushed before the loop, because adding to or removing from
		// mobArrayUpdate during iteration would fail.
		updateMobArrays();
		
		for (MobBase m : mobArrayUpdate)
			m.updateConstant();
	}

	public boolean updateTurnProcess() 
	{
		for (MobBase m : mobArrayUpdate)
		{
			if (m != hero)
				m.processTurn();
		}
		
		// Groups mobs by the declared order of their MobCommand values, so execution then runs in
		// that order. Printing the sorted states follows.
		Collections.sort(mobArrayUpdate, new Comparator<MobBase>() 
		{ 
			@Override
			public int compare(MobBase m1, MobBase m2) 
			{
				if (m1 == m2)
				{
				    return 0;
				}

				return m1.getCommandState().ordinal() - m2.getCommandState().ordinal();
			}
		});
		
		System.out.println("0-0-0-0-0-0-0-");
		
		for (MobBase m : mobArrayUpdate)
		{
			if (m == hero)
			    System.out.println(m.getCommandState() + " (HERO!!)");
			else
				System.out.println(m.getCommandState());
		}

		return true;
	}

	/**
	 * Returns true only when every mob is IDLE or DEAD; any other state returns false on the first
	 * such mob.
	 */
	public boolean updateTurnExecute() 
	{
		for (MobBase m : mobArrayUpdate)
		{
			m.executeTurn();
		}
		
		for (MobBase m : mobArrayUpdate)
		{
			if (m.getCommandState() == MobBase.MobCommand.IDLE || m.getCommandState() == MobBase.MobCommand.DEAD)
				continue;
			else
				return false;
		}
		
		return true;
	}
	
	public boolean updateTurnCleanup() 
	{	
		// All three grids are wiped, then only living mobs are written back at their current
		// tiles, so dead mobs stop blocking tiles and the claims and vacated marks of the finished
		// turn are dropped.
		for (int i = 0; i < mobLocationMap.length; i++)
			Arrays.fill(mobLocationMap[i], null);
		
		for (int i = 0; i < mobLocationMap.length; i++)
			Arrays.fill(futureMobLocationMap[i], null);
		
		for (int i = 0; i < mobLocationMap.length; i++)
			Arrays.fill(pastMobLocationMap[i], null);
		
		for (MobBase m : mobArrayUpdate)
		{
			if (m.getCommandState() != MobBase.MobCommand.DEAD)
			    mobLocationMap[m.getTileX()][m.getTileY()] = m;
		}

		return true;
	}
	
	/**
	 * Removals run before additions, so a mob queued in both lists in one frame ends up present.
	 */
	private void updateMobArrays()
	{
		if (mobRemove.size()>0)
		{
			for (int e=0; e<mobRemove.size(); e++)
			{
		    	mobArrayUpdate.remove(mobRemove.get(e));
		    	mobMaster.remove(mobRemove.get(e).getID());
			}
			
	        mobRemove.clear();
		}

		if (mobAdd.size()>0)
		{
			for (int e=0; e<mobAdd.size(); e++)
			{
		    	mobArrayUpdate.add(mobAdd.get(e));
		    	mobMaster.put(mobAdd.get(e).getID(), mobAdd.get(e));
			}
			
	        mobAdd.clear();
		}
	}
	
	/**
	 * The mob is not in mobArrayUpdate or mobMaster until the next update(). Only its tile in
	 * mobLocationMap is set right away.
	 */
	public MobBase newMob(int x, int y, MobBase.MobType type) throws SlickException
	{
		int nextID = getNextID();
		MobBase out = null;
		
		switch (type) 
		{
		case HERO:
			out = new MobHero(nextID, x, y);
			break;
		case ZOMBIE:
			out = new MobZombie(nextID, x, y);
			break;
		default:
			break;
		}
		
		mobAdd.add(out);
		mobLocationMap[x][y] = out;
		
		return out;
	}
	
	public void removeMob(MobBase m)
	{
		mobRemove.add(m);
	}
	
	public MobSprite createMobSpriteSheet(MobBase.MobType mobType, MobBase.MobGender mobGender) throws SlickException
    {
    	return mobSpriteLoader.createNewMobSprite(mobType, mobGender);
    }
	
   public MobBase[][] getMobLocationMap()
    {
        return mobLocationMap;
    }

    /**
     * Post-increment hands out 0, 1, 2 and so on; resetModule restarts the sequence at 0.
     */
    public int getNextID()
    {
        int ID = mobID;
        mobID++;
        return ID;
    }

	public ArrayList<MobBase> getMobArray()
	{
		return mobArrayUpdate;
	}

	public HashMap<Integer, MobBase> getMobHashMap()
	{
		return mobMaster;
	}
	
	public MobBase getHero()
	{
		return hero;
	}
	
	public PathFinder getPathfinder()
	{
		return pathFinder;
	}
	
	/**
	 * A tile is open when it is not blocked, when it is empty or its occupant is leaving it
	 * (marked in pastMobLocationMap), and when no mob has claimed it for the next move. With
	 * ignoreHero, the hero's presence or claim on the tile also counts as open.
	 */
	public boolean canMoveTo(int x, int y, boolean ignoreHero)
	{
		if (map.getBlockMap()[x][y] == 0 && 
				(mobLocationMap[x][y] == null || pastMobLocationMap[x][y] != null || (ignoreHero && mobLocationMap[x][y] == hero) ) 
				&& 
				(futureMobLocationMap[x][y] == null || (ignoreHero && futureMobLocationMap[x][y] == hero) ) )
			return true;
		
		return false;
	}
	
    public boolean canMoveTo(int x, int y)
    {
        if (map.getBlockMap()[x][y] == 0 && 
                (mobLocationMap[x][y] == null || pastMobLocationMap[x][y] != null) 
                && 
                futureMobLocationMap[x][y] == null )
            return true;
        
        return false;
    }

    /**
     * Claims the target tile and marks the mob's current tile as vacated, so canMoveTo lets
     * another mob move into it in the same turn.
     */
    public void addFuturePositionData(int x, int y, MobBase m)
	{
		futureMobLocationMap[x][y] = m;
		addPastPositionData(m.getTileX(), m.getTileY(), m);
	}
	
	public void addPastPositionData(int x, int y, MobBase m)
	{
		pastMobLocationMap[x][y] = m;
	}
	
	public MobBase getMobAt(int x,int y)
	{
		return mobLocationMap[x][y];
	}
	
	/**
	 * Uses truncated Euclidean distance with a strict less-than. For example, dx=3 and dy=4 give
	 * 5, which matches only when distance is 6 or more; dx=1 and dy=1 give sqrt 2, truncated to 1.
	 */
	public ArrayList<MobBase> getMobsNearby(int tileX, int tileY, int distance)
	{
		ArrayList<MobBase> list = new ArrayList<MobBase>();
		
		for (MobBase m : mobArrayUpdate)
		{
			int dx = tileX - m.getTileX();
			int dy = tileY - m.getTileY();
			
			int hValue = (int) Math.sqrt(dx * dx + dy * dy);
			
			if (hValue < distance)
			{
				list.add(m);
			}
		}
		
		return list;
	}
	
	public boolean canReachHero(int tileX, int tileY)
	{
		for (int x = -1; x < 2; x++)
		{
		    for (int y = -1; y < 2; y++)
		    {
		    	// Excludes the centre and the four diagonals, so only the four orthogonal
		    	// neighbours are checked for the hero.
		    	if ( (x != 0 || y != 0) && (x != 1 || y != 1) && (x != 1 || y != -1) && (x != -1 || y != -1) && (x != -1 || y != 1))
		        {    
					if (mobLocationMap[x + tileX][y + tileY] == hero)
					{
				        return true;
					}
		        }
		    }
		}
		
		return false;
	}
	
	public boolean isHeroNearby(int tileX,int tileY, int distance)
	{
		// Range membership comes from the path finder's coordinate list, compared with the hero's
		// tile as an OrderedPair.
		ArrayList<OrderedPair> nearbyCoordinates = pathFinder.getCoordinatesInRange(tileX, tileY, distance);
		return nearbyCoordinates.contains(OrderedPair.getOrderedPair(hero.getTileX(), hero.getTileY()));
	}
}
