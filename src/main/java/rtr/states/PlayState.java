/*
 * Runs the main play screen: the constructor sets load flags for the map, mobs, lighting, turn
 * control and the other modules, and once the base state reports them loaded the state sets up its
 * GUI and starts the entry transition. Until then, render shows the load screen and update returns
 * early. Each frame, update advances the modules in a fixed order and render draws them back to
 * front under the display scale, then draws the GUI over them. Hero movement starts a turn only
 * when the turn module is idle and the hero is not dead.
 */
package rtr.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import rtr.SettingsParser;
import rtr.TurnControlModule;
import rtr.console.Console;
import rtr.gui.PlayStateGUI;
import rtr.mobs.MobBase;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class PlayState extends StateBase {

  /**
   * Drawn by renderGUI each frame unless hideGUI is set; setGUI is called after loading and after
   * each full screen toggle.
   */
  private PlayStateGUI gui = new PlayStateGUI();

  public PlayState(int s) {
    super(s);
    gameMode = Game.GameMode.PLAY;
    loadFont = true;
    loadMap = true;
    loadShadow = true;
    loadMob = true;
    loadItem = true;
    loadObject = true;
    loadLighting = true;
    loadCollision = true;
    loadParticle = true;
    loadProjectile = true;
    loadTurnControl = true;
    loadTransition = true;
  }

  @Override
  protected void loadState() throws SlickException {
    super.loadState();
    // The finishing steps run only once super.loadState reports the modules loaded; clearing
    // loadingRequired is what lets render and update leave their early-return path.
    if (modulesLoaded) {
      loadingRequired = false;
      setGUI();
      transition.enter();
      endTimeTotal = System.currentTimeMillis();
      Console.out("TOTAL TIME: " + (endTimeTotal - startTimeTotal), true);
      currentLoad = "Starting...";
    }
  }

  @Override
  public void leave(GameContainer gc, StateBasedGame sbg) throws SlickException {
    super.leave(gc, sbg);
  }

  @Override
  public void render(GameContainer gc, StateBasedGame sbg, Graphics g) throws SlickException {
    super.render(gc, sbg, g);

    if (loadingRequired) {
      renderLoadScreen();
      return;
    }

    // The scale is applied before any world layer is drawn, so every layer below shares it.
    g.scale(ScaleControl.getScale(), ScaleControl.getScale());

    // profiling is a local false, so every timing call below is skipped; setting it to true prints
    // a time for each layer, with profilingCap passed to endTimer.
    boolean profiling = false;
    int profilingCap = 2;

    if (profiling) { Utilities.startTimer(); }
    // Order matters because later calls paint over earlier ones: map and shadow bottoms, their
    // tops, items, objects, bottom particles, mobs, top particles, projectiles, lighting, then
    // turn control.
    map.renderBottom();
    if (profiling) { Utilities.endTimer("Map Bottom: ", profilingCap); Utilities.startTimer(); }

    shadow.renderBottom();
    if (profiling) { Utilities.endTimer("Shadow Bottom: ", profilingCap); Utilities.startTimer(); }

    map.renderTop();
    if (profiling) { Utilities.endTimer("Map Top: ", profilingCap); Utilities.startTimer(); }

    shadow.renderTop();
    if (profiling) { Utilities.endTimer("Shadow Top: ", profilingCap); Utilities.startTimer(); }

    item.render();
    if (profiling) { Utilities.endTimer("Item: ", profilingCap); Utilities.startTimer(); }

    object.render();
    if (profiling) { Utilities.endTimer("Object: ", profilingCap); Utilities.startTimer(); }

    particle.renderBottom();
    if (profiling) { Utilities.endTimer("Particle Bottom: ", profilingCap); Utilities.startTimer(); }

    mob.render(g);
    if (profiling) { Utilities.endTimer("Mob: ", profilingCap); Utilities.startTimer(); }

    particle.renderTop();
    if (profiling) { Utilities.endTimer("Particle Top: ", profilingCap); Utilities.startTimer(); }

    projectile.render();
    if (profiling) { Utilities.endTimer("Projectile: ", profilingCap); Utilities.startTimer(); }

    lighting.render(g);
    if (profiling) { Utilities.endTimer("Lighting: ", profilingCap); Utilities.startTimer(); }

    turnControl.render();
    if (profiling) { Utilities.endTimer("Turn Control: ", profilingCap); Utilities.startTimer(); }

    if (profiling) { Utilities.endTimer("Mob: ", profilingCap); }

    // ### GUI ###

    g.resetTransform();
    // resetTransform drops whatever transform the world calls left behind, and the scale is then
    // set again so the GUI uses the same scale without it stacking.
    g.scale(ScaleControl.getScale(), ScaleControl.getScale());

    if (!hideGUI) { renderGUI(); }

    screenShotListener();
    // The transition is drawn last, so it covers the whole frame, GUI included.
    transition.render(g);

  }

  private void renderGUI() throws SlickException {

    gui.render();

    Console.renderBanner(g);
    particle.renderGUI();

    // The debug overlay appears only after the debug key has toggled debug on.
    if (debug) {
      renderDebug(65, 30);
    }

  }

  @Override
  public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
    super.update(gc, sbg, delta);

    if (loadingRequired) {
      return;
    }

    Console.update();

    boolean profiling = false;
    int profilingCap = 0;

    if (profiling) { Utilities.startTimer(); }
    // Modules update in a fixed order, with turn control last, so it runs after this frame's mob,
    // lighting, particle and projectile updates.
    map.update();
    if (profiling) { Utilities.endTimer("Map: ", profilingCap); Utilities.startTimer(); }

    item.update();
    if (profiling) { Utilities.endTimer("Item: ", profilingCap); Utilities.startTimer(); }

    object.update();
    if (profiling) { Utilities.endTimer("Object: ", profilingCap); Utilities.startTimer(); }

    mob.update();
    if (profiling) { Utilities.endTimer("Mob: ", profilingCap); Utilities.startTimer(); }

    lighting.update();
    if (profiling) { Utilities.endTimer("Lighting: ", profilingCap); Utilities.startTimer(); }

    particle.update();
    if (profiling) { Utilities.endTimer("Particle: ", profilingCap); Utilities.startTimer(); }

    projectile.update();
    if (profiling) { Utilities.endTimer("Projectile: ", profilingCap); Utilities.startTimer(); }

    turnControl.update();
    if (profiling) { Utilities.endTimer("Turn Control: ", profilingCap); }

  }

  @Override
  protected void controlsKeyboard() throws SlickException {

    // Pressed keys are cleared during the lockout so that presses made in a transition do not fire
    // once it ends.
    if (transition.getControlLockout()) {
      input.clearKeyPressedRecord();
      return;
    }

    if (input.isKeyPressed(Input.KEY_F1)) {
      map.generateMap();
    }

    if (input.isKeyPressed(Input.KEY_F2)) {
      // Shift+F2 writes the map; plain F2 only sets a flag that render's screenshot listener
      // reads.
      if (input.isKeyDown(Input.KEY_LSHIFT)) {
        mapWriter();
      } else {
        takeScreenShot = true;
      }
    }

    // After the toggle the pressed record is cleared and the method returns, so no other key acts
    // in that frame.
    if (input.isKeyPressed(SettingsParser.getKeyFullScreen())) {
      toggleFullScreen();
      setGUI();
      input.clearKeyPressedRecord();
      return;
    }

    // Hero input is taken only while no turn is running, and a dead hero takes none.
    if (turnControl.getCurrentTurnState() == TurnControlModule.TurnState.IDLE
      && mob.getHero().getCommandState() != MobBase.MobCommand.DEAD) {

      MobBase hero = mob.getHero();

      // isKeyDown lets a held key keep issuing commands whenever the turn state is idle again. The
      // else-if chain takes one direction per frame, in the order north, south, west, east.
      if (input.isKeyDown(SettingsParser.getKeyUp())
        || input.isKeyDown(Input.KEY_UP) || input.isControllerUp(6)) {
        // The attack is tried first, and the move is tried only if the attack returns false; the
        // turn runs if either one succeeds. For example, an attack that succeeds to the north
        // means no move is attempted.
        if (hero.commandAttack(MobBase.MobDirection.NORTH) || hero.commandMove(MobBase.MobDirection.NORTH)) {
          turnControl.executeTurn();
        }
      } else if (input.isKeyDown(SettingsParser.getKeyDown())
        || input.isKeyDown(Input.KEY_DOWN) || input.isControllerDown(6)) {
        if (hero.commandAttack(MobBase.MobDirection.SOUTH) || hero.commandMove(MobBase.MobDirection.SOUTH)) {
          turnControl.executeTurn();
        }
      } else if (input.isKeyDown(SettingsParser.getKeyLeft())
        || input.isKeyDown(Input.KEY_LEFT) || input.isControllerLeft(6)) {
        if (hero.commandAttack(MobBase.MobDirection.WEST) || hero.commandMove(MobBase.MobDirection.WEST)) {
          turnControl.executeTurn();
        }
      } else if (input.isKeyDown(SettingsParser.getKeyRight())
        || input.isKeyDown(Input.KEY_RIGHT) || input.isControllerRight(6)) {
        if (hero.commandAttack(MobBase.MobDirection.EAST) || hero.commandMove(MobBase.MobDirection.EAST)) {
          turnControl.executeTurn();
        }
      }

    }

    // These toggles are checked even when hero input was skipped, so they still work mid-turn or
    // after the hero's death.
    if (input.isKeyPressed(SettingsParser.getKeyDebug())) {
      debug = !debug;
    }

    if (input.isKeyPressed(SettingsParser.getKeyHideGUI())) {
      hideGUI = !hideGUI;
    }

  }

}
