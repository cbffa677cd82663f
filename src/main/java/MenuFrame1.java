/*
 * Shows one record at a time from a DataL data set as an editable two-column table of field names
 * and values, with toolbar navigation, File/Edit/Search/Help menus and save-state tracking. Each
 * menu item is a CmdMenu that holds a Command, and this frame's actionPerformed runs whichever
 * command its source holds. The navigation, find and edit handlers share d.cRecord as the current
 * record and d.dataList as the list of all records, and column 1 of the table is rewritten from
 * d.cRecord after each move. Edits flow back from the table into a fresh Record through
 * UpdateRecord. The static flags RecordS (nothing unsaved) and RecordL (edit lock), together with
 * savedRecord, drive the save icon, the close and open prompts, and the "Press Enter" hint.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Serves as the ActionListener for every CmdMenu built in the constructor, while the toolbar
 * buttons and the ID box use the separate inner listeners below.
 */
public class MenuFrame1 extends JFrame implements ActionListener {
   
   /**
    * Loaded data set; its cRecord is the record shown, and every handler below reads and replaces
    * it.
    */
   DataL d;
   /**
    * One more than the ID of the record that was current when the file was loaded or last saved;
    * records with an ID at or above it show the confirm hint. Example: saving while record 12 is
    * current gives 13, so record 13 shows the hint and record 12 does not.
    */
   int savedRecord;
   /**
    * A null directory makes saves call the one-argument writeData and makes titles use fileName
    * alone.
    */
   String directory;
   String fileName;
   JTable table;
   JLabel saveLabel;
   JLabel statusLabel;
   JTextField textField;
   ImageIcon savedIcon = new ImageIcon("alreadysaved.gif");
   ImageIcon needSaveIcon = new ImageIcon("needsave.gif");
   /**
    * Static, so it is shared with any frame later built by newMenuFrame1; UpdateRecord clears it,
    * and Delete and both mass commands run only after that.
    */
   static boolean RecordL = true; //True: locked.
   /**
    * Static; checked by window close, New and Open before they discard data, and cleared by every
    * edit, add or delete.
    */
   static boolean RecordS = true; //True: no need to save.
   /**
    * Find window, built lazily by FindCommand and shown again on later Find clicks.
    */
   FindCommand.FindFrame ff;
   
   /**
    * Column positions read from DataL; -1 means that column is absent. Date, sequence and
    * molecular weight are checked for -1 before use, but indexID is used without a check once the
    * constructor has passed.
    */
   int indexID = -1;
   int indexDate = -1;
   int indexSequence = -1; //Index for Sequence.
   int indexMolWeight = -1; //Index for Molecular Weight.
   
   /**
    * Count of open Find windows; FindFrame's constructor adds one and its close handler subtracts
    * one.
    */
   static int numFindFrame = 0;
   /**
    * Only written, through setR.
    */
   static boolean registered = false;
   private static MenuFrame1 _instance = null;

   /**
    * Builds the frame only on the first call; later calls return the existing frame and ignore
    * fileName.
    */
   public static MenuFrame1 getMenuFrame1(String fileName) {
     if(_instance == null) {
 	     _instance = new MenuFrame1(fileName);
     }
     return _instance;
   }

   /**
    * Always builds a new frame and makes it the shared instance; the previous frame is not
    * disposed here.
    */
   public static MenuFrame1 newMenuFrame1(String fileName) {
     _instance = new MenuFrame1(fileName);
     return _instance;
   }
   
   public static MenuFrame1 newMenuFrame1(String directory, String fileName) {
     _instance = new MenuFrame1(directory, fileName);
     return _instance;
   }   
   
   /**
    * Uses the empty constructor when no frame exists yet, which leaves d, table and the labels
    * null. NewFCommand calls this to retitle whichever frame is currently the shared instance.
    */
   public static MenuFrame1 getMenuFrame1() {
     if(_instance == null) {
 	    _instance = new MenuFrame1();
     }
     return _instance;
   }
   
   private MenuFrame1() {
   }
   /**
    * Resolves fileName against the working directory.
    */
   private MenuFrame1(String fileName) {
      this(System.getProperty("user.dir"), fileName);
   }

