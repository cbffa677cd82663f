/**
 * A menu action; MenuFrame1 runs it when its CmdMenu is chosen.
 */
public interface Command {
  public void execute();
}
