import java.io.Serializable;

/**
 * A sequence with its own registry of named values.
 */
public class NamedSequence extends Sequence implements Serializable {

	ValueRegistry registry = new ValueRegistry();

	public void addStringValue(StringValue sv) {
		registry.accept(sv);
	}
	public void addNodeRef(NodeRef nr) {
		registry.accept(nr);
	}
	public void addIntValue(IntValue iv) {
		registry.accept(iv);
	}
	public void addGroup(GroupRef gr) {
		registry.accept(gr);
	}

	public NodeRef findNodeRef(String s) {
		return registry.findNodeRef(s);
	}

	/**
	 * Looks up a registered integer value
	 * @param s The name of the value to search for
	 */
	public IntValue findIntValue(String s) {
		return registry.findIntValue(s);
	}

	/**
	 * Looks up a registered group
	 * @param s The name of the group to search for
	 */
	public GroupRef findGroup(String s) {
		return registry.findGroup(s);
	}

	/**
	 * Looks up a registered string value
	 * @param s The name of the value to search for
	 */
	public StringValue findStringValue(String s) {
		return registry.findStringValue(s);
	}
	  
}
