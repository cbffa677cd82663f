//     Compares each database record with the query and lists
//  the records that match.
//

public class Counter implements Runnable {

	 Thread runner;
	 int counter;
	 /**
	  * Volatile so that a stop() from another thread is seen by run(), which checks it after each
	  * record and before each new pass.
	  */
	 volatile boolean  shouldRun = false;
	 static int index,queryIndex;
	 static final int ktLengthDefault = 10;
	 /**
	  * Shared by all instances. run() sets it to the query length capped at 10, and ktuples()
	  * lowers it to the length of any input that is not longer than it.
	  */
	 static int ktLength= ktLengthDefault; //default value =10
	 static final int mmatchDefault = 2;
	 /**
	  * Threshold for align(), read again from the search window on each pass, and 2 when none is
	  * given.
	  */
	 static int mmatch = mmatchDefault; //default 2
	 static int[][] matrix = new int[ScoreMatrix.seq.length()][ScoreMatrix.seq.length()];
	 String query= null;

	synchronized public void start() {
		if (runner==null){
		    runner = new Thread(this);
		    shouldRun = true;
		   
		    // Reads only the lower triangle (j <= i) of ScoreMatrix.matrix and mirrors it, so
		    // matrix[a][b] equals matrix[b][a] whatever the upper half holds.
		    for (int i=0;i<ScoreMatrix.seq.length();i++){   //transpose half matrix
		    	   for (int j=0;j<=i;j++){    
		    	   	matrix[i][j]=ScoreMatrix.matrix[i][j];
		    	   	matrix[j][i]= matrix[i][j];
		    	   }
		    }
		  
		    runner.start();
		    
		    
		}
	}
	
	public void stop() {		
			shouldRun = false;
			
			runner = null;			
    }
	
	
	/**
	 * Maps each residue letter to its score-matrix position, 0 to 19. Any other character,
	 * lowercase included, becomes -1, which align() skips; "ARX" gives {0, 1, -1}.
	 */
	public int[] toInd(String seq) {
	  	int[] RtnVal = new int[seq.length()];
	  	int x=90;
	  	char c;
	 
		for (int C=0;C<seq.length();C++){ //index order follows the score matrix
			c=seq.charAt(C);
			switch(c) {
				case 'A': x=0;break;
				case 'R': x=1;break;
				case 'N': x=2;break;
				case 'D': x=3;break;
				case 'C': x=4;break;
				case 'E': x=5;break;
				case 'Q': x=6;break;
				case 'G': x=7;break;
				case 'H': x=8;break;
				case 'I': x=9;break;
				case 'L': x=10;break;
				case 'K': x=11;break;
				case 'M': x=12;break;
				case 'F': x=13;break;
				case 'P': x=14;break;
				case 'S': x=15;break;
				case 'T': x=16;break;
				case 'W': x=17;break;
				case 'Y': x=18;break;                                          
				case 'V': x=19;break;  
				default: x=-1;  //empty                 			
				}
			RtnVal[C] = x;
		}
		
	return RtnVal;
	
	} //toInd
	
	
	/**
	 * The row width comes from the first string, so every string must be at least that long and
	 * the array must not be empty.
	 */
	public int[][] toInd(String[] seqArray) {
	  	int[][] RtnVal = new int[seqArray.length][seqArray[0].length()];
	  	
	  	for (int i=0;i<seqArray.length;i++){   //each line of input
	   		for (int j=0;j<seqArray[0].length();j++){//each letter
	    			RtnVal[i][j] = toInd(seqArray[i])[j];
	    			}
		}
		
	return RtnVal;
	
	} //toInd()
	
	
	
	/**
	 * Returns every overlapping window of ktLength characters; with ktLength 10, a 12-letter
	 * sequence gives windows starting at 0, 1 and 2. Input no longer than ktLength is returned
	 * whole as the only window and also sets ktLength to its length.
	 */
	public String[] ktuples(String seq) {
	   int seqLength = seq.length()-ktLength + 1;
	   if (seq.length()< ktLength) seqLength = 1; 
	   String[] ktuples = new String[seqLength];

	   if (seq.length()<=ktLength) { //sequence length is not more than ktuple length
	   	ktLength = seq.length();
	   	ktuples[0] = seq;
	   }else{
	   	for (int i=0;i<seq.length()-ktLength+1;i++){   //each start position
		   	ktuples[i] = seq.substring(i, i+ktLength);
		   	
		}
		
	}
	
	return ktuples;
	
	}  // ktuples()
	
	
	/**
	 * Sums score-matrix values over paired positions into mismatch, skipping any -1 index, and
	 * stops early once i - mismatch exceeds mmatch - 1. It returns true when ktLength - mismatch
	 * is below mmatch + 1, so with ktLength 10 and mmatch 2 the sum must reach 8.
	 */
	public boolean align(int[] ktuple2, int[] ktuple1) { //first ktuple2 then ktuple1
		int mismatch =0;
	 
		for (int i=0;i<ktuple2.length;i++){
		    if (ktuple2[i]>-1 && ktuple1[i]>-1) mismatch = mismatch + matrix[ktuple2[i]][ktuple1[i]];
		    if (i - mismatch > mmatch - 1) i=ktuple2.length;
		}
	
		if (ktLength - mismatch < mmatch + 1) return true;
		return false;
	}
	
	
	
