/*
 * Stores red, green and blue components and builds the matching Color on demand.
 */
package app.util;

import java.awt.Color;
import java.io.Serializable;

public class RgbColor implements Serializable {
    private int           red, green, blue;
    /**
     * Transient, so null after deserialization, which getColor then rebuilds.
     */
    transient Color      color=null;

    public Color getColor() {
	if ( color==null ) {
	    color=new Color( red, green, blue );
	}
	return color;
    }

    public RgbColor( int r, int g, int b ) {
	red=r;
	green=g;
	blue=b;
    }
}
