/*
 * One dirty region. newR is the area drawn this frame, and fullR is that area plus last frame's
 * area, which must also be repainted to clear the old shapes.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

class RectSect
	{

	public Rectangle newR = new Rectangle();
	public Rectangle fullR = new Rectangle();
	public boolean used = false;

	public RectSect()
		{
		}

	/**
	 * A section merges a rectangle only while it is in use and the rectangle overlaps its current
	 * frame's area.
	 */
	public boolean addMe(Rectangle r)
		{
		if ((used) && (newR.intersects(r)))
			{
			newR = newR.union(r);
			fullR = fullR.union(r);
			return true;
			}
		return false;
		}

	public void draw(Graphics g, Image img, ImageObserver obs)
		{
		g.drawImage(img, fullR.x, fullR.y, fullR.x+fullR.width, fullR.y+fullR.height,
							fullR.x, fullR.y, fullR.x+fullR.width, fullR.y+fullR.height, obs);
		}

	public boolean erase(Graphics g, Image img, ImageObserver obs)
		{
		if (newR.isEmpty() != true)
			g.drawImage(img, newR.x, newR.y, newR.x+newR.width, newR.y+newR.height,
							newR.x, newR.y, newR.x+newR.width, newR.y+newR.height, obs);
		// The area drawn this frame is next frame's area to clear. The slot stays in use only if
		// it has such an area, so it is freed one frame after drawing stops.
		fullR.setBounds(newR);
		newR.setBounds(0,0,0,0);
		used = !(fullR.isEmpty());
		return used;
		}

	public void setMe(Rectangle r)
		{
		newR.setBounds(r);
		fullR.setBounds(r);
		used = true;
		}

	}