   /**
    * Loads the data, falls back to the last-used file when needed, reads the column positions,
    * then builds the menus, toolbar and table. The table is built last because its model reads d.
    */
   private MenuFrame1(String directory, String sFileName) {
   
   this.directory = directory;

   // With DO_NOTHING_ON_CLOSE set below, closing only disposes the frame when nothing is unsaved;
   // otherwise the SaveErr prompt is shown and the window stays open.
   addWindowListener(new WindowAdapter() {
   
      public void windowClosing(WindowEvent e){
         if(RecordS){
            dispose();
         }else{
            new SaveErr("Do you want to save the changes?").show();
         }
      }
   });
   setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

   try {
      // Uses a bare File when directory is null or equals the working directory, and otherwise
      // joins the two.
      d = new DataL((directory == null || directory == System.getProperty("user.dir")) ? new File(sFileName) : new File(directory, sFileName));
   } catch (IOException excpIO) {
      // On failure d stays null, and the fallback below takes over.
      new LockErr("Error opening file.");
   }
   // A file that can't be read, or has no ID column, gives way to the file a start opens: the
   // last-used file or the demo.
   if(d == null || d.getIndexID() < 0) {
      // Clearing directory makes later saves and titles treat fileName as a path on its own.
      this.directory = directory = null;
      sFileName = Primer.get_last();
      try {
         d = new DataL(sFileName);
      } catch (IOException excpIO) {
      }
   }
   indexID = d.getIndexID();
   indexDate = d.getIndexDate();
   indexSequence = d.getIndexSequence();   
   indexMolWeight = d.getIndexMolWeight();  
   
   // Parses the current record's ID text, so a non-numeric ID throws NumberFormatException.
   // Example: ID "7" gives savedRecord 8.
   savedRecord = new Integer(d.cRecord.getRecord()[indexID]).intValue() + 1;
   fileName = sFileName;
   
    JMenuBar bar = new JMenuBar();
    
   //Menu File:
   JMenu fileMenu = new JMenu("File");
  
   // Each item gets its Command and this frame as listener; actionPerformed near the end of the
   // class runs the command when the item is chosen.
   CmdMenu newItem = new CmdMenu("New", this);
   newItem.setCommand(new NewFCommand());
   newItem.addActionListener(this);
   fileMenu.add(newItem); 
   
   CmdMenu openItem = new CmdMenu("Open...", this);
   openItem.setCommand(new OpenCommand(this));
   openItem.addActionListener(this);
   fileMenu.add(openItem); 

   CmdMenu saveItem = new CmdMenu("Save", this);
   saveItem.setCommand(new SaveCommand());
   saveItem.addActionListener(this);
   fileMenu.add(saveItem);
   
   CmdMenu saveAsItem = new CmdMenu("Save As...", this);
   saveAsItem.setCommand(new SaveAsCommand(this));
   saveAsItem.addActionListener(this);
   fileMenu.add(saveAsItem);
   
   fileMenu.add(new JSeparator());
   
   CmdMenu printItem = new CmdMenu("Print...", this);
   printItem.setCommand(new PrintCommand(this));
   printItem.addActionListener(this);
   fileMenu.add(printItem);
   
   CmdMenu exportItem = new CmdMenu("Export...", this);
   exportItem.setCommand(new ExportCommand(this));
   exportItem.addActionListener(this);
   fileMenu.add(exportItem);   
  
   fileMenu.add(new JSeparator());
   
   CmdMenu exitItem = new CmdMenu("Exit", this);
   exitItem.setCommand(new ExitCommand());
   exitItem.addActionListener(this);
   fileMenu.add(exitItem);   

   bar.add(fileMenu);
  
   //Menu Edit:
   JMenu editMenu = new JMenu("Edit");
   
   CmdMenu addItem = new CmdMenu("Add", this);
   addItem.setCommand(new AddCommand());
   addItem.addActionListener(this);
   editMenu.add(addItem);   
      
   CmdMenu deleteItem = new CmdMenu("Delete", this);
   deleteItem.setCommand(new DeleteCommand());
   deleteItem.addActionListener(this);
   editMenu.add(deleteItem);
   
   // Submenu with the two mass calculations, which differ only in their mass tables and water
   // mass.
   JMenu menuMolMass = new JMenu("Molecular Mass");   
   CmdMenu averageItem = new CmdMenu("Average", this);
   CmdMenu monoisotopicItem = new CmdMenu("Monoisotopic", this);   

   menuMolMass.add(averageItem);
   menuMolMass.add(monoisotopicItem);
   averageItem.setCommand(new AverageMassCommand());
   averageItem.addActionListener(this);
   monoisotopicItem.setCommand(new MonoisotopicMassCommand());
   monoisotopicItem.addActionListener(this);
   
   editMenu.add(menuMolMass);
   
   editMenu.add(new JSeparator());
   
   CmdMenu setupItem = new CmdMenu("New Table Setup", this);
   setupItem.setCommand(new SetupCommand(this));
   setupItem.addActionListener(this);
   editMenu.add(setupItem); 
      
   bar.add(editMenu);
   
   //Menu Search:
   JMenu searchMenu = new JMenu("Search");
   CmdMenu findItem = new CmdMenu("Find...", this);
   // FindCommand is a static nested class, so this frame is passed both as its owner and as its
   // JFrame.
   findItem.setCommand(new FindCommand(this, this));
   findItem.addActionListener(this);
   searchMenu.add(findItem);   
   
   CmdMenu searchItem = new CmdMenu("Search...", this);
   searchItem.setCommand(new SeqSearchCommand(this));
   searchItem.addActionListener(this);   
   searchMenu.add(searchItem);
   
   CmdMenu designItem = new CmdMenu("Primer Design...", this);
   designItem.setCommand(new DesignCommand(this));
   designItem.addActionListener(this);
   searchMenu.add(designItem);
   
   bar.add(searchMenu);	   
   
   //Menu Help:
   JMenu helpMenu = new JMenu("Help");
   CmdMenu helpItem = new CmdMenu("Help", this);
   helpMenu.add(helpItem);
   helpItem.setCommand(new HelpCommand(this));
   helpItem.addActionListener(this);
   bar.add(helpMenu); 

   CmdMenu aboutItem = new CmdMenu("About", this);
   helpMenu.add(aboutItem);
   aboutItem.setCommand(new AboutCommand(this));
   aboutItem.addActionListener(this);
   
   bar.add(helpMenu);   
   
    setJMenuBar(bar);
   
    JPanel contentPane = (JPanel)this.getContentPane();
    contentPane.setLayout(new BorderLayout());

    setSize(new Dimension(600, 430));
    setTitle("PeptideBase-" + ((directory == null || directory == System.getProperty("user.dir")) ? new File(fileName) : new File(directory, fileName)));
    
    Image im = Toolkit.getDefaultToolkit().getImage("icon.gif");
    setIconImage(im);
 
    ImageIcon ra = new ImageIcon("ra.gif");
    ImageIcon la = new ImageIcon("la.gif");
    ImageIcon rae = new ImageIcon("rae.gif");
    ImageIcon lae = new ImageIcon("lae.gif");
    ImageIcon ran = new ImageIcon("ran.gif");

    // Toolbar order is first, previous, ID box, next, last, new.
    JToolBar toolbar = new JToolBar();
    JButton previousButton = new JButton(la);
    previousButton.addActionListener(new Pre());
    JButton nextButton = new JButton(ra);
    nextButton.addActionListener(new Next());
    // Typing an ID here and pressing Enter runs Goto.
    textField = new JTextField(4);
    textField.addActionListener(new Goto());
    JButton firstButton = new JButton(lae);
    firstButton.addActionListener(new First());
    JButton lastButton = new JButton(rae);
    lastButton.addActionListener(new Last());
    JButton newButton = new JButton(ran);
    newButton.addActionListener(new New());
   
    saveLabel = new JLabel(savedIcon); //Save icon.
    statusLabel = new JLabel(); 
   
    toolbar.add(firstButton);
    toolbar.add(previousButton);
    toolbar.add(textField);
    toolbar.add(nextButton);
    toolbar.add(lastButton);
    toolbar.add(newButton);
  
    JPanel panel1 = new JPanel();
    panel1.setLayout(new BorderLayout());
    panel1.add(toolbar, BorderLayout.WEST);

    JPanel panel2 = new JPanel();
    panel2.add(statusLabel); 
    panel2.add(saveLabel);

    panel1.add(panel2, BorderLayout.EAST);

    contentPane.add(panel1, BorderLayout.SOUTH); //Put panel1 at bottom.
   
    // The model copies d.cRecord once; later record changes reach it only through
    // table.setValueAt.
    table = new JTable(new MyTableModel(this));
    // Every key release in the table commits the table contents to the record through
    // UpdateRecord.
    table.addKeyListener(new EnterData());
    JScrollPane scrollPane = new JScrollPane(table); 
    table.setPreferredScrollableViewportSize(new Dimension(600, 380));

    TableColumn column = null;
    // Sets widths for the two columns: 150 for names and 450 for data.
    for (int i = 0; i < 2; i++) {
    column = table.getColumnModel().getColumn(i);
    if (i == 1) {
         column.setPreferredWidth(450);
      } else {
         column.setPreferredWidth(150);
      }
    }
    
    contentPane.add(scrollPane, BorderLayout.CENTER); //Put the table's scroll pane at center.
 }

