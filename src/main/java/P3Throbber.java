/**
 * The radius swings between about 5 and 30 in steps of 0.3. Clicks move the ball; typing s mirrors
 * one coordinate, d removes it and e replaces it with a P3Exploder.
 */
public class P3Throbber implements Ball, Animate {

	double radius = 5;
	double radiuschange = 0.3;
	double x = 0;
	double y = 0;
	World w;

	public P3Throbber()
	{
		//Constructor
	}

	public void act()
	{
		if ((radius > 30) || (radius < 5))
			radiuschange = -radiuschange;
		radius += radiuschange;
	}

	public double getRadius() {return radius;}

	public double getX() {return x;}

	public double getY() {return y;}

	public void setWorld( World w)
	{
		this.w = w;
	}

	public void userClicked( double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public void userTyped( char c)
	{
	if (c == 's')
	{
		if (Math.random() < 0.5)
			x = -x;
		else
			y = -y;
	}
	else if (c == 'd')
		w.removeBall(this);
	else if (c == 'e')
	{
		w.removeBall(this);
		w.addBall(new P3Exploder(x, y, 0));
	}

	}
}
