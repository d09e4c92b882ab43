/*
 * Shows an image unscaled at the top-left corner of a canvas whose minimum and preferred size are
 * fixed when constructed, 100x100 by default.
 */
package app.util;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas extends Canvas
{
	Image image;
	int width, height;
	Dimension size;
	
	public ImageCanvas(int width, int height, Image image)
	{
		super();
		this.width = width;
		this.height = height;
		this.size = new Dimension(this.width, this.height);
		this.image = image;
	}
	
	public ImageCanvas()
	{
		this(100, 100, null);
	}

	public void setImage(Image image)
	{
		this.image = image;
		repaint();
	}

	public Dimension getMinimumSize()
	{
		return size;
	}

	public Dimension getPreferredSize()
	{
		return size;
	}

	public void paint(Graphics g)
	{
		// With a null image, the default, the canvas is left unpainted.
		if (image != null)
			g.drawImage(image, 0, 0, this);
	}
}
