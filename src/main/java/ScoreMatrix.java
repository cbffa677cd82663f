/**
 * Score tables for the sequence comparisons.
 * seq/matrix: the residues in Counter.toInd's order; 1 for the same residue, 0 otherwise.
 * nucSeq/nucMatrix: the nucleotide codes in DesignP.toInd's order; 1 where two IUPAC codes
 * share a base (T and U count as one), 0 otherwise.
 */
public class ScoreMatrix {
  static String seq = "ARNDCEQGHILKMFPSTWYV";
  static int[][] matrix = new int[seq.length()][seq.length()];

  static String nucSeq = "ACGTUMRWSYKVHDBN";
  static int[][] nucMatrix = new int[nucSeq.length()][nucSeq.length()];

  static {
    for (int i = 0; i < seq.length(); i++)
      matrix[i][i] = 1;
    // Bases of each code as bits: A 1, C 2, G 4, T/U 8.
    int[] nucBases = {1, 2, 4, 8, 8, 3, 5, 9, 6, 10, 12, 7, 11, 13, 14, 15};
    for (int i = 0; i < nucSeq.length(); i++)
      for (int j = 0; j < nucSeq.length(); j++)
        if ((nucBases[i] & nucBases[j]) != 0) nucMatrix[i][j] = 1;
  }
}
