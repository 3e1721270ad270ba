/**
 * A ball of a user's own, as the tests add it: it stays where it is put, counts its acts and
 * keeps the last key typed at it.
 */
public class Dot implements Ball, Animate
	{
	double x, y;
	volatile int acts;
	char typed;

	public Dot()
		{
		}

	Dot(double x, double y)
		{
		this.x = x;
		this.y = y;
		}

	public void act()
		{
		acts++;
		}

	public double getRadius() { return 10; }

	public double getX() { return x; }

	public double getY() { return y; }

	public void setWorld(World w)
		{
		}

	public void userClicked(double x, double y)
		{
		this.x = x;
		this.y = y;
		}

	public void userTyped(char c)
		{
		typed = c;
		}
	}
