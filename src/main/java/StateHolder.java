/*
 * Wraps one Container2, fixed at construction, as a serializable Argument.
 */
import java.io.Serializable;

public class StateHolder
extends Argument implements Serializable {

	private Container2 state;
	public StateHolder (Container2 state) {
		this.state = state;
	}
	public final Container2 getState() {
		return state;
	}

}
