import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.LineNumberReader;

import javax.swing.UIManager;

public class Primer {
  static boolean packFrame = false;

  public Primer() {
    // Reuses or creates the main frame for the last-used file, without setting the look and feel.
    MenuFrame1.getMenuFrame1(get_last());
  }

  /** Construct the application */
  public Primer(String file) {
    // The file is resolved against the JVM working directory; a full path is split, so that
    // directory and file name together name it.
    File f = new File(file).getAbsoluteFile();
    new Primer(f.getParent(), f.getName());
  }

  /** Construct the application */
  public Primer(String userDir, String file) {
    //Set the look and feel to be the same as the OS.
    try {
      // A look-and-feel failure is printed and the default look and feel stays.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    MenuFrame1 frame = MenuFrame1.newMenuFrame1(userDir, file);

    //Validate frames that have preset sizes
    //Pack frames that have useful preferred size info, e.g. from their layout
    if (packFrame) {
      frame.pack();
    }
    else {
      frame.validate();
    }

    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    // The frame size is clipped to the screen so the centering offsets cannot go negative.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    // Centered, then shifted 20 pixels down.
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2+20);
    frame.setVisible(true);
  }

  public static void main(String[] args) {
    new Primer(get_last());
  }

  /**
   * Makes sure ptdemo.dat exists, then returns the first line of lib/pepbase/last.txt if that file
   * exists, else "ptdemo.dat".
   */
  public static String get_last() {
    // retrieve last file name from last.txt
    String file = "ptdemo.dat";
    File temp = new File(file);
    try {
	// file does not exist, get demo database
	if (!temp.exists())
	    copyFile(new File("lib/pepbase/nptdemo.dat"), temp);

	FileReader fr = new FileReader(new File("lib/pepbase/last.txt"));
	LineNumberReader lnr = new LineNumberReader(fr);

	file = lnr.readLine();

	fr.close();
    } catch (Exception e) {
	e.printStackTrace();
    }
    // missing or doesn't exist, use demo
    if (file == null || !(new File(file)).exists())
	file = "ptdemo.dat";

    return file;
  }

  public static void copyFile(File from, File to) throws Exception {
      FileInputStream fis  = new FileInputStream(from);
      FileOutputStream fos = new FileOutputStream(to);
      byte[] buf = new byte[1024];
      int i = 0;
      // read returns -1 at end of stream; only the i bytes read are written.
      while((i=fis.read(buf))!=-1) {
	  fos.write(buf, 0, i);
      }
      fis.close();
      fos.close();
  }
}
