import java.io.Serializable;

/**
 * Binds a sequence to a tick count and a pair of sprites;
 * the sequence is run when they match.
 */
public class Condition implements Serializable {

	AnimatedSprite first, second;

	/**
	 * The tick count (for timers) for which this
	 * condition is active; negative matches any
	 */
	int target;

	/**
	 * The operation mode of this condition
	 */
	int mode;

	/**
	 * The sequence to be fed to the execution-engine
	 * whenever the condition has been met
	 */
	Sequence action;

	/**
	 * Chains the action of the condition upon execution.
	 * @param n the sequence to be run upon success
	 */
	public void setAction( Sequence n) {
		action = n;
	}

	/**
	 * Applies the action if conditions have been met.
	 * @param count The tick-count
	 * @param one The first involved sprite
	 * @param two The second involved sprite
	 * @param game The BoardGame running the show
	 * @return 0 if the condition doesn't match, else the action's result
	 */
	public final int apply(
		int count,
		AnimatedSprite one,
		AnimatedSprite two,
		BoardGame game,
		AnimatedSprite me,
		Container2 he) {
		if( (count!=target && target>=0) ||
			(one!=first && first!=null) ||
			((two!=second) && 
			 (second!=null || mode!=2) )
			) return 0;
		return action.evaluate(game,me,he);
	}

	/**
	 * The only legal constructor
	 */
	public Condition( int t, AnimatedSprite l, AnimatedSprite s, int m ) {
		target = t;
		first = l;
		second = s;
		mode = m;
		}

}
