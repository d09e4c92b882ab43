/*
 * Base for named values; toString returns the name, which clearName sets to null.
 */
import java.io.Serializable;

public class NamedObject implements Serializable {
   String name;

	NamedObject(String s) {
      name = s;
   }

	public final String toString() {
      return name;
   }

   public void clearName() {
      name = null;
   }
}
