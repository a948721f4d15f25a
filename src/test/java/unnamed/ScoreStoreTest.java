/*
 * Checks the high score record store through played runs: a new best is written, a lower score
 * keeps the stored 50 and no New label, and a read returns the latest record. A second ScoreStore
 * on the same game is used to read back what was saved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.shows;
import static unnamed.Host.waitFor;

import meltanex.Flappy;

import org.junit.Test;

public class ScoreStoreTest {
  @Test
  public void aNewBestIsWrittenToTheStore() throws Exception {
    Flappy game = Host.launch();
    Host.startFalling(game);
    // Five above the current best always makes a new best, whatever earlier tests left in the
    // store.
    int best = game.highScore + 5;
    game.fish.score = best;
    Host.crash(game);
    waitFor("the fish to land", () -> game.fish.landed);
    assertEquals(best, game.highScore);
    assertEquals(String.valueOf(best), new ScoreStore(game).readScore());
  }

  @Test
  public void aScoreBelowTheBestLeavesTheStoreAndShowsNoNewLabel() throws Exception {
    Flappy game = Host.launch();
    clear(game.scoreStore);
    game.scoreStore.saveScore("50");
    game.highScore = 50;
    Host.startFalling(game);
    game.fish.score = 3;
    Host.crash(game);
    waitFor("the fish to land", () -> game.fish.landed);
    // 140, 120 lies where the New label is drawn, so the plain panel's pixel there shows the label
    // is absent.
    waitFor("the panel without the New label", () -> shows(game, "/gameover.png", 7, 20, 140, 120));
    assertFalse(game.fish.newHighScore);
    assertEquals(50, game.highScore);
    assertEquals("50", new ScoreStore(game).readScore());
  }

  @Test
  public void readScoreGivesTheLastRecord() throws Exception {
    ScoreStore store = Host.launch().scoreStore;
    clear(store);
    assertFalse(store.hasRecords());
    // An empty store reads as the empty string.
    assertEquals("", store.readScore());
    store.saveScore("7");
    // After two saves the later one is returned, not the larger.
    store.saveScore("123456");
    assertTrue(store.hasRecords());
    assertEquals("123456", store.readScore());
  }

  /**
   * Close and delete, then open again, so the test starts from an empty store that can be used.
   */
  private static void clear(ScoreStore store) {
    store.closeStore();
    store.deleteStore();
    store.openStore();
  }
}
