/*
 * Finds routes and reachable areas over the map's walkable tiles with one breadth-first search.
 * findPath and getCoordinatesInRange both call search, which floods outward one ring of steps at a
 * time from the start. For each tile it records the tile it was first reached from. findPath walks
 * that record back from the target, while getCoordinatesInRange keeps only its keys. The block map
 * is fetched at the start of each search.
 */
package rtr.mobs.pathfinder;

import java.util.ArrayList;
import java.util.HashMap;

import rtr.map.MapModule;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;

/**
 * Breadth-first searches over the map's open tiles, stepping north, east, south and west. The map's
 * border is blocked, so no search leaves the map.
 */
public class PathFinder
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static final int[][]	STEPS		= { { 0, -1 }, { 1, 0 }, { 0, 1 }, { -1, 0 } };
	private MapModule				map			= StateBase.getMapModule();

	/////////////////////////////
	// METHODS
	/////////////////////////////
	/**
	 * Returns the tiles of a shortest path, the target first and the start last, so that the tile
	 * to step into is the one before last; null when the target cannot be reached.
	 */
	public ArrayList<OrderedPair> findPath(int fromX, int fromY, int toX, int toY)
	{
		OrderedPair target = OrderedPair.getOrderedPair(toX, toY);
		HashMap<OrderedPair, OrderedPair> cameFrom = search(fromX, fromY, Integer.MAX_VALUE, target);

		if (!cameFrom.containsKey(target))
			return null;

		ArrayList<OrderedPair> path = new ArrayList<OrderedPair>();
		// The links from the target end at the start, whose link is null. For example, from (2,2)
		// to (4,2) on open ground the path is (4,2), (3,2), (2,2). When start and target are the
		// same tile, the search takes no step and the path holds that tile alone.
		for (OrderedPair o = target; o != null; o = cameFrom.get(o))
			path.add(o);

		return path;
	}

	// Returns the tiles reachable within the given number of steps, the start included.
	public ArrayList<OrderedPair> getCoordinatesInRange(int x, int y, int distance)
	{
		return new ArrayList<OrderedPair>(search(x, y, distance, null).keySet());
	}

	// Maps each tile reached to the tile it was reached from, the start to null. The search stops
	// once the target is reached.
	private HashMap<OrderedPair, OrderedPair> search(int x, int y, int maxSteps, OrderedPair target)
	{
		byte[][] blockMap = map.getBlockMap();
		HashMap<OrderedPair, OrderedPair> cameFrom = new HashMap<OrderedPair, OrderedPair>();
		ArrayList<OrderedPair> frontier = new ArrayList<OrderedPair>();

		frontier.add(OrderedPair.getOrderedPair(x, y));
		cameFrom.put(frontier.get(0), null);

		// Each pass is one step outward, and a tile is linked only the first time it is reached,
		// so its link lies on a shortest path. With a null target, containsKey(null) stays false,
		// so only maxSteps or an empty frontier ends the loop. With a distance of 0, only the
		// start comes back.
		for (int step = 0; step < maxSteps && !frontier.isEmpty() && !cameFrom.containsKey(target); ++step)
		{
			ArrayList<OrderedPair> next = new ArrayList<OrderedPair>();

			for (OrderedPair o : frontier)
				for (int[] s : STEPS)
				{
					OrderedPair n = OrderedPair.getOrderedPair(o.getX() + s[0], o.getY() + s[1]);
					// Only neighbours are tested against the block map, never the start tile
					// itself.
					if (blockMap[n.getX()][n.getY()] == 0 && !cameFrom.containsKey(n))
					{
						cameFrom.put(n, o);
						next.add(n);
					}
				}

			frontier = next;
		}

		return cameFrom;
	}
}
