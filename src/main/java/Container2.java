/*
 * A named container holding a tree of AnimatedSprite nodes plus its own rules, conditions, event
 * handlers and named values, with an optional parent Container2 that most lookups fall back to.
 * Getters for size, grid placement, label, description and identifier return the local value
 * unless it is unset (negative or null), and then ask the parent, so a chain of containers acts as
 * layered defaults. Event dispatch tries the child nodes first (deepest first), then this
 * container's conditions, then the parent's, and stops at the first nonzero result. The recursive
 * walkers share one pattern: a TreeCursor steps through siblings, and a copied cursor descends
 * into each child subtree. initRules only finds rules already added through accept(NamedChain).
 */
import java.io.Serializable;
import app.util.NodeTree;
import app.util.TreeCursor;
import app.util.ResourceLoader;

public class Container2 implements Serializable {
   String   name        = null;
   NamedChain primaryRule  = null;
   NamedChain secondaryRule   = null;
   NamedItemList ruleRegistry     = null;
   /**
    * Negative means unset, and getSize then defers to the parent.
    */
   float    size        = -1;
   float    spacing     = 0;
   /**
    * A negative ratio marks the whole grid placement (ratio, rowStart, columnStart, columnEnd) as
    * unset, so those getters defer to the parent, or return 0 when there is no parent.
    */
   float    ratio       = -1;
   int      columnStart = 0;
   int      columnEnd   = 0;
   int      rowStart    = 0;
   String   identifier  = null;
   String   label       = null;
   String   description = null;
   ConditionList dispatcher  = null;
   EventChain handlerChain   = null;
   ValueRegistry properties  = null;
   /**
    * Fallback for every find lookup and every unset getter; null ends the chain.
    */
   Container2  parent      = null;
   /**
    * Every traversal below starts from a fresh TreeCursor on this tree.
    */
   NodeTree children    = new NodeTree();

	/**
	 * Creates empty condition, handler, value and rule collections so the accept methods and
	 * lookups need no null checks; the two rules stay null until initRules.
	 */
	Container2(String name) {
      this.identifier = null;
      this.label = null;
      this.description = null;
		this.name = name;
      this.size = -1;
      this.spacing = 0;
      this.ratio = -1;
      this.dispatcher = new ConditionList();
      this.handlerChain = new EventChain();
      this.properties = new ValueRegistry();
      this.ruleRegistry = new NamedItemList();
      this.parent = null;
      this.primaryRule = null;
      this.secondaryRule = null;
	}

   /**
    * Clears this container's name, then calls clearName on every node in the tree.
    */
   public void reset() {
      name = null;
      unlinkAll(new TreeCursor(children));
   }

   /**
    * Handles the cursor's node and each later sibling, recursing into children through a copied
    * cursor so this cursor keeps its place; a null value at a position skips that node's subtree.
    */
   public void unlinkAll(TreeCursor cross) {
      do {
         AnimatedSprite node = ((AnimatedSprite)cross.getValue());
         if (node != null) {
            node.clearName();
            if (cross.hasChild()) {
               TreeCursor c = new TreeCursor(cross);
               c.moveToChild();
               unlinkAll(c);
            }
         }
      } while (cross.moveToSibling());
   }

   /**
    * Seeks componentA, moves to its child and seeks componentB from there; false if A is absent,
    * has no child, or B is not found after that point.
    */
   public boolean containsInOrder(AnimatedSprite componentA, AnimatedSprite componentB) {
      boolean result = false;
      TreeCursor cross = new TreeCursor(children);
      if (cross.seek(componentA)) {
         if (cross.moveToChild()) {
            result = cross.seek(componentB);
         }
      }
      return result;
   }

   public void setIdAndLabel(String idValue, String labelValue) {
      identifier = idValue;
      label = labelValue;
   }

