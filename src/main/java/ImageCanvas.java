import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import app.util.SpriteLayer;

class ImageCanvas extends Canvas {

	// Control variables
	boolean needsPaint;
	boolean dirty;			// set by markDirty, cleared by imageUpdate
	boolean active;

	// Preference variables.
	int height;
	int canvasWidth;
	Dimension preferredSize;
	SpriteLayer effect = new SpriteLayer();

	// Service variables.
	int currentX,
		currentY,
		scrollX,
		scrollY;
	int textMargin;
	FontMetrics metrics;
	int lineHeight;
	int lineCount;
	String[] lines;
	int[] lineX;
	int lineY;
	Color textColor;
	boolean showOverlay = false;
	int imageWidth,
		imageHeight,
		viewWidth,
		viewHeight,
		offsetX,
		offsetY;

	// Transition variables
	Image offscreenImage;
	Graphics offscreenGraphics;
	Image previousImage;
	Image image;
	int transitionType = 0;		// 0=none, 1=square, 2=horizontal, 3=vertical, 4-7=scroll
	float progress = 1.0f;
	static int speedX = 10, speedY = 10;

	BoardGame keyHandler;
	static Cursor waitCursor;

	static int defaultCapacity = 10;

	public ImageCanvas (BoardGame keyHandler, int width, int height) {
		this.keyHandler = keyHandler;
		this.canvasWidth = width;
		this.height = height;
		viewWidth = -1;
		viewHeight = -1;
		preferredSize = new Dimension(width,this.height);
		AnimatedSprite.setComponent(this);
		needsPaint = false;
		addMouseListener(new GridClickListener(this));
		addMouseMotionListener(new GridHoverListener(this));
		addKeyListener(keyHandler);
		setFontFace(decode("5 \u001d^\u000f\u00033\u001aK"),12);
		lines = new String[defaultCapacity];
		lineX = new int[defaultCapacity];
	}

/* FONT METHODS */

	public void setFontFace (String family, int size) {
		setFont(new Font(family,Font.BOLD,size));
		metrics = getFontMetrics(getFont());
		lineHeight = metrics.getHeight();
		textMargin = metrics.stringWidth(decode("+\u000c>`"));
	}

	public void setShadow (boolean shadow) {
		showOverlay = shadow;
	}

/* IMAGE METHODS */

	public final int getImageHeight() {
		return imageHeight;
	}

	public final int getImageWidth() {
		return imageWidth;
	}

	private void clearBackground() {
		offscreenGraphics.setColor(Color.black);
		offscreenGraphics.fillRect(0, 0, canvasWidth, height);
		offscreenGraphics.setColor(Color.white);
	}

	public void setImage (
		Image image, float minScale, float maxScale, int transitionType
	) {
		this.transitionType = transitionType;
		progress = (transitionType == 0) ? 1 : 0;
		this.image = image;
		imageWidth = imageHeight = -1;
		effect.setImage(image);
		if (this.image == null) {
			imageWidth = canvasWidth;
			imageHeight = height;
		} else {
			imageWidth = this.image.getWidth(this);
			imageHeight = this.image.getHeight(this);
		}

		if (maxScale < 0) {
			maxScale = (float)(1.0/(imageHeight-1));
			minScale = 0.0f;
		}
		currentX = currentY = scrollX = scrollY = 0;
		effect.clear();

		int vW = Math.min(imageWidth, canvasWidth),
			vH = Math.min(imageHeight, height);
		if (viewWidth != vW || viewHeight != vH) {
			if (offscreenGraphics != null) {
				offscreenGraphics.dispose();
			}
			offscreenGraphics = null;
			offscreenImage = null;
			previousImage = null;

			viewWidth = vW;
			viewHeight = vH;
			offsetX = (canvasWidth-viewWidth)/2;
			offsetY = (height-viewHeight)/2;
		} else {
			if (progress < 1) {
				previousImage = offscreenImage;
				offscreenImage = createImage(viewWidth,viewHeight);
				offscreenGraphics = offscreenImage.getGraphics();
			}
		}
		AnimatedSprite.setScaleBase(minScale, maxScale);
		clearLines();
	}

/* TEXT METHODS */

	public final void clearLines() {
		lineCount = 0;
	}

