/**
 * Balls that live in a World can be Animate by being given an act
 * method that is informed when the ball can act for a short period of time.
 * The program should assume that a ball cannot take a long time when
 * it gets an opportunity to act. 
 * 
 */

public interface Animate
	{
	/**
	 * Called over and over on the ball's own thread, so each call should return quickly.
	 */
	public void act();
	}
