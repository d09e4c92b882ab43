import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import app.util.Tokenizer;

public class ScriptParser {
  public static final int ERR_NO_TOKEN = Tokenizer.ERR_NO_TOKEN;

  public static final int ERR_OPEN_EXPECTED = Tokenizer.ERR_OPEN_EXPECTED;

  public static final int ERR_CLOSE_EXPECTED = Tokenizer.ERR_CLOSE_EXPECTED;

  public static final int ERR_UNTERMINATED_STRING = Tokenizer.ERR_UNTERMINATED_STRING;

  public static final int ERR_UNTERMINATED_COMMENT = Tokenizer.ERR_UNTERMINATED_COMMENT;

  public static final int ERR_BAD_NUMBER = Tokenizer.ERR_BAD_NUMBER;

  public static final int ERR_IO = Tokenizer.ERR_IO;

  public static final int ERR_NONE = Tokenizer.ERR_NONE;

  public static final int ERR_UNKNOWN_WORD = 1;

  public static final int ERR_NOT_ALLOWED = 2;

  public static final int ERR_ALREADY_DEFINED = 3;

  public static final int ERR_UNKNOWN_NAME = 4;

  public static final int ERR_IF_WITHOUT_THEN = 5;

  public static final int ERR_OUT_OF_RANGE = 6;

  public static final int ERR_ELSE_WITHOUT_THEN = 7;

  public static final int ERR_NO_PLAYER = 8;

  static final int TOKEN_IMAGE = 0;

  static final int TOKEN_POSITION = 1;

  static final int TOKEN_ICON = 2;

  static final int TOKEN_OBJECT = 3;

  static final int TOKEN_ROOM = 4;

  static final int TOKEN_ON = 5;

  static final int TOKEN_IF = 6;

  static final int TOKEN_THEN = 7;

  static final int TOKEN_ALWAYS = 8;

  static final int TOKEN_NOT = 9;

  static final int TOKEN_ELSE = 10;

  static final int TOKEN_AND = 11;

  static final int TOKEN_OR = 12;

  static final int TOKEN_INTS = 13;

  static final int TOKEN_SOUNDS = 14;

  static final int TOKEN_COLOR = 15;

  static final int TOKEN_TAKES = 16;

  static final int TOKEN_SCALE = 17;

  static final int TOKEN_GAME = 18;

  static final int TOKEN_VERB = 19;

  static final int TOKEN_FPS = 20;

  static final int TOKEN_LABEL = 21;

  static final int TOKEN_THEME = 22;

  static final int TOKEN_CANVAS = 23;

  static final int TOKEN_PLAYER = 24;

  static final int TOKEN_NAME = 25;

  static final int TOKEN_DIRECTIONS = 26;

  static final int TOKEN_SPEED = 27;

  static final int TOKEN_INTEGERS = 28;

  static final int TOKEN_STRINGS = 29;

  static final int TOKEN_DEFAULT = 30;

  static final int TOKEN_INVENTORY = 31;

  static final int TOKEN_ROOMS = 32;

  static final int TOKEN_FONT = 33;

  static final int TOKEN_PROCEDURE = 34;

  static final int TOKEN_ANIMATION = 35;

  static final int TOKEN_BACKGROUND = 36;

  static final int TOKEN_SIZE = 37;

  static final int TOKEN_DIALOGUE = 38;

  static final int TOKEN_OBJECTS = 39;

  static final int TOKEN_KEY = 40;

  static final int TOKEN_CURSOR = 41;

  static final int TOKEN_TINT = 42;

  static final int TOKEN_EXTENDS = 43;

  static final int TOKEN_INCLUDE = 44;

  static final int TOKEN_PROC = 45;

  static final int COMMAND_COUNT = 55;

  static final int CONDITION_COUNT = 21;

  static final int TOKEN_COUNT = 46;

  static final String[] tokenNames = new String[TOKEN_COUNT];

  Tokenizer tokenizer;

  static final String[] commandNames;

  // 1 while collecting declarations, 2 while resolving references and building
  int mode;

  static final String[] conditionNames;

  public String getErrorText(int code) {
    String str = "";
    switch (code) {
    case ERR_NO_TOKEN:
      str = decryptString("\u00048V/;45G2/q3]3k>0\u00131\"=3");
      break;
    case ERR_OPEN_EXPECTED:
      str = decryptString("v-\u0014w.)&V4?42");
      break;
    case ERR_CLOSE_EXPECTED:
      str = decryptString("v+\u0014w.)&V4?42");
      break;
    case ERR_UNTERMINATED_STRING:
      str = decryptString("\u00048G29<?]6?42\u0013$?#?]0");
      break;
    case ERR_UNTERMINATED_COMMENT:
      str = decryptString("\u00048G29<?]6?42\u00134$<;V9?");
      break;
    case ERR_BAD_NUMBER:
      str = decryptString("\u001f9Gw*q8F:)4$");
      break;
    case ERR_IO:
      str = decryptString("\u00033R3k4$A89");
      break;
    case ERR_UNKNOWN_WORD:
      str = decryptString("\u00048X9$&8\u0013 $#2");
      break;
    case ERR_NOT_ALLOWED:
      str = decryptString("\u00069A3k?9Gw*=:\\ .5v[294");
      break;
    case ERR_ALREADY_DEFINED:
      str = decryptString("\u001f7^2k0:A2*5/\u00133.7?]2/");
      break;
    case ERR_UNKNOWN_NAME:
      str = decryptString("\u00048X9$&8\u00139*<3");
      break;
    case ERR_IF_WITHOUT_THEN:
      str = decryptString("v?Upk&?G?$$\"\u0013p?93]p");
      break;
    case ERR_OUT_OF_RANGE:
      str = decryptString("\u00077_\".q9F#k>0\u0013%*?1V");
      break;
    case ERR_ELSE_WITHOUT_THEN:
      str = decryptString("v3_$.vvD>?99F#kv\"[2%v");
      break;
    case ERR_NO_PLAYER:
      str = decryptString("\u001f9\u0013''0/V%");
      break;
    default:
      System.err.println(new StringBuffer()
          .append(decryptString("\u00048X9$&8\u001329#9Aw(>2Vmk"))
          .append(code).toString());
      break;
    }
    return str;
  }

