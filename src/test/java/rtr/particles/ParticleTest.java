/*
 * Tests particle emitters, particle motion, the settings that thin or smooth particles, and
 * projectiles, all on the shared game. The particle module is reset before each test. Private
 * state, such as the emitter grid, the liquid bit set and each emitter's type, set and whole-tile
 * flag, is read by reflection. Settings kept as SettingsParser statics are switched with setField
 * and restored in finally blocks, so later tests see the defaults.
 */
package rtr.particles;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

import rtr.SettingsParser;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.particles.projectiles.ProjectileModule;
import rtr.particles.templates.ParticleTemplateBase;
import rtr.states.StateBase;
import rtr.states.TestGame;
import slick.extended.Graphics;

class ParticleTest {

  private static MapModule map;
  private static ParticleModule particle;

  @BeforeAll
  static void start() throws Exception {
    TestGame.play();
    map = StateBase.getMapModule();
    particle = StateBase.getParticleModule();
  }

  @BeforeEach
  void noParticles() throws Exception {
    particle.resetModule();
  }

  @SuppressWarnings("unchecked")
  private static ArrayList<ParticleEmitter> emittersOf(int layer, int id) throws Exception {
    int[] t = TestGame.findTile(layer, id);
    // particleEmittersMap is indexed [x][y] by tile, and each cell holds that tile's list of
    // emitters.
    return ((ArrayList<ParticleEmitter>[][]) TestGame.field(particle, "particleEmittersMap"))[t[0]][t[1]];
  }

  private static void assertEmitters(List<ParticleEmitter> emitters, int count, ParticleType type, ParticleSet set,
      boolean wholeTile) throws Exception {
    assertEquals(count, emitters.size());
    for (ParticleEmitter e : emitters) {
      assertEquals(type, TestGame.field(e, "type"));
      assertEquals(set, TestGame.field(e, "set"));
      assertEquals(wholeTile, TestGame.field(e, "wholeTile"));
    }
  }

  @Test
  void tileMasksMakeOneEmitterPerCodedPixelOrOneForAFullMask() throws Exception {
    // A mask with coded pixels gives one emitter per pixel, for example 9 for the wall torch and
    // 36 for the fire pit. A full mask gives a single whole-tile emitter.
    assertEmitters(emittersOf(1, MapModule.WALL_TORCH), 9, ParticleType.FIRE, ParticleSet.FIRE_RED, false);
    assertEmitters(emittersOf(2, MapModule.FIRE_PIT), 36, ParticleType.FIRE, ParticleSet.FIRE_RED, false);
    assertEmitters(emittersOf(2, MapModule.RUNE), 36, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_PURPLE, false);
    assertEmitters(emittersOf(2, MapModule.SMOKE_VENT), 1, ParticleType.SMOKE, ParticleSet.GRAY, true);
    List<ParticleEmitter> crystal = emittersOf(2, MapModule.CRYSTAL);
    assertEmitters(crystal, 1, ParticleType.SPARKLE, ParticleSet.MAGIC_BLUE, true);
    // The crystal's single emitter sits on a multiple of 16, which is the tile's pixel corner.
    assertEquals(0, crystal.get(0).getX() % 16, "a full mask's emitter stands at the tile's corner");

    // Emitters near the view make their particles there.
    map.setMapPosition(-crystal.get(0).getX() + 100, -crystal.get(0).getY() + 100);
    particle.resetModule();
    for (int i = 0; i < 200; i++) {
      particle.update();
    }
    assertTrue(particle.getParticleCount() > 0);
  }

  @Test
  void foodDripsWaterThatSettlesIntoTheLiquidMap() throws Exception {
    BitSet liquid = (BitSet) TestGame.field(particle, "particleLiquidMap");
    // Clearing the bits first means any bit set afterwards came from these 300 updates.
    liquid.clear();
    for (int i = 0; i < 300; i++) {
      particle.update();
    }
    assertTrue(liquid.cardinality() > 0);
  }

