/*
 * Checks the P3 balls' rules and WorldCanvas as the world they see. Recorder logs each added
 * ball's class and position, so tests can count the balls that others spawn and see where one
 * appeared, and awaitEmpty polls until the world holds no ball, which waits out balls that leave
 * by themselves. Some tests call act directly, others let the world's threads run the balls.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/**
 * The P3 balls' own rules, and the world as balls see it.
 */
public class BallsTest
	{
	/** The world the balls get, noting each ball added to it and where it stood then. */
	static class Recorder extends WorldCanvas
		{
		/**
		 * Balls add other balls from their own threads, so the list is synchronized and count
		 * holds its lock while iterating, as Collections.synchronizedList requires.
		 */
		List<String> added = Collections.synchronizedList(new ArrayList<String>());

		public void addBall(Ball b)
			{
			added.add(b.getClass().getName() + " " + b.getX() + " " + b.getY());
			super.addBall(b);
			}

		int count(String name)
			{
			int n = 0;
			synchronized (added)
				{
				for (String s : added)
					if (s.startsWith(name + " "))
						n++;
				}
			return n;
			}
		}

	static void awaitEmpty(World w) throws InterruptedException
		{
		// Waits up to about 10 seconds.
		for (int i = 0; i < 1000 && w.getClosestBall(new Dot()) != null; i++)
			Thread.sleep(10);
		assertNull("world still holds a ball", w.getClosestBall(new Dot()));
		}

	@Test
	public void throbberSwingsBetween5And30AndObeysItsKeys() throws Exception
		{
		Recorder w = new Recorder();
		P3Throbber t = new P3Throbber();
		t.setWorld(w);
		double min = 100, max = 0;
		// 300 direct acts with no thread running; the radius must reach about 5 at its lowest and
		// about 30 at its highest.
		for (int i = 0; i < 300; i++)
			{
			t.act();
			min = Math.min(min, t.getRadius());
			max = Math.max(max, t.getRadius());
			}
		assertTrue("min " + min, min > 4.6 && min < 5.1);
		assertTrue("max " + max, max > 29.8 && max < 30.4);

		w.addBall(t);
		t.userClicked(30, 40);
		t.userTyped('s');
		// After a click at (30,40) and 's', exactly one coordinate must be negated.
		assertTrue(t.getX() == -30 && t.getY() == 40 || t.getX() == 30 && t.getY() == -40);
		t.userTyped('e');
		// 'e' adds a P3Exploder at the throbber's position as the second ball recorded, after
		// which the world must empty on its own.
		assertEquals("P3Exploder " + t.getX() + " " + t.getY(), w.added.get(1));
		awaitEmpty(w);

		P3Throbber gone = new P3Throbber();
		w.addBall(gone);
		gone.userTyped('d');
		// 'd' takes the ball out at once, with no waiting.
		assertNull(w.getClosestBall(new Dot()));
		}

	@Test
	public void fallerBouncesFallsAndCrashesIntoTheClosestBall() throws Exception
		{
		Recorder w = new Recorder();
		P3Faller f = new P3Faller();
		f.setWorld(w);
		f.x = 199.5;
		f.dx = 1;
		f.dy = 0;
		// Moving right from 199.5 with dx 1, two acts must bring x back to 199.5 while dy falls by
		// 0.01 per act to -0.02.
		f.act();
		f.act();
		assertEquals(199.5, f.getX(), 1e-9);
		assertEquals(-0.02, f.dy, 1e-9);
		f.y = -201;
		f.dy = -1;
		f.act();
		assertEquals(1, f.dy, 0);

		Dot d = new Dot(20, 0);
		w.addBall(d);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
			{
			f.x = -10;
			f.y = 0;
			f.dx = f.dy = 0;
			// At x -10 the Dot at 20 is 30 away and nothing is printed.
			f.act();
			assertEquals("", printed.toString());
			f.x = 5;
			f.y = 0;
			f.dy = 0;
			f.act();
			}
		finally
			{
			System.setOut(out);
			}
		assertEquals("Crash! Bang! Boom! -- chocaron 2 pelotas", printed.toString().trim());
		// With dx 0, one act moves the faller from (5,0) to (5,-0.01), and 12.5, -0.005 is its
		// midpoint with the Dot at (20,0).
		assertEquals("P3Exploder 12.5 -0.005", w.added.get(1));
		awaitEmpty(w);
		}

	@Test
	public void exploderEndsAs64Shrinkers() throws Exception
		{
		Recorder w = new Recorder();
		w.addBall(new P3Exploder());
		awaitEmpty(w);
		// Counts include the first exploder, so 126 more are spawned, plus 64 shrinkers.
		assertEquals(1 + 126, w.count("P3Exploder"));
		assertEquals(64, w.count("P3Shrinker"));
		}

	@Test
	public void shrinkerFallsAndLeavesOnceItsRadiusIsUnderOneHundredth() throws Exception
		{
		WorldCanvas w = new WorldCanvas();
		P3Shrinker s = new P3Shrinker(0, 0);
		s.dy = 0;
		w.addBall(s);
		awaitEmpty(w);
		// The radius shrinks by 0.03 per act and is first under 0.01 after 167 acts (5 - 5.01 =
		// -0.01); y moves by dy before dy drops by 0.01, so y is 0 - 0.01 - ... - 1.66 = -138.61.
		assertEquals(5 - 167 * 0.03, s.getRadius(), 1e-6);
		assertEquals(-0.01 * 166 * 167 / 2, s.getY(), 1e-6);
		}

	@Test
	public void worldGivesTheClosestOtherBallItsBoundsAndStopsARemovedBall() throws Exception
		{
		WorldCanvas w = new WorldCanvas();
		assertEquals(200, w.getMaxX(), 0);
		assertEquals(200, w.getMaxY(), 0);
		assertEquals(-200, w.getMinX(), 0);
		assertEquals(-200, w.getMinY(), 0);
		Dot a = new Dot(0, 0), b = new Dot(100, 0);
		w.addBall(a);
		w.addBall(b);
		// The closest ball excludes a itself, although a is at distance 0.
		assertSame(b, w.getClosestBall(a));
		w.removeBall(b);
		// The first sleep lets an act already under way finish before the count is sampled; it
		// must not change over the next 50 ms.
		Thread.sleep(20);
		int acts = b.acts;
		Thread.sleep(50);
		assertEquals(acts, b.acts);
		assertNull(w.getClosestBall(a));
		w.removeBall(a);
		}
	}