  static {
    tokenNames[0] = decryptString("8;R0.");
    tokenNames[1] = decryptString("!9@>?89]");
    tokenNames[2] = decryptString("85\\9");
    tokenNames[3] = decryptString(">4Y2(%");
    tokenNames[4] = decryptString("#9\\:");
    tokenNames[5] = decryptString(">8");
    tokenNames[6] = decryptString("80");
    tokenNames[7] = decryptString("%>V9");
    tokenNames[8] = decryptString("0:D62\"");
    tokenNames[9] = decryptString("?9G");
    tokenNames[10] = decryptString("4:@2");
    tokenNames[11] = decryptString("08W");
    tokenNames[12] = decryptString(">$");
    tokenNames[13] = decryptString("88G$");
    tokenNames[14] = decryptString("\"9F9/\"");
    tokenNames[15] = decryptString("29_89");
    tokenNames[16] = decryptString("%7X28");
    tokenNames[17] = decryptString("\"5R;.");
    tokenNames[18] = decryptString("67^2");
    tokenNames[19] = decryptString("'3A5");
    tokenNames[20] = decryptString("7&@");
    tokenNames[21] = decryptString("=7Q2'");
    tokenNames[22] = decryptString("%>V:.");
    tokenNames[23] = decryptString("27]!*\"");
    tokenNames[24] = decryptString("!:R..#");
    tokenNames[25] = decryptString("?7^2");
    tokenNames[26] = decryptString("5?A2(%?\\98");
    tokenNames[27] = decryptString("\"&V2/");
    tokenNames[28] = decryptString("88G2,4$@");
    tokenNames[29] = decryptString("\"\"A>%6%");
    tokenNames[30] = decryptString("53U6>=\"");
    tokenNames[31] = decryptString("88E2%%9A.");
    tokenNames[32] = decryptString("#9\\:8");
    tokenNames[33] = decryptString("79]#");
    tokenNames[34] = decryptString("!$\\4.5#A2");
    tokenNames[35] = decryptString("08Z:*%?\\9");
    tokenNames[36] = decryptString("37P<,#9F9/");
    tokenNames[37] = decryptString("\"?I2");
    tokenNames[38] = decryptString("5?R;$6#V");
    tokenNames[39] = decryptString(">4Y2(%%");
    tokenNames[40] = decryptString(":3J");
    tokenNames[41] = decryptString("2#A$$#");
    tokenNames[42] = decryptString("%?]#");
    tokenNames[43] = decryptString("4.G2%5%");
    tokenNames[44] = decryptString("88P;>53");
    tokenNames[45] = decryptString("!$\\4");
    commandNames = new String[COMMAND_COUNT];
    commandNames[0] = decryptString("!:R4.");
    commandNames[1] = decryptString("\"7J");
    commandNames[2] = decryptString("<9E2");
    commandNames[3] = decryptString("69");
    commandNames[4] = decryptString("&7Z#->$");
    commandNames[5] = decryptString("!:R.");
    commandNames[6] = decryptString("\"3G");
    commandNames[7] = decryptString("02W");
    commandNames[8] = decryptString("&7_<");
    commandNames[9] = decryptString("6?E2");
    commandNames[10] = decryptString("02W>%%");
    commandNames[11] = decryptString("<#_");
    commandNames[12] = decryptString("<#_>%%");
    commandNames[13] = decryptString("#7]3$<");
    commandNames[14] = decryptString("%#A9");
    commandNames[15] = decryptString("88[298\"");
    commandNames[16] = decryptString("29]#9>:");
    commandNames[17] = decryptString("7$R:.");
    commandNames[18] = decryptString("\"\"R#.");
    commandNames[19] = decryptString("3$R9(9");
    commandNames[20] = decryptString("&>Z;.");
    commandNames[21] = decryptString("79A");
    commandNames[22] = decryptString("\"3G>%%");
    commandNames[23] = decryptString("\"3G$?#");
    commandNames[24] = decryptString("0&C2%5");
    commandNames[25] = decryptString("0&C2%5%G%");
    commandNames[26] = decryptString("\"7J$?#");
    commandNames[27] = decryptString("29C.8%$");
    commandNames[28] = decryptString("0&C2%5?]#");
    commandNames[29] = decryptString("\"3G4$=9A");
    commandNames[30] = decryptString("\"9F9/");
    commandNames[31] = decryptString("+9\\:");
    commandNames[32] = decryptString("2>\\884");
    commandNames[33] = decryptString(">&G>$?");
    commandNames[34] = decryptString("2:V69>&G>$?%");
    commandNames[35] = decryptString("\"&V6 ");
    commandNames[36] = decryptString("=9R3");
    commandNames[37] = decryptString("!7F$.");
    commandNames[38] = decryptString("77W2");
    commandNames[39] = decryptString("27_;");
    commandNames[40] = decryptString(" #Z#");
    commandNames[41] = decryptString("\"3G%$>;");
    commandNames[42] = decryptString("29C.9>9^");
    commandNames[43] = decryptString("7$R:.%?^2");
    commandNames[44] = decryptString("69A8$<");
    commandNames[45] = decryptString("'?V $?:J");
    commandNames[46] = decryptString("#3]6&4");
    commandNames[47] = decryptString("\"3G8);3P#");
    commandNames[48] = decryptString("57A<%4%@");
    commandNames[49] = decryptString("\"3G$;43W");
    commandNames[50] = decryptString("'3A5'04V;");
    commandNames[51] = decryptString("\"3G#\"%:V");
    commandNames[52] = decryptString("\"3G#\"?\"");
    commandNames[53] = decryptString("\"3G#*:3@");
    commandNames[54] = decryptString("!#G");
    conditionNames = new String[CONDITION_COUNT];
    conditionNames[0] = decryptString("?3R%");
    conditionNames[1] = decryptString("> V%");
    conditionNames[2] = decryptString("4'F6'\"");
    conditionNames[3] = decryptString("=3@$");
    conditionNames[4] = decryptString("6$V6?4$");
    conditionNames[5] = decryptString("0\"^88%");
    conditionNames[6] = decryptString("0\"_2*\"\"");
    conditionNames[7] = decryptString("5?U1.#%");
    conditionNames[8] = decryptString("88A8$<");
    conditionNames[9] = decryptString("8%C;*(3A");
    conditionNames[10] = decryptString("%3K#\"\"");
    conditionNames[11] = decryptString("4'F6'\"?]#");
    conditionNames[12] = decryptString("4'F6'\"%G%");
    conditionNames[13] = decryptString("=3@$\"?\"");
    conditionNames[14] = decryptString("6$V6?4$Z9?");
    conditionNames[15] = decryptString("0\"^88%?]#");
    conditionNames[16] = decryptString("0\"_2*\"\"Z9?");
    conditionNames[17] = decryptString("5?U1.#%Z9?");
    conditionNames[18] = decryptString("#9\\:\"\"");
    conditionNames[19] = decryptString(">4Y2(%?@");
    conditionNames[20] = decryptString("97@");
  }

  NodeRef findObjectVar(String name, NamedSequence namedSequence,
      AnimatedSprite animatedSprite, Container2 container, BoardGame game,
      boolean useDefault) {
    NodeRef sym = null;
    if (name.toUpperCase().indexOf(decryptString("\u0002\u0003c\u0012\u0019\u007f")) == 0
        && name.length() > 6) {
      name = name.substring(6);
      useDefault = false;
      namedSequence = null;
      if (animatedSprite != null)
        animatedSprite = animatedSprite.getParent();
      else if (container != null)
        container = container.getParent();
      else
        return null;
    }
    if (namedSequence != null) {
      sym = namedSequence.findNodeRef(name);
      if (!useDefault)
        return sym;
    }
    if (sym == null && animatedSprite != null && container != null) {
      AnimatedSprite sprite;
      for (sprite = animatedSprite; sym == null && sprite != null;
          sprite = container.getPredecessor(sprite)) {
        sym = sprite.findFrame(name);
        if (!useDefault)
          return sym;
      }
    }
    if (sym == null && container != null) {
      sym = container.findNodeRef(name);
      if (!useDefault)
        return sym;
    }
    if (sym == null)
      sym = game.findSlot(name);
    return sym;
  }

  IntValue findIntVar(String name, NamedSequence namedSequence,
      AnimatedSprite animatedSprite, Container2 container, BoardGame game,
      boolean useDefault) {
    IntValue attr = null;
    if (name.toUpperCase().indexOf(decryptString("\u0002\u0003c\u0012\u0019\u007f")) == 0
        && name.length() > 6) {
      name = name.substring(6);
      useDefault = false;
      namedSequence = null;
      if (animatedSprite != null)
        animatedSprite = animatedSprite.getParent();
      else if (container != null)
        container = container.getParent();
      else
        return null;
    }
    if (namedSequence != null) {
      attr = namedSequence.findIntValue(name);
      if (!useDefault)
        return attr;
    }
    if (attr == null && animatedSprite != null && container != null) {
      AnimatedSprite sprite;
      for (sprite = animatedSprite; attr == null && sprite != null;
          sprite = container.getPredecessor(sprite)) {
        attr = sprite.findFrameGroup(name);
        if (!useDefault)
          return attr;
      }
    }
    if (attr == null && container != null) {
      attr = container.findIntValue(name);
      if (!useDefault)
        return attr;
    }
    if (attr == null)
      attr = game.findTarget(name);
    return attr;
  }

  NamedChain findProcedure(String name, AnimatedSprite animatedSprite,
      Container2 container, BoardGame context, boolean fallThrough) {
    NamedChain link = null;
    if (name.toUpperCase().indexOf(decryptString("\u0002\u0003c\u0012\u0019\u007f")) == 0
        && name.length() > 6) {
      name = name.substring(6);
      fallThrough = false;
      if (animatedSprite != null) {
        animatedSprite = animatedSprite.getParent();
        if (animatedSprite == null)
          return null;
      } else if (container != null) {
        container = container.getParent();
        if (container == null)
          return null;
      } else
        return null;
    }
    if (link == null && animatedSprite != null && container != null) {
      AnimatedSprite object;
      for (object = animatedSprite; link == null && object != null;
          object = container.getPredecessor(object)) {
        link = object.findResource(name);
        if (!fallThrough)
          return link;
      }
    }
    if (link == null && container != null) {
      link = container.findRule(name);
      if (!fallThrough)
        return link;
    }
    if (link == null)
      link = context.findProcedure(name);
    return link;
  }

  GroupRef findRoomVar(String name, NamedSequence namedSequence,
      AnimatedSprite animatedSprite, Container2 container, BoardGame game,
      boolean useDefault) {
    GroupRef group = null;
    if (name.toUpperCase().indexOf(decryptString("\u0002\u0003c\u0012\u0019\u007f")) == 0
        && name.length() > 6) {
      name = name.substring(6);
      useDefault = false;
      namedSequence = null;
      if (animatedSprite != null)
        animatedSprite = animatedSprite.getParent();
      else if (container != null)
        container = container.getParent();
      else
        return null;
    }
    if (namedSequence != null) {
      group = namedSequence.findGroup(name);
      if (!useDefault)
        return group;
    }
    if (group == null && animatedSprite != null && container != null) {
      AnimatedSprite animatedObject;
      for (animatedObject = animatedSprite; group == null
          && animatedObject != null;
          animatedObject = container.getPredecessor(animatedObject)) {
        group = animatedObject.findFrameSequence(name);
        if (!useDefault)
          return group;
      }
    }
    if (group == null && container != null) {
      group = container.findGroupRef(name);
      if (!useDefault)
        return group;
    }
    if (group == null)
      group = game.findTable(name);
    return group;
  }