   public void initRules() {
      // Each rule stays null when the registry has no match, and the apply and has methods then
      // fall back to the parent.
      primaryRule = ruleRegistry.findItem(decodeString(";\u001bW]x")); 
      secondaryRule = ruleRegistry.findItem(decodeString("2\u0010BNo"));
   }

   public void setLabel(String newLabel) {
      label = newLabel;
   }

   /**
    * Returns the first nonzero result from the child nodes' resolveMode, then this container's
    * conditions, then the parent's conditions, evaluated with this container as context; 0 means
    * none handled the event. Only the parent's dispatcher is consulted, not its children or
    * further ancestors.
    */
   public int dispatchEvent(int eventType, AnimatedSprite node, AnimatedSprite point, BoardGame session) {
      int playerLock = 0;
      TreeCursor spot = new TreeCursor(children);
      playerLock = dispatchToChildren(spot, eventType, node, point, session);
      if (playerLock == 0) {
         playerLock = dispatcher.evaluate(eventType, node, point, session, null, this);
         if (playerLock == 0) {
            if (parent != null) {
               playerLock = parent.dispatcher.evaluate(eventType, node, point, session, null, this);
	      } }
      }
      return playerLock;
   }

   /**
    * Post-order: a node's subtree is tried before the node itself, so the deepest match wins, and
    * the first nonzero result returns at once, leaving later siblings unvisited.
    */
   private int dispatchToChildren(TreeCursor cross, int eventCode, AnimatedSprite componentA, AnimatedSprite componentB, BoardGame session) {
      do {
         AnimatedSprite node = ((AnimatedSprite)cross.getValue());
         if (node != null) {
            if (cross.hasChild()) {
               TreeCursor c = new TreeCursor(cross);
               c.moveToChild();
               int trapped = dispatchToChildren(c, eventCode, componentA, componentB, session);
               if (trapped != 0) return trapped; }
            int trapped = node.resolveMode(eventCode, componentA, componentB, session);
            if (trapped != 0) return trapped; }
      } while (cross.moveToSibling());
      return 0;
   }

   /**
    * Returns -1 if any check is negative, else 0, yet every check still runs after a failure.
    * Example: children pass, own chain gives -2, parent chain gives 0, so the result is -1.
    */
   public int validate(BoardGame game) {
      int score = 0;
      TreeCursor spot = new TreeCursor(children);
      if (validateChildren(spot, game) < 0) score = -1; 
      if (handlerChain.evaluate(game, null, this) < 0) score = -1;
      if (parent != null) {
         if (parent.handlerChain.evaluate(game, null, this) < 0) score = -1;
      }
      return score;
   }

   /**
    * Unlike dispatchToChildren this never stops early; each subtree and node is checked, and any
    * negative resolveCount makes the result -1.
    */
   private int validateChildren(TreeCursor cross, BoardGame game) {
      int score = 0;
      do {
         AnimatedSprite node = ((AnimatedSprite)cross.getValue());
         if (node != null) {
            if (cross.hasChild()) {
               TreeCursor c = new TreeCursor(cross);
               c.moveToChild();
               if (validateChildren(c, game) < 0) score = -1; }
            if (node.resolveCount(game) < 0) score = -1;
         }
      } while (cross.moveToSibling());
      return score;
   }

   /**
    * Evaluates the nearest primaryRule up the parent chain, but always with this container as
    * context; returns 0 when no container in the chain has one.
    */
   public int applyPrimaryRule(BoardGame session) {
      int playerLock = 0;
      if (primaryRule != null) {
         playerLock = primaryRule.evaluate(session, null, this); }
      else {
         if (parent != null) {
            playerLock = parent.applyPrimaryRule(session); }
      }
      return playerLock;
   }

   /**
    * Same parent fallback as applyPrimaryRule, for secondaryRule.
    */
   public int applySecondaryRule(BoardGame session) {
      int playerLock = 0;
      if (secondaryRule != null) {
         playerLock = secondaryRule.evaluate(session, null, this); }
      else {
         if (parent != null) {
            playerLock = parent.applySecondaryRule(session); }
      }
      return playerLock;
   }

