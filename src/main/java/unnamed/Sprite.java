/*
 * Holds position, size, speed, offset and image shared by game sprites.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class Sprite
{
	public int x;
	public int y;
	public int width;
	public int height;
	public int speed;
	public int offset;
	public Image image;
	
}
