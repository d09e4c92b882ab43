import java.io.Serializable;
import app.util.TreeCursor;

public class SymbolTable implements Serializable {
  ConditionList tokenizer;
  boolean initialized = true;
  Container2[] rules;
  int ruleCount;
  public int symbolCount = 9;
  String name;
  EventChain functions;
  NamedItemList procedures;
  ValueRegistry variables;
  String[] names = {decodeString("~oIO"), decodeString("mgTO"), decodeString("luZ"), decodeString("vvZD"), decodeString("zjPYL"), decodeString("isLB"), decodeString("isSF"), decodeString("uiPA"), decodeString("mgSA")};
  String[] keys;
  int[] flags = {2, 1, 2, 1, 1, 1, 1, 1, 1};
  String[] defaults = {decodeString("mi"), "", decodeString("noKB"), "", "", "", "", "", ""};
  public static final String EMPTY = "";

  public void addProcedure(NamedChain procedure) {
    this.procedures.addItem(procedure);
  }

  public void addStatement(Condition statement) {
    this.tokenizer.add(statement);
  }

  public void addSlot(NodeRef slot) {
    this.variables.accept(slot);
  }

  public void addTarget(IntValue target) {
    this.variables.accept(target);
  }

  public void addFunction(NamedSequence function) {
    this.functions.addItem(function);
  }

  public void addRule(Container2 rule) {
    Container2[] newRules = new Container2[this.ruleCount + 1];

    for(int i = 0; i < this.ruleCount; ++i) {
      newRules[i] = this.rules[i];
    }

    newRules[this.ruleCount++] = rule;
    this.rules = newRules;
  }

  public void addTable(GroupRef table) {
    this.variables.accept(table);
  }

  public void addAttribute(StringValue attribute) {
    this.variables.accept(attribute);
  }

  public boolean addName(String newName) {
    // The first added name replaces the built-in entries
    if(this.initialized) {
      this.initialized = false;
      this.symbolCount = 0;
      AnimatedSprite.setDefaultLoops(-1);
    }

    if(this.indexOfName(newName) >= 0) {
      return false;
    } else {
      String[] newNames = new String[this.symbolCount + 1];
      String[] newKeys = new String[this.symbolCount + 1];
      String[] newDefaults = new String[this.symbolCount + 1];
      int[] newFlags = new int[this.symbolCount + 1];

      for(int i = 0; i < this.symbolCount; ++i) {
        newNames[i] = this.names[i];
        newKeys[i] = this.keys[i];
        newDefaults[i] = this.defaults[i];
        newFlags[i] = this.flags[i];
      }

      newNames[this.symbolCount] = newName;
      newKeys[this.symbolCount] = newName;
      newDefaults[this.symbolCount] = null;
      newFlags[this.symbolCount] = 1;
      ++this.symbolCount;
      this.names = newNames;
      this.keys = newKeys;
      this.defaults = newDefaults;
      this.flags = newFlags;
      return true;
    }
  }

  public final boolean link(AnimatedSprite sprite, AnimatedSprite other) {
    if(!this.findRuleFor(sprite).containsNode(other)) {
      return false;
    } else {
      return sprite.overlaps(other);
    }
  }

  public boolean checkLink(AnimatedSprite sprite, AnimatedSprite other) {
    return this.findRuleFor(sprite).containsInOrder(sprite, other);
  }

  public NodeRef findSlot(String slotName) {
    return this.variables.findNodeRef(slotName);
  }

  public AnimatedSprite findValue(String valueName) {
    for(int i = 0; i < this.ruleCount; ++i) {
      AnimatedSprite sprite = this.rules[i].findByName((TreeCursor) null, valueName);
      if(sprite != null) {
        return sprite;
      }
    }

    return null;
  }

  public IntValue findTarget(String targetName) {
    return this.variables.findIntValue(targetName);
  }

  public GroupRef findTable(String tableName) {
    return this.variables.findGroup(tableName);
  }

  public StringValue findAttribute(String attributeName) {
    return this.variables.findStringValue(attributeName);
  }

