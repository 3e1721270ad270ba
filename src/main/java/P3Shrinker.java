/**
 * Starting at radius 5, each act shrinks the ball by 0.03 and pulls it down by 0.01. The ball
 * removes itself after 167 acts, when the radius first drops below 0.01.
 */
public class P3Shrinker implements Animate, Ball {

	double x;
	double y;
	double dx;
	double dy;
	double radius = 5;

	World myworld;

	public P3Shrinker()
	{
		//Constructor
	}

	public P3Shrinker(double x, double y)
	{
		dx = Math.random() - 0.5;
		dy = Math.random() - 0.5;
		this.x = x;
		this.y = y;
	}

	public void act()
	{
		radius -= 0.03;
		x += dx;
		y += dy;
		dy -= 0.01;
		if (radius < 0.01)
			myworld.removeBall(this);
	}

	public double getRadius() {return radius;}

	public double getX() {return x;}

	public double getY() {return y;}

	public void setWorld( World myworld)
	{
		this.myworld = myworld;
	}

	public void userClicked( double x, double y)
	{}

	public void userTyped( char c)
	{}
}
