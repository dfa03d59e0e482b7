/*
 * Builds one Slick game container for the whole test run and offers helpers to step frames, press
 * real keys, regenerate maps, read pixels and reach private fields. play() creates the game once
 * and keeps its PlayState in a static, so every test class shares one window and one game, and the
 * other helpers assume it has already run. Frames run through gameLoop directly, so tests decide
 * when time passes. Keys are pressed with java.awt.Robot, and frames run while they are held, so
 * the game reads them as ordinary input.
 */
package rtr.states;

import java.awt.AWTException;
import java.awt.Robot;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

import rtr.TurnControlModule;
import rtr.mobs.MobBase;
import rtr.system.Game;

/**
 * The game as its start runs it, in one window for the whole test run, stepped a frame at a time
 * through Slick's own game loop. Keys go through the X server, as a player's do.
 */
public class TestGame extends AppGameContainer {

  private static TestGame container;
  private static Game game;
  private static Robot robot;
  /**
   * This stays null until play() first runs, and that null check makes every later call reuse the
   * same game.
   */
  public static PlayState play;
  // What the load screen named, frame by frame.
  public static ArrayList<String> loadScreens = new ArrayList<String>();

  private TestGame(Game game) throws SlickException {
    super(game, Game.WINDOW_WIDTH, Game.WINDOW_HEIGHT, false);
    setAlwaysRender(true);
    // One update each frame, however fast the frames run.
    setMinimumLogicUpdateInterval(0);
  }

  // Starts the game once and runs it until loading is over.
  public static synchronized PlayState play() throws SlickException, AWTException {
    if (play == null) {
      game = new Game();
      container = new TestGame(game);
      // setup() opens the display and initialises the game without entering Slick's own loop.
      // getDelta() is then called once so the first frame's delta is measured from this point.
      container.setup();
      container.getDelta();
      // State 0 is cast to PlayState, and the cast fails if it is some other state.
      play = (PlayState) game.getState(0);
      robot = new Robot();
      while (play.loadingRequired) {
        frames(1);
        loadScreens.add(play.currentLoad);
      }
    }
    return play;
  }

  public static void frames(int n) throws SlickException {
    for (int i = 0; i < n; i++) {
      container.gameLoop();
    }
  }

  // Runs frames until the fade-in no longer locks the controls.
  public static void waitForControls() throws Exception {
    while (play.transition.getControlLockout()) {
      frames(1);
      Thread.sleep(10);
    }
  }

  // Holds keys (java.awt.event.KeyEvent codes) for some frames, with the pointer over the window so
  // that it has the focus.
  public static void key(int heldFrames, int... awtKeys) throws SlickException {
    robot.mouseMove(Display.getX() + 100, Display.getY() + 100);
    for (int k : awtKeys) {
      robot.keyPress(k);
    }
    // waitForIdle lets the key events reach the window before frames are run, and again after
    // release.
    robot.waitForIdle();
    frames(heldFrames);
    for (int k : awtKeys) {
      robot.keyRelease(k);
    }
    robot.waitForIdle();
    // Two more frames let the game see the release before the next key or assertion.
    frames(2);
  }

  // Runs frames until the running turn is over.
  public static void finishTurn() throws SlickException {
    // The loop is capped at 200 frames, so a turn that never settles returns instead of hanging.
    for (int i = 0; i < 200 && play.turnControl.getCurrentTurnState() != TurnControlModule.TurnState.IDLE; i++) {
      frames(1);
    }
  }

  // Makes new maps until the hero stands with open floor three tiles round, then leaves only the hero.
  public static MobBase openGround() throws SlickException {
    MobBase hero;
    do {
      play.map.generateMap();
      frames(1);
      hero = play.mob.getHero();
    } while (!open(hero.getTileX(), hero.getTileY(), 3));
    for (MobBase m : play.mob.getMobArray()) {
      if (m != hero) {
        play.mob.removeMob(m);
      }
    }
    frames(1);
    // After a frame, the turn cleanup is run so the removed mobs are gone before the hero is
    // returned.
    play.mob.updateTurnCleanup();
    return hero;
  }

  // The first tile with the given ID on the given layer, making new maps until one has it.
  public static int[] findTile(int layer, int id) throws SlickException {
    // generateMap sits in the increment, so it runs only after a failed scan. The current map is
    // searched first, and at most 20 maps are tried.
    for (int tries = 0; tries < 20; tries++, play.map.generateMap()) {
      for (int x = 0; x < play.map.getMapWidth(); x++) {
        for (int y = 0; y < play.map.getMapHeight(); y++) {
          if (play.map.getTileId(x, y, layer) == id) {
            return new int[] { x, y };
          }
        }
      }
    }
    throw new AssertionError("no tile " + id);
  }

  // Whether every tile within the distance of the given one is open.
  public static boolean open(int x, int y, int distance) {
    for (int dx = -distance; dx <= distance; dx++) {
      for (int dy = -distance; dy <= distance; dy++) {
        // There is no bounds check, so the caller must keep x ± distance and y ± distance inside
        // the block map.
        if (play.map.getBlockMap()[x + dx][y + dy] == 1) {
          return false;
        }
      }
    }
    return true;
  }

  // Draws a frame of play into the back buffer, where pixel() reads it.
  public static void draw() throws SlickException {
    GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
    // The transform is reset before and after drawing, so a scale left over from an earlier test
    // neither skews this frame nor leaks out of it.
    graphics().resetTransform();
    play.render(container, game, graphics());
    graphics().resetTransform();
  }

  public static Graphics graphics() {
    return container.getGraphics();
  }

  public static AppGameContainer container() {
    return container;
  }

  // The colour (0xRRGGBB) of a window pixel of the frame being drawn.
  public static int pixel(int x, int y) {
    ByteBuffer b = BufferUtils.createByteBuffer(4);
    // OpenGL counts rows from the bottom, so y is flipped. For example, at a height of 720, y = 0
    // reads row 719.
    GL11.glReadPixels(x, container.getHeight() - 1 - y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, b);
    // Only red, green and blue are packed, and the alpha byte is dropped.
    return (b.get(0) & 0xFF) << 16 | (b.get(1) & 0xFF) << 8 | b.get(2) & 0xFF;
  }

  // Reads a field that the game keeps to itself; owner is an object or, for a static field, a class.
  public static Object field(Object owner, String name) throws ReflectiveOperationException {
    Field f = find(owner, name);
    // A static field is read with a null receiver, so a Class owner reads the class's own static.
    return f.get(owner instanceof Class ? null : owner);
  }

  public static void setField(Object owner, String name, Object value) throws ReflectiveOperationException {
    find(owner, name).set(owner instanceof Class ? null : owner, value);
  }

  private static Field find(Object owner, String name) throws NoSuchFieldException {
    // The search walks up the superclass chain, so private fields declared by a parent are found
    // too. The nearest class that declares the name wins.
    for (Class<?> t = owner instanceof Class ? (Class<?>) owner : owner.getClass(); t != null; t = t.getSuperclass()) {
      for (Field f : t.getDeclaredFields()) {
        if (f.getName().equals(name)) {
          // setAccessible lets get and set reach private fields.
          f.setAccessible(true);
          return f;
        }
      }
    }
    throw new NoSuchFieldException(name);
  }
}
