import java.io.Serializable;

/**
 * Base class of the Argument hierarchy
 *
 */
public abstract class Argument implements Serializable
{
}
