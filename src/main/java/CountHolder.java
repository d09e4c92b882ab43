/*
 * Wraps one int count, fixed at construction, as a serializable Argument.
 */
import java.io.Serializable;

public class CountHolder
extends Argument implements Serializable {

	private int count;
	public CountHolder (int count) {
		this.count = count;
	}
	public final int getCount() {
		return count;
	}

}
