/*
 * Full-screen game canvas that records touch input and handles the menu buttons. pointerPressed
 * and pointerReleased store the last touch coordinates in public fields, where -1 means no event.
 * Fish.draw reads those fields once per frame and then resets them to -1. While idle or after game
 * over, a press inside the play button's rectangle starts a round, and a press inside the exit
 * button's rectangle ends the app.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameView extends GameCanvas {
  public int pressX;
  public int pressY;
  public int releaseX;
  public int releaseY;
  private RenderLoop loop;

  /**
   * Passing true to GameCanvas suppresses key events for the game keys. The coordinates start at
   * -1, meaning no touch yet.
   */
  protected GameView(RenderLoop loop) {
    super(true);
    this.loop = loop;
    setFullScreenMode(true);
    pressY = -1;
    pressX = -1;
    releaseY = -1;
    releaseX = -1;
  }

  protected final void pointerPressed(int x, int y) {
    pressX = x;
    pressY = y;
    // Hit tests use the menu's current button positions and image sizes. When the game-over screen
    // moves the buttons down to playY 190 and exitY 255, this test follows them.
    if (loop.game.state == GameConfig.stateIdle) {
      if (x >= loop.game.menu.playX
        && x <= loop.game.menu.playX + loop.game.menu.playImage.getWidth()
        && y >= loop.game.menu.playY
        && y <= loop.game.menu.playY + loop.game.menu.playImage.getHeight()) {
        // Clearing the touch fields stops Fish.draw from treating this press as a dive on the
        // first frame of play.
        loop.game.state = GameConfig.statePlaying;
        pressY = -1;
        pressX = -1;
        releaseY = -1;
        releaseX = -1;
        loop.game.fish.bounceCount = 0;
      } else if (x >= loop.game.menu.exitX
        && x <= loop.game.menu.exitX + loop.game.menu.exitImage.getWidth()
        && y >= loop.game.menu.exitY
        && y <= loop.game.menu.exitY + loop.game.menu.exitImage.getHeight()) {
        try {
          loop.game.destroyApp(true);
        } catch (MIDletStateChangeException exception) {
          exception.printStackTrace();
        }
      }
    } else if (loop.game.state != GameConfig.statePlaying
      && loop.game.state != GameConfig.stateFalling) {
      // Reached only in the game-over state. A press on play resets the round: the fish's
      // counters, position and direction are restored, the three pairs get fresh random gaps at
      // their start x of 340, 475 and 610, and canScore is set on every pipe.
      if (x >= loop.game.menu.playX
        && x <= loop.game.menu.playX + loop.game.menu.playImage.getWidth()
        && y >= loop.game.menu.playY
        && y <= loop.game.menu.playY + loop.game.menu.playImage.getHeight()) {
        loop.game.state = GameConfig.statePlaying;
        loop.game.fish.bounceCount = 0;
        loop.game.fish.score = 0;
        loop.game.fish.landed = false;
        loop.game.fish.y = 250;
        loop.game.fish.movingUp = true;
        Random rng = new Random();

        int gapIndex1 = (int)(rng.nextFloat() * 10.0F);
        loop.game.pipe1Upper.x = 340;
        loop.game.pipe1Upper.y = GameConfig.pipeGaps[gapIndex1][0];
        loop.game.pipe1Lower.x = 340;
        loop.game.pipe1Lower.y = GameConfig.pipeGaps[gapIndex1][1];
        int gapIndex2 = (int)(rng.nextFloat() * 10.0F);
        loop.game.pipe2Upper.x = 475;
        loop.game.pipe2Upper.y = GameConfig.pipeGaps[gapIndex2][0];
        loop.game.pipe2Lower.x = 475;
        loop.game.pipe2Lower.y = GameConfig.pipeGaps[gapIndex2][1];
        int gapIndex3 = (int)(rng.nextFloat() * 10.0F);
        loop.game.pipe3Upper.x = 610;
        loop.game.pipe3Upper.y = GameConfig.pipeGaps[gapIndex3][0];
        loop.game.pipe3Lower.x = 610;
        loop.game.pipe3Lower.y = GameConfig.pipeGaps[gapIndex3][1];

        loop.game.pipe1Upper.canScore = true;
        loop.game.pipe1Lower.canScore = true;
        loop.game.pipe2Upper.canScore = true;
        loop.game.pipe2Lower.canScore = true;
        loop.game.pipe3Upper.canScore = true;
        loop.game.pipe3Lower.canScore = true;
        // Only the press is cleared here; a pending release would set movingUp to true, which it
        // already is.
        pressY = -1;
        pressX = -1;
      } else if (x >= loop.game.menu.exitX
        && x <= loop.game.menu.exitX + loop.game.menu.exitImage.getWidth()
        && y >= loop.game.menu.exitY
        && y <= loop.game.menu.exitY + loop.game.menu.exitImage.getHeight()) {
        try {
          loop.game.destroyApp(true);
        } catch (MIDletStateChangeException exception) {
          exception.printStackTrace();
        }
      }
    }
  }

  protected final void pointerReleased(int x, int y) {
    releaseX = x;
    releaseY = y;
  }

  /**
   * Widens GameCanvas.getGraphics from protected to public, so classes outside the
   * javax.microedition.lcdui.game package can draw on this canvas.
   */
  public final Graphics getGraphics() {
    return super.getGraphics();
  }
}
