/*
 * Holds a list of NamedSequence items and folds their evaluate votes into one result.
 */
import java.io.Serializable;

public class EventChain implements Serializable {

	int count = 0;
	NamedSequence[] items;

	void addItem (NamedSequence item) {
		NamedSequence[] temp = new NamedSequence[count+1];
		for (int i = 0; i < count; i++) {
			temp[i] = items[i];
		}
		temp[count++] = item;
		items = temp;
	}

	public int evaluate (
		BoardGame context, AnimatedSprite me, Container2 arg
	) {
		// Any negative vote pins the result at -1; otherwise the last positive wins, so votes
		// 2,0,5 give 5.
		int result = 0, vote;
		for (int i = 0; i < count; i++) {
			vote = items[i].evaluate(context, me, arg);
			if (vote < 0) {
				result = -1;
			} else if (vote > 0) {
				if (result != -1) {
					result = vote;
				}
			}
		}
		return result;
	}

}
