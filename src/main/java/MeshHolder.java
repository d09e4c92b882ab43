/*
 * Wraps one NamedChain, fixed at construction, as a serializable Argument.
 */
import java.io.Serializable;

public class MeshHolder
extends Argument implements Serializable {

	private NamedChain mesh;
	public MeshHolder (NamedChain mesh) {
		this.mesh = mesh;
	}
	public final NamedChain getMesh() {
		return mesh;
	}

}
