package app.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class BorderPanel extends Panel
{

	int style;

	public Insets getInsets()
	{
		return new Insets(4, 4, 5, 5);
	}

	public BorderPanel(int style)
	{
		this.style = style;
	}

	public void paint(Graphics g)
	{
		Dimension size = getSize();
		g.setColor(getBackground());
		// Style 1 draws a separator line along the top, style 4 a full frame
		switch (style)
		{
			case 1:
				g.draw3DRect(0, 0, size.width - 1, 1, false);
				break;
				
			case 4:
				g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
				break;
		}
	}
}