 /**
  * One row per data column: column 0 holds the field name and column 1 holds the current record's
  * value. Navigation handlers overwrite column 1 row by row.
  */
 static class MyTableModel extends AbstractTableModel {
  
   Object[][] data;
   String[] columnNames;
   
   private final MenuFrame1 menuFrame1;

   public MyTableModel(MenuFrame1 menuFrame1) {
   this.menuFrame1 = menuFrame1;
   // Rows are sized by getColNumber and filled for each entry of colName.
   data = new Object[menuFrame1.d.getColNumber()][2]; //Number of rows, columns.
   columnNames = new String[]{"Name", "Data"}; //2 columns.   
   Record cRecord;
   cRecord = new Record();
   cRecord = menuFrame1.d.cRecord;
   String[] colName = menuFrame1.d.colName;
   for(int i = 0; i < colName.length; i++){
      data[i][0] = colName[i];
      data[i][1] = cRecord.getRecord()[i];
   }
 }

   public String getColumnName(int col){
      return columnNames[col].toString();
   }

   public int getRowCount(){ 
      return data.length; 
   }

    public int getColumnCount(){ 
      // Width of the first row, which is 2 for every row built above.
      return data[0].length; 
   }

   public Object getValueAt(int row, int col) { 
      return data[row][col];
   }
   
   /**
    * Trims the value; a blank or whitespace-only value is stored as a single space, the same
    * placeholder used for empty fields elsewhere. Example: "  AG " is stored as "AG".
    */
   public void setValueAt(Object value, int row, int col){ 
   if(data[row] == null || columnNames[col] == null){
      return;
   }
   if(value.toString().trim().length() > 0)
     data[row][col] = value.toString().trim();
   else 
     data[row][col] = " ";  
   fireTableCellUpdated(row, col);
   }  


   /**
    * Only the Data column can be edited; names stay fixed.
    */
   public boolean isCellEditable(int row, int col){
      if(col < 1){
         return false;
      }else return true;
   }

 }

 /**
  * Overwrites lib/pepbase/last.txt with the full path of the file just saved. Errors are only
  * printed, so a save still counts as done when this write fails.
  */
 public void save_lastsaved(File file){
   try{
   FileWriter out0 = new FileWriter(new File("lib/pepbase/last.txt"));
   BufferedWriter bw0 = new BufferedWriter(out0);
   bw0.write(file.toString());
   bw0.close();
   out0.close();
   } catch (Exception re) {
     re.printStackTrace();
   }
  }
 
 /**
  * Steps back one record; on the first record it keeps showing that record and only refreshes the
  * hint.
  */
 public class Pre implements ActionListener {
      public void actionPerformed (ActionEvent e) {
      LinkedList<Record> dataList1 = new LinkedList<Record>();
      dataList1 = d.dataList;
      int index = dataList1.indexOf(d.cRecord);
      
	   if(index > 0){
         d.cRecord = (Record)dataList1.get(index-1);
         for(int i = 0; i < d.cRecord.getRecordL(); i++){
               table.setValueAt(d.cRecord.getRecord()[i], i, 1);
         }  
         
      }

      // The hint marks records at or above savedRecord, that is, records added since the last load
      // or save.
      if(new Integer(d.cRecord.getRecord()[indexID]).intValue() < savedRecord){
         statusLabel.setText("");
      }else{
         statusLabel.setText("Press Enter to confirm changes.");
      }
      
  }
  
}

 /**
  * Steps forward one record; on the last record it keeps showing that record.
  */
 public class Next implements ActionListener {
      public void actionPerformed (ActionEvent e) {
      LinkedList<Record> dataList1 = new LinkedList<Record>();
      dataList1 = d.dataList;
      int index = dataList1.indexOf(d.cRecord);
      
	   if(index < dataList1.size()-1){
         d.cRecord = (Record)dataList1.get(index+1);
         for(int i = 0; i < d.cRecord.getRecordL(); i++){
               table.setValueAt(d.cRecord.getRecord()[i], i, 1);
         } 
         
      }
      
      if(new Integer(d.cRecord.getRecord()[indexID]).intValue() < savedRecord){
         statusLabel.setText("");
      }else{
         statusLabel.setText("Press Enter to confirm changes.");
      }
       
  }
}

 /**
  * Appends a blank record whose ID is one above the ID of the last record in the list, not of the
  * shown one, and fills the date when the data set has a Date column. Example: last ID 12 gives
  * new ID 13.
  */
 public class New implements ActionListener {
      public void actionPerformed (ActionEvent e) {
      
      Record cRecord = (Record)d.dataList.getLast();
      // The field count comes from the shown record, so all records are assumed to have the same
      // width.
      String[] cs = new String[d.cRecord.getRecordL()];
      for(int i = 0; i < d.cRecord.getRecordL(); i++){
        if(i == indexID){ //If Column "ID", num +1.
           cs[i] = new Integer(new Integer(cRecord.getRecord()[i]).intValue()+1).toString();
        }else{
           cs[i] = " ";
        }
        MyDate date = new MyDate();
        if(indexDate > -1) {//If Column "Date", current date is filled in.
           // Set after cs[i] is blanked, so the date survives the pass where i equals indexDate.
           cs[indexDate] = date.cDate;
        }         
        table.setValueAt(cs[i], i, 1);
      }
      // The Record is built after the loop, so the table and the stored record get the same
      // values.
      d.cRecord = new Record(cs);
       
      d.dataList.add(d.cRecord);
   
      statusLabel.setText("Press Enter to confirm changes.");
      saveLabel.setIcon(needSaveIcon); //Needs save icon.
      RecordS = false; //Needs to save.
  }
}

