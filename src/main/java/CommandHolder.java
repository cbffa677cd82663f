/**
 * A menu item that carries the Command to run when it is chosen.
 */
public interface CommandHolder {
  public Command getCommand();
}
