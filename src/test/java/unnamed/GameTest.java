/*
 * Drives the game end to end through the headless Host with taps, presses, releases and pipes
 * moved by hand, then checks game fields and pixels of the screen painted into a 240 x 320 image.
 * A run follows one path: Play, then three releases start the pipes in the falling state, a pipe
 * across the fish gives game over, and once the fish lands the result panel is drawn. Each test
 * launches its own game, and private fields and methods are reached by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.shows;
import static unnamed.Host.tap;
import static unnamed.Host.waitFor;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import meltanex.Flappy;

import org.junit.Test;

public class GameTest {
  @Test
  public void playStartsARunThatScrolls() throws Exception {
    Flappy game = Host.launch();
    // These sprites are private, so the helper at the end reads them by reflection.
    Sprite[] scenery = {field(game, "farBackground"), field(game, "nearBackgroundLeft"),
        field(game, "grass"), field(game, "groundLeft")};
    int[] startX = new int[scenery.length];
    for (int i = 0; i < scenery.length; i++) {
      startX[i] = scenery[i].x;
    }
    // The 52, 29 offset taps well inside the Play button.
    tap(game, game.menu.playX + 52, game.menu.playY + 29);
    assertEquals(GameConfig.statePlaying, game.state);
    // The score is found by its colour anywhere in the box from x 100 to 135 and y 5 to 29.
    waitFor("the score at the top", () -> hasColor(game, 0xF5FFFA, 100, 5, 136, 30));
    for (int i = 0; i < scenery.length; i++) {
      // A copy of i, because the lambda needs an effectively final value.
      int part = i;
      // Each layer only has to move left of where it stood before Play; a layer that never moves
      // times out here.
      waitFor("scenery " + part + " to scroll", () -> scenery[part].x < startX[part]);
    }
  }

  @Test
  public void pressSinksWithTheTapSoundReleaseRisesAndTheThirdReleaseStartsThePipes()
      throws Exception {
    Flappy game = Host.launch();
    Vector<String> tapEvents = new Vector<>();
    game.tapSound.addPlayerListener((player, event, data) -> tapEvents.add(event));
    // Play counts as the first bounce; until repeats the tap if a frame swallowed it.
    Host.until("Play", () -> tap(game, game.menu.playX + 10, game.menu.playY + 10),
        () -> game.fish.bounceCount == 1);
    Host.until("a press", () -> game.gameLoop.screen.pointerPressed(120, 100),
        () -> !game.fish.movingUp);
    waitFor("the tap sound", () -> tapEvents.contains("endOfMedia"));
    // A held press sinks the fish to y 270, and the sleep that follows shows it stays there
    // instead of passing through.
    waitFor("the floor", () -> game.fish.y == 270);
    Thread.sleep(200);
    assertEquals(270, game.fish.y);
    Host.until("a release", () -> game.gameLoop.screen.pointerReleased(120, 100),
        () -> game.fish.movingUp);
    // After a release the fish rises to y 25 and stays there, and the run keeps playing until the
    // third release.
    waitFor("the ceiling", () -> game.fish.y == 25);
    Thread.sleep(200);
    assertEquals(25, game.fish.y);
    assertEquals(GameConfig.statePlaying, game.state);
    Host.until("a third release", () -> tap(game, 120, 100),
        () -> game.state == GameConfig.stateFalling);
    assertEquals(3, game.fish.bounceCount);
  }

  @Test
  public void pipesScrollScoreOnceAndComeBackBehindWithAGapFromTheTable() throws Exception {
    Flappy game = Host.launch();
    // Pairs open from the top of the screen to the bottom, still 135 px apart, nearer than at
    // the start.
    Pipe[][] pairs = {{game.pipe1Upper, game.pipe1Lower}, {game.pipe2Upper, game.pipe2Lower},
        {game.pipe3Upper, game.pipe3Lower}};
    for (int i = 0; i < 3; i++) {
      // Pairs stand at x 100, 235 and 370; the upper pipe spans y -300 to -41 and the lower one
      // starts at 330, below the 320 px screen.
      pairs[i][0].x = pairs[i][1].x = 100 + 135 * i;
      pairs[i][0].y = -300;
      pairs[i][1].y = 330;
    }
    Host.startFalling(game);
    waitFor("the first pipe passed", () -> game.fish.score == 1);
    // The first pair must wrap past the third and take new heights, so both y values have to leave
    // their hand-set ones.
    waitFor("the first pair behind the others", () -> game.pipe1Lower.x > game.pipe3Lower.x
        && game.pipe1Upper.y != -300 && game.pipe1Lower.y != 330);
    assertEquals(1, game.fish.score);
    assertEquals(GameConfig.stateFalling, game.state);
    // After wrapping, the pair can score again and both halves share one x.
    assertTrue(game.pipe1Upper.canScore && game.pipe1Upper.x == game.pipe1Lower.x);
    boolean fromTable = false;
    // The new heights must match one whole row of the ten-row pipeGaps table, upper and lower
    // together.
    for (int row = 0; row < 10; row++) {
      fromTable |= game.pipe1Upper.y == GameConfig.pipeGaps[row][0]
          && game.pipe1Lower.y == GameConfig.pipeGaps[row][1];
    }
    assertTrue(game.pipe1Upper.y + ", " + game.pipe1Lower.y + " is no row of pipeGaps", fromTable);
  }

  @Test
  public void crashPlaysTheHitSoundRunsTheDeathFramesAndShowsTheResult() throws Exception {
    Flappy game = Host.launch();
    Vector<String> hitEvents = new Vector<>();
    game.hitSound.addPlayerListener((player, event, data) -> hitEvents.add(event));
    Host.startFalling(game);
    // A score of 12 over a best of 11 makes a new best, and 12 falls in the 10 to 15 band, so the
    // panel must show medal 2 and the New label.
    game.highScore = 11;
    game.fish.score = 12;
    Host.crash(game);
    waitFor("the hit sound", () -> hitEvents.contains("endOfMedia"));
    // Death frames are checked as drawn at the fish's x and y 25, sampling the pixel at 60, 35.
    waitFor("a late death frame", () -> shows(game, "/Fish7.png", game.fish.x, 25, 60, 35));
    waitFor("the last death frame", () -> shows(game, "/Fish8.png", game.fish.x, 25, 60, 35));
    waitFor("the fish to land", () -> game.fish.landed);
    waitFor("the medal for 10 to 15", () -> shows(game, "/gameoverwithmedal2.png", 7, 20, 20, 30));
    waitFor("the New label", () -> shows(game, "/lblNew.png", 138, 118, 140, 120));
    waitFor("Play below the panel", () -> shows(game, "/play.png", 68, 190, 120, 219));
    waitFor("Exit below the panel", () -> shows(game, "/btnExit.png", 84, 255, 120, 275));
    // Score and best are both found by searching for colour 4095, in the boxes at y 95 to 114 and
    // 128 to 147.
    waitFor("the score", () -> hasColor(game, 4095, 170, 95, 205, 115));
    waitFor("the best", () -> hasColor(game, 4095, 170, 128, 205, 148));
  }

  @Test
  public void theMedalChangesAtTheScoreBounds() throws Exception {
    Flappy game = Host.launch();
    Host.startFalling(game);
    Host.crash(game);
    waitFor("the fish to land", () -> game.fish.landed);
    // Each score's panel differs from the one before, so a stale frame cannot pass.
    int[] scores = {10, 9, 15, 16, 21, 20};
    String[] panels = {"/gameoverwithmedal2.png", "/gameover.png", "/gameoverwithmedal2.png",
        "/gameoverwithmedal1.png", "/gameoverwithmedal.png", "/gameoverwithmedal1.png"};
    for (int i = 0; i < scores.length; i++) {
      // The score is changed after landing and the panel is expected to follow it on a later
      // frame.
      game.fish.score = scores[i];
      String panel = panels[i];
      waitFor(panel + " for " + scores[i], () -> shows(game, panel, 7, 20, 20, 30));
    }
  }

  @Test
  public void playOnTheResultPanelStartsANewRun() throws Exception {
    Flappy game = Host.launch();
    Host.startFalling(game);
    Host.crash(game);
    waitFor("the fish to land", () -> game.fish.landed);
    game.fish.score = 7;
    tap(game, game.menu.playX + 10, game.menu.playY + 10);
    assertEquals(GameConfig.statePlaying, game.state);
    assertEquals(0, game.fish.score);
    assertFalse(game.fish.landed);
    // A new run puts the fish back between y 231 and 250 with score 0 and landed cleared.
    assertTrue("fish y " + game.fish.y, game.fish.y > 230 && game.fish.y <= 250);
    Pipe[][] pairs = {{game.pipe1Upper, game.pipe1Lower}, {game.pipe2Upper, game.pipe2Lower},
        {game.pipe3Upper, game.pipe3Lower}};
    for (int i = 0; i < 3; i++) {
      // Pipes restart 135 px apart at x 340, 475 and 610.
      assertEquals(340 + 135 * i, pairs[i][0].x);
      assertEquals(340 + 135 * i, pairs[i][1].x);
      // The lower pipe begins 259 px, one pipe's height, plus a 100 px gap below the top of the
      // upper one.
      assertEquals(pairs[i][0].y + 259 + 100, pairs[i][1].y);
      // Upper heights must lie between the upper values of the table's first and last rows.
      assertTrue(pairs[i][0].y >= GameConfig.pipeGaps[0][0]
          && pairs[i][0].y <= GameConfig.pipeGaps[9][0]);
    }
  }

  @Test
  public void collisionSidesAndAMiss() throws Exception {
    Flappy game = Host.launch();
    // checkCollision is private and takes a Sprite, so it is looked up and opened by reflection.
    Method check = Fish.class.getDeclaredMethod("checkCollision", Sprite.class);
    check.setAccessible(true);
    Pipe pipe = game.pipe1Upper;
    // The idle fish stands at 50, 250 and is 34 x 24; a pipe is 35 x 259.
    int[][] places = {{70, 100}, {30, 100}, {50, 1}, {50, 260}, {60, -100}};
    byte[] sides = {GameConfig.collisionLeft, GameConfig.collisionRight,
        GameConfig.collisionBottom, GameConfig.collisionTop, GameConfig.collisionNone};
    // Traced with the fish at x 50 to 84 and y 250 to 274: a pipe at 70, 100 overlaps from the
    // right and gives Left; at 30, 100 it overlaps from the left and gives Right; at 50, 1 it ends
    // at y 260 and gives Bottom; at 50, 260 it starts inside the fish and gives Top; at 60, -100
    // it ends at 159 and gives None.
    for (int i = 0; i < places.length; i++) {
      pipe.x = places[i][0];
      pipe.y = places[i][1];
      assertEquals("pipe at " + pipe.x + ", " + pipe.y, sides[i], check.invoke(game.fish, pipe));
    }
  }

  private static Sprite field(Flappy game, String name) throws Exception {
    java.lang.reflect.Field field = Flappy.class.getDeclaredField(name);
    field.setAccessible(true);
    return (Sprite) field.get(game);
  }

  /**
   * Paints the canvas into an off-screen image and scans the half-open box from left, top to
   * right, bottom for an exact RGB match, with alpha masked off.
   */
  private static boolean hasColor(Flappy game, int color, int left, int top, int right, int bottom) {
    Image screen = Image.createImage(240, 320);
    game.gameLoop.screen.paint(screen.getGraphics());
    for (int x = left; x < right; x++) {
      for (int y = top; y < bottom; y++) {
        if (Host.pixel(screen, x, y) == color) {
          return true;
        }
      }
    }
    return false;
  }
}
