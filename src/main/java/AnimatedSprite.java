import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.io.Serializable;
import app.util.AudioPlayer;
import app.util.FilteredImage;
import app.util.ResourceLoader;

// Sprite with frames for each state, a sound per state and movement along a path.

public class AnimatedSprite extends FilteredImage implements Serializable {

	String imageName; // Image for the sprite
	String[] names; // Names of the sounds
	String[][] frameNames; // Names of images for separate frames
	transient AudioPlayer[] clips; // Cache for sounds
	int height2;
	int width2;
	int[][] frameDurations; // Display time for separate frames
	float frameSpeed;
	int frameX;
	int frameY;
	int frameZ;
	transient Image image2; // Cache for animated sprite image
	transient Image[][] frameImages; // Cache for frame images
	String label; // Label to draw with sprite
	int currentSlot;
	ConditionList handlers;
	AnimatedSprite parent; // To get images and sounds through
	int colorIndex; // Index to sprite's color
	EventChain motionState;
	int drawOrder;
	int layer;
	ValueRegistry frames;
	NamedItemList resources;
	int delay;
	float sizeOverride;
	float baseScale;
	// Actual dimensions and location.
	boolean sized; // Does the sprite keep a fixed size?
	float dirX; // normalized direction to next step
	float dirY;
	float dirZ;
	float stepX; // movement for next step
	float stepY;
	float stepZ;
	float posX=0;	 // x pos.
	float posY=0;	 // y pos.
	float posZ=0;			 // vertical

	int[] xs; // destination x coordinates
	int[] ys; // destination y coordinates
	int[] zs;							 // destination z coordinates

	int pointCount;
	int pathIndex;
	float scale;
	String name; // name/label of the sprite

	// STATIC VARIABLES
	static Component component;
	static Image defaultImage;
	public static int frameCount2;
	static float unitScale = 3;
	static float perspective = -1;
	static float scaleBase = 0;
	static float aspectRatio = 0.75f;
	static  int defaultFrameX = 0;	
	static  int defaultFrameY = 0;
	static  int defaultFrameZ = 0;
	static  float defaultFrameSpeed = -1;
	static int defaultLoops = 0;
	static Color colorMagenta = new Color(255,80,255);
	static Color colorGreen = new Color(80,255,80);
	static Color colorCyan = new Color(80,255,255);
	static Color colorOrange = new Color(255,128,48);
	
	// STATICS
    // Max number of states and indices for them.
    public static final int MAX_SLOTS = 4;
    public static final int SLOT_LOW = 0;
    public static final int SLOT_FIRST = 1;
    public static final int SLOT_MID = 2;
    public static final int SLOT_HIGH = 3;
    public static final int MAX_POINTS = 25;

	// ACCESSORS
    // Add a resource to this sprite
    public void addResource(NamedChain newResource) {
		resources.addItem(newResource);
    }
    // Add a handler to the sprite.
    public void addEffect(Condition newHandler) {
		handlers.add(newHandler);
    }
    // Add a frame to the sprite.
    public void addFrame(NodeRef newFrame) {
		frames.accept(newFrame);
    }
	// Add a frame group to the sprite.
	public void addFrameGroup(IntValue newGroup) {
		frames.accept(newGroup);
	}
    // Add a frame sequence to the sprite.
    public void addFrameSequence(GroupRef newSequence) {
		frames.accept(newSequence);
    }
    // Add a frame track to the sprite.
    public void addFrameTrack(StringValue newTrack) {
		frames.accept(newTrack);
    }
    // Add an action to the sprite.
    public void addAction(NamedSequence newAction) {
		motionState.addItem(newAction);
    }
    
