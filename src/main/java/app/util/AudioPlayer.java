package app.util;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

public class AudioPlayer {
    AudioClip         clip=null;
    static Class      targetClass, urlClass;
    static boolean   inApplet;
    static boolean	muted=false;

    static Class loadClass( String name ) {
	try {
	    return Class.forName( name );
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError( e.getMessage() );
	}
    }

    public void loop() {
	stop();
	if ( muted || clip==null ) return;
	clip.loop();
    }

    public static void setMuted(boolean val) {
	muted = val;
    }

    public void play() {
	stop();
	if ( muted || clip==null ) return;
	clip.play();
    }

    public void stop() {
	if ( clip!=null ) {
	    clip.stop();
	}
    }

    public AudioPlayer(Applet a, Component c, String fileName) {
	URL          u, urlCode = null, url = null;
	inApplet=( a!=null );
	if ( inApplet ) {
	    u=a.getClass().getResource(""+fileName);
	    if ( u==null ) {
		u=a.getClass().getResource(fileName);
	    }
	    urlCode=a.getCodeBase();
	    if ( u==null ) {
		try {
		    u=new URL(urlCode, fileName);
		}
		catch (MalformedURLException e) {
		}
	    }
	    if (u!=null) clip=a.getAudioClip(u);
	}
	else {
	    u=c.getClass().getResource(""+fileName);
	    if ( u==null ) {
		u=c.getClass().getResource(fileName);
	    }

	    try {
		String str = (new StringBuffer(decodeString("JT*\ra"))).append(System.getProperty( decodeString("YN#\u001auHT4") ) ).append( "/" ).toString();
		url = new URL( str );
	    }
	    catch (MalformedURLException e) {
	    }
	    if ( u==null ) {
		try {
		    u=new URL(url, fileName);
		}
		catch (MalformedURLException e) {
		}
	    }

	    Object cargv[] = {u};
	    Class cargc[] = { urlClass==null ? (urlClass=loadClass(decodeString("F\\0\u0009uBX2F\u000e~q"))) : urlClass };
	    this.clip = (AudioClip)ReflectionUtil.invokeMethod( targetClass==null ? (targetClass=loadClass(decodeString("F\\0\u0009uMM6\u0004>X\u0013\u0007\u0018+@X2") ) ) : targetClass, null, decodeString("BX1).HT)+7EM"), cargc, cargv );
	}
    }

    public AudioPlayer( Applet a, String fileName) {
	this(a, null, fileName);
    }

    private static String decodeString(String s){
	char b[] = s.toCharArray();
	int len = b.length;
	int i = 0;
	// each character is XORed with a key that repeats every five characters
	do {
	    int key;
	    switch ( i%5 ) {
	    case 0:  key=44;  break;
	    case 1:  key=61;  break;
	    case 2:  key=70;  break;
	    case 3:  key=104; break;
	    default: key=91;  break;
	    }
	    b[i]=(char)(b[i]^key);
	    i++;
	}
	while ( i!=len );
	return new String(b);
    }
}
