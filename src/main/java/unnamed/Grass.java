/*
 * Draws a grass strip at a fixed row. It scrolls by the shared scroll speed while the game is
 * playing or falling. Once it has left the left edge, it jumps right by a random whole number of
 * its widths. While idle it is drawn in place without moving.
 */
package unnamed;

import meltanex.Flappy;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Grass extends Sprite implements Drawable 
{
	private Flappy game;
	
	public Grass(int offset, Flappy game) throws IOException {
		this.x = 0;
		this.y = 200;
		this.speed = GameConfig.scrollSpeed;
		this.offset = 0;
		this.game = game;
		
		this.image = Image.createImage("/grass.png");
		this.width = image.getWidth();
		this.height = image.getHeight();
	}
	
	public final void draw(final Graphics graphics) {
		// Idle skips movement but still draws the grass in place.
		if (game.state != GameConfig.stateIdle) {
			if (game.state == GameConfig.statePlaying) {
		        	x += speed;
	   	    	// Reaching x at or below -width means the image lies fully off the left edge.
	   	    	if (x <= - width) {
	   	    		Random random = new Random();
		    		// Example: nextFloat 0.73 gives r = 7, reduced to 4, so the grass moves four
		    		// widths right.
		    		int r = (int)(random.nextFloat() * 10);
		    		
		    		// keep the jump between 2 and 6 widths
		    		if (r >= 5) 
		    			r -= 3;
		    		else if (r <= 1)
		    			r += 3;
		    		x += r*width;
		    	}
			} 
			else if (game.state == GameConfig.stateFalling) {
		        	x += speed;
	   	    	if (x <= - width) {
	   	    		Random random = new Random();
		    		int r = (int)(random.nextFloat() * 10);
		    		
		    		// keep the jump between 2 and 6 widths
		    		if (r >= 5) 
		    			r -= 3;
		    		else if (r <= 1)
		    			r += 3;
		    		x += r*width;
		    	}
			}
		}
		
		graphics.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
	}
}
