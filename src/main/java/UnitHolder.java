/*
 * Wraps one CounterValue, fixed at construction, as a serializable Argument.
 */
import java.io.Serializable;

public class UnitHolder
extends Argument implements Serializable {

	private CounterValue unit;
	public UnitHolder (CounterValue unit) {
		this.unit = unit;
	}
	public final CounterValue getUnit() {
		return unit;
	}

}
