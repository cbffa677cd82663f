/*
 * Builds a window where the user picks which database columns to export and the ID range of
 * records to include, then writes those records to a file. The constructor takes the directory and
 * file name of the open database from the MenuFrame1 singleton. It reads that file's header line
 * to fill the left list, seeds the right list with two defaults, and fills the range fields from
 * the first and last loaded records. Add and Remove change the right list. Export asks for a
 * target file, reduces the right list to unique names, parses the range and hands everything to
 * saveExport, which walks the records held in MenuFrame1's data.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** The dialog box that presents a user with the option to select fields
    that are to be exported */
public class ExportSetup extends JFrame implements ActionListener, ListSelectionListener {
    private JList listFrom, listTo;
    private DefaultListModel listFromModel, listToModel;
    private int[] listFromR = new int[2];
    private int[] listToR = new int[2];;
    private JButton add, remove, done;
    /**
     * Name last picked in either list; valueChanged writes it.
     */
    private String selectedColumn;
    /**
     * Copied from the main frame once, at construction; done() declares a local dir that shadows
     * this field.
     */
    private String dir, db;
    private JTextField begin, end;

    /**
     * Needs at least one loaded record, because firstID and lastID read the first and last entries
     * of the data list while the fields are built.
     */
    public ExportSetup() {
	MenuFrame1 menuFrame = MenuFrame1.getMenuFrame1();
	dir = menuFrame.directory;
	db = menuFrame.fileName;

	Toolkit tk = Toolkit.getDefaultToolkit();  // icon
	Dimension d = tk.getScreenSize();
	int screenHeight = d.height;
	int screenWidth = d.width;       
	// Half the screen wide and two-thirds high, offset a quarter in each direction; on 1920x1080
	// this gives 960x720 at (480,270).
	setSize(screenWidth/2, screenHeight*2/3);
	setLocation(screenWidth/4, screenHeight/4);
	setIconImage(tk.getImage("icon.gif"));
	setTitle("Export Setup");

	JPanel top = (JPanel)getContentPane();
	top.setLayout(new BorderLayout());

	listFromModel = new DefaultListModel();
	listFrom = new JList(listFromModel);	
	listFrom.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	listFrom.addListSelectionListener(this);
	listToModel = new DefaultListModel();
	listTo = new JList(listToModel);
	listTo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	listTo.addListSelectionListener(this);
	JScrollPane scrollListFrom = new JScrollPane(listFrom);
	// Each list is a quarter of the screen wide less 10 pixels, so both fit side by side in the
	// half-width window; on a 1920-wide screen that is 470 each.
	scrollListFrom.setPreferredSize(new Dimension(screenWidth/4-10,
						      screenHeight/3));
	JScrollPane scrollListTo = new JScrollPane(listTo);
	scrollListTo.setPreferredSize(new Dimension(screenWidth/4-10,
						    screenHeight/3));
	JSplitPane top1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, 
					 scrollListFrom, 
					 scrollListTo);
	JPanel middlePanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	add = new JButton("Add");
	remove = new JButton("Remove");
	done = new JButton("Export");
	add.addActionListener(this);
	remove.addActionListener(this);
	done.addActionListener(this);
	middlePanel.add(new JLabel("Select database fields to export:"));
	middlePanel.add(add);
	middlePanel.add(remove);
	// Range fields default to the IDs of the first and last loaded records, so an untouched range
	// covers them.
	begin = new JTextField(firstID()+"",3);
	end = new JTextField(""+lastID(),3);
	bottomPanel.add(new JLabel("Export Range: From"));
	bottomPanel.add(begin);
	bottomPanel.add(new JLabel("to"));
	bottomPanel.add(end);
	bottomPanel.add(done);
	top.add(top1, BorderLayout.NORTH);
	top.add(middlePanel, BorderLayout.CENTER);
	top.add(bottomPanel, BorderLayout.SOUTH);
	// Must run after both list models exist, since it adds to them.
	listColumnNames();
    }

    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == add) {
	add();
	
      } else if (e.getSource() == remove) {
	remove();
	
      } else if (e.getSource() == done) {
	done();
      } else if (e.getSource() == listTo) {
      }
    }
    
    /**
     * Intermediate events during a drag are skipped, and a cleared selection (index -1) leaves
     * selectedColumn unchanged.
     */
    public void valueChanged(ListSelectionEvent e) {
      if (!e.getValueIsAdjusting()) {
	if(e.getSource() == listFrom){
	  if (!(listFrom.getSelectedIndex() == -1)) {
	    selectedColumn = (String)listFrom.getSelectedValue();
	  }
	}
	if(e.getSource() == listTo){
	  if (!(listTo.getSelectedIndex() == -1)) {
	    selectedColumn = (String)listTo.getSelectedValue();
	  }
	}	
      }
    }

    public void listColumnNames() {
        String[] defaultSelection;
        String[] allColumns = new String[getColumnCount()];
        String[] defaultSelectionWithHeadings;
	// get the names of columns
        defaultSelectionWithHeadings = getColumnNames();
	// pick two default selected list fields from them
        defaultSelection = new String[2];
        // The defaults are the header names at positions 3 and 5, so the header needs at least six
        // names or this throws ArrayIndexOutOfBoundsException.
        defaultSelection[0] = defaultSelectionWithHeadings[3];
        defaultSelection[1] = defaultSelectionWithHeadings[5];

        for(int i = 0; i < defaultSelectionWithHeadings.length; i++)
          listFromModel.addElement(defaultSelectionWithHeadings[i]);
        for(int i = 0; i < defaultSelection.length; i++)
          listToModel.addElement(defaultSelection[i]);
    }

    /**
     * Counts tab-separated names in the file's first line and returns 0 if the file can't be read.
     * StringTokenizer skips empty tokens, so "a\t\tb" counts as 2.
     */
    public int getColumnCount() {
	int numberOfColumns = 0;
	File databaseFile = new File(dir, db);
	try {
 	    FileReader fr = new FileReader(databaseFile);
	    LineNumberReader lnr = new LineNumberReader(fr);
	    
	    // get the line containing the column headings
	    String headingsString = lnr.readLine();
	    StringTokenizer st = new StringTokenizer(headingsString, "\t");
	    while (st.hasMoreTokens()){
		numberOfColumns++;
		st.nextToken();
	    }
	    lnr.close();
	    fr.close();
	} catch (IOException e) {
	}	
	return numberOfColumns;
    }

    /**
     * Reads the header line twice, once to size the array and once to fill it; when the file can't
     * be read, as for a new database not yet saved, the loaded column names are returned.
     */
    public String[] getColumnNames() {
	String[] columnNameArray = null;
	File databaseFile = new File(dir, db);
	try {
 	    FileReader fr = new FileReader(databaseFile);
	    LineNumberReader lnr = new LineNumberReader(fr);
	    
	    // get the column labels
	    String headingsString = lnr.readLine();
	    StringTokenizer st = new StringTokenizer(headingsString, "\t");
	    int j = 0;
	    while (st.hasMoreTokens()){
		j++;
		st.nextToken();
	    }
	    
	    columnNameArray = new String[j];
	    
	    st = new StringTokenizer(headingsString, "\t");
	    j=0;
	    while (st.hasMoreTokens()){
		columnNameArray[j] = st.nextToken();
		j++;
	    }	    
	    lnr.close();
	    fr.close();
	} catch (IOException e) {
	    columnNameArray = MenuFrame1.getMenuFrame1().d.getColNames();
	}	
	return columnNameArray;
    }

    /**
     * Appends the column selected on the left, so the same name can be added more than once.
     */
    public void add() { 
      if (!listFrom.isSelectionEmpty()) {
        listToModel.addElement(listFrom.getSelectedValue());
      }
    }

    /**
     * removeElement drops the first entry equal to the selected name, so with duplicates an
     * earlier copy goes rather than the selected row.
     */
    public void remove() {
      if (!listTo.isSelectionEmpty()) {
        listToModel.removeElement(listTo.getSelectedValue());
      }

    }

    public void done() {
        // The save dialog opens in the database's directory. The local dir below takes whatever
        // directory the user picks.
        FileDialog fd = new FileDialog(this, "Save file", FileDialog.SAVE);
        fd.setDirectory(dir);
        fd.show();
        String dir = fd.getDirectory(), fn = fd.getFile();  
        // dialog was cancelled
        if (fn == null) {
          // On cancel this returns early and the setup window stays open.
          return;
        }
	// Hashtable keys collapse duplicate names. The column order in the export follows the key
	// set's iteration order, not the order of the right list.
	Hashtable selectedCols = new Hashtable();
	String[] exportColumns;
	int[] IDRange = new int[2];
	
	// write list of user selected columns to selectedCols
	for (int r = 0; r < (listToModel.getSize()); r++) {
	  String colName = (String) listToModel.get(r);
	  selectedCols.put(colName, "null");
	}
	exportColumns = new String[selectedCols.size()];
	Set tmp = selectedCols.keySet();
	for (int k = 0; k < selectedCols.size(); k++) {
	  exportColumns[k] = (String)tmp.toArray()[k];
	}
	// Range text must parse as an int; otherwise NumberFormatException is thrown before any file
	// is written and the window stays open.
	IDRange[0] = new Integer(begin.getText()).intValue();
	IDRange[1] = new Integer(end.getText()).intValue();

	saveExport(new File(dir, fn), IDRange, exportColumns);

	// Closes the window after saveExport returns, including when it reported a write error.
	dispose(); 
    }

    /**
     * For each record whose ID field, as an integer, lies in the inclusive range, writes one
     * "name<TAB>value" line per column and then a blank line. For columns A and B holding x and y
     * this gives "A\tx\nB\ty\n\n".
     */
    public void saveExport(File finalFile, int[] IDRange, String[] exportColumns) {
	// write export file
	DataL d = MenuFrame1.getMenuFrame1().d;
	LinkedList dataList = d.dataList;
	String[] colName = d.colName;
	String[] record0 = ((Record)dataList.get(0)).getRecord();
	int[] colIndex = new int[exportColumns.length];
	String line = "";
	int count = 0;
	// Maps each export column to its position in the record. With colName {ID, Name, Seq} and
	// export {Seq, ID}, colIndex becomes {2, 0}. A name with no match keeps index 0.
	for (int i = 0; i < colName.length; i++) {
	  for (int j = 0; j < exportColumns.length; j++) {
	    if (exportColumns[j].equals(colName[i])) {
	      colIndex[j] = i;
	    }
	  }
	}

	try {
	    FileWriter fw = new FileWriter(finalFile);
	    BufferedWriter bw = new BufferedWriter(fw);
	    for (int i1 = 0; i1 < dataList.size(); i1++) {
	      line = "";
	      String[] ca = ((Record)dataList.get(i1)).getRecord();
              // Both bounds are inclusive, so the range 3 to 7 keeps IDs 3 through 7. An ID that
              // isn't an integer throws NumberFormatException, which the IOException handler
              // doesn't catch.
              if ((new Integer(ca[d.getIndexID()]).intValue() <= IDRange[1]) &&
	        (new Integer(ca[d.getIndexID()]).intValue() >= IDRange[0])) {
	        for (int i = 0; i < exportColumns.length; i++) {
	          line = (line + exportColumns[i]) + "\t" + ca[colIndex[i]] + "\n";
                }
	        line = line + "\n";
	        bw.write(line, 0, line.length());
	      }
	    }
	    bw.close();
	    fw.close();
	} catch (IOException e) {
	  // Creates a LockErr with the message, and the method then returns normally.
	  new LockErr("Error writing file.");
	}
    }

    /**
     * The ID field of the first loaded record.
     */
    public int firstID() {
	  DataL d = MenuFrame1.getMenuFrame1().d;
	  Record record0 = (Record)d.dataList.get(0);  
          return new Integer(record0.getRecord()[d.getIndexID()]).intValue();      
    }

    /**
     * The ID field of the last loaded record.
     */
    public int lastID() {
      LinkedList dataList = MenuFrame1.getMenuFrame1().d.dataList;
      // Reads the tail of the data list. An empty list makes size()-1 equal -1, and the call
      // throws.
      Record record0 = (Record)dataList.get(dataList.size()-1);
      return new Integer(record0.getRecord()[MenuFrame1.getMenuFrame1().d.getIndexID()]).intValue();
    }
}
