/*
 * Command listener that destroys the application through the puzzle's instance field whenever any
 * command fires, ignoring which command and screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ExitCommandListener implements CommandListener {

    private final MPuzzle puzzle;

    ExitCommandListener(MPuzzle puzzle) {
        this.puzzle = puzzle;
    }

    public final void commandAction(Command c, Displayable d) {
        puzzle.instance.destroy();
    }
}
