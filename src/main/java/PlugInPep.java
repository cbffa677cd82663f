/**
 * Plug-in entry that starts the application through Primer.main with a one-element argument array.
 */
public class PlugInPep implements PlugInI {

  public void execute() {
    String[] args = new String[1];
    args[0] = "PeptideBase 1.4";
    Primer.main(args);
  }
}
