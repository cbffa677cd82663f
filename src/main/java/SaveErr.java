/*
 * Shows the given message above Yes and No buttons as a small fixed-size window. Yes runs the main
 * frame's SaveCommand first. It then checks MenuFrame1.RecordS, so only the state left by that
 * save decides whether the main frame closes. No closes this window and the main frame without
 * saving. Closing from the title bar disposes only this window.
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
 * Asks whether to save before closing; No, or Yes with a save that worked, also disposes the main
 * frame.
 */
public class SaveErr extends JFrame {

  public SaveErr(String message) {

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
        // SaveCommand is an inner class of MenuFrame1, so it is built on the singleton instance.
        MenuFrame1.getMenuFrame1().new SaveCommand().execute();
        dispose();
        if (MenuFrame1.RecordS) MenuFrame1.getMenuFrame1().dispose(); //A failed save keeps the window.
      }
    });
    buttonpanel.add(no);
    no.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
        MenuFrame1.getMenuFrame1().dispose();
      }
    });

    contentPane.add(buttonpanel, BorderLayout.SOUTH);

  }
}