	// CREATION/DESTRUCTION
	// Clear the name of the sprite
	public void clearName() {
		name=null;
	}
	// Construct the sprite
	AnimatedSprite (String id) {
		super(MAX_SLOTS, frameCount2);
		currentSlot = 0;
		handlers=new ConditionList();
		motionState = new EventChain();
		// Containers
		frames=new ValueRegistry();
		resources=new NamedItemList();

		drawOrder = -1;
		colorIndex = -1;						
		delay = -1;
		layer = -2;
		baseScale = -1;						
		sized = false;
		sizeOverride = -1;
		hasOverride = false;
		frameX = 0;
		frameY = 0;
		frameZ = 0;
		frameSpeed = -1;
		xs = new int[MAX_POINTS];
		ys = new int[MAX_POINTS];
		zs = new int[MAX_POINTS];
		pointCount = 0;
		pathIndex = 0;
		frameDurations = new int[MAX_SLOTS][];
		names = new String[MAX_SLOTS];
		for (int i=0;i<MAX_SLOTS;i++) {
			frameDurations[i] = new int[frameCount2];
		}
		for (int i=0;i<MAX_SLOTS;i++) {
			for (int n=0;n<frameCount2;n++) {
				frameDurations[i][n] = 1;
			}
		}
		setName(id);
	}

	public final boolean overlaps(AnimatedSprite  cd) {
		int x = Math.min(width2,cd.width2);
		int y = Math.min(height2,cd.height2);
		return (Math.abs(cd.posY-posY)<5 && ((Math.abs(cd.posX-posX)<x) && (Math.abs(cd.posZ-posZ)<y))); 
	}

	public final void setSlotName(int state,String S) {
		if (S!=null && S.length()==0) S = null;
		if (clips==null)
			clips = new AudioPlayer[MAX_SLOTS];
		if (clips[state]!=null)	clips[state].stop();
		names[state] = S;
		clips[state] = null;
	}

	// Set the image name of the sprite
	public void setImageName(String X) {
		imageName = X;
	}

	// Set the image name and duration of a frame in a state.
	public final void setFrameData(int state,int frame,int duration,String imageName) {
		if (frameNames==null) {
			frameNames = new String[MAX_SLOTS][];
			for (int i=0;i<MAX_SLOTS;i++) {
				frameNames[i] = new String[frameCount2];
			}
		}
		frameNames[state][frame] = imageName;
		frameDurations[state][frame] = duration;
		if (frameImages==null)
			frameImages = new Image[MAX_SLOTS][];
		if (frameImages[state]==null)
			frameImages[state] = new Image[frameCount2];
		frameImages[state][frame] = null;
		super.setFrameSets(frameImages,frameDurations);
	}
	
	// Set the filter parameters for the frames.
	public final void setFrameParams(int newX,int newY,int newZ, float newSpeed) {
		frameX = newX;
		frameY = newY;
		frameZ = newZ;
		frameSpeed = newSpeed;					 
		updateFrame();
	}
	
	public int resolveMode(int key,AnimatedSprite s1,AnimatedSprite s2,BoardGame control) {
		int val = handlers.evaluate(key,s1,s2,control,this,null);
		if (val == 0 && parent != null)
			val = parent.handlers.evaluate(key,s1,s2,control,this,null);
		return val;
	}

	// Returns the smaller of the counts of this sprite's and its parent's actions.
	public int resolveCount(BoardGame control) {
		int c1=Integer.MAX_VALUE,c2;
		c2 = motionState.evaluate(control,this,null);
		if (parent != null)
			c1 = parent.motionState.evaluate(control,this,null);
		return Math.min(c2,c1);
	}
	
	// Looks up a frame in the object and all parents.
	public NodeRef findFrame(String name) {
		NodeRef result;
		result = frames.findNodeRef(name);
		if (result == null && parent != null)
			result = parent.findFrame(name);
		return result;
	}
	
	// Looks up a frame group in the object and all parents.
	public IntValue findFrameGroup(String name) {
		IntValue result;
		result = frames.findIntValue(name);
		if (result == null && parent != null)
			result = parent.findFrameGroup(name);
		return result;
	}
	
	// Looks up a resource in the object and all parents.
	public NamedChain findResource(String name) {
		NamedChain result;
		result = resources.findItem(name);
		if (result == null && parent != null)
			result = parent.findResource(name);
		return result;
	}
	
	// Looks up a frame sequence in the object and all parents.
	public GroupRef findFrameSequence(String name) {
		GroupRef result;
		result = frames.findGroup(name);
		if (result == null && parent != null)
			result = parent.findFrameSequence(name);
		return result;
	}
	
