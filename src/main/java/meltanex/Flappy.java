/*
 * Acts as the MIDlet and as the shared game object. The constructor builds every sprite and hands
 * each to the render loop with addDrawable, then loads the saved high score and creates two audio
 * players; startApp shows the loop's screen and starts the loop. The public fields, above all the
 * byte state and the six pipes, are read and written directly by the sprites, the touch screen and
 * the menu, so they form the game's shared state. Code elsewhere moves play from idle, through the
 * two active states, to game over by writing state. The Back command and the menu's exit button
 * both end the app through destroyApp.
 */
package meltanex;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.Background;
import unnamed.FarBackground;
import unnamed.Fish;
import unnamed.GameConfig;
import unnamed.Grass;
import unnamed.Ground;
import unnamed.HitSoundThread;
import unnamed.MenuScreen;
import unnamed.NearBackground;
import unnamed.Pipe;
import unnamed.RenderLoop;
import unnamed.ScoreStore;
import unnamed.TapSoundThread;

public class Flappy extends MIDlet implements CommandListener {
  private Display display = Display.getDisplay(this);
  public RenderLoop gameLoop;
  private Command backCommand;
  public ScoreStore scoreStore;
  public int highScore;
  private Background background;
  private FarBackground farBackground;
  public Pipe pipe1Upper;
  public Pipe pipe1Lower;
  public Pipe pipe2Upper;
  public Pipe pipe2Lower;
  public Pipe pipe3Upper;
  public Pipe pipe3Lower;
  private NearBackground nearBackgroundLeft;
  private NearBackground nearBackgroundRight;
  public Fish fish;
  private Grass grass;
  private Ground groundLeft;
  private Ground groundRight;
  public MenuScreen menu;
  /**
   * Current phase, one of the GameConfig state codes; each sprite checks it every frame to decide
   * whether to scroll, move or draw.
   */
  public byte state;
  public Player hitSound;
  public Player tapSound;

  public Flappy() throws IOException, MediaException, RecordStoreNotOpenException {
    gameLoop = new RenderLoop(20, this);
    gameLoop.screen.setCommandListener(this);
    background = new Background();
    gameLoop.addDrawable(background);
    farBackground = new FarBackground(0, this);
    gameLoop.addDrawable(farBackground);
    Random pipeRng = new Random();
    // nextFloat is in [0, 1), so the index is 0 to 9. The upper and lower pipe of one pair share a
    // row so they keep the same gap, and the three pairs start 135 pixels apart from x 340.
    int gapIndex1 = (int)(pipeRng.nextFloat() * 10.0F);
    pipe1Upper = new Pipe(340, GameConfig.pipeGaps[gapIndex1][0], true, this);
    pipe1Lower = new Pipe(340, GameConfig.pipeGaps[gapIndex1][1], false, this);
    int gapIndex2 = (int)(pipeRng.nextFloat() * 10.0F);
    pipe2Upper = new Pipe(475, GameConfig.pipeGaps[gapIndex2][0], true, this);
    pipe2Lower = new Pipe(475, GameConfig.pipeGaps[gapIndex2][1], false, this);
    int gapIndex3 = (int)(pipeRng.nextFloat() * 10.0F);
    pipe3Upper = new Pipe(610, GameConfig.pipeGaps[gapIndex3][0], true, this);
    pipe3Lower = new Pipe(610, GameConfig.pipeGaps[gapIndex3][1], false, this);
    gameLoop.addDrawable(pipe1Upper);
    gameLoop.addDrawable(pipe1Lower);
    gameLoop.addDrawable(pipe2Upper);
    gameLoop.addDrawable(pipe2Lower);
    gameLoop.addDrawable(pipe3Upper);
    gameLoop.addDrawable(pipe3Lower);
    nearBackgroundLeft = new NearBackground(0, this);
    nearBackgroundRight = new NearBackground(240, this);
    gameLoop.addDrawable(nearBackgroundLeft);
    gameLoop.addDrawable(nearBackgroundRight);
    fish = new Fish(50, 250, this);
    gameLoop.addDrawable(fish);
    grass = new Grass(0, this);
    gameLoop.addDrawable(grass);
    groundLeft = new Ground(0, 304, this);
    groundRight = new Ground(512, 304, this);
    gameLoop.addDrawable(groundLeft);
    gameLoop.addDrawable(groundRight);
    menu = new MenuScreen(this);
    gameLoop.addDrawable(menu);
    state = GameConfig.stateIdle;
    scoreStore = new ScoreStore(this);
    // Integer.parseInt throws NumberFormatException if the stored record is not a decimal number,
    // and that exception would fail construction of the MIDlet.
    if (scoreStore.hasRecords()) {
      highScore = Integer.parseInt(scoreStore.readScore());
      System.out.println("Doc tu csdl");
    } else {
      highScore = 0;
      System.out.println("Khoi dau");
    }
    backCommand = new Command("Back", Command.BACK, 1);
    gameLoop.screen.addCommand(backCommand);
    // Both players are created once here and reused by playHitSound and playTapSound; a missing
    // resource or an unsupported format makes the constructor throw.
    hitSound = Manager.createPlayer(this.getClass().getResourceAsStream("/hit.wav"), "audio/x-wav");
    tapSound = Manager.createPlayer(this.getClass().getResourceAsStream("/tap.wav"), "audio/x-wav");
  }

  protected void startApp() {
    display.setCurrent(gameLoop.screen);
    gameLoop.start();
  }

  protected void pauseApp() {
  }

  /**
   * Only signals the platform. Nothing is saved here, because Fish writes the high score at the
   * moment of the collision.
   */
  public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    notifyDestroyed();
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command == backCommand) {
      try {
        destroyApp(true);
      } catch (MIDletStateChangeException exception) {
        exception.printStackTrace();
      }
    }
  }

  /**
   * Each call starts a new thread, so the caller, the fish's draw, returns without waiting for the
   * player.
   */
  public final void playHitSound() {
    new HitSoundThread(this).start();
  }

  public final void playTapSound() {
    new TapSoundThread(this).start();
  }
}
