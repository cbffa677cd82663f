/*
 * Singleton window where the user pastes a query sequence, picks a mismatch count and starts,
 * stops or clears a search that runs on a Counter thread. The Search button sets MenuFrame1's
 * status label, stores the uppercased text in the static query field, then restarts the Counter.
 * query() and getMisMatch() expose the captured values, and setResult and getResult read and write
 * the results area. Closing the window stops the thread and disposes the frame, but the same
 * instance is kept for the next opening.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 *Descripton of the class:
 *<this is a GUI front end. user types in a query sequence and click on "search" button.
 */
public class SearchFrame extends JFrame {
    /**
     * Holds the frame that getSearchFrame returns; the reference is kept after dispose, so
     * reopening shows the same text and results.
     */
    private static SearchFrame _instance=null;
    /**
     * Static, so the last captured query outlives the frame; query() returns it without rereading
     * the text area.
     */
    private static String query=null;
    private JTextArea textArea, rtextArea;
    private Counter ct;       //separate thread for searching
    private JButton searchButton=new JButton("Search"),
                    stopButton=new JButton("Stop"), clearButton=new JButton("Clear");
    private JLabel misMatchLabel=new JLabel("Mismatch allowed");
    private String misMs[]={"0", "1","2", "3", "4"};
    private JComboBox misMatchCombo=new JComboBox(misMs);
    /**
     * Stays null until the user picks an item, because the default index 2 ("2") is set before the
     * combo's listener is attached.
     */
    private String misMatch;

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static SearchFrame getSearchFrame (){
        if (_instance==null)
            _instance=new SearchFrame();
        return _instance;
    }

    private SearchFrame(){
        Toolkit toolkit=Toolkit.getDefaultToolkit();
        java.awt.Dimension dim=toolkit.getScreenSize();
        int screenHeight=dim.height;
        int screenWidth=dim.width;
        setSize(screenWidth/2,screenHeight*2/3);
        // Keeps the right edge 10 px from the screen edge: on 1920x1080 the frame is 960x720 at
        // x=1920-970=950, y=10.
        setLocation(screenWidth-(screenWidth/2+10), 10);
        setIconImage(toolkit.getImage("icon.gif"));
        setTitle("Sequence Search");
        textArea=new JTextArea(10, 100);  //Text Area for text input
        JScrollPane textView=new JScrollPane(textArea);
        textArea.setLineWrap(true);
        textArea.setText("Paste your query sequence here:\n");
        rtextArea=new JTextArea(10, 100);
        rtextArea.setEditable(false);   //Text Area for results
        JScrollPane rtextView=new JScrollPane(rtextArea);
        setResult("Search Results:\nID\tName\tPos\tSequence\n");
        searchButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                MenuFrame1.getMenuFrame1().statusLabel.setText("Searching...");
                // Captures the query before searching(), so query() already holds the new text
                // when the Counter is started.
                getQuery();
                searching();
            }
        } );
        stopButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                stopSearching();
            }
        } );
        clearButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                MenuFrame1.getMenuFrame1().statusLabel.setText("");
                clearSearching();
            }
        } );
        misMatchCombo.setSelectedIndex(2);
        misMatchCombo.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                JComboBox cb=(JComboBox)e.getSource();
                misMatch=(String)cb.getSelectedItem();
            }
        } );
        Container editorPaneView=getContentPane();
        editorPaneView.setLayout(new BorderLayout());
        editorPaneView.add(textView, BorderLayout.NORTH);
        editorPaneView.add(rtextView, BorderLayout.CENTER);
        JPanel bp=new JPanel();
        bp.add(misMatchLabel);
        bp.add(misMatchCombo);
        bp.add(searchButton);
        bp.add(stopButton);
        bp.add(clearButton);
        editorPaneView.add(bp, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e){
                MenuFrame1.getMenuFrame1().statusLabel.setText("");
                // Stops any running search before disposing, so the Counter thread does not keep
                // going behind a closed window.
                stopSearching();
                dispose();
            }
        } );
    }

    public String getQuery(){
        query=textArea.getText();
        query=query.toUpperCase();
        // The prompt line is part of the text and is uppercased too; text over 999 characters
        // raises a LockErr warning, but it is still stored and returned.
        if (query.length()>999)
            new LockErr("Query length exceed maximum 1 kb").show();
        return query;
    }

    public String query(){
        return query;
    }

    public void searching(){
        // Stopping the previous Counter first means a second click replaces the running search
        // rather than adding another.
        stopSearching();
        ct=new Counter();
        ct.start();
    }
    
    public void stopSearching(){
        if (ct!=null)
            ct.stop();
    }

    public void clearSearching(){
        // Restores the same header and prompt that the constructor writes.
        setResult("Search Results:\nID\tName\tPos\tSequence\n");
        textArea.setText("Paste your query sequence here:\n");
    }

    public void setResult(String s){
        rtextArea.setText(s);
    }
    
    public String getResult(){
        return rtextArea.getText();
    }

    public String getMisMatch(){
        return misMatch;
    }
}
