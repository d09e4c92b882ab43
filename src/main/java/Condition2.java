import java.io.Serializable;

public class Condition2 extends OperandTable implements Serializable
{
	private boolean negated;
	public static final int[][] OPERAND_SLOTS = 
	{
		{ 1, 1, 0, 0, 0 },
		{ 1, 1, 0, 0, 0 },
		{ 5, 2, 0, 0, 0 },
		{ 5, 2, 0, 0, 0 },
		{ 5, 2, 0, 0, 0 },
		{ 5, 2, 0, 0, 0 },
		{ 5, 2, 0, 0, 0 },
		{ 5, 2, 0, 0, 0 },
		{ 1, 4, 0, 0, 0 },
		{ 1, 0, 0, 0, 0 },
		{ 8, 3, 0, 0, 0 },
		{ 5, 5, 0, 0, 0 },
		{ 8, 8, 0, 0, 0 },
		{ 5, 5, 0, 0, 0 },
		{ 5, 5, 0, 0, 0 },
		{ 5, 5, 0, 0, 0 },
		{ 5, 5, 0, 0, 0 },
		{ 5, 5, 0, 0, 0 },
		{ 9, 4, 0, 0, 0 },
		{ 11, 1, 0, 0, 0 },
		{ 1, 1, 0, 0, 0 },
	};
	
	public static final int TEST_A = 0;

	public static final int TEST_B = 1;

	// Compare an attribute value to a constant
	public static final int EQUALS = 2;

	// Compare an attribute value to a constant
	public static final int LESS = 3;

	// Compare an attribute value to a constant
	public static final int GREATER = 4;

	// Compare an attribute value to a constant
	public static final int LESS_EQUAL = 5;

	// Compare an attribute value to a constant
	public static final int GREATER_EQUAL = 6;

	// Compare an attribute value to a constant
	public static final int NOT_EQUAL = 7;

	public static final int CONTAINS = 8;

	// Test if the current cursor position contains the specified piece
	public static final int COUNT_EQUALS = 9;

	// Compare a String attribute value to a String constant
	public static final int STRING_EQUALS_LITERAL = 10;

	// Compare two int attributes values
	public static final int INT_FIELDS_EQUAL = 11;

	// Compare two String attribute values
	public static final int STRING_FIELDS_EQUAL = 12;
	public static final int LESS_FIELDS = 13;
	public static final int GREATER_FIELDS = 14;
	public static final int LESS_EQUAL_FIELDS = 15;
	public static final int GREATER_EQUAL_FIELDS = 16;

	// Compare two int attributes values
	public static final int NOT_EQUAL_FIELDS = 17;

	public static final int FIELD_EQUALS_VALUE = 18;

	public static final int COLUMN_EQUALS_VALUE = 19;

	public static final int TEST_C = 20;
	
	public Condition2(int opCode, Argument[] operands, boolean negated)
	{
		super(opCode, operands);
		this.negated = negated;
	}

	public final boolean matches(BoardGame boardGame, AnimatedSprite sprite, Container2 parent)
	{
		boolean result = false;
		switch (opcode)
		{
			case TEST_A:
				result = boardGame.link(getVarArg(0, sprite), getVarArg(1, sprite));
				break;

			case TEST_B:
				result = boardGame.canMerge(getVarArg(0, sprite), getVarArg(1, sprite));
				break;

			// Compare an attribute value to a constant
			case EQUALS:
				result = (getTargetArg(0).getValue() == getIntArg(1));
				break;

			// Compare an attribute value to a constant
			case LESS:
				result = (getTargetArg(0).getValue() < getIntArg(1));
				break;

			// Compare an attribute value to a constant
			case GREATER:
				result = (getTargetArg(0).getValue() > getIntArg(1));
				break;

			// Compare an attribute value to a constant
			case LESS_EQUAL:
				result = (getTargetArg(0).getValue() <= getIntArg(1));
				break;

			// Compare an attribute value to a constant
			case GREATER_EQUAL:
				result = (getTargetArg(0).getValue() >= getIntArg(1));
				break;

			// Compare an attribute value to a constant
			case NOT_EQUAL:
				result = (getTargetArg(0).getValue() != getIntArg(1));
				break;

			case CONTAINS:
				result = getRuleArg(1, parent).containsNode(getVarArg(0, sprite));
				break;

			/**
			 * Test if the current cursor position contains the specified piece
			 */
			case COUNT_EQUALS:
				result = (boardGame.getCursorPiece() == getVarArg(0, sprite));
				break;

			//Compare a String attribute value to a String constant
			case STRING_EQUALS_LITERAL:
				result = (getAttrArg(0).getText().equalsIgnoreCase(getStringArg(1)));
				break;

			// Compare two int attributes values
			case INT_FIELDS_EQUAL:
				result = (getTargetArg(0).getValue() == getTargetArg(1).getValue());
				break;

			// Compare two String attribute values
			case STRING_FIELDS_EQUAL:
				result = (getAttrArg(0).getText().equalsIgnoreCase(getAttrArg(1).getText()));
				break;
			case LESS_FIELDS:
				result = (getTargetArg(0).getValue() < getTargetArg(1).getValue());
				break;
			case GREATER_FIELDS:
				result = (getTargetArg(0).getValue() > getTargetArg(1).getValue());
				break;
			case LESS_EQUAL_FIELDS:
				result = (getTargetArg(0).getValue() <= getTargetArg(1).getValue());
				break;
			case GREATER_EQUAL_FIELDS:
				result = (getTargetArg(0).getValue() >= getTargetArg(1).getValue());
				break;
			// Compare two int attributes values
			case NOT_EQUAL_FIELDS:
				result = (getTargetArg(0).getValue() != getTargetArg(1).getValue());
				break;

			case FIELD_EQUALS_VALUE:
				result = (getTableArg(0).getGroup() == getRuleArg(1, parent));
				break;

			case COLUMN_EQUALS_VALUE:
				result = (getSlotArg(0).getNode() == getVarArg(1, sprite));
				break;

			case TEST_C:
				result = boardGame.checkLink(getVarArg(0, sprite), getVarArg(1, sprite));
				break;

			default:
				System.err.println(decodeString("\u001d\u0002X=\u0001?\u0002\u00130\u0001&\u0008Z'\u0007'\u0002\u0009s") + opcode);
				break;
		}
		return (negated ? !result : result);
	}

   // Decodes a string XOR-ed with a repeating five-value key
   private static String decodeString(String initCharValue) 
  {
      char[] initCharArray = initCharValue.toCharArray();

      int key = 72;
      int period = 5;
      int numIterations = initCharArray.length;
      int i;
      int base;
      int idx;

      for (base = 0, i = base; i < numIterations; base = ++i)
      {
          idx = base % period;
          
          switch (idx)
          {
              case 0:
                  key = 72;
                  initCharArray[i] ^= key;
                  break;

              case 1:
                  key = 108;
                  initCharArray[i] ^= key;
                  break;

              case 2:
                  key = 51;
                  initCharArray[i] ^= key;
                  break;

              case 3:
                  key = 83;
                  initCharArray[i] ^= key;
                  break;

              case 4:
                  key = 110;
                  initCharArray[i] ^= key;
                  break;
          }
      }

      return new String(initCharArray);
  }
}
