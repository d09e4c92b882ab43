/*
 * Wraps one String label, fixed at construction, as a serializable Argument.
 */
import java.io.Serializable;

public class LabelHolder
extends Argument implements Serializable {

	private String label;
	public LabelHolder (String label) {
		this.label = label;
	}
	public final String getLabel() {
		return label;
	}

}