 /**
  * Jumps to list position 0; an empty list throws here.
  */
 public class First implements ActionListener {
      public void actionPerformed (ActionEvent e) {
      LinkedList<Record> dataList1 = new LinkedList<Record>();
      dataList1 = d.dataList;
      int index = 0;
      d.cRecord = (Record)dataList1.get(index);
      for(int i = 0; i < d.cRecord.getRecordL(); i++){
               table.setValueAt(d.cRecord.getRecord()[i], i, 1);
      } 
      
      if(new Integer(d.cRecord.getRecord()[indexID]).intValue() < savedRecord){
         statusLabel.setText("");
      }else{
         statusLabel.setText("Press Enter to confirm changes.");
      }
      
  }
}

 /**
  * Jumps to the last position in the list.
  */
 public class Last implements ActionListener {
      public void actionPerformed (ActionEvent e) {
      LinkedList<Record> dataList1 = new LinkedList<Record>();
      dataList1 = d.dataList;
      int index = dataList1.size()-1;
      d.cRecord = (Record)dataList1.get(index);
      for(int i = 0; i < d.cRecord.getRecordL(); i++){
               table.setValueAt(d.cRecord.getRecord()[i], i, 1);
      } 
      
      if(new Integer(d.cRecord.getRecord()[indexID]).intValue() < savedRecord){
         statusLabel.setText("");
      }else{
         statusLabel.setText("Press Enter to confirm changes.");
      }
           
  }
}

 /**
  * Scans the list for the first record whose ID is at least the typed number and shows it. With no
  * such record it ends on the last record. Example: with IDs 1, 2 and 5, typing 3 shows 5 and
  * typing 9 also shows 5. Non-numeric text throws NumberFormatException.
  */
 public class Goto implements ActionListener {
      public void actionPerformed (ActionEvent e) {
      String sID = textField.getText();
      int ID = new Integer(sID).intValue();
      int i = 0;
      while(i < d.dataList.size()){   
         d.cRecord = (Record)d.dataList.get(i);   
         if(new Integer(d.cRecord.getRecord()[indexID]).intValue() >= ID){
         // Setting i to the size ends the loop while leaving d.cRecord on the match.
         i=d.dataList.size();
         }else{
         i++;
         }
      }

      for(int j = 0; j < d.cRecord.getRecordL(); j++){
            table.setValueAt(d.cRecord.getRecord()[j], j, 1);
      }  

      if(new Integer(d.cRecord.getRecord()[indexID]).intValue() < savedRecord){
         statusLabel.setText("");
      }else{
         statusLabel.setText("Press Enter to confirm changes.");
      }      
      
  }
}

 /**
  * With unsaved changes it only prompts. Otherwise it clears the data set and starts over with one
  * record (ID 1, today's date if there is a Date column) under a random name "newpepb" plus 0 to
  * 999999, keeping the column layout.
  */
 public class NewFCommand implements Command {


   public void execute(){
   if(!RecordS){
      new SaveErrNoExit("Do you want to save the changes?").show();
   }else{
   
      int a = (int)(Math.random()*1000000);
      fileName = "newpepb"+a;
      // Field count is taken from the current record before the clear.
      int num = d.cRecord.getRecordL();
      d.clearAll();

      MyDate date = new MyDate();
            
      String[] cs = new String[num];
      for(int i = 0; i < num; i++){
         cs[i] = " ";
         // ID and date are set before each row is written, so their rows show the filled values
         // and not the blank.
         cs[indexID] = "1"; //Resets ID to 1.
         if(indexDate > -1) {//If Column includes "Date", time is automatically filled in.
            cs[indexDate] = date.cDate;
         }
         
         table.setValueAt(cs[i], i, 1);
      }
      d.cRecord = new Record(cs);
      d.dataList.add(d.cRecord);

      statusLabel.setText("Press Enter to confirm changes.");
      saveLabel.setIcon(needSaveIcon); //Needs save icon.
      RecordS = false; //Not saved.

      // Retitles the shared instance, which is this frame when it was built through the factory
      // methods.
      getMenuFrame1().setTitle("PeptideBase-" + ((directory == null || directory == System.getProperty("user.dir")) ? new File(fileName) : new File(directory, fileName)));
   }
   
   }

}

 /**
  * With unsaved changes it only prompts; otherwise it asks for a file and hands it to setFile. A
  * cancelled dialog leaves everything as it was.
  */
 public class OpenCommand implements Command {
      JFrame frame;
      public OpenCommand(JFrame f){
         frame = f;
      }

      public void execute(){
   if(!RecordS){
      new SaveErrNoExit("Do you want to save the changes?").show();

   }else{ 
   
   FileDialog f = new FileDialog(frame, "Open file", FileDialog.LOAD);
   f.setDirectory(directory);
   f.show();
   if(f.getFile() == null) return; //Cancelled: the open file stays.
   directory = f.getDirectory();
   fileName = f.getFile();
   // setFile disposes this frame and passes the chosen file to a new Primer.
   setFile(directory, fileName);
   frame.setTitle("PeptideBase-" + ((directory == null || directory == System.getProperty("user.dir")) ? new File(fileName) : new File(directory, fileName)));
   }
   
  }
}

 /**
  * Opens an ExportSetup window; pack after show sizes it to its contents.
  */
 public class ExportCommand implements Command {
      JFrame frame;
      public ExportCommand(JFrame f){
         frame = f;
    }
    
   public void execute(){
      ExportSetup es = new ExportSetup();
      es.show();
      es.pack();     
      
   }
   
}

