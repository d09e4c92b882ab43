public interface StringConsumer {

	public void accept(String string);
}
