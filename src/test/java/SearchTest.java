/*
 * Tests the Find, Sequence Search and Primer Design windows on the demo records. run appends a
 * query after the prompt in the first text area, presses a button and waits until the main
 * window's status label empties, which marks the end of a run. It then returns the second text
 * area, where results go. Searches are also run against tables opened with other columns, to check
 * that they read fields by column name.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.Random;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SearchTest {

  static JTextArea area(JFrame f, int i) {
    // Text areas are counted in component order: 0 is the input, 1 the results.
    return (JTextArea)Gui.find(f, x -> x instanceof JTextArea).get(i);
  }

  /** Types the query after the prompt, presses the button and waits until the run ends. */
  static String run(JFrame f, String button, String query) throws Exception {
    MenuFrame1 mf = MenuFrame1.getMenuFrame1();
    Gui.edt(() -> area(f, 0).append(query));
    Gui.click(f, button);
    // waitFor gives up after 300 tries of 100 ms without failing, so a stalled run only shows as a
    // failed check later on.
    Gui.waitFor(() -> mf.statusLabel.getText().equals(""));
    return area(f, 1).getText();
  }

  @Test
  void findGoesToTheNextMatchAndWraps() throws Exception {
    MenuFrame1 mf = Gui.start();
    Gui.menu("Find...");
    JFrame find = Gui.window("Find");
    JTextField text = (JTextField)Gui.find(find, x -> x instanceof JTextField).get(0);
    // Matching ignores case. "OPIOID" is in the notes of IDs 1 and 2, and the start shows ID 9, so
    // the clicks go 1, 2 and then wrap to 1.
    Gui.edt(() -> text.setText("OPIOID"));
    Gui.click(find, "Find");
    assertTrue(Gui.record(mf).contains("ID=1\n"));
    Gui.click(find, "Find");
    assertTrue(Gui.record(mf).contains("ID=2\n"));
    Gui.click(find, "Find");
    assertTrue(Gui.record(mf).contains("ID=1\n"));
    Gui.edt(() -> text.setText("ms stand"));
    Gui.click(find, "Find");
    assertTrue(Gui.record(mf).contains("ID=3\n"));
    assertEquals("", Gui.error());
    Gui.edt(() -> text.setText("no such text"));
    Gui.click(find, "Find");
    // With no match the current record stays, so the next record after it is ID 4.
    assertEquals("End of database reached, no match found.", Gui.error());
    Gui.click(mf, "ra.gif");
    assertTrue(Gui.record(mf).contains("ID=4\n"));

    MenuFrame1 opened = FileTest.openIdFirst(new File("target/find-test.dat"));
    Gui.menu("Find...");
    JFrame find2 = Gui.window("Find");
    Gui.edt(() -> ((JTextField)Gui.find(find2, x -> x instanceof JTextField).get(0)).setText("one"));
    Gui.click(find2, "Find");
    // Find also works on the ID-first table.
    assertTrue(Gui.record(opened).contains("ID=1\n"));
  }

  @Test
  void sequenceSearchListsTheRecordsWithinTheMismatches() throws Exception {
    Gui.start();
    Gui.menu("Search...");
    JFrame search = Gui.window("Sequence Search");
    String header = "Search Results:\nID\tName\tPos\tSequence\n";
    // A lowercase query matches, and Pos 0 is the offset of the hit.
    assertEquals(header + "3\tAngiotensin II\t0\tDRVYIHPF\n\n", run(search, "Search", "drvyihpf"));
    Gui.click(search, "Clear");
    assertEquals(header, area(search, 1).getText());
    assertEquals("Paste your query sequence here:\n", area(search, 0).getText());
    // DRAYIHAF differs from DRVYIHPF at offsets 2 and 6. The default setting allows that, but "1"
    // mismatch below finds nothing.
    assertEquals(header + "3\tAngiotensin II\t0\tDRVYIHPF\n\n", run(search, "Search", "DRAYIHAF"));
    JComboBox<?> mismatch = (JComboBox<?>)Gui.find(search, x -> x instanceof JComboBox).get(0);
    Gui.edt(() -> mismatch.setSelectedItem("1"));
    Gui.click(search, "Clear");
    // With no hits only a blank line follows the header.
    assertEquals(header + "\n", run(search, "Search", "DRAYIHAF"));
    Gui.click(search, "Clear");
    assertEquals(header + "7\tMagainin 2\t3\tGIGKFLHSAKKFGKAFVGEIMNS\n\n",
        run(search, "Search", "WWWKFLHSAKKWGKAF"));
    Gui.click(search, "Clear");
    run(search, "Search", "A".repeat(1000));
    // A 1000-letter query is refused.
    assertEquals("Query length exceed maximum 1 kb", Gui.error());

    Gui.click(search, "Clear");
    FileTest.open(new File("target/no-sequence-test.dat"), "ID\tName\n1\tone\n");
    // A table without a sequence column yields no hits, and the status still clears.
    assertEquals(header, run(search, "Search", "DRVYIHPF"));
    assertEquals("", MenuFrame1.getMenuFrame1().statusLabel.getText());
  }

  @Test
  void primerDesignGivesPairsAndForwardPrimers() throws Exception {
    Gui.start();
    Gui.menu("Primer Design...");
    JFrame design = Gui.window("Primer Design");
    // The fixed seed gives the same 300-base target each run.
    Random random = new Random(7);
    String target = "";
    for (int i = 0; i < 300; i++) target += "ACGT".charAt(random.nextInt(4));
    String pairs = run(design, "Go", target);
    assertTrue(pairs.contains("Forward\t") && pairs.contains("Reverse\t"), pairs);
    for (String line : pairs.split("\n")) {
      if (!line.startsWith("Forward") && !line.startsWith("Reverse")) continue;
      String[] f = line.split("\t");
      // Field 3 is the primer and field 2 its Tm. With the default settings each primer ends in G
      // or C and its Tm lies from 61 to 69.
      assertTrue(f[3].endsWith("G") || f[3].endsWith("C"), line);
      int tm = Integer.parseInt(f[2]);
      assertTrue(tm >= 61 && tm <= 69, line);
    }

    List<java.awt.Component> boxes = Gui.find(design, x -> x instanceof JCheckBox);
    JCheckBox reverse = (JCheckBox)boxes.stream().filter(b -> ((JCheckBox)b).getText().equals("3'-primer")).findFirst().get();
    Gui.edt(() -> reverse.setSelected(false));
    // The empty query leaves the target in the input area, so this forward-only run uses it again
    // and its first primer must be part of the target.
    String forward = run(design, "Go", "");
    assertTrue(forward.startsWith("Dir\t5'-Pos\tTm\tPrimer Sequence (5'->3')\nForward\t"), forward);
    assertFalse(forward.contains("Reverse"));
    assertTrue(target.contains(forward.split("\n")[1].split("\t")[3]));

    Gui.click(design, "Clear");
    // Clear restores the checkbox, the prompt and the first combo's "60".
    assertTrue(reverse.isSelected());
    assertEquals("Paste your target sequence here:\n", area(design, 0).getText());
    assertEquals("60", ((JComboBox<?>)Gui.find(design, x -> x instanceof JComboBox).get(0)).getSelectedItem());

    JTextField reverseRange = (JTextField)Gui.find(design, x -> x instanceof JTextField).get(1);
    JCheckBox forwardBox = (JCheckBox)boxes.stream().filter(b -> ((JCheckBox)b).getText().equals("5'-primers")).findFirst().get();
    Gui.edt(() -> {
      // The second text field is the reverse range. With every combo set to "any", the test
      // expects at most 20 primers under the header.
      reverseRange.setText("0-400");
      forwardBox.setSelected(false);
      for (java.awt.Component c : Gui.find(design, x -> x instanceof JComboBox)) ((JComboBox<?>)c).setSelectedItem("any");
    });
    String reverseOnly = run(design, "Go", target);
    assertTrue(reverseOnly.startsWith("Dir\t5'-Pos\tTm\tPrimer Sequence (5'->3')\nReverse\t"), reverseOnly);
    assertTrue(reverseOnly.split("\n").length <= 21, reverseOnly);
    Gui.click(design, "Clear");
    // A FASTA header line is read as sequence and rejected, and the status still clears.
    run(design, "Go", ">seq1 human\n" + target);
    assertTrue(Gui.error().startsWith("Error: Unrecognized nucleotide"));
    assertEquals("", MenuFrame1.getMenuFrame1().statusLabel.getText());
  }
}
