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
	private static DesignFrame _instance = null;

	private static String query=null;
	private JTextArea textArea,rtextArea;
	private DesignP dp;

	private JButton bn1,bn2,bn3;
	private JLabel label1, label3, label4, label5, label6;
	private JComboBox ch1,ch3;//combo box
	private String pGC[] = {"any","40","50","60","70","80"};
	private String threeEnd[] = {"any", "G", "C", "S (G/C)", "SS"};
	private JCheckBox ch4, ch5, ch6, ch9; //checkbox
	private JTextField ch2, ch7, ch8, ch10; //textfield

	/**
	 * Lazily creates a single frame that every caller shares.
	 */
	public static DesignFrame getDesignFrame() {
		if (_instance==null) {
			_instance = new DesignFrame();
		}
		return _instance;
	}

	private DesignFrame() {
		Toolkit toolkit = Toolkit.getDefaultToolkit(); 
		Dimension scrnsize = toolkit.getScreenSize();
 		int height=(int)scrnsize.height;
 		int width=(int)scrnsize.width;
		// E.g. a 1920x1080 screen gives a 1000x760 window at x=910, so its right edge sits 10 px
		// from the screen edge.
		setSize(width/2+40, height*2/3+40);
		setLocation(width-(width/2+50), 10);

		setIconImage(toolkit.getImage("icon.gif"));
		setTitle("Primer Design");

		bn1=new JButton("Go");
		bn2=new JButton("Stop");
		bn3=new JButton("Clear");

		label1 = new JLabel("%GC");
		label3 = new JLabel("3' ends with");

		label4 = new JLabel("within");
		label5 = new JLabel("within");
		label6 = new JLabel("2nd primer");

		ch1 = new JComboBox(pGC);
		ch2 = new JTextField(3);
		ch3 = new JComboBox(threeEnd);
		ch4 = new JCheckBox("Check primer-primer dimers");
		ch5 = new JCheckBox("5'-primers");
		ch6 = new JCheckBox("3'-primer");
		ch7 = new JTextField("0-100", 6);
		ch8 = new JTextField("-100-0", 6);
		ch9 = new JCheckBox("Annealing Tm");
		ch10 = new JTextField("sequence here", 10);


		//createTextArea for query and result
		textArea = new JTextArea(10,5);
		JScrollPane scrollPane=new JScrollPane(textArea);                        
		textArea.setLineWrap(true);

		textArea.setText("Paste your target sequence here:\n");
		query=textArea.getText();

		rtextArea = new JTextArea(10,5);
		rtextArea.setEditable(false);
		JScrollPane rscrollPane=new JScrollPane(rtextArea);   
		setResult("Search Results:");

		//listener
		bn1.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					getQuery();
					searching();
				}
			}
		);
		bn2.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					stopSearching();
				}
			}
		);
		bn3.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					clearSearching();
				}
			}
		);
		// Editable, so getCombo can return typed text that is not in the list.
		ch1.setEditable(true);	//editable, selectable
	
		ch1.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					JComboBox cb = (JComboBox)event.getSource();
				}
			}
		);

		ch3.setEditable(true);

		CheckBoxListener chl =new CheckBoxListener();
		ch4.addItemListener(chl);
		ch5.addItemListener(chl);
		ch6.addItemListener(chl);;
		ch9.addItemListener(chl);

		hidePPDimer();
		defaultStates();  //all the check box, textfields and combo boxes

		JPanel con=(JPanel)getContentPane();
		con.setLayout(new BorderLayout());
		con.add(scrollPane,BorderLayout.NORTH);
		con.add(rscrollPane,BorderLayout.CENTER);
		con.add(new ControlPane(this),BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				MenuFrame1.getMenuFrame1().statusLabel.setText("");
				stopSearching();
				dispose();
			}
		});
	}

	public String getQuery() {
		query=textArea.getText();
		query=query.toUpperCase();
		// Only warns: the oversized query is still returned, and the Go handler searches with it.
		if (query.length()>9999) {
			new LockErr("Query length exceed maximum 10 kb").show();
		}
		return query;
	}
	/**
	 * Returns the uppercased text from the last getQuery call, or the prompt text if getQuery has
	 * not run yet.
	 */
	public String query() {//after searching
		return query;
	}

	public void searching() {
		// Stopping first keeps at most one DesignP running at a time.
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
		ch10.setVisible(false);
		label6.setVisible(false);
	}

	public void showPPDimer() {
		ch10.setVisible(true);
		label6.setVisible(true);
	}

	public void clearSearching() {
		stopSearching();
		// Unlike the constructor, this also writes the column headings.
		setResult("Search Results:\nStrand	Pos	Sequence\n");
		textArea.setText("Paste your target sequence here:\n");
		defaultStates();
	}

	public void setResult(String s) {
		rtextArea.setText(s);
	}

	public void defaultStates() {
		// Index 3 is "60" for %GC and "S (G/C)" for the 3' end.
		ch1.setSelectedIndex(3);
		ch3.setSelectedIndex(3);
		// setSelected fires item events, so CheckBoxListener runs here; with both primer boxes on
		// it hides the 2nd primer box.
		ch4.setSelected(true);
		ch5.setSelected(true);
		ch6.setSelected(true);
		ch9.setSelected(true);

		ch7.setText("0-100");
		ch8.setText("-100-0");
		ch2.setText("65");
		hidePPDimer();
	}

	/**
	 * Order is 5'-primers, 3'-primer, annealing Tm, dimer check, which differs from the field
	 * numbering; callers read by position.
	 */
	public boolean[] getCheckBoxStates() {
		boolean checkbox[]=new boolean[4];
		checkbox[0]=ch5.isSelected();
		checkbox[1]=ch6.isSelected();
		checkbox[2]=ch9.isSelected();
		checkbox[3]=ch4.isSelected();
		return checkbox;
	}

	/**
	 * Order is 5' range, 3' range, Tm value, 2nd primer sequence.
	 */
	public String[] getTextFields() {
		String text[]=new String[4];
		text[0]=ch7.getText();
		text[1]=ch8.getText();
		text[2]=ch2.getText();
		text[3]=ch10.getText();
		return text;
	}

	public String[] getCombo(){ //get GC and threeEnd
		String combo[]=new String[2];
		combo[0]=(String)ch1.getSelectedItem();
		combo[1]=(String)ch3.getSelectedItem();
		return combo;
	}
    
	public String getResult() {
		return rtextArea.getText();
	}

	public static class ControlPane extends JPanel {
		private final DesignFrame designFrame;
		public ControlPane(DesignFrame df) {
			designFrame = df;
			setLayout(new GridLayout(4,2));
			// GridLayout places the panels in add order, two per row, and does not use these
			// constraints, so the order of the add calls sets the layout.
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;

			JPanel p1 = new JPanel(); //one row
			p1.setLayout(new FlowLayout(FlowLayout.LEFT));
			p1.add(df.label1);
			p1.add(df.ch1);

			JPanel p2 = new JPanel();
			p2.setLayout(new FlowLayout(FlowLayout.LEFT));
			p2.add(df.ch9);
			p2.add(df.ch2);

			JPanel p3 = new JPanel();
			p3.setLayout(new FlowLayout(FlowLayout.LEFT));
			p3.add(df.label3);
			p3.add(df.ch3);

			JPanel p4 = new JPanel();
			p4.setLayout(new FlowLayout(FlowLayout.LEFT));
			p4.add(df.ch4);

			JPanel p5 = new JPanel();
			p5.setLayout(new FlowLayout(FlowLayout.LEFT));		
			p5.add(df.label6);
			p5.add(df.ch10);

			JPanel p6 = new JPanel();
			p6.add(df.bn1);
			p6.add(df.bn2);
			p6.add(df.bn3);

			JPanel p7 = new JPanel();
			p7.setLayout(new FlowLayout(FlowLayout.LEFT));
			p7.add(df.ch5);
			p7.add(df.label4);
			p7.add(df.ch7);

			JPanel p8 =new JPanel();
			p8.setLayout(new FlowLayout(FlowLayout.LEFT));
			p8.add(df.ch6);
			p8.add(df.label5);
			p8.add(df.ch8);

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

	public class CheckBoxListener implements ItemListener{
		public void itemStateChanged(ItemEvent e) {
			Object source = e.getItemSelectable();
			// Show the 2nd primer box only when dimer checking is on and
			// just one of the 5'/3' primer boxes is checked (or neither).
			if ((ch5.isSelected()==true) && (ch6.isSelected()==true) ) {
				hidePPDimer();
			}
			if ((ch5.isSelected()==true) && (ch6.isSelected()==false)  && (ch4.isSelected() ==true)) {
				showPPDimer();
			}
			if ((ch6.isSelected()==true) &&(ch5.isSelected()==false) && (ch4.isSelected() ==true)) {
				showPPDimer();
			}
			if (ch4.isSelected() ==false) hidePPDimer();
			// Runs last, so with both primer boxes cleared the 2nd primer box is shown even when
			// dimer checking is off.
			if ((ch6.isSelected()==false) && (ch5.isSelected()==false)) showPPDimer();
		}
	}

}
