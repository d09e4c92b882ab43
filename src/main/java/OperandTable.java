import java.io.Serializable;

public class OperandTable implements Serializable {
  int opcode;
  public static final int ARG_WORD = 5;
  Argument[] args;
  public static final int ARG_INT = 6;
  public static final int ARG_PROCEDURE = 7;
  public static final int ARG_TABLE = 11;
  public static final int ARG_STRING = 1;
  public static final int ARG_TARGET = 2;
  public static final int ARG_INDEX = 5;
  public static final int ARG_NONE = 0;
  public static final int ARG_SLOT = 10;
  public static final int ARG_BYTES = 4;
  public static final int ARG_BUFFER = 9;
  public static final int ARG_CELL = 8;
  public static final int ARG_ARRAY = 3;
  public static final int ARG_EXPR = 12;

  public final Sequence getKeyArg(int index) {
    return ((SequenceArgument)this.args[index]).getValue();
  }

  public final FlagList getRangeArg(int index) {
    return ((FlagListArgument)this.args[index]).getValue();
  }

  public final AnimatedSprite getVarArg(int index, AnimatedSprite fallback) {
    return ((SpriteArgument)this.args[index]).getValue() == null?fallback:((SpriteArgument)this.args[index]).getValue();
  }

  public final NodeRef getSlotArg(int index) {
    return ((NodeRefArgument)this.args[index]).getValue();
  }

  public final int getIntArg(int index) {
    return ((IntArgument)this.args[index]).getCount();
  }

  public final NamedChain getProcArg(int index) {
    return ((NamedChainArgument)this.args[index]).getValue();
  }

  public final Container2 getRuleArg(int index, Container2 fallback) {
    return ((ContainerArgument)this.args[index]).getValue() == null?fallback:((ContainerArgument)this.args[index]).getValue();
  }

  public final GroupRef getTableArg(int index) {
    return ((GroupRefArgument)this.args[index]).getValue();
  }

  public final String getStringArg(int index) {
    return ((StringArgument)this.args[index]).getValue();
  }

  public final IntValue getTargetArg(int index) {
    return ((IntValueArgument)this.args[index]).getValue();
  }

  public final int getIndexArg(int index) {
    return ((IndexArgument)this.args[index]).getValue();
  }

  public final StringValue getAttrArg(int index) {
    return ((StringValueArgument)this.args[index]).getValue();
  }

  public OperandTable(int opcode, Argument[] args) {
    this.opcode = opcode;
    this.args = args;
  }
}
