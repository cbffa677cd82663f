import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class HelpTest {

  @Test
  void helpShowsTheReadme() throws Exception {
    Gui.start();
    Gui.menu("Help");
    JFrame help = Gui.window("Help");
    // Compared with the file as read now, so the text area must hold the readme exactly, character
    // for character.
    assertEquals(Files.readString(new File("lib/pepbase/readme.txt").toPath()), HelpFrame.ta.getText());
    assertTrue(HelpFrame.ta.getText().contains("Primer Design..."));
    assertSame(HelpFrame.getHelpFrame(), help);
  }

  @Test
  void aboutShowsVersionAndCopyright() throws Exception {
    Gui.start();
    Gui.menu("About");
    // Gui.labels joins the text of every label in the window, so the checks below match text in
    // any one of them.
    String text = Gui.labels(Gui.window("About PeptideBase"));
    assertTrue(text.contains("PeptideBase (R) v2.2"));
    assertTrue(text.contains("Copyright (c) 2002-2005"));
  }
}
