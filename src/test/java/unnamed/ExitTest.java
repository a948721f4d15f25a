/*
 * Checks three ways out of the game, each on a fresh launch in the shared headless host: tapping
 * Exit on the idle menu, tapping Exit on the result panel after a crash, and sending the screen's
 * Back command. Each case passes only once the emulator's current MIDlet has become its launcher.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Host.tap;
import static unnamed.Host.waitFor;

import javax.microedition.lcdui.Command;

import meltanex.Flappy;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;
import org.microemu.device.ui.CommandUI;

public class ExitTest {
  @Test
  public void exitOnTheMenuOnTheResultPanelAndBackEndTheGame() throws Exception {
    Flappy game = Host.launch();
    // The 10 px offset puts the tap inside the Exit button rather than on its top-left corner.
    tap(game, game.menu.exitX + 10, game.menu.exitY + 10);
    waitFor("the launcher", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);

    Flappy crashed = Host.launch();
    Host.startFalling(crashed);
    Host.crash(crashed);
    waitFor("the fish to land", () -> crashed.fish.landed);
    tap(crashed, crashed.menu.exitX + 10, crashed.menu.exitY + 10);
    waitFor("the launcher", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);

    Flappy backed = Host.launch();
    DisplayAccess display = MIDletBridge.getMIDletAccess(backed).getDisplayAccess();
    // Takes the first command on the shown UI and checks that it is a Back command before firing
    // it through the display, with the game's screen as the source, as a key press would.
    Command back = ((CommandUI) display.getCurrentUI().getCommandsUI().firstElement()).getCommand();
    assertEquals(Command.BACK, back.getCommandType());
    display.commandAction(back, backed.gameLoop.screen);
    waitFor("the launcher", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
  }
}
