/*
 * Starts the shared tap Player on its own thread, so the frame that asked for the sound does not
 * wait. A MediaException is printed and dropped.
 */
package unnamed;

import meltanex.Flappy;

import javax.microedition.media.MediaException;

public final class TapSoundThread extends Thread {
  private Flappy game;

  public TapSoundThread(Flappy game) {
    this.game = game;
  }

  public final void run() {
    try {
      game.tapSound.start();
    } catch (MediaException exception) {
      exception.printStackTrace();
    }
  }
}
