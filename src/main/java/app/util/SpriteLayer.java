/*
 * Keeps RotatingImage sprites ordered by non-increasing z and paints them over an optional
 * background image shifted by the layer offset. paint draws the background, sets the shared
 * RotatingImage origin to the offset, then draws sprites in list order, so lower z values land on
 * top.
 */
package app.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

public class SpriteLayer {
    private int                   count, offsetX, offsetY;
    private Vector                sprites;
    private Image                 image=null, savedImage=null;;

    public SpriteLayer() {
	sprites=new Vector();
	count=0;
	offsetX=0;
	offsetY=0;
    }

    public final void addSprite(RotatingImage s) {
	int sz = s.z;
	// Sprites without an image are silently dropped.
	if ( s.image==null ) return;
	// Inserts before the first smaller z, so equal z keeps insertion order: z 5,3 plus a new 3
	// gives 5,3,3.
	for( int n=0; n<count; n++ ) {
	    if ( ((RotatingImage)sprites.elementAt(n)).z<sz ) {
		sprites.insertElementAt(s, n);
		count++;
		return;
	    }
	}
	sprites.addElement(s);
	count++;
    }

    public final void clear() {
	sprites.removeAllElements();
	count=0;
    }

    public final void paint(Graphics g, Component c) {
	drawBackground(g, c);
	RotatingImage.setOrigin(offsetX, offsetY);
	for( int n=0; n<count; n++ ) {
	    ((RotatingImage)sprites.elementAt(n)).draw(g, c);
	}
    }

    public final void drawBackground(Graphics g, Component c) {
	if ( image!=null ) {
	    g.drawImage(image,-offsetX,-offsetY,c);
	}
    }

    public final void paintOverlay(Graphics g, Component c) {
	for( int n=0; n<count; n++ ) {
	    ((RotatingImage)sprites.elementAt(n)).drawBounds(g, c);
	}
    }

    public final void setImage(Image i) {
	setImageAndDraw(i, null, null);
    }

    public final void setImageAndDraw(Image i, Graphics g, Component c) {
	image=i;
	// Kept so setImageHidden(false) can restore the background after hiding.
	savedImage=i;
	if ( g!=null ) {
	    drawBackground( g, c );
	}
    }

    public final void setOffset(int x, int y) {
        offsetX=x;
        offsetY=y;
    }

    public final void setImageHidden(boolean flag) {
	if ( flag ) {
	    image=null;
	}
	else {
	    image=savedImage;
	}
    }
}
