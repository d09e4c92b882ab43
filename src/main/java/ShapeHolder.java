/*
 * Wraps one IntValue, fixed at construction, as a serializable Argument.
 */
import java.io.Serializable;

public class ShapeHolder
extends Argument implements Serializable {

	private IntValue shape;
	public ShapeHolder (IntValue shape) {
		this.shape = shape;
	}
	public final IntValue getShape() {
		return shape;
	}

}
