package app.util;

import java.io.Serializable;

public class NodeTree implements Serializable {
    TreeNode root=null;

    // Add a node as a child of the specified parent, or at the top level
    public void insert(Object newValue, Object parentValue) {
	TreeNode     newNode=new TreeNode(newValue), parent=null;

	if ( parentValue!=null ) {
	    parent=root==null ? null : root.findByValue(parentValue);
	    if ( parent==null ) {
		System.err.println(decodeString("3j\u000c%f\u0017+\u0010/l\u0006+\u0010/|Cm\u00115f\u0007") );
	    }
	}

	attachNode(newNode, parent);
    }

    private void attachNode(TreeNode node, TreeNode parent) {
	node.sibling=null;

	if ( parent==null ) {
	    if ( root==null ) {
		root=node;
	    }
	    else {
		root.appendSibling(node);
	    }
	}
	else {
	    parent.addChild(node);
	}
    }

    // Remove the tree
    public void clear() {
	root=null;
    }

    // Relocate a node to another position in the tree
    public void relocate(Object nodeValue, Object destParentValue) {
	TreeNode           parent=null;

	TreeNode node=detachNode(nodeValue);
	if ( node==null ) return;

	if ( destParentValue!=null ) {
	    parent=root==null ? null : root.findByValue(destParentValue);
	    if ( parent==null ) {
		System.err.println(decodeString("3j\u000c%f\u0017+\u0010/l\u0006+\u0010/|Cm\u00115f\u0007") );
	    }
	}

	attachNode(node, parent);
    }

    // Move a node to another tree
    public void transfer(Object nodeValue, NodeTree destTree, Object parentValue) {
	TreeNode        parent=null;

	if ( root==null ) {
	    System.err.println(decodeString("7c\u001b`|\u0011n\u001b`a\u0010+\u001b-x\u0017r"));
	}
	TreeNode node=detachNode(nodeValue);
	if ( node==null ) return;

	if ( parentValue!=null ) {
	    parent=destTree.root==null ? null : destTree.root.findByValue(parentValue);
	    if ( parent==null ) {
		System.err.println(decodeString("3j\u000c%f\u0017+\u0010/l\u0006+\u0010/|Cm\u00115f\u0007") );
	    }
	}

	destTree.attachNode(node, parent);
    }

    // Remove a node and all its children
    public void remove(Object value) {
	detachNode(value);
    }

    private TreeNode detachNode(Object value) {
	if ( root==null ) {
	    System.err.println(decodeString("7c\u001b`|\u0011n\u001b`a\u0010+\u001b-x\u0017r") );
	    return null;
	}
	TreeNode node=root.removeByValue(null, value);
	if ( node==null ) {
	    System.err.println(decodeString("-d\u001a%(\rd\n`n\u000c~\u0010$") );
	}
	if ( node==root ) root=node.sibling;
	return node;
    }

    private static String decodeString(String s){
	char b[] = s.toCharArray();
	int len = b.length;
	int i = 0;
	// each character is XORed with a key that repeats every five characters
	do {
	    int key;
	    switch ( i%5 ) {
	    case 0:  key=99;  break;
	    case 1:  key=11;  break;
	    case 2:  key=126; break;
	    case 3:  key=64;  break;
	    default: key=8;   break;
	    }
	    b[i]=(char)(b[i]^key);
	    i++;
	}
	while ( i!=len );
	return new String(b);
    }
}
