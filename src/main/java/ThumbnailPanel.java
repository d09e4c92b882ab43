/*
 * Shows animated sprites as a grid of image buttons in two rows of perPage/2, with a previous
 * button at the start of the upper row and a next button at the start of the lower row. The arrows
 * slide the visible block by one row, that is perPage/2 sprites, and are painted gray when they
 * cannot move further. Clicks and hovering on cells are passed to ListClickListener and
 * ListHoverListener, which receive this panel, and key presses go to the BoardGame. Pages are
 * added first, and refreshButtons then repaints the cells.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import app.util.ImageButton;
import app.util.RgbColor;

class ThumbnailPanel extends Panel implements ActionListener {
	Color bgColor, fgColor, cellColor;
	Button prevButton, nextButton;
	ImageButton[] cells;
	/**
	 * Holds AnimatedSprite entries in insertion order.
	 */
	Vector pages = new Vector();
	/**
	 * Counts rows scrolled, so the first visible sprite is at pageIndex * (perPage / 2).
	 */
	int pageIndex;
	/**
	 * Static, so every instance shares one value and the most recently constructed panel sets it.
	 */
	public static int perPage;
	BoardGame keyHandler;
	boolean busy;

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == nextButton) {
			// Advances while any sprite lies past the block, e.g. perPage 6 and 10 sprites: at
			// pageIndex 1 the offset is 3, and 3+6<10 allows a step.
			if (pages.size() > (pageIndex * (perPage / 2)) + perPage) {
				pageIndex++;
				refreshButtons();
			}
			cells[0].requestFocus();
		}
		if (e.getSource() == prevButton) {
			if (pageIndex > 0) {
				pageIndex--;
				refreshButtons();
			}
			cells[0].requestFocus();
		}
	}

	public void addPage(AnimatedSprite s) {
		pages.addElement(s);
		// The cells stay unchanged until refreshButtons is called.
		pageIndex = 0;
	}

	public void clearPages() {
		pages.removeAllElements();
		pageIndex = 0;
		refreshButtons();
	}

	ThumbnailPanel(BoardGame k, int perPage, RgbColor bg, RgbColor fg,
			RgbColor cell, Cursor buttonCursor, Cursor cellCursor) {
		GridBagLayout layout;
		GridBagConstraints gbc;
		keyHandler = k;
		ThumbnailPanel.perPage = perPage;
		if (bg != null) {
			bgColor = bg.getColor();
		}
		if (fg != null) {
			fgColor = fg.getColor();
		}
		if (cell != null) {
			cellColor = cell.getColor();
		}
		layout = new GridBagLayout();
		setLayout(layout);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.0;
		gbc.weighty = 1.0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		prevButton = new Button(unscramble("\u0013"));
		prevButton.addActionListener(this);
		prevButton.addKeyListener(keyHandler);
		if (bgColor != null) {
			prevButton.setBackground(bgColor);
			prevButton.setForeground(fgColor);
		}
		layout.setConstraints(prevButton, gbc);
		add(prevButton);
		nextButton = new Button(unscramble("\u0011"));
		nextButton.addActionListener(this);
		nextButton.addKeyListener(keyHandler);
		if (bgColor != null) {
			nextButton.setBackground(bgColor);
			nextButton.setForeground(fgColor);
		}
		cells = new ImageButton[perPage];
		for (int i = 0; i < perPage; i++) {
			// The width is reset for every cell because the row-ending cells below switch it to
			// REMAINDER.
			gbc.gridwidth = 1;
			// Next is added before the first cell of the lower row, so it heads that row.
			if (i == perPage / 2) {
				gbc.weightx = 0.0;
				layout.setConstraints(nextButton, gbc);
				add(nextButton);
			}
			cells[i] = new ImageButton();
			if (cellColor != null) {
				cells[i].setBackground(cellColor);
				cells[i].setForeground(cellColor.brighter());
			}
			cells[i].addKeyListener(keyHandler);
			cells[i].addMouseListener(new ListClickListener(this));
			cells[i].addMouseMotionListener(new ListHoverListener(this));
			cells[i].setCursor(cellCursor);
			// The last cell of each half ends its grid row.
			if ((i == perPage / 2 - 1) || (i == perPage - 1)) {
				gbc.gridwidth = GridBagConstraints.REMAINDER;
			}
			gbc.weightx = 1.0;
			layout.setConstraints(cells[i], gbc);
			add(cells[i]);
		}
		// Must run after the arrows and cells exist, because it clears every cell and grays both
		// arrows.
		clearPages();
		setCursor(cellCursor);
	}

	public void refreshButtons() {
		if (pageIndex != 0) {
			prevButton.setForeground(fgColor);
		} else {
			prevButton.setForeground(Color.gray);
		}
		if ((pageIndex * (perPage / 2)) + perPage < pages.size()) {
			nextButton.setForeground(fgColor);
		} else {
			nextButton.setForeground(Color.gray);
		}
		// For perPage 6 and 10 sprites at pageIndex 2, the offset is 6 and left is min(4, 6) = 4,
		// so cells 4 and 5 are cleared below.
		int left = Math.min(pages.size() - (pageIndex * (perPage / 2)),
				perPage);
		for (int i = 0; i < left; i++) {
			Image image = ((AnimatedSprite) pages.elementAt(i
					+ (pageIndex * (perPage / 2)))).getImage();
			cells[i].setImage(image);
			// Filled cells use the cell colour and empty cells use the panel background, which
			// keeps used and unused slots apart.
			if (cellColor != null) {
				cells[i].setBackground(cellColor);
			}
		}
		for (int i = left; i < perPage; i++) {
			cells[i].setImage((Image) null);
			if (bgColor != null) {
				cells[i].setBackground(bgColor);
			}
		}
	}

	// XORs each character with a repeating five-value key.
	private static String unscramble(String s) {
		char c[] = s.toCharArray();
		char result[];
		int charIndex = 0;
		int length = c.length;
		// Each pass of the outer loop restarts the key at its first value, after five characters.
		for (;;) {
			int seed = 47;
			int blip = 0;
			char k = 0;
			for (;;) {
				c[charIndex] ^= seed;
				charIndex++;
				blip++;
				if (length == charIndex) {
					result = new char[c.length];
					for (int i = 0; i < c.length; i++) {
						result[i] = c[i];
					}
					return new String(result);
				}
				switch (blip) {
				case 1:
					seed = 108;
					break;
				case 2:
					seed = 57;
					break;
				case 3:
					seed = 16;
					break;
				case 4:
					seed = 106;
					break;
				case 5:
					k = 2;
					break;
				}
				if (k != 0) {
					break;
				}
			}
		}
	}
}
