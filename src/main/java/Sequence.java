import java.io.Serializable;

/**
 * A sequence of opcodes.
 * This class manages a list of opcode-arglist instances, which,
 * as far as a BoardGame is concerned, comprise one logical
 * operation, and keeps track of which step (opcode) has to be
 * computed next, so that an interrupted sequence can be resumed.
 */
public class Sequence implements Serializable {

	/**
	 * The list of opcodes (name and arguments) that this sequence
	 * will command
	 */
	OpcodeExecutor[] entries;

	/**
	 * The index of the opcode to resume at, or -1 when not interrupted
	 */
	int cursor;

	/**
	 * The number of opcodes in the list
	 */
	int count = 0;

	/**
	 * Add an opcode to the sequence
	 * @param s The operation (opcode)
	 * @param a The arguments of the operation
	 */
	void add(int s, Argument[] a) {
		OpcodeExecutor cs = new OpcodeExecutor(s,a);
		OpcodeExecutor[] ne = new OpcodeExecutor[count+1];
		for( int i=0; i<count; i++ )
			ne[i] = entries[i];
		ne[count++] = cs;
		entries = ne;
	}


	/**
	 * Execute opcodes, starting at current location,
	 * until one returns a negative value or the list is over.
	 * @param game The BoardGame used to evaluate the opcode
	 * @param me The sprite that's a participant in the operation
	 * @param who A sprite involved in the operation
	 * @return the negative value that interrupted the run, or the opcode count
	 */
	public final int evaluate(
		BoardGame game,
		AnimatedSprite me,
		Container2 who) {
		for(int i=cursor<0? 0:cursor; i<count; i++ ) {
			int n = entries[i].execute(game,(i==cursor),me,who);
			if( n<0 ) {
				cursor = i;
				return n;
			}
		}
		cursor = -1;
		return count;
	}

	/**
	 * Returns true if this sequence needs to be finished first
	 */
	final boolean isActive(){
		return cursor!=-1;
	}

	/**
	 * The only legal constructor
	 */
	public Sequence() {
		cursor = -1;
	}

}
