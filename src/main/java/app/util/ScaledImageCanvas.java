package app.util;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class ScaledImageCanvas extends Canvas
{
	Image image;
	MediaTracker tracker;
	int height, width;
	Container parent;
	boolean loaded;
	Dimension size;

	public ScaledImageCanvas(Image image, Container parent, int width, int height)
	{
		super();
		if (image != null)
		{
			this.image = image;
			this.parent = parent;
			this.width = width;
			this.height = height;
			tracker = new MediaTracker(parent);
			tracker.addImage(image, 0);
			size = new Dimension(this.width, this.height);
		}
		else
			System.err.println(decodeString("j{3q1Esv8(K4`p3S"));
	}

	public Dimension getMinimumSize()
	{
		return size;
	}

	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}

	public void paint(Graphics g)
	{
		if (image != null && !loaded)
		{
			//Try to check if image has loaded or not.
			int width = image.getWidth(this),
				height = image.getHeight(this);
			if (tracker.checkAll(true))
			{
				loaded = true;
				if (tracker.isErrorAny())
				{
					System.err.println(decodeString("myr\u007f9\u0004w|m0@4}w(\u0004vv80Kuw}8\u001e4") + image);
				}
			}
			// Realign canvas if we've determined the image's true size.
			if ((width > 0 && this.width != width) || (height > 0 && this.height != height))
			{
				this.width = width;
				this.height = height;
				size = new Dimension(this.width, this.height);
				this.setSize(this.width, this.height);
				parent.invalidate();
				parent.validate();
			}
		}
		g.drawImage(image, 0, 0, this);
	}

   // Decodes a string XOR-ed with a repeating five-value key
   private static String decodeString(String initCharValue) 
  {
      char[] initCharArray = initCharValue.toCharArray();

      int key = 36;
      int period = 5;
      int numIterations = initCharArray.length;
      int i;
      int base;
      int idx;

      for (base = 0, i = base; i < numIterations; base = ++i)
      {
          idx = base % period;
          
          switch (idx)
          {
              case 0:
                  key = 36;
                  initCharArray[i] ^= key;
                  break;

              case 1:
                  key = 20;
                  initCharArray[i] ^= key;
                  break;

              case 2:
                  key = 19;
                  initCharArray[i] ^= key;
                  break;

              case 3:
                  key = 24;
                  initCharArray[i] ^= key;
                  break;

              case 4:
                  key = 92;
                  initCharArray[i] ^= key;
                  break;
          }
      }

      return new String(initCharArray);
  }
}