  StringValue findStringVar(String name, NamedSequence namedSequence,
      AnimatedSprite animatedSprite, Container2 container, BoardGame game,
      boolean useDefault) {
    StringValue textRef = null;
    if (name.toUpperCase().indexOf(decryptString("\u0002\u0003c\u0012\u0019\u007f")) == 0
        && name.length() > 6) {
      name = name.substring(6);
      useDefault = false;
      namedSequence = null;
      if (animatedSprite != null)
        animatedSprite = animatedSprite.getParent();
      else if (container != null)
        container = container.getParent();
      else
        return null;
    }
    if (namedSequence != null) {
      textRef = namedSequence.findStringValue(name);
      if (!useDefault)
        return textRef;
    }
    if (textRef == null && animatedSprite != null && container != null) {
      AnimatedSprite sprite;
      for (sprite = animatedSprite; textRef == null && sprite != null;
          sprite = container.getPredecessor(sprite)) {
        textRef = sprite.findFrameTrack(name);
        if (!useDefault)
          return textRef;
      }
    }
    if (textRef == null && container != null) {
      textRef = container.findStringValue(name);
      if (!useDefault)
        return textRef;
    }
    if (textRef == null)
      textRef = game.findAttribute(name);
    return textRef;
  }

  int indexOfCommand(String commandName) {
    for (int i = 0; i < COMMAND_COUNT; i++) {
      if (commandNames[i].equalsIgnoreCase(commandName))
        return i;
    }
    tokenizer.setError(ERR_UNKNOWN_WORD);
    return -1;
  }

  final boolean hasNext() {
    return tokenizer.expectOpenBrace();
  }

  int indexOfCondition(String conditionName) {
    for (int i = 0; i < CONDITION_COUNT; i++) {
      if (conditionNames[i].equalsIgnoreCase(conditionName))
        return i;
    }
    tokenizer.setError(ERR_UNKNOWN_WORD);
    return -1;
  }

  final boolean hasNextLine() {
    return tokenizer.expectCloseBrace();
  }

  final int getStatus() {
    return tokenizer.getErrorCode();
  }

  public int getLineNumber() {
    return tokenizer.getErrorLine();
  }

  public String getErrorMessage() {
    return getErrorText(tokenizer.getErrorCode());
  }

  public String getFileName() {
    return tokenizer.getErrorSource();
  }

  final int nextInt() {
    return tokenizer.readInt();
  }

  final int lookupNumber(String s) {
    return tokenizer.parseInt(s);
  }

  int readKeywordIndex() {
    String tokenName = tokenizer.readToken();
    if (tokenName == null) {
      tokenizer.setError(ERR_NO_TOKEN);
      return -1;
    }
    int index = indexOfTokenName(tokenName);
    if (index < 0)
      tokenizer.setError(ERR_UNKNOWN_WORD);
    return index;
  }

  int indexOfTokenName(String tokenName) {
    for (int i = 0; i < TOKEN_COUNT; i++) {
      if (tokenNames[i].equalsIgnoreCase(tokenName))
        return i;
    }
    return -1;
  }

  final String nextToken() {
    return tokenizer.readToken();
  }

  final boolean isTerminator(String token) {
    return tokenizer.isOpenBrace(token);
  }

  final boolean isBlockEnd(String token) {
    return tokenizer.isCloseBrace(token);
  }

  final boolean isEmpty(String token) {
    return "".equals(token);
  }

  int parseStatement(Sequence sequence, String token,
      NamedSequence namedSequence, AnimatedSprite animatedSprite,
      Container2 container, BoardGame boardGame) {
    boolean afterIf = false;
    boolean afterThen = false;
    Sequence conditionExecute = null;
    Sequence conditionElse = null;
    FlagList flagList = new FlagList();
    while (true) {
      if (token == null) {
        token = nextToken();
        if (token == null)
          return reportError(ERR_NO_TOKEN);
      }
      if (isBlockEnd(token))
        break;
      int tokenIndex = indexOfTokenName(token);
      switch (tokenIndex) {
      case TOKEN_IF:
        if ((!afterIf) || (afterThen)) {
          if (conditionExecute != null) {
            if (mode == 2) {
              Argument[] arguments = new Argument[5];
              arguments[0] = new ObjectArgument(flagList);
              arguments[1] = new LevelHolder(conditionExecute);
              arguments[2] = new LevelHolder(conditionElse);
              sequence.add(OpcodeExecutor.OP_IF, arguments);
            }
            flagList = new FlagList();
            conditionExecute = null;
            conditionElse = null;
            afterIf = false;
            afterThen = false;
          }
          afterIf = true;
          afterThen = false;
          if (mode == 2) {
            flagList = new FlagList();
            conditionExecute = null;
            conditionElse = null;
          }
          parseConditions(flagList, namedSequence, animatedSprite, container,
              boardGame);
          break;
        }
        return reportError(ERR_IF_WITHOUT_THEN);
      case TOKEN_THEN:
        afterThen = true;
        if (mode == 2) {
          conditionExecute = new Sequence();
          conditionElse = null;
        }
        if (hasNext()) {
          parseStatement(conditionExecute, null, namedSequence, animatedSprite,
              container, boardGame);
          break;
        }
        return reportError(ERR_OPEN_EXPECTED);
      case TOKEN_ELSE:
        if ((afterIf) && (afterThen)) {
          if (hasNext()) {
            if (mode == 2)
              conditionElse = new Sequence();
            parseStatement(conditionElse, null, namedSequence, animatedSprite,
                container, boardGame);
          } else
            return reportError(ERR_OPEN_EXPECTED);
          break;
        }
        return reportError(ERR_ELSE_WITHOUT_THEN);
      default:
        if (conditionExecute != null) {
          if (mode == 2) {
            Argument[] arguments = new Argument[5];
            arguments[0] = new ObjectArgument(flagList);
            arguments[1] = new LevelHolder(conditionExecute);
            arguments[2] = new LevelHolder(conditionElse);
            sequence.add(OpcodeExecutor.OP_IF, arguments);
          }
          flagList = new FlagList();
          conditionExecute = null;
          conditionElse = null;
          afterIf = false;
          afterThen = false;
        }
        Argument[] arguments = new Argument[5];
        if (isTerminator(token)) {
          afterThen = true;
          if (mode == 2) {
            conditionExecute = new Sequence();
            conditionElse = null;
          }
          parseStatement(conditionExecute, null, namedSequence, animatedSprite,
              container, boardGame);
          break;
        }
        int commandIndex = indexOfCommand(token);
        if (commandIndex < 0)
          return reportError(ERR_UNKNOWN_WORD);
        for (int operandIndex = 0; operandIndex < 5; operandIndex++)
          parseOperand(arguments, operandIndex,
              OpcodeExecutor.ARG_TYPES[commandIndex][operandIndex],
              namedSequence, animatedSprite, container, boardGame);
        if (mode == 2)
          sequence.add(commandIndex, arguments);
      }
      token = null;
    }
    if (conditionExecute != null && mode == 2) {
      Argument[] arguments = new Argument[5];
      arguments[0] = new ObjectArgument(flagList);
      arguments[1] = new LevelHolder(conditionExecute);
      arguments[2] = new LevelHolder(conditionElse);
      sequence.add(OpcodeExecutor.OP_IF, arguments);
    }
    return getStatus();
  }

  int parseHandler(AnimatedSprite sprite, Container2 container,
      BoardGame boardGame) {
    int opType = 1;
    int objectCode = -1;
    AnimatedSprite srcObject = null;
    AnimatedSprite destObject = null;
    Condition condition = null;
    Sequence actionSequence = null;
    String item1 = nextToken();
    String item2 = nextToken();
    String item3 = nextToken();
    if (item1 == null || item2 == null || item3 == null)
      return reportError(ERR_NO_TOKEN);
    if (mode == 2) {
      if (!isEmpty(item1)) {
        objectCode = boardGame.indexOfName(item1);
        if (objectCode < 0)
          return reportError(ERR_UNKNOWN_NAME);
      }
      if (!isEmpty(item2)) {
        srcObject = boardGame.findValue(item2);
        if (srcObject == null)
          return reportError(ERR_UNKNOWN_NAME);
      }
    }
    if (!isTerminator(item3)) {
      opType++;
      if (mode == 2 && !isEmpty(item3)) {
        destObject = boardGame.findValue(item3);
        if (destObject == null)
          return reportError(ERR_UNKNOWN_NAME);
      }
      if (!hasNext())
        return reportError(ERR_OPEN_EXPECTED);
    }
    System.out
        .println(new StringBuffer().append(decryptString("\u00197]3'4$\u0009w"))
            .append(item1).append(" ").append(item2)
            .append(" ").append(item3).toString());
    if (mode == 2) {
      condition = new Condition(objectCode, srcObject, destObject, opType);
      if (sprite == null) {
        if (container == null)
          boardGame.addStatement(condition);
        else
          container.accept(condition);
      } else
        sprite.addEffect(condition);
    }
    if (mode == 2) {
      actionSequence = new Sequence();
      condition.setAction(actionSequence);
    }
    return parseStatement(actionSequence, null, null, sprite, container,
        boardGame);
  }

