/*
 * A named integer counter with plain get and set access, starting at 0.
 */
import java.io.Serializable;

public class CounterValue extends NamedObject implements Serializable {

   int count;

	CounterValue(String s) {
      super(s);
   }

   public final int getCount() {
      return count; 
   }

   public final void setCount(int v) {
      count = v;
   }
}
