/*
 * Exercises the play state end to end: module loading, hero placement and camera, the HUD, the
 * fade-in lockout, function keys for new maps, screenshots, full screen, the debug overlay and the
 * hidden GUI. Each test takes the shared PlayState and waits out any fade so key presses reach the
 * game. TestGame.draw renders into the back buffer, where pixel colours are checked. redRuns
 * counts hit-point marks along a row, and newest finds the PNG a key press wrote.
 */
package rtr.states;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rtr.console.Console;
import rtr.mobs.MobBase;
import rtr.object.ObjectBase;
import rtr.object.ObjectModule;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.system.ScaleControl;

class PlayStateTest {

  private PlayState play;

  @BeforeEach
  void start() throws Exception {
    play = TestGame.play();
    TestGame.waitForControls();
  }

  @Test
  void loadScreenNamesEachModuleThenPlayShowsTheMapAroundTheHero() throws Exception {
    // The font loads in the first update, before anything is drawn.
    assertEquals(Arrays.asList("ItemModule", "ObjectModule", "MapModule", "CollisionModule", "ShadowModule",
        "ParticleModule", "MobModule", "LightingModule", "ProjectileModule", "TurnControlModule", "TransitionModule",
        "Starting..."), TestGame.loadScreens);

    MobBase hero = play.mob.getHero();
    assertEquals(0, play.map.getBlockMap()[hero.getTileX()][hero.getTileY()]);
    // The hero's top-left lands 8 pixels left of and above the screen centre, which centres a
    // 16-pixel sprite.
    assertEquals(ScaleControl.getWidth() / 2 - 8, hero.getMobX() + play.map.getMapX());
    assertEquals(ScaleControl.getHeight() / 2 - 8, hero.getMobY() + play.map.getMapY());
    assertFalse(play.item.getItems().isEmpty());
    assertTrue(play.object.getObjects().stream().anyMatch(o -> o.getType() == ObjectModule.ObjectType.DOOR));

    TestGame.draw();
    // (640, 356) is the centre of the 1280-by-720 window, 4 pixels up, inside the hero's sprite.
    int center = TestGame.pixel(640, 360 - 4);
    assertNotEquals(0, center, "the hero is drawn in the middle of the screen");
  }

  @Test
  void hudShowsOneRedMarkPerHitPoint() throws Exception {
    MobBase hero = play.mob.getHero();
    TestGame.draw();
    // Each hit point gives two red runs along the row, one for each bracket.
    assertEquals(2 * hero.getHitPoints(), redRuns(646), "'[' and ']' per hit point");
  }

  @Test
  void fadeInLocksControlsAndDropsKeysPressedMeanwhile() throws Exception {
    play.transition.enter();
    assertTrue(play.transition.getControlLockout());
    TestGame.draw();
    // Only the blue byte is checked, and it must be below 40 for a nearly black frame.
    assertTrue((TestGame.pixel(640, 356) & 0xFF) < 40, "black at the start of the fade");

    TestGame.key(3, KeyEvent.VK_F3);
    TestGame.waitForControls();
    TestGame.frames(2);
    // F3 toggles debug, but it was pressed while the controls were locked, so debug stays false.
    assertFalse(play.debug, "the debug key pressed during the fade is dropped");
    TestGame.draw();
    assertNotEquals(0, TestGame.pixel(640, 356));
  }

  @Test
  void f1MakesANewMapWithANewHeroAndZombies() throws Exception {
    byte[][] oldBlocks = play.map.getBlockMap();
    TestGame.key(3, KeyEvent.VK_F1);

    MobBase hero = play.mob.getHero();
    assertNotSame(oldBlocks, play.map.getBlockMap());
    // A fresh map holds 257 mobs, the hero included, and the turn counter starts again at 0.
    assertEquals(257, play.mob.getMobArray().size());
    assertEquals(0, play.turnControl.getTurnCount());
    assertEquals(ScaleControl.getWidth() / 2 - 8, hero.getMobX() + play.map.getMapX());
    assertFalse(((List<?>) TestGame.field(Console.class, "banners")).isEmpty(), "a banner announces the map");
    for (ObjectBase o : play.object.getObjects()) {
      assertEquals(0, play.map.getBlockMap()[o.getTileX()][o.getTileY()], "doors stand in passages");
    }
  }

  @Test
  void theObjectListHoldsWhatTheCellsHoldOnce() throws Exception {
    ObjectBase door = play.object.getObjects().get(0);
    int count = play.object.getObjects().size();

    // Adding at a cell that already holds an object replaces it. The count stays the same, the
    // list holds the cell's current object, and the old door is gone.
    play.object.addObject(door.getTileX(), door.getTileY(), ObjectModule.ObjectType.DOOR);
    play.object.addObject(door.getTileX(), door.getTileY(), ObjectModule.ObjectType.DOOR_RED);
    assertEquals(count, play.object.getObjects().size());
    assertTrue(play.object.getObjects().contains(play.object.getObject(door.getTileX(), door.getTileY())));
    assertFalse(play.object.getObjects().contains(door));
  }

