/*
 * Shows the window returned by DesignFrame.getDesignFrame, printing a message when that is null.
 */
import javax.swing.JFrame;

	public class DesignCommand implements Command {

    	JFrame frame;

    	public DesignCommand(JFrame f){
       
     	 frame= f;
   	}

   	public void execute(){
      	DesignFrame df= DesignFrame.getDesignFrame();
      	if(df == null) System.out.println("Oopus");
      	df.show();     
	}
        
	
}