   /**
    * Scans only top-level siblings, not nested children, skipping skip and nodes whose getLabel is
    * null. Among nodes containing (x, y), the largest posY wins because depth is its negation, and
    * ties keep the earlier node. Example: hits at posY 10 and 30 give depths -10 and -30, so the
    * posY 30 node is returned; a node with posY at or below -9999 is never returned.
    */
   public AnimatedSprite findNodeAt(int x, int y, AnimatedSprite skip) {
      AnimatedSprite nu = null;
      int closestDepth = 9999;
      int currentDepth = 0;
      TreeCursor cross = new TreeCursor(children);
      do {
         AnimatedSprite node = ((AnimatedSprite)cross.getValue());
         if ((node != null) && (node != skip) && (node.getLabel() != null)) {
            currentDepth = -node.getPosY();
            if (node.contains(x, y)) {
               if (currentDepth < closestDepth) {
                  nu = node;
                  closestDepth = currentDepth;
	    }  }  }
      } while (cross.moveToSibling());
      return nu;
   }

   /**
    * Pre-order, depth-first, case-insensitive match against each node's toString; a null cursor
    * starts at the tree root, and name must be non-null.
    */
   public AnimatedSprite findByName(TreeCursor cross, String name) {
      AnimatedSprite nu = null;
      if (cross == null) {
         cross = new TreeCursor(children); }
      do {
         AnimatedSprite node = ((AnimatedSprite)cross.getValue());
         if (node != null) {         
            if (name.equalsIgnoreCase(node.toString())) {
               nu = node; break; }
            if (cross.hasChild()) {
               TreeCursor c = new TreeCursor(cross);
               c.moveToChild();
               AnimatedSprite deeper = findByName(c, name);
               if (deeper != null) {
                  nu = deeper; break; }
         }  }
      } while (cross.moveToSibling());
      return nu;
   }

   /**
    * Searches this container's properties, then each ancestor's in turn, returning the nearest
    * match or null.
    */
   public NodeRef findNodeRef(String name) {
      NodeRef r = properties.findNodeRef(name);
      if (r == null) {
         if (parent != null) {
            r = parent.findNodeRef(name); }
      }
      return r;
   }

   public AnimatedSprite firstChild() {
      return (AnimatedSprite)new TreeCursor(children).getValue();
   }

   public AnimatedSprite getNextSibling(AnimatedSprite x) {
      TreeCursor cross = new TreeCursor(children);
      cross.seek(x);
      if (cross.moveToChild()) {
         return (AnimatedSprite)cross.getValue(); }
      return null;
   }

   /**
    * Nearest-first lookup through the parent chain, as in findNodeRef, for IntValue.
    */
   public IntValue findIntValue(String name) {
      IntValue i = properties.findIntValue(name);
      if (i == null) {
         if (parent != null) {
            i = parent.findIntValue(name); }
      }
      return i;
   }

   public AnimatedSprite getPreviousSibling(AnimatedSprite x) {
      TreeCursor cross = new TreeCursor(children);
      cross.seek(x);
      if (cross.moveToSibling()) {
         return (AnimatedSprite)cross.getValue(); }
      return null;
   }

   public AnimatedSprite getPredecessor(AnimatedSprite target) {
      return searchPredecessor(null, target, null);
   }

   /**
    * Returns the parent node of target: each recursion passes the node whose children it scans as
    * guess. A top-level target returns the initial null guess, as does an absent target.
    */
   private AnimatedSprite searchPredecessor(TreeCursor cross, AnimatedSprite target, AnimatedSprite guess) {
      AnimatedSprite nu = null;
      if (cross == null) {
         cross = new TreeCursor(children); }
      do {
         AnimatedSprite node = ((AnimatedSprite)cross.getValue());
         if (node != null) {
            if (node == target) {
               nu = guess; break;
            } else {     
               if (cross.hasChild()) {
                  TreeCursor c = new TreeCursor(cross);
                  c.moveToChild();
                  AnimatedSprite deeper = searchPredecessor(c, target, node);
                  if (deeper != null) {
                     nu = deeper; break; }
         }  }  }
      } while (cross.moveToSibling());
      return nu;
   }

