package app.util;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

public class CursorFactory {
    static Class imageClass, pointClass, stringClass;

    static Class loadClass( String name ) {
	try {
	    return Class.forName( name );
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError( e.getMessage() );
	}
    }

    public static Cursor createCursor( Image image, int x, int y ) {
	return createCursor( image, new Point( x, y ) );
    }

    public static Cursor createCursor( Image image, Point hotSpot ) {
	Object cargv[] = { image, hotSpot, decodeString("\u0005p\u0007\u0008W\u0014") };
	Class cargc[] = { imageClass==null ? (imageClass=loadClass(decodeString("\u000cd\u0003\u001a\u0016\u0007r\u0001Uq\u000bd\u0012\u001e"))) : imageClass,
	    pointClass==null ? (pointClass=loadClass(decodeString("\u000cd\u0003\u001a\u0016\u0007r\u0001Uh\u0009l\u001b\u000f"))) : pointClass,
	    stringClass==null ? (stringClass=loadClass(decodeString("\u000cd\u0003\u001a\u0016\nd\u001b\u001c\u00165q\u0007\u0012V\u0001"))) : stringClass };
	return (Cursor) ReflectionUtil.invokeMethod( Toolkit.getDefaultToolkit(), decodeString("\u0005w\u0010\u001aL\u0003F\u0000\u0008L\u0009h6\u000eJ\u0015j\u0007"), cargc, cargv );
    }

    private static String decodeString(String s){
	char b[] = s.toCharArray();
	int len = b.length;
	int i = 0;
	// each character is XORed with a key that repeats every five characters
	do {
	    int key;
	    switch ( i%5 ) {
	    case 0:  key=102; break;
	    case 1:  key=5;   break;
	    case 2:  key=117; break;
	    case 3:  key=123; break;
	    default: key=56;  break;
	    }
	    b[i]=(char)(b[i]^key);
	    i++;
	}
	while ( i!=len );
	return new String(b);
    }
}
