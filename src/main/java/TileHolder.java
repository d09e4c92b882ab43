/*
 * Wraps one StringValue, fixed at construction, as a serializable Argument.
 */
import java.io.Serializable;

public class TileHolder
extends Argument implements Serializable {

	private StringValue tile;
	public TileHolder (StringValue tile) {
		this.tile = tile;
	}
	public final StringValue getTile() {
		return tile;
	}

}