  int parseConditions(FlagList flagList, NamedSequence namedSequence,
      AnimatedSprite animatedSprite, Container2 container,
      BoardGame boardGame) {
    boolean isFirstOperand = true;
    if (!hasNext())
      return reportError(ERR_OPEN_EXPECTED);
    for (;;) {
      String token = nextToken();
      if (token == null)
        return reportError(ERR_NO_TOKEN);
      if (isBlockEnd(token))
        break;
      boolean isSkip = false;
      boolean isNegated = false;
      if (indexOfTokenName(token) == TOKEN_AND && (isFirstOperand == false)) {
        isNegated = false;
        token = nextToken();
      } else if (indexOfTokenName(token) == TOKEN_OR && (isFirstOperand == false)) {
        isNegated = true;
        token = nextToken();
      }
      if (indexOfTokenName(token) == TOKEN_NOT) {
        isSkip = true;
        token = nextToken();
      }
      int conditionIndex = indexOfCondition(token);
      if (conditionIndex < 0)
        return reportError(ERR_UNKNOWN_WORD);
      Argument[] arguments = new Argument[5];
      for (int operandIndex = 0; operandIndex < 5; operandIndex++)
        parseOperand(arguments, operandIndex,
            Condition2.OPERAND_SLOTS[conditionIndex][operandIndex], namedSequence,
            animatedSprite, container, boardGame);
      if (mode == 2)
        flagList.add(conditionIndex, arguments, isSkip, isNegated);
      isFirstOperand = false;
    }
    return getStatus();
  }

  int parseObjectVars(NamedSequence namedSequence, AnimatedSprite animatedSprite,
      Container2 container, BoardGame boardGame) {
    if (!hasNext())
      return reportError(ERR_OPEN_EXPECTED);
    for (;;) {
      String token = nextToken();
      if (token == null)
        return reportError(ERR_NO_TOKEN);
      if (isBlockEnd(token))
        break;
      if (mode == 1) {
        NodeRef nodeRef = findObjectVar(token, namedSequence, animatedSprite,
            container, boardGame, false);
        if (nodeRef == null && boardGame.findRuleByName(token) == null
            && boardGame.findValue(token) == null) {
          nodeRef = new NodeRef(token);
          if (animatedSprite != null)
            animatedSprite.addFrame(nodeRef);
          else if (container != null)
            container.accept(nodeRef);
          else
            boardGame.addSlot(nodeRef);
        } else {
          return reportError(ERR_ALREADY_DEFINED);
        }
      }
    }
    return getStatus();
  }

  int parseAlways(AnimatedSprite animatedSprite, Container2 container,
      BoardGame game) {
    NamedSequence actionSequence = null;
    if (mode == 2) {
      actionSequence = new NamedSequence();
      if (animatedSprite != null) {
        animatedSprite.addAction(actionSequence);
      } else if (container != null) {
        container.accept(actionSequence);
      } else {
        game.addFunction(actionSequence);
      }
    }
    if (!hasNext())
      return reportError(ERR_OPEN_EXPECTED);
    return parseBody(actionSequence, animatedSprite, container, game);
  }

  int parseObject(AnimatedSprite animatedSprite, Container2 container,
      BoardGame boardGame) {
    AnimatedSprite currentObject = null;
    AnimatedSprite parentObject = null;
    String label = null;
    String content = nextToken();
    if (content == null)
      return reportError(ERR_NO_TOKEN);
    System.out
        .println(new StringBuffer().append(decryptString("\u001e4Y2(%l\u0013"))
            .append(content).append("").toString());
    if (mode == 1) {
      if (boardGame.findValue(content) != null
          || findObjectVar(content, null, animatedSprite, container, boardGame,
              false) != null)
        return reportError(ERR_ALREADY_DEFINED);
      currentObject = new AnimatedSprite(content);
      container.insertChild(currentObject, animatedSprite);
    } else
      currentObject = boardGame.findValue(content);
    label = nextToken();
    if (label == null)
      return reportError(ERR_NO_TOKEN);
    if (!isTerminator(label) && indexOfTokenName(label) == TOKEN_EXTENDS) {
      String parentKey = nextToken();
      if (parentKey == null)
        return reportError(ERR_NO_TOKEN);
      if (mode == 2) {
        parentObject = boardGame.findValue(parentKey);
        if (parentObject == null)
          return reportError(ERR_UNKNOWN_NAME);
        currentObject.setParent(parentObject);
      }
      label = nextToken();
      if (label == null)
        return reportError(ERR_NO_TOKEN);
    }
    if (!isTerminator(label))
      return reportError(ERR_OPEN_EXPECTED);
    for (;;) {
      String token = nextToken();
      if (token == null)
        return reportError(ERR_NO_TOKEN);
      if (isBlockEnd(token)) {
        return getStatus();
      }
      switch (indexOfTokenName(token)) {
      default:
        return reportError(ERR_NOT_ALLOWED);
      case -1:
        return reportError(ERR_UNKNOWN_WORD);
      case TOKEN_IMAGE:
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        for (;;) {
          String valueText = nextToken();
          if (valueText == null)
            return reportError(ERR_NO_TOKEN);
          if (isBlockEnd(valueText)) {
            break;
          }
          int optionIndex = lookupNumber(valueText);
          if (optionIndex < 0 || optionIndex >= 4) {
            return reportError(ERR_OUT_OF_RANGE);
          }
          int frameIndex = nextInt();
          if (frameIndex < 0 || frameIndex >= AnimatedSprite.frameCount2)
            return reportError(ERR_OUT_OF_RANGE);
          valueText = nextToken();
          if (valueText == null)
            return reportError(ERR_NO_TOKEN);
          currentObject.setFrameData(optionIndex, frameIndex, 1, valueText);
        }
        break;
      case TOKEN_POSITION: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String positionStr = nextToken();
        if (positionStr == null)
          return reportError(ERR_NO_TOKEN);
        currentObject.setPosition2(lookupNumber(positionStr), nextInt(),
            nextInt());
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_ICON: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String imageStr = nextToken();
        if (imageStr == null)
          return reportError(ERR_NO_TOKEN);
        currentObject.setImageName(imageStr);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_OBJECT:
        if (parseObject(currentObject, container, boardGame) != 0)
          return getStatus();
        break;
      case TOKEN_ON:
        parseHandler(currentObject, container, boardGame);
        break;
      case TOKEN_ALWAYS:
        parseAlways(currentObject, container, boardGame);
        break;
      case TOKEN_INTS:
      case TOKEN_INTEGERS:
        parseIntVars(null, currentObject, container, boardGame);
        break;
      case TOKEN_SOUNDS:
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        for (;;) {
          String nameStr = nextToken();
          if (nameStr == null)
            return reportError(ERR_NO_TOKEN);
          if (isBlockEnd(nameStr)) {
            break;
          }
          int partIndex = lookupNumber(nameStr);
          if (partIndex < 0 || partIndex >= 4)
            return reportError(ERR_OUT_OF_RANGE);
          nameStr = nextToken();
          if (nameStr == null)
            return reportError(ERR_NO_TOKEN);
          currentObject.setSlotName(partIndex, nameStr);
        }
        break;
      case TOKEN_COLOR: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String minOptText = nextToken();
        if (minOptText == null)
          return reportError(ERR_NO_TOKEN);
        int minOption = lookupNumber(minOptText);
        if (minOption < 0 || minOption > 9)
          return reportError(ERR_OUT_OF_RANGE);
        currentObject.setColorIndex(minOption);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_TAKES: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String orderText = nextToken();
        if (orderText == null)
          return reportError(ERR_NO_TOKEN);
        int sortLayer = lookupNumber(orderText);
        if (sortLayer < 1 || sortLayer > 2)
          return reportError(ERR_OUT_OF_RANGE);
        currentObject.setDrawOrder(sortLayer);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_SCALE: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String frameStr = nextToken();
        if (frameStr == null)
          return reportError(ERR_NO_TOKEN);
        int frameValue = lookupNumber(frameStr);
        if (frameValue < 0 || frameValue > 1000)
          return reportError(ERR_OUT_OF_RANGE);
        currentObject.setScale(frameValue / 100.0F);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_LABEL: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String depthStr = nextToken();
        if (depthStr == null)
          return reportError(ERR_NO_TOKEN);
        currentObject.setLabel(depthStr);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_SPEED: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String displayStr = nextToken();
        if (displayStr == null)
          return reportError(ERR_NO_TOKEN);
        int depthValue = lookupNumber(displayStr);
        if (depthValue < 0 || depthValue > 1000)
          return reportError(ERR_OUT_OF_RANGE);
        currentObject.setDelay(depthValue);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_STRINGS:
        parseStringVars(null, currentObject, container, boardGame);
        break;
      case TOKEN_DEFAULT: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String targetStr = nextToken();
        if (targetStr == null)
          return reportError(ERR_NO_TOKEN);
        currentObject.setLayer(-1);
        if (!isBlockEnd(targetStr)) {
          if (mode == 2) {
            int targetIndex;
            if (targetStr.length() == 0) {
              targetIndex = -1;
            } else {
              targetIndex = boardGame.indexOfName(targetStr);
              if (targetIndex < 0)
                return reportError(ERR_UNKNOWN_NAME);
            }
            currentObject.setLayer(targetIndex);
          }
          targetStr = nextToken();
          if (targetStr == null)
            return reportError(ERR_NO_TOKEN);
        }
        if (!isBlockEnd(targetStr))
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_ROOMS:
        parseRoomVars(null, currentObject, container, boardGame);
        break;
      case TOKEN_PROCEDURE:
      case TOKEN_PROC:
        parseProcedure(currentObject, container, boardGame);
        break;
      case TOKEN_ANIMATION:
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        for (;;) {
          String valueText = nextToken();
          if (valueText == null)
            return reportError(ERR_NO_TOKEN);
          if (isBlockEnd(valueText)) {
            break;
          }
          int optionIndex = lookupNumber(valueText);
          if (optionIndex < 0 || optionIndex >= 4) {
            return reportError(ERR_OUT_OF_RANGE);
          }
          int frameIndex = nextInt();
          if (frameIndex < 0 || frameIndex >= AnimatedSprite.frameCount2)
            return reportError(ERR_OUT_OF_RANGE);
          valueText = nextToken();
          if (valueText == null)
            return reportError(ERR_NO_TOKEN);
          int duration = nextInt();
          if (duration < 0)
            return reportError(ERR_OUT_OF_RANGE);
          currentObject
              .setFrameData(optionIndex, frameIndex, duration, valueText);
        }
        break;
      case TOKEN_SIZE:
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        currentObject.setSize2(nextInt(), nextInt());
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      case TOKEN_OBJECTS:
        parseObjectVars(null, currentObject, container, boardGame);
        break;
      case TOKEN_TINT: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String pathStr = nextToken();
        if (pathStr == null)
          return reportError(ERR_NO_TOKEN);
        currentObject.setFrameParams(lookupNumber(pathStr), nextInt(),
            nextInt(), nextInt() / 100.0F);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      }
    }
  }

