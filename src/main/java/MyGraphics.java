/*
 * Shapes are drawn into an offscreen work image while each drawn area is recorded as a dirty
 * rectangle in a pool of RectSect slots. draw() then copies only those areas to the component, and
 * restores them in the work image from the back image. That leaves the work image clean for the
 * next frame, so a frame is built by the draw and fill calls followed by one draw().
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

class MyGraphics
	{
	
	Component front;
	Image work;
	Image back;
	Graphics g;
	FontMetrics fm;
	RectSect[] rs = new RectSect[1000];

	Rectangle r = new Rectangle();

	// Creates the graphics, with offscreen images that
	// have the same size as the component c.
	public MyGraphics(Component c)
		{
		front = c;
		Dimension d = front.getSize();
		work = c.createImage(d.width, d.height);
		back = c.createImage(d.width, d.height);
		this.g = work.getGraphics();
		fm = this.g.getFontMetrics();
		for(int i=0; i<rs.length; i++)
			rs[i] =  new RectSect();
		}

	// add a rectangle to the collection.
	void addRect(int x, int y, int w, int h)
		{
		r.setBounds(x, y, w, h);
		int k = -1;
		// The rectangle merges into the first used section it overlaps; otherwise it takes the
		// first free slot.
		for(int i=0; i<rs.length; i++)
			{
			if (rs[i].addMe(r)) return;
			if ((k==-1) && (!rs[i].used)) k = i;
			}
		if (k >= 0)
			rs[k].setMe(r);
		}
	
	// draw our sections
	public void draw()
		{
		Graphics g = front.getGraphics();
		for(int i=0; i<rs.length; i++)
			{
			// A section that received new drawing absorbs any section holding only last frame's
			// area (empty newR) that its fullR overlaps, so one copy covers both.
			if ((rs[i].used == true) && (rs[i].newR.isEmpty() != true))
				for(int j=0; j<rs.length; j++)
					if ((rs[j].used == true)
						&& (rs[j].newR.isEmpty() == true)
						&& rs[i].fullR.intersects(rs[j].fullR))
						{
						rs[i].fullR = rs[i].fullR.union(rs[j].fullR);
						rs[j].used = false;
						}
			}
		for(int i=0; i<rs.length; i++)
			if (rs[i].used == true) 
				rs[i].draw(g, work, front);
		// Erasing runs after the screen copy, because it wipes this frame's shapes out of the work
		// image.
		for(int i=0; i<rs.length; i++)
			if (rs[i].used == true) 
				rs[i].erase(this.g, back, front);
		g.dispose();
		}

	public void drawOval(int x, int y, int w, int h)
	{
		g.drawOval(x, y, w, h);
		// An AWT oval outline spans one pixel beyond its width and height, so the dirty area grows
		// by one.
		addRect(x, y, w + 1, h + 1);
	}

	
	public void drawString(String n, int x, int y)
		{
		g.drawString(n, x, y);
		// The string's y is its baseline, so its area starts one ascent above it.
		addRect(x, y-fm.getAscent(), fm.stringWidth(n), fm.getHeight());
		}

	public void fillArc(int x, int y, int w, int h, int a, int b)
		{
		g.fillArc(x, y, w, h, a ,b);
		addRect(x, y, w, h);
		}

	public void fillOval(int x, int y, int w, int h)
		{
		g.fillOval(x, y, w, h);
		addRect(x, y, w, h);
		}

	public Image getBack()
		{
		return back;
		}

	public void setColor(Color c)
		{
		g.setColor(c);
		}

	public void setFont(Font f)
		{
		g.setFont(f);
		fm = g.getFontMetrics(f);
		}

	}