   /**
    * Nearest-first rule lookup through the parent chain, like the value lookups.
    */
   public NamedChain findRule(String name) {
      NamedChain rule = ruleRegistry.findItem(name);
      if (rule == null) {
         if (parent != null) {
            rule = parent.findRule(name); }
      }
      return rule;
   }

   public GroupRef findGroupRef(String name) {
      GroupRef g = properties.findGroup(name);
      if (g == null) {
         if (parent != null) {
            g = parent.findGroupRef(name); }
      }
      return g;
   }

   public StringValue findStringValue(String name) {
      StringValue s = properties.findStringValue(name);
      if (s == null) {
         if (parent != null) {
            s = parent.findStringValue(name); }
      }
      return s;
   }

   public void disposeChildren() {
      disposeNodes(new TreeCursor(children));
   }

   /**
    * Pre-order: releaseAll runs on a node before its children are visited.
    */
   private void disposeNodes(TreeCursor cross) {
      do {
         AnimatedSprite node = ((AnimatedSprite)cross.getValue());
         if (node != null) {
            node.releaseAll();
            if (cross.hasChild()) {
               TreeCursor cursorKid = new TreeCursor(cross);
               cursorKid.moveToChild();
               disposeNodes(cursorKid);
            }
         }
      } while (cross.moveToSibling());
   }

   /**
    * A nonnegative local size wins; otherwise the parent's, or the negative local value when there
    * is no parent.
    */
   public final float getSize() {
      float answer = size;
      if (size < 0) {
         if (parent != null) {
            answer = parent.getSize(); }
      }
      return answer;
   }

   public final float getSpacing() {
      float result = spacing;
      if (size < 0) {
         if (parent != null) {
            result = parent.getSpacing(); }
      }
      return result;
   }

   /**
    * Grid values defer together on a negative ratio: the parent's value, or 0 without a parent,
    * even if rowStart itself was set.
    */
   public final int getRowStart() {
      int result = rowStart;
      if (ratio < 0) {
         if (parent != null) {
            result = parent.getRowStart(); }
         else {
            result = 0; }  
      }
      return result;
   }

   public final int getColumnStart() {
      int result = columnStart;
      if (ratio < 0) {
         if (parent != null) {
            result = parent.getColumnStart(); }
         else {
            result = 0; }  
      }
      return result;
   }

   public final int getColumnEnd() {
      int result = columnEnd;
      if (ratio < 0) {
         if (parent != null) {
            result = parent.getColumnEnd(); }
         else {
            result = 0; }   
      }
      return result;
   }

   /**
    * Because the root substitutes 0 for a negative ratio, this never returns a negative value.
    */
   public final float getRatio() {
      float result = ratio;
      if (ratio < 0) {
         if (parent != null) {
            result = parent.getRatio(); }
         else {
            result = 0; }   
      }
      return result;
   }

   /**
    * A null description falls back to the nearest ancestor with one, or null; getLabel and
    * getIdentifier follow the same rule.
    */
   public String getDescription() {
      String result = description;
      if (description == null) {
         if (parent != null) {
            result = parent.getDescription(); }
      }
      return result;
   }

   public final String getLabel() {
      String result = label;
      if (label == null) {
         if (parent != null) {
            result = parent.getLabel(); }
      }
      return result;
   }

   public final String getIdentifier() {
      String result = identifier;
      if (identifier == null) {
         if (parent != null) {
            result = parent.getIdentifier(); }
      }
      return result;
   }

   public final Container2 getParent() {
      return parent;
   }

