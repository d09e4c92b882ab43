/*
 * Sizes a RotatingImage to a multiple of its current frame's width and height; scale 2 on a 32x24
 * frame gives 64x48. Without a component nothing changes, and without an image only the scale is
 * stored.
 */
package app.util;

import java.awt.Component;
import java.io.Serializable;

public class ScaledImage extends RotatingImage implements Serializable {
	private float scale;
	
	public ScaledImage(){
		this(8);
	}
	
	public ScaledImage(int slots){
		super(slots);
		
		scale = 1.0f;
	}
	
	public final void setScale(float scale, Component component){
		if (component == null) return;
		
		this.scale = scale;
		if (image == null) return;
		setSizeOn((int) (scale * updateFrameWidth(component)), (int) (scale * updateImageHeight(component)), component);
	}
}
