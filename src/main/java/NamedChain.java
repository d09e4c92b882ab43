import java.io.Serializable;

/**
 * A sequence with a name.
 */
public class NamedChain extends NamedSequence implements Serializable {
	String name;

	/**
	 * Accessor that returns the name of the sequence
	 */
	public final String getName() {
		return name;
	}

	/**
	 * The only legal constructor
	 */
	public NamedChain(String _name ) {
		name = _name;
	}
}
