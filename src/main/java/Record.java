//==============================================
// Purpose: A strategy for interacting with
// the processed input records.
//==============================================
public class Record {
  private String[] rd;
  private int rdl;
  public Record() {};
  public Record(String[] record){
    // The array is kept by reference, so getRecord callers and toString share it.
    rd = record;
    rdl = record.length;
  }// constructor
  public String[] getRecord() {
    return rd;
  }// getRecord

  public int getRecordL() {
    return rdl;
  }//getRecordL

  //To dump a string representation of the processed record
  //down tab delimited output
  public String toString() {
    // Empty fields are replaced with a space in the shared array itself; fields are tab-joined
    // with a trailing newline.
    String s = "";
    for(int i=0;i<rd.length;i++){
        if(rd[i].equals(""))
          rd[i]=" ";
      if(i<rd.length-1){
        s = s+rd[i]+"\t";
      }else{
        s = s+rd[i]+"\n";
      }
    }
    return s;
  }//toString
}// Record
