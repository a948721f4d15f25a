/*
 * Runs a fixed-rate drawing loop on its own thread. Each frame it clears the view's graphics to
 * white, draws every registered Drawable in the order added, shows the frame and sleeps out the
 * rest of the frame time.
 */
package unnamed;

import meltanex.Flappy;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

public final class RenderLoop implements Runnable
{
	public GameView screen;
	public Flappy game;
	private boolean stopped;
	private Graphics g;
	private Vector drawables;
	/**
	 * Target frame rate; 20 gives a 50 ms budget per frame.
	 */
	private int fps;
	
	public RenderLoop(int dt, Flappy game) {
		this.screen = new GameView(this);
		this.drawables = new Vector();
		this.g = screen.getGraphics();
		// stopped is true while no loop thread is active, and run() clears it. A second
		// start() call during the loop therefore starts no second thread.
		this.stopped = true;
		this.fps = 20;
		this.game = game;
	}
	
	public final void start() {
		if (this.stopped) {
			new Thread(this).start();
		}
	}
	
	public final void addDrawable(final Drawable drawable) {
		// A drawable added twice is kept once, so it is never drawn twice in a frame.
		if (!this.drawables.contains(drawable)) {
			this.drawables.addElement(drawable);
		}
	}
	
	public final void run() {
		this.stopped = false;
		while (!this.stopped) {
			try {
				synchronized (this) {
					
				}
				final long frameStart = System.currentTimeMillis();
				try {
					// Clearing to white first stops the last frame's images from staying on
					// screen.
					g.setColor(0xFFFFFF);
					g.setClip(0, 0, g.getClipWidth(), g.getClipHeight());
					g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
					final Enumeration<Drawable> elements = this.drawables.elements();
					while (elements.hasMoreElements()) {
						elements.nextElement().draw(g);
					}
				}
				catch (IOException exception) {
					exception.printStackTrace();
				}
				catch (MediaException exception) {
					exception.printStackTrace();
				}
				// Nothing drawn into g this frame is visible until this call.
				this.screen.flushGraphics();
				// sleep for whatever is left of the frame time
				final long sleepMillis = 1000 / this.fps - (System.currentTimeMillis() - frameStart);
				Thread.sleep((sleepMillis > 0L) ? sleepMillis : 0L);
			}
			catch (InterruptedException exception) {
				exception.printStackTrace();
			}
		}
		this.stopped = true;
	}
}