 /**
  * Uses the one- or two-argument writeData depending on whether a directory is set. Only after a
  * successful write does it mark the data saved, move savedRecord and record the path in last.txt.
  */
 public class SaveCommand implements Command {
   public void execute(){
   
   try {
      if(directory == null) d.writeData(fileName);
      else d.writeData(directory, fileName);
   } catch (IOException excpIO) {
      new LockErr("Error writing file.");
      return; //Not written: the changes stay unsaved.
   }
   
   saveLabel.setIcon(savedIcon); //Already saved.
   RecordS = true;
   statusLabel.setText("");   
   
   // Example: saving while record 20 is current gives 21, so the confirm hint disappears for
   // records up to 20.
   savedRecord = new Integer(d.cRecord.getRecord()[indexID]).intValue()+1; //Reset savedRecord.
   save_lastsaved(directory == null ? new File(fileName) : new File(directory, fileName));
   
  }
}

 /**
  * Writes to the chosen location first and adopts it as the current directory and fileName only
  * when that write succeeds.
  */
 public class SaveAsCommand implements Command {
      JFrame frame;
      public SaveAsCommand(JFrame f){
         frame = f;
      }
      
   public void execute(){
   
   FileDialog f = new FileDialog(frame, "Save file", FileDialog.SAVE);
   f.setDirectory(directory);
   f.show();
   if(f.getFile() == null) return; //Cancelled: nothing is written.
      try {
      d.writeData(f.getDirectory(), f.getFile());
   } catch (IOException excpIO) {
      new LockErr("Error writing file.");
      return; //Not written: the file name and the unsaved changes stay.
   }
   directory = f.getDirectory();
   fileName = f.getFile();
 
   saveLabel.setIcon(savedIcon); //Already saved.
   RecordS = true;
   statusLabel.setText("");   
   
   savedRecord = new Integer(d.cRecord.getRecord()[indexID]).intValue()+1; //Reset savedRecord.
   save_lastsaved(directory == null ? new File(fileName) : new File(directory, fileName));
   frame.setTitle("PeptideBase-" + (directory == null ? new File(fileName) : new File(directory, fileName)));
   
  }
}

 /**
  * Opens a small window for typing a record ID or ID range to print. The window is built on the
  * first run and shown again on later runs.
  */
 public class PrintCommand implements Command {
 
      JFrame frame;
   /**
    * Built when the command is constructed, inside MenuFrame1's constructor, so jt starts with the
    * ID of the record that was current at that moment.
    */
   final JFrame frame2 = new JFrame();
 
   final JTextField jt = new JTextField(""+d.cRecord.getRecord()[indexID], 8);
   int first = 0;
   
