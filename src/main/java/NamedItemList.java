/*
 * Stores NamedChain items in an array that grows by one per add, searchable by name.
 */
import java.io.Serializable;

public class NamedItemList implements Serializable {

	int count = 0;
	NamedChain[] items;

	void addItem(NamedChain item) {
		NamedChain[] temp = new NamedChain[count+1];
		for (int i = 0; i < count; i++) {
			temp[i] = items[i];
		}
		temp[count++] = item;
		items = temp;
	}

	public NamedChain findItem (String name) {
		for (int i = 0; i < count; i++) {
			// With duplicate names the first added wins; no match returns null.
			if (name.equals((items[i].getName()))) {
				return items[i];
			}
		}
		return null;
	}

}
