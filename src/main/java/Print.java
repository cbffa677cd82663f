import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints the text handed in on the default printer, line by line over as many pages as it
 * takes; a "name<TAB>value" line prints the value at a tab stop.
 */
public class Print implements Printable {
  String[] lines;

  public Print(String text) {
    lines = text.split("\n");
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintable(this);
    try {
      job.print();
    } catch (PrinterException e) {
      new LockErr("Error printing.");
    }
  }

  public int print(Graphics g, PageFormat pf, int page) {
    g.setFont(new Font("Monospaced", Font.PLAIN, 10));
    FontMetrics fm = g.getFontMetrics();
    int perPage = (int)(pf.getImageableHeight() / fm.getHeight());
    if (page * perPage >= lines.length) return NO_SUCH_PAGE;
    int x = (int)pf.getImageableX();
    int y = (int)pf.getImageableY();
    for (int i = page * perPage; i < lines.length && i < (page + 1) * perPage; i++) {
      y += fm.getHeight();
      int tab = lines[i].indexOf('\t');
      if (tab < 0) g.drawString(lines[i], x, y);
      else {
        g.drawString(lines[i].substring(0, tab), x, y);
        g.drawString(lines[i].substring(tab + 1), x + 150, y);
      }
    }
    return PAGE_EXISTS;
  }
}