  @Test
  void f2SavesTheScreenAndShiftF2TheWholeMapWithItsParticles() throws Exception {
    File screenshot = newest("screenshot", () -> TestGame.key(3, KeyEvent.VK_F2));
    BufferedImage image = ImageIO.read(screenshot);
    assertEquals(1280, image.getWidth());
    assertEquals(720, image.getHeight());

    // A green flash far off screen, faded in, shows in the map image.
    MobBase hero = play.mob.getHero();
    // The target is 20 tiles right of and below the hero, wrapped by the map size and centred in
    // its tile. For example, tile 50 gives pixel 50 * 16 + 8 = 808.
    int x = (hero.getTileX() + 20) % play.map.getMapWidth() * 16 + 8;
    int y = (hero.getTileY() + 20) % play.map.getMapHeight() * 16 + 8;
    for (int i = 0; i < 30; i++) {
      play.particle.newParticle(x, y, ParticleType.FLASH, ParticleSet.MAGIC_GREEN);
    }
    for (int i = 0; i < 12; i++) {
      play.particle.update();
    }
    File mapFile = newest("map", () -> TestGame.key(3, KeyEvent.VK_SHIFT, KeyEvent.VK_F2));
    BufferedImage map = ImageIO.read(mapFile);
    assertEquals(play.map.getMapFullWidth(), map.getWidth());
    assertEquals(play.map.getMapFullHeight(), map.getHeight());
    int flash = map.getRGB(x, y);
    // The green byte must exceed 180 while red stays under 150, so green dominates at the flash.
    assertTrue((flash >> 8 & 0xFF) > 180 && (flash >> 16 & 0xFF) < 150, Integer.toHexString(flash));
  }

  @Test
  void fullScreenKeyGoesToTheDesktopResolutionAndBack() throws Exception {
    // F3 is pressed in the same frames as F11 to check that the switch frame ignores it.
    TestGame.key(3, KeyEvent.VK_F11, KeyEvent.VK_F3);
    assertTrue(TestGame.container().isFullscreen());
    // Full screen is 1920 wide at scale 3, and windowed is 1280 at scale 2, both 640 times the
    // scale.
    assertEquals(1920, TestGame.container().getWidth());
    assertEquals(3, ScaleControl.getScale());
    assertFalse(play.debug, "no other key acts in the frame of the switch");

    TestGame.key(3, KeyEvent.VK_F11);
    assertFalse(TestGame.container().isFullscreen());
    assertEquals(1280, TestGame.container().getWidth());
    assertEquals(2, ScaleControl.getScale());
  }

  @Test
  void debugAndHideGuiKeysToggleWhatIsDrawn() throws Exception {
    TestGame.key(3, KeyEvent.VK_F3);
    assertTrue(play.debug);
    TestGame.draw();
    int overlay = TestGame.pixel(131, 63);
    assertTrue((overlay >> 16 & 0xFF) > 200 && (overlay & 0xFF) < 150, "yellow overlay text");
    TestGame.key(3, KeyEvent.VK_F3);
    assertFalse(play.debug);

    TestGame.key(3, KeyEvent.VK_F4);
    assertTrue(play.hideGUI);
    TestGame.draw();
    assertEquals(0, redRuns(646), "no hit point marks");
    TestGame.key(3, KeyEvent.VK_F4);
    assertFalse(play.hideGUI);
    TestGame.draw();
    assertTrue(redRuns(646) > 0);
  }

  // Counts the runs of the hit points' red along a window row, left of the middle; a banner may dim them.
  private static int redRuns(int y) {
    int runs = 0;
    boolean inRun = false;
    // Only the left half of the 1280-wide window is scanned, x below 640.
    for (int x = 0; x < 640; x++) {
      int c = TestGame.pixel(x, y);
      int r = c >> 16 & 0xFF;
      int g = c >> 8 & 0xFF;
      // RED1 (250, 100, 100): green and blue alike, at 0.4 of red; zombie shirts and hair are not.
      boolean red = r > 100 && g * 20 > r * 7 && g * 20 < r * 9 && Math.abs(g - (c & 0xFF)) <= 6;
      if (red && !inRun) {
        runs++;
      }
      inRun = red;
    }
    return runs;
  }

  private interface Action {
    void run() throws Exception;
  }

  // Runs the action and returns the file of the given kind that it wrote to screenshots/.
  private static File newest(String kind, Action action) throws Exception {
    File folder = new File("screenshots");
    // Names already present are recorded so that only a file the action wrote counts. A folder
    // that does not exist yet counts as empty.
    List<String> before = folder.exists() ? Arrays.asList(folder.list()) : new ArrayList<String>();
    action.run();
    for (String name : folder.list()) {
      if (name.startsWith(kind + "-") && name.endsWith(".png") && !before.contains(name)) {
        File file = new File(folder, name);
        // deleteOnExit removes the written PNG when the JVM ends.
        file.deleteOnExit();
        return file;
      }
    }
    return fail("no " + kind + " PNG written");
  }
}