   /**
    * True exactly when applyPrimaryRule would find a rule to evaluate somewhere up the chain.
    */
   public final boolean hasPrimaryRule() {
      boolean result = false;
      if (primaryRule != null) {
         result = true; }
      else {
         if (parent != null) {
            result = parent.hasPrimaryRule(); }
      }
      return result;
   }

   public final boolean hasSecondaryRule() {
      boolean result = false;
      if (secondaryRule != null) {
         result = true; }
      else {
         if (parent != null) {
            result = parent.hasSecondaryRule(); }
      }
      return result;
   }

   public final String toString() {
      return name;
   }

   public NodeTree getChildren() {
      return children;
   }

   public boolean containsNode(AnimatedSprite node) {
      TreeCursor cross = new TreeCursor(children);
      return cross.seek(node);
   }

   public void accept(ResourceLoader libraries) {
      TreeCursor cross = new TreeCursor(children);
      acceptNodes(cross, libraries);
   }

   /**
    * Pre-order: load runs on each node before its children.
    */
   private void acceptNodes(TreeCursor cross, ResourceLoader libraries) {
      do {
         AnimatedSprite node = ((AnimatedSprite)cross.getValue());
         if (node != null) {
            node.load(libraries);
            if (cross.hasChild()) {
               TreeCursor cursorKid = new TreeCursor(cross);
               cursorKid.moveToChild();
               acceptNodes(cursorKid, libraries);
	       }  
         }
      } while (cross.moveToSibling());
   }

   /**
    * Adds to the registry searched by findRule and initRules; add before initRules for a rule to
    * be chosen as primary or secondary.
    */
   public void accept(NamedChain a) {
      ruleRegistry.addItem(a);
   }

	public void accept(IntValue v) {
      properties.accept(v);
   }

	public void accept(StringValue v) {
      properties.accept(v);
   }

	public void accept(GroupRef g) {
      properties.accept(g);
   }

   public void insertChild(AnimatedSprite x, AnimatedSprite after) {
      children.insert(x, after);
   }

   /**
    * Moves x into g's tree through NodeTree.transfer, with null as the position argument.
    */
   public void addChildTo(AnimatedSprite x, Container2 g) {
      children.transfer(x, g.children, null);
   }

   public void removeChild(AnimatedSprite x) {
      children.remove(x);
   }

	public void accept(NodeRef r) {
      properties.accept(r);
   }

	/**
	 * Handlers added here are what validate evaluates through handlerChain.
	 */
	public void accept(NamedSequence trigger) {
      handlerChain.addItem(trigger);
   }

	/**
	 * Conditions added here are consulted by dispatchEvent after the child nodes.
	 */
	public void accept(Condition a) {
      dispatcher.add(a);
   }

   public final void setParent(Container2 newParent) {
      parent = newParent;
   }

   /**
    * A nonnegative ratio is what makes all four local values take effect instead of the parent's.
    */
   public void setGridPlacement(int columnEnd, int rowStart, int columnStart, float ratio) {
      this.columnEnd = columnEnd;
      this.rowStart = rowStart;
      this.columnStart = columnStart;
      this.ratio = ratio;
   }

   public void setDescription(String desc) { 
      description = desc;
   }

   /**
    * A nonnegative size makes both getSize and getSpacing return the local values rather than the
    * parent's.
    */
   public void setSizing(float spacing, float size) {
      this.spacing = spacing;
      this.size = size;
   }

   // XORs each char with a repeating five-value key
   private static String decodeString(String s) {
      char[] b = s.toCharArray();
      int len = b.length, keySize = 5, n = 0, iter = 0;
      char[] key = {94, 117, 35, 56, 10};
      // The key index wraps after five chars while n runs through the whole string, so char 5
      // (0-based) uses key[0] again; applying the same call twice restores the input.
      while (true) {
         b[n] ^= key[iter];
         if (len == ++n) break;
         if (++iter == keySize) iter = 0;
      }
      return new String(b);
   }
}