	// Looks up a frame track in the object and all parents.
	public StringValue findFrameTrack(String name) {
		StringValue result;
		result = frames.findStringValue(name);
		if (result == null && parent != null)
			result = parent.findFrameTrack(name);
		return result;
	}
		
	public void releaseSounds() {
		releaseFrames();
		if (clips==null) return;
		for (int i=0;i<MAX_SLOTS;i++) {
			if (clips[i]!=null) {
				clips[i] = null;
			}
		}
	}
	
	public void releaseAll() {
		releaseSounds();
		image2 = null;
		if (frameImages==null) return;
		for (int i=0;i<MAX_SLOTS;i++) {
			if (frameImages[i]!=null) {
				for (int n=0;n<frameCount2;n++) {
					frameImages[i][n] = null;
				}
			}
		}
	}

	private String getSlotName(int i) {
		if (null != names && names[i] != null) return names[i];
		if (parent != null) return parent.getSlotName(i);
		return null;
	}
	// Get the parent object
	public final AnimatedSprite getParent() { return parent; }
	// Get the state the sprite is currently displaying
	public final int getCurrentSlot() { return currentSlot; }
	// Returns the frame durations. 
	private int[][] getFrameDurations() {
		if (frameNames==null) {
			if (parent != null) {
				return parent.getFrameDurations();
			}
			else {
				return frameDurations;
			}
		}
		else return frameDurations;
	}
	
	public static int getDefaultLoops() {
		return defaultLoops;
	}
	// Returns the height override for the sprite. If the height has not been overridden for this sprite, returns the same value for its parent. 
	private int getHeightOverride() {
		if (hasOverride) return height2;
		if (parent != null) return parent.getHeightOverride();
		return 0;
	}
	
	// PROPERTIES
	// Returns the scale override for the sprite. If the scale has not been overridden for this sprite, returns the same value for its parent.
	private float getScaleOverride() {
		if (sizeOverride < 0) {
			if (parent != null) return parent.getScaleOverride();
			return -1;
		}
		return sizeOverride;
	}
	
	// Get the sized property.
	private boolean isSized() {
		if (hasOverride) return hasOverride;
		else if (parent != null) return parent.isSized();
		else return false;
	}
	
	// Return the width override.
	private int getWidthOverride() {
		if (hasOverride) return width2;
		else if (parent != null) return parent.getWidthOverride();
		return 0;
	}

	// Return the height that the object will have if drawn at its current position on screen.
	public final int getRenderedHeight() {
		return computeHeight((int)posY);
	}
	
	// Compute the height that the object will have if drawn at position indicated.
	public final int computeHeight(int Y) {
		return sized ? height2 : (int)(updateImageHeight(component)*scale);
	}
	
	// Returns the animation image that is shown for this sprite.
	public final Image getImage() {
		if (imageName==null) {
			if (parent!=null) {
				return parent.getImage();
			}
			else return defaultImage;
		}
		return image2;
	}
	
	// Get the name for the image to use for this sprite.
	private final String getImageName() {
		if (imageName==null && parent!=null) {
			return parent.getImageName();
		}
		return imageName;
	}
	// Returns the name of the image for a frame
	private String getFrameName(int state,int frame) {
		if (frameNames==null || frameNames[state]==null) {
			if (parent!=null) {
				return parent.getFrameName(state,frame);
			}
			else return null;
		}
		return frameNames[state][frame];
	}
	
	// Return the color for the sprite.
	public final Color getColor() {
		if (colorIndex < 0 && parent != null) return parent.getColor();
		if (colorIndex==0) return Color.black;
		else if (colorIndex==1) return Color.blue;
		else if (colorIndex==2) return Color.red;
		else if (colorIndex==3) return colorMagenta;		
		else if (colorIndex==4) return colorGreen;		
		else if (colorIndex==5) return colorCyan;
		else if (colorIndex==6) return Color.yellow;
		else if (colorIndex==7) return Color.white;
		else if (colorIndex==8) return Color.lightGray;
		else if (colorIndex==9) return colorOrange;		
		return Color.white;
	}
	
