/*
 * Shows the given message with Yes and No buttons, like SaveErr, but neither button disposes the
 * main frame. Yes runs the main frame's SaveCommand and closes this window whatever the outcome.
 * No passes the main frame's current directory and file name back to its setFile, calls
 * MenuFrame1.setSaved, and then closes this window.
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

public class SaveErrNoExit extends JFrame {

  public SaveErrNoExit(String message) {

    setTitle("Error");
    setSize(250,80);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {dispose();}
    });

    Toolkit tk = Toolkit.getDefaultToolkit();   // icon
    Dimension d = tk.getScreenSize();
    setIconImage(tk.getImage("icon.gif"));
    int screenHeight = d.height;
    int screenWidth = d.width;
    //check on screenheight position of this frame
    setLocation(screenWidth - (screenWidth/2), screenHeight - (screenHeight/2)); 

    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());

    JLabel label = new JLabel();
    label.setText(message);
    contentPane.add(label, BorderLayout.NORTH);

    JButton yes = new JButton("Yes");
    JButton no = new JButton("No");
    JPanel buttonpanel = new JPanel();
    buttonpanel.add(yes);
    yes.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MenuFrame1 mf1 = MenuFrame1.getMenuFrame1();
        // The save's result is not checked here; the window closes either way.
        mf1.new SaveCommand().execute();
        dispose();
      }
    });
    buttonpanel.add(no);
    no.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	MenuFrame1 menu = MenuFrame1.getMenuFrame1();
	// Gives setFile the directory and name the main frame already holds, and only then marks it
	// saved.
	menu.setFile(menu.directory, menu.fileName);
	MenuFrame1.setSaved();
	dispose();
      }
    });

    contentPane.add(buttonpanel, BorderLayout.SOUTH);

  }
}