	public final void setWrappedText (String message, Color color,
	int x, int y) {
		x += offsetX-currentX;
		y += offsetY-currentY;
		textColor = color;
		lineCount = 0;
		int remaining, // How wide a line may be around x.
			previous, // The length of the line before the last space.
			current;  // The length of the current line.
		remaining = 2 * Math.max(Math.min(x, viewWidth-x),textMargin);
		while (true) {
			message = message.trim();
			previous = 0;
			while (true) {
				current = message.indexOf(' ', previous);
				if (current < 0) {
					previous = message.length();
					break;
				}
				if (metrics.stringWidth(message.substring(0,current)) > remaining) {
					if (previous == 0) {
						previous = current+1;
					}
					break;
				} else {
					previous = current+1;
				}
			}
			if (lineCount == lines.length) {
				String[] moreLines = new String[lineCount*2];
				int[] moreX = new int[lineCount*2];
				System.arraycopy(lines, 0, moreLines, 0, lineCount);
				System.arraycopy(lineX, 0, moreX, 0, lineCount);
				lines = moreLines;
				lineX = moreX;
			}
			lines[lineCount] = message.substring(0,previous);
			current = metrics.stringWidth(lines[lineCount]);
			lineX[lineCount] = Math.max(2,
				Math.min(viewWidth-current-2, x-current/2));
			lineCount++;
			if (previous == message.length()) {
				lineY = Math.max(y-lineHeight*(lineCount-1),lineHeight);
				return;
			}
			message = message.substring(previous);
		}
	}

/* UI METHODS */

	public void setEffectEnabled(boolean b) {
		effect.setImageHidden(b);
	}

	public void setPaused(boolean b) {
		needsPaint = b;
	}

/* ANIMATION METHODS */

	public final void markDirty() {
		dirty = true;
	}

	public void animate() {
		// move the view toward the scroll target
		if (Math.abs(currentX-scrollX) < speedX) {
			currentX = scrollX;
		} else if (currentX < scrollX) {
			currentX += speedX;
		} else {
			currentX -= speedX;
		}
		if (Math.abs(currentY-scrollY) < speedY) {
			currentY = scrollY;
		} else if (currentY < scrollY) {
			currentY += speedY;
		} else {
			currentY -= speedY;
		}
		effect.setOffset(currentX,currentY);
	}

	public final void addSprite (AnimatedSprite as) {
		effect.addSprite(as);
	}

	public final void resetEffect() {
		effect.clear();
	}

	public void drawFrame() {
		if (offscreenGraphics == null) {
			return;
		}
		if (image == null) {
			clearBackground();
		}
		effect.paint(offscreenGraphics, this);
		if (showOverlay) {
			effect.paintOverlay(offscreenGraphics, this);
		}
	}

	public static void setSpeed (int s) {
		speedX = s/20;
		speedY = speedX;
	}

	public void keepInView (int x, int y) {
		if (image == null) {
			return;
		}
		if (x-currentX < viewWidth/4 || x-currentX > viewWidth*3/4) {
			scrollX = x-viewWidth/2;
			if (scrollX < 0) {
				scrollX = 0;
			}
			if (scrollX > imageWidth-viewWidth) {
				scrollX = imageWidth-viewWidth;
			}
		}
		if (y-currentY < viewHeight/4 ||
		y-currentY > viewHeight*3/4) {
			scrollY = y-viewHeight/2;
			if (scrollY < 0) {
				scrollY = 0;
			}
			if (scrollY > imageHeight-viewHeight) {
				scrollY = imageHeight-viewHeight;
			}
		}
	}

	public void centerOn (int x, int y) {
		keepInView(x, y);
		currentX = scrollX;
		currentY = scrollY;
	}

	private final void drawOutlined (String message, int x, int y) {
		offscreenGraphics.setColor(Color.black);
		offscreenGraphics.drawString(message,x+1,y+1);
		offscreenGraphics.drawString(message,x-1,y-1);
		offscreenGraphics.setColor(textColor);
		offscreenGraphics.drawString(message,x,y);
	}

	// Methods overridden from Component class.

	public Dimension getMinimumSize() {
		return preferredSize;
	}

	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	public boolean imageUpdate (Image img, int infoFlags, int x, int y,
	int width, int height) {
		if ((infoFlags & (ALLBITS|FRAMEBITS)) == 0) {
			dirty = false;
		}
		return (infoFlags & (ABORT|ALLBITS)) == 0; // Return true to continue to get update messages or false to
		// signal the end of the image load process.
	}

