/*
 * Lets the user choose the column headers for a new table. The left list holds the column names of
 * MenuFrame1's current data, and the right list holds the chosen ones, filled by Add, Remove or a
 * typed name through Add new. The frame itself listens to every button and both lists. Done writes
 * the chosen headers and a row of default values to the first free untitledN.dat, then closes the
 * menu frame and opens a Primer on that file.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**

 *Descripton of the class:
 *<This class is a table header setup frame>
 */
public class SetupFrame extends JFrame implements ActionListener, ListSelectionListener{
    JList listFrom, listTo;
    DefaultListModel listFromModel, listToModel;
    JTextField textField;
    JButton addnew, add, remove, done;
    String selectedColumn;
    String[] reserved={"ID","Peptide Sequence", "Molecular Weight","Date"};
    String [] columnNames;

    public SetupFrame(){
	Toolkit toolkit=Toolkit.getDefaultToolkit();
	java.awt.Dimension dim=toolkit.getScreenSize();
	int screenHeight=dim.height;
	int screenWidth=dim.width;
	setSize(300,300);
	// On 1920x1080 this gives x=1920-960-100=860, y=1080-570=510; pack() at the end replaces the
	// 300x300 size with the preferred size.
	setLocation(screenWidth-screenWidth/2-100, screenHeight-(screenHeight/2+30));
	setIconImage(toolkit.getImage("icon.gif"));
	setTitle("New Table Setup");

	listFromModel=new DefaultListModel();  //a model for listFrom
	listFrom=new JList(listFromModel);     //a list connected to the model
	listFrom.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	listFrom.addListSelectionListener(this);
	listToModel=new DefaultListModel();    //a model for listTo
	listTo=new JList(listToModel);
	listTo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	listTo.addListSelectionListener(this);
	DataL data=MenuFrame1.getMenuFrame1().getData();
	// Must be set before initList runs, since that method copies these names into the left list.
	columnNames=data.getColNames();

	JScrollPane scrollPane1=new JScrollPane(listFrom);
	scrollPane1.setPreferredSize(new Dimension(140,150));
	JScrollPane scrollPane2 = new JScrollPane(listTo);
	scrollPane2.setPreferredSize(new Dimension(140, 150));
	JSplitPane splitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,scrollPane1, scrollPane2);

	JPanel buttonPane=new JPanel();
	add=new JButton("Add");
	remove=new JButton("Remove");
	done=new JButton("Done");
	add.addActionListener(this);
	remove.addActionListener(this);
	done.addActionListener(this);
	buttonPane.add(add);
	buttonPane.add(remove);
	buttonPane.add(done);
	textField=new JTextField(15);
	textField.setText("New field");
	addnew=new JButton("Add new");
	addnew.addActionListener(this);
	JPanel addPanel=new JPanel();
	addPanel.add(textField);
	addPanel.add(addnew);

	Container editorPaneView=getContentPane();
	editorPaneView.setLayout(new BorderLayout());
	editorPaneView.add(splitPane, BorderLayout.NORTH);
	editorPaneView.add(buttonPane, BorderLayout.CENTER);
	editorPaneView.add(addPanel, BorderLayout.SOUTH);
	initList();
	pack();
    }

    public void actionPerformed(ActionEvent e){
	if (e.getSource()==add)
	    add();
	else if (e.getSource()==remove)
	    remove();
	else if (e.getSource()==done)
	    done();
	else if (e.getSource()==addnew)
	    addnew();
    }

    /**
     * Ignores events while a selection is still changing; whichever list changed last sets
     * selectedColumn.
     */
    public void valueChanged(ListSelectionEvent e){
	if(!e.getValueIsAdjusting()){
	    if(e.getSource()==listFrom)
		if (!listFrom.isSelectionEmpty())
		    selectedColumn=(String)listFrom.getSelectedValue();
	    if(e.getSource()==listTo)
		if (!listTo.isSelectionEmpty())
		    selectedColumn=(String)listTo.getSelectedValue();
	}
    }

    public void initList(){
	for (int i=0; i<columnNames.length; i++){
		listFromModel.addElement(columnNames[i]);
	}
    }

    /**
     * Does not check for duplicates, so the same column can be added twice.
     */
    public void add(){
	if (!listFrom.isSelectionEmpty())
	    listToModel.addElement(listFrom.getSelectedValue());
    }

    public void remove(){
	// removeElement drops only the first matching entry, so each click removes one copy of a
	// duplicate.
	if (!listTo.isSelectionEmpty())
	    listToModel.removeElement(listTo.getSelectedValue());
    }

    public void done(){
	boolean find=true;
	int i=0;
	File f=null;
	// Finds the first free name: if untitled0.dat and untitled1.dat exist, it checks 0, 1 and 2
	// and stops with i already 3, hence i-1 below.
	while (find){
	    f=new File("untitled"+i+".dat");
	    if (!f.exists()) find=false;
	    i++;
	}
	System.out.println(f);
	try{
	    createF(f);
	}catch(IOException e){
	    System.out.println("error writing to"+f);
	    new LockErr("Error writing file.");
	    return; //Nothing to open: this window and the menu frame stay.
	}
	// Order matters: the menu frame closes first, a Primer then opens the new file, and this
	// window closes last.
	MenuFrame1.getMenuFrame1().dispose();
	new Primer("untitled"+(i-1)+".dat");
	dispose();
    }

    public void addnew(){
	// Blank or all-space input is ignored, and the name is stored trimmed.
	if (textField.getText().trim().length()>0)
	    listToModel.addElement(textField.getText().trim());
    }

    public void createF(File f) throws IOException{
	String[] selected=new String[listToModel.size()];
	for (int i=0; i<selected.length; i++)
	    selected[i]=(String)listToModel.get(i);
	String line="";

	if (!f.exists())  f.createNewFile();
	FileWriter fw=new FileWriter(f);
	BufferedWriter bw=new BufferedWriter(fw);

	//header line of the selected columns, then a first row of default values
	for (int i=0; i<selected.length; i++)
	    if (i<selected.length-1) line=line+selected[i]+"\t";
	    else line=line+selected[i]+"\n";
	// Appends one default per column, comparing names in lower case after trimming: "1" under ID,
	// MyDate's cDate under Date or Date Ordered, a single space elsewhere. For ID, Name, Date the
	// file reads "ID\tName\tDate\n1\t \t<date>\n".
	for (int i=0; i<selected.length; i++){
	    String line2;
	    if (selected[i].toLowerCase().trim().equals("id"))
		line2=line+"1";
	    else if (selected[i].toLowerCase().trim().equals("date") ||
		     selected[i].toLowerCase().trim().equals("date ordered")){

		line2=line+new MyDate().cDate;

	    }else
		line2=line+" ";
	    if (i<selected.length-1) line=line2+"\t";
	    else line=line2+"\n";
	}
	// With no columns selected, line stays empty and an empty file is written.
	bw.write(line, 0, line.length());
	bw.close();
	fw.close();
    }

}
