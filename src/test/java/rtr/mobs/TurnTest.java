/*
 * Drives whole turns through simulated key presses on the shared game and checks the hero,
 * zombies, turn counter and camera. Before each test, a map is generated where the hero has open
 * floor three tiles round and is the only mob. Tests then place zombies with newMob and run a
 * frame so the game picks them up. A key is held for a few frames, and finishTurn runs frames
 * until the turn controller is idle, so the assertions see the settled state.
 */
package rtr.mobs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rtr.TurnControlModule;
import rtr.map.MapModule;
import rtr.mobs.spritesheet.MobSprite.MobAnimationFrames;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;
import rtr.states.TestGame;

class TurnTest {

  /**
   * These fields are read from StateBase as each test instance is built, before openGround calls
   * TestGame.play().
   */
  private MobModule mob = StateBase.getMobModule();
  private MapModule map = StateBase.getMapModule();
  private TurnControlModule turnControl = StateBase.getTurnControlModule();
  private MobBase hero;

  @BeforeEach
  void openGround() throws Exception {
    TestGame.play();
    TestGame.waitForControls();
    hero = TestGame.openGround();
  }

  @Test
  void movementKeysStepTheHeroOneTileATurnAndTheCameraFollows() throws Exception {
    int x = hero.getTileX();
    float mapX = map.getMapX();

    TestGame.key(3, KeyEvent.VK_D);
    TestGame.finishTurn();
    assertEquals(x + 1, hero.getTileX());
    assertEquals(1, turnControl.getTurnCount());
    // The camera moves opposite to the hero's step, by one 16-pixel tile.
    assertEquals(mapX - 16, map.getMapX());

    TestGame.key(3, KeyEvent.VK_LEFT);
    TestGame.finishTurn();
    assertEquals(x, hero.getTileX());
    assertEquals(2, turnControl.getTurnCount());

    // A held key keeps stepping, a turn at a time.
    int y = hero.getTileY();
    TestGame.key(45, KeyEvent.VK_S);
    TestGame.finishTurn();
    // S is held for 45 frames. The tiles moved must equal the turns counted beyond the first two,
    // so every turn moves the hero exactly one tile.
    assertEquals(turnControl.getTurnCount() - 2, hero.getTileY() - y);
    assertTrue(hero.getTileY() - y >= 2);
  }

  @Test
  void aDirectionKeyTowardAWallStartsNoTurn() throws Exception {
    // Maps are regenerated until the tile north of the hero is blocked. Each new map brings a new
    // hero, so the reference is refreshed every time.
    while (map.getBlockMap()[hero.getTileX()][hero.getTileY() - 1] == 0) {
      map.generateMap();
      hero = mob.getHero();
    }
    TestGame.frames(1);
    int y = hero.getTileY();

    TestGame.key(3, KeyEvent.VK_W);
    // The state is still IDLE and the count zero, so the press was refused before any turn began.
    assertEquals(TurnControlModule.TurnState.IDLE, turnControl.getCurrentTurnState());
    assertEquals(0, turnControl.getTurnCount());
    assertEquals(y, hero.getTileY());
  }

  @Test
  void attacksHitStunAndKillAZombieWhoseTileIsFreedAfterCleanup() throws Exception {
    MobBase zombie = mob.newMob(hero.getTileX() + 1, hero.getTileY(), MobBase.MobType.ZOMBIE);
    TestGame.frames(1);
    ParticleModule particle = StateBase.getParticleModule();
    int particles = particle.getParticleCount();

    TestGame.key(3, KeyEvent.VK_D);
    TestGame.finishTurn();
    assertEquals(hero.getTileX() + 1, zombie.getTileX(), "an attack is no step");
    assertEquals(2, zombie.getHitPoints());
    assertTrue(zombie.stunned);
    assertEquals(MobAnimationFrames.HIT_WEST, TestGame.field(zombie.sprite, "position"));
    assertTrue(particle.getParticleCount() >= particles + 10, "blood");

    // Stunned, it loses its turns and never strikes back.
    TestGame.key(3, KeyEvent.VK_D);
    TestGame.finishTurn();
    TestGame.key(3, KeyEvent.VK_D);
    assertEquals(MobBase.MobCommand.DEAD, zombie.getCommandState());
    assertEquals(MobAnimationFrames.DEATH_WEST, TestGame.field(zombie.sprite, "position"));
    // A dead mob still holds its tile until the turn ends, and the cleanup after the turn frees
    // it.
    assertSame(zombie, mob.getMobAt(zombie.getTileX(), zombie.getTileY()));
    TestGame.finishTurn();
    assertNull(mob.getMobAt(zombie.getTileX(), zombie.getTileY()));
    // The hero still has 20 hit points, so the stunned zombie never struck it.
    assertEquals(20, hero.getHitPoints());
    assertEquals(3, turnControl.getTurnCount());
  }

  @Test
  void aZombieNextToTheHeroAttacksIt() throws Exception {
    mob.newMob(hero.getTileX(), hero.getTileY() - 1, MobBase.MobType.ZOMBIE);
    TestGame.frames(1);

    TestGame.key(3, KeyEvent.VK_A);
    TestGame.finishTurn();
    // From the 20 hit points a hero starts with here, one strike costs one.
    assertEquals(19, hero.getHitPoints());
  }

