import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Needs the stand-in printer: CUPS with the CUPS-PDF printer as default (see README). */
class PrintTest {
  static final File PDF = new File(System.getProperty("user.home"), "PDF");

  static List<String> pdfs() {
    return PDF.list() == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(PDF.list()));
  }

  /** File > Print... with those IDs. */
  static void ask(String ids) throws Exception {
    Gui.menu("Print...");
    JFrame dialog = Gui.window("");
    Gui.edt(() -> ((JTextField)Gui.find(dialog, x -> x instanceof JTextField).get(0)).setText(ids));
    Gui.click(dialog, "Print");
  }

  /** Prints those IDs and returns the pages' text of the one PDF made. */
  static String[] print(String ids) throws Exception {
    List<String> before = pdfs();
    ask(ids);
    List<String> made = pdfs();
    for (int i = 0; i < 150 && made.size() == before.size(); i++) {
      Thread.sleep(200);
      made = pdfs();
    }
    made.removeAll(before);
    assertEquals(1, made.size());
    String text = "";
    for (int i = 0; i < 50 && !text.contains("\f"); i++) {
      Thread.sleep(200);
      Process p = new ProcessBuilder("pdftotext", new File(PDF, made.get(0)).getPath(), "-").start();
      text = new String(p.getInputStream().readAllBytes());
      p.waitFor();
    }
    return text.split("\f"); // one a page
  }

  @Test
  void printsTheChosenRecordsOnTheDefaultPrinter() throws Exception {
    Gui.start();
    String[] pages = print("1-2");
    assertEquals(1, pages.length);
    for (String s : new String[] {"Project", "P101", "P102", "Name", "enkephalin",
        "Peptide Sequence", "YGGFL", "YGGFM", "Notes", "Opioid pentapeptide", "573.664"})
      assertTrue(pages[0].contains(s), s);
    assertFalse(pages[0].contains("Angiotensin"));

    ask("99"); // matches nothing: the one PDF made next is that of ID 3
    pages = print("3");
    assertTrue(pages[0].contains("Angiotensin II") && pages[0].contains("DRVYIHPF"));
    assertFalse(pages[0].contains("YGGFM") || pages[0].contains("Bradykinin"));

    pages = print("1-9");
    assertTrue(pages.length > 1);
    assertTrue(pages[0].contains("YGGFL") && pages[pages.length - 1].contains("Glucagon"));

    FileTest.openIdFirst(new File("target/print-test.dat")); // ID in column 0
    pages = print("2");
    assertTrue(pages[0].contains("two") && !pages[0].contains("one"));

    assertEquals("", Gui.error());
  }
}
