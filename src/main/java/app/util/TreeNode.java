/*
 * Node of a first-child/next-sibling tree: child points to the first child, sibling to the next
 * node at the same level. Search and removal compare values by identity and visit each node, then
 * its subtree, then its later siblings.
 */
package app.util;

import java.io.Serializable;

class TreeNode implements Serializable {
    Object	value;
    TreeNode	child, sibling;

    public void appendSibling(TreeNode newSibling) {
	TreeNode b=this;
	newSibling.sibling=null;
	while ( b.sibling!=null ) {
	    b=b.sibling;
	}
	b.sibling=newSibling;
    }

    public void addChild(TreeNode newChild) {
	TreeNode c=child;
	newChild.sibling=null;
	if ( c==null ) {
	    child=newChild;
	}
	else {
	    c.appendSibling(newChild);
	}
    }

    public TreeNode getChild() {
	return child;
    }

    public TreeNode findByValue(Object searchFor) {
	TreeNode	b=this;
	do {
	    if ( b.value==searchFor ) {
		return b;
	    }
	    if ( b.child!=null ) {
		TreeNode c=b.child.findByValue(searchFor);
		if ( c!=null ) {
		    return c;
		}
	    }
	    b=b.sibling;
	}
	while (b!=null);
	return null;
    }

    public TreeNode getSibling() {
	return sibling;
    }

    public TreeNode removeByValue(TreeNode parent, Object searchFor) {
	TreeNode       b=this, prev=null, c;
	do {
	    if ( b.value==searchFor ) {
		if ( prev==null ) {
		    if ( parent!=null ) {
			// When the match heads the list of a top-level call, parent is null and nothing is
			// unlinked; the caller must update its own reference, as NodeTree does for root.
			parent.child=b.sibling;
		    }
		}
		else {
		    prev.sibling=b.sibling;
		}
		return b;
	    }
	    if ( b.child!=null ) {
		c=b.child.removeByValue( b, searchFor );
		if ( c!=null ) {
		    return c;
		}
	    }
	    prev=b;
	    b=b.sibling;
	}
	while ( b!=null );
	return null;
    }

    public Object getValue() {
	return value;
    }

    public TreeNode(Object o) {
	value=o;
	sibling=null;
	child=null;
    }
}
