/*
 * Checks the console's fade timing by driving Console.update by hand and reading private fields
 * through TestGame.field, after TestGame.play starts the game.
 */
package rtr.console;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rtr.states.TestGame;

class ConsoleTest {

  private static List<?> entries;
  private static List<?> banners;

  @BeforeAll
  static void start() throws Exception {
    TestGame.play();
    entries = (List<?>) TestGame.field(Console.class, "entries");
    banners = (List<?>) TestGame.field(Console.class, "banners");
  }

  private static float alpha(Object entry) throws Exception {
    return (Float) TestGame.field(entry, "alphaCurrent");
  }

  @Test
  void onScreenMessagesFadeInAndOlderOnesFadeAsNewOnesCome() throws Exception {
    // A new on-screen message goes to index 0, so entries.get(0) finds it even when older entries
    // exist.
    Console.out("first", true);
    Object first = entries.get(0);
    Console.update();
    assertEquals(10, alpha(first));
    // A message not shown on screen adds no entry.
    Console.out("printed only", false);
    assertSame(first, entries.get(0));

    Console.out("second", true);
    assertSame(first, entries.get(1));
    // A newer message lowers the older one's alpha and keeps it below the newest: after 30 updates
    // the older stops at 240 and the newer reaches 260.
    assertEquals(-10, alpha(first));
    for (int i = 0; i < 30; i++) {
      Console.update();
    }
    assertEquals(240, alpha(first), "stops at its lowered maximum");
    assertEquals(260, alpha(entries.get(0)));

    for (int i = 0; i < 12; i++) {
      Console.out("more", true);
    }
    // Twelve more messages still leave ten entries.
    assertEquals(10, entries.size());
  }

  @Test
  void aBannerFadesInHoldsFadesOutAndIsThenRemoved() throws Exception {
    // The banner list is static and shared, so it is cleared at both ends of the test.
    banners.clear();
    Console.newBanner("Header", "Subtitle");
    Console.newBanner("Next", "Queued");
    Object banner = banners.get(0);
    for (int i = 0; i < 26; i++) {
      Console.update();
    }
    // 26 updates fade the banner fully in. By 427 it has faded out but stays until the next
    // update, which removes it and leaves the queued banner.
    assertEquals(255, (Float) TestGame.field(banner, "alpha"));
    for (int i = 26; i < 427; i++) {
      Console.update();
    }
    assertEquals(0, (Float) TestGame.field(banner, "alpha"));
    assertSame(banner, banners.get(0));
    Console.update();
    assertEquals(1, banners.size(), "gone once faded out; the next one shows");
    banners.clear();
  }
}
