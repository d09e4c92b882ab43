/*
 * Wraps one AnimatedSprite, fixed at construction, as a serializable Argument value.
 */
import java.io.Serializable;

public class SceneHolder
extends Argument implements Serializable {

	private AnimatedSprite scene;
	public SceneHolder (AnimatedSprite scene) {
		this.scene = scene;
	}
	public final AnimatedSprite getScene() {
		return scene;
	}

}
