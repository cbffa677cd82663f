/*
 * Loads a tab-separated table, whose first line holds column headers, into a list of Records, and
 * writes it back in the same layout. createDataL reads the file twice: first it counts data lines
 * to size an array, then it splits each line into fields. getIndex finds the id, sequence, date
 * and weight columns by header name, and getIndexName finds the name column each time it is
 * called. A file without an id column yields no records, and a header-only file gets one
 * placeholder record.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.LinkedList;
import java.util.StringTokenizer;

//  record data
//  Instance Variables:	dataList < Record >, cRecord Record, colName String[]
//   indexID
//  Method: File read/wtite data,
//       get Record Number  get Column Number,
//

public class DataL {
	 LinkedList dataList  = new LinkedList();
	 Record cRecord = new Record();  
	 String [] colName;
	 /**
	  * Column positions set by getIndex, where -1 means no matching header.
	  */
	 int indexDate = -1;
	 int indexSequence = -1; 
	 int indexMolWeight = -1;
	 int indexID = -1;
	 
	 public DataL(){
	    dataList = new LinkedList();
	    cRecord =new Record();
	 }
	 
	 /**
	  * Keeps the records in the given order and makes the last one current. With an empty array,
	  * cRecord stays a new empty Record.
	  */
	 public DataL(Record[] recordArray, String[] s) {
	    if (recordArray.length>0){
	       //create linkedList
	       for (int i=0;i<recordArray.length;i++) dataList.add(recordArray[i]);   
	       cRecord= recordArray[recordArray.length-1];
	    }
	    colName = s;
	    getIndex(colName);
	 }
	 
	 public DataL(String indir, String infile) throws IOException    {
	 	File inFile = new File(indir, infile);
     	createDataL(inFile);      
	 }
	
    public DataL(String s) throws IOException    { 
       //s =filename
        
       File inFile = new File(s);
       createDataL(inFile);       
    }
    
    public DataL(File f) throws IOException    {            
       createDataL(f);       
    }       
    
    public void createDataL(File inFile) throws IOException    { 
      Record[] recordArray;
        
   	  //First find out how big the file is
   	
   	  if (!inFile.exists()) abort((inFile+" file does not exists."));
   	  FileReader inFR = new FileReader(inFile);
   	  LineNumberReader inLNR = new LineNumberReader(inFR);
   	  String s= inLNR.readLine();
   	  // Counts the lines after the header. An empty or header-only file still gets one slot, for
   	  // the placeholder record.
   	  int numRec=0;
   	  while (s != null) {
		s = inLNR.readLine();
		if (s!= null) numRec++;
      }
      inFR.close();
      if (numRec == 0) numRec++;   //no record
      recordArray = new Record[numRec];
   	
   	//create array of Records from file
   	  int recordNumber=0; 
   	  int columnNumber;
   	  String delimiter="\t";
   	  FileReader inFR2 = new FileReader(inFile);
   	  LineNumberReader inLNR2 = new LineNumberReader(inFR2);
   	  s = inLNR2.readLine();
   	 
   	  // A file with no first line gives zero columns, so no id column can be found.
   	  StringTokenizer  tokenizer=  new StringTokenizer(s == null ? "" : s, delimiter);
   	  columnNumber = tokenizer.countTokens();
   	  colName = new String[columnNumber];
   	 
   	  if (s!= null) {
   	    tokenizer =  new StringTokenizer(s, delimiter);
   	    int tmpCount=0;
   	    
		while (tokenizer.hasMoreTokens()) {
	       String tmp= tokenizer.nextToken(); //set colName
	       colName[tmpCount] = tmp;
	 	   tmpCount++;
	 	} 
	 	
	 	getIndex(colName); 
	       
	   }
	   
	   boolean errMessage = false;
	   // Without an id column, a LockErr message is shown, the list stays empty and cRecord keeps
	   // its earlier value.
	   if (indexID<0)  errMessage=true;            //no ID column
	   if (errMessage){
	       LockErr le = new LockErr("File not recognized.");
	       le.show();
	       inFR2.close();
	   }else{
   	 
   	     while (s != null) {
			s = inLNR2.readLine();
			 
			// Each row gets one slot per header column, and missing trailing fields stay null. A
			// row with more fields than headers throws ArrayIndexOutOfBoundsException.
			// StringTokenizer treats adjacent tabs as one separator, so an empty field shifts the
			// later values left.
			String[] idRecord = new String[columnNumber];
			 
			if (s!= null) {
		  
		  	     recordNumber++;
		  	     tokenizer =  new StringTokenizer(s, delimiter);
		  	     int indexTmp =0;
		  	
		  	     while (tokenizer.hasMoreTokens()) {
	                String tmp= tokenizer.nextToken();
	                idRecord[indexTmp] = tmp;
	                indexTmp++;
	 	         } 
         	     recordArray[recordNumber-1] = new Record(idRecord);
         	     dataList.add(recordNumber-1,recordArray[recordNumber-1]);
         	 	
	        }
	        
	        // Runs only when the file had a header but no data lines: the fields are blanks, the
	        // id is "1", and the date column, if any, gets MyDate's cDate.
	        if (s== null && dataList.size() == 0) {
	           for (int i=0;i<colName.length;i++) idRecord[i]= " ";
	           idRecord[indexID] = "1";
	           
	           MyDate dtmp = new MyDate();   
   	          if (indexDate >-1) idRecord[indexDate]= dtmp.cDate;  
	           recordArray[0] = new Record(idRecord);
         	   dataList.add(0,recordArray[0]);
         	   
	        }
			
		}  // while
     		inFR2.close();
     		// numRec-1 is the last loaded record, or the placeholder in slot 0.
     		cRecord = recordArray[numRec-1];   
       }//else  
    }
       
    
    /**
     * Writes the header joined by tabs and ending in a newline, then each record exactly as its
     * toString returns it, with nothing added between records. FileWriter replaces any earlier
     * content.
     */
    public void writeData(File outFile) throws IOException    {

	    String aRecord = "";
	    
	    if (!outFile.exists()) outFile.createNewFile();
	    FileWriter outFW = new FileWriter(outFile);    

        BufferedWriter outBW = new BufferedWriter(outFW);
        
        for (int i=0; i<colName.length;i++) { //header line
       	  if (i<(colName.length-1)) 
       	     aRecord += colName[i] + "\t";
       	  else
       	     aRecord += colName[i] + "\n";
        }
        
        outBW.write(aRecord,0,aRecord.length());
        for (int ixi=0; ixi<dataList.size();ixi++) {
      	  aRecord= dataList.get(ixi).toString();
      	  outBW.write(aRecord,0,aRecord.length());
		}
        outBW.close();
        outFW.close();
  
    }
    
    
    public void writeData(String outfilestr) throws IOException {
       File outFile = new File(outfilestr); 
       writeData(outFile) ;
     }
  
    public void writeData(String outdir, String outfilestr) throws IOException {
       File outFile = new File(outdir, outfilestr);
       writeData(outFile) ; 
     }
   
  
    public void updatecRecord (Record cr) {
   	  cRecord = cr;
    }
  
     //  Error definition:
     public void abort(String msg) throws IOException {
       throw(new IOException("Read Data File: "+msg));
    }
  
    /**
     * Only the record list is replaced; the columns, indexes and cRecord are kept.
     */
    public void clearAll(){
   	   dataList = new LinkedList();
    }
    
    public int getRecordNumber(){
    	 return dataList.size();
    }
   
    /**
     * colName is null after the no-argument constructor, so this method and getIndexName need data
     * loaded first.
     */
    public int getColNumber(){
  
    	 return colName.length;
         
    }
       
    public String[] getColNames(){
     	return colName;
    } 
     
     
    /**
     * Matching is case-insensitive on trimmed header text. When two headers match the same field,
     * the later one wins, and a field with no match keeps its earlier value.
     */
    public void getIndex(String[] headers) {       
        
        for (int i=0;i<headers.length;i++){ 
      
           if ((headers[i].toLowerCase()).trim().equals("id")) indexID=i;
           if ((headers[i].toLowerCase()).trim().equals("sequence") || (headers[i].toLowerCase()).trim().equals("peptide sequence")) indexSequence=i;
           if ((headers[i].toLowerCase()).trim().equals("date") || (headers[i].toLowerCase()).trim().equals("date ordered")) indexDate=i;
           if ((headers[i].toLowerCase()).trim().equals("weight") || (headers[i].toLowerCase()).trim().equals("molecular weight") ) indexMolWeight=i;
        }  
    }   
       
    public int getIndexID() {
        return indexID;
    }
    
    public int getIndexDate() {
        return indexDate;
    }
    
    public int getIndexSequence() {
        return indexSequence;
    }
    
     public int getIndexMolWeight() {
        return indexMolWeight;
    } 
    
    /**
     * Recomputed from colName on each call. It accepts "name", "peptide name" or "unique name",
     * the last match wins, and it returns -1 when none is found.
     */
    public int getIndexName() {
        
        int indexName = -1;
     
        for (int i=0;i<colName.length;i++){ 
      
           if ((colName[i].toLowerCase()).trim().equals("name") || (colName[i].toLowerCase()).trim().equals("peptide name") || (colName[i].toLowerCase()).trim().equals("unique name")) indexName=i;
          
        }  
        
        return indexName;
    }
   
   
}
