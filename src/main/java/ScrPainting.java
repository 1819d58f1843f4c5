/*
 * Records one timed overlay, an arrow or a mark in a given colour, to be shown between the
 * absolute start and stop times. The six-argument constructor also sets an end point; with the
 * five-argument one, dest stays null.
 */
import java.awt.Color;

class ScrPainting 
{
	public static final int DRAW_ARROW = 0;
	public static final int DRAW_MARK = 1;

	private Coord pos = null;
	private Coord dest = null;
	private long start = -1; 			//absolute time for drawing stuff
	private long stop = -1; 			//-"-
	private Color color = Color.WHITE;
	private int type = -1;
		
	public ScrPainting(Coord apos, long astart, long astop, Color acol, int atype)
	{
		pos = apos;	
		start = astart;
		stop = astop;
		color = acol;
		type = atype;
	}

	public ScrPainting(Coord apos, Coord adest, long astart, long astop, Color acol, int atype)
	{
		this(apos, astart, astop, acol, atype);
		dest = adest;
	}

	public Coord getPos()
	{
		return pos;
	}

	public Coord getDest()
	{
		return dest;
	}

	public long getStop()
	{
		return stop;
	}

	public Color getColor()
	{
		return color;
	}

	public int getType()
	{
		return type;
	}

	public String toString()
	{
		return G.getCoord(pos) + " " + G.getCoord(dest) + " " + start + " " + stop + " " + color;
	}
}