  // Tossed east at a fixed speed and friction.
  static class Tossed extends ParticleTemplateBase {
    @Override
    public void load() {
      velocity = 2;
      friction = 0.1f;
      alpha = 1;
      fadeInPoint = 1;
      fadeOutPoint = 1;
      duration = 100;
      // top is set to true so the particle starts in the top layer, which tossDistance expects it
      // to leave once at rest.
      top = true;
      behaviorToss = true;
    }
  }

  private static float tossDistance(int x, int y) {
    Particle p = new Particle();
    p.configure(x, y, new Tossed(), ParticleSet.BLOOD_RED, 0);
    for (int i = 0; i < 50; i++) {
      p.update();
    }
    assertFalse(p.isTop(), "a tossed particle at rest drops to the bottom layer");
    // Only the x distance is returned, so an eastward toss gives a positive value.
    return p.getParticleX() - x;
  }

  @Test
  void aTossedParticleSlowsHarderInAWall() throws Exception {
    MobBase hero = TestGame.openGround();
    // The toss starts 40 pixels, two and a half tiles, west of the hero, so it crosses the open
    // ground kept three tiles round. (16, 16) is the corner of tile (1, 1), which the test treats
    // as wall.
    float open = tossDistance(hero.getTileX() * 16 - 40, hero.getTileY() * 16);
    float wall = tossDistance(16, 16);
    assertTrue(open > 15 && wall <= 6, open + " in the open, " + wall + " in a wall");
  }

  @Test
  void aLiquidParticleIsKeptInsideTheMap() {
    int width = map.getMapFullWidth();
    int height = map.getMapFullHeight();
    Particle p = new Particle();
    p.configure(-6, -6, ParticleType.WATER_POOL.getTemplate(), ParticleSet.WATER, -1);
    p.update();
    // Started 6 pixels outside the top-left corner, one update brings the particle to coordinates
    // of 0 or more. Started 5 pixels past the bottom-right, it ends at most 2 pixels inside the
    // full map size.
    assertTrue(p.getParticleX() >= 0 && p.getParticleY() >= 0);

    p.configure(width + 5, height + 5, ParticleType.WATER_POOL.getTemplate(), ParticleSet.WATER, -1);
    p.update();
    assertTrue(p.getParticleX() <= width - 2 && p.getParticleY() <= height - 2);
  }

  private static int made(ParticleType type) throws Exception {
    particle.resetModule();
    for (int i = 0; i < 3000; i++) {
      particle.newParticle(100, 100, type, ParticleSet.GRAY);
    }
    return particle.getParticleCount();
  }

  @Test
  void theParticleAmountSettingThinsTheParticles() throws Exception {
    try {
      assertEquals(3000, made(ParticleType.FIRE));
      TestGame.setField(SettingsParser.class, "particleAmount", SettingsParser.ParticleAmount.REDUCED);
      // REDUCED keeps about half of 3000, that is 1500 ± 150. MINIMAL keeps about a third, 1000 ±
      // 150, and drops blood entirely.
      assertEquals(1500, made(ParticleType.FIRE), 150);
      TestGame.setField(SettingsParser.class, "particleAmount", SettingsParser.ParticleAmount.MINIMAL);
      assertEquals(1000, made(ParticleType.FIRE), 150);
      assertEquals(0, made(ParticleType.BLOOD));
    } finally {
      // The setting is restored even when an assertion fails, because the setting is static and
      // shared by later tests.
      TestGame.setField(SettingsParser.class, "particleAmount", SettingsParser.ParticleAmount.FULL);
    }
  }

