/*
 * Tests the ball store: hit-testing a point, keeping add order past ten balls and after removal,
 * refusing duplicates and non-Animate objects, and finding the nearest other ball; after each test
 * every stored ball is removed.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;

/**
 * The store of balls and threads that the world rests on.
 */
public class BallThreadsTest
	{
	BallThreads store = new BallThreads();

	@After
	public void stopThreads()
		{
		for (Ball b : store.getBalls())
			store.removeBall(b);
		}

	@Test
	public void hitGivesTheEarliestBallAndMissesOutsideTheCircle()
		{
		Dot a = new Dot(0, 0), b = new Dot(5, 0);
		store.addBall(a);
		store.addBall(b);
		// Dots have radius 10, so (3,0) lies in both a and b and the earlier a wins, while (12,0)
		// is 12 from a and only 7 from b.
		assertSame(a, store.hit(3, 0));
		assertSame(b, store.hit(12, 0));
		// Inside a's square, outside its circle, and clear of b.
		assertNull(store.hit(-8, -8));
		}

	@Test
	public void theEleventhBallGrowsTheStoreAndRemovalKeepsTheOrder()
		{
		Dot[] d = new Dot[11];
		for (int i = 0; i < d.length; i++)
			store.addBall(d[i] = new Dot(i, 0));
		assertArrayEquals(d, store.getBalls());
		store.removeBall(d[0]);
		assertSame(d[1], store.getBalls()[0]);
		assertSame(d[10], store.getBalls()[9]);
		}

	@Test
	public void addsAnObjectOnceAndOnlyWhenItIsBothBallAndAnimate()
		{
		Dot d = new Dot();
		store.addBall(d);
		store.addBall(d);
		// Implements Ball but not Animate, so it is refused, as is the second add of d.
		store.addBall(Proxy.newProxyInstance(Ball.class.getClassLoader(),
			new Class[] { Ball.class }, (p, m, a) -> 0.0));
		assertArrayEquals(new Ball[] { d }, store.getBalls());
		}

	@Test
	public void closestIsTheNearerBallWhicheverWasAddedFirst()
		{
		Dot a = new Dot(0, 0), far = new Dot(50, 0), near = new Dot(0, -20);
		store.addBall(a);
		store.addBall(far);
		store.addBall(near);
		assertSame(near, store.getClosest(a));
		// From (40,0), far is 10 away against 40 for a and about 44.7 for near.
		assertSame(far, store.getClosest(new Dot(40, 0)));
		}
	}
