/*
 * Checks the map's collision codes and wall shadows on a map generated by the shared running game.
 * floorUnderAWall scans the block map for an open tile with a wall to its north and open floor to
 * its west. The collision test turns that tile into pixel coordinates, 16 per tile, and probes
 * points on either side of the wall's lower edge. The shadow test scrolls the map so the tile's
 * corner sits at window pixel (100, 100), then compares pixels before and after each shadow pass.
 */
package rtr.map;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

import rtr.map.CollisionModule.CollisionHeight;
import rtr.states.StateBase;
import rtr.states.TestGame;

class MapTest {

  private static MapModule map;
  private static CollisionModule collision;

  @BeforeAll
  static void start() throws Exception {
    TestGame.play();
    map = StateBase.getMapModule();
    collision = StateBase.getCollisionModule();
  }

  // The first tile, from the top left, that is open with a wall to its north.
  private static int[] floorUnderAWall() {
    for (int y = 1; y < map.getMapHeight(); y++) {
      for (int x = 1; x < map.getMapWidth(); x++) {
        // Both loops start at 1, so x - 1 and y - 1 always index inside the block map.
        if (map.getBlockMap()[x][y] == 0 && map.getBlockMap()[x][y - 1] == 1 && map.getBlockMap()[x - 1][y] == 0) {
          return new int[] { x, y };
        }
      }
    }
    return fail("no such tile");
  }

  @Test
  void collisionCodesComeFromTheTilesAndTheirHeights() throws Exception {
    int[] t = floorUnderAWall();
    // Adding 8 puts x in the middle of the tile's width, and y sits on its top edge.
    int x = t[0] * 16 + 8;
    int y = t[1] * 16;

    // y + 4 lies four pixels into the open tile, and y - 1 lies one pixel into the wall above it.
    assertEquals(collision.getCollisionNone(), collision.checkParticleCollision(x, y + 4, CollisionHeight.ANY));
    assertEquals(collision.getCollisionSouthHigh(), collision.checkParticleCollision(x, y - 1, CollisionHeight.MEDIUM));
    assertEquals(collision.getCollisionAllHigh(), collision.checkParticleCollision(20, 20, CollisionHeight.ANY));
    assertEquals(collision.getCollisionAllHigh(), collision.checkParticleCollision(-1, 5, CollisionHeight.MEDIUM));

    // A fire pit's rim is low: any height meets it, a medium one passes over.
    int[] pit = TestGame.findTile(2, MapModule.FIRE_PIT);
    assertEquals(collision.getCollisionAllLow(), collision.checkParticleCollision(pit[0] * 16 + 8, pit[1] * 16 + 8, CollisionHeight.ANY));
    assertEquals(collision.getCollisionNone(), collision.checkParticleCollision(pit[0] * 16 + 8, pit[1] * 16 + 8, CollisionHeight.MEDIUM));
  }

  @Test
  void wallsShadeTheFloorBesideThem() throws Exception {
    int[] t = floorUnderAWall();
    ShadowModule shadow = new ShadowModule();
    shadow.initModule(TestGame.play);
    // Offsetting the map by 100 - tile * 16 puts the tile's top-left pixel at window (100, 100).
    // That makes (108, 101) the floor just under the wall, (108, 110) a point further down the
    // same tile, and (108, 98) a point in the wall two pixels above.
    map.setMapPosition(100 - t[0] * 16, 100 - t[1] * 16);

    GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
    map.renderBottom();
    int floor = TestGame.pixel(108, 101);
    assertEquals(floor, TestGame.pixel(108, 110));
    shadow.renderBottom();
    // Only the low byte, blue, is compared, and shading must lower it.
    assertTrue((TestGame.pixel(108, 101) & 0xFF) < (floor & 0xFF), "shaded under the wall");
    assertEquals(floor, TestGame.pixel(108, 110), "the rest of the floor is not");

    map.renderTop();
    int wallFoot = TestGame.pixel(108, 98);
    shadow.renderTop();
    assertTrue((TestGame.pixel(108, 98) & 0xFF) < (wallFoot & 0xFF), "the foot of the wall is shaded");
  }
}