	// Return the label for this sprite, or if no label is set, return the sprite's name.
	public final String getLabel() {
		String result;
		if (label!=null) {
			if (label.length()==0) return null;
			return label;
		}
		result = name;
		if (parent!=null) {
			result = parent.getLabel();
			if (result == parent.name) result = name;
		}
		return result;
	}
	
	private int getFrameZ() {
		if (frameSpeed < 0) {
			if (parent != null) return parent.getFrameZ();
			return defaultFrameZ;
		}
		return frameZ;
	}
	
	private int getFrameY() {
		if (frameSpeed < 0) {
			if (parent != null) return parent.getFrameY();	
			return defaultFrameY;
		}
		else return frameY;
	}
	
	private int getFrameX() {
		if (frameSpeed < 0) {
			if (parent != null) return parent.getFrameX();
			return defaultFrameX;
		}
		else return frameX;
	}
	
	private float getFrameSpeed() {
		if (frameSpeed < 0) {
			if (parent != null) return parent.getFrameSpeed();
			return defaultFrameSpeed;
		}
		else return frameSpeed;
	}
	
	private int getDelay() {
		if (delay < 0) {
			if (parent != null) return parent.getDelay();
			return (int)(15/unitScale);
		}
		else return delay;
	}
	
	public int getLayer() {
		if (layer==-2) {
			if (parent!=null) return parent.getLayer();
			return defaultLoops;
		}
		return layer;
	}
	
	public final int getDrawOrder() {
		if (drawOrder < 0) {
			if (parent!=null) return parent.getDrawOrder();
			return 1;
		}
		return drawOrder;
	}
	
	// Return the width that the image will be when drawn at its current position on screen.
	public final int getRenderedWidth() {
		return computeWidth((int)posY);
	}
	
	// Compute the width that the object will have if drawn at position indicated.
	public final int computeWidth(int Y) {
		return sized ? width2 : (int)(updateFrameWidth(component)*scale);
	}
	
	public final int getPosX() { return (int) posX; }
	public final int getPosY() { return (int) posY; }
	
	// Return true if the sprite has any frames.
	private final boolean hasFrames() {
		boolean result = false;
		if (frameImages==null) return false;
		for (int i=0;i<MAX_SLOTS;i++) {
			if (frameImages[i]!=null) return true;
		}
		return result;
	}
	
	public final boolean contains(int x,int y) {
		int minx = (int)posX-width2/2;
		int miny = (int)posY-(int)posZ;
	
		if (minx <= x && x <= minx+width2 && miny-height2 <= y && y <= miny)
			return true;
		return false;
	}
	
	// Load a sound and start it if its state is current.
	public void loadFrame(int state,ResourceLoader manager) {
		if (clips == null)
			clips = new AudioPlayer[MAX_SLOTS];
		if (getSlotName(state)!=null) {
			if (clips[state]!=null) clips[state].stop();
			clips[state] = manager.createLoader(getSlotName(state));
			if (state==currentSlot) {
				releaseFrames();
				clips[state].loop();
			}
		}
	}
	
	public void loadSlots(ResourceLoader manager) {
   		AudioPlayer clip;
		if (clips==null)
			clips = new AudioPlayer[MAX_SLOTS];
		for (int i=0;i<MAX_SLOTS;i++) {
			clip = null;
			loadFrame(i,new ResourceLoader(manager));
		}
	}

	public void loadFrameImage(int state,int frame,ResourceLoader manager) {
		loadImageAt(state,frame,manager);
		updateFrame();
	}
	
	// Load a frame image
	public void loadImageAt(int state,int frame,ResourceLoader manager) {
		if (frameImages==null) {
			frameImages = new Image[MAX_SLOTS][];
			super.setFrameSets(frameImages,getFrameDurations());
		}
		if (getFrameName(state,frame)!=null) {
			if (frameImages[state] == null)
				frameImages[state] = new Image[frameCount2];
			if (frameImages[state][frame]==null)
				frameImages[state][frame] = manager.loadImageAndWait(getFrameName(state,frame));
			if (state==currentSlot) {
				super.showFrame(component);
				updateTransform();
				updateOrigin();
			}
		}
	}
	
