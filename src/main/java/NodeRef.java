/*
 * Named reference to one AnimatedSprite, resolved by name through Container2.findNodeRef.
 */
import java.io.Serializable;

public class NodeRef extends NamedObject implements Serializable {
   AnimatedSprite node;

	NodeRef(String s) {
      super(s);
   }

	public final AnimatedSprite getNode() {
	   return node;
	}

	public final void setNode(AnimatedSprite s) {
	   node = s;
	}
}
