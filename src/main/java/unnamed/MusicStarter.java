package unnamed;

import meltanex.Flappy;

import javax.microedition.media.MediaException;

public final class MusicStarter extends Thread
{
	private Flappy game;
	
	
	/**
	 * The caller's thread is not held up while the sound starts.
	 */
	public MusicStarter(Flappy game) {
		this.game = game;
	}
	
	public final void run() {
		 try
		 {
			 game.hitSound.start();
		 }
		 catch (MediaException _ex)
		 {
		     _ex.printStackTrace();
		 }
	}
}
