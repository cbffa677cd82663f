/*
 * Command whose execute shows the single SearchFrame instance.
 */
import javax.swing.JFrame;

public class SeqSearchCommand implements Command {
    JFrame frame;

    public SeqSearchCommand(JFrame frame) {
	this.frame=frame;
    }

    public void execute() {
	SearchFrame.getSearchFrame().show();
    }
}
