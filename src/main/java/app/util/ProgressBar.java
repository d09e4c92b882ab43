/*
 * Draws a bar whose filled width follows the percentage set through setProgress, on a canvas of
 * fixed size.
 */
package app.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class ProgressBar extends Canvas
{
	int width, height, percent;
	Dimension size;

	public ProgressBar()
	{
		this(100, 10, Color.green);
	}

	public ProgressBar(int width, int height, Color barColour)
	{
		super();
		this.width = width;
		this.height = height;
		percent = 0;
		size = new Dimension(this.width, this.height);
		setForeground(barColour);
		setBackground(Color.black);
	}

	public void setProgress(int max, int value)
	{
		// Integer percent: max 200 and value 50 give 25, and max zero gives 0; the bar repaints
		// only when the percent changes.
		int barWidth = max == 0 ? 0 : (100 * value) / max;
		if (barWidth != percent)
		{
			percent = barWidth;
			if (percent == 0)
				setBackground(Color.black);
			else
				setBackground(Color.red);
			repaint();
		}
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
		// Fills in the foreground colour; at 0 percent the width is -1, so nothing is filled.
		g.fillRect(0, 0, (width * percent / 100) - 1, height - 1);
	}
}
