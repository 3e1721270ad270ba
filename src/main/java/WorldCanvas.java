import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.MemoryImageSource;

/**
 * A Canvas that can be used to enact our BallWorld. It has a
 * BallWorld, and can add balls to the ball world, run their
 * animations and paint them to the canvas.
 */

public class WorldCanvas extends Canvas
		implements World, Runnable, MouseListener, MouseMotionListener,
		KeyListener, ActionListener
	{
	private Ball selected = null;
	private BallThreads ballThreads;
	private MyGraphics mg = null;
	private boolean needfull = true;
	/**
	 * Fixed 400x400; width and height are copied once here and never updated.
	 */
	private Dimension mySize = new Dimension(400, 400);
    private volatile Thread anim;
	PopupMenu popup;

	int width = mySize.width;
	int height = mySize.height;

	private Color fieldColor = new Color(10, 140, 30);



	public WorldCanvas()
		{
		ballThreads = new BallThreads();
		anim = new Thread(this);
		anim.start();
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
		}

	public void actionPerformed(ActionEvent evt)
		{
		String cn = evt.getActionCommand(); /* the classname */
		Class c = null;
		try
			{
			// The label must be a full class name with a no-arg constructor implementing Ball;
			// otherwise the exception is printed and nothing is added.
			c = Class.forName(cn);
			if (c!=null)
				addBall((Ball) c.newInstance());
			}
		catch(Exception e) { System.out.println(e); }
		}

	public void addBall(Ball b)
		{
		// The world is set before the ball gets its thread, so act never sees a null world.
		b.setWorld(this);
		ballThreads.addBall(b);
		}

	/**
	 * doUpdate creates the offscreen graphics with the grass background
	 * on first use, marks the whole canvas for repainting when needed,
	 * and then paints the balls.
	 */
	private synchronized void doUpdate(Graphics g)
		{
		// Built on first paint, since createImage needs the canvas to be displayable.
		if (mg == null)
			{
			mg = new MyGraphics(this);
			Graphics mfg = mg.getBack().getGraphics();		
			int w = mg.getBack().getWidth(this);
			int h = mg.getBack().getHeight(this);
			int[] pix = new int[w * h];
			paintGrass(pix, w, h);
			// Grass goes into back once; every frame restores from it.
			mfg.drawImage(createImage(new MemoryImageSource(w, h, pix, 0, w)), 0, 0, this);
			}
		if (needfull)
			{
			needfull = false;
			// A full paint marks the whole canvas changed, so the grass is copied everywhere.
			mg.addRect(0, 0, getSize().width, getSize().height);
			}
		paintField();
		}

	public Ball getClosestBall(Ball b)
		{
		return ballThreads.getClosest(b);
		}


	public double getMaxX()
		{
		return (double) width/ 2;
		}

	public double getMaxY()
		{
		return (double) height/ 2;
		}

	public double getMinX()
		{
		return (double) -width/ 2;
		}

	public double getMinY()
		{
		return (double) -height/ 2;
		}

	public Dimension getMinimumSize()
		{
		return mySize;
		}

	public Dimension getPreferredSize()
		{
		return mySize;
		}

	public void keyPressed(KeyEvent e)
		{
		}

	public void keyReleased(KeyEvent e)
		{
		}

	public void keyTyped(KeyEvent e)
		{
		char ch = e.getKeyChar();
		// Keys go only to the ball picked by the last press; NUL characters are dropped.
		if ((ch != '\0') && (selected != null))
			selected.userTyped(ch);
		}

	public void mouseClicked(MouseEvent e)
		{
		}

	public void mouseDragged(MouseEvent e)
		{

		// World coordinates with origin at the centre and y upward: pixel (250,100) on a 400-wide
		// canvas gives (50,100).
		double x = e.getX() - (double) width/2;
		double y = (double) width/2 - e.getY();

		/* only set coords if some ball is selected -- otherwise ignore them */
		if (selected != null)
			selected.userClicked(x, y);
		}

	public void mouseEntered(MouseEvent e)
		{
		}

	public void mouseExited(MouseEvent e)
		{
		}

	public void mouseMoved(MouseEvent e)
		{
		}

	public void mousePressed(MouseEvent e)
		{
		double x = e.getX() - (double) width/2;
		double y = (double) width/2 - e.getY();
		
		// Pressing empty space clears the selection.
		selected = ballThreads.hit(x, y);

		if (selected != null)
			selected.userClicked(x, y);
		}

	public void mouseReleased(MouseEvent e)
		{
		}

	public void paint(Graphics g)
		{
		needfull = true;
		doUpdate(g);
		}

	private void paintField()
		{
		Ball[] bs = ballThreads.getBalls();

		for(int i=0; i<bs.length; i++)
			{
			// World (30,20) on 400x400 maps to pixel (230,180); with radius 5, the oval is drawn
			// at (225,175), size 10.
			int x = (int) ( (double) width/2 + bs[i].getX() );
			int y = (int) ( (double) height/2 - bs[i].getY() );
			int r = (int) (2 * bs[i].getRadius());
			int r2 = r/2;

			// paint in red the selected ball
			if (bs[i] == selected)
				mg.setColor(Color.red);
			else
				mg.setColor(Color.black);
			mg.fillOval(x-r2, y-r2, r, r);
			}
		mg.draw();
		}

	private void paintGrass( int[] pix, int w, int h)
		{
		double pos1 = 0;
		double pos;
		int red = fieldColor.getRed();
		int green = fieldColor.getGreen();
		int blue = fieldColor.getBlue();
		int argb;

		// Walks diagonals: i starts at -h so every diagonal touching the image is covered, and
		// each pixel is visited exactly once.
		for(int i = -h; i < w; i++)
			for(int j=0; j < h; j++)
				{
				int x = j+i;
				if (x >= w)
					break;
				if (x < 0)
					continue;
				
				pos = Math.random();
				// dif lies in (-0.5,0.5): negative darkens toward black, positive lightens toward
				// white. dif -0.2 gives red 8, green 112, blue 24.
				double dif = (pos - pos1) * 0.5;

				if (dif < 0)
					{
					double d2 = dif + 1;
					argb = 0xff000000 + ((int) (red * d2) << 16) + ((int) (green * d2) << 8)
						+ (int) (blue * d2);
					}
				else
					{
					argb = 0xff000000 + ((int) (dif * (255 - red) + red) << 16)
						+ ((int) (dif * (255 - green) + green) << 8)
						+ (int) (dif * (255 - blue) + blue);
					}
				pix[x + j * w] = argb;
				pos1 = pos;
				}

		}

	public void removeBall(Ball b)
		{
		ballThreads.removeBall(b);
		}

	/**
	 * The repaint thread and the balls' threads run while the canvas is displayable: they stop
	 * when its window is disposed and start again when it is made displayable once more.
	 */
	public void addNotify()
		{
		super.addNotify();
		if (anim == null)
			{
			anim = new Thread(this);
			anim.start();
			}
		ballThreads.startAll();
		}

	public void removeNotify()
		{
		anim = null;
		ballThreads.stopAll();
		super.removeNotify();
		}

    public void run() {
		// Requests repaints continuously; yield lets ball threads run between requests.
		while (anim == Thread.currentThread())
			{
			repaint();
			Thread.yield();
			}
		}

	/**
	 * Draws the balls fixture onto the Canvas. Clears the field from
	 * previous drawings.
	 */
	public void update(Graphics g)
		{
		// Overridden so the canvas is not cleared before painting, which would flicker.
		doUpdate(g);
		}

	}
