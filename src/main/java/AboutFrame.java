/*
 * Builds a window titled "About PeptideBase" that shows two text lines, the first at the top and
 * the second in the centre. getAboutFrame creates it on the first call and returns that same
 * instance afterwards, so strings passed on later calls are ignored. Closing the window disposes
 * it, but the cached instance is kept.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

//      display about information

public class AboutFrame extends JFrame {

   private static AboutFrame theInstance = null;

   public static AboutFrame getAboutFrame(String[] s) {
      // Only the first call's array is used, and it needs at least two elements, which the
      // constructor reads.
      if (theInstance == null)
      	theInstance = new AboutFrame(s);
      return theInstance;
      }

   private AboutFrame(String[] s) {
      setTitle("About PeptideBase");
      setSize(220, 200);
      addWindowListener(
   		    new WindowAdapter() {
             public void windowClosing(WindowEvent e){  
	            dispose();
			    }
		    }
      		);
      Toolkit kit = Toolkit.getDefaultToolkit();
	   // The location below puts the window's top-left corner at the screen midpoint, so a
	   // 1024x768 screen gives (512, 384).
	   Dimension screenSize = kit.getScreenSize();
	 setIconImage(kit.getImage("icon.gif"));
      int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;
		
      // find the center point
		setLocation(screenWidth - screenWidth / 2, screenHeight - screenHeight / 2);
	 
      Container panel1 = getContentPane();
       panel1.setLayout(new BorderLayout());  

       JLabel la = new JLabel();
      la.setText(s[0]); 
      panel1.add(la, BorderLayout.NORTH);
      
      JLabel l = new JLabel();
       l.setText(s[1]);
      panel1.add(l, BorderLayout.CENTER); 
      }
}
