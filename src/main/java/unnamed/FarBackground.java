/*
 * Scrolls a single far-layer image left by the scroll speed in both active states and leaves it
 * still when idle or after game over. It starts at x 0 and y 260, whatever x is passed in.
 */
package unnamed;

import meltanex.Flappy;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FarBackground extends Sprite implements Drawable {
  private Flappy game;

  public FarBackground(int x, Flappy game) throws IOException {
    this.x = 0;
    y = 260;
    speed = GameConfig.scrollSpeed;
    offset = 0;
    this.game = game;
    image = Image.createImage("/para1.png");
    width = image.getWidth();
    height = image.getHeight();
  }

  public final void draw(Graphics graphics) {
    if (game.state != GameConfig.stateIdle) {
      if (game.state == GameConfig.statePlaying) {
        x += speed;
        // Once fully off the left edge, the image jumps right by 2 to 5 widths: a raw 6 to 9
        // becomes 2 to 5, a raw 0 or 1 becomes 2 or 3, and 2 to 5 stays as it is. For example, a
        // 100-wide image at x -100 with raw 7 moves to -100 + 300 = 200, leaving a random gap
        // before it returns.
        if (x <= -width) {
          Random rng = new Random();
          int multiplier = (int) (rng.nextFloat() * 10.0F);
          if (multiplier > 5) {
            multiplier -= 4;
          } else if (multiplier <= 1) {
            multiplier += 2;
          }
          x += width * multiplier;
        }
      } else if (game.state == GameConfig.stateFalling) {
        x += speed;
        if (x <= -width) {
          Random rng = new Random();
          int multiplier = (int) (rng.nextFloat() * 10.0F);
          if (multiplier > 5) {
            multiplier -= 4;
          } else if (multiplier <= 1) {
            multiplier += 2;
          }
          x += width * multiplier;
        }
      }
    }

    graphics.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
  }
}
