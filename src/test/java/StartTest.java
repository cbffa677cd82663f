/*
 * Tests that start the GUI through the Gui helper and check the menu frame it shows. The first
 * test checks that the demo data file is copied into the working directory, and that the frame
 * shows the record with ID 9. The second test checks that running the plug-in leaves an equal
 * frame showing.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

class StartTest {

  /**
   * Joins the text of each top-level menu with spaces and trims the trailing one, giving for
   * example "File Edit Search Help".
   */
  static String menus(MenuFrame1 mf) {
    JMenuBar bar = mf.getJMenuBar();
    String s = "";
    for (int i = 0; i < bar.getMenuCount(); i++) s += bar.getMenu(i).getText() + " ";
    return s.trim();
  }

  @Test
  void firstStartCopiesTheDemoAndShowsItsLastRecord() throws Exception {
    MenuFrame1 mf = Gui.start();
    assertTrue(mf.isShowing());
    // Compares the whole contents as text, so the copy must match the bundled demo exactly.
    assertEquals(Files.readString(new File("lib/pepbase/nptdemo.dat").toPath()),
        Files.readString(new File("ptdemo.dat").toPath()));
    assertEquals("File Edit Search Help", menus(mf));
    assertTrue(mf.getTitle().endsWith("ptdemo.dat"));
    assertTrue(Gui.record(mf).contains("ID=9\n"));
    assertTrue(Gui.record(mf).contains("Name=Glucagon\n"));
  }

  @Test
  void aHostStartsThePlugIn() throws Exception {
    Gui.start();
    Gui.edt(() -> {
      // Disposes every open window first, so afterwards the frame is showing only if executing the
      // plug-in showed it.
      for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose();
      PlugInI plugIn = new PlugInPep();
      plugIn.execute();
    });
    MenuFrame1 mf = MenuFrame1.getMenuFrame1();
    assertTrue(mf.isShowing());
    assertEquals("File Edit Search Help", menus(mf));
    assertTrue(Gui.record(mf).contains("ID=9\n"));
  }
}
