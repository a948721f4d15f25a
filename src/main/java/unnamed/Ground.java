/*
 * Scrolls one of two ground tiles left in both active states and leaves it still when idle or
 * after game over. y is always 304, whatever value is passed in.
 */
package unnamed;

import meltanex.Flappy;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Ground extends Sprite implements Drawable {
  private Flappy game;

  public Ground(int x, int y, Flappy game) throws IOException {
    this.x = x;
    this.y = 304;
    speed = GameConfig.scrollSpeed;
    offset = 0;
    this.game = game;
    image = Image.createImage("/ground.png");
    width = image.getWidth();
    height = image.getHeight();
  }

  public final void draw(Graphics graphics) {
    if (game.state != GameConfig.stateIdle) {
      if (game.state == GameConfig.statePlaying) {
        x += speed;
        // Once the tile is a full width off the left edge, it jumps right by two widths, behind
        // its partner. With a 512-wide image, tiles starting at 0 and 512 stay seamless; for
        // example, x -512 becomes 512 while the partner is at 0.
        if (x <= -width) {
          x += (width << 1);
        }
      } else if (game.state == GameConfig.stateFalling) {
        x += speed;
        if (x <= -width) {
          x += (width << 1);
        }
      }
    }

    graphics.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
  }
}
