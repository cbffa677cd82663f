import javax.swing.JFrame;

 public class AboutCommand implements Command {

    JFrame frame;

    public AboutCommand(JFrame f) {
      frame = f;
      }

    public void execute(){
       String[]  information = new String[2];
       information[0] = "               PeptideBase (R) v2.2";
       information[1] = "  Copyright (c) 2002-2005 examplelabs.example";
      // Use a factory for the frame since there is
      // only one instance allowed at a time
      AboutFrame about = AboutFrame.getAboutFrame(information);
      // pack() resizes the frame to fit the two labels, replacing the 220x200 size set in the
      // constructor.
      about.pack();
      about.show();
      }   
}
