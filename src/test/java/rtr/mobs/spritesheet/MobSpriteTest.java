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

    assertEquals(0, frameAfter(sprite, MobAnimationFrames.ATTACK_EAST, 29));
    assertEquals(1, frameAfter(sprite, MobAnimationFrames.ATTACK_EAST, 1), "setting the running frames again goes on");
    assertEquals(0, frameAfter(sprite, MobAnimationFrames.ATTACK_EAST, 90), "attacks loop");
    assertEquals(1, frameAfter(sprite, MobAnimationFrames.WALK_EAST, 15), "walk frames last 15 ticks");
    assertEquals(3, frameAfter(sprite, MobAnimationFrames.DEATH_EAST, 1000), "death stops on its last frame");

    HashSet<Integer> faces = new HashSet<Integer>();
    for (int i = 0; i < 20; i++) {
      faces.add(frameAfter(sprite, MobAnimationFrames.FACE_SOUTH, 5000));
    }
    assertTrue(faces.size() > 1, "faces pick frames at random");
  }

  @Test
  void eachLayerIsDrawnInItsColourFromItsKindsTemplate() throws Exception {
    Color[] colors = { new Color(200, 0, 0), new Color(0, 200, 0), new Color(0, 0, 200), new Color(200, 200, 0),
        new Color(0, 200, 200), new Color(200, 0, 200) };
    int[] drawn = new int[2];
    MobType[] types = { MobType.HERO, MobType.ZOMBIE };

    for (int t = 0; t < 2; t++) {
      GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
      loader.getBaseSpriteSheet().startUse();
      loader.createNewMobSprite(types[t], MobGender.MALE).render(100, 100, 0, colors, 1f, false, false, false, false, true);
      loader.getBaseSpriteSheet().endUse();
      assertEquals(0x00C800, TestGame.pixel(107, 101), "hair");
      assertEquals(0xC80000, TestGame.pixel(107, 105), "skin");
      assertEquals(0x0000C8, TestGame.pixel(107, 109), "shirt");
      assertEquals(0xC8C800, TestGame.pixel(107, 113), "trousers");
      drawn[t] = TestGame.pixel(105, 115);
    }
    assertEquals(0, drawn[0], "the villager template has five layers");
    assertEquals(0xC800C8, drawn[1], "the zombie template has a sixth");
  }
}