   public PrintCommand(JFrame f){
         frame = f;
   }
   

   
   public void execute(){
   // Components are added only on the first run, so repeated runs don't stack a second label,
   // field and button.
   if(first == 0){
   
   JPanel contentPane = (JPanel) frame2.getContentPane();
   contentPane.setLayout(new FlowLayout());
   contentPane.add(new JLabel("Print record(s) (e.g. ID 5 or 5-10): "));
   contentPane.add(jt);
   
   JButton button = new JButton("Print");
   contentPane.add(button);
   
    button.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
       // dispose keeps the window's components, so the next execute shows the same field and
       // button again.
       print(jt.getText());
       frame2.dispose();
    }
   });
   
   }
  first++; 
  frame2.setLocation(300, 300);
  frame2.show();
  frame2.pack();
   
}

 /**
  * Builds the text for each matching record as "name TAB value" lines followed by a blank line,
  * and passes it to Print.
  */
 public void print(String input) {
   String printout = "";
   String[] content;
   
   // Input is either one ID ("5") or an inclusive range ("5-10"). It is matched against the ID field
   // of each record, and non-numeric text throws NumberFormatException.
   if(input.indexOf("-") == -1){
    int IDFrom = new Integer(input).intValue();
    content = null;
    for(int i = 0; i < d.dataList.size(); i++){
      content = ((Record)d.dataList.get(i)).getRecord();
      if(IDFrom == new Integer(content[indexID]).intValue()){ //Column ID.
         for(int j = 0; j < content.length; j++){
            printout = printout+d.colName[j]+"\t"+content[j]+"\n";
         }
         printout = printout + "\n";
      }        
    }   
   }else {
      // Splits on '-'. Example: "5-10" gives 5 and 10, and a record with ID 7 is printed. "10-5"
      // matches nothing, and input with no second number throws NoSuchElementException.
      StringTokenizer st = new StringTokenizer(input, "-");
      int IDFrom = new Integer(st.nextToken()).intValue();
      int IDTo = new Integer(st.nextToken()).intValue();
      content = null;
      for(int i = 0; i < d.dataList.size(); i++){
        content = ((Record)d.dataList.get(i)).getRecord();
        if(new Integer(content[indexID]).intValue() >= IDFrom
         && new Integer(content[indexID]).intValue() <= IDTo){ //Column ID.
         
            for(int j = 0; j < content.length; j++){
               printout = printout+d.colName[j]+"\t"+content[j]+"\n";
            }
            printout = printout + "\n";
         }        
      }    
   }
   // Nothing is sent to Print when no record matched.
   if (printout.trim().length() > 0) {
         new Print(printout);
      }   
   }
}

 /**
  * Creates the same record as the toolbar New handler: last ID plus one, blank fields and today's
  * date.
  */
 public class AddCommand implements Command {

   public void execute(){
   
      Record cRecord = (Record)d.dataList.getLast();
      String[] cs = new String[d.cRecord.getRecordL()];
      for(int i = 0; i < d.cRecord.getRecordL(); i++){
        if(i == indexID){ //If Column "ID", num +1.
           cs[i] = new Integer(new Integer(cRecord.getRecord()[i]).intValue()+1).toString();
        }else{
           cs[i] = " ";
        }
        
        MyDate date = new MyDate();
        if(indexDate > -1) {//If Column "Date", current date is filled in.
           cs[indexDate] = date.cDate;
        }
        
        table.setValueAt(cs[i], i, 1);
      }
      d.cRecord = new Record(cs);
          
      d.dataList.add(d.cRecord);

      saveLabel.setIcon(needSaveIcon); //Needs save icon.
      RecordS = false; //Needs to save.
      
      statusLabel.setText("Press Enter to confirm changes.");
  }
}

 /**
  * Refused while RecordL is set. Otherwise it removes the shown record and shows the one that
  * moved into its position. When the last record was removed, or the list became empty, it appends
  * a fresh record, so a delete never leaves the list empty.
  */
 public class DeleteCommand implements Command {

   public void execute(){

   if(RecordL){
      new LockErr("Record locked. Please unlock first.").show();
   }else{

      LinkedList<Record> dataList1 = new LinkedList<Record>();
      dataList1 = d.dataList;
      int index = dataList1.indexOf(d.cRecord);     
      Record cRecord;
      
      // Example: with IDs 3, 4 and 5, deleting 5 leaves index 2 equal to the new size 2, so a
      // fresh record with ID 6 is appended.
      cRecord = (Record)d.dataList.getLast(); //Use for the case deleting the last record.
      
      d.dataList.remove(d.cRecord);
   
      if(index < d.dataList.size() && d.dataList.size()>0){
         // dataList1 is the same list object as d.dataList, so after the removal, index names the
         // record that followed the deleted one.
         d.cRecord = (Record)dataList1.get(index);//If there's next record, show it at the same position.
         for(int i = 0; i < d.cRecord.getRecordL(); i++){
               table.setValueAt(d.cRecord.getRecord()[i], i, 1);
         } 
         
      }
      
      if(index == d.dataList.size() || d.dataList.size()==0){
         String[] cs = new String[d.cRecord.getRecordL()];
         for(int i = 0; i < d.cRecord.getRecordL(); i++){
           if(i == indexID){ //If Column "ID", num +1.
              cs[i] = new Integer(new Integer(cRecord.getRecord()[i]).intValue()+1).toString();
           }else{
              cs[i] = " ";
           }
           MyDate date = new MyDate();
           if(indexDate > -1) {//If Column "Date", time is automatically filled in.
              cs[indexDate] = date.cDate;
           }
           table.setValueAt(cs[i], i, 1);
         }
         d.cRecord = new Record(cs);
          
         d.dataList.add(d.cRecord);
      }
      
      if(new Integer(d.cRecord.getRecord()[indexID]).intValue() < savedRecord){
         statusLabel.setText("");
      }else{
         statusLabel.setText("Press Enter to confirm changes.");
      } 

      saveLabel.setIcon(needSaveIcon); //Needs save icon.
      RecordS = false; //Needs to save.

   }
   
}
}

 /**
  * Fills the molecular weight field from the sequence field using average masses, then commits the
  * table to the record.
  */
 public class AverageMassCommand implements Command {

   public void execute(){

   if(RecordL){
      new LockErr("Record locked. Please unlock first.").show();
   }else{

    // Runs only when the table has Sequence and Molecular Weight columns. The sequence is read from
    // the table, and UpdateRecord then copies the table back into the record.
    if(indexSequence > -1){  
    String mm=MM(table.getValueAt(indexSequence,1).toString()); //Calculate and input molecular weight.
    if(indexMolWeight > -1){
        table.setValueAt(mm, indexMolWeight, 1); //Column "molecular weight".
    }
   }
    
    // Also marks the data unsaved, and runs even when the data set has no Sequence column.
    UpdateRecord();
     
   }

}

    /**
     * Upper-cases the sequence and adds the table mass of each character, skipping plain spaces.
     * Water is added once at the end. Any character not in the table makes the result " " and
     * shows an error listing those characters. Example: "ag" gives 71.0788 + 57.0519 + 18.0150 =
     * 146.1457, before Double's formatting.
     */
    public String MM(String input) {
      
      boolean bad = false;
      String out = new String();
      
      Hashtable<String, Double> mmTable = new Hashtable<String, Double>();
      
      mmTable.put("A", new Double(71.0788));
      mmTable.put("R", new Double(156.1875));
      mmTable.put("N", new Double(114.1038));
      mmTable.put("D", new Double(115.0886));
      mmTable.put("C", new Double(103.1388));
      mmTable.put("E", new Double(129.1155));
      mmTable.put("Q", new Double(128.1307));
      mmTable.put("G", new Double(57.0519));
      mmTable.put("H", new Double(137.1411));
      mmTable.put("I", new Double(113.1594));
      mmTable.put("L", new Double(113.1594));
      mmTable.put("K", new Double(128.1741));
      mmTable.put("M", new Double(131.1926));
      mmTable.put("F", new Double(147.1766));
      mmTable.put("P", new Double(97.1167));
      mmTable.put("S", new Double(87.0782));
      mmTable.put("T", new Double(101.1051));
      mmTable.put("W", new Double(186.2132));
      mmTable.put("Y", new Double(163.1760));
      mmTable.put("V", new Double(99.1326));

      input.trim();
    
    String seq = input.toUpperCase();
       
    char[] seqC = new char[seq.length()];
    seqC = seq.toCharArray();
      double molMass = 0;
    char[] charSeg = new char[1];
    // Only the space character is skipped, so a tab or other whitespace counts as unrecognized.
    for(int i = 0; i < seq.length(); i++){
         charSeg[0] = seqC[i];
         if(!new String(charSeg).equals(" ")){ //Char not blank.
             Double value = new Double(0.0);
             if(mmTable.containsKey(new String(charSeg))){
                value = new Double(mmTable.get(new String(charSeg)).toString());
                molMass = molMass + value.doubleValue();
             }else{
                   bad = true;
                   out = out + " " + new String(charSeg);
            } 
            
         }
      }
      
      // A single unknown character discards the whole sum.
      if(bad){
         new LockErr("Error: Unrecognized nucleotide"+out+" .").show();
         return " ";
      }
      
      molMass = molMass+18.0150;
      return new Double(molMass).toString();
            
   }

}

 /**
  * Same flow as AverageMassCommand but with monoisotopic masses.
  */
 public class MonoisotopicMassCommand implements Command {

   public void execute(){

   if(RecordL){
      new LockErr("Record locked. Please unlock first.").show();
   }else{

      if(indexSequence > -1){    
      String mm=MM(table.getValueAt(indexSequence,1).toString()); //Calculate and input molecular weight.
      if(indexMolWeight > -1){
          table.setValueAt(mm, indexMolWeight, 1); //Column "molecular weight".
      }
      }   
    
    UpdateRecord();
      
   }
    
}

    /**
     * Same summing and error rules as the average-mass MM, with a monoisotopic table and water
     * mass.
     */
    public String MM(String input) {
      
      boolean bad = false;
      String out = new String();
      
      Hashtable<String, Double> mmTable = new Hashtable<String, Double>();
      
      mmTable.put("A", new Double(71.03711));
      mmTable.put("R", new Double(156.10111));
      mmTable.put("N", new Double(114.04293));
      mmTable.put("D", new Double(115.02694));
      mmTable.put("C", new Double(103.00919));
      mmTable.put("E", new Double(129.04259));
      mmTable.put("Q", new Double(128.05858));
      mmTable.put("G", new Double(57.02146));
      mmTable.put("H", new Double(137.05891));
      mmTable.put("I", new Double(113.08406));
      mmTable.put("L", new Double(113.08406));
      mmTable.put("K", new Double(128.09496));
      mmTable.put("M", new Double(131.04049));
      mmTable.put("F", new Double(147.06841));
      mmTable.put("P", new Double(97.05276));
      mmTable.put("S", new Double(87.03203));
      mmTable.put("T", new Double(101.04768));
      mmTable.put("W", new Double(186.07931));
      mmTable.put("Y", new Double(163.06333));
      mmTable.put("V", new Double(99.06841));

      input.trim();
    
    String seq = input.toUpperCase();

    char[] seqC = new char[seq.length()];
    seqC = seq.toCharArray();
      double molMass = 0;
    char[] charSeg = new char[1];
    for(int i = 0; i < seq.length(); i++){
         charSeg[0] = seqC[i];
         if(!new String(charSeg).equals(" ")){ //Char not blank.
             Double value = new Double(0.0);
             if(mmTable.containsKey(new String(charSeg))){
                value = new Double(mmTable.get(new String(charSeg)).toString());
                molMass = molMass + value.doubleValue();
             }else{
                   bad = true;
                   out = out + " " + new String(charSeg);
            } 
            
         }
      }
      
      if(bad){
         new LockErr("Error: Unrecognized nucleotide"+out+" .").show();
         return " ";
      }
      
      // Monoisotopic water, once per sequence. Example: "AG" gives 71.03711 + 57.02146 + 18.010565 =
      // 146.069135.
      molMass = molMass+18.010565;
      
      return new Double(molMass).toString();
            
   }

}

 /**
  * Static nested, so it reaches its frame only through menuFrame1, and it keeps at most one
  * FindFrame per frame in menuFrame1.ff.
  */
 public static class FindCommand implements Command {
      JFrame frame;
 
      JTextField textField;
      JButton bn;
      
      final MenuFrame1 menuFrame1;
      
   public FindCommand(MenuFrame1 menuFrame1, JFrame f){
         this.menuFrame1 = menuFrame1;
         frame = f;
      }

   public void execute() { 
   // A new FindFrame is built when none is open or this frame has none yet; otherwise the existing
   // one is shown again.
   if(numFindFrame < 1 || menuFrame1.ff == null) {
      menuFrame1.ff = new FindFrame(this); //Instance of FindFrame.
   }
    menuFrame1.ff.show();
   }

       /**
        * Small Find window. Its button searches forward from the shown record, then wraps to
        * search from the first record, and shows the match through resetTable.
        */
       public static class FindFrame extends JFrame {
	   final FindCommand command;

	   public FindFrame (FindCommand command) {
	       this.command = command;
	       // Counted here and uncounted in the close handler below.
	       numFindFrame++;

             Toolkit kit = Toolkit.getDefaultToolkit();
             Dimension screenSize = kit.getScreenSize();
             int screenHeight = screenSize.height;
             int screenWidth = screenSize.width;

             setSize(200, 50); 
             // Places the window two thirds across and 30 pixels above the vertical middle.
             // Example: on a 1200x900 screen it goes to x 800, y 420.
             setLocation(screenWidth-screenWidth/3, screenHeight-(screenHeight/2+30));
             setIconImage(kit.getImage("icon.gif")); 
             setTitle("Find");
      
             // Stored on the command so the button listener reads this text box.
             command.textField = new JTextField(5);
             command.bn = new JButton("Find");
             command.bn.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
         String key = command.textField.getText();
         // Both find methods move d.cRecord while scanning, so the shown record is saved to
         // restore on no match.
         Record shown = command.menuFrame1.d.cRecord;
         if(command.menuFrame1.findNext(key)){ //Search the records after the current one.
         command.menuFrame1.resetTable(); //To continuously search keys, need to reset.
         }else if(command.menuFrame1.findFromFirst(key)){ //Check from the first record.
         command.menuFrame1.resetTable(); //To continuously search keys, need to reset.
         }else{
         command.menuFrame1.d.cRecord = shown; //No match: the record shown stays current.
         new LockErr("End of database reached, no match found.").show();
         }
      }
    });



            JPanel contentPane = (JPanel) getContentPane();
            contentPane.setLayout(new BorderLayout());
            contentPane.add(command.textField, BorderLayout.CENTER);
            contentPane.add(command.bn, BorderLayout.EAST);

            addWindowListener(new WindowAdapter() {
		    public void windowClosing (WindowEvent e) {
			numFindFrame--;
			dispose();
		    }
		});
	}
    }
 }
       
     /**
      * Runs the Command of whichever CmdMenu fired; any source that is not a CommandHolder throws
      * ClassCastException.
      */
     public void actionPerformed (ActionEvent e) {
	  ((CommandHolder)e.getSource()).getCommand().execute();
    }

   /**
    * Only keyReleased acts: each key released while the table has focus copies the table into the
    * record.
    */
   public class EnterData implements KeyListener {
    
   public void keyTyped(KeyEvent e) {
   
   }

  public void keyPressed(KeyEvent e) {
   
   }

   public void keyReleased(KeyEvent e) {
   
   UpdateRecord();

  }

}

 /**
  * Rebuilds the current record from column 1 of the table and swaps it into the list at the same
  * position. An edited ID is refused and restored, the sequence loses its spaces, and empty fields
  * become " ".
  */
 public void UpdateRecord(){

   // Clearing the lock here is what lets Delete and the mass commands run once any edit has
   // happened.
   RecordL = false;
   RecordS = false;
   saveLabel.setIcon(needSaveIcon); 

   if(RecordL){
      new LockErr("Record locked. Please unlock first.").show();
   }else{

   String[] cs = new String[d.cRecord.getRecordL()];
   for(int i = 0; i < d.cRecord.getRecordL(); i++){
     cs[i] = table.getValueAt(i, 1).toString();
   
     // Comparison is with the stored ID text, so any change to the ID row, even a space, is
     // refused.
     if(i == indexID && !cs[i].equals(d.cRecord.getRecord()[indexID])){ //Column "ID".
     new LockErr("Updating ID field is not allowed.").show();
     // resetTable rewrites every row from the stored record, so rows after the ID row are read
     // back as their stored values in this pass. Edits above the ID row are kept.
     resetTable();
     cs[i] = d.cRecord.getRecord()[indexID];
   }

     
   // Example: "AG K" is stored as "AGK".
   if(i == indexSequence) cs[i] = removeAllWhiteSpace(cs[i]);
   
   
   if(cs[i].equals("")) cs[i] = " ";  
   }
   
   LinkedList<Record> dataList1 = new LinkedList<Record>();
   dataList1 = d.dataList;
   int index = dataList1.indexOf(d.cRecord);

   // Removes by index and inserts at the same index, so list order is kept while the Record object
   // is replaced and not changed.
   d.dataList.remove(index);

   d.cRecord = new Record(cs);
   d.dataList.add(index, d.cRecord);
   
   }
   
}

