import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;

/**Purpose: This class implements a readme file to provide a users guide
 * to the whole PepBase user interface.
 *
 */
public class HelpCommand implements Command {
  JFrame frame;
  
  public HelpCommand(JFrame frame) {
    this.frame = frame;
  }
  
  public void execute() {
    // The frame must be obtained first, because its constructor assigns the static text area used
    // below.
    HelpFrame.getHelpFrame().show();
    StringBuffer buf = new StringBuffer("");
    File readme;
    try {
      // The path is relative to the working directory: lib/pepbase/readme.txt.
      readme = new File(new File("lib","pepbase"), "readme.txt");
      FileReader fr = new FileReader(readme);
      BufferedReader br = new BufferedReader(fr);
      String line;
      while ((line=br.readLine()) != null) {
        buf.append(line);
	buf.append('\n');
      }
      br.close();
      fr.close();

      // A read error leaves any earlier help text in place.
      HelpFrame.ta.setText(buf.toString());
    } catch (IOException ioe) {
      System.out.print("Error - could not read Help File");
    }
  }
}