	public void load(ResourceLoader manager) {
		baseScale = getScaleOverride();
		sized = isSized();
		if (sized) {
			width2 = getWidthOverride();
			height2 = getHeightOverride();
		}
		updateScale();
		loadSlots(manager);
		if (getImageName() != null)
			image2 = manager.loadImageAndWait(getImageName());
		if (frameImages==null) {
			frameImages = new Image[MAX_SLOTS][];
		}
		super.setFrameSets(frameImages,getFrameDurations());
		for (int i=0;i<MAX_SLOTS;i++) {
			ResourceLoader nManager = new ResourceLoader(manager);
			for (int n=0;n<frameCount2;n++) {
				loadImageAt(i,n,nManager);
			}
		}
		updateFrame();
		if (!hasFrames() && !sized) {
			sized = true;
			width2 = 1;
			height2 = 1;
		}
    }
	
	public void releaseFrames() {
		if (clips==null) return;
		for (int i=0;i<MAX_SLOTS;i++) {
			if (clips[i]!=null)
				clips[i].stop();
		}
	}

	boolean hasOverride;

	// MUTATORS
	// Set the parent of the sprite
	public final void setParent(AnimatedSprite parent) { 
		this.parent=parent; 
	}

	public static void setDefaultImage(Image newImage) {
		defaultImage = newImage;
	}
	
	public static void setDefaultLoops(int loops) {
		defaultLoops = loops;
    }
	// Set up path based measure at speed.
    public static void setUnitScale(int speed) {
		unitScale = 200/(float) speed;
    }

	// Update direction of travel to point.
	private void updateDirection() {
		double mag;
		mag = Math.sqrt((xs[pathIndex]-posX)*(xs[pathIndex]-posX)+ 
			(double)((ys[pathIndex]-posY)*(ys[pathIndex]-posY))/(aspectRatio*aspectRatio)+
			(zs[pathIndex]-posZ)*(zs[pathIndex]-posZ));
		dirX = (mag==0) ? 0 : (xs[pathIndex]-posX)/(float)mag;
		dirY = (mag==0) ? 0 :
			(ys[pathIndex]-posY)/aspectRatio/(float)mag;
		dirZ = (mag==0) ? 0 : (zs[pathIndex]-posZ)/(float)mag;
	}
	
	public void setTarget(int newX,int newY,int newZ) {
			xs[0] = newX;
			ys[0] = newY;
			zs[0] = newZ;
			setPath(xs,ys,1);
	}

	// Set the path the animation will take
	public void setPath(int[] Xs,int[] Ys,int count) {
		xs = Xs;
		ys = Ys;
		pointCount = count;
		pathIndex=0;
		updateDirection();
		setCurrentSlot(SLOT_FIRST);
		updateOrigin();
	}

	// Set the image size for the sprite
	public void setSize2(int newWidth,int newHeight) {
		hasOverride = true;
		sized = true;
		width2=newWidth;
		height2=newHeight;
		sizeOverride = -1;
		baseScale = -1;
		updateScale();
	}
	
	// Set the color index for the sprite.
	public void setColorIndex(int X) {
		colorIndex = X;
	}
	
	// Set the label for the sprite
	public void setLabel(String X) {
		label = X;
	}
	
	// Set the frame parameters used when a sprite's frame speed is negative
	public final static void setDefaultFrame(int newX,int newY,int newZ, float newSpeed) {
		defaultFrameX = newX;
		defaultFrameY = newY;
		defaultFrameZ = newZ;
		defaultFrameSpeed = newSpeed;
	}
	
	// Set the state the sprite is currently displaying
	public void setCurrentSlot(int X) {
		currentSlot = X;
		if (clips!=null) {
			releaseFrames();
			if (clips[currentSlot]!=null)
				clips[currentSlot].loop();
		}
		super.setDirection(X,component);
		updateTransform();
	}
	
	// Set the number of frames used for each sprite state
	public static void setFrameCount(int number) {
		frameCount2 = number;
	}

	// Set the name of the sprite.
	public void setName(String name) {
		this.name = name;
	}
	