/**
 * Case-insensitive substring search over every field of the records after the shown one. It stops
 * at the first match, leaving d.cRecord on it; with no match d.cRecord ends on the last record
 * scanned. When the shown record is last, nothing is scanned and the result is false. Example:
 * "ag" matches a field "MAGK".
 */
public boolean findNext(String what){
    boolean flagFound = false;
    int marker = 0 ;
    int offset = 0;
    String temp;
    String[] array = new String[d.cRecord.getRecordL()];
    String find = "";
    int indexN;
    what = what.toUpperCase();
    
    LinkedList<Record> dataList1 = new LinkedList<Record>();
    dataList1 = d.dataList;
    int index = dataList1.indexOf(d.cRecord);
    
    if((index+1) < dataList1.size()){
    for(int j = index+1 ; j < dataList1.size(); j++){  
    d.cRecord = (Record)d.dataList.get(j);
 
    array = d.cRecord.getRecord();
    for(int i=0; i < array.length; i++){
      temp = array[i].toUpperCase();
         // Offset is 0, so the whole field is searched, and an empty search string matches any
         // field.
         indexN = temp.indexOf(what,offset);
         if(indexN > -1){
               flagFound = true;
          } 
     }   
     // Setting j to the size ends the scan while leaving d.cRecord on the matching record.
     if(flagFound){j=dataList1.size();}     
     }  
   }
    return flagFound;
      
}