  @Test
  void aZombieHitJustAfterItStruckStrikesAgainOnceItsStunPasses() throws Exception {
    MobBase first = mob.newMob(hero.getTileX(), hero.getTileY() - 1, MobBase.MobType.ZOMBIE);
    mob.newMob(hero.getTileX() + 1, hero.getTileY(), MobBase.MobType.ZOMBIE);
    TestGame.frames(1);
    // The zombies act before the hero, as after a turn in which they struck while it stepped.
    mob.getMobArray().remove(hero);
    mob.getMobArray().add(hero);

    TestGame.key(3, KeyEvent.VK_W);
    TestGame.finishTurn();
    // Both zombies strike in the first turn, taking the hero from 20 to 18. The first zombie, hit
    // by the hero, drops to 2.
    assertEquals(18, hero.getHitPoints());
    assertEquals(2, first.getHitPoints());
    // While the hero fights the other zombie, the first one loses a turn and then strikes.
    TestGame.key(3, KeyEvent.VK_D);
    TestGame.finishTurn();
    TestGame.key(3, KeyEvent.VK_D);
    TestGame.finishTurn();
    assertEquals(16, hero.getHitPoints());
  }

  @Test
  void aDeadHerosKeysStartNoTurnUntilF1BringsANewHero() throws Exception {
    mob.newMob(hero.getTileX(), hero.getTileY() - 1, MobBase.MobType.ZOMBIE);
    // Passing 1 minus the current hit points leaves exactly 1. For example, from 20 it passes -19.
    hero.increaseHitPoints(1 - hero.getHitPoints());
    TestGame.frames(1);

    TestGame.key(3, KeyEvent.VK_A);
    TestGame.finishTurn();
    assertEquals(MobBase.MobCommand.DEAD, hero.getCommandState());
    assertEquals(MobAnimationFrames.DEATH_WEST, TestGame.field(hero.sprite, "position"));
    // D is held for 60 frames while the hero is dead, yet the count stays at 1 and the controller
    // stays idle.
    TestGame.key(60, KeyEvent.VK_D);
    assertEquals(1, turnControl.getTurnCount());
    assertEquals(TurnControlModule.TurnState.IDLE, turnControl.getCurrentTurnState());

    // F1 is pressed again until the new hero has open floor to its east, so the D press that
    // follows is a step and not a blocked move.
    do {
      TestGame.key(3, KeyEvent.VK_F1);
    } while (map.getBlockMap()[mob.getHero().getTileX() + 1][mob.getHero().getTileY()] == 1);
    TestGame.key(3, KeyEvent.VK_D);
    TestGame.finishTurn();
    // A new map resets the count to 0, so a count of 1 means exactly one turn ran for the new
    // hero.
    assertEquals(1, turnControl.getTurnCount());
  }

  @Test
  void zombiesWithinReachChaseTheHeroAlongThePathIntoTilesLeftThatTurn() throws Exception {
    int x = hero.getTileX();
    MobBase zombie = mob.newMob(x + 2, hero.getTileY(), MobBase.MobType.ZOMBIE);
    MobBase follower = mob.newMob(x + 3, hero.getTileY(), MobBase.MobType.ZOMBIE);
    TestGame.frames(1);

    TestGame.key(3, KeyEvent.VK_A);
    TestGame.finishTurn();
    assertEquals(x - 1, hero.getTileX());
    // The first zombie moves into x + 1, and the follower moves into x + 2, which the first zombie
    // left during the same turn.
    assertEquals(x + 1, zombie.getTileX());
    assertEquals(x + 2, follower.getTileX());
    assertEquals(hero.getTileY(), zombie.getTileY());
  }

  @Test
  void aZombieFarFromTheHeroWandersATileAtATime() throws Exception {
    int x = 2;
    int y = 2;
    while (!TestGame.open(x, y, 1) || Math.abs(x - hero.getTileX()) + Math.abs(y - hero.getTileY()) < 20) {
      // x walks the even columns 2, 4, ..., 120. At 120, 120 % 120 + 2 gives 2 again and y moves
      // down one row. The loop stops at an open three-by-three block at least 20 steps from the
      // hero.
      x = x % 120 + 2;
      y = x == 2 ? y + 1 : y;
    }
    MobBase zombie = mob.newMob(x, y, MobBase.MobType.ZOMBIE);
    mob.update();

    int moves = 0;
    for (int turn = 0; turn < 300; turn++) {
      int fromX = zombie.getTileX();
      int fromY = zombie.getTileY();
      // Turns are driven straight through the turn controller with no key press. Each one is
      // pumped with update() until it is idle.
      turnControl.executeTurn();
      while (turnControl.getCurrentTurnState() != TurnControlModule.TurnState.IDLE) {
        turnControl.update();
      }
      int steps = Math.abs(zombie.getTileX() - fromX) + Math.abs(zombie.getTileY() - fromY);
      assertTrue(steps <= 1);
      moves += steps;
    }
    // At 1 in 25 per turn, 300 turns average 12 moves. The bounds 0 and 60 leave room for chance.
    assertTrue(moves > 0 && moves < 60, moves + " wanders in 300 turns, at 1 in 25");
  }
}