	public void paint (Graphics screen) {
		// No code; update() will handle it
	}

	public void update (Graphics screen) {
		if (!needsPaint || !dirty) {
			return;
		}
		if (offscreenGraphics == null) {
			offscreenImage = createImage(viewWidth,viewHeight);
			offscreenGraphics = offscreenImage.getGraphics();
			screen.setColor(Color.black);
			screen.fillRect(0,0,canvasWidth,height);
		}
		if (lineCount > 0) {
			for (int i = 0; i < lineCount; i++) {
				drawOutlined(lines[i],lineX[i],lineY+i*lineHeight);
			}
		}
		if (progress < 1) {
			switch (transitionType) {
				case 1:
					offscreenGraphics.setColor(Color.black);
					if (progress < .5) {
						if (previousImage != null) {
							offscreenGraphics.drawImage(
								previousImage, 0, 0, this
							);
						}
						offscreenGraphics.fillRect(
							(int)((1-2*progress)*viewWidth/2),
							(int)((1-2*progress)*viewHeight/2),
							(int)(2*progress*viewWidth),
							(int)(2*progress*viewHeight)
						);
					} else {
						offscreenGraphics.fillRect(
							(int)((progress-.5)*viewWidth),
							(int)((progress-.5)*viewHeight),
							(int)((2-2*progress)*viewWidth),
							(int)((2-2*progress)*viewHeight)
						);
					}
					break;
				case 2:
					offscreenGraphics.setColor(Color.black);
					if (progress < .5) {
						if (previousImage != null) {
							offscreenGraphics.drawImage(
								previousImage, 0, 0, this
							);
						}
						offscreenGraphics.fillRect(
							0, 0, (int)(2*progress*viewWidth), viewHeight
						);
					} else {
						offscreenGraphics.fillRect(
							0, 0, (int)(2*(1-progress)*viewWidth), viewHeight
						);
					}
					break;
				case 3:
					offscreenGraphics.setColor(Color.black);
					if (progress < .5) {
						if (previousImage != null) {
							offscreenGraphics.drawImage(
								previousImage, 0, 0, this
							);
						}
						offscreenGraphics.fillRect(
							0, 0, viewWidth, (int)(2*progress*viewHeight)
						);
					} else {
						offscreenGraphics.fillRect(
							0, 0, viewWidth, (int)(2*(1-progress)*viewHeight)
						);
					}
					break;
				case 4: // scroll left
					offscreenGraphics.drawImage(
						offscreenImage, (int)-((1-progress)*viewWidth), 0, this
					);
					if (previousImage != null) {
						offscreenGraphics.drawImage(
							previousImage, (int)(progress*viewWidth), 0, this
						);
					}
					break;

				case 5: // scroll right
					offscreenGraphics.drawImage(
						offscreenImage, (int)((1-progress)*viewWidth), 0, this
					);
					if (previousImage != null) {
						offscreenGraphics.drawImage(
							previousImage, (int)-(progress*viewWidth), 0, this
						);
					}
					break;

				case 6: // scroll down
					offscreenGraphics.drawImage(
						offscreenImage, 0, (int)((1-progress)*viewHeight), this
					);
					if (previousImage != null) {
						offscreenGraphics.drawImage(
							previousImage, 0, (int)-(progress*viewHeight), this
						);
					}
					break;

				case 7: // scroll up
					offscreenGraphics.drawImage(
						offscreenImage, 0, (int)-((1-progress)*viewHeight),this
					);
					if (previousImage != null) {
						offscreenGraphics.drawImage(
							previousImage, 0, (int)(progress*viewHeight), this
						);
					}
					break;
			}
			progress += (float)speedX/viewWidth*6;
		}
		screen.drawImage(offscreenImage, offsetX, offsetY, this);
		needsPaint = false;
	}




	private static String decode (String argument) {
		char[] characters = argument.toCharArray();
		int len = characters.length;
		int i = 0;
		// XOR each character with a key that repeats every five characters
		do {
			int key;
			switch (i % 5) {
				case 0: key = 102; break;
				case 1: key = 65; break;
				case 2: key = 115; break;
				case 3: key = 45; break;
				default: key = 92; break;
			}
			characters[i] = (char)(key ^ characters[i]);
			i++;
		} while (len != i);
		return new String(characters);
	}

}
