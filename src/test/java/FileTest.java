/*
 * Drives the File menu end to end through the Gui helpers: New, Open..., Save, Save As...,
 * Export..., Exit and New Table Setup. Each test begins with Gui.start, which deletes ptdemo.dat
 * and last.txt, so the program opens on its nine demo records. The tests then check the main
 * window, the files written under target/ or the repository root, and the error messages. Row
 * numbers passed to RecordTest.type count fields in the file's column order, so row 3 is Name in
 * both the demo and the ID-first table.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class FileTest {

  /**
   * Reads a whole file as one string, to compare with what Save, Export or New Table Setup wrote.
   */
  static String read(String file) throws Exception {
    return Files.readString(new File(file).toPath());
  }

  @Test
  void newStartsEmptyAndAsksFirstWhenUnsaved() throws Exception {
    MenuFrame1 mf = Gui.start();
    Gui.menu("New");
    // New leaves a single record with ID 1, today's date and blank " " fields, and the window
    // title names the new file.
    assertEquals(1, mf.d.dataList.size());
    assertTrue(Gui.record(mf).startsWith("Project= \nID=1\nDate=" + new MyDate().cDate + "\nName= \n"));
    assertTrue(mf.getTitle().contains("newpepb"));

    mf = Gui.start();
    // Editing Name marks the data unsaved, so the New below has to ask before going on.
    RecordTest.type(mf, 3, "changed");
    Gui.menu("New");
    JFrame ask = Gui.window("Error");
    assertEquals("Do you want to save the changes?", Gui.labels(ask).trim());
    // After No, the test expects the main window back on the nine demo records with nothing
    // unsaved.
    Gui.click(ask, "No");
    mf = MenuFrame1.getMenuFrame1();
    assertTrue(MenuFrame1.RecordS);
    assertTrue(Gui.record(mf).contains("Name=Glucagon\n"));
    assertEquals(9, mf.d.dataList.size());

    Gui.menu("New");
    Gui.menu("New");
    // Two News in a row: the second asks, and after No the test expects "Error opening file."
    // while the demo records stay on show.
    Gui.click(Gui.window("Error"), "No");
    assertEquals("Error opening file.", Gui.error());
    mf = MenuFrame1.getMenuFrame1();
    assertTrue(mf.isShowing());
    assertTrue(Gui.record(mf).contains("Name=Glucagon\n"));
  }

  /** Opens a table whose ID column comes first, as New Table Setup allows (six columns, for Export). */
  static MenuFrame1 openIdFirst(File db) throws Exception {
    // ID comes first and Molecular Weight is blank " ", so these tests see whether the program
    // finds the ID column by its name rather than by its place.
    return open(db, "ID\tProject\tDate\tName\tMolecular Weight\tPeptide Sequence\n"
        + "1\tP1\t01/14/2003\tone\t \tAAA\n2\tP2\t01/14/2003\ttwo\t \tGGG\n");
  }

  /** Writes that text to db and opens it with File > Open... */
  static MenuFrame1 open(File db, String text) throws Exception {
    Files.writeString(db.toPath(), text);
    // The chooser thread must start before the menu click: the click blocks on the event thread
    // until the file dialog closes.
    Gui.chooseFile(db);
    Gui.menu("Open...");
    // Fetched again because Open may put up a new main window.
    return MenuFrame1.getMenuFrame1();
  }

  @Test
  void openShowsTheChosenDatabase() throws Exception {
    File db = new File("target/open-test.dat");
    MenuFrame1 shown = Gui.start();
    // A cancelled Open keeps the same main window and file.
    Gui.chooseFile(null);
    Gui.menu("Open...");
    assertSame(shown, MenuFrame1.getMenuFrame1());
    assertTrue(shown.isShowing());
    assertTrue(shown.getTitle().endsWith("ptdemo.dat"));

    // A file without an ID column is refused, and the earlier window keeps its demo records.
    MenuFrame1 fallback = open(new File("target/no-id-test.dat"), "Name\tSequence\none\tAAA\n");
    assertEquals("File not recognized.", Gui.error());
    assertTrue(fallback.isShowing());
    assertTrue(Gui.record(fallback).contains("Name=Glucagon\n"));

    MenuFrame1 mf = openIdFirst(db);
    assertTrue(mf.isShowing());
    // Opening shows the last record, with its fields in the file's column order.
    assertEquals("ID=2\nProject=P2\nDate=01/14/2003\nName=two\nMolecular Weight= \nPeptide Sequence=GGG\n", Gui.record(mf));
    assertEquals("PeptideBase-" + db.getAbsoluteFile(), mf.getTitle());
  }

  @Test
  void saveAndExportReadTheIdColumnWhereverItStands() throws Exception {
    File db = new File("target/id-first-test.dat");
    File out = new File("target/id-first-export.txt");
    Gui.start();
    MenuFrame1 mf = openIdFirst(db);
    RecordTest.type(mf, 3, "zwei");
    Gui.menu("Save");
    assertEquals("", Gui.error());
    // Save writes the file's absolute path to last.txt, which the next start reads.
    assertEquals(db.getAbsoluteFile(), new File(read("lib/pepbase/last.txt")));
    Gui.menu("Export...");
    JFrame setup = Gui.window("Export Setup");
    JTextField from = (JTextField)Gui.find(setup, x -> x instanceof JTextField).get(0);
    assertEquals("1", from.getText());
    // Starting at ID 2 should export only the edited record. That record holds "zwei" and "one" is
    // left out, which shows the range is read from the ID column in column 0.
    Gui.edt(() -> from.setText("2"));
    Gui.chooseFile(out);
    Gui.click(setup, "Export");
    assertTrue(read(out.getPath()).contains("Name\tzwei\n"));
    assertFalse(read(out.getPath()).contains("one"));
  }

  @Test
  void saveWritesTheOpenFileAndTheNextStartsOpenIt() throws Exception {
    MenuFrame1 mf = Gui.start();
    RecordTest.type(mf, 6, "first edit");
    Gui.menu("Save");
    assertTrue(MenuFrame1.RecordS);
    // Row 6 is Notes, the seventh demo column. The edited record is the last one, so the saved
    // file ends with its sequence and the new note.
    assertTrue(read("ptdemo.dat").startsWith("Project\tID\tDate\tName\tMolecular Weight\tPeptide Sequence\tNotes\nP101\t1\t"));
    assertTrue(read("ptdemo.dat").endsWith("\tHSQGTFTSDYSKYLDSRRAQDFVQWLMNT\tfirst edit\n"));
    String saved = "first edit";
    for (String edit : new String[] {"second edit", "third edit"}) {
      // Two rounds show that a start from a saved file loads the last save and can save again.
      mf = Gui.restart();
      assertTrue(Gui.record(mf).endsWith("Notes=" + saved + "\n"));
      RecordTest.type(mf, 6, edit);
      Gui.menu("Save");
      assertEquals("", Gui.error());
      assertEquals(new File("ptdemo.dat").getAbsoluteFile(), new File(read("lib/pepbase/last.txt")));
      saved = edit;
    }
    assertTrue(Gui.record(Gui.restart()).endsWith("Notes=third edit\n"));
  }

  @Test
  void saveAsWritesTheChosenFile() throws Exception {
    File copy = new File("target/save-as-test.dat");
    // Deleted first so the checks read only this run's output.
    copy.delete();
    MenuFrame1 mf = Gui.start();
    RecordTest.type(mf, 3, "renamed");
    Gui.chooseFile(copy);
    Gui.menu("Save As...");
    assertTrue(read(copy.getPath()).startsWith("Project\tID\t"));
    assertTrue(read(copy.getPath()).contains("\trenamed\t"));
    assertEquals("PeptideBase-" + copy.getAbsoluteFile(), mf.getTitle());
    assertTrue(MenuFrame1.RecordS);
    assertFalse(read("ptdemo.dat").contains("renamed"));
    // Stepping left and right after Save As leaves the status empty, since nothing is unsaved any
    // more.
    Gui.click(mf, "la.gif");
    Gui.click(mf, "ra.gif");
    assertEquals("", mf.statusLabel.getText());
  }

  @Test
  void failedOrCancelledSavesKeepTheChangesUnsaved() throws Exception {
    File db = new File("target/unwritable-test.dat");
    db.delete();
    Gui.start();
    MenuFrame1 mf = openIdFirst(db);
    RecordTest.type(mf, 3, "kept");
    String title = mf.getTitle();
    Gui.chooseFile(null);
    Gui.menu("Save As...");
    assertEquals(title, mf.getTitle());
    // A directory cannot be written as a file, so this Save As fails and the title and unsaved
    // state must stay.
    Gui.chooseFile(new File("target"));
    Gui.menu("Save As...");
    assertEquals("Error writing file.", Gui.error());
    assertEquals(title, mf.getTitle());
    assertFalse(MenuFrame1.RecordS);

    db.delete();
    // A directory under the open file's name makes Save fail too.
    db.mkdir();
    Gui.menu("Save");
    assertEquals("Error writing file.", Gui.error());
    assertFalse(MenuFrame1.RecordS);
    Gui.menu("Exit");
    // Yes tries to save first, and when that fails the window must not close.
    Gui.click(Gui.window("Error"), "Yes");
    assertEquals("Error writing file.", Gui.error());
    assertTrue(mf.isDisplayable());
    db.delete();
    Gui.menu("Save");
    assertTrue(MenuFrame1.RecordS);
    assertTrue(read(db.getPath()).contains("\tkept\t"));
  }

  @Test
  void exportWritesTheChosenFieldsOfTheRange() throws Exception {
    File out = new File("target/export-test.txt");
    out.delete();
    Gui.start();
    Gui.menu("Export...");
    JFrame setup = Gui.window("Export Setup");
    JTextField from = (JTextField)Gui.find(setup, x -> x instanceof JTextField).get(0);
    JTextField to = (JTextField)Gui.find(setup, x -> x instanceof JTextField).get(1);
    assertEquals("1", from.getText());
    // The range defaults to the demo's first and last IDs.
    assertEquals("9", to.getText());
    Gui.edt(() -> { from.setText("2"); to.setText("3"); });
    Gui.chooseFile(out);
    Gui.click(setup, "Export");
    String text = read(out.getPath());
    // Each exported record ends with a blank line, so IDs 2 and 3 split into two parts; split
    // drops the trailing empty string.
    assertEquals(2, text.split("\n\n").length);
    assertTrue(text.contains("Name\tMet-enkephalin\n"));
    assertTrue(text.contains("Peptide Sequence\tYGGFM\n"));
    assertTrue(text.contains("Name\tAngiotensin II\n"));
    assertTrue(text.endsWith("\n\n"));
    assertFalse(text.contains("Leu-enkephalin") || text.contains("Bradykinin") || text.contains("Date"));
  }

  @Test
  void exitAsksToSaveChangesAndCloseBoxCloses() throws Exception {
    MenuFrame1 mf = Gui.start();
    RecordTest.type(mf, 6, "before exit");
    Gui.menu("Exit");
    JFrame ask = Gui.window("Error");
    assertEquals("Do you want to save the changes?", Gui.labels(ask).trim());
    Gui.click(ask, "Yes");
    assertFalse(mf.isDisplayable());
    assertTrue(read("ptdemo.dat").contains("\tbefore exit\n"));

    MenuFrame1 saved = Gui.restart();
    // With nothing unsaved, the close box disposes the window without asking.
    Gui.edt(() -> saved.dispatchEvent(new WindowEvent(saved, WindowEvent.WINDOW_CLOSING)));
    assertFalse(saved.isDisplayable());
  }

  @Test
  void newTableSetupWritesAndOpensTheTable() throws Exception {
    Gui.start();
    Gui.menu("New Table Setup");
    SetupFrame setup = (SetupFrame)Gui.window("New Table Setup");
    Gui.edt(() -> setup.listFrom.setSelectedValue("ID", false));
    Gui.click(setup, "Add");
    Gui.edt(() -> setup.listFrom.setSelectedValue("Date", false));
    Gui.click(setup, "Add");
    Gui.edt(() -> setup.listFrom.setSelectedValue("Name", false));
    Gui.edt(() -> setup.listTo.setSelectedValue("ID", false));
    Gui.click(setup, "Add");
    Gui.edt(() -> setup.listTo.setSelectedValue("Name", false));
    Gui.edt(() -> setup.listFrom.setSelectedValue("Date", false));
    // Remove takes the entry selected in listTo (Name), not the one in listFrom, so the table
    // keeps ID and Date.
    Gui.click(setup, "Remove");
    Gui.edt(() -> setup.textField.setText("Sequence"));
    Gui.click(setup, "Add new");
    int n = 0;
    while (new File("untitled" + n + ".dat").exists()) n++;
    File table = new File("untitled" + n + ".dat");
    try {
      Gui.click(setup, "Done");
      // The new table gets one record: ID 1, today's date and a blank " " for the added column.
      assertEquals("ID\tDate\tSequence\n1\t" + new MyDate().cDate + "\t \n", read(table.getPath()));
      MenuFrame1 mf = MenuFrame1.getMenuFrame1();
      assertTrue(mf.isShowing());
      assertTrue(mf.getTitle().endsWith(table.getName()));
      assertEquals("ID=1\nDate=" + new MyDate().cDate + "\nSequence= \n", Gui.record(mf));
    } finally {
      // Deleted so later runs look for the same untitled name.
      table.delete();
    }
  }
}