  public NamedChain findProcedure(String procedureName) {
    return this.procedures.findItem(procedureName);
  }


  public Container2 findRuleByName(String ruleName) {
    for(int i = 0; i < this.ruleCount; ++i) {
      if(ruleName.equalsIgnoreCase(this.rules[i].toString())) {
        return this.rules[i];
      }
    }

    return null;
  }

  public AnimatedSprite firstValue() {
    int index;
    for(index = 0; index < this.ruleCount && this.rules[index].firstChild() == null; ++index) {
      ;
    }

    return index == this.ruleCount?null:this.rules[index].firstChild();
  }

  public Container2 firstRule() {
    return this.ruleCount == 0?null:this.rules[0];
  }

  public void resetRules() {
    for(int i = 0; i < this.ruleCount; ++i) {
      this.rules[i].disposeChildren();
    }

  }

  public int indexOfName(String searchName) {
    for(int i = 0; i < this.symbolCount; ++i) {
      if(this.names[i] != null && this.names[i].equalsIgnoreCase(searchName)) {
        return i;
      }
    }

    return -1;
  }

  public final String getName(int index) {
    return this.names[index];
  }

  public final String getKey(int index) {
    return this.keys[index];
  }

  public int getFlag(int index, AnimatedSprite sprite) {
    int flag = this.flags[index];
    if(flag <= 0 && sprite != null) {
      flag = sprite.getDrawOrder();
    }

    return flag;
  }

  public final String getDefault(int index) {
    return this.defaults[index];
  }

  public final boolean canMerge(AnimatedSprite sprite, AnimatedSprite other) {
    if(!this.findRuleFor(sprite).containsNode(other)) {
      return false;
    } else {
      return sprite.contains(other.getPosX(), other.getPosY());
    }
  }

  public void relink(AnimatedSprite sprite, AnimatedSprite other) {
    this.findRuleFor(sprite).removeChild(sprite);
    this.findRuleFor(other).insertChild(sprite, other);
  }

  public void attachRule(AnimatedSprite sprite, Container2 rule) {
    this.findRuleFor(sprite).addChildTo(sprite, rule);
  }

  public final int getRuleCount() {
    return this.ruleCount;
  }

  public SymbolTable() {
    this.keys = new String[]{decodeString("^oIO"), decodeString("MgTO"), decodeString("LuZ"), decodeString("VvZD"), decodeString("ZjPYL"), decodeString("IsLB"), decodeString("IsSF"), decodeString("UiPA\u0009xr"), decodeString("MgSA\u0009mi")};
    this.ruleCount = 0;
    this.tokenizer = new ConditionList();
    this.functions = new EventChain();
    this.variables = new ValueRegistry();
    this.procedures = new NamedItemList();
    this.setName(decodeString("XbIOGmsMO"));
    AnimatedSprite.setDefaultLoops(7);
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setKey(int index, String key) {
    this.keys[index] = key;
  }

  public void setFlag(int index, int flag) {
    this.flags[index] = flag;
  }

  public void setDefault(int index, String value) {
    this.defaults[index] = value;
  }

  public final String toString() {
    return this.name;
  }

  public Container2 findRuleFor(AnimatedSprite sprite) {
    for(int i = 0; i < this.ruleCount; ++i) {
      if(this.rules[i].containsNode(sprite)) {
        return this.rules[i];
      }
    }

    System.err.println(decodeString("Wi\u001fXFvk\u001fBFubL\n]qoL\nF{lZI]"));
    return null;
  }

  public Container2 getRule(int index) {
    return this.rules[index];
  }

  // XOR-decodes an obfuscated literal with a cycle of five keys
  private static String decodeString(String encoded) {
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    int index = 0;

    label35:
    while(true) {
      int step = 0;
      int key = 25;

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
            key = 6;
            continue label36;
          case 2:
            key = 63;
            continue label36;
          case 3:
            key = 42;
            continue label36;
          case 4:
            key = 41;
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
