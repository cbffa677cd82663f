import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;

/**
 * Test helper: starts the program as a new user from the repository root and works its
 * windows, menus and buttons. The user's ptdemo.dat and last.txt are kept aside meanwhile.
 */
class Gui {
  static final File[] USER_FILES = {new File("ptdemo.dat"), new File("lib/pepbase/last.txt")};
  static boolean kept;

  /** A first start: no ptdemo.dat, no last.txt; returns the main window. */
  static MenuFrame1 start() throws Exception {
    if (!kept) {
      kept = true;
      for (File f : USER_FILES) {
        File bak = new File(f + ".bak");
        if (!bak.exists()) f.renameTo(bak);
      }
      Runtime.getRuntime().addShutdownHook(new Thread(() -> {
        for (File f : USER_FILES) {
          f.delete();
          new File(f + ".bak").renameTo(f);
        }
      }));
    }
    for (File f : USER_FILES) f.delete();
    return restart();
  }

  /** Closes every window and starts the program again, as Primer.main does. */
  static MenuFrame1 restart() throws Exception {
    edt(() -> {
      for (Window w : Window.getWindows()) w.dispose();
      MenuFrame1.RecordS = true;
      MenuFrame1.RecordL = true;
      Primer.main(new String[0]);
    });
    return MenuFrame1.getMenuFrame1();
  }

  static void edt(Runnable r) throws Exception {
    EventQueue.invokeAndWait(r);
  }

  static void waitFor(BooleanSupplier ok) throws Exception {
    for (int i = 0; i < 300 && !ok.getAsBoolean(); i++) Thread.sleep(100);
  }

  /** Chooses a menu item of the main window by its label, e.g. menu("Save As..."). */
  static void menu(String label) throws Exception {
    click(MenuFrame1.getMenuFrame1().getJMenuBar(), label);
  }

  /** Clicks the first button or menu item in c with that text or icon file. */
  static void click(Container c, String label) throws Exception {
    AbstractButton b = (AbstractButton)find(c, x -> x instanceof AbstractButton && !(x instanceof JMenu) && (label.equals(((AbstractButton)x).getText())
        || ((AbstractButton)x).getIcon() instanceof ImageIcon && label.equals(((ImageIcon)((AbstractButton)x).getIcon()).getDescription()))).get(0);
    edt(b::doClick);
  }

  static List<Component> find(Component c, java.util.function.Predicate<Component> p) {
    List<Component> found = new ArrayList<>();
    if (p.test(c)) found.add(c);
    Component[] kids = c instanceof JMenu ? ((JMenu)c).getMenuComponents() : ((Container)c).getComponents();
    for (Component k : kids) found.addAll(find(k, p));
    return found;
  }

  /** The newest showing window with that title; waits for it. */
  static JFrame window(String title) throws Exception {
    waitFor(() -> showing(title) != null);
    return showing(title);
  }

  static JFrame showing(String title) {
    JFrame found = null;
    for (Window w : Window.getWindows())
      if (w instanceof JFrame && w.isShowing() && title.equals(((JFrame)w).getTitle())) found = (JFrame)w;
    return found;
  }

  static String labels(Container c) {
    String s = "";
    for (Component l : find(c, x -> x instanceof JLabel)) s += ((JLabel)l).getText() + "\n";
    return s;
  }

  /** The message of the error window shown, which is then closed; "" when none shows. */
  static String error() throws Exception {
    Thread.sleep(300);
    JFrame err = showing("Error");
    if (err == null) return "";
    String message = labels(err).trim();
    edt(err::dispose);
    return message;
  }

  /** Answers the next file dialog with that file, as a user choosing it and pressing OK; null cancels. */
  static void chooseFile(File f) {
    new Thread(() -> {
      try {
        waitFor(() -> showingDialog() != null);
        FileDialog fd = showingDialog();
        edt(() -> {
          if (f != null) {
            fd.setDirectory(f.getAbsoluteFile().getParent() + File.separator);
            fd.setFile(f.getName());
          }
          fd.setVisible(false);
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }).start();
  }

  static FileDialog showingDialog() {
    for (Window w : Window.getWindows())
      if (w instanceof FileDialog && w.isShowing()) return (FileDialog)w;
    return null;
  }

  /** The main window's Data column, one field a line as "name=value". */
  static String record(MenuFrame1 mf) {
    String s = "";
    for (int i = 0; i < mf.table.getRowCount(); i++)
      s += mf.table.getValueAt(i, 0) + "=" + mf.table.getValueAt(i, 1) + "\n";
    return s;
  }
}
