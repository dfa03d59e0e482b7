/*
 * Checks path finding and reach on a map where the hero has open floor three tiles round, using
 * the hero's tile as the start of every query.
 */
package rtr.mobs.pathfinder;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rtr.mobs.MobBase;
import rtr.states.StateBase;
import rtr.states.TestGame;
import rtr.utilities.OrderedPair;

class PathFinderTest {

  private static PathFinder pathFinder;
  private static int x, y;

  @BeforeAll
  static void openGround() throws Exception {
    TestGame.play();
    MobBase hero = TestGame.openGround();
    x = hero.getTileX();
    y = hero.getTileY();
    pathFinder = StateBase.getMobModule().getPathfinder();
  }

  @Test
  void aShortestPathRunsFromTheTargetBackToTheStartOverOpenTiles() {
    ArrayList<OrderedPair> path = pathFinder.findPath(x, y, x + 3, y - 2);

    // The Manhattan distance is 3 + 2 = 5, so a shortest path holds 6 tiles, both ends included.
    // The target lies within the open ground.
    assertEquals(6, path.size());
    assertEquals(OrderedPair.getOrderedPair(x + 3, y - 2), path.get(0));
    assertEquals(OrderedPair.getOrderedPair(x, y), path.get(path.size() - 1));
    for (int i = 1; i < path.size(); i++) {
      OrderedPair a = path.get(i - 1);
      OrderedPair b = path.get(i);
      assertEquals(1, Math.abs(a.getX() - b.getX()) + Math.abs(a.getY() - b.getY()));
      // Each consecutive pair differs by one orthogonal step, and every tile after the first is
      // open floor.
      assertEquals(0, StateBase.getMapModule().getBlockMap()[b.getX()][b.getY()]);
    }
  }

  @Test
  void thereIsNoPathIntoAWall() {
    assertNull(pathFinder.findPath(x, y, 0, 0));
  }

  @Test
  void theRangeHoldsTheTilesWithinThatManySteps() {
    assertEquals(1, pathFinder.getCoordinatesInRange(x, y, 0).size());
    // Tiles within two steps form a diamond of 1 + 4 + 8 = 13. The set collapses any tile listed
    // twice, and all 13 are open because the hero's ground is open three tiles round.
    assertEquals(13, new HashSet<OrderedPair>(pathFinder.getCoordinatesInRange(x, y, 2)).size());
  }
}
