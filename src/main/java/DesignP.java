import java.util.Hashtable;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class DesignP implements Runnable {

    /**
     * shouldRun is volatile because stop() writes it from another thread while run() checks it
     * between passes.
     */
    Thread runner; int dp; volatile boolean shouldRun = false;
    static int index;
    static int queryIndex;
    static final int ktLengthDefault = 16; //default ktuple length
    /**
     * Static and shared by every instance. ktuples() shrinks it to a short sequence's length, and
     * the shorter value stays for all later calls.
     */
    static int ktLength = ktLengthDefault; //ktuple length
    static final int mmatchDefault = 2;  //default mismatch number
    static int mmatch = mmatchDefault; //allowed number of mismatches
    /**
     * Indexed directly by toInd() codes 0 to 15, the order of ScoreMatrix.nucSeq.
     */
    static int[][] matrix = new int[ScoreMatrix.nucSeq.length()][ScoreMatrix.nucSeq.length()]; //scores from matrix
    String query = null;

	LinkedList forwardList = new LinkedList();
	LinkedList reverseList = new LinkedList();
	LinkedList pairList = new LinkedList();
	//Limit length of and no. of primers found.
	private final int  minLength = 12;
	private final int  maxLength = 60;
	private final int maxNumInList = 20; //Limit number of primers in a list.
	/**
	 * Only the first call starts a thread. Later calls do nothing until stop() clears runner.
	 */
	public synchronized void start() {
	    if (runner == null) {
	        runner = new Thread(this);
	        shouldRun = true;
	        // Only the lower triangle of ScoreMatrix.nucMatrix is read. Each value is mirrored, so
	        // matrix[i][j] always equals matrix[j][i].
	        for(int i = 0; i < ScoreMatrix.nucSeq.length(); i++) {
	            for(int j = 0; j <= i; j++) {
	                matrix[i][j] = ScoreMatrix.nucMatrix[i][j];
	                matrix[j][i] = matrix[i][j];
	             }
	        }
	        runner.start();
	    }
	}


	/**
	 * The worker finishes its current pass before it sees shouldRun as false. Clearing runner lets
	 * start() launch a fresh thread.
	 */
	public void stop() { shouldRun = false; runner = null; }

 /********************************************************************************/
 /*****************Convert character to number indicator**************************/
 /********************************************************************************/
	public int[] toInd(String seq){
    // Codes are A0 C1 G2 T3 U4 M5 R6 W7 S8 Y9 K10 V11 H12 D13 B14 N15. Any other character,
    // lowercase included, becomes -1, and scoring code skips -1 positions.
    int[] ind = new int[seq.length()];
    int tempInt = 90;
    int preInt = -1;
    
    //get indices
    for(int i = 0; i < seq.length(); i++){
        switch (seq.charAt(i)){
            case 'A':
                tempInt = 0; break;
            case 'G':
                tempInt = 2; break;
            case 'C':
                tempInt = 1; break;
            case 'T':
                tempInt = 3; break;
            case 'U':
                tempInt = 4; break;
            case 'R':
                tempInt = 6; break;
            case 'Y':
                tempInt = 9; break;
            case 'M':
                tempInt = 5; break;
            case 'K':
                tempInt = 10; break;
            case 'S':
                tempInt = 8; break;
            case 'W':
                tempInt = 7; break;
            case 'B':
                tempInt = 14; break;
            case 'D':
                tempInt = 13; break;
            case 'H':
                tempInt = 12; break;
            case 'V':
                tempInt = 11; break;
            case 'N':
                tempInt = 15; break;
            default:
                tempInt = -1; break;
        }
        ind[i] = tempInt;
    }
    return ind;
}

	public int[][] toInd(String[] seq){
    // Every row is sized by the first string, so each string must be at least that long. Longer
    // strings are cut to that length, and an empty array throws.
    int[][] ind = new int[seq.length][seq[0].length()];
    
    //get indices
    for(int i = 0; i < seq.length; i++){
        for(int j = 0; j < seq[0].length(); j++)
            ind[i][j] = toInd(seq[i])[j];
    }
    return ind;
}

	/*****************************************************************************/
 /**********************Write the k-tuples of a sequence to an array***********/
 /*****************************************************************************/
	public String[] ktuples(String seq)
{
    // Number of k-length windows. A 20-base sequence with k = 16 gives 5.
    int slotMax = seq.length() - ktLength + 1;

    if (seq.length() < ktLength) {
        slotMax = 1;
    }

    String[] tuple = new String[slotMax];

    //Resize k-tuple to allow for sequences short than k.
    if(seq.length() <= ktLength) {
        // This changes the static length, so later align() calls compare against the shorter
        // value.
        ktLength = seq.length();
        tuple[0] = seq;
    }
    else {
        for(int i = 0; i < seq.length() - ktLength + 1; i++) {
        		tuple[i] = seq.substring(i, i+ktLength);
        }
    }
    return tuple;
}


	/*****************************************************************************/
 /**********************Check matches of any two k-tuples**********************/
 /*****************************************************************************/
	public boolean align(int[] ind, int[] ind1){
    // Sums matrix scores over positions where both codes are known. ind1 must be at least as long
    // as ind.
    int num = 0;

    for(int k = 0; k < ind.length; k++){
        if(ind[k] > -1 && ind1[k] > -1)
    		num += matrix[ind[k]][ind1[k]];
    		// This test runs for every k, not only scored ones. The scan ends once k minus the
    		// running score exceeds mmatch - 1.
    		if(k - num > mmatch - 1)
    			k = ind.length;
    }
    // True when the score falls short of ktLength by at most mmatch. With k = 16 and mmatch = 2, a
    // score of 14 is needed.
    return ktLength - num < mmatch + 1;
}

	/******************************************************************************/
 /**********************Align k-tuple to a sequence via matrix******************/
 /*******************************************************************************/
	public boolean align(String seq, int[] ind){
    boolean flag = false;
    // A sequence shorter than the tuple has no window to compare, so it never matches.
    if (seq.length() < ind.length) return flag;
    String[] ktuple = ktuples(seq);
    // Returns on the first window that aligns.
    for(int i = 0; i < ktuple.length; i++){
        flag = align(toInd(ktuple[i]), ind);
        if(flag) return flag;
    }

    return flag;
}

	/******************************************************************************/
 /*****Return the reverse complement of a sequence, or null on unknown characters*****/
 /******************************************************************************/
	public String RC(String seq)
{
    // Returns null if any character, after trimming and uppercasing, is neither in rcTable nor a
    // space. For example, "ACGN" gives "NCGT".
    boolean errorFlag = false; //true: invalid input
    String errorText = new String();
    
    //look up the ambiguity code
    Hashtable rcTable = new Hashtable();
    rcTable.put("A", "T");
    rcTable.put("C", "G");
    rcTable.put("G", "C");
    rcTable.put("T", "A");
    rcTable.put("U", "A");
    rcTable.put("M", "K");
    rcTable.put("R", "Y");
    rcTable.put("W", "W");
    rcTable.put("S", "S");
    rcTable.put("Y", "R");
    rcTable.put("K", "M");
    rcTable.put("V", "B");
    rcTable.put("H", "D");
    rcTable.put("D", "H");
    rcTable.put("B", "V");
    rcTable.put("N", "N");
    
    // Trimmed first so the output length matches the characters actually reversed. Inner spaces
    // stay at their mirrored positions.
    seq = seq.trim(); //remove leading and trailing whitespace character
    String srcIn = seq.toUpperCase();
    char[] srcChar = new char[srcIn.length()];
    srcChar = srcIn.toCharArray();
    
    String srcOut = new String(); //output
    char[] outChar = new char[srcIn.length()];
    char[] tempChar = new char[1];
    
    for(int i = 0; i < srcIn.length(); i++){
        tempChar[0] = srcChar[i];
        if(new String(tempChar).equals(" "))
            outChar[srcIn.length()-1-i] = ' ';
        else if(rcTable.containsKey(new String(tempChar)))
            outChar[srcIn.length() - 1 - i] = rcTable.get(new String(tempChar)).toString().toCharArray()[0];
        else{
            errorFlag = true;
            errorText +=  " " + new String(tempChar);
        }
    }
    
    if(errorFlag){
        return null;
    }
    srcOut = new String(outChar);
    return srcOut;
}

	/******************************************************************************/
 /*****************************Estimate melting temperature (Tm) from base weights***************************/
 /******************************************************************************/
	public int meltingTemperature(String seq)
{
    /***************************************************************************
* A&T: 2
* C&G: 4
* M&K: 3
* R&Y: 3
* S: 4
* W: 2
* B: 3.3 (ANY three out of four)
* D: 2.7 (ANY two out of three)
* H: 2.7 (ANY two out of three)
* V: 3.3 (ANY three out of four)
*
* AMBIGUOUS CODE
* A =   Adenine
* C =   Cytosine
* G =   Guanine
* T =   Thymine
* U =   Uracil
* M =   A or C (aMino)
* R =   A or G (puRine)
* W =   A or T/U (Weak)
* S =   C or G (Strong)
* Y =   C or T/U (pYrimidine)
* K =   G or T/U (Keto)
* V =   A or C or G (not T/U; V follows U)
* H =   A or C or T/U (not G; H follows G)
* D =   A or G or T/U (not C; D follows C)
* B =   C or G or T/U (not A; B follows A)
* N =   A or C or G or T/U (aNy)
****************************************************************************/
    boolean errorFlag = false; //true: invalid input
    // Sums per-base weights and truncates to int. "ACGT" gives 2+4+4+2 = 12, and a lone "V" gives
    // 3.
    String errorText = new String();
    
    //look up table for weights
    Hashtable atTable = new Hashtable();
    atTable.put("A", new Double(2));
    atTable.put("C", new Double(4));
    atTable.put("G", new Double(4));
    atTable.put("T", new Double(2));
    atTable.put("U", new Double(2));
    atTable.put("M", new Double(3));
    atTable.put("R", new Double(3));
    atTable.put("W", new Double(2));
    atTable.put("S", new Double(4));
    atTable.put("Y", new Double(3));
    atTable.put("K", new Double(3));
    atTable.put("V", new Double(3.3));
    atTable.put("H", new Double(2.7));
    atTable.put("D", new Double(2.7));
    atTable.put("B", new Double(3.3));
    atTable.put("N", new Double(3));
    
    //format input
    seq = seq.trim(); //remove leading and trailing whitespace character
    String srcIn = seq.toUpperCase();
    char[] srcChar = new char[srcIn.length()];
    srcChar = srcIn.toCharArray();
    
    double atContent = 0; //output
    char[] tempChar = new char[1];
    
    //sum up the weights
    for(int i = 0; i < srcIn.length(); i++){
        tempChar[0] = srcChar[i];
        if(new String(tempChar).equals(" "))
            continue;
        else if(atTable.containsKey(new String(tempChar)))
            atContent += new Double(atTable.get(new String(tempChar)).toString());
        else{
            errorFlag = true;
            errorText +=  " " + new String(tempChar);
        }
    }
    
    // Any unknown character makes the whole estimate 0 rather than a partial sum.
    if(errorFlag){
        atContent = 0;
    }
    return (int)atContent;
}

	/*
    Method to remove characters that cannot start a Java identifier from a DNA sequence.
    */
	public String removeAllNonLetters(String s) {
	    // Keeps only characters that can start a Java identifier, copying each one down to slot i
	    // and then cutting the tail. "AC 12\nGT" becomes "ACGT", and letter case is left
	    // unchanged.
	    StringBuffer b = new StringBuffer(s);
	    int i=0;
	    while (i<b.length()&&Character.isJavaIdentifierStart(b.charAt(i))) i++;
	    if (i<b.length())
	    for (int j=i+1;j<b.length();j++)
	    if (Character.isJavaIdentifierStart(b.charAt(j))) {
	    b.setCharAt(i,b.charAt(j));
	    i++;
	}
	    b.setLength(i);
	    return b.toString();
	}

	/**
    * Checks for dimers in a pair of primers.
    * Returns true if the primers contain a dimer.
    * Scan primer pairs to eliminate pairs that form primer dimers.
    * Works on one pair at a time compares primers to their RC using sub-strings.
    * primer1 i.e. forward primer, primer2 i.e. reverse primer
    */
	public boolean ppDimer(String primer1, String primer2) {
    int match = 0;
    int mismatch=0;
    final int subStringLength = 10; //substring size on which to perform the evaluation
    boolean ppDimer = false;
    // primer2 is compared in reverse-complement form; RC() gives null for codes it doesn't know.
    primer2 = RC(primer2);

    // If either primer is under 10 bases, or primer2 has no reverse complement, the pair is never
    // reported as a dimer.
    if(primer2 == null || primer1.length() < subStringLength || primer2.length() < subStringLength) { //prevent index failure caused by primer shorter than substring length
    }
    else {
        // For each overlap i up to 9, compares primer1 bases len-1-i through len-2 with the first
        // i bases of RC(primer2). The comparison is by exact character, not by the score matrix.
        for(int i=0; i < subStringLength; i++) {
            match=0;mismatch=0;
            
            for(int j=0; j < i; j++) {
                if(primer1.charAt(primer1.length()+j-1-i) == primer2.charAt(j))
                    match++;
                else mismatch++;
            }
            
            // Flags a dimer when most compared bases agree and primer1's base at len-1-i equals
            // the first RC base. For example, i = 3 needs at least 2 of 3 matches.
            if(match > mismatch && primer1.charAt(primer1.length()-1-i) == primer2.charAt(0)) {
		ppDimer = true;
            }
            
            // When i = 0 the inner loop compares nothing, so a single matching 3' base is enough
            // to flag a dimer.
            if(i==0 && primer1.charAt(primer1.length()-1) == primer2.charAt(0)) {
                ppDimer = true;
            }
        }
    } return ppDimer;
}

	public LinkedList ppDimer(LinkedList primerPair, String otherPrimer) {
    String primer;
    // Walks backwards so removals never shift entries not yet visited. The list is changed in
    // place and returned.
    for(int i = primerPair.size() - 1; i > -1; i--) {
        primer = primerPair.get(i).toString();
        // Each list entry is passed as primer1, and otherPrimer is the sequence that gets reverse
        // complemented.
        if(ppDimer(primer, otherPrimer))
            primerPair.remove(primer);
    }
    return primerPair;
}
	
	public int percentGC(String seq){
    /***************************************************************************
* %GC = (GC / (AT + GC))*100
*
* A&T: 0
* C&G: 1
* M&K: 0.5
* R&Y: 0.5
* S: 1
* W: 0
* B: 0.67 (ANY two out of three)
* D: 0.33 (ANY one out of three)
* H: 0.33 (ANY one out of three)
* V: 0.67 (ANY two out of three)
*
* AMBIGUOUS CODE
* A =   Adenine
* C =   Cytosine
* G =   Guanine
* T =   Thymine
* U =   Uracil
* M =   A or C (aMino)
* R =   A or G (puRine)
* W =   A or T/U (Weak)
* S =   C or G (Strong)
* Y =   C or T/U (pYrimidine)
* K =   G or T/U (Keto)
* V =   A or C or G (not T/U; V follows U)
* H =   A or C or T/U (not G; H follows G)
* D =   A or G or T/U (not C; D follows C)
* B =   C or G or T/U (not A; B follows A)
* N =   A or C or G or T/U (aNy)
****************************************************************************/
    boolean errorFlag = false;
    
    //look up table for weights
    Hashtable gcTable = new Hashtable();
    gcTable.put("G", new Double(1));
    gcTable.put("C", new Double(1));
    gcTable.put("M", new Double(0.5));
    gcTable.put("R", new Double(0.5));
    gcTable.put("S", new Double(1.0));
    gcTable.put("Y", new Double(0.5));
    gcTable.put("K", new Double(0.5));
    gcTable.put("V", new Double(0.67));
    gcTable.put("H", new Double(0.33));
    gcTable.put("D", new Double(0.33));
    gcTable.put("B", new Double(0.67));
    gcTable.put("N", new Double(0.5));
    
    //format input
    char[] srcChar = new char[seq.length()];
    // No trimming or uppercasing happens here. Lowercase letters, spaces and A/T/U/W add nothing
    // but still count in the length.
    srcChar = seq.toCharArray();
    
    double gcContent = 0; //output
    char[] tempChar = new char[1];
   
   //calculate GC content
    for(int i = 0; i < seq.length(); i++){
        tempChar[0] = srcChar[i];
        if(gcTable.containsKey(new String(tempChar)))
            gcContent += new Double(gcTable.get(new String(tempChar)).toString());
    }
    
    // "GCAT" gives 50, and "GCA" truncates 66.7 to 66. An empty sequence gives 0, because 0.0/0 is
    // NaN and NaN casts to 0.
    return (int)(gcContent*100/seq.length());
}
	
	/*
     * Checks whether a primer ends with the given (ambiguity coded) ending, e.g. "TV", "V".
     */
	public boolean endsWith(String possibleEnding, String ending) {
    int[] pInd; //primer indices
    int[] eInd; //ending indices
    int tpp = 0; //temp match score
    String primer;
    // ending must be non-null, since equals is called before the null test. "any" accepts every
    // primer.
    if(ending.equals("any") || ending==null)
        return true;
    
    // An empty ending passes here and then scores 0 against length 0, so it matches every primer.
    if(possibleEnding.length() < ending.length() && ending.length()>0){ //if ending is longer than the primer, false
        return false;
        
    }
    primer=possibleEnding.substring(possibleEnding.length()-ending.length(), possibleEnding.length());
    pInd = new int[primer.length()];
    eInd = new int[ending.length()];
    pInd = toInd(primer);
    eInd = toInd(ending);
    
    // Unknown codes add nothing, so the total reaches the ending length only if every position
    // scores. For example, "TV" needs a score of 2.
    for(int i = 0; i < pInd.length; i++){
        if(pInd[i] > -1 && eInd[i] > -1)
			tpp += matrix[pInd[i]][eInd[i]];
    }
    return tpp == ending.length();
}
    
	/*******************************************************************************/
    /* Get single primers of a template strand that meet the search criteria.
     * Input:		template sequence, avoid primer-dimers, end search position, start search position,
     *            GC, Tm and ending criteria with flags telling which tests to run.
     * Output: 	A list of the primers that meet the search criteria
     */
	
	public LinkedList findSinglePrimers(String templateDNA, boolean avoidDimers,
    int rear, int front, int desiredPercGC, boolean runGCTest, int desiredTM, boolean runTMTest, String endSeq, boolean runEndTest)
{
    LinkedList primers = new LinkedList();
    String primer = null;
    int percentGC = 0;
    int meltingTemperatureP1 = 0;
    
    //Adjust the primer length limits to the desired Tm.
    int minimumLength = minLength;
    int maximumLength = maxLength;
    
    // Length limits follow the desired Tm: min = max(12, Tm/4) and max = min(60, Tm/2). Tm 60
    // gives 15 and 30.
    if(minimumLength < desiredTM/4) minimumLength = desiredTM/4;
    if(maximumLength > desiredTM/2) maximumLength = desiredTM/2;
    
    for(int p = front; p < rear; p++) {
        
        // Each substring is primerLength + 1 long, so Tm 60 yields primers of 16 to 30 bases.
        for(int primerLength = minimumLength; primerLength < maximumLength; primerLength++) { //vary primer length
            // Keeps the substring end strictly below rear. rear must not exceed the template
            // length.
            if(p+primerLength+1 < rear) { //avoid index out of bounds failure
                primer = templateDNA.substring(p, p+primerLength+1);
                
		if(runTMTest) meltingTemperatureP1 = meltingTemperature(primer);
   		
		// The Tm window excludes both ends: a desired 60 accepts 56 to 64.
		if(!runTMTest || (meltingTemperatureP1 > (desiredTM-5) && meltingTemperatureP1 < (desiredTM+5))) {
       			
						if(runGCTest)
                    percentGC = percentGC(primer);
                
                // The GC window also excludes both ends: 50 accepts 46 to 54.
                if (!runGCTest || (percentGC > (desiredPercGC-5) && (percentGC < desiredPercGC+5))){
                    if(!runEndTest || endsWith(primer, endSeq)){
			    // A primer is added while the list holds fewer than maxNumInList, if dimers aren't
			    // avoided or it doesn't dimerise with itself.
			    if(primers.size() < maxNumInList && (!avoidDimers || !ppDimer(primer, primer))) {
                            primers.add(primer);
                        }
                    }
                }
            }
        }
    }
    
}
    return primers;
}
	
	public String printList(LinkedList list,  String query, String direction) {
    // The header row is dropped, not kept, when the list is empty.
    StringBuffer SB = new StringBuffer("Dir\t5'-Pos\tTm\tPrimer Sequence (5'->3')");
    String primer = "";
    if(list.size()==0) {
        SB =  new StringBuffer("No "+ direction + " primers found.");
    }
    else {
        for(int i = 0; i < list.size(); i++) {
            primer = list.get(i).toString();
            if(direction.equals("Reverse")) {
                // Reverse primers come from the reverse complement, so their RC is searched in the
                // query and the primer length added. An RC found at 100 for a 20-base primer
                // prints 120.
                SB.append("\n" + direction + "\t" + (query.indexOf(RC(primer), 0)+primer.length()) + "\t" + meltingTemperature(primer) + "\t" + primer);
            }
            else SB.append("\n" + direction + "\t" + query.indexOf(primer, 0) + "\t" + meltingTemperature(primer) + "\t" + primer);
        }
    }return  SB.toString();
}

	/**
	 * The list alternates forward and reverse primers, so it must hold an even number of entries.
	 */
	public String printPairList(LinkedList list,  String query) {
    StringBuffer SB = new StringBuffer("Dir\t5'-Pos\tTm\tPrimer Sequence (5'->3')");
    String forwardPrimer = "";
    String reversePrimer = "";
    if(list.size()==0) {
        SB =  new StringBuffer("No paired primers found.");
    }
    else {
        for(int i = 0; i < list.size(); i=i+1) {
            forwardPrimer = list.get(i).toString();
            
            SB.append("\n" + "Forward" + "\t" + query.indexOf(forwardPrimer, 0) + "\t" + meltingTemperature(forwardPrimer) +
            "\t" + forwardPrimer);
            
            reversePrimer = list.get(i+1).toString();
            i=i+1;
            SB.append("\n" + "Reverse" + "\t" + (query.indexOf(RC(reversePrimer), 0)+reversePrimer.length()) +
            "\t" + meltingTemperature(reversePrimer) + "\t" + reversePrimer);
            SB.append("\n");
        }
    }return  SB.toString();
}
	
	public void run()
{
	
	// Each pass rereads every input from the frame and reruns the whole search, until stop() is
	// called.
	while(shouldRun){
		
		//reset lists if starting another search
    forwardList = new LinkedList();
	reverseList = new LinkedList();
	pairList = new LinkedList();
    
    DesignFrame designFrame = DesignFrame.getDesignFrame();
    String query = designFrame.query(); //get query sequences

    String displayString = designFrame.getResult();
    // The prompt is compared in upper case, so it is only stripped when the query starts with
    // exactly that upper-case text.
    String prompt = "Paste your target sequence here:\n".toUpperCase();
    if(prompt.regionMatches(0, query, 0, prompt.length()))
        query=query.substring(prompt.length());
    
    // get sequence
    String templateDNA = removeAllNonLetters(query); //primer template sequence
    // This is null when templateDNA holds letters outside RC's table; then there is no strand for
    // 3'-primers, and the search stops with an error.
    String reverseComplement = RC(templateDNA);
    if(reverseComplement == null && designFrame.getCheckBoxStates()[1]) {
        new LockErr("Error: Unrecognized nucleotide in the target sequence.");
        designFrame.stopSearching();
        continue;
    }
    
    
    
        String forSearchRange = designFrame.getTextFields()[0];
    
    
    //Get min and max of forward input range
    int systemMinForward = 0;
		int systemMaxForward = 0;
    int tNumForward = 0;
    int token2Forward = 0;
    
    // Range text is "min-max". Each part is parsed as a double and truncated, and non-numeric text
    // throws NumberFormatException.
    StringTokenizer stoForward = new StringTokenizer(forSearchRange,"-");
    
    while(stoForward.hasMoreTokens()) {
        if(tNumForward == 0)
            systemMinForward = (int)(new Double(stoForward.nextToken())).doubleValue();
        if(tNumForward == 1)
            systemMaxForward = (int)(new Double(stoForward.nextToken())).doubleValue();
        tNumForward++;
    }
    
    //Make sure min is lower than max.
    if(systemMinForward > systemMaxForward) {
        token2Forward = systemMaxForward;
        systemMaxForward = systemMinForward;
        systemMinForward = token2Forward;
    }
    // Out-of-range ends are clamped. For a 500-base template, "600-100" is swapped to 100-600, and
    // then max becomes 500.
    if(systemMaxForward < 0 || systemMaxForward > templateDNA.length())
        systemMaxForward = templateDNA.length();
    if(systemMinForward > templateDNA.length())
        systemMinForward = 0;
    
    
			String revSearchRange = designFrame.getTextFields()[1];
    
    int systemMinReverse = 0;
		int systemMaxReverse = 0;
    int tNumReverse = 0;
    int token2Reverse =0;
    
    revSearchRange=revSearchRange.trim(); //remove whitespace characters
    // A leading '-' means the positions are counted on the reverse complement. The field must not
    // be empty after trimming.
    if(revSearchRange.charAt(0) == '-'){
        StringTokenizer stoReverse = new StringTokenizer(revSearchRange.substring(1),"-");
	    
		
		while(stoReverse.hasMoreTokens()) {
			if(tNumReverse == 0)
			    systemMinReverse = (int)(new Double(stoReverse.nextToken())).doubleValue();
			if(tNumReverse == 1)
			    systemMaxReverse = (int)(new Double(stoReverse.nextToken())).doubleValue();
			tNumReverse++;
		}
        if(systemMinReverse < 0) systemMinReverse = 0;
        if(systemMaxReverse < 0) systemMaxReverse = templateDNA.length();
        
    }
    else{
        // Without '-', the numbers are top-strand positions mapped by length - n. On 500 bases,
        // "400-450" becomes 100 and 50, which are then swapped to 50-100; "0-600" gives 500 and
        // -100, and the -100 is clamped to 0 below.
        StringTokenizer stoReverse = new StringTokenizer(revSearchRange,"-");
        while(stoReverse.hasMoreTokens()) {
            if(tNumReverse == 0)
                systemMinReverse = templateDNA.length()-(int)(new Double(stoReverse.nextToken())).doubleValue();
            if(tNumReverse == 1)
                systemMaxReverse = templateDNA.length()-(int)(new Double(stoReverse.nextToken())).doubleValue();
            tNumReverse++;
        }
    }
        //Make sure min is lower than max.
    if(systemMinReverse > systemMaxReverse) {
        token2Reverse = systemMaxReverse;
        systemMaxReverse = systemMinReverse;
        systemMinReverse = token2Reverse;
    }
    if(systemMaxReverse < 0 || systemMaxReverse > templateDNA.length())
        systemMaxReverse = templateDNA.length();
    if(systemMinReverse < 0 || systemMinReverse > templateDNA.length())
        systemMinReverse = 0;
    
    //get input
    /*******************************************************************/
    int targetPercentGC = 0;
    int targetTM = (int)(new Double(designFrame.getTextFields()[2])).doubleValue();
    
    
    // "any" turns off the GC test and leaves the target at 0.
    if(!designFrame.getCombo()[0].equals("any"))
        targetPercentGC = (int)(new Double(designFrame.getCombo()[0])).doubleValue();
    
		String targetEnding = designFrame.getCombo()[1];
    
    	boolean avoidDimer;
		avoidDimer = designFrame.getCheckBoxStates()[3];
		
		boolean runGCTest = true;
		
		if(designFrame.getCombo()[0].equals("any"))
        runGCTest=false;
		
		boolean runTMTest = designFrame.getCheckBoxStates()[2];
		boolean runEndTest = true;
		if(targetEnding.equals("any"))
			runEndTest = false;
		
    targetEnding = targetEnding.toUpperCase();
    
    // The combo label is reduced to its code so endsWith() can score it.
    if(targetEnding.equals("S (G/C)"))
        targetEnding = "S";
    
    //Getting primer for Primer-Dimer test
    boolean runDimerTest = true;
		String primerDimerString = designFrame.getTextFields()[3];
    
		// if no primer is given, skip the dimer test
    if(primerDimerString == null || primerDimerString.equals("sequence here") || primerDimerString.equals("")) runDimerTest=false;
    else
        primerDimerString=primerDimerString.toUpperCase();
    
		if(avoidDimer == false) runDimerTest = false;
    
    
		
    //---------------------
		
		if(designFrame.getCheckBoxStates()[0] == false && designFrame.getCheckBoxStates()[1] == false && designFrame.getCheckBoxStates()[2] == true){
        //test for primer all-dimer formation
        templateDNA=designFrame.getTextFields()[3].toUpperCase();
        displayString=templateDNA + " forms dimer: " + ppDimer(templateDNA, templateDNA);
		designFrame.setResult(displayString);
    }
    if(designFrame.getCheckBoxStates()[0] == true &&  designFrame.getCheckBoxStates()[1] == false) {
        
        //Search for forward primers only.
        
        forwardList = findSinglePrimers(templateDNA, avoidDimer, systemMaxForward, systemMinForward, targetPercentGC, runGCTest,
		    targetTM, runTMTest, targetEnding, runEndTest);
        
        if(runDimerTest) {
		   forwardList = ppDimer(forwardList, primerDimerString);
        }
        displayString = printList(forwardList, templateDNA, "Forward");
        
    }
    if(designFrame.getCheckBoxStates()[1] == true && designFrame.getCheckBoxStates()[0] == false) {
        
        //Search for reverse primers only.
        
        reverseList = findSinglePrimers(reverseComplement, avoidDimer, systemMaxReverse, systemMinReverse, targetPercentGC, runGCTest,
		    targetTM, runTMTest, targetEnding, runEndTest);
        
        if(runDimerTest) {
			reverseList = ppDimer(reverseList, primerDimerString);
        }
        // Reverse primers are cut from the reverse complement but printed against templateDNA.
        displayString = printList(reverseList, templateDNA, "Reverse");
    }
    
    if(designFrame.getCheckBoxStates()[0] == true && designFrame.getCheckBoxStates()[1] == true) {
        
        //Search for primer pairs.
        
        forwardList = findSinglePrimers(templateDNA, avoidDimer, systemMaxForward, systemMinForward, targetPercentGC, runGCTest,
		    targetTM, runTMTest, targetEnding, runEndTest);
        reverseList = findSinglePrimers(reverseComplement, avoidDimer, systemMaxReverse, systemMinReverse, targetPercentGC, runGCTest,
		    targetTM, runTMTest, targetEnding, runEndTest);
        String forwardPrimer =""; String reversePrimer = "";
        // This message is what gets shown, because an empty list means the loops below never run.
        if(forwardList.size()== 0 || reverseList.size() == 0) {
            displayString="No paired primers found.";
        }
        
        int count = 0;
        for(int i=0; i < forwardList.size(); i++) {
            for(int j=0; j < reverseList.size(); j++) {
                
                if(avoidDimer) {
                    forwardPrimer = (String)(forwardList.get(i));
                    reversePrimer = (String)(reverseList.get(j));
                    
                    // A pair is kept only if the forward primer forms no dimer with the reverse
                    // primer's RC.
                    if(!ppDimer(forwardPrimer, reversePrimer) && forwardPrimer.length() > minLength && reversePrimer.length() > minLength) {
                        // pairList alternates forward then reverse, which is the layout printPairList
                        // expects.
                        pairList.add(count, forwardPrimer);
                        count++;
                        pairList.add(count, reversePrimer);
                        count++;
                    }
                    
					// Once pairList holds more than 5 entries and reverseList has over 10, j skips a tenth
					// of reverseList each step. With 50 reverse primers, it advances 6 at a time.
					if(reverseList.size() > 10 && pairList.size() > maxNumInList/4) {
						j = j+reverseList.size()/10;
					}
                    
                    // Rebuilt on every inner step, and only the last build is shown.
                    displayString = printPairList(pairList, templateDNA);
                    
                } //e-if(avoidDimer)
                
                else {
                    // Without avoidDimer no pairs are formed, and both single lists are shown
                    // instead.
                    String templateList1 = printList(forwardList, templateDNA, "Forward");
                    displayString = templateList1 + "\n----------------------------------------------\n" + printList(reverseList, templateDNA, "Reverse");
                } //e-else
                
            } //e-for reverseList
		// Applies the same skipping to the outer list once enough pairs are found.
		if(forwardList.size() > 10 && pairList.size() > maxNumInList/4) {
			i = i+forwardList.size()/10;
		}
        } //e-for forwardList
    } //e-if TestPairs
    
    designFrame.setResult(displayString);
    designFrame.stopSearching();
    
} //e-while loop
} //e-run method

	}
