/*
 * A single-instance Swing window for primer design. The user pastes a target sequence and sets
 * filters for %GC, 3' end, annealing Tm, 5'/3' primer ranges and dimer checking. Go reads the
 * sequence into the shared static query, then starts a new DesignP. getCheckBoxStates,
 * getTextFields and getCombo return the current settings as positional arrays, and
 * setResult/getResult hold the output text. Stop and Clear halt the current DesignP, and Clear
 * also restores the default settings. The status label of the MenuFrame1 instance reads
 * "Searching..." while a search runs and is blanked when it is stopped or the window closes.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DesignFrame extends JFrame{
	/**
	 * Created on the first call to getDesignFrame; every later call returns this same object.
	 */
	private static DesignFrame _instance = null;

	/**
	 * Static, so every caller of query() sees the text last read by getQuery, whichever frame read
	 * it.
	 */
	private static String query=null;
	private JTextArea textArea,rtextArea;
	private DesignP dp;

	private JButton goButton,stopButton,clearButton;
	private JLabel gcLabel, endLabel, forwardWithinLabel, reverseWithinLabel, secondPrimerLabel;
	private JComboBox gcCombo,endCombo;//combo box
	/**
	 * defaultStates selects index 3, so the default %GC is "60".
	 */
	private String pGC[] = {"any","40","50","60","70","80"};
	/**
	 * defaultStates selects index 3 here as well, so the default 3' end is "S (G/C)".
	 */
	private String threeEnd[] = {"any", "G", "C", "S (G/C)", "SS"};
	private JCheckBox dimerBox, forwardBox, reverseBox, tmBox; //checkbox
	private JTextField tmField, forwardRangeField, reverseRangeField, secondPrimerField; //textfield

	public static DesignFrame getDesignFrame() {
		if (_instance==null) {
			_instance = new DesignFrame();
		}
		return _instance;
	}

	/**
	 * Sizes the window from the screen. On a 1920x1080 screen it is 1000x760, placed at x =
	 * 1920-1010 = 910 and y = 10, near the right edge.
	 */
	private DesignFrame() {
		Toolkit toolkit = Toolkit.getDefaultToolkit(); 
		Dimension scrnsize = toolkit.getScreenSize();
 		int height=scrnsize.height;
 		int width=scrnsize.width;
		setSize(width/2+40, height*2/3+40);
		setLocation(width-(width/2+50), 10);

		setIconImage(toolkit.getImage("icon.gif"));
		setTitle("Primer Design");

		goButton=new JButton("Go");
		stopButton=new JButton("Stop");
		clearButton=new JButton("Clear");

		gcLabel = new JLabel("%GC");
		endLabel = new JLabel("3' ends with");

		forwardWithinLabel = new JLabel("within");
		reverseWithinLabel = new JLabel("within");
		secondPrimerLabel = new JLabel("2nd primer");

		gcCombo = new JComboBox(pGC);
		tmField = new JTextField(3);
		endCombo = new JComboBox(threeEnd);
		dimerBox = new JCheckBox("Check primer-primer dimers");
		forwardBox = new JCheckBox("5'-primers");
		reverseBox = new JCheckBox("3'-primer");
		forwardRangeField = new JTextField("0-100", 6);
		reverseRangeField = new JTextField("-100-0", 6);
		tmBox = new JCheckBox("Annealing Tm");
		secondPrimerField = new JTextField("sequence here", 10);


		//createTextArea for query and result
		textArea = new JTextArea(10,5);
		JScrollPane scrollPane=new JScrollPane(textArea);                        
		textArea.setLineWrap(true);

		textArea.setText("Paste your target sequence here:\n");
		// Seeds query with the prompt text, so query() returns the prompt rather than null until
		// Go is pressed.
		query=textArea.getText();

		rtextArea = new JTextArea(10,5);
		rtextArea.setEditable(false);
		JScrollPane rscrollPane=new JScrollPane(rtextArea);   
		setResult("Search Results:");

		//listener
		goButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// getQuery runs first so that the DesignP started by searching sees the
					// freshly read, uppercased sequence.
					getQuery();
					searching();
				}
			}
		);
		stopButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					stopSearching();
				}
			}
		);
		clearButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					clearSearching();
				}
			}
		);
		gcCombo.setEditable(true);	//editable, selectable
	
		gcCombo.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					JComboBox cb = (JComboBox)event.getSource();
				}
			}
		);

		endCombo.setEditable(true);

		// All four boxes share one listener, so a change to any of them re-evaluates whether the
		// second-primer field is visible.
		CheckBoxListener chl =new CheckBoxListener();
		dimerBox.addItemListener(chl);
		forwardBox.addItemListener(chl);
		reverseBox.addItemListener(chl);;
		tmBox.addItemListener(chl);

		hidePPDimer();
		defaultStates();  //all the check box, textfields and combo boxes

		JPanel con=(JPanel)getContentPane();
		con.setLayout(new BorderLayout());
		con.add(scrollPane,BorderLayout.NORTH);
		con.add(rscrollPane,BorderLayout.CENTER);
		con.add(new ControlPane(this),BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window blanks the status label and stops any running search before
				// the frame is disposed.
				MenuFrame1.getMenuFrame1().statusLabel.setText("");
				stopSearching();
				dispose();
			}
		});
	}

	/**
	 * Uppercases the text area content, prompt line included, and stores it in the shared query.
	 * Text longer than 9999 characters shows a LockErr message, but the full text is still stored
	 * and returned.
	 */
	public String getQuery() {
		query=textArea.getText();
		query=query.toUpperCase();
		if (query.length()>9999) {
			new LockErr("Query length exceed maximum 10 kb").show();
		}
		return query;
	}
	public String query() {//after searching
		return query;
	}

	/**
	 * Any previous DesignP is stopped first, then a fresh one is created and started, so each Go
	 * press runs a new object.
	 */
	public void searching() {
		stopSearching(); //make sure there is only one thread currently
		MenuFrame1.getMenuFrame1().statusLabel.setText("Searching...");
		dp=new DesignP();
		dp.start();
	}

	public void stopSearching(){
		if (dp!=null){
			dp.stop();
			MenuFrame1.getMenuFrame1().statusLabel.setText("");
		}
	}

	public void hidePPDimer() {
		secondPrimerField.setVisible(false);
		secondPrimerLabel.setVisible(false);
	}

	public void showPPDimer() {
		secondPrimerField.setVisible(true);
		secondPrimerLabel.setVisible(true);
	}

	public void clearSearching() {
		stopSearching();
		// Unlike the constructor's plain "Search Results:", this header adds tab-separated Strand,
		// Pos and Sequence column titles.
		setResult("Search Results:\nStrand	Pos	Sequence\n");
		textArea.setText("Paste your target sequence here:\n");
		defaultStates();
	}

	public void setResult(String s) {
		rtextArea.setText(s);
	}

	/**
	 * Restores GC 60, 3' end S (G/C), all four boxes checked, ranges 0-100 and -100-0, and Tm 65.
	 * Because both primer boxes end up checked, the second-primer field is hidden.
	 */
	public void defaultStates() {
		gcCombo.setSelectedIndex(3);
		endCombo.setSelectedIndex(3);
		dimerBox.setSelected(true);
		forwardBox.setSelected(true);
		reverseBox.setSelected(true);
		tmBox.setSelected(true);

		forwardRangeField.setText("0-100");
		reverseRangeField.setText("-100-0");
		tmField.setText("65");
		hidePPDimer();
	}

	/**
	 * Order is 5'-primers, 3'-primer, annealing Tm, dimer check; callers read by position.
	 */
	public boolean[] getCheckBoxStates() {
		boolean checkbox[]=new boolean[4];
		checkbox[0]=forwardBox.isSelected();
		checkbox[1]=reverseBox.isSelected();
		checkbox[2]=tmBox.isSelected();
		checkbox[3]=dimerBox.isSelected();
		return checkbox;
	}

	/**
	 * Positions are forward range, reverse range, Tm, then second primer. All are raw text with no
	 * parsing.
	 */
	public String[] getTextFields() {
		String text[]=new String[4];
		text[0]=forwardRangeField.getText();
		text[1]=reverseRangeField.getText();
		text[2]=tmField.getText();
		text[3]=secondPrimerField.getText();
		return text;
	}

	/**
	 * Both combos are editable, so either string may be typed text that is not in pGC or threeEnd.
	 */
	public String[] getCombo(){ //get GC and threeEnd
		String combo[]=new String[2];
		combo[0]=(String)gcCombo.getSelectedItem();
		combo[1]=(String)endCombo.getSelectedItem();
		return combo;
	}
    
	public String getResult() {
		return rtextArea.getText();
	}

	/**
	 * Builds the bottom control area from eight small panels. The GridLayout ignores the
	 * GridBagConstraints passed to add, so placement follows add order, filling rows left to
	 * right: p7,p8 / p2,p1 / p4,p3 / p5,p6.
	 */
	public static class ControlPane extends JPanel {
		private final DesignFrame designFrame;
		public ControlPane(DesignFrame df) {
			designFrame = df;
			setLayout(new GridLayout(4,2));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;

			JPanel p1 = new JPanel(); //one row
			p1.setLayout(new FlowLayout(FlowLayout.LEFT));
			p1.add(df.gcLabel);
			p1.add(df.gcCombo);

			JPanel p2 = new JPanel();
			p2.setLayout(new FlowLayout(FlowLayout.LEFT));
			p2.add(df.tmBox);
			p2.add(df.tmField);

			JPanel p3 = new JPanel();
			p3.setLayout(new FlowLayout(FlowLayout.LEFT));
			p3.add(df.endLabel);
			p3.add(df.endCombo);

			JPanel p4 = new JPanel();
			p4.setLayout(new FlowLayout(FlowLayout.LEFT));
			p4.add(df.dimerBox);

			JPanel p5 = new JPanel();
			p5.setLayout(new FlowLayout(FlowLayout.LEFT));		
			p5.add(df.secondPrimerLabel);
			p5.add(df.secondPrimerField);

			JPanel p6 = new JPanel();
			p6.add(df.goButton);
			p6.add(df.stopButton);
			p6.add(df.clearButton);

			JPanel p7 = new JPanel();
			p7.setLayout(new FlowLayout(FlowLayout.LEFT));
			p7.add(df.forwardBox);
			p7.add(df.forwardWithinLabel);
			p7.add(df.forwardRangeField);

			JPanel p8 =new JPanel();
			p8.setLayout(new FlowLayout(FlowLayout.LEFT));
			p8.add(df.reverseBox);
			p8.add(df.reverseWithinLabel);
			p8.add(df.reverseRangeField);

			gbc.gridx =0;
			gbc.gridy =0;
			add(p7, gbc);
			gbc.gridx =1;
			add(p8, gbc);
			gbc.gridx =0;
			gbc.gridy =1;
			add(p2, gbc);
			gbc.gridx =1;
			add(p1, gbc);
			gbc.gridx =0;
			gbc.gridy =2;
			add(p4, gbc);
			gbc.gridx =1;
			add(p3, gbc);
			gbc.gridx =0;
			gbc.gridy =3;
			add(p5, gbc);
			gbc.gridx =1;
			add(p6, gbc);

		}
	}

	/**
	 * The checks run in order, and a later one overrides an earlier one. For example, with forward
	 * off, reverse off and dimer off, the dimer check hides the field, but the last check shows it
	 * again. So with neither primer box checked, the field is visible whatever the dimer box says.
	 */
	public class CheckBoxListener implements ItemListener{
		public void itemStateChanged(ItemEvent e) {
			// Show the 2nd primer box only when dimer checking is on and
			// just one of the 5'/3' primer boxes is checked (or neither).
			if ((forwardBox.isSelected()==true) && (reverseBox.isSelected()==true) ) {
				hidePPDimer();
			}
			if ((forwardBox.isSelected()==true) && (reverseBox.isSelected()==false)  && (dimerBox.isSelected() ==true)) {
				showPPDimer();
			}
			if ((reverseBox.isSelected()==true) &&(forwardBox.isSelected()==false) && (dimerBox.isSelected() ==true)) {
				showPPDimer();
			}
			if (dimerBox.isSelected() ==false) hidePPDimer();
			if ((reverseBox.isSelected()==false) && (forwardBox.isSelected()==false)) showPPDimer();
		}
	}

}
