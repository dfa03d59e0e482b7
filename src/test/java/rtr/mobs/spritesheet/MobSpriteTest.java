/*
 * Checks mob sprite animation timing and per-layer tinting, using sprites from a loader built once
 * on the shared game. frameAfter sets an animation, ticks the sprite and reads its private frame
 * counter by reflection. drawsLayer renders one sprite at (100, 100) with every layer colour
 * transparent except one, then scans the 16-by-16 square it covers.
 */
package rtr.mobs.spritesheet;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;

import rtr.mobs.MobBase.MobGender;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.spritesheet.MobSprite.MobAnimationFrames;
import rtr.states.TestGame;

class MobSpriteTest {

  private static MobSpriteLoader loader;

  @BeforeAll
  static void load() throws Exception {
    TestGame.play();
    loader = new MobSpriteLoader();
  }

  private static int frameAfter(MobSprite sprite, MobAnimationFrames frames, int ticks) throws Exception {
    sprite.setPosition(frames);
    for (int i = 0; i < ticks; i++) {
      sprite.update();
    }
    return (Integer) TestGame.field(sprite, "frame");
  }

  @Test
  void framesAdvanceByTheTemplatesDurationsAndFlags() throws Exception {
    MobSprite sprite = loader.createNewMobSprite(MobType.ZOMBIE, MobGender.MALE);

    // After 29 ticks the attack is still on frame 0. The second call's single tick only reaches
    // frame 1 if those 29 ticks still count, so here frame 0 lasts 30 ticks. After 90 more ticks,
    // 120 in all, the attack is back on frame 0.
    assertEquals(0, frameAfter(sprite, MobAnimationFrames.ATTACK_EAST, 29));
    assertEquals(1, frameAfter(sprite, MobAnimationFrames.ATTACK_EAST, 1), "setting the running frames again goes on");
    assertEquals(0, frameAfter(sprite, MobAnimationFrames.ATTACK_EAST, 90), "attacks loop");
    assertEquals(3, frameAfter(sprite, MobAnimationFrames.DEATH_EAST, 1000), "death stops on its last frame");

    HashSet<Integer> faces = new HashSet<Integer>();
    for (int i = 0; i < 20; i++) {
      // Each call asks for 5000 ticks of the south-facing frames, and the 20 calls together must
      // turn up more than one frame.
      faces.add(frameAfter(sprite, MobAnimationFrames.FACE_SOUTH, 5000));
    }
    assertTrue(faces.size() > 1, "faces pick frames at random");
  }

  // Whether the sprite draws anything when only the given layer has a colour, red; what it draws is
  // tinted red alone.
  private static boolean drawsLayer(MobType type, int layer) {
    Color[] colors = new Color[6];
    for (int l = 0; l < colors.length; l++) {
      // Every layer except the chosen one gets a fully transparent colour, so any drawn pixel
      // belongs to that layer.
      colors[l] = l == layer ? Color.red : new Color(0, 0, 0, 0);
    }
    GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
    loader.getBaseSpriteSheet().startUse();
    loader.createNewMobSprite(type, MobGender.MALE).render(100, 100, 0, colors, 1f, false, false, false, false, true);
    loader.getBaseSpriteSheet().endUse();
    boolean drawn = false;
    for (int x = 100; x < 116; x++) {
      for (int y = 100; y < 116; y++) {
        int c = TestGame.pixel(x, y);
        // pixel() returns 0xRRGGBB, so a red tint leaves both green and blue at zero.
        assertEquals(0, c & 0xFFFF, "tinted by its layer's colour");
        drawn |= c != 0;
      }
    }
    return drawn;
  }

  @Test
  void eachLayerIsTintedByItsOwnColourUpToItsTemplatesLayerCount() throws Exception {
    for (int l = 0; l < 6; l++) {
      // For the hero, layers 0 to 4 draw and layer 5 does not, while the zombie draws on all six.
      assertEquals(l < 5, drawsLayer(MobType.HERO, l), "the villager template has five layers");
      assertTrue(drawsLayer(MobType.ZOMBIE, l), "the zombie template has six");
    }
  }
}
