/*
 * Draws the static backdrop image at the top-left corner every frame; it never moves, whatever the
 * game state.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Background extends Sprite implements Drawable {
  public Background() {
    y = 0;
    x = 0;

    try {
      image = Image.createImage("/background1.png");
    } catch (IOException exception) {
      exception.printStackTrace();
    }
  }

  public final void draw(Graphics graphics) {
    graphics.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
  }
}
