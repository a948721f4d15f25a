package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.shows;
import static unnamed.Host.waitFor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import meltanex.Flappy;

import org.junit.Test;

public class LaunchTest {
  private Flappy game;

  @Test
  public void launchShowsTheMenuAndReadsTheBestScore() throws Exception {
    game = Host.launch();
    game.scoreStore.closeStore();
    game.scoreStore.deleteStore();
    String console = launchReadingConsole();
    assertTrue(console, console.contains("Khoi dau"));
    assertEquals(GameConfig.stateIdle, game.state);
    assertEquals(0, game.highScore);
    assertEquals("240x320", game.gameLoop.screen.getWidth() + "x" + game.gameLoop.screen.getHeight());
    waitFor("the backdrop", () -> shows(game, "/background1.png", 0, 0, 200, 10));
    waitFor("the far scenery", () -> shows(game, "/para1.png", 0, 260, 20, 280));
    waitFor("the near scenery", () -> shows(game, "/para2.png", 0, 285, 200, 295));
    waitFor("the grass", () -> shows(game, "/grass.png", 0, 200, 20, 210));
    waitFor("the ground", () -> shows(game, "/ground.png", 0, 304, 120, 312));
    waitFor("the fish", () -> shows(game, "/Fish1.png", 50, 250, 60, 260)
        || shows(game, "/Fish2.png", 50, 250, 60, 260));
    waitFor("the logo", () -> shows(game, "/logo.png", 73, 53, 120, 83));
    waitFor("Play", () -> shows(game, "/play.png", 68, 140, 120, 169));
    waitFor("Exit", () -> shows(game, "/btnExit.png", 84, 220, 120, 240));

    game.scoreStore.saveScore("12");
    console = launchReadingConsole();
    assertTrue(console, console.contains("Doc tu csdl"));
    assertEquals(12, game.highScore);
  }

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
