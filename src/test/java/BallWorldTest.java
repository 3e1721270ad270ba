/*
 * Drives the BallWorld window and its WorldCanvas the way a user would, through helpers that take
 * the canvas as component 0, the button bar as component 1, press buttons by label and build mouse
 * and key events. The tests check the layout, that closing ends a separate process, that canvas
 * threads follow the frame's pack and dispose, that buttons create balls by class name, the pixels
 * drawn on screen, and how clicks and keys reach the selected ball. Each test removes its balls
 * and hides or disposes its frame.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

/**
 * The window that BallWorld builds, its buttons, and the canvas as the user works it.
 */
public class BallWorldTest
	{
	static WorldCanvas canvas(BallWorld f)
		{
		return (WorldCanvas) f.getComponent(0);
		}

	static Component[] bar(BallWorld f)
		{
		return ((Container) f.getComponent(1)).getComponents();
		}

	/**
	 * Casts every bar component to Button, so it only works when the bar holds buttons rather than
	 * the hint label.
	 */
	static void press(BallWorld f, String name)
		{
		for (Component c : bar(f))
			if (((Button) c).getLabel().equals(name))
				c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, name));
		}

	/**
	 * No modifiers, click count 1, no popup; x and y are canvas pixels.
	 */
	static MouseEvent mouse(Component c, int id, int x, int y)
		{
		return new MouseEvent(c, id, 0, 0, x, y, 1, false);
		}

	static KeyEvent key(Component c, char ch)
		{
		// Typed-key events must carry VK_UNDEFINED, with the character in keyChar.
		return new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch);
		}

	/** Started as its own program by the closing test: opens the window, then closes it. */
	public static void main(String[] args)
		{
		BallWorld f = new BallWorld(args);
		// Dispatching the closing event straight to the frame stands in for the user clicking the
		// close box.
		f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
		}

	@Test
	public void startShowsTheFieldAndAButtonPerNameOrTheHint()
		{
		BallWorld f = new BallWorld(new String[] { "P3Throbber", "P3Faller" });
		assertEquals("Ball World", f.getTitle());
		// 400 by 400 pixels matches the world bounds of -200 to 200 checked in BallsTest.
		assertEquals(new Dimension(400, 400), canvas(f).getSize());
		Component[] bar = bar(f);
		assertEquals(2, bar.length);
		assertEquals("P3Throbber", ((Button) bar[0]).getLabel());
		assertEquals("P3Faller", ((Button) bar[1]).getLabel());
		f.setVisible(false);

		// With no class names, the bar holds a single Label with the hint instead of buttons.
		BallWorld none = new BallWorld(new String[0]);
		assertEquals("Make sure to list your classes on the command line",
			((Label) bar(none)[0]).getText());
		none.setVisible(false);
		}

	@Test
	public void closingTheWindowEndsTheProgramWithCodeZero() throws Exception
		{
		// Runs main in a new JVM with this JVM's java and classpath, so the exit caused by closing
		// cannot end the test run itself; waitFor returns false if it is still alive after 30
		// seconds.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), "BallWorldTest", "P3Throbber").inheritIO().start();
		assertTrue("still running", p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		}

	@Test
	public void disposingTheWindowStopsTheCanvasThreadsAndShowingItAgainStartsThem()
		throws Exception
		{
		AtomicInteger repaints = new AtomicInteger();
		// Counting repaint calls shows whether the repaint thread is running without drawing
		// anything.
		WorldCanvas w = new WorldCanvas()
			{
			public void repaint()
				{
				repaints.incrementAndGet();
				}
			};
		Dot d = new Dot();
		w.addBall(d);
		Frame f = new Frame();
		f.add(w);
		// pack gives the frame and canvas native peers and dispose takes them away; after the
		// first 200 ms sleep, unchanged counts over a second 200 ms show both threads stopped, and
		// the next pack must start them again.
		f.pack();
		f.dispose();
		Thread.sleep(200);
		int r = repaints.get(), a = d.acts;
		Thread.sleep(200);
		assertEquals(r, repaints.get());
		assertEquals(a, d.acts);
		f.pack();
		Thread.sleep(200);
		assertTrue(repaints.get() > r && d.acts > a);
		w.removeBall(d);
		f.dispose();
		}

	@Test
	public void aButtonAddsABallWithAThreadAndABadNameAddsNothing() throws Exception
		{
		// NoSuch has no class, and String is a class but not a ball, so both presses must print an
		// exception and add nothing.
		BallWorld f = new BallWorld(new String[] { "NoSuch", "java.lang.String", "Dot" });
		WorldCanvas w = canvas(f);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
			{
			press(f, "NoSuch");
			press(f, "java.lang.String");
			}
		finally
			{
			// Restored in finally so the capture cannot outlive a press that throws.
			System.setOut(out);
			}
		assertTrue(printed.toString().contains("ClassNotFoundException: NoSuch"));
		assertTrue(printed.toString().contains("ClassCastException"));
		assertNull(w.getClosestBall(new Dot()));

		press(f, "Dot");
		// The only ball on the canvas is the closest to any point; its act count is polled for up
		// to 5 seconds.
		Dot d = (Dot) w.getClosestBall(new Dot());
		for (int i = 0; i < 500 && d.acts == 0; i++)
			Thread.sleep(10);
		assertTrue("act is called", d.acts > 0);
		w.removeBall(d);
		f.setVisible(false);
		}

	static void awaitColor(Robot robot, Point at, Color c) throws InterruptedException
		{
		// Polls for up to about 5 seconds, since drawing happens on the canvas's own threads.
		for (int i = 0; i < 500 && !robot.getPixelColor(at.x, at.y).equals(c); i++)
			Thread.sleep(10);
		assertEquals(c, robot.getPixelColor(at.x, at.y));
		}

	static boolean grass(Color c)
		{
		// Green must beat both red and blue by more than 40, so (30, 120, 40) counts and a pure
		// black or red pixel does not.
		return c.getGreen() > c.getRed() + 40 && c.getGreen() > c.getBlue() + 40;
		}

	static void awaitGrass(Robot robot, Point at) throws InterruptedException
		{
		for (int i = 0; i < 500 && !grass(robot.getPixelColor(at.x, at.y)); i++)
			Thread.sleep(10);
		assertTrue("no grass: " + robot.getPixelColor(at.x, at.y), grass(robot.getPixelColor(at.x, at.y)));
		}

	@Test
	public void drawsTheBallBlackOverGrassRedOnceSelectedAndRestoresTheGrassBehind()
		throws Exception
		{
		BallWorld f = new BallWorld(new String[] { "Dot" });
		WorldCanvas w = canvas(f);
		press(f, "Dot");
		Robot robot = new Robot();
		Point o = w.getLocationOnScreen();
		// The canvas centre is world (0,0), where a new Dot sits; 15 pixels right is outside its
		// radius of 10.
		Point centre = new Point(o.x + 200, o.y + 200);
		awaitColor(robot, centre, Color.black);
		awaitGrass(robot, new Point(o.x + 215, o.y + 200));

		// Pressing on the Dot selects it and turns it red; dragging it to (300,100) must leave
		// grass redrawn at the centre it left.
		w.mousePressed(mouse(w, MouseEvent.MOUSE_PRESSED, 200, 200));
		awaitColor(robot, centre, Color.red);
		w.mouseDragged(mouse(w, MouseEvent.MOUSE_DRAGGED, 300, 100));
		awaitColor(robot, new Point(o.x + 300, o.y + 100), Color.red);
		awaitGrass(robot, centre);
		w.removeBall(w.getClosestBall(new Dot()));
		f.setVisible(false);
		}

	@Test
	public void pressSelectsTheEarliestBallAndDragMovesItUntilEmptySpaceIsPressed()
		{
		WorldCanvas w = new WorldCanvas();
		Dot a = new Dot(0, 0), b = new Dot(5, 0);
		w.addBall(a);
		w.addBall(b);
		// Pixel (203,200) is world (3,0), so world x is pixel x minus 200 and world y is 200 minus
		// pixel y; both dots cover that point, the earlier a is chosen and Dot.userClicked moves
		// it there.
		w.mousePressed(mouse(w, MouseEvent.MOUSE_PRESSED, 203, 200));
		assertEquals(3, a.x, 0);
		assertEquals(5, b.x, 0);
		w.mouseDragged(mouse(w, MouseEvent.MOUSE_DRAGGED, 250, 100));
		assertEquals(50, a.x, 0);
		assertEquals(100, a.y, 0);

		// Pixel (0,0) is world (-200,200), where no ball is, so the selection is cleared and the
		// drag moves nothing.
		w.mousePressed(mouse(w, MouseEvent.MOUSE_PRESSED, 0, 0));
		w.mouseDragged(mouse(w, MouseEvent.MOUSE_DRAGGED, 10, 10));
		assertEquals(50, a.x, 0);
		assertEquals(5, b.x, 0);
		w.removeBall(a);
		w.removeBall(b);
		}

	@Test
	public void keysGoToTheSelectedBallOnly()
		{
		WorldCanvas w = new WorldCanvas();
		Dot a = new Dot(0, 0), b = new Dot(50, 0);
		w.addBall(a);
		w.addBall(b);
		// 'x' comes before any selection and reaches neither ball; pixel (250,200) is world
		// (50,0), which selects b.
		w.keyTyped(key(w, 'x'));
		w.mousePressed(mouse(w, MouseEvent.MOUSE_PRESSED, 250, 200));
		w.keyTyped(key(w, 'k'));
		assertEquals('k', b.typed);
		assertEquals(0, a.typed);

		w.mousePressed(mouse(w, MouseEvent.MOUSE_PRESSED, 0, 0));
		w.keyTyped(key(w, 'z'));
		assertEquals('k', b.typed);
		w.removeBall(a);
		w.removeBall(b);
		}
	}
