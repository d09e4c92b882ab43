/*
 * Holds one int value as an Argument; getValue returns it and nothing changes it after
 * construction.
 */
import java.io.Serializable;

/**
 * Wrapper class for integer values
 *
 */
public class IntArgument extends Argument implements Serializable
{
	private int value;
	
	public final int getValue() { return this.value; }

	public IntArgument(int value)
	{
		this.value = value;
	}
}
