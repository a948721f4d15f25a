package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import meltanex.Flappy;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the game as the phone does: MicroEmulator's headless host, its memory record store and the
 * system class loader, so tests see the game's own classes. The host is started once; each launch
 * starts a new game in it, and the record store lives on between launches.
 */
final class Host {
  private static Flappy last;

  private Host() {
  }

  static synchronized Flappy launch() throws Exception {
    if (last != null) {
      // The host stops only the threads that its class loader rewrites, and the system class
      // loader rewrites none: the last game's render loop is ended by its own flag.
      Field stopped = RenderLoop.class.getDeclaredField("stopped");
      stopped.setAccessible(true);
      stopped.setBoolean(last.gameLoop, true);
      Thread.sleep(200);
      if (MIDletBridge.getCurrentMIDlet() == last) {
        last.destroyApp(true);
      }
    }
    if (last == null) {
      System.setProperty("java.awt.headless", "true");
      Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclassloader", "system",
          "meltanex.Flappy"});
    } else {
      ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    }
    Flappy game = (Flappy) MIDletBridge.getCurrentMIDlet();
    last = game;
    waitFor("the game on screen", () -> game.gameLoop.screen.isShown());
    return game;
  }

  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      Thread.sleep(10);
    }
  }

  static void tap(Flappy game, int x, int y) {
    game.gameLoop.screen.pointerPressed(x, y);
    game.gameLoop.screen.pointerReleased(x, y);
  }

  /**
   * Taps until the game has seen it: a tap that lands while a frame clears the last one is lost,
   * as on a phone, and is tapped again.
   */
  static void until(String what, Runnable tap, BooleanSupplier seen) throws InterruptedException {
    for (int tries = 1; !seen.getAsBoolean(); tries++) {
      assertTrue("the game never saw " + what, tries <= 5);
      tap.run();
      long end = System.currentTimeMillis() + 1000;
      while (!seen.getAsBoolean() && System.currentTimeMillis() < end) {
        Thread.sleep(10);
      }
    }
  }

  /** Taps Play, then presses and releases twice more: the third release starts the pipes. */
  static void startFalling(Flappy game) throws InterruptedException {
    until("Play", () -> tap(game, game.menu.playX + 10, game.menu.playY + 10),
        () -> game.fish.bounceCount == 1);
    until("a second release", () -> tap(game, 120, 100), () -> game.fish.bounceCount == 2);
    until("a third release", () -> tap(game, 120, 100),
        () -> game.state == GameConfig.stateFalling);
  }

  /** Puts the first upper pipe across the fish's path, wherever the fish is, and waits for it. */
  static void crash(Flappy game) throws InterruptedException {
    game.pipe1Upper.y = 25;
    game.pipe1Upper.x = game.fish.x + 20;
    waitFor("game over", () -> game.state == GameConfig.stateGameOver);
  }

  /** The canvas pixel at (x, y) matches the image's own pixel there, when drawn at left, top. */
  static boolean shows(Flappy game, String image, int left, int top, int x, int y) {
    try {
      Image screen = Image.createImage(240, 320);
      game.gameLoop.screen.paint(screen.getGraphics());
      return pixel(screen, x, y) == pixel(Image.createImage(image), x - left, y - top);
    } catch (java.io.IOException exception) {
      throw new AssertionError(exception);
    }
  }

  static int pixel(Image image, int x, int y) {
    int[] rgb = new int[1];
    image.getRGB(rgb, 0, 1, x, y, 1, 1);
    return rgb[0] & 0xFFFFFF;
  }
}
