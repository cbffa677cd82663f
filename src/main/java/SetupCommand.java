/*
 * Command whose execute opens a new table setup window each time.
 */
import javax.swing.JFrame;

public class SetupCommand implements Command {
    JFrame frame;

    public SetupCommand(JFrame frame) {
	this.frame=frame;
    }

    public void execute() {
	new SetupFrame().show();
    }
}
