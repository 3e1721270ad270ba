import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Pulls together balls (instances of Ball)
 * and shows them on screen in a Java Awt Component.
 * We show them in a WorldCanvas.
 * The balls can be added/removed from the canvas.
 */

public class BallWorld extends Frame
	{
	
	/**
	 * Make, show and use a Ball world.
	 * The classes are listed on the command line.
	 * The classes listed need to be on the class path.
	 */
	public BallWorld(String[] args)
		{
		super("Ball World");
		WorldCanvas wc = new WorldCanvas();
		add(wc, BorderLayout.CENTER);
		// Closing disposes the frame; the windowClosed event that follows ends the program.
		addWindowListener(new WindowAdapter()
			{
			public void windowClosed(WindowEvent evt)
				{
				System.exit(0);
				}
			public void windowClosing(WindowEvent evt)
				{
				dispose();
				}
			});
		Panel p = new Panel(new FlowLayout()); 
		// Each argument becomes a button; pressing it makes the canvas create an instance of the
		// class with that name.
		for(int i=0; i<args.length; i++)
			{
			Button b = new Button(args[i]);
			b.addActionListener(wc);
			p.add(b);
			}
		if (args.length==0)
			p.add(new Label("Make sure to list your classes on the command line"));
		add(p, BorderLayout.SOUTH);
		pack();
		show();
		}

	
	/**
	 * Make, show and use a Ball world. Notice it takes a parameter: java.lang.String[])
	 * The classes are listed on the command line. The classes need to be on teh class path.
	 */
	public static void main(String[] args)
		{
		new BallWorld(args);
		}

	}
