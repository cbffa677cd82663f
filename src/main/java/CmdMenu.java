import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * A menu item holding the Command that MenuFrame1.actionPerformed runs.
 */
public class CmdMenu extends JMenuItem implements CommandHolder {
  protected Command menuCommand;

  public CmdMenu(String name, JFrame frm) {
    super(name);
  }

  public void setCommand(Command comd) {
    menuCommand = comd;
  }

  public Command getCommand() {
    return menuCommand;
  }
}
