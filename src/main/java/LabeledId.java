import java.io.Serializable;

/**
 * Container for a name and an identifier
 */
class LabeledId implements Serializable {
	int id;
	String label;

	public LabeledId(String nm, int i) {
		label = nm;
		id = i;
	}

	public final int getId() {
		return id;
	}

	public final String toString() {
		return label;
	}
}
