/*
 * Walks a NodeTree from its root through child and sibling links; each move method changes
 * position only when the target exists and returns whether it did.
 */
package app.util;

public class TreeCursor {
    NodeTree          tree;
    TreeNode	      node;

    public boolean moveToChild() {
	TreeNode b=null;
	if ( node!=null ) {
	    b=node.getChild();
	    if ( b!=null ) node=b;
	}
	return b!=null;
    }

    public boolean seek(Object value) {
	TreeNode b=null;
	if ( node!=null ) {
	    // Searches the current node, its later siblings and all their descendants, not the whole
	    // tree.
	    b=node.findByValue(value);
	    if ( b!=null ) node=b;
	}
	return b!=null;
    }

    public boolean hasChild() {
	return (node.getChild()!=null);
    }

    public boolean hasSibling() {
	return (node.getSibling()!=null);
    }

    public boolean moveToSibling() {
	TreeNode b=null;
	if ( node!=null ) {
	    b=node.getSibling();
	    if ( b!=null ) node=b;
	}
	return b!=null;
    }

    public Object getValue() {
	if ( node!=null ) {
	    return node.getValue();
	}
	return null;
    }

    public void reset() {
	node=tree.root;
    }

    public TreeCursor(TreeCursor c) {
	tree=c.tree;
	node=c.node;
    }

    public TreeCursor(NodeTree t) {
	tree=t;
	reset();
    }
}
