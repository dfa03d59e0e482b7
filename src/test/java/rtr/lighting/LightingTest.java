/*
 * Tests lighting in two ways. One test calls the static light falloff directly. The other starts
 * the game, moves the hero, renders lighting over a white screen and reads the blue channel at
 * tile centres.
 */
package rtr.lighting;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.states.StateBase;
import rtr.states.TestGame;

class LightingTest {

  @Test
  void aLightFallsOffEvenlyToNothingPastItsRadius() {
    Light hero = new Light(5, 5, 4, 16);
    // The expected values fit a straight drop from 16 that reaches zero five tiles out: one tile
    // away gives 16 × (1 − 1/5) = 12.8, and five tiles away gives 0.
    assertEquals(12.8, LightingModule.getLight(hero, 6, 5), 0.001);
    assertEquals(0, LightingModule.getLight(hero, 10, 5), 0.001);
  }

  @Test
  void mobLightsFollowTheirTilesAndWhatNoLightReachesIsDark() throws Exception {
    TestGame.play();
    TestGame.waitForControls();
    MobBase hero = TestGame.openGround();
    MobModule mob = StateBase.getMobModule();
    // The zombie is three tiles across and down, near enough to catch the edge of the hero's
    // light.
    MobBase zombie = mob.newMob(hero.getTileX() + 3, hero.getTileY() + 3, MobBase.MobType.ZOMBIE);
    TestGame.frames(1);

    // After moving with W and finishing the turn, each light must sit on its mob's tile.
    TestGame.key(3, KeyEvent.VK_W);
    TestGame.finishTurn();
    assertEquals(hero.getTileX(), hero.getLight().lightX);
    assertEquals(hero.getTileY(), hero.getLight().lightY);
    assertEquals(zombie.getTileY(), zombie.getLight().lightY);

    MapModule map = StateBase.getMapModule();
    LightingModule lighting = new LightingModule();
    lighting.initModule(TestGame.play);
    lighting.update();
    Graphics g = TestGame.graphics();
    g.setColor(Color.white);
    // White underneath makes the blue channel read the light level directly, with 255 as full
    // light.
    g.fillRect(0, 0, 1280, 720);
    lighting.render(g);

    // Tiles are 16 pixels, so +8 hits a tile's centre in screen pixels.
    int heroX = (int) map.getMapX() + hero.getTileX() * 16 + 8;
    int heroY = (int) map.getMapY() + hero.getTileY() * 16 + 8;
    int zombieX = (int) map.getMapX() + zombie.getTileX() * 16 + 8;
    int zombieY = (int) map.getMapY() + zombie.getTileY() * 16 + 8;
    assertEquals(255, TestGame.pixel(heroX, heroY) & 0xFF, "full light on the hero");
    // 160 pixels is ten tiles, past the hero's light, leaving only the ambient level of about 32.
    assertEquals(32, TestGame.pixel(heroX - 160, heroY) & 0xFF, 2, "only the ambient light far away");
    int zombieLight = TestGame.pixel(zombieX, zombieY) & 0xFF;
    assertTrue(zombieLight > 128 && zombieLight < 255, "the zombie's own glow and the hero's edge: " + zombieLight);
  }
}
