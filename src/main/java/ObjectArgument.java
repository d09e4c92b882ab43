/*
 * Holds one FlagList reference as an Argument, set in the constructor and returned by getObject.
 */
import java.io.Serializable;

public class ObjectArgument extends Argument implements Serializable
{
	private FlagList object;
		
	public final FlagList getObject() { return this.object; }

	public ObjectArgument(FlagList object)
	{
		this.object = object;
	}
}
