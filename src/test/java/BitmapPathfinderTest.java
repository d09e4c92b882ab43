/*
 * Checks that the bitmap pathfinder treats white mask pixels as open and routes a walk around a
 * black wall to the exact goal. It also checks that a mask image that cannot be read is rejected
 * with IllegalStateException.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class BitmapPathfinderTest {

	@Test
	public void walkingFindsAPathAroundAWall() {
		// white is walkable; a black block stands between start and goal
		BufferedImage mask = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		Graphics g = mask.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 60, 40);
		g.setColor(Color.black);
		// The wall covers x 28 to 31 and y 10 to 29, so the straight line along y 20 is blocked
		// and (30, 20) lies inside it.
		g.fillRect(28, 10, 4, 20);
		BitmapPathfinder finder = new BitmapPathfinder(mask, 60, 40);
		assertFalse(finder.isOpen(30, 20));
		int[] xs = new int[25], ys = new int[25];
		// the same call that BoardGame.applyPath makes
		int count = finder.findPath(5, 20, 55, 20, xs, ys, 0x9c400, 25);
		assertTrue(count > 1);
		assertEquals(55, xs[count - 1]);
		assertEquals(20, ys[count - 1]);
		int x = 5, y = 20;
		for (int i = 0; i < count; i++) {
			// Each leg is sampled once per pixel along its longer axis: a leg from (5, 20) to (20,
			// 8) gives steps 15, and each of those 15 points must be open.
			int steps = Math.max(Math.abs(xs[i] - x), Math.abs(ys[i] - y));
			for (int s = 1; s <= steps; s++)
				assertTrue("through the wall", finder.isOpen(x + (xs[i] - x) * s / steps, y + (ys[i] - y) * s / steps));
			x = xs[i];
			y = ys[i];
		}
	}

	@Test(expected = IllegalStateException.class)
	public void aWalkMaskThatCannotBeReadIsReportedToTheCaller() {
		new BitmapPathfinder(Toolkit.getDefaultToolkit().createImage("not a picture".getBytes()), 60, 40);
	}
}
