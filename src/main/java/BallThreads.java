/**
 * The BallThreads class maintains the balls and their threads.
 * Balls are added by our user (adds a ball to our local store).
 * A ball is assigned a thread when it is added.
 * 
 */

class BallThreads
	{
	
	/**
	 * Grows by doubling when full; only the first count entries are live.
	 */
	BallThread balls[] = new BallThread[10];
	int count = 0;

	public synchronized void addBall(Object o)
		{
		// Objects that are not both Animate and Ball are ignored.
		if (!(o instanceof Animate)) return;
		if (!(o instanceof Ball)) return;
		Animate r = (Animate) o;
		Ball b = (Ball) o;

		// Adding the same object twice does nothing, so a ball never gets two threads.
		for(int i=0; i<count; i++)
			if (balls[i].getBall() == o) return;
		BallThread bt = new BallThread(r, b);

		// Example: the eleventh ball doubles the capacity from 10 to 20.
		if (count >= balls.length)
			{ 
			BallThread t[] = new BallThread[balls.length*2];
			System.arraycopy(balls, 0, t, 0, count);
			balls = t;
			}
		balls[count++] = bt;
		}

	public synchronized Ball[] getBalls()
		{
		Ball b[] = new Ball[count];
		for(int i=0; i<count; i++)
			b[i] = balls[i].getBall();
		return b;
		}

	/**
	 * Find the closest ball to the specified ball.
	 * The specified ball may but need not be in the collection.
	 */
	public synchronized Ball getClosest(Ball b)
		{
		double x = b.getX();
		double y = b.getY();
		Ball cb = null;
		// dist is only read once cb is set, so its starting 0 never wins.
		double dist = 0;
		for(int i=0; i<count; i++)
			{
			Ball b2 = balls[i].getBall();
			// Compared by identity, so a ball in the collection never matches itself.
			if (b2 == b) continue;
			double dx = b2.getX() - x;
			double dy = b2.getY() - y;
			double dd = dx*dx + dy*dy;
			// Squared distances keep the same order, so no square root is needed; on a tie the
			// earlier ball stays.
			if ((cb==null) || (dd < dist))
				{
				dist = dd;
				cb = b2;
				}
			}
		return cb;
		}

	/**
	 * Find the ball that intersects the coordinates x, y
	 * and return that ball, or null if no such ball exists.
	 * If several balls are candidates for being hit, the ball
	 * added earliest will be returned.
	 */
	public synchronized Ball hit(double x, double y)
		{
		for(int i=0; i<count; i++)
			{
			Ball b = balls[i].getBall();
			double bx = b.getX();
			double by = b.getY();
			double r = b.getRadius();
			// check it is in the extent of its enclosing square
			if ((x < bx-r) || (x > bx+r)) continue;
			if ((y < by-r) || (y > by+r)) continue;
			// then use pitagoras to discover if it is inside the circle.
			double dist2 = (x-bx)*(x-bx) + (y-by)*(y-by);
			if (dist2 > r*r) continue;
			return b;
			}
		return null;
		}

	/**
	 * Remove the specified parameter from the collection -- can be used
	 * to stop and remove a ball from the collection.
	 */
	public synchronized void removeBall(Ball b)
		{
		for(int i=0; i<count; i++)
			if (balls[i].getBall() == b)
				{
				// Stopping lets the loop end after any act call in progress; the shift keeps
				// insertion order, which hit relies on.
				balls[i].stop();
				count--;
				for(;i<count; i++)
					balls[i] = balls[i+1];
				return;
				}
		}

	/**
	 * This should only be called from threads created from 
	 * BallThreads. It removes a Ball from the collection.
	 */
	protected synchronized void removeBall(BallThread bt)
		{
		removeBall(bt.getBall());
		}

	/**
	 * Stops every ball's thread, as removeBall does, but keeps the balls.
	 */
	public synchronized void stopAll()
		{
		for(int i=0; i<count; i++)
			balls[i].stop();
		}

	/**
	 * Gives a new thread to each ball whose thread stopAll stopped.
	 */
	public synchronized void startAll()
		{
		for(int i=0; i<count; i++)
			balls[i].start();
		}

	
	/**
	 * The BallThread class provides a Thread for a particular ball.
	 * Note: the BallThread runs the act method of a ball.
	 */
	class BallThread implements Runnable
		{
		
		private Animate rpart;
		private Ball ball;
		private volatile Thread anim;

		/**
		 * The thread starts here, so act may begin before addBall has stored this entry.
		 */
		public BallThread(Animate r, Ball b)
			{
			ball = b;
			rpart = r;
			anim = new Thread(this);
			anim.start();
			}

		public Ball getBall()
			{
			return ball;
			}

		public void run()
			{
			// Runs until stop clears anim; the act call in progress still finishes.
			while(anim == Thread.currentThread())
				{
				rpart.act();
				// Lets other ball threads and the repaint thread run between acts.
				Thread.yield();
				}
			}

		public void stop()
			{
			anim = null;
			}

		public void start()
			{
			if (anim == null)
				{
				anim = new Thread(this);
				anim.start();
				}
			}

		} // end of class BallThread

	} // end of class BallThreads
