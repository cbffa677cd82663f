import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Today's date as text, for the Date columns.
 */
public class MyDate {
  String cDate;

  public MyDate() {
    cDate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
  }
}
