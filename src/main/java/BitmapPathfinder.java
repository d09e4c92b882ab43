import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import app.util.PathFinder;

class BitmapPathfinder {

	boolean[][] cells;
	int width, height;
	PathFinder pathFinder;

	public BitmapPathfinder (Image image, int width, int height) {
		this.width = width;
		this.height = height;
		int[] rgbPixels = new int[this.width*this.height];
		cells = new boolean[this.width][this.height];
		PixelGrabber grabber = new PixelGrabber(
			image, 0, 0, this.width, this.height, rgbPixels, 0, this.width
		);
		try {
			grabber.grabPixels();
		} catch (InterruptedException ie) {
			System.err.println(decode("\u000e \u0007\u001f\u00032\"F\u000f\u00029e\u0011\u001a\u00067e\u000b\u001a\u00197e\u0011\u001a\u0019|,\u0008\u000f\u000f.7\u0013\u000b\u001e9!"));
			Thread.currentThread().interrupt();
			return;
		}
		if ((grabber.getStatus()&ImageObserver.ABORT) !=0) {
			System.err.println(decode("\u0008-\u0003[\u001d=)\r[\u0007=6\r[\u00031$\u0001\u001eJ?*\u0013\u0017\u000e|+\u0009\u000fJ> F\u0009\u000f=!"));
			throw new IllegalStateException();
		}
		pathFinder = new PathFinder(this.width, this.height);
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				cells[x][y] = ((rgbPixels[y*this.width+x]&0x00FFFFFF) != 0);
				pathFinder.setWalls(x, y, cells[x][y]);
			}
		}
	}

	public int findPath (
		int startX, int startY, int endX, int endY,
		int[] buffX, int[] buffY, int startIndex, int endIndex
	) {
		if (!isOpen(startX,startY)) {
			return 0;
		}
		while (!isOpen(endX,endY)) {
			if (endX > startX) {
				endX--;
			}
			if (endX < startX) {
				endX++;
			}
			if (endY > startY) {
				endY--;
			}
			if (endY < startY) {
				endY++;
			}
		}
		return pathFinder.toWaypoints(
			startX, startY, endX, endY, buffX, buffY, startIndex, 10000,
			endIndex
		);
	}

	public final boolean isOpen (int x, int y) {
		if (x < 0 || y < 0 || x >= width || y >= height) {
			return false;
		}
		return cells[x][y];
	}

	private static String decode (String argument) {
		char[] characters = argument.toCharArray();
		int len = characters.length;
		int i = 0;
		// XOR each character with a key that repeats every five characters
		do {
			int key;
			switch (i % 5) {
				case 0: key = 92; break;
				case 1: key = 69; break;
				case 2: key = 102; break;
				case 3: key = 123; break;
				default: key = 106; break;
			}
			characters[i] = (char)(key ^ characters[i]);
			i++;
		} while (len != i);
		return new String(characters);
	}

}