	// Set the component shared by all sprites.
	public static void setComponent(Component newComponent) {
		component = newComponent;
	}
	
	// Rotate animation by +-count snapshots;
	public final void rotate(int count) {
		super.setAngleOn(-2*Math.PI/frameCount2*count,component);
	}

	// Align toward another sprite.
	public final void alignTo(AnimatedSprite friend) {
		float cx = (int)(friend.posX - posX);
		float cy = (int)(friend.posY - posY);
		super.setHeadingOn(cx,cy,component);
	}

	// Set the position of the sprite, removing any movement.
	public final void setPosition2(int x,int y,int z) {
		posX = x;
		posY = y;
		posZ = z;
		xs[0] = x;
		ys[0] = y;
		zs[0] = z;
		pointCount = 0; 
		pathIndex = 0;
		updateScale();
	}
	
	// Compute the scale factor from the vertical position unless a scale is set.
	private final void updateScale() {
		scale = baseScale < 0 ? scaleBase + perspective*posY : baseScale;
	}

	// Set the scale of the image
	public void setScale(float newScale) {
		sizeOverride = newScale;
		hasOverride = false;
		baseScale = newScale;
		sized = false;
		updateScale();
	}
	
	// Reset the max scale factor for all sprites displayed on the graphics screen
	public final static void setScaleBase(float baseformaxwidth,float absperspectiveglobal) {
		scaleBase = baseformaxwidth;
		perspective = absperspectiveglobal;
		aspectRatio = 1/(1+absperspectiveglobal);
	}
	
	// Set the distance moved per step.
	public void setDelay(int newDelay) {
		delay = (int)(newDelay/unitScale);
	}
	
	// Apply the frame filter parameters.
	private final void updateFrame() {
		super.applyFilter(getFrameX(),getFrameY(),getFrameZ(), getFrameSpeed(),component);
	}
	
	// Point the display toward the current path target.
	private final void updateOrigin() {
		super.setHeadingOn((float) (xs[pathIndex]-(int)posX), (float)
				(ys[pathIndex]-(int)posY),component);
	}
	
	// Update the aspects of the display that depend on the sprite's position
	private final void updateTransform() {
		if (null != component) {
			if  (!sized) {
				width2 = (int)(scale*updateFrameWidth(component));
				height2 = (int)(scale*updateImageHeight(component));
			}
			super.setSize(width2,height2);
		}
		super.setPosition((int)posX-width2/2,(int)posY-height2-(int)(scale*posZ),-(int)posY);
	}
	
	// Set layer of the sprite on display.
	public void setLayer(int newLayer) {
		layer = newLayer;
	}

	// Set the order of the draw.
	public final void setDrawOrder(int X) {
		drawOrder = X;
	}

	public final String toString() {
		return name;
	}
	// EXECUTION
	// Move sprite a single step.
	public void step() {
		int delaylocal=getDelay();
		
		stepX = scale*delaylocal*dirX;
		stepY = scale*delaylocal*aspectRatio*dirY;				
		stepZ = delaylocal*dirZ;				
		
		if (Math.abs(xs[pathIndex]-posX)<Math.abs(stepX)) posX = xs[pathIndex]; else posX += stepX;
		if (Math.abs(ys[pathIndex]-posY)<Math.abs(stepY)) posY = ys[pathIndex]; else posY += stepY;
		if (Math.abs(zs[pathIndex]-posZ)<Math.abs(stepZ)) posZ = zs[pathIndex]; else posZ += stepZ;
		if ((posX==xs[pathIndex]) && (posY==ys[pathIndex]) && (posZ==zs[pathIndex]) && pointCount>0) {
			pathIndex++;
			if (pathIndex==pointCount) {
				xs[0] = (int) posX;
				ys[0] = (int) posY;
				zs[0] = (int) posZ;
				pointCount = 0;
				pathIndex = 0;
				setCurrentSlot(SLOT_LOW);
			}
			else {
				updateDirection();
				updateOrigin();
				setCurrentSlot(SLOT_FIRST);										
			}
		}
		updateScale();
		updateTransform();
	}
}
