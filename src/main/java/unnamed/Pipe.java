package unnamed;

import meltanex.Flappy;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
 
public final class Pipe extends Sprite implements Drawable
{
	public boolean canScore;
	private Flappy game;
	private boolean upper;
	// The row the last upper pipe took; its lower partner, drawn next in the same frame, takes it too.
	private static int gapRow;
	
	public Pipe(int x, int y, boolean upper, Flappy game) throws IOException {
		this.x = x;
		this.y = y;
		this.upper = upper;
		this.speed = GameConfig.scrollSpeed;
		this.offset = 0;
		this.game = game;
		// Each pipe starts able to score once.
		this.canScore = true;
		if (this.upper)
			this.image = Image.createImage("/upperBlock.png");		
		else
			this.image = Image.createImage("/lowerBlock.png");
		
		this.width = this.image.getWidth();
		this.height = this.image.getHeight();
    
	}
	
	public final void draw(final Graphics graphics) {
		// Idle and playing draw nothing and leave the pipe where it is.
		if (game.state == GameConfig.stateIdle || game.state == GameConfig.statePlaying)
    		return;
        else if (game.state == GameConfig.stateFalling) {
        	x += speed;
	    	if (x <= - width) {
	    		// With three pipes in rotation, the one leaving on the left jumps behind the other
	    		// two. With width 35 and gapSpacing 100 it jumps 405 px.
	    		x += 3 * (width + GameConfig.gapSpacing);
	    		
	    		Random random = new Random();
	    		// nextFloat() is below 1, so r is 0..9 and pipeGaps needs at least ten rows.
	    		int r = (int)(random.nextFloat() * 10);
	    		
	    		if (upper) {
	    			gapRow = r;
	    			y = GameConfig.pipeGaps[r][0];
	    		} else
	    			y = GameConfig.pipeGaps[gapRow][1];
	    		
	    		canScore = true;
	    	}
	    	graphics.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
	    	
	    	if (x + width <= game.fish.x) {
    			// the fish has safely passed a pipe.
    			if ((this == game.pipe1Upper || this == game.pipe2Upper || this == game.pipe3Upper) && canScore) {
    				game.fish.score += 1;
    			}
    			canScore = false;
    			return;
	    	}
	    	
    	}
        else {
        	// any other state: draw in place unless the fish has landed
        	if (game.fish.landed) 
        		return;
        	
        	graphics.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
        }
	}
}
