/*
 * Shows a list of labelled items as a column of text buttons, perPage at a time, with a previous
 * button on the left of the upper half and a next button on the left of the lower half. The arrows
 * slide the visible window one item at a time and are painted gray when they cannot move further.
 * Clicking a cell hands that item's id to the BoardGame through setPendingButton, and key presses
 * on any button go to the same BoardGame. Items are added first, and refreshLabels then repaints
 * the cells.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import app.util.RgbColor;

class ChoicePagerPanel extends Panel implements ActionListener {
	Color bgColor, fgColor, cellColor;
	Button prevButton, nextButton;
	Button[] cells;
	/**
	 * Holds LabeledId entries in insertion order; the cells show a window of them that starts at
	 * pageIndex.
	 */
	Vector items = new Vector();
	/**
	 * Index of the first item shown, not a page number, so each arrow click moves the window by
	 * one item.
	 */
	int pageIndex;
	/**
	 * Static, so every instance shares one value and the most recently constructed panel sets it.
	 */
	public static int perPage;
	BoardGame keyHandler;

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == nextButton) {
			// Advances only while an item lies past the window, e.g. 7 items, perPage 4: the
			// window can start at 0 through 3.
			if (items.size() > pageIndex + perPage) {
				pageIndex++;
				refreshLabels();
			}
			// Focus goes back to the first cell whether or not the window moved.
			cells[0].requestFocus();
		}
		if (e.getSource() == prevButton) {
			if (pageIndex > 0) {
				pageIndex--;
				refreshLabels();
			}
			cells[0].requestFocus();
		}
		// Counts the cells that currently hold an item, so a click on a blank cell past the list's
		// end matches nothing.
		int left = Math.min(items.size() - pageIndex, perPage);
		for (int i = 0; i < left; i++) {
			if (e.getSource() == cells[i]) {
				keyHandler.setPendingButton(((LabeledId) items
						.elementAt(i + pageIndex)).getId());
				break;
			}
		}
	}

	public void addItem(LabeledId item) {
		items.addElement(item);
		// The labels stay unchanged until refreshLabels is called.
		pageIndex = 0;
	}

	public void clearItems() {
		items.removeAllElements();
		pageIndex = 0;
		refreshLabels();
	}

	/**
	 * The index counts from the start of the whole list, not from pageIndex.
	 */
	public int valueAt(int index) {
		return ((LabeledId) items.elementAt(index)).getId();
	}

	ChoicePagerPanel(BoardGame k, int perPage, RgbColor bg, RgbColor fg,
			RgbColor cell, Cursor buttonCursor, Cursor cellCursor) {
		GridBagLayout layout;
		GridBagConstraints gbc;
		keyHandler = k;
		ChoicePagerPanel.perPage = perPage;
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
		gbc.gridwidth = 1;
		// Each arrow spans half the cell rows, so prev covers rows 0 to perPage/2-1 and next
		// covers the rest.
		gbc.gridheight = perPage / 2;
		gbc.weightx = 0.0;
		prevButton = new Button(unscramble("Z"));
		prevButton.addActionListener(this);
		prevButton.addKeyListener(keyHandler);
		if (bgColor != null) {
			prevButton.setBackground(bgColor);
			prevButton.setForeground(fgColor);
		}
		layout.setConstraints(prevButton, gbc);
		add(prevButton);
		nextButton = new Button(unscramble("X"));
		nextButton.addActionListener(this);
		nextButton.addKeyListener(keyHandler);
		if (bgColor != null) {
			nextButton.setBackground(bgColor);
			nextButton.setForeground(fgColor);
		}
		cells = new Button[perPage];
		for (int i = 0; i < perPage; i++) {
			// Next is added just before the first cell of the lower half, so it opens that half's
			// first row.
			if (i == perPage / 2) {
				gbc.gridwidth = 1;
				gbc.gridheight = perPage / 2;
				gbc.weightx = 0.0;
				layout.setConstraints(nextButton, gbc);
				add(nextButton);
			}
			// Each cell takes the remainder of its row, which gives one cell per row to the right
			// of the arrows.
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.gridheight = 1;
			gbc.weightx = 1.0;
			cells[i] = new Button();
			if (bgColor != null) {
				cells[i].setBackground(bgColor);
				cells[i].setForeground(fgColor);
			}
			cells[i].addActionListener(this);
			cells[i].addKeyListener(keyHandler);
			cells[i].setCursor(cellCursor);
			layout.setConstraints(cells[i], gbc);
			add(cells[i]);
		}
		// Must run after the arrows and cells exist, because it relabels them all and grays both
		// arrows.
		clearItems();
		setCursor(cellCursor);
	}

	public void refreshLabels() {
		if (pageIndex != 0) {
			prevButton.setForeground(fgColor);
		} else {
			prevButton.setForeground(Color.gray);
		}
		if (pageIndex + perPage < items.size()) {
			nextButton.setForeground(fgColor);
		} else {
			nextButton.setForeground(Color.gray);
		}
		int left = Math.min(items.size() - pageIndex, perPage);
		for (int i = 0; i < left; i++) {
			String name = ((LabeledId) items.elementAt(i + pageIndex))
					.toString();
			cells[i].setLabel(name);
		}
		// Cells without an item get a single-space label.
		for (int i = left; i < perPage; i++) {
			cells[i].setLabel(" ");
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
			int seed = 102;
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
					seed = 43;
					break;
				case 2:
					seed = 75;
					break;
				case 3:
					seed = 110;
					break;
				case 4:
					seed = 88;
					break;
				case 5:
					k = 5;
					break;
				}
				if (k != 0) {
					break;
				}
			}
		}
	}
}
