/*
 * Panel that reports one size, 512x256 unless setFixedSize replaces it, as minimum, preferred and
 * maximum.
 */
package app.util;

import java.awt.Dimension;
import java.awt.Panel;

public class SizedPanel extends Panel
{

	Dimension size;

	public SizedPanel()
	{
		size = new Dimension(512, 256);
	}

	public Dimension getMaximumSize()
	{
		return size;
	}

	public Dimension getMinimumSize()
	{
		return size;
	}

	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}

	public void setFixedSize(int width, int height)
	{
		// Does not trigger a new layout by itself.
		size = new Dimension(width, height);
	}
}
