/*
 * Base for the game's states. It owns the module instances, runs the staged loading that brings
 * them up, and offers shared tools for screenshots, a full-map image, full-screen switching and
 * debug text. Slick calls init, then update and render each frame. update runs loadState while
 * loadingRequired is set and hands input to the subclass's controlsKeyboard afterwards. Most
 * modules are static and shared by every state and by classes using the static getters, while
 * shadow, lighting and transition are made anew for each state.
 */
package rtr.states;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

import rtr.ModuleBase;
import rtr.TransitionModule;
import rtr.TurnControlModule;
import rtr.console.Console;
import rtr.font.FontModule;
import rtr.item.ItemModule;
import rtr.lighting.LightingModule;
import rtr.map.CollisionModule;
import rtr.map.MapModule;
import rtr.map.ShadowModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.object.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.system.Game;
import rtr.system.ScaleControl;

/**
 * Holds one instance of each module from the start, so that the classes built during play can read
 * them through the static getters, and brings the flagged modules up one per update.
 */
public abstract class StateBase extends BasicGameState {

  /**
   * Created once when the class is loaded, so each getter returns the same instance for the whole
   * run.
   */
  private static final FontModule fontModule = new FontModule();
  private static final MapModule mapModule = new MapModule();
  private static final CollisionModule collisionModule = new CollisionModule();
  private static final ItemModule itemModule = new ItemModule();
  private static final ObjectModule objectModule = new ObjectModule();
  private static final ParticleModule particleModule = new ParticleModule();
  private static final MobModule mobModule = new MobModule();
  private static final ProjectileModule projectileModule = new ProjectileModule();
  private static final TurnControlModule turnControlModule = new TurnControlModule();

  /**
   * These fields alias the shared statics, so state code and the static getters reach the same
   * objects.
   */
  protected FontModule font = fontModule;
  protected MapModule map = mapModule;
  protected CollisionModule collision = collisionModule;
  protected ShadowModule shadow = new ShadowModule();
  protected ItemModule item = itemModule;
  protected ObjectModule object = objectModule;
  protected ParticleModule particle = particleModule;
  protected MobModule mob = mobModule;
  protected ProjectileModule projectile = projectileModule;
  protected LightingModule lighting = new LightingModule();
  protected TurnControlModule turnControl = turnControlModule;
  protected TransitionModule transition = new TransitionModule();

  protected Game.GameMode gameMode;
  protected boolean loadFont, loadMap, loadCollision, loadShadow, loadItem, loadObject, loadParticle, loadMob,
      loadProjectile, loadLighting, loadTurnControl, loadTransition;
  protected boolean modulesLoaded;
  /**
   * True from construction, so the first updates load modules. loadState sets modulesLoaded but
   * never clears this flag.
   */
  protected boolean loadingRequired = true;
  protected long startTimeTotal, endTimeTotal;
  protected String currentLoad = "";
  protected boolean debug;
  protected boolean hideGUI;
  protected boolean takeScreenShot;

  protected GameContainer container;
  protected Input input;
  protected Graphics g;

  private int stateID;
  /**
   * Index into loadState's module list of the next module to consider. It only grows, so each
   * module initializes at most once per state instance.
   */
  private int loadStep;

  public StateBase(int s) {
    stateID = s;
  }

  public static MapModule getMapModule() { return mapModule; }

  public static MobModule getMobModule() { return mobModule; }

  public static FontModule getFontModule() { return fontModule; }

  public static TurnControlModule getTurnControlModule() { return turnControlModule; }

  public static ParticleModule getParticleModule() { return particleModule; }

  public static ItemModule getItemModule() { return itemModule; }

  public static ObjectModule getObjectModule() { return objectModule; }

  public static ProjectileModule getProjectileModule() { return projectileModule; }

  public static CollisionModule getCollisionModule() { return collisionModule; }

  public Game.GameMode getGameMode() {
    return gameMode;
  }

  @Override
  public int getID() {
    return stateID;
  }

