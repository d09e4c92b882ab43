/*
 * Wraps one NodeRef, fixed at construction, as a serializable Argument.
 */
import java.io.Serializable;

public class OptionHolder
extends Argument implements Serializable {

	private NodeRef option;
	public OptionHolder (NodeRef option) {
		this.option = option;
	}
	public final NodeRef getOption() {
		return option;
	}

}
