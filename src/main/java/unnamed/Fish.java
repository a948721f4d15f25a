/*
 * Moves, animates and collision-checks the player's fish, and runs the game-over sequence; the
 * render loop calls draw once per frame. draw reads the touch fields that GameView fills and
 * changes the shared game state, to the falling state after the third release and to game over on
 * a pipe hit. On a hit it also writes a new high score through ScoreStore before playing the hit
 * sound. At the end of every frame it resets the touch fields to -1, so each press or release acts
 * once. MenuScreen reads score, landed and newHighScore to build the game-over screen.
 */
package unnamed;

import meltanex.Flappy;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Fish extends Sprite implements Drawable {
  private Flappy game;
  public int score;
  private int animFrame;
  public boolean movingUp;
  public int bounceCount;
  public boolean landed;
  /**
   * Counts frames of the death animation once the fish reaches the top; each pipe hit resets it to
   * 1.
   */
  private int deadFrame;
  public boolean newHighScore;
  private byte collisionType;

  public Fish(int x, int y, Flappy game) throws IOException {
    this.x = 50;
    this.y = 250;
    speed = 0;
    offset = -5;
    score = 0;
    animFrame = 1;
    this.game = game;
    movingUp = true;
    bounceCount = 0;
    landed = false;
    deadFrame = 1;
    newHighScore = false;
    collisionType = GameConfig.collisionNone;
    image = Image.createImage("/Fish1.png");
    width = image.getWidth();
    height = image.getHeight();
  }

  public final void draw(Graphics graphics) throws IOException {
    // The images are reloaded from the resource every frame. animFrame 1 and 2 show Fish1, and 3
    // shows Fish2 and then wraps back to 1.
    if (animFrame <= 2) {
      image = Image.createImage("/Fish1.png");
      animFrame++;
    } else {
      image = Image.createImage("/Fish2.png");
      animFrame++;
      if (animFrame >= 4) {
        animFrame = 1;
      }
    }

    if (game.state == GameConfig.stateIdle) {
      graphics.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
    } else if (game.state == GameConfig.statePlaying) {
      // movingUp gives offset -5, which is up the screen since y grows downward, and otherwise +5.
      // A press turns movingUp off and a release turns it back on, so holding the screen sinks the
      // fish.
      if (movingUp) {
        offset = -5;
      } else {
        offset = 5;
      }
      y += offset;

      // Keeps y between 25 and 270; any y of 35 or less snaps to 25.
      if (y <= 35) {
        y = 25;
      } else if (y >= 270) {
        y = 270;
      }

      graphics.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
      // Touch values are -1 when there was no event, and both coordinates must be positive to
      // count.
      if (game.gameLoop.screen.pressX > 0 && game.gameLoop.screen.pressY > 0) {
        movingUp = false;
        game.playTapSound();
      }

      if (game.gameLoop.screen.releaseX > 0 && game.gameLoop.screen.releaseY > 0) {
        movingUp = true;

        // bounceCount starts at 0, so the first two releases only increase it and the third
        // switches to the falling state. No pipe is checked in this state.
        if (bounceCount >= 2) {
          game.state = GameConfig.stateFalling;
          newHighScore = false;
          collisionType = GameConfig.collisionNone;
        }
        bounceCount++;
      }
    } else if (game.state == GameConfig.stateFalling) {
      if (movingUp) {
        offset = -5;
      } else {
        offset = 5;
      }

      y += offset;
      if (y <= 25) {
        y = 25;
      } else if (y >= 270) {
        y = 270;
      }

      graphics.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
      // Pipes are tested in the order 1 upper, 1 lower, 2 upper, 2 lower, 3 upper, 3 lower. The
      // first hit stops the chain, ends the round and, if the score beats the stored best,
      // replaces it.
      collisionType = checkCollision(game.pipe1Upper);
      if (collisionType != GameConfig.collisionNone) {
        game.state = GameConfig.stateGameOver;
        deadFrame = 1;
        if (score > game.highScore) {
          newHighScore = true;

          game.highScore = score;
          // The store is closed before deletion because a record store that is still open cannot
          // be deleted. openStore then recreates it empty, so after saveScore it holds only the
          // new score.
          game.scoreStore.closeStore();
          game.scoreStore.deleteStore();
          game.scoreStore.openStore();
          game.scoreStore.saveScore(String.valueOf(game.highScore));
        }
        game.playHitSound();
      } else {
        collisionType = checkCollision(game.pipe1Lower);
        if (collisionType != GameConfig.collisionNone) {
          game.state = GameConfig.stateGameOver;
          deadFrame = 1;
          if (score > game.highScore) {
            newHighScore = true;

            game.highScore = score;
            game.scoreStore.closeStore();
            game.scoreStore.deleteStore();
            game.scoreStore.openStore();
            game.scoreStore.saveScore(String.valueOf(game.highScore));
          }
          game.playHitSound();
        } else {
          collisionType = checkCollision(game.pipe2Upper);
          if (collisionType != GameConfig.collisionNone) {
            game.state = GameConfig.stateGameOver;
            deadFrame = 1;
            if (score > game.highScore) {
              newHighScore = true;

              game.highScore = score;
              game.scoreStore.closeStore();
              game.scoreStore.deleteStore();
              game.scoreStore.openStore();
              game.scoreStore.saveScore(String.valueOf(game.highScore));
            }
            game.playHitSound();
          } else {
            collisionType = checkCollision(game.pipe2Lower);
            if (collisionType != GameConfig.collisionNone) {
              game.state = GameConfig.stateGameOver;
              deadFrame = 1;
              if (score > game.highScore) {
                newHighScore = true;

                game.highScore = score;
                game.scoreStore.closeStore();
                game.scoreStore.deleteStore();
                game.scoreStore.openStore();
                game.scoreStore.saveScore(String.valueOf(game.highScore));
              }
              game.playHitSound();
            } else {
              collisionType = checkCollision(game.pipe3Upper);
              if (collisionType != GameConfig.collisionNone) {
                game.state = GameConfig.stateGameOver;
                deadFrame = 1;
                if (score > game.highScore) {
                  newHighScore = true;

                  game.highScore = score;
                  game.scoreStore.closeStore();
                  game.scoreStore.deleteStore();
                  game.scoreStore.openStore();
                  game.scoreStore.saveScore(String.valueOf(game.highScore));
                }
                game.playHitSound();
              } else {
                collisionType = checkCollision(game.pipe3Lower);
                if (collisionType != GameConfig.collisionNone) {
                  game.state = GameConfig.stateGameOver;
                  deadFrame = 1;
                  if (score > game.highScore) {
                    newHighScore = true;

                    game.highScore = score;
                    game.scoreStore.closeStore();
                    game.scoreStore.deleteStore();
                    game.scoreStore.openStore();
                    game.scoreStore.saveScore(String.valueOf(game.highScore));
                  }
                  game.playHitSound();
                }
              }
            }
          }
        }
      }

      // Input is still read while falling, so press and release keep steering the fish between the
      // pipe checks.
      if (game.gameLoop.screen.pressX > 0 && game.gameLoop.screen.pressY > 0) {
        movingUp = false;
        game.playTapSound();
      }

      if (game.gameLoop.screen.releaseX > 0 && game.gameLoop.screen.releaseY > 0) {
        movingUp = true;
      }
    } else {
      // Game-over branch: until landed, the fish rises 15 pixels per frame to y 25 and then plays
      // the death images from there.
      if (!landed) {
        // A hit on a pipe's underside first drops the fish 30 pixels; clearing collisionType makes
        // that drop happen once per round.
        if (collisionType == GameConfig.collisionBottom) {
          collisionType = GameConfig.collisionNone;
          y += 30;
        }

        offset = -15;
        y += offset;

        if (y <= 25) {
          y = 25;
          // deadFrame steps once per frame at the top: frames 1 and 2 show Fish3, 3 and 4 Fish4, 5
          // and 6 Fish5, 7 and 8 Fish6, 9 to 12 Fish7, then Fish8. When deadFrame reaches 22, on
          // the 21st frame at the top, landed is set and the fish is no longer drawn.
          if (deadFrame <= 2) {
            image = Image.createImage("/Fish3.png");
            deadFrame++;
          } else if (deadFrame <= 4) {
            image = Image.createImage("/Fish4.png");
            deadFrame++;
          } else if (deadFrame <= 6) {
            image = Image.createImage("/Fish5.png");
            deadFrame++;
          } else if (deadFrame <= 8) {
            image = Image.createImage("/Fish6.png");
            deadFrame++;
          } else if (deadFrame <= 12) {
            image = Image.createImage("/Fish7.png");
            deadFrame++;
          } else {
            image = Image.createImage("/Fish8.png");
            deadFrame++;
          }
          if (deadFrame >= 22) {
            landed = true;
          }
        }
        graphics.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
      }
    }

    // The touch fields are consumed here every frame, whatever the state, so a touch seen now is
    // not seen again next frame.
    game.gameLoop.screen.pressY = -1;
    game.gameLoop.screen.pressX = -1;
    game.gameLoop.screen.releaseY = -1;
    game.gameLoop.screen.releaseX = -1;
  }

  /**
   * Returns the first matching side. Left and right need the fish to lie entirely within the
   * pipe's height while spanning the pipe's left or right edge. Bottom and top need horizontal
   * overlap while the fish spans the pipe's lower or upper edge. The other sprite's sizes come
   * from its image, and edges that only touch count as a hit. For example, a 30-wide fish at x 50
   * against a pipe at x 70 gives 80 >= 70 and 50 <= 70, so if the fish lies wholly within the
   * pipe's height the result is a left hit.
   */
  private byte checkCollision(Sprite other) {
    int otherWidth = other.image.getWidth();
    int otherHeight = other.image.getHeight();
    if (x + width >= other.x
      && x <= other.x
      && y >= other.y
      && y + height <= other.y + otherHeight) {
      return GameConfig.collisionLeft;
    }
    if (x <= other.x + otherWidth
      && x + width >= other.x + otherWidth
      && y >= other.y
      && y + height <= other.y + otherHeight) {
      return GameConfig.collisionRight;
    }
    if (x + width >= other.x
      && x <= other.x + otherWidth
      && y <= other.y + otherHeight
      && y + height >= other.y + otherHeight) {
      return GameConfig.collisionBottom;
    }
    if (x + width >= other.x
      && x <= other.x + otherWidth
      && y + height >= other.y
      && y <= other.y) {
      return GameConfig.collisionTop;
    }
    return GameConfig.collisionNone;
  }
}
