import java.io.Serializable;

public class OpcodeExecutor extends OperandTable implements Serializable {
  public static final int OP_ADD_CONST = 7;
  public static final int OP_APPEND_INT = 28;
  public static final int OP_APPEND_STR = 24;
  public static final int OP_APPEND_VAR = 25;
  public static final int OP_ADD_VAR = 10;
  public static final int OP_SET_CONST = 6;
  public static final int OP_FLUSH = 34;
  public static final int OP_CLEAR = 40;
  public static final int OP_FOR = 21;
  public static final int OP_COPY = 9;
  public static final int OP_PUSH_ZERO = 3;
  public static final int OP_WRITE_ARG = 38;
  public static final int OP_SET_FROM_FIELD = 44;
  public static final int OP_SET_CHAR = 47;
  public static final int OP_SET_FIELD = 41;
  public static final int OP_COPY_FIELD = 42;
  public static final int OP_SET_STRING = 23;
  public static final int OP_COPY_STRING = 27;
  public static final int OP_COPY_INT = 22;
  public static final int OP_PRINT_STRING = 36;
  public static final int OP_RESET = 0;
  public static final int OP_SET_ITEM = 8;
  public static final int OP_MULTIPLY = 11;
  public static final int OP_MULTIPLY_VAR = 12;
  public static final int OP_SET_SIZE = 14;
  public static final int OP_PRINT_ARG = 2;
  public static final int OP_RANDOM = 13;
  public static final int OP_PRINT_VALUE = 1;
  public static final int OP_PRINT_VAR = 26;
  public static final int OP_LOOP_NEXT = 35;
  public static final int OP_DRAW_AT = 43;
  public static final int OP_PRINT_TEXT = 33;
  public static final int OP_SET_NAMED = 30;
  public static final int OP_SET_ARG = 29;
  public static final int OP_DRAW_IMAGE = 17;
  public static final int OP_SET_ALPHA = 53;
  public static final int OP_SET_TEXT = 46;
  public static final int OP_SET_TRANSFORM = 52;
  public static final int OP_SET_FLAG_TRUE = 45;
  public static final int OP_SET_PARAM = 18;
  public static final int OP_SEND_NODE = 16;
  public static final int OP_RESET_ALL = 54;
  public static final int OP_SET_SCALE = 31;
  public static final int OP_SET_SIZE_FIELD = 49;
  public static final int OP_SET_ARG_STRING = 50;
  public static final int OP_SET_LABEL = 51;
  public static final int OP_OUTPUT = 5;
  public static final int OP_WAIT = 37;
  public static final int OP_SET_BOOL = 48;
  public static final int OP_SET_CHILD = 15;
  public static final int OP_TEST_ZERO = 4;
  public static final int OP_WHILE = 20;
  public static final int OP_IF = 19;
  public static final int OP_READ = 32;
  public static final int OP_CALL = 39;
  public static final int[][] ARG_TYPES = {{1, 2, 2, 2, 0}, {1, 3, 0, 0, 0}, {1, 4, 0, 0, 0}, {4, 0, 0, 0, 0}, {1, 0, 0, 0, 0}, {3, 0, 0, 0, 0}, {5, 2, 0, 0, 0}, {5, 2, 0, 0, 0}, {1, 2, 2, 2, 0}, {1, 1, 0, 0, 0}, {5, 5, 0, 0, 0}, {5, 2, 0, 0, 0}, {5, 5, 0, 0, 0}, {5, 0, 0, 0, 0}, {1, 2, 0, 0, 0}, {1, 1, 0, 0, 0}, {1, 0, 0, 0, 0}, {1, 2, 2, 3, 0}, {1, 2, 0, 0, 0}, {7, 6, 6, 0, 0}, {7, 6, 0, 0, 0}, {5, 2, 2, 6, 0}, {5, 5, 0, 0, 0}, {8, 3, 0, 0, 0}, {8, 3, 0, 0, 0}, {8, 8, 0, 0, 0}, {1, 8, 0, 0, 0}, {8, 8, 0, 0, 0}, {8, 5, 0, 0, 0}, {1, 2, 0, 0, 0}, {1, 2, 3, 0, 0}, {1, 2, 0, 0, 0}, {5, 0, 0, 0, 0}, {3, 2, 0, 0, 0}, {0, 0, 0, 0, 0}, {1, 3, 0, 0, 0}, {3, 0, 0, 0, 0}, {2, 0, 0, 0, 0}, {4, 2, 0, 0, 0}, {10, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {9, 4, 0, 0, 0}, {9, 9, 0, 0, 0}, {1, 2, 2, 3, 2}, {9, 0, 0, 0, 0}, {2, 0, 0, 0, 0}, {1, 3, 0, 0, 0}, {11, 1, 0, 0, 0}, {2, 0, 0, 0, 0}, {1, 2, 0, 0, 0}, {12, 3, 0, 0, 0}, {3, 0, 0, 0, 0}, {1, 2, 2, 2, 2}, {1, 2, 0, 0, 0}, {1, 2, 2, 2, 0}};

  // Returns -1 while the instruction is still pending, -2 when input is missing, else 1 or the nested result
  public final int execute(BoardGame interpreter, boolean resumed, AnimatedSprite sprite, Container2 rule) {
    int result = 1;
    switch(this.opcode) {
    case OP_RESET:
    case OP_RESET_ALL:
      this.getVarArg(0, sprite).setCurrentSlot(0);
      this.getVarArg(0, sprite).setPosition2(this.getIntArg(1), this.getIntArg(2), this.getIntArg(3));
      break;
    case OP_PRINT_VALUE:
      interpreter.showPieceText(this.getVarArg(0, sprite), this.getStringArg(1));
      break;
    case OP_PRINT_ARG:
      interpreter.attachRule(this.getVarArg(0, sprite), this.getRuleArg(1, rule));
      break;
    case OP_PUSH_ZERO:
      interpreter.startLevel(this.getRuleArg(0, rule), 0);
      break;
    case OP_TEST_ZERO:
      if(this.getVarArg(0, sprite).getCurrentSlot() != 0) {
        result = -1;
      }
      break;
    case OP_OUTPUT:
      interpreter.playHintSound(this.getStringArg(0));
      break;
    case OP_SET_CONST:
      this.getTargetArg(0).setValue(this.getIntArg(1));
      break;
    case OP_ADD_CONST:
      this.getTargetArg(0).setValue(this.getTargetArg(0).getValue() + this.getIntArg(1));
      break;
    case OP_SET_ITEM:
      this.getVarArg(0, sprite).setCurrentSlot(1);
      this.getVarArg(0, sprite).setTarget(this.getIntArg(1), this.getIntArg(2), this.getIntArg(3));
      break;
    case OP_COPY:
      interpreter.relink(this.getVarArg(1, sprite), this.getVarArg(0, sprite));
      break;
    case OP_ADD_VAR:
      this.getTargetArg(0).setValue(this.getTargetArg(0).getValue() + this.getTargetArg(1).getValue());
      break;
    case OP_MULTIPLY:
      this.getTargetArg(0).setValue(this.getTargetArg(0).getValue() * this.getIntArg(1));
      break;
    case OP_MULTIPLY_VAR:
      this.getTargetArg(0).setValue(this.getTargetArg(0).getValue() * this.getTargetArg(1).getValue());
      break;
    case OP_RANDOM:
      this.getTargetArg(0).setValue((int)(1000.0 * Math.random()));
      break;
    case OP_SET_SIZE:
      this.getVarArg(0, sprite).rotate(this.getIntArg(1));
      break;
    case OP_SET_CHILD:
      this.getVarArg(0, sprite).setParent(this.getVarArg(1, sprite));
      break;
    case OP_SEND_NODE:
      interpreter.enterLevelOf(this.getVarArg(0, sprite));
      break;
    case OP_DRAW_IMAGE:
      interpreter.addOverlay(this.getVarArg(0, sprite), this.getIntArg(1), this.getIntArg(2), this.getStringArg(3), 1);
      break;
    case OP_SET_PARAM:
      this.getVarArg(0, sprite).setCurrentSlot(this.getIntArg(1));
      break;
    case OP_IF: {
      boolean mustEvaluate = true;
      // A branch suspended earlier is resumed without testing the condition again
      if(this.getKeyArg(1) != null && this.getKeyArg(1).isActive()) {
        result = this.getKeyArg(1).evaluate(interpreter, sprite, rule);
        mustEvaluate = false;
      }
      if(this.getKeyArg(2) != null && this.getKeyArg(2).isActive()) {
        result = this.getKeyArg(2).evaluate(interpreter, sprite, rule);
        mustEvaluate = false;
      }
      if(mustEvaluate) {
        if(this.getRangeArg(0).evaluate(interpreter, sprite, rule)) {
          if(this.getKeyArg(1) != null) {
            result = this.getKeyArg(1).evaluate(interpreter, sprite, rule);
          }
        } else if(this.getKeyArg(2) != null) {
          result = this.getKeyArg(2).evaluate(interpreter, sprite, rule);
        }
      }
      break;
    }
    case OP_WHILE:
      if(this.getKeyArg(1).isActive()) {
        do {
          result = this.getKeyArg(1).evaluate(interpreter, sprite, rule);
        } while(result >= 0 && this.getRangeArg(0).evaluate(interpreter, sprite, rule));
      } else {
        while(this.getRangeArg(0).evaluate(interpreter, sprite, rule)) {
          result = this.getKeyArg(1).evaluate(interpreter, sprite, rule);
          if(result < 0) {
            break;
          }
        }
      }
      break;
    case OP_FOR: {
      int start;
      if(this.getKeyArg(3).isActive()) {
        start = this.getTargetArg(0).getValue();
      } else {
        start = this.getIntArg(1);
      }
      for(int counter = start; counter <= this.getIntArg(2); ++counter) {
        this.getTargetArg(0).setValue(counter);
        result = this.getKeyArg(3).evaluate(interpreter, sprite, rule);
        if(result < 0) {
          break;
        }
      }
      break;
    }
    case OP_COPY_INT:
      this.getTargetArg(0).setValue(this.getTargetArg(1).getValue());
      break;
    case OP_SET_STRING:
      this.getAttrArg(0).setText(this.getStringArg(1));
      break;
    case OP_APPEND_STR:
      this.getAttrArg(0).setText(new StringBuffer(String.valueOf(this.getAttrArg(0).getText())).append(this.getStringArg(1)).toString());
      break;
    case OP_APPEND_VAR:
      this.getAttrArg(0).setText(new StringBuffer(String.valueOf(this.getAttrArg(0).getText())).append(this.getAttrArg(1).getText()).toString());
      break;
    case OP_PRINT_VAR:
      interpreter.showPieceText(this.getVarArg(0, sprite), this.getAttrArg(1).getText());
      break;
    case OP_COPY_STRING:
      this.getAttrArg(0).setText(this.getAttrArg(1).getText());
      break;
    case OP_APPEND_INT:
      this.getAttrArg(0).setText(new StringBuffer(String.valueOf(this.getAttrArg(0).getText())).append(Integer.toString(this.getTargetArg(1).getValue())).toString());
      break;
    case OP_SET_ARG:
      this.getVarArg(0, sprite).setColorIndex(this.getIntArg(1));
      break;
    case OP_SET_NAMED:
      this.getVarArg(0, sprite).setSlotName(this.getIntArg(1), this.getStringArg(2));
      break;
    case OP_SET_SCALE:
      this.getVarArg(0, sprite).setScale(this.getIntArg(1) / 100.0F);
      break;
    case OP_READ: {
      int value = interpreter.takePendingButton();
      if(value < 0) {
        result = -2;
        break;
      }
      this.getTargetArg(0).setValue(value);
      break;
    }
    case OP_PRINT_TEXT:
      interpreter.addMenuItem(this.getStringArg(0), this.getIntArg(1));
      break;
    case OP_FLUSH:
      interpreter.reset();
      break;
    case OP_LOOP_NEXT:
      if(!resumed) {
        interpreter.showPieceText(this.getVarArg(0, sprite), this.getStringArg(1));
      }
      if(this.getVarArg(0, sprite).getCurrentSlot() != 0) {
        result = -1;
      }
      break;
    case OP_PRINT_STRING:
      interpreter.showMessage(this.getStringArg(0));
      break;
    case OP_WAIT:
      if(!resumed) {
        interpreter.resetFrames();
      }
      if(interpreter.getElapsedTime() < this.getIntArg(0) && !interpreter.quitRequested) {
        result = -1;
      }
      break;
    case OP_WRITE_ARG:
      interpreter.startLevel(this.getRuleArg(0, rule), this.getIntArg(1));
      break;
    case OP_CALL:
      result = this.getProcArg(0).evaluate(interpreter, sprite, rule);
      break;
    case OP_CLEAR:
      interpreter.showMessage(null);
      break;
    case OP_SET_FIELD:
      this.getTableArg(0).setGroup(this.getRuleArg(1, rule));
      break;
    case OP_COPY_FIELD:
      this.getTableArg(0).setGroup(this.getTableArg(1).getGroup());
      break;
    case OP_DRAW_AT:
      interpreter.addOverlay(this.getVarArg(0, sprite), this.getIntArg(1), this.getIntArg(2), this.getStringArg(3), this.getIntArg(4));
      break;
    case OP_SET_FROM_FIELD:
      interpreter.startLevel(this.getTableArg(0).getGroup(), 0);
      break;
    case OP_SET_FLAG_TRUE:
      interpreter.setViewOnly(this.getIntArg(0) == 1);
      break;
    case OP_SET_TEXT:
      this.getVarArg(0, sprite).setLabel(this.getStringArg(1));
      break;
    case OP_SET_CHAR:
      this.getSlotArg(0).setNode(this.getVarArg(1, sprite));
      break;
    case OP_SET_BOOL:
      interpreter.setShowGrid(this.getIntArg(0) == 1);
      break;
    case OP_SET_SIZE_FIELD:
      this.getVarArg(0, sprite).setDelay(this.getIntArg(1));
      break;
    case OP_SET_ARG_STRING:
      interpreter.setKey(this.getIndexArg(0), this.getStringArg(1));
      break;
    case OP_SET_LABEL:
      interpreter.setTitle(this.getStringArg(0));
      break;
    case OP_SET_TRANSFORM:
      this.getVarArg(0, sprite).setFrameParams(this.getIntArg(1), this.getIntArg(2), this.getIntArg(3), this.getIntArg(4) / 100.0F);
      break;
    case OP_SET_ALPHA:
      this.getVarArg(0, sprite).setDrawOrder(this.getIntArg(1));
      break;
    default:
      System.err.println(new StringBuffer(decodeString("-\u001f)y%\u000f\u001fbt%\u0015\u001c#y.BQ")).append(this.opcode).toString());
      break;
    }
    return result;
  }

  public OpcodeExecutor(int opcode, Argument[] args) {
    super(opcode, args);
  }

  // XOR-decodes an obfuscated literal with a cycle of five keys
  private static String decodeString(String encoded) {
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    int index = 0;

    label35:
    while(true) {
      int step = 0;
      int key = 120;

      label36:
      while(true) {
        chars[index] = (char)(key ^ chars[index]);

        while(true) {
          ++index;
          ++step;
          if(length == index) {
            return new String(chars);
          }

          switch(step) {
          case 1:
            key = 113;
            continue label36;
          case 2:
            key = 66;
            continue label36;
          case 3:
            key = 23;
            continue label36;
          case 4:
            key = 74;
            continue label36;
          case 5:
            continue label35;
          default:
            continue;
          }
        }
      }
    }
  }
}
