/*
 * Pairs an opcode with its argument array and provides typed accessors that cast the argument at a
 * given index to one holder class and unwrap its value. Each accessor trusts the caller to know
 * the kind at that index: a holder of another class throws ClassCastException, and an index past
 * the array end throws ArrayIndexOutOfBoundsException.
 */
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
    return ((LevelHolder)this.args[index]).getLevel();
  }

  public final FlagList getRangeArg(int index) {
    return ((ObjectArgument)this.args[index]).getObject();
  }

  /**
   * If the scene holder yields null, the caller's fallback sprite is returned instead, so an
   * argument with no scene resolves to the sprite passed in.
   */
  public final AnimatedSprite getVarArg(int index, AnimatedSprite fallback) {
    return ((SceneHolder)this.args[index]).getScene() == null?fallback:((SceneHolder)this.args[index]).getScene();
  }

  public final NodeRef getSlotArg(int index) {
    return ((OptionHolder)this.args[index]).getOption();
  }

  public final int getIntArg(int index) {
    return ((IntArgument)this.args[index]).getValue();
  }

  public final NamedChain getProcArg(int index) {
    return ((MeshHolder)this.args[index]).getMesh();
  }

  /**
   * Same fallback rule as getVarArg: a null state from the holder yields the caller's rule.
   */
  public final Container2 getRuleArg(int index, Container2 fallback) {
    return ((StateHolder)this.args[index]).getState() == null?fallback:((StateHolder)this.args[index]).getState();
  }

  public final GroupRef getTableArg(int index) {
    return ((SpriteHolder)this.args[index]).getSprite();
  }

  public final String getStringArg(int index) {
    return ((LabelHolder)this.args[index]).getLabel();
  }

  public final IntValue getTargetArg(int index) {
    return ((ShapeHolder)this.args[index]).getShape();
  }

  public final int getIndexArg(int index) {
    return ((CountHolder)this.args[index]).getCount();
  }

  public final StringValue getAttrArg(int index) {
    return ((TileHolder)this.args[index]).getTile();
  }

  /**
   * The array is kept as given, so later changes to it by the caller show through every accessor.
   */
  public OperandTable(int opcode, Argument[] args) {
    this.opcode = opcode;
    this.args = args;
  }
}
