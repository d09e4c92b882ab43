import java.io.Serializable;

/**
 * A list of conditions combined with "and" and "or"
 */
public class FlagList implements Serializable {
	Condition2[] items;
	int size = 0;
	boolean[] negated;
	
	void add( int type, Argument[] args, boolean t, boolean neg ){
		Condition2 ne = new Condition2(type, args, t);
		Condition2[] n = new Condition2[size+1];
		for( int i=0; i<size; i++ )
			n[i] = items[i];
		n[size] = ne;
		items = n;
		
		boolean[] nn = new boolean[size+1];
		for( int i=0; i<size; i++ )
			nn[i] = negated[i];
		nn[size] = neg;
		negated = nn;
		
		size++;
		}

	/**
	 * Evaluates the conditions in order; an entry whose flag is set
	 * is combined with "or", any other with "and".
	 * @return the combined result
	 */
	public final boolean evaluate(
		BoardGame game,
		AnimatedSprite me,
		Container2 he) {
		boolean yeah = true;
		for( int i=0; i<size; i++){
			if( i==0 )
				yeah = items[i].matches(game,me,he);
			else {
				if( negated[i] )
					yeah = yeah || items[i].matches(game,me,he);
				else {
					yeah = yeah && items[i].matches(game,me,he);
				}	
			}
		}
		return yeah;
	}
}