  // Whether a flash at (10.5, 10.5) drawn four times its size covers the given window pixel.
  private static boolean covers(int x, int y) {
    Particle p = new Particle();
    p.configure(10.5f, 10.5f, ParticleType.FLASH.getTemplate(), ParticleSet.LIGHT_GRAY, -1);
    for (int i = 0; i < 12; i++) {
      p.update();
    }
    GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
    // Slick's graphics transform scales by 4 here and is reset after drawing, so later drawing is
    // unscaled.
    TestGame.graphics().scale(4, 4);
    Graphics g = new Graphics();
    g.glBeginQuads();
    p.render(g);
    g.glEnd();
    TestGame.graphics().resetTransform();
    return TestGame.pixel(x, y) != 0;
  }

  @Test
  void smoothParticlesAreDrawnBetweenPixels() throws Exception {
    // With the map at (0, 0), map pixels match window pixels before the scale of 4.
    map.setMapPosition(0, 0);
    // As the assertions expect, a flash snapped to pixel 10 and scaled by 4 fills window pixels 40
    // to 43, covering 41 but not 45. Drawn from 10.5, it fills 42 to 45.
    assertTrue(covers(41, 41) && !covers(45, 45));
    try {
      TestGame.setField(SettingsParser.class, "smoothParticles", true);
      assertTrue(!covers(41, 41) && covers(45, 45));
    } finally {
      TestGame.setField(SettingsParser.class, "smoothParticles", false);
    }
  }

  @Test
  void theDebugSettingReloadsTheTemplatesOnEachUpdate() throws Exception {
    ParticleTemplateBase fire = ParticleType.FIRE.getTemplate();
    // Duration is set on the shared template. An update without debug keeps 999, while an update
    // with debug reloads the template back to 20, so nothing further needs restoring.
    TestGame.setField(fire, "duration", 999);
    particle.update();
    assertEquals(999, fire.getDuration());
    try {
      TestGame.setField(SettingsParser.class, "debug", true);
      particle.update();
      assertEquals(20, fire.getDuration());
    } finally {
      TestGame.setField(SettingsParser.class, "debug", false);
    }
  }

  private interface Launch {
    void launch(ProjectileModule projectile, int x, int y);
  }

  @Test
  void eachProjectileEmitsParticlesAndRemovesItselfAtItsEnd() throws Exception {
    ProjectileModule projectile = StateBase.getProjectileModule();
    // Each lambda launches one kind of projectile at a given point. Below, that point is the
    // centre of the hero's tile.
    Launch[] launches = {
        (p, x, y) -> p.newEnergyNova(x, y, ParticleSet.MAGIC_GREEN),
        (p, x, y) -> p.newEnergyRing(x, y, 20, ParticleSet.MAGIC_RED),
        (p, x, y) -> p.newExpandingRing(x, y, 30, 2, ParticleSet.FIRE_YELLOW),
        (p, x, y) -> p.newExpandingEnergyRing(x, y, ParticleSet.MAGIC_BLUE),
        (p, x, y) -> p.newEnergyBeam(x, y, x + 40, y - 25),
        (p, x, y) -> p.newSmallBlast(x, y, ParticleSet.FIRE_RED),
        (p, x, y) -> p.newMagicTrail(x, y, ParticleSet.MAGIC_PURPLE),
        (p, x, y) -> p.newDestruction(x, y) };
    // This is the module's own projectile list, so its size follows each launch and removal.
    List<?> live = (List<?>) TestGame.field(projectile, "projectilesArray");
    MobBase hero = TestGame.openGround();

    for (Launch launch : launches) {
      particle.resetModule();
      launch.launch(projectile, hero.getTileX() * 16 + 8, hero.getTileY() * 16 + 8);
      assertEquals(1, live.size());
      // Updates are capped at 2000, so a projectile that never ends leaves the list non-empty and
      // fails the next assertion instead of looping forever.
      for (int i = 0; i < 2000 && !live.isEmpty(); i++) {
        projectile.update();
      }
      assertTrue(live.isEmpty());
      assertTrue(particle.getParticleCount() > 0);
    }
  }
}
