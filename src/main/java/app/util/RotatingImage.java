/*
 * Draws a sprite picked by facing angle. The circle is split into slotCount equal slots, each
 * holding an Image that may be a horizontal strip of frames, and frameDurations gives each slot's
 * number of frames. Setting an angle or heading selects a slot; refreshImage resolves it to the
 * nearest slot with an image; draw blits one frame per call and wraps at the end. originX and
 * originY are static, so setOrigin shifts every instance at once.
 */
package app.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

public class RotatingImage implements Serializable {
	protected int x,y,z;
	private int width, height;
	private int imageHeight;
	private int frameWidth;
	transient int frameCount;
	private int currentFrame;
	private int[] frameDurations;
	public int slotCount;
	private static int originX, originY;
	private transient Image[] images;
	private int currentImage;
	private double angle;
	protected transient Image image = null;
	
	protected static final void setOrigin(int x, int y){
		originX = x;
		originY = y;
	}
	
	public RotatingImage(){
		this(8);
	}
	
	/**
	 * Every slot starts with a frame count of 1, so an image draws whole until frames are set. A
	 * width of -1 means drawing at natural size.
	 */
	public RotatingImage(int slots)
	{
        
		slotCount = slots;
		angle = 0;
		currentImage = 0;
		z = x = y = 0;
		images = new Image[slotCount];
        frameDurations = new int[slotCount];
        for (int i = 0; i < slotCount; i++) frameDurations[i] = 1;
		width = height = -1;
		currentFrame = 0;
	}
	
	public final void setAngle(double angle){
		setAngleOn(angle, null);
	}
	
	public final void setAngleOn(double angle, Component component){
		this.angle = angle;
        currentImage = angleToIndex(this.angle);
		currentFrame = 0;
		refreshImage(component);
	}
	
	public final void setHeading(float dX, float dY){
		setHeadingOn(dX, dY, null);
	}
	
	public final void setHeadingOn(float dX, float dY, Component component){
		// A zero vector is ignored and the old angle kept. Angle 0 points along +y and positive
		// angles turn toward +x: heading (1,0) gives π/2 and heading (-1,0) gives -π/2.
		if (dX != 0.0f || dY != 0.0f){
			double normal = Math.sqrt(dX*dX + dY*dY);
			setAngleOn(dX > 0 ? Math.acos(dY / normal) : -Math.acos(dY / normal), component);
		}
	}
	
	public final void setPosition(int x, int y, int z){
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public final void setSize(int width, int height){
		this.width = width;
		this.height = height;
	}
	
	public final void setSizeOn(int width, int height, Component component){
		// Frame width and image height are refreshed only when both a component and an image
		// exist; otherwise the earlier values stay.
		if (component != null && image != null){
			updateFrameWidth(component);
			updateImageHeight(component);
		}
		this.width = width;
		this.height = height;
	}
	
	public final void setFrame(double angle, Image image){
		setFrame(angle, image, 1, null);
	}
	
	public final void setFrame(double angle, Image image, int duration, Component component){
		images[angleToIndex(angle)] = image;
		frameDurations[angleToIndex(angle)] = duration;
		refreshImage(component);
	}
	
	public final void setImages(Image[] images){
		this.images = images;
		refreshImage(null);
	}
	
	public final void setFrames(Image[] images, int[] durations, Component component){
		this.images = images;
		this.frameDurations = durations;
		refreshImage(component);
	}
	
	// Picks the image of the nearest slot that has one, searching both ways from the current slot
	private final void refreshImage(Component component) {
		if (images != null)
        {
			for (int i = 0; i < slotCount; i++)
				if ((image = images[(i + currentImage) % slotCount]) != null) {
					frameCount = frameDurations[(i + currentImage) % slotCount];
					break; 
				} else if ((image = images[(currentImage - i + slotCount) % slotCount]) != null) {
					frameCount = frameDurations[(currentImage - i + slotCount) % slotCount];
					break; 
				}
		
			if (component != null && image != null){
				updateFrameWidth(component);
				updateImageHeight(component);
			}
        }
		
		currentFrame = 0;
	}
	
	public final void draw(Graphics graphics, Component component)
	{		
		if (image == null) return;
		
		// A negative width draws the whole image unscaled and does not animate. Otherwise one
		// frameWidth-wide column of the strip is scaled into width by height. For example, a
		// 128-pixel strip with 4 frames gives 32-pixel frames, and frame 2 reads source columns 64
		// to 96.
		if (width < 0) {
			graphics.drawImage(this.image, x - originX, y - originY, component);
		}
		else {
			graphics.drawImage(this.image, 
				x - originX, y - originY, x - originX + width, y - originY + height, 
				frameWidth * currentFrame, 0, frameWidth * (currentFrame + 1), imageHeight, 
				component);
            // The frame index advances once per draw and returns to 0 after frameCount draws.
            if (++this.currentFrame == frameCount) this.currentFrame = 0;
		}
	}
	
	public final void drawBounds(Graphics graphics, Component component){
		graphics.drawRect(x - originX, y - originY, width, height);
	}
	
	public final int updateFrameWidth(Component component){
		// frameCount must be nonzero here, since the image width is divided by it.
		return this.frameWidth = image.getWidth(component) / frameCount;
	}
	
	public final int updateImageHeight(Component component){
		return this.imageHeight = image.getHeight(component);
	}
	
	public final int getWidth(Component component){
		return width;
	}
	
	public final int getHeight(Component component){
		return height;
	}
	
	/**
	 * With 8 slots each slot spans π/4. Angle 0 shifts to π/8 and lands in slot 0; π/4 shifts to
	 * 3π/8, which is 1.5 slots, so it lands in slot 1. IEEEremainder yields values from -π to π,
	 * so negative results need the correction below.
	 */
	private final int angleToIndex(double radians){
		// Shift by half a slot so that each slot is centred on its angle
		radians = Math.IEEEremainder(radians + Math.PI / slotCount, Math.PI * 2);
		//If negative then make positive
		if (radians < 0.0) radians += Math.PI * 2;
		
		//Min is to prevent an answer equal to slotCount if radians is almost PI*2.
		//This can happen due to rounding error.
		return Math.min(slotCount - 1, (int) (radians / ((Math.PI * 2.0) / slotCount)));
	}
}
