/*
 * Keeps four separate arrays of named values, one per type, each paired with a count, and finds
 * entries by case-insensitive name. Each accept copies the array into a new one a slot longer and
 * appends, so adding n items costs about n²/2 copies in total. The arrays stay null until their
 * first add, which the counts guard. Lookups scan in insertion order and return the first match,
 * so a duplicate name added later is never found.
 */
import java.io.Serializable;

public class ValueRegistry implements Serializable{
   StringValue[] stringValues;
   GroupRef[] groups;
   NodeRef[] nodeRefs;
   IntValue[] intValues;

   int intValueCount = 0;
   int stringValueCount = 0;
   int groupCount = 0;
   int nodeRefCount = 0;

   /**
    * Example: with two strings held, a length-3 array is made, slots 0 and 1 copied, s stored at
    * 2, and the count becomes 3.
    */
   void accept(StringValue s) {
      StringValue[] nu = new StringValue[stringValueCount+1];
      for (int i=0; i<stringValueCount; ++i) {
         nu[i] = stringValues[i]; }
      nu[stringValueCount++] = s;
      stringValues = nu;
   }

   void accept(NodeRef r) {
      NodeRef[] nu = new NodeRef[nodeRefCount + 1];
      for (int i=0; i<nodeRefCount; ++i) {
         nu[i] = nodeRefs[i]; }
      nu[nodeRefCount++] = r;
      nodeRefs = nu;
   }

   void accept(IntValue n) {
      IntValue[] nu = new IntValue[intValueCount+1];
      for (int i=0; i<intValueCount; ++i) {
         nu[i] = intValues[i]; }
      nu[intValueCount++] = n;
      intValues = nu;
   }

   void accept(GroupRef g) {
      GroupRef[] nu = new GroupRef[groupCount + 1];
      for (int i=0; i<groupCount; ++i) {
         nu[i] = groups[i]; }
      nu[groupCount++] = g;
      groups = nu;
   }

   /**
    * Clears every entry's name but keeps the entries and counts.
    */
   public void clearAll() {
      for (int i=0; i<intValueCount; ++i) {
         intValues[i].clearName(); }
      for (int i=0; i<stringValueCount; ++i) {
         stringValues[i].clearName(); }
      for (int i=0; i<groupCount; ++i) {
         groups[i].clearName(); }
      for (int i=0; i<nodeRefCount; ++i) {
         nodeRefs[i].clearName(); }
   }

   /**
    * The stored name is the receiver, so a null argument matches nothing and returns null.
    */
   public NodeRef findNodeRef(String name) {
      for (int i=0; i<nodeRefCount; ++i) {
         if (nodeRefs[i].toString().equalsIgnoreCase(name)) {
            return nodeRefs[i]; }
      }
      return null;
   }

   public IntValue findIntValue(String name) {
      for (int i=0; i<intValueCount; ++i) {
         if (intValues[i].toString().equalsIgnoreCase(name)) {
            return intValues[i]; }
      }
      return null;
   }

   public GroupRef findGroup(String name) {
      for (int i=0; i<groupCount; ++i) {
         if (groups[i].toString().equalsIgnoreCase(name)) {
            return groups[i]; }
      }
      return null;
   }

   public StringValue findStringValue(String name) {
      for (int i=0; i<stringValueCount; ++i) {
         if (stringValues[i].toString().equalsIgnoreCase(name)) {
            return stringValues[i]; }
      }
      return null;
   }
}
