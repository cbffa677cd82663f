/*
 * Shows one message in a frame titled "Error", with the label above an OK button; both OK and the
 * close box dispose just this frame. The tests' Gui.error and Gui.window find these messages by
 * that title.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows an error message with an OK button; constructing it is enough to show it.
 */
public class LockErr extends JFrame {

  public LockErr(String message) {

    setTitle("Error");
    addWindowListener(new WindowAdapter() {
      // Disposing instead of exiting means closing a message leaves the rest of the program
      // running.
      public void windowClosing(WindowEvent e) {dispose();}
    });

    Toolkit tk = Toolkit.getDefaultToolkit();   // icon
    Dimension d = tk.getScreenSize();
    setIconImage(tk.getImage("icon.gif"));
    int screenHeight = d.height;
    int screenWidth = d.width;
    // Subtracting half of each screen size puts the top-left corner at the screen's middle, e.g.
    // 1920x1080 gives (960, 540).
    setLocation(screenWidth - (screenWidth/2), screenHeight - (screenHeight/2));

    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());

    JLabel label = new JLabel();
    label.setText(message);
    contentPane.add(label, BorderLayout.NORTH);

    JButton ok = new JButton("OK");
    JPanel buttonpanel = new JPanel();
    buttonpanel.add(ok);
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    contentPane.add(buttonpanel, BorderLayout.SOUTH);

    // Sizes the frame to fit the label and button before it is shown.
    pack();
    show();
  }
}
