/*
 * Lets the render loop draw an object onto a frame's graphics.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

public interface Drawable
{
	void draw(final Graphics graphics) throws IOException, MediaException;
}
