/*
 * Draws the menu layer on top of the game. While idle it shows the logo with the play and exit
 * buttons, in either active state it shows the running score, and once the fish has landed it
 * shows the game-over panel. Nothing is drawn in game over before the fish lands. GameView reads
 * the public button positions and images for its hit tests.
 */
package unnamed;

import meltanex.Flappy;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen implements Drawable {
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
    // Starting positions of the five images. The game-over screen changes playY and exitY to 190
    // and 255, and GameView's hit tests follow those values.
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
      graphics.drawImage(playImage, playX, playY, Graphics.LEFT | Graphics.TOP);
      graphics.drawImage(exitImage, exitX, exitY, Graphics.LEFT | Graphics.TOP);
      graphics.drawImage(logoImage, logoX, logoY, Graphics.LEFT | Graphics.TOP);
    } else if (game.state == GameConfig.statePlaying) {
      // The falling state below draws the same score in the same way.
      graphics.setFont(
          Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE));
      graphics.setColor(0xF5FFFA);
      // The score is centred on x = 118.
      graphics.drawString(String.valueOf(game.fish.score), 118, 5, Graphics.TOP | Graphics.HCENTER);
    } else if (game.state == GameConfig.stateFalling) {
      graphics.setFont(
          Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE));
      graphics.setColor(0xF5FFFA);
      graphics.drawString(String.valueOf(game.fish.score), 118, 5, Graphics.TOP | Graphics.HCENTER);
    } else if (game.fish.landed) {
      // Reached only in game over after the fish has landed; the buttons move down to make room
      // for the panel.
      playY = 190;
      exitY = 255;
      // Chooses the panel by score: below 10 gives the plain image, 10 to 15 gameoverwithmedal2,
      // 16 to 20 gameoverwithmedal1, and above 20 gameoverwithmedal. For example, a score of 12
      // picks gameoverwithmedal2. The image is reloaded from the resource on every frame.
      if (game.fish.score < 10) {
        gameOverImage = Image.createImage("/gameover.png");
      } else if (game.fish.score <= 15) {
        gameOverImage = Image.createImage("/gameoverwithmedal2.png");
      } else if (game.fish.score <= 20) {
        gameOverImage = Image.createImage("/gameoverwithmedal1.png");
      } else {
        gameOverImage = Image.createImage("/gameoverwithmedal.png");
      }
      graphics.drawImage(gameOverImage, gameOverX, gameOverY, Graphics.LEFT | Graphics.TOP);
      if (game.fish.newHighScore) {
        graphics.drawImage(newLabelImage, newLabelX, newLabelY, Graphics.LEFT | Graphics.TOP);
      }
      graphics.drawImage(playImage, playX, playY, Graphics.LEFT | Graphics.TOP);
      graphics.drawImage(exitImage, exitX, exitY, Graphics.LEFT | Graphics.TOP);
      graphics.setColor(0x000FFF);
      // The current score and the best score are centred at x 187, at y 95 and y 128.
      // game.highScore already holds the new best when Fish has raised it.
      graphics.drawString(String.valueOf(game.fish.score), 187, 95,
          Graphics.TOP | Graphics.HCENTER);
      graphics.drawString(String.valueOf(game.highScore), 187, 128,
          Graphics.TOP | Graphics.HCENTER);
    }
  }
}
