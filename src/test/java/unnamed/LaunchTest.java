/*
 * Checks the first start with no stored score: the console message, idle state, best of 0, a 240 x
 * 320 screen and each layer drawn at its place, then shows that a saved 12 is read back on the
 * next launch. It also runs every compiled game class through the emulator's class rewriter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.shows;
import static unnamed.Host.waitFor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import meltanex.Flappy;

import org.junit.Test;
import org.microemu.app.classloader.ClassPreprocessor;
import org.microemu.app.classloader.InstrumentationConfig;

public class LaunchTest {
  private Flappy game;

  @Test
  public void launchShowsTheMenuAndReadsTheBestScore() throws Exception {
    game = Host.launch();
    // The store is closed and deleted so that the next launch finds no score.
    game.scoreStore.closeStore();
    game.scoreStore.deleteStore();
    String console = launchReadingConsole();
    // A launch with no stored score and a launch that reads one print different console lines, and
    // each is matched by its literal text.
    assertTrue(console, console.contains("Khoi dau"));
    assertEquals(GameConfig.stateIdle, game.state);
    assertEquals(0, game.highScore);
    assertEquals("240x320", game.gameLoop.screen.getWidth() + "x" + game.gameLoop.screen.getHeight());
    waitFor("the backdrop", () -> shows(game, "/background1.png", 0, 0, 200, 10));
    waitFor("the far scenery", () -> shows(game, "/para1.png", 0, 260, 20, 280));
    waitFor("the near scenery", () -> shows(game, "/para2.png", 0, 285, 200, 295));
    waitFor("the grass", () -> shows(game, "/grass.png", 0, 200, 20, 210));
    waitFor("the ground", () -> shows(game, "/ground.png", 0, 304, 120, 312));
    // Either fish frame passes, since the two alternate.
    waitFor("the fish", () -> shows(game, "/Fish1.png", 50, 250, 60, 260)
        || shows(game, "/Fish2.png", 50, 250, 60, 260));
    waitFor("the logo", () -> shows(game, "/logo.png", 73, 53, 120, 83));
    waitFor("Play", () -> shows(game, "/play.png", 68, 140, 120, 169));
    waitFor("Exit", () -> shows(game, "/btnExit.png", 84, 220, 120, 240));

    // The record store outlives launches, so the relaunch below reads this 12.
    game.scoreStore.saveScore("12");
    console = launchReadingConsole();
    assertTrue(console, console.contains("Doc tu csdl"));
    assertEquals(12, game.highScore);
  }

  @Test
  public void theWindowedHostCanRewriteEveryGameClass() throws Exception {
    // The windowed start rewrites each game class as it loads it, with an ASM that cannot read
    // invokedynamic: a string + or a lambda in the game stops the start.
    Path classes = Paths.get(Flappy.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    try (Stream<Path> files = Files.walk(classes)) {
      // The cast turns the stream's iterator method into an Iterable, so the for-each loop can
      // walk it.
      for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
        try (InputStream in = Files.newInputStream(file)) {
          // A class the rewriter cannot read makes instrument return null and fails here, naming
          // the file.
          assertNotNull(file.toString(), ClassPreprocessor.instrument(in, new InstrumentationConfig()));
        }
      }
    }
  }

  /**
   * Swaps System.out for a buffer during the launch and restores it in finally, even when the
   * launch fails.
   */
  private String launchReadingConsole() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    System.setOut(new PrintStream(console, true));
    try {
      game = Host.launch();
    } finally {
      System.setOut(out);
    }
    return console.toString();
  }
}
