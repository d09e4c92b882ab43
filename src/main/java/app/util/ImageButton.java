/*
 * Paints a flat button with a top-left edge in the foreground colour, a black bottom-right edge
 * and an optional image centred inside; clicks reach the listener through ButtonMouseListener.
 */
package app.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionListener;

public class ImageButton extends Component
{
	private int imageWidth = -1;
	private int imageHeight = -1;
	private int imageX = 0;
	private int imageY = 0;
	private int width = -1;
	private int height = -1;
	private Image image;
	private ActionListener listener = null;
	
	/**
	 * Package-level accessor so ButtonMouseListener can read the listener at click time.
	 */
	static ActionListener getListener(ImageButton that)
	{
		return that.listener;
	}

	public void setListener(ActionListener src)
	{
		listener = src;
	}

	public ImageButton()
	{
		addMouseListener(new ButtonMouseListener(this));
	}

	public void paint(Graphics g)
	{
		Dimension size = getSize();
		width = size.width;
		height = size.height;
		g.setColor(getBackground());
		g.fillRect(0, 0, width, height);
		g.setColor(getForeground());
		g.drawLine(0, height - 1, 0, 0);
		g.drawLine(0, 0, width - 1, 0);
		g.setColor(Color.black);
		g.drawLine(width - 1, 0, width - 1, height - 1);
		g.drawLine(width - 1, height - 1, 0, height - 1);
		if (image != null)
		{
			// Image.getWidth returns -1 while the size is unknown, so the size is queried again on
			// each paint until both are positive; setImage resets them to force this.
			if (imageWidth <= 0 || imageHeight <= 0)
			{
				imageWidth = image.getWidth(this);
				imageHeight = image.getHeight(this);
			}
			// For a 40x20 button and a 16x16 image this gives (12,2).
			imageX = (((width - imageWidth) / 2));
			imageY = (((height - imageHeight) / 2));
			g.drawImage(image, imageX, imageY, this);
		}
	}

	public void setImage(Image i)
	{
		image = i;
		imageWidth = -1;
		imageHeight = -1;
		width = -1;
		height = -1;
		repaint();
	}
}