/**
 * Same search as findNext, but it first moves d.cRecord to record 0 and includes that record. With
 * a single record the guard skips the scan and returns false.
 */
public boolean findFromFirst(String what){
    boolean flagFound = false;
    int marker = 0 ;
    int offset = 0;
    String temp;
    String[] array = new String[d.cRecord.getRecordL()];
    String find = "";
    int indexN;
    what = what.toUpperCase();
    
    LinkedList<Record> dataList1 = new LinkedList<Record>();
    dataList1 = d.dataList;
    d.cRecord = (Record)dataList1.get(0);
    int index = dataList1.indexOf(d.cRecord);
    
    if((index+1) < dataList1.size()){
    for(int j = index ; j < dataList1.size(); j++){  
    d.cRecord = (Record)d.dataList.get(j);
 
    array = d.cRecord.getRecord();
    for(int i=0; i < array.length; i++){
      temp = array[i].toUpperCase();
         indexN = temp.indexOf(what,offset);
         if(indexN > -1){
               flagFound = true;
          } 
     }   
     if(flagFound){j=dataList1.size();}     
     }  
   }
    return flagFound;
      
}

public DataL getData(){
   return d;
}

/**
 * Copies the current record into column 1; call it after any change to d.cRecord so the table
 * matches.
 */
public void resetTable(){
  for(int i = 0; i < d.cRecord.getRecordL(); i++){
      table.setValueAt(d.cRecord.getRecord()[i], i, 1);
   }
 }
 
 public void setR(boolean r) {
   MenuFrame1.registered = r;
 }
 
 /**
  * Loads another file into this same frame; on failure the old data, savedRecord and saved state
  * stay. Column positions and table rows are kept from the first file, so the new file must have
  * the same layout.
  */
 public void setFile1(String directory, String newfileName) {
   try {
     d = new DataL(directory, newfileName);
   } catch (IOException excpIO) {
   new LockErr("Error opening file.");
   return; //Not read: the data shown and its saved state stay.
  }
  savedRecord = new Integer(d.cRecord.getRecord()[indexID]).intValue() + 1;
  resetTable();
  RecordS = true;
  statusLabel.setText("");   
 }
  /**
   * Disposes this window first, then passes the directory and name to a new Primer.
   */
  public void setFile(String directory, String newfileName) { //This method runs a new instance of the Database.
   this.dispose();
   new Primer(directory, newfileName);
 }
 
 /**
  * Clears the unsaved flag for every frame, since RecordS is static; the save icon and status text
  * are left as they are.
  */
 public static void setSaved() { 
   RecordS = true;
 }
 
 /**
  * Compacts the text in place: it finds the first space character, shifts each later non-space
  * character left, then cuts the length. Example: "A G K" stops at position 1, copies G and K
  * down, and ends with length 3, giving "AGK". Character.isSpaceChar does not cover tabs or
  * newlines, so they stay.
  */
 public String removeAllWhiteSpace(String str)
   {
      StringBuffer sb = new StringBuffer(str);
   int count;
    
   for(count=0; count < sb.length(); count++)
      if(Character.isSpaceChar(sb.charAt(count))) break;
        
      if(count < sb.length())
  for(int nextPos=count+1; nextPos < sb.length(); nextPos++)
      if(!Character.isSpaceChar(sb.charAt(nextPos)))
         sb.setCharAt(count++, sb.charAt(nextPos));
      sb.setLength(count); 
   return sb.toString();
  }

}
