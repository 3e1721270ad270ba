/**
 * The ball world handed to balls. This is how balls communicate with the world.
 *
 */

public interface World
	{
	
	// Adds a ball to the world. If it implements Animate it will be
	// maintained in the world and given an animation thread
	// until the ball is removed from the world.
	public void addBall(Ball b);

	// Returns the closest ball in the world to the specified ball.
	// If no other balls exist in this world, null is returned.
	public Ball getClosestBall(Ball b);

	/**
	 * Bounds are centred on the origin; WorldCanvas returns plus or minus half its width and
	 * height.
	 */
	public double getMaxX();
	public double getMaxY();
	public double getMinX();
	public double getMinY();

	/* Removes the ball from the world. If the ball was animating it
	 * will be stopped.
	 */
	public void removeBall(Ball b);

	}
