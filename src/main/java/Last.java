/*
 * An action listener that prints "last" to standard output when fired.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Last implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    System.out.println("last");
  }

}
