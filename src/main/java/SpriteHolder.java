/*
 * Wraps one GroupRef, fixed at construction, as a serializable Argument.
 */
import java.io.Serializable;

public class SpriteHolder
extends Argument implements Serializable {

	private GroupRef sprite;
	public SpriteHolder (GroupRef sprite) {
		this.sprite = sprite;
	}
	public final GroupRef getSprite() {
		return sprite;
	}

}
