/**
 * The host program's part of a plug-in start: it takes the plug-in as a PlugInI and starts it.
 * Run from the repository root after the build: java -cp target/classes examples/PlugInHost.java
 */
public class PlugInHost {
  public static void main(String[] args) {
    PlugInI plugIn = new PlugInPep();
    plugIn.execute();
  }
}
