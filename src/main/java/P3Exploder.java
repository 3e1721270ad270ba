/**
 * Each act grows the radius by 0.02 and drifts the ball; past maxr, which lies between 2 and 3, it
 * removes itself. Before that it adds two exploders one level deeper, or at level 6 a P3Shrinker,
 * so each level-0 exploder ends as 64 shrinkers.
 */
public class P3Exploder implements Animate, Ball {

	double x = 0;
	double y = 0;
	double dx = 0;
	double dy = 0;
	double r = 2;
	double maxr = Math.random() + 2;
	int level = 0;

	World myworld;

	public P3Exploder()
	{
		//Constructor
	}
	
	public P3Exploder(double x, double y, int level)
	{
		this.x = x;
		this.y = y;
		dx = Math.random() - 0.5;
		dy = Math.random() - 0.5;
		this.level = level;
	}

	public void act()
	{
		r += 0.02;
		x += dx;
		y += dy;
		if ( r > maxr ) {
			if (level < 6) {
				myworld.addBall(new P3Exploder(x, y, level + 1));
				myworld.addBall(new P3Exploder(x, y, level + 1));
			} else {
				myworld.addBall(new P3Shrinker( x, y));
			}
			myworld.removeBall(this);
		}
	}

	public double getRadius() { return r;}

	public double getX() { return x;}

	public double getY() { return y;}

	public void setWorld( World myworld)
	{
		this.myworld = myworld;
	}

	public void userClicked( double x, double y)
	{}

	public void userTyped( char c)
	{}
}
