/*
 * Tests browsing, editing, adding, deleting and mass calculation on the demo records that
 * Gui.start loads. type puts a value in a Data cell and then sends an Enter key release, which
 * commits the edit and marks the data unsaved (RecordS false).
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class RecordTest {

  /** Types value into the Data cell of that row and presses Enter. */
  static void type(MenuFrame1 mf, int row, String value) throws Exception {
    // Both steps run in one event-thread task, so the Enter always follows its value.
    Gui.edt(() -> {
      mf.table.setValueAt(value, row, 1);
      mf.table.dispatchEvent(new KeyEvent(mf.table, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    });
  }

  @Test
  void browseWithTheToolbar() throws Exception {
    MenuFrame1 mf = Gui.start();
    // Toolbar buttons are found by their icon files: lae first, la previous, ra next, rae last.
    Gui.click(mf, "lae.gif");
    assertTrue(Gui.record(mf).startsWith("Project=P101\nID=1\n"));
    Gui.click(mf, "ra.gif");
    Gui.click(mf, "ra.gif");
    assertTrue(Gui.record(mf).contains("ID=3\n"));
    Gui.click(mf, "la.gif");
    assertTrue(Gui.record(mf).contains("ID=2\n"));
    Gui.edt(() -> mf.textField.setText("7"));
    // Firing the text field's action jumps to the record with that ID.
    Gui.edt(mf.textField::postActionEvent);
    assertTrue(Gui.record(mf).contains("Name=Magainin 2\n"));
    assertEquals("", mf.statusLabel.getText());
    Gui.click(mf, "rae.gif");
    assertTrue(Gui.record(mf).contains("ID=9\n"));
    // ran adds a record, so the last is then ID 10 and the status asks for Enter.
    Gui.click(mf, "ran.gif");
    Gui.click(mf, "lae.gif");
    Gui.click(mf, "rae.gif");
    assertTrue(Gui.record(mf).contains("ID=10\n"));
    assertEquals("Press Enter to confirm changes.", mf.statusLabel.getText());
  }

  @Test
  void editKeepsTheValueAndRefusesANewId() throws Exception {
    MenuFrame1 mf = Gui.start();
    type(mf, 3, "Glucagon (human)");
    assertEquals("Glucagon (human)", mf.d.cRecord.getRecord()[3]);
    assertEquals(mf.d.cRecord, mf.d.dataList.getLast());
    assertFalse(MenuFrame1.RecordS);
    // Row 1 is the ID: a new value is refused, and both the record and the table cell go back to
    // 9.
    type(mf, 1, "42");
    assertEquals("Updating ID field is not allowed.", Gui.error());
    assertEquals("9", mf.d.cRecord.getRecord()[1]);
    assertEquals("9", mf.table.getValueAt(1, 1));
  }

  @Test
  void addAppendsABlankRecordWithTheNextIdAndToday() throws Exception {
    MenuFrame1 mf = Gui.start();
    Gui.menu("Add");
    String[] r = mf.d.cRecord.getRecord();
    // Add appends a tenth record with ID 10, today's date and a blank " " name.
    assertEquals(10, mf.d.dataList.size());
    assertEquals("10", r[1]);
    assertEquals(new MyDate().cDate, r[2]);
    assertEquals(" ", r[3]);
    assertFalse(MenuFrame1.RecordS);
    assertEquals("Press Enter to confirm changes.", mf.statusLabel.getText());
  }

  @Test
  void deleteNeedsAnEditFirstAndLeavesNoEmptyEnd() throws Exception {
    MenuFrame1 mf = Gui.start();
    Gui.click(mf, "lae.gif");
    Gui.menu("Delete");
    // Delete refuses a record that has not been edited; an edit unlocks it.
    assertEquals("Record locked. Please unlock first.", Gui.error());
    assertEquals(9, mf.d.dataList.size());
    type(mf, 6, "x");
    Gui.menu("Delete");
    assertEquals(8, mf.d.dataList.size());
    assertTrue(Gui.record(mf).contains("ID=2\n"));
    Gui.click(mf, "rae.gif");
    Gui.menu("Delete");
    // At the last record the count stays 8 and a record with ID 10 and today's date is shown.
    assertEquals(8, mf.d.dataList.size());
    assertTrue(Gui.record(mf).contains("ID=10\nDate=" + new MyDate().cDate + "\n"));
  }

  @Test
  void molecularMassOfTheSequence() throws Exception {
    MenuFrame1 mf = Gui.start();
    Gui.menu("Average");
    assertEquals("Record locked. Please unlock first.", Gui.error());
    // Row 5 is the sequence. The space is dropped, so "A G" is stored as "AG" before the masses
    // are taken.
    type(mf, 5, "A G");
    Gui.menu("Average");
    assertEquals(146.1457, Double.parseDouble(mf.d.cRecord.getRecord()[4]), 1e-6);
    assertEquals("AG", mf.d.cRecord.getRecord()[5]);
    Gui.menu("Monoisotopic");
    assertEquals(146.069135, Double.parseDouble(mf.d.cRecord.getRecord()[4]), 1e-6);
    type(mf, 5, "AXG");
    Gui.menu("Average");
    // An unknown letter gives an error and leaves the weight blank " ".
    assertEquals("Error: Unrecognized nucleotide X .", Gui.error());
    assertEquals(" ", mf.d.cRecord.getRecord()[4]);
  }
}
