/*
 * Named integer value kept in a ValueRegistry and found by case-insensitive name.
 */
import java.io.Serializable;

public class IntValue extends NamedObject implements Serializable {

   int value;

	IntValue(String s) {
      super(s);
   }

	public final int getValue() {
      return value;
   }

	public final void setValue(int v) {
      value = v;
   }
}
