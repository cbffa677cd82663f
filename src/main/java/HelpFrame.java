/*
 * Holds one help window, created on first request, showing a read-only, line-wrapping text area
 * inside a scroll pane. The text area is a static field, so callers first call getHelpFrame and
 * then set its text.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HelpFrame extends JFrame {
  
  // singleton
  private static HelpFrame _instance = null;
  /**
   * Stays null until getHelpFrame first builds the frame.
   */
  public static JTextArea ta;
  
  public static HelpFrame getHelpFrame() {
    if (_instance == null) {
      _instance = new HelpFrame();
    }
    return _instance;
  }
  
  private HelpFrame() {
    Toolkit tk = Toolkit.getDefaultToolkit();   // icon
    Dimension d = tk.getScreenSize();
    int screenHeight = d.height;
    int screenWidth = d.width;
    // On 1920x1080 this is 980x760, placed at (930,10).
    setSize(screenWidth/2+20, screenHeight*2/3+40);
    setLocation(screenWidth - (screenWidth/2+30), 10);
    setIconImage(tk.getImage("icon.gif"));
    setTitle("Help");
    ta = new JTextArea(10,10);
    ta.setEditable(false);
    JScrollPane jsp = new JScrollPane(ta);
    getContentPane().add(jsp, BorderLayout.CENTER);
    ta.setLineWrap(true);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      	// _instance keeps this frame after dispose, so later getHelpFrame calls return it and it
      	// can be shown again.
      	dispose();
      }
    });
  }
}
