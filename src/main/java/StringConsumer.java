/**
 * Declares one callback, requestLoad, taking a string and returning nothing.
 */
public interface StringConsumer {

	public void requestLoad(String string);
}
