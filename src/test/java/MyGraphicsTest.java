/*
 * Tests how MyGraphics records changed rectangles in its rs regions and how RectSect carries and
 * frees them across erases, drawing into a 100 by 100 offscreen image.
 */
import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import org.junit.Test;

/**
 * The changed rectangles that drawing copies to the screen (MyGraphics, RectSect).
 */
public class MyGraphicsTest
	{
	static Image image()
		{
		return new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		}

	@Test
	public void overlappingRectanglesMergeAndDisjointOnesTakeTheirOwnRegion()
		{
		// Component.createImage returns null for a canvas that has no native peer, so it is
		// overridden to hand back an offscreen image.
		Canvas c = new Canvas()
			{
			public Image createImage(int w, int h)
				{
				return image();
				}
			};
		c.setSize(100, 100);
		MyGraphics mg = new MyGraphics(c);
		mg.addRect(0, 0, 10, 10);
		mg.addRect(5, 5, 10, 10);
		mg.addRect(50, 50, 5, 5);
		// The first two rectangles overlap and merge into their union in rs[0]; the disjoint third
		// takes rs[1], leaving rs[2] unused.
		assertEquals(new Rectangle(0, 0, 15, 15), mg.rs[0].newR);
		assertEquals(new Rectangle(50, 50, 5, 5), mg.rs[1].newR);
		assertFalse(mg.rs[2].used);
		}

	@Test
	public void eraseCarriesThisFramesAreaIntoTheNextAndFreesAnEmptyRegion()
		{
		Image img = image();
		RectSect s = new RectSect();
		s.setMe(new Rectangle(1, 2, 3, 4));
		// The first erase reports work done and moves newR into fullR; after that, adding the same
		// rectangle gives false, and an erase with nothing new gives false and frees the region.
		assertTrue(s.erase(img.getGraphics(), img, null));
		assertEquals(new Rectangle(1, 2, 3, 4), s.fullR);
		assertTrue(s.newR.isEmpty());
		assertFalse(s.addMe(new Rectangle(1, 2, 3, 4)));
		assertFalse(s.erase(img.getGraphics(), img, null));
		assertFalse(s.used);
		}
	}
