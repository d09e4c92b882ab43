/*
 * Wraps one Sequence, fixed at construction, as a serializable Argument.
 */
import java.io.Serializable;

public class LevelHolder
extends Argument implements Serializable {

	private Sequence level;
	public LevelHolder (Sequence level) {
		this.level = level;
	}
	public final Sequence getLevel() {
		return level;
	}

}
