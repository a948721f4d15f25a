/*
 * Scrolls a near-layer tile left at y 285 in both active states and leaves it still when idle or
 * after game over. Two instances start at x 0 and x 240.
 */
package unnamed;

import meltanex.Flappy;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NearBackground extends Sprite implements Drawable {
  private Flappy game;

  public NearBackground(int x, Flappy game) throws IOException {
    this.x = x;
    this.y = 285;
    speed = GameConfig.scrollSpeed;
    offset = 0;
    this.game = game;
    image = Image.createImage("/para2.png");
    width = image.getWidth();
    height = image.getHeight();
  }

  public final void draw(Graphics graphics) {
    if (game.state != GameConfig.stateIdle) {
      if (game.state == GameConfig.statePlaying) {
        x += speed;
        // Wraps by two widths once fully off screen. For two 240-wide tiles placed one width
        // apart, x -240 becomes 240, behind its partner, which is then at 0.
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
