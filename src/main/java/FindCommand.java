/*
 * A Command that opens a new small Find window each time it runs. Each FindFrame stores its text
 * field and button in the fields of the FindCommand that created it, so the command refers to the
 * widgets of the window opened most recently. The button's handler prints a line to standard
 * output.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**Purpose: This class implements the Find frame.
 *
 */
public class FindCommand implements Command {
  JFrame frame;  
  JTextField textField;
  JButton bn;
  
  public FindCommand(JFrame frame) {
    this.frame = frame;
  }
  
  public void execute() {
    // A fresh window on every call; windows opened earlier stay open.
    new FindFrame(this).show();
  }
  
  public static class FindFrame extends JFrame {
    private final FindCommand findCommand;
    
    public FindFrame(FindCommand parent) {
      this.findCommand = parent;

      Toolkit tk = Toolkit.getDefaultToolkit();   // icon
      Dimension d = tk.getScreenSize();
      int screenHeight = d.height;
      int screenWidth = d.width;
      setSize(200,50);
      //check on screenheight position of this frame
      setLocation(screenWidth - (screenWidth/2+30), screenHeight - (screenHeight/2+30));
      setIconImage(tk.getImage("icon.gif"));
      setTitle("Find");
      
      // Replaces the widgets held by the parent command from any earlier window.
      parent.textField = new JTextField(5);
      parent.bn = new JButton("Find");
      parent.bn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          System.out.println("Find next");
        }
      });
      
      JPanel jp = (JPanel)getContentPane();
      jp.setLayout(new BorderLayout());
      jp.add(parent.textField, BorderLayout.CENTER);
      jp.add(parent.bn, BorderLayout.EAST);

      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          // Disposes only this Find window.
          dispose();
        }
      });
    }
  }
}
