/**
 * Bounces within the world's bounds under gravity and looks for the closest ball each act. On
 * contact both balls are removed and a level-0 P3Exploder starts at their midpoint.
 */
public class P3Faller implements Ball, Animate {

	World w;
	double x = 0;
	double y = 0;
	double dx = 0;
	double dy = 0;

	public P3Faller()
	{
		//Constructor
	}

	public void act()
	{
		checkBounds();
		x += dx;
		y += dy;

		Ball b = w.getClosestBall(this);

		if (b != null) {
			double tx = b.getX() - getX();
			double ty = b.getY() - getY();
			// The gap between the two edges, taking this ball's fixed radius of 5 away as well.
			double d = Math.sqrt((tx * tx) + (ty * ty)) - b.getRadius() - 5;

			if (d < 1) {
				w.removeBall(this);
				w.removeBall(b);
				w.addBall(new P3Exploder( (getX() + b.getX())/2, (getY() + b.getY())/2, 0));

				System.out.println("Crash! Bang! Boom! -- chocaron 2 pelotas");
			}
		}
	}
	public void checkBounds()
	{
		if ( (x <= w.getMinX()) || (x>=w.getMaxX()) ) {
			dx = -dx;
		}
		// Gravity is applied only while the ball is inside the vertical bounds.
		if ( (y < w.getMinY()) || (y >= w.getMaxY()) ) {
			dy = -dy;
		}
		else {
			dy -= 0.01;
		}
	}

	public double getRadius() { return 5.0;}

	public double getX() { return x;}

    public double getY() { return y;}

    public void setWorld( World w)
	{
		this.w = w;
		// The starting velocity is random in both directions.
		dx = Math.random();
		dy = Math.random();
	}

	public void userClicked( double x, double y)
	{}

	public void userTyped( char c)
	{}
}
