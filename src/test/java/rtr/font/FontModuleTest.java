/*
 * Draws text straight to the screen and checks pixel colours with TestGame.pixel. The colour
 * buffer is cleared before each test so no earlier drawing shows.
 */
package rtr.font;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

import rtr.states.StateBase;
import rtr.states.TestGame;

class FontModuleTest {

  private static FontModule font;

  @BeforeAll
  static void start() throws Exception {
    TestGame.play();
    font = StateBase.getFontModule();
  }

  @BeforeEach
  void clear() {
    GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
  }

  @Test
  void colourCodesColourTheTextThatFollowsThem() {
    // Small glyphs are 3 by 5 pixels, 4 apart, one pixel down; their shadows one pixel right and down.
    font.drawString(100, 100, "a$RED1b$XXXXc", 0);
    // Glyph tops sit at y 101, so each colour check reads the first glyph row: a at 100, b at 104,
    // c at 108.
    assertEquals(0xFAFAFA, TestGame.pixel(100, 101), "white until the first code");
    assertEquals(0xFA6464, TestGame.pixel(104, 101));
    // $XXXX is no known code, so c stays red.
    assertEquals(0xFA6464, TestGame.pixel(108, 101), "an unknown code keeps the colour");
    // Pixel (103, 106) lies only under a's shadow, below and right of the glyph, and must be
    // black.
    assertEquals(0, TestGame.pixel(103, 106), "shadow");
    assertEquals(0, TestGame.pixel(112, 101), "codes take no room");
  }

  @Test
  void aTildeBreaksTheLine() {
    font.drawString(100, 100, "ab~c", 0);
    assertNotEquals(0, TestGame.pixel(104, 101));
    // c starts the next line at x 100, one line height lower.
    assertNotEquals(0, TestGame.pixel(100, 100 + font.getFont(0).getLineHeight() + 1));
    assertEquals(0, TestGame.pixel(108, 101), "no glyph for the tilde");
  }

  @Test
  void centredTextIsCentredOnX() {
    // Each section is 7 pixels wide (a glyph's advance and the last glyph's width): 194 to 206.
    font.drawString(200, 100, "$GRE1ab$BLU1cd", 0, true);
    assertEquals(0, TestGame.pixel(193, 101));
    // Green at the left edge and blue at the right show that each code still colours its section
    // after centring.
    assertEquals(0x64FA64, TestGame.pixel(194, 101));
    assertEquals(0x6464FA, TestGame.pixel(206, 101));
    assertEquals(0, TestGame.pixel(207, 101));
  }

  @Test
  void alphaFadesTheText() {
    font.drawString(100, 100, "a", 128, 0, false);
    // At alpha 128 of 255, white 250 over black blends to about 250 × 128 / 255 ≈ 125, which is
    // 0x7D; the delta of 2 allows for rounding.
    assertEquals(0x7D, TestGame.pixel(100, 101) & 0xFF, 2);
  }
}