	/**
	 * Slides a ktLength window along charLine and returns true at the first window align()
	 * accepts. A line shorter than the k-tuple returns false without scanning.
	 */
	public boolean align(String charLine,int[] indKtuple){  //longer sequence first
		boolean RtnVal= false;
		
		if (charLine.length() < indKtuple.length) return RtnVal;
		
		String[] strKtuple = new String[charLine.length()-ktLength + 1];
		strKtuple = ktuples(charLine);
		int[] ktupleTmp = new int[ktLength];
		 
		for (int i=0;i<strKtuple.length;i++){
		    ktupleTmp =toInd(strKtuple[i]);
		    RtnVal=align(ktupleTmp,indKtuple);
		    
		    if (RtnVal) return RtnVal;
		}
		return RtnVal;
	} //align
	

  /**
   * Compacts the buffer in place and keeps only characters that Character.isJavaIdentifierStart
   * accepts, so digits, spaces and line breaks go; "AB 1C" becomes "ABC".
   */
  public String removeAllNonLetters(String inStr) { //removes characters that cannot start a Java identifier
	
	StringBuffer inSBuf = new StringBuffer(inStr);
	 
	int tmp =-1;
	
	for (tmp =0;tmp<inSBuf.length();tmp++){
		if (!Character.isJavaIdentifierStart(inSBuf.charAt(tmp))) break;
	}
	
	int i=tmp+1;
	
	if (tmp<inSBuf.length()){
					
		for (i=tmp+1;i<inSBuf.length();i++){
			if (Character.isJavaIdentifierStart(inSBuf.charAt(i))){
			    inSBuf.setCharAt(tmp,inSBuf.charAt(i));
			    tmp++;
			 }
		}
		
	}
    inSBuf.setLength(tmp);
	 
     return inSBuf.toString();
		     
}


	
	
   public void run() {
 	 
		int addMore;
		 
		while (shouldRun){		
		
		    MenuFrame1 menuFrame1  = MenuFrame1.getMenuFrame1();
		    DataL d = menuFrame1.d;
		    
		    SearchFrame searchFrame = SearchFrame.getSearchFrame();
		    String query= searchFrame.query();  //get query   
		    String result = searchFrame.getResult();  //init output string
		    String tmpQuery ="Paste your query sequence here:\n".toUpperCase();
		    
		    // The prompt is cut off only when the query begins with it exactly, compared
		    // case-sensitively with the uppercased prompt text.
		    if (tmpQuery.regionMatches(0,query,0,tmpQuery.length())) query= query.substring(tmpQuery.length());
		    
		    tmpQuery= removeAllNonLetters(query);
		    
		    query ="";
		
		    if (searchFrame.getMisMatch() == null) {
		        mmatch = mmatchDefault;
		    }else{
		       // A non-numeric value makes the Integer constructor throw NumberFormatException,
		       // which ends this thread.
		       mmatch = new Integer(searchFrame.getMisMatch()).intValue();
		    }
	
		    // A query under three letters, or not longer than mmatch, is left empty so that no
		    // record is scanned. Otherwise ktLength becomes the query length capped at 10: 7
		    // letters give 7, and 25 give 10.
		    if (tmpQuery.length()>2) { 
		        if (tmpQuery.length() <= mmatch) query = ""; //empty
		        else {
		           //compute default ktLength
		           if (tmpQuery.length()<10) ktLength = tmpQuery.length();
		           else ktLength = ktLengthDefault;
		           query= tmpQuery;
		        }
		  
		    }else{
		        query= "";  //empty
		    }
		
		    String extraData = ""; //empty
		    String sequence ="";
		    
		    // A file without a sequence column has nothing to compare, so no record is scanned.
		    if (query.length()>0 && d.getIndexSequence()>-1) {
					 
			    int[][] strKtupleInt;
						 
					
			    for (int i=0;i< d.dataList.size(); i++) {
		                Record rec =(Record) d.dataList.get(i);
		                sequence=rec.getRecord()[d.getIndexSequence()];
		                String id = rec.getRecord()[d.getIndexID()];
		               
		                if (d.getIndexName()>-1) 
		                    extraData=rec.getRecord()[d.getIndexName()];
		                else extraData ="";
		               
		                //alignment here
		                sequence=sequence.toUpperCase();            
						
		                String[] queryKtuple = new String[query.length()-ktLength+1];
				queryKtuple= ktuples(query);
		 
		                strKtupleInt = new int[queryKtuple.length][ktLength];
		                int[][] indKtuple= toInd(queryKtuple); //to Ind.

				addMore=1;										
									 
			       // addMore lets only the first matching query window add a line, so each record
			       // appears at most once, and j is that window's start offset in the query.
			       for (int j=0; j<indKtuple.length; j++){
			       		if (addMore==1 && align(sequence,indKtuple[j])){
			                       	result += id +"\t"+ extraData +"\t"+ j +"\t"+sequence +"\n";
						addMore=0;
		                        }
			       }
		
		               // Publishing the growing result after each record lets the window show
		               // matches while the scan goes on.
		               searchFrame.setResult(result +"\n"); //reset result in Search Frame        
						 
		              if (!shouldRun) {
		                    i=d.dataList.size();
		                    
		                }
	                                                		    
			           
		  	      }//alignment of all sequences        
		    
		     }// if 

		
		     searchFrame.stopSearching();  //stop search and show result
		     menuFrame1.statusLabel.setText("");  //clean up dot..
		}//while shouldRun
	
   	   
  }  // run
}  //Counter
