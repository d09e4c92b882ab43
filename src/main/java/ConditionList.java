import java.io.Serializable;

/**
 * A container for condition instances
 */
public class ConditionList implements Serializable {
	int size = 0;
	Condition[] conditions;

	/**
	 * Add a new condition to the list
	 */
	void add( Condition n ){
		Condition[] ne = new Condition[size+1];
		for( int i=0; i<size; i++ )
			ne[i] = conditions[i];
		ne[size++] = n;
		conditions = ne;
	}

	/**
	 * Applies the conditions in order and returns the first non-zero result
	 */
	public int evaluate(
		int count,
		AnimatedSprite l,
		AnimatedSprite s,
		BoardGame game,
		AnimatedSprite me,
		Container2 he) {
		for( int i=0; i<size; i++){
			int n = conditions[i].apply(count,l,s,game,me,he);
			if( n!=0 )
				return n;
		}
		return 0;
	}
}