  int parseRoom(BoardGame boardGame) {
    Container2 currentRule = null;
    Container2 parentRule = null;
    String label = null;
    String content = nextToken();
    if (content == null)
      return reportError(ERR_NO_TOKEN);
    System.out
        .println(new StringBuffer().append(decryptString("\u00039\\:qq"))
            .append(content).append("").toString());
    if (mode == 1) {
      if (boardGame.findRuleByName(content) != null
          || findRoomVar(content, null, null, null, boardGame, false) != null)
        return reportError(ERR_ALREADY_DEFINED);
      currentRule = new Container2(content);
      boardGame.addRule(currentRule);
    } else
      currentRule = boardGame.findRuleByName(content);
    label = nextToken();
    if (label == null)
      return reportError(ERR_NO_TOKEN);
    if (!isTerminator(label) && indexOfTokenName(label) == TOKEN_EXTENDS) {
      String parentName = nextToken();
      if (parentName == null)
        return reportError(ERR_NO_TOKEN);
      if (mode == 2) {
        parentRule = boardGame.findRuleByName(parentName);
        if (parentRule == null)
          return reportError(ERR_UNKNOWN_NAME);
        currentRule.setParent(parentRule);
      }
      label = nextToken();
      if (label == null)
        return reportError(ERR_NO_TOKEN);
    }
    if (!isTerminator(label))
      return reportError(ERR_OPEN_EXPECTED);
    for (;;) {
      String token = nextToken();
      if (token == null)
        return reportError(ERR_NO_TOKEN);
      if (isBlockEnd(token))
        break;
      switch (indexOfTokenName(token)) {
      default:
        return reportError(ERR_NOT_ALLOWED);
      case -1:
        return reportError(ERR_UNKNOWN_WORD);
      case TOKEN_IMAGE:
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String idStr = nextToken();
        if (idStr == null)
          return reportError(ERR_NO_TOKEN);
        currentRule.setIdAndLabel(idStr, null);
        label = nextToken();
        if (label == null)
          return reportError(ERR_NO_TOKEN);
        if (!isBlockEnd(label)) {
          currentRule.setIdAndLabel(idStr, label);
          if (!hasNextLine())
            return reportError(ERR_CLOSE_EXPECTED);
        }
        break;
      case TOKEN_OBJECT:
        if (parseObject(null, currentRule, boardGame) != 0)
          return getStatus();
        break;
      case TOKEN_ON:
        parseHandler(null, currentRule, boardGame);
        break;
      case TOKEN_ALWAYS:
        parseAlways(null, currentRule, boardGame);
        break;
      case TOKEN_INTS:
      case TOKEN_INTEGERS:
        parseIntVars(null, null, currentRule, boardGame);
        break;
      case TOKEN_SOUNDS:
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String wObject = nextToken();
        if (wObject == null)
          return reportError(ERR_NO_TOKEN);
        currentRule.setLabel(wObject);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      case TOKEN_SCALE:
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String posStr = nextToken();
        if (posStr == null)
          return reportError(ERR_NO_TOKEN);
        float xOffset = lookupNumber(posStr);
        float yOffset = nextInt() / 100.0F;
        float zOffset = nextInt();
        float direction = nextInt() / 100.0F;
        float step = (direction - yOffset) / (zOffset - xOffset);
        float depOffset = yOffset - step * xOffset;
        currentRule.setSizing(depOffset, step);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      case TOKEN_THEME:
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String sObject = nextToken();
        if (sObject == null)
          return reportError(ERR_NO_TOKEN);
        currentRule.setDescription(sObject);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      case TOKEN_STRINGS:
        parseStringVars(null, null, currentRule, boardGame);
        break;
      case TOKEN_ROOMS:
        parseRoomVars(null, null, currentRule, boardGame);
        break;
      case TOKEN_PROCEDURE:
      case TOKEN_PROC:
        parseProcedure(null, currentRule, boardGame);
        break;
      case TOKEN_OBJECTS:
        parseObjectVars(null, null, currentRule, boardGame);
        break;
      case TOKEN_TINT:
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String frameStr = nextToken();
        if (frameStr == null)
          return reportError(ERR_NO_TOKEN);
        currentRule.setGridPlacement(lookupNumber(frameStr), nextInt(),
            nextInt(), nextInt() / 100.0F);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
    }
    if (mode == 2) {
      if (currentRule != null) {
        currentRule.initRules();
      }
    }
    return getStatus();
  }

  public Sequence parseText(BoardGame game, String scriptText) {
    Sequence sequence = new Sequence();
    tokenizer = new Tokenizer(
        new StringBuffer().append(scriptText).append(decryptString("[+"))
            .toString());
    mode = 2;
    if (parseStatement(sequence, null, null, null, null, game) != 0)
      sequence = null;
    return sequence;
  }

  int parseIntVars(NamedSequence namedSequence,
      AnimatedSprite animatedSprite, Container2 container, BoardGame game) {
    if (!hasNext())
      return reportError(ERR_OPEN_EXPECTED);
    for (;;) {
      String entryLabel = nextToken();
      if (entryLabel == null)
        return reportError(ERR_NO_TOKEN);
      if (isBlockEnd(entryLabel))
        break;
      if (mode == 1) {
        IntValue attribute = findIntVar(entryLabel, namedSequence,
            animatedSprite, container, game, false);
        if (attribute == null && game.findRuleByName(entryLabel) == null
            && game.findValue(entryLabel) == null) {
          attribute = new IntValue(entryLabel);
          if (namedSequence != null)
            namedSequence.addIntValue(attribute);
          else if (animatedSprite != null)
            animatedSprite.addFrameGroup(attribute);
          else if (container != null)
            container.accept(attribute);
          else
            game.addTarget(attribute);
        } else {
          return reportError(ERR_ALREADY_DEFINED);
        }
      }
    }
    return getStatus();
  }

  int parseOperand(Argument[] arguments, int argIndex, int argType,
      NamedSequence namedSequence, AnimatedSprite animatedSprite,
      Container2 container, BoardGame game) {
    int intValue = -1;
    AnimatedSprite object = null;
    Container2 container2 = null;
    IntValue intValue2 = null;
    StringValue textValue = null;
    GroupRef groupRef = null;
    NodeRef nodeRef = null;
    Sequence sequence = null;
    FlagList flagList = null;
    NamedChain namedChain = null;
    switch (argType) {
    case 0:
      break;
    case 1: {
      String name = nextToken();
      if (name == null)
        return reportError(ERR_NO_TOKEN);
      if (mode == 2) {
        if (decryptString("\"3_1").equalsIgnoreCase(name)) {
          if (animatedSprite == null)
            return reportError(ERR_NOT_ALLOWED);
        } else {
          object = game.findValue(name);
          if (object == null)
            return reportError(ERR_UNKNOWN_NAME);
        }
      }
      arguments[argIndex] = new SceneHolder(object);
      break;
    }
    case 2:
      arguments[argIndex] = new IntArgument(nextInt());
      break;
    case 3: {
      String label = nextToken();
      if (label == null)
        return reportError(ERR_NO_TOKEN);
      arguments[argIndex] = new LabelHolder(label);
      break;
    }
    case 4: {
      String targetName = nextToken();
      if (targetName == null)
        return reportError(ERR_NO_TOKEN);
      if (mode == 2) {
        if (decryptString("93A2").equalsIgnoreCase(targetName)) {
          if (container == null)
            return reportError(ERR_NOT_ALLOWED);
        } else {
          container2 = game.findRuleByName(targetName);
          if (container2 == null)
            return reportError(ERR_UNKNOWN_NAME);
        }
      }
      arguments[argIndex] = new StateHolder(container2);
      break;
    }
    case 5: {
      String labelName = nextToken();
      if (labelName == null)
        return reportError(ERR_NO_TOKEN);
      if (mode == 2) {
        intValue2 = findIntVar(labelName, namedSequence, animatedSprite,
            container, game, true);
        if (intValue2 == null)
          return reportError(ERR_UNKNOWN_NAME);
      }
      arguments[argIndex] = new ShapeHolder(intValue2);
      break;
    }
    case 6:
      if (!hasNext())
        return reportError(ERR_OPEN_EXPECTED);
      if (mode == 2)
        sequence = new Sequence();
      parseStatement(sequence, null, namedSequence, animatedSprite, container,
          game);
      arguments[argIndex] = new LevelHolder(sequence);
      break;
    case 7:
      if (mode == 2)
        flagList = new FlagList();
      parseConditions(flagList, namedSequence, animatedSprite, container,
          game);
      arguments[argIndex] = new ObjectArgument(flagList);
      break;
    case 8: {
      String tableName = nextToken();
      if (tableName == null)
        return reportError(ERR_NO_TOKEN);
      if (mode == 2) {
        textValue = findStringVar(tableName, namedSequence, animatedSprite,
            container, game, true);
        if (textValue == null)
          return reportError(ERR_UNKNOWN_NAME);
      }
      arguments[argIndex] = new TileHolder(textValue);
      break;
    }
    case 9: {
      String slotName = nextToken();
      if (slotName == null)
        return reportError(ERR_NO_TOKEN);
      if (mode == 2) {
        groupRef = findRoomVar(slotName, namedSequence, animatedSprite,
            container, game, true);
        if (groupRef == null)
          return reportError(ERR_UNKNOWN_NAME);
      }
      arguments[argIndex] = new SpriteHolder(groupRef);
      break;
    }
    case 10: {
      String eventName = nextToken();
      if (eventName == null)
        return reportError(ERR_NO_TOKEN);
      if (mode == 2) {
        namedChain = findProcedure(eventName, animatedSprite, container, game,
            true);
        if (namedChain == null)
          return reportError(ERR_UNKNOWN_NAME);
      }
      arguments[argIndex] = new MeshHolder(namedChain);
      break;
    }
    case 11: {
      String pieceName = nextToken();
      if (pieceName == null)
        return reportError(ERR_NO_TOKEN);
      if (mode == 2) {
        nodeRef = findObjectVar(pieceName, namedSequence, animatedSprite,
            container, game, true);
        if (nodeRef == null)
          return reportError(ERR_UNKNOWN_NAME);
      }
      arguments[argIndex] = new OptionHolder(nodeRef);
      break;
    }
    case 12: {
      String scriptName = nextToken();
      if (scriptName == null)
        return reportError(ERR_NO_TOKEN);
      if (mode == 2) {
        intValue = game.indexOfName(scriptName);
        if (intValue < 0)
          return reportError(ERR_UNKNOWN_NAME);
      }
      arguments[argIndex] = new CountHolder(intValue);
      break;
    }
    default:
      System.err
          .println(new StringBuffer().append(decryptString("\u00048X9$&8\u00138;4$R9/q\"J'.kv"))
              .append(argType).toString());
      break;
    }
    return getStatus();
  }

  int parseProcedure(AnimatedSprite animatedSprite, Container2 container,
      BoardGame game) {
    String name = nextToken();
    if (name == null)
      return reportError(ERR_NO_TOKEN);
    System.out.println(new StringBuffer().append(decryptString("\u0001$\\4.5#A2qq"))
        .append(name).append("").toString());
    NamedChain chain = null;
    if (mode == 1) {
      if (findProcedure(name, animatedSprite, container, game, false) != null)
        return reportError(ERR_ALREADY_DEFINED);
      chain = new NamedChain(name);
      if (animatedSprite != null)
        animatedSprite.addResource(chain);
      else if (container != null)
        container.accept(chain);
      else
        game.addProcedure(chain);
    } else
      chain = findProcedure(name, animatedSprite, container, game, true);
    if (!hasNext())
      return reportError(ERR_OPEN_EXPECTED);
    return parseBody(chain, animatedSprite, container, game);
  }

  int parseRoomVars(NamedSequence command, AnimatedSprite animatedSprite,
      Container2 container, BoardGame gameRef) {
    if (!hasNext())
      return reportError(ERR_OPEN_EXPECTED);

    while (true) {
      String lookupName = nextToken();
      if (lookupName == null)
        return reportError(ERR_NO_TOKEN);
      if (isBlockEnd(lookupName))
        break;
      if (mode == 1) {
        GroupRef existing = findRoomVar(lookupName, command, animatedSprite,
            container, gameRef, false);
        if (existing == null && gameRef.findRuleByName(lookupName) == null
            && gameRef.findValue(lookupName) == null) {
          GroupRef newGroup = new GroupRef(lookupName);
          if (animatedSprite != null)
            animatedSprite.addFrameSequence(newGroup);
          else {
            if (container != null)
              container.accept(newGroup);
            else
              gameRef.addTable(newGroup);
          }
        } else {
          return reportError(ERR_ALREADY_DEFINED);
        }
      }
    }
    return getStatus();
  }

  public BoardGame load(String fileName) {
    AnimatedSprite.setFrameCount(4);
    BoardGame game = new BoardGame();
    mode = 1;
    if (parseFile(fileName, game) != null) {
      mode = 2;
      if (parseFile(fileName, game) != null) {
        if (game.getCursorPiece() == null)
          game.setCursorPiece(game.firstValue());
        if (game.getCursorPiece() == null) {
          reportError(ERR_NO_PLAYER);
          game = null;
        }
        return game;
      }
    }
    return null;
  }

  public BoardGame parseFile(String fileName, BoardGame game) {
    System.out.println(new StringBuffer().append(decryptString("\u00033R3\"?1\u0013"))
        .append(fileName).append(decryptString("q~C68\"v")).append(mode)
        .append(decryptString("x")).toString());
    BufferedReader reader;
    try {
      reader = new BufferedReader(new FileReader(fileName));
    } catch (IOException e) {
      tokenizer = new Tokenizer(fileName, null);
      reportError(ERR_IO);
      return null;
    }
    tokenizer = new Tokenizer(fileName, reader);
    while (getStatus() == ERR_NONE) {
      String token = nextToken();
      if (token == null)
        break;
      switch (indexOfTokenName(token)) {
      case -1:
        reportError(ERR_UNKNOWN_WORD);
        break;
      case TOKEN_ROOM:
        parseRoom(game);
        break;
      case TOKEN_ON:
        parseHandler(null, null, game);
        break;
      case TOKEN_ALWAYS:
        parseAlways(null, null, game);
        break;
      case TOKEN_INTS:
      case TOKEN_INTEGERS:
        parseIntVars(null, null, null, game);
        break;
      case TOKEN_GAME:
        parseGame(game);
        break;
      case TOKEN_STRINGS:
        parseStringVars(null, null, null, game);
        break;
      case TOKEN_ROOMS:
        parseRoomVars(null, null, null, game);
        break;
      case TOKEN_PROCEDURE:
      case TOKEN_PROC:
        parseProcedure(null, null, game);
        break;
      case TOKEN_OBJECTS:
        parseObjectVars(null, null, null, game);
        break;
      case TOKEN_INCLUDE: {
        String includeName = nextToken();
        if (includeName == null) {
          reportError(ERR_NO_TOKEN);
          continue;
        }
        System.out.println(new StringBuffer().append(decryptString("\u00188P;>5?]0k"))
            .append(includeName).append(decryptString("q~C68\"v")).append(mode)
            .append(decryptString("x")).toString());
        BufferedReader includeReader;
        try {
          includeReader = new BufferedReader(new FileReader(includeName));
        } catch (IOException e) {
          reportError(ERR_IO);
          continue;
        }
        tokenizer.chainSource(includeName, includeReader);
        break;
      }
      default:
        reportError(ERR_NOT_ALLOWED);
        break;
      }
    }
    try {
      reader.close();
    } catch (IOException e) {
      return null;
    }
    if (getStatus() != ERR_NONE) {
      System.err.println(new StringBuffer().append(decryptString("\u0014$A89q?]w"))
          .append(tokenizer.getErrorSource()).append(decryptString("}v_>%4v"))
          .append(tokenizer.getErrorLine()).append(": ")
          .append(getErrorText(tokenizer.getErrorCode())).toString());
      return null;
    }
    return game;
  }

  int parseStringVars(NamedSequence sequenceRef, AnimatedSprite animatedSprite,
      Container2 container, BoardGame game) {
    if (!hasNext())
      return reportError(ERR_OPEN_EXPECTED);

    while (true) {
      String objectName = nextToken();
      if (objectName == null)
        return reportError(ERR_NO_TOKEN);
      if (isBlockEnd(objectName))
        break;
      if (mode == 1) {
        StringValue found = findStringVar(objectName, sequenceRef, animatedSprite,
            container, game, false);
        if (found == null && game.findRuleByName(objectName) == null
            && game.findValue(objectName) == null) {
          StringValue newValue = new StringValue(objectName);
          if (sequenceRef != null)
            sequenceRef.addStringValue(newValue);
          else if (animatedSprite != null)
            animatedSprite.addFrameTrack(newValue);
          else if (container != null)
            container.accept(newValue);
          else
            game.addAttribute(newValue);
        } else {
          return reportError(ERR_ALREADY_DEFINED);
        }
      }
    }
    return getStatus();
  }

  int parseBody(NamedSequence seq, AnimatedSprite sprite, Container2 container,
      BoardGame game) {
    while (true) {
      String tokenLabel = nextToken();
      if (tokenLabel == null)
        return reportError(ERR_NO_TOKEN);
      if (isBlockEnd(tokenLabel)) {
        return getStatus();
      }
      switch (indexOfTokenName(tokenLabel)) {
      case TOKEN_INTS:
      case TOKEN_INTEGERS:
        parseIntVars(seq, sprite, container, game);
        break;
      case TOKEN_STRINGS:
        parseStringVars(seq, sprite, container, game);
        break;
      default:
        parseStatement(seq, tokenLabel, seq, sprite, container, game);
        return getStatus();
      }
    }
  }

  int parseGame(BoardGame boardGame) {
    int ruleIndex = 0;
    System.out.println(decryptString("\u00167^2k\"3G#\"?1@"));
    if (!hasNext())
      return reportError(ERR_OPEN_EXPECTED);

    while (true) {
      String nameStr = nextToken();
      if (nameStr == null)
        return reportError(ERR_NO_TOKEN);
      if (isBlockEnd(nameStr))
        return getStatus();

      int tokenIndex = indexOfTokenName(nameStr);
      switch (tokenIndex) {
      case TOKEN_VERB: {
        String frameStr1 = nextToken();
        if (frameStr1 == null)
          return reportError(ERR_NO_TOKEN);
        if (!isTerminator(frameStr1)) {
          if (mode == 1 && !boardGame.addName(frameStr1))
            return reportError(ERR_ALREADY_DEFINED);
          if (!hasNext())
            return reportError(ERR_OPEN_EXPECTED);
        } else {
          String ruleName = nextToken();
          if (ruleName == null)
            return reportError(ERR_NO_TOKEN);
          if (mode == 1 && !boardGame.addName(ruleName))
            return reportError(ERR_ALREADY_DEFINED);
        }
        while (true) {
          String tokenLabel2 = nextToken();
          if (tokenLabel2 == null)
            return reportError(ERR_NO_TOKEN);
          if (isBlockEnd(tokenLabel2))
            break;
          int tokenIndex2 = indexOfTokenName(tokenLabel2);
          switch (tokenIndex2) {
          case TOKEN_COLOR: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            int selR = nextInt();
            if (selR < 0 || selR > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int selG = nextInt();
            if (selG < 0 || selG > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int selB = nextInt();
            if (selB < 0 || selB > 255)
              return reportError(ERR_OUT_OF_RANGE);
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            if (mode == 2) {
              boardGame.setButtonForeground(ruleIndex, selR, selG, selB);
            }
            continue;
          }
          case TOKEN_TAKES: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            String selectGroup = nextToken();
            if (selectGroup == null)
              return reportError(ERR_NO_TOKEN);
            int compValue;
            if (isEmpty(selectGroup))
              compValue = 0;
            else
              compValue = lookupNumber(selectGroup);
            if (compValue < 0 || compValue > 2)
              return reportError(ERR_OUT_OF_RANGE);
            if (mode == 2) {
              boardGame.setFlag(ruleIndex, compValue);
            }
            if (compValue != 1) {
              String ruleName2 = nextToken();
              if (ruleName2 == null)
                return reportError(ERR_NO_TOKEN);
              if (mode == 2) {
                boardGame.setDefault(ruleIndex, ruleName2);
              }
            }
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            continue;
          }
          case TOKEN_LABEL: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            String keyValue4 = nextToken();
            if (keyValue4 == null)
              return reportError(ERR_NO_TOKEN);
            if (mode == 2) {
              boardGame.setKey(ruleIndex, keyValue4);
            }
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            continue;
          }
          case TOKEN_BACKGROUND: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            int bgR = nextInt();
            if (bgR < 0 || bgR > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int bgG = nextInt();
            if (bgG < 0 || bgG > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int bgB = nextInt();
            if (bgB < 0 || bgB > 255)
              return reportError(ERR_OUT_OF_RANGE);
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            if (mode == 2) {
              boardGame.setButtonBackground(ruleIndex, bgR, bgG, bgB);
            }
            continue;
          }
          case TOKEN_KEY: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            String shortcutLabel = nextToken();
            if (shortcutLabel == null)
              return reportError(ERR_NO_TOKEN);
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            if (shortcutLabel.length() < 1)
              return reportError(ERR_OUT_OF_RANGE);
            if (mode == 2) {
              boardGame.setHotkey(ruleIndex, shortcutLabel.charAt(0));
            }
            continue;
          }
          case TOKEN_CURSOR: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            String spriteStr1 = nextToken();
            if (spriteStr1 == null)
              return reportError(ERR_NO_TOKEN);
            int fgR = nextInt();
            if (fgR < 0 || fgR > 31)
              return reportError(ERR_OUT_OF_RANGE);
            int fgG = nextInt();
            if (fgG < 0 || fgG > 31)
              return reportError(ERR_OUT_OF_RANGE);
            if (mode == 2) {
              boardGame.setPieceCursor(ruleIndex, spriteStr1, fgR, fgG);
            }
            String valueText3 = nextToken();
            if (valueText3 == null)
              return reportError(ERR_NO_TOKEN);
            if (!isBlockEnd(valueText3)) {
              int fgB = nextInt();
              if (fgB < 0 || fgB > 31)
                return reportError(ERR_OUT_OF_RANGE);
              int fgAlpha = nextInt();
              if (fgAlpha < 0 || fgAlpha > 31)
                return reportError(ERR_OUT_OF_RANGE);
              if (mode == 2) {
                boardGame.setTargetCursor(ruleIndex, valueText3, fgB, fgAlpha);
              }
              valueText3 = nextToken();
              if (valueText3 == null)
                return reportError(ERR_NO_TOKEN);
            }
            if (!isBlockEnd(valueText3))
              return reportError(ERR_CLOSE_EXPECTED);
            continue;
          }
          default: {
            int defaultValue = lookupNumber(tokenLabel2);
            if (defaultValue < 0 || defaultValue > 2)
              return reportError(ERR_OUT_OF_RANGE);
            if (mode == 2) {
              boardGame.setFlag(ruleIndex, defaultValue);
            }
            if (defaultValue != 1) {
              String ruleName3 = nextToken();
              if (ruleName3 == null)
                return reportError(ERR_NO_TOKEN);
              if (mode == 2) {
                boardGame.setDefault(ruleIndex, ruleName3);
              }
            }
            continue;
          }
          }
        }
        ruleIndex++;
        break;
      }
      case TOKEN_FPS: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        int delayMs = nextInt();
        if (delayMs >= 1 && delayMs <= 25) {
          if (mode == 1) {
            boardGame.setFramesPerSecond(delayMs);
          }
          if (!hasNextLine())
            return reportError(ERR_CLOSE_EXPECTED);
          break;
        }
        return reportError(ERR_OUT_OF_RANGE);
      }
      case TOKEN_THEME: {
        String keyStr1 = nextToken();
        if (keyStr1 == null)
          return reportError(ERR_NO_TOKEN);
        if (!isTerminator(keyStr1)) {
          boardGame.setTitle(keyStr1);
          if (!hasNext())
            return reportError(ERR_OPEN_EXPECTED);
        }
        while (true) {
          String optionLabel2 = nextToken();
          if (optionLabel2 == null)
            return reportError(ERR_NO_TOKEN);
          if (isBlockEnd(optionLabel2))
            break;
          int optionKind2 = indexOfTokenName(optionLabel2);
          switch (optionKind2) {
          case TOKEN_COLOR: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            int titleOffset = nextInt();
            if (titleOffset < 0 || titleOffset > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int titleScale = nextInt();
            if (titleScale < 0 || titleScale > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int titleAlpha = nextInt();
            if (titleAlpha < 0 || titleAlpha > 255)
              return reportError(ERR_OUT_OF_RANGE);
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            if (mode == 2) {
              boardGame.setTextColor(titleOffset, titleScale, titleAlpha);
            }
            continue;
          }
          case TOKEN_LABEL: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            String keyValue5 = nextToken();
            if (keyValue5 == null)
              return reportError(ERR_NO_TOKEN);
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            if (mode == 2) {
              boardGame.setTitle(keyValue5);
            }
            continue;
          }
          case TOKEN_BACKGROUND: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            int bgX = nextInt();
            if (bgX < 0 || bgX > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int bgY = nextInt();
            if (bgY < 0 || bgY > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int bgAlpha = nextInt();
            if (bgAlpha < 0 || bgAlpha > 255)
              return reportError(ERR_OUT_OF_RANGE);
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            if (mode == 2) {
              boardGame.setBackgroundColor(bgX, bgY, bgAlpha);
            }
            continue;
          }
          case TOKEN_KEY: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            String mouseLabel2 = nextToken();
            if (mouseLabel2 == null)
              return reportError(ERR_NO_TOKEN);
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            if (mouseLabel2.length() < 1)
              return reportError(ERR_OUT_OF_RANGE);
            if (mode == 2) {
              boardGame.setQuitKey(mouseLabel2.charAt(0));
            }
            continue;
          }
          case TOKEN_CURSOR: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            String spriteName5 = nextToken();
            if (spriteName5 == null)
              return reportError(ERR_NO_TOKEN);
            int cursorWidth = nextInt();
            if (cursorWidth < 0 || cursorWidth > 31)
              return reportError(ERR_OUT_OF_RANGE);
            int cursorHeight = nextInt();
            if (cursorHeight < 0 || cursorHeight > 31)
              return reportError(ERR_OUT_OF_RANGE);
            if (mode == 2) {
              boardGame.setNoSelectionCursor(spriteName5, cursorWidth,
                  cursorHeight);
            }
            String cursorLabel2 = nextToken();
            if (cursorLabel2 == null)
              return reportError(ERR_NO_TOKEN);
            if (!isBlockEnd(cursorLabel2)) {
              int cursorAltWidth = nextInt();
              if (cursorAltWidth < 0 || cursorAltWidth > 31)
                return reportError(ERR_OUT_OF_RANGE);
              int cursorAltHeight = nextInt();
              if (cursorAltHeight < 0 || cursorAltHeight > 31)
                return reportError(ERR_OUT_OF_RANGE);
              if (mode == 2) {
                boardGame.setHoverCursor(cursorLabel2, cursorAltWidth,
                    cursorAltHeight);
              }
              cursorLabel2 = nextToken();
              if (cursorLabel2 == null)
                return reportError(ERR_NO_TOKEN);
            }
            if (!isBlockEnd(cursorLabel2))
              return reportError(ERR_CLOSE_EXPECTED);
            continue;
          }
          default:
            boardGame.setTitle(optionLabel2);
            continue;
          }
        }
        break;
      }
      case TOKEN_CANVAS: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        int selectWidth = nextInt();
        if (selectWidth < 0)
          return reportError(ERR_OUT_OF_RANGE);
        int selectHeight = nextInt();
        if (selectHeight < 0)
          return reportError(ERR_OUT_OF_RANGE);
        boardGame.setCanvasSize(selectWidth, selectHeight);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_PLAYER: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String spriteName1 = nextToken();
        if (spriteName1 == null)
          return reportError(ERR_NO_TOKEN);
        if (mode == 2) {
          AnimatedSprite spriteObj = boardGame.findValue(spriteName1);
          if (spriteObj == null)
            return reportError(ERR_UNKNOWN_NAME);
          boardGame.setCursorPiece(spriteObj);
        }
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_NAME: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String nameStr4 = nextToken();
        if (nameStr4 == null)
          return reportError(ERR_NO_TOKEN);
        boardGame.setName(nameStr4);
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_DIRECTIONS: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        int objIndex4 = nextInt();
        if (objIndex4 >= 1 && objIndex4 <= 16) {
          AnimatedSprite.setFrameCount(objIndex4);
          if (!hasNextLine())
            return reportError(ERR_CLOSE_EXPECTED);
          break;
        }
        return reportError(ERR_OUT_OF_RANGE);
      }
      case TOKEN_DEFAULT: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String spriteName4 = nextToken();
        if (spriteName4 == null)
          return reportError(ERR_NO_TOKEN);
        if (mode == 2) {
          int nameIndex = boardGame.indexOfName(spriteName4);
          if (nameIndex < 0)
            return reportError(ERR_UNKNOWN_NAME);
          AnimatedSprite.setDefaultLoops(nameIndex);
        }
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_INVENTORY: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        while (true) {
          String optLabel = nextToken();
          if (optLabel == null)
            return reportError(ERR_NO_TOKEN);
          if (isBlockEnd(optLabel))
            break;
          int optKind = indexOfTokenName(optLabel);
          switch (optKind) {
          case TOKEN_COLOR: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            int hoverX = nextInt();
            if (hoverX < 0 || hoverX > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int hoverY = nextInt();
            if (hoverY < 0 || hoverY > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int hoverAlpha = nextInt();
            if (hoverAlpha < 0 || hoverAlpha > 255)
              return reportError(ERR_OUT_OF_RANGE);
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            if (mode == 2) {
              boardGame.setHoverColor(hoverX, hoverY, hoverAlpha);
            }
            continue;
          }
          case TOKEN_BACKGROUND: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            int keyOffset = nextInt();
            if (keyOffset < 0 || keyOffset > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int keyScale = nextInt();
            if (keyScale < 0 || keyScale > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int keyAlpha = nextInt();
            if (keyAlpha < 0 || keyAlpha > 255)
              return reportError(ERR_OUT_OF_RANGE);
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            if (mode == 2) {
              boardGame.setHighlightColor(keyOffset, keyScale, keyAlpha);
            }
            continue;
          }
          case TOKEN_SIZE: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            int columnCount = nextInt();
            if (columnCount >= 1 && columnCount <= 50) {
              boardGame.setGridColumns(columnCount);
              if (!hasNextLine())
                return reportError(ERR_CLOSE_EXPECTED);
              continue;
            }
            return reportError(ERR_OUT_OF_RANGE);
          }
          default: {
            int defaultValue2 = lookupNumber(optLabel);
            if (defaultValue2 >= 1 && defaultValue2 <= 50) {
              boardGame.setGridColumns(defaultValue2);
              continue;
            }
            return reportError(ERR_OUT_OF_RANGE);
          }
          }
        }
        break;
      }
      case TOKEN_FONT: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String nameStr2 = nextToken();
        if (nameStr2 == null)
          return reportError(ERR_NO_TOKEN);
        int syncCount = nextInt();
        if (syncCount < 1)
          return reportError(ERR_OUT_OF_RANGE);
        if (mode == 1) {
          boardGame.setStatus(nameStr2, syncCount);
        }
        if (!hasNextLine())
          return reportError(ERR_CLOSE_EXPECTED);
        break;
      }
      case TOKEN_DIALOGUE: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        while (true) {
          String tokenLabel3 = nextToken();
          if (tokenLabel3 == null)
            return reportError(ERR_NO_TOKEN);
          if (isBlockEnd(tokenLabel3))
            break;
          int tokenIndex3 = indexOfTokenName(tokenLabel3);
          switch (tokenIndex3) {
          case TOKEN_COLOR: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            int selR2 = nextInt();
            if (selR2 < 0 || selR2 > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int selG2 = nextInt();
            if (selG2 < 0 || selG2 > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int selB2 = nextInt();
            if (selB2 < 0 || selB2 > 255)
              return reportError(ERR_OUT_OF_RANGE);
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            if (mode == 2) {
              boardGame.setSelectionColor(selR2, selG2, selB2);
            }
            continue;
          }
          case TOKEN_BACKGROUND: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            int alphaValue = nextInt();
            if (alphaValue < 0 || alphaValue > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int compValue = nextInt();
            if (compValue < 0 || compValue > 255)
              return reportError(ERR_OUT_OF_RANGE);
            int fgValue = nextInt();
            if (fgValue < 0 || fgValue > 255)
              return reportError(ERR_OUT_OF_RANGE);
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            if (mode == 2) {
              boardGame.setItemColor(alphaValue, compValue, fgValue);
            }
            continue;
          }
          case TOKEN_SIZE: {
            if (!hasNext())
              return reportError(ERR_OPEN_EXPECTED);
            int itemIndex = nextInt();
            if (itemIndex >= 2 && itemIndex <= 20) {
              boardGame.setListRows(itemIndex);
              if (!hasNextLine())
                return reportError(ERR_CLOSE_EXPECTED);
              continue;
            }
            return reportError(ERR_OUT_OF_RANGE);
          }
          default:
            return reportError(ERR_NOT_ALLOWED);
          }
        }
        break;
      }
      case TOKEN_CURSOR: {
        if (!hasNext())
          return reportError(ERR_OPEN_EXPECTED);
        String cursorName = nextToken();
        if (cursorName == null)
          return reportError(ERR_NO_TOKEN);
        int alphaValue2 = nextInt();
        if (alphaValue2 >= 0 && alphaValue2 <= 31) {
          int compValue2 = nextInt();
          if (compValue2 >= 0 && compValue2 <= 31) {
            if (mode == 2) {
              boardGame.setDefaultCursor(cursorName, alphaValue2, compValue2);
            }
            if (!hasNextLine())
              return reportError(ERR_CLOSE_EXPECTED);
            break;
          }
          return reportError(ERR_OUT_OF_RANGE);
        }
        return reportError(ERR_OUT_OF_RANGE);
      }
      default:
        return reportError(ERR_NOT_ALLOWED);
      }
    }
  }

  final int reportError(int code) {
    return tokenizer.setError(code);
  }

  private static String decryptString(String input) {
    char[] token = input.toCharArray();
    int index = 0;
    int key;
    // the first character is decoded before the length is checked
    do {
      switch (index % 5) {
      case 0:
        key = 0x51;
        token[index] = (char) (key ^ token[index]);
        break;
      case 1:
        key = 0x56;
        token[index] = (char) (key ^ token[index]);
        break;
      case 2:
        key = 0x33;
        token[index] = (char) (key ^ token[index]);
        break;
      case 3:
        key = 0x57;
        token[index] = (char) (key ^ token[index]);
        break;
      case 4:
        key = 0x4b;
        token[index] = (char) (key ^ token[index]);
        break;
      }
      index++;
    } while (index != token.length);
    return new String(token);
  }
}
