package unnamed;

import meltanex.Flappy;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Overlay drawn per state: the menu when idle, the score while playing or falling, and the result
 * panel once the fish has landed.
 */
public final class MenuScreen implements Drawable {
  /**
   * Public because GameView hit-tests taps against these coordinates and the button images.
   */
  public int playX;
  public int playY;
  public int exitX;
  public int exitY;
  private int newLabelX;
  private int newLabelY;
  private int gameOverX;
  private int gameOverY;
  private int logoX;
  private int logoY;
  public Image playImage;
  public Image exitImage;
  private Image newLabelImage;
  private Image gameOverImage;
  private Image logoImage;
  private Flappy game;

  public MenuScreen(Flappy game) throws IOException {
    this.game = game;
    playX = 68;
    playY = 140;
    exitX = 84;
    exitY = 220;
    newLabelX = 138;
    newLabelY = 118;
    gameOverX = 7;
    gameOverY = 20;
    logoX = 73;
    logoY = 53;
    playImage = Image.createImage("/play.png");
    exitImage = Image.createImage("/btnExit.png");
    newLabelImage = Image.createImage("/lblNew.png");
    gameOverImage = Image.createImage("/gameover.png");
    logoImage = Image.createImage("/logo.png");
  }

  public final void draw(Graphics graphics) throws IOException {
    if (game.state == GameConfig.stateIdle) {
      // Anchor 20 is TOP|LEFT.
      graphics.drawImage(playImage, playX, playY, 20);
      graphics.drawImage(exitImage, exitX, exitY, 20);
      graphics.drawImage(logoImage, logoX, logoY, 20);
    } else if (game.state == GameConfig.statePlaying) {
      // Face 0 is system, style 3 is bold|italic, size 16 is large. The colour is RGB 0xF5FFFA.
      graphics.setFont(Font.getFont(0, 3, 16));
      graphics.setColor(16121850);
      // Anchor 17 is TOP|HCENTER, so the score is centred on x = 118.
      graphics.drawString(new StringBuffer().append(game.fish.score).toString(), 118, 5, 17);
    } else if (game.state == GameConfig.stateFalling) {
      graphics.setFont(Font.getFont(0, 3, 16));
      graphics.setColor(16121850);
      graphics.drawString(new StringBuffer().append(game.fish.score).toString(), 118, 5, 17);
    } else if (game.fish.landed) {
      // The buttons move below the panel and keep these y values afterwards. GameView's restart
      // hit-test uses the new positions.
      playY = 190;
      exitY = 255;
      // Medal by score: 0–9 none, 10–15, 16–20, 21 and up. The image is reloaded on every frame.
      if (game.fish.score < 10) {
        gameOverImage = Image.createImage("/gameover.png");
      } else if (game.fish.score <= 15) {
        gameOverImage = Image.createImage("/gameoverwithmedal2.png");
      } else if (game.fish.score <= 20) {
        gameOverImage = Image.createImage("/gameoverwithmedal1.png");
      } else {
        gameOverImage = Image.createImage("/gameoverwithmedal.png");
      }
      graphics.drawImage(gameOverImage, gameOverX, gameOverY, 20);
      if (game.fish.newHighScore) {
        graphics.drawImage(newLabelImage, newLabelX, newLabelY, 20);
      }
      graphics.drawImage(playImage, playX, playY, 20);
      graphics.drawImage(exitImage, exitX, exitY, 20);
      graphics.setColor(4095);
      graphics.drawString(new StringBuffer().append(game.fish.score).toString(), 187, 95, 17);
      graphics.drawString(new StringBuffer().append(game.highScore).toString(), 187, 128, 17);
    }
  }
}
