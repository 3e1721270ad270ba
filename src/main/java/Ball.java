/**
 * The Ball interface
 * This is how balls communicate with the world.
 *
 */

public interface Ball
	{

	public double getRadius();
	/**
	 * Coordinates are relative to the world's centre, with y increasing upward.
	 */
	public double getX();
	public double getY();
	public void setWorld(World w);
	public void userClicked(double x, double y);
	public void userTyped(char c);

	}
