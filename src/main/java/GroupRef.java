/*
 * Named reference to a Container2, resolved by name through Container2.findGroupRef.
 */
import java.io.Serializable;

public class GroupRef extends NamedObject implements Serializable {
   Container2 group;
  
	GroupRef(String s) {
      super(s);
   }

	public final Container2 getGroup() {
	   return group;
	}

	public final void setGroup(Container2 g) {
	   group = g;
	}

}