  @Override
  public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
    container = gc;
    input = gc.getInput();
  }

  @Override
  public void render(GameContainer gc, StateBasedGame sbg, Graphics g) throws SlickException {
    // Keeps the frame's Graphics for the helpers below, which are not passed one.
    this.g = g;
  }

  @Override
  public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
    if (loadingRequired) {
      loadState();
    } else {
      controlsKeyboard();
    }
  }

  /**
   * Brings up the next flagged module, one a call so the load screen can name each. The order lets
   * each module find what it reads: the map's size is fixed when it is built, the map places doors
   * and food and so comes after the item and object modules, and mobs and emitters come after the
   * generated map.
   */
  protected void loadState() throws SlickException {
    // Zero marks loading as not yet started, so the start time is taken on the first call only.
    if (startTimeTotal == 0) {
      startTimeTotal = System.currentTimeMillis();
    }

    ModuleBase[] modules = {font, item, object, map, collision, shadow, particle, mob, lighting, projectile,
        turnControl, transition};
    // Must stay index-aligned with modules; lighting comes before projectile in both.
    boolean[] flags = {loadFont, loadItem, loadObject, loadMap, loadCollision, loadShadow, loadParticle, loadMob,
        loadLighting, loadProjectile, loadTurnControl, loadTransition};

    // Skips modules whose flag is clear, then initializes at most one per call. With only loadMap
    // and loadMob set, the first call skips three modules and loads the map (loadStep 4). The
    // second call loads mobs (loadStep 8). The third skips the rest and sets modulesLoaded.
    while (loadStep < modules.length && !flags[loadStep]) {
      loadStep++;
    }

    if (loadStep < modules.length) {
      modules[loadStep].initModule(this);
      loadStep++;
    }

    modulesLoaded = loadStep >= modules.length;
    currentLoad = modulesLoaded ? "" : modules[loadStep].getClass().getSimpleName();
  }

  // Drawn with Slick's own font, since the game's fonts may not be loaded yet.
  protected void renderLoadScreen() {
    g.setColor(Color.white);
    // Moved 100 pixels left of the centre so the line sits roughly centred.
    g.drawString("Loading " + currentLoad, container.getWidth() / 2 - 100, container.getHeight() / 2);
  }

  // Sets the game's scale from the window's size.
  protected void setGUI() {
    ScaleControl.setDisplay(container.getWidth(), container.getHeight());
  }

  // Saves the screen as drawn so far this frame, once takeScreenShot is set.
  protected void screenShotListener() throws SlickException {
    if (takeScreenShot) {
      takeScreenShot = false;
      // Clearing the flag first means one request yields at most one attempt, even if writing
      // throws.
      writePNG(readScreen(container.getWidth(), container.getHeight()), "screenshot");
    }
  }

  /**
   * Draws the whole map, one screen-sized chunk at a time at scale 1 with the camera on that chunk,
   * and stitches the chunks into one image. The next map update puts the camera back on the hero.
   */
  protected void mapWriter() throws SlickException {
    // Chunks match the screen in game pixels. Drawn at scale 1 after resetTransform, each one
    // fills that many window pixels from the top-left.
    int chunkWidth = ScaleControl.getWidth();
    int chunkHeight = ScaleControl.getHeight();
    BufferedImage mapImage = new BufferedImage(map.getMapFullWidth(), map.getMapFullHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D pen = mapImage.createGraphics();

    // The last row and column of chunks may run past the map's edge, and drawing into mapImage
    // clips the excess. For example, a 1000-pixel-wide map with 640-pixel chunks takes chunks at x
    // 0 and 640, the second clipped to 360.
    for (int y = 0; y < map.getMapFullHeight(); y += chunkHeight) {
      for (int x = 0; x < map.getMapFullWidth(); x += chunkWidth) {
        // Clears any scaling and old pixels so each chunk starts blank at 1:1.
        g.resetTransform();
        g.clear();
        // Negative offsets bring the chunk's top-left corner of the map to the screen's origin.
        map.setMapPosition(-x, -y);
        map.renderBottom();
        shadow.renderBottom();
        map.renderTop();
        shadow.renderTop();
        item.render();
        object.render();
        mob.render(g);
        particle.renderWorldMap(-x, -y);
        // The chunk is read back before the next one overwrites the screen.
        pen.drawImage(readScreen(chunkWidth, chunkHeight), x, y, null);
      }
    }

    pen.dispose();

    writePNG(mapImage, "map");
  }

  // Switches to full screen at the desktop's resolution, which the display always has a mode for,
  // and back to the window.
  protected void toggleFullScreen() throws SlickException {
    // The cast requires the container to be an AppGameContainer, as Game.main creates.
    AppGameContainer app = (AppGameContainer) container;

    if (app.isFullscreen()) {
      app.setDisplayMode(Game.WINDOW_WIDTH, Game.WINDOW_HEIGHT, false);
    } else {
      app.setDisplayMode(Display.getDesktopDisplayMode().getWidth(), Display.getDesktopDisplayMode().getHeight(), true);
    }
  }

  protected void renderDebug(int x, int y) {
    // A hero must exist, since its tile is printed below.
    MobBase hero = mob.getHero();

    // Rows are 8 pixels apart and the console starts 16 below the last row. $YEL1 and $WHI0 switch
    // the colour between label and value.
    font.drawString(x, y, "$YEL1FPS: $WHI0" + container.getFPS(), 0);
    font.drawString(x, y + 8, "$YEL1Particles: $WHI0" + particle.getParticleCount(), 0);
    font.drawString(x, y + 16, "$YEL1Mobs: $WHI0" + mob.getMobArray().size(), 0);
    font.drawString(x, y + 24, "$YEL1Hero: $WHI0" + hero.getTileX() + ", " + hero.getTileY(), 0);
    font.drawString(x, y + 32, "$YEL1Turn: $WHI0" + turnControl.getCurrentTurnState(), 0);
    Console.render(x, y + 48);
  }

  protected abstract void controlsKeyboard() throws SlickException;

  // Reads the top-left pixels of the frame being drawn; OpenGL's rows run bottom up.
  private BufferedImage readScreen(int width, int height) {
    ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
    // The read starts the chunk's height below the top of the window, counted from the bottom, so
    // the rectangle covers the screen's top-left corner.
    GL11.glReadPixels(0, container.getHeight() - height, width, height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        // Image row y comes from buffer row height - 1 - y; with a height of 360, image row 0
        // reads buffer row 359. Each pixel is four bytes (red, green, blue, alpha), and alpha is
        // dropped.
        int i = ((height - 1 - y) * width + x) * 4;
        image.setRGB(x, y, (pixels.get(i) & 0xFF) << 16 | (pixels.get(i + 1) & 0xFF) << 8 | pixels.get(i + 2) & 0xFF);
      }
    }

    return image;
  }

  // Writes the image to screenshots/, named by its kind and the time.
  private void writePNG(BufferedImage image, String kind) throws SlickException {
    // Milliseconds in the name keep two saves within one second from overwriting each other.
    File file = new File("screenshots", kind + "-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + ".png");

    try {
      // Creates screenshots/ when absent; an IOException from writing comes back as a
      // SlickException naming the file.
      file.getParentFile().mkdirs();
      ImageIO.write(image, "png", file);
      Console.out("Saved " + file.getPath(), true);
    } catch (IOException e) {
      throw new SlickException("Could not write " + file.getPath(), e);
    }
  }

}
