/*
 * Starts the game's hit sound on its own thread, printing the stack trace on MediaException.
 */
package unnamed;

import meltanex.Flappy;

import javax.microedition.media.MediaException;

public final class HitSoundThread extends Thread
{
	private Flappy game;
	
	
	public HitSoundThread(Flappy game) {
		this.game = game;
	}
	
	public final void run() {
		 try
		 {
			 game.hitSound.start();
		 }
		 catch (MediaException exception)
		 {
		     exception.printStackTrace();
		 }
	}
}
