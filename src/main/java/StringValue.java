/*
 * Named text value whose text starts as an empty string, not null.
 */
import java.io.Serializable;

public class StringValue extends NamedObject implements Serializable {

 String text = "";

	StringValue(String s) {
      super(s);
   }

	public final String getText() {
	   return text;
	}

	public final void setText(String s) {
	   text = s;
	}
}
