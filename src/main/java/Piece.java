/*
 * Holds the state that every chess piece shares in the movie player: its type, colour and image,
 * its board and pixel positions, its destination, and the timing that says when it may move again.
 * Setting a board square also recomputes the graphic position through G.pos2graph, so both
 * coordinate pairs stay in step. Subclasses build their move lists by walking the board with
 * isBasicAllowed and checkW or checkB, recording what they meet in listFriend and listEnemy. Board
 * lookups index rows by y and columns by x.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JApplet;

/**
 * Purpose :    base class for all chess pieces
 */

class Piece extends JApplet
{
	protected int type = -1;
	protected Delay delay = null;
	protected Toolkit toolkit = Toolkit.getDefaultToolkit();
	protected Image image;
	protected String name = "";
	protected long startMove  = -100;
	protected long stoppedMove = -100;
	protected int tickcount = -100;
	protected int color = -1;

	protected boolean inmovecaptured = false;

	/**
	 * Subclass getAllowed calls fill these with the squares of own-colour and enemy pieces met
	 * along their lines. Each such call empties them first.
	 */
	protected LinkedList listFriend = new LinkedList();
	protected LinkedList listEnemy = new LinkedList();
	/**
	 * Holds the scratch result of the last checkW or checkB call that a subclass made while
	 * scanning its lines.
	 */
	protected FieldData fd;
	protected boolean isExtended = false;
	protected boolean flaggedForAction = false;

	/**
	 * coord_g and coord_gd are graphic positions worked out by G.pos2graph, and coord_p and
	 * coord_pd are board squares. The setXPos and setXDest families write both members of a pair
	 * together.
	 */
	protected Coord coord_g;
	protected Coord coord_p;
	protected Coord coord_gd;
    	protected Coord coord_pd;

	protected boolean promotion = false;
	protected boolean ismoving = false;
    	protected boolean hasMoved = false;

    	public Piece(int atype, int x, int y)
	{
		name = G.getName(atype);
		coord_g = new Coord();
		coord_p = new Coord();
		coord_gd = new Coord();
		coord_pd = new Coord();
		setPos(x, y); 
		setType(atype);
	}

    	/**
    	 * Copies the square and the type, but none of the timing, movement or flag state; those
    	 * keep their field defaults.
    	 */
    	public Piece(Piece p)
	{
		name = p.getName();
		coord_g = new Coord();
		coord_p = new Coord();
		coord_gd = new Coord();
		coord_pd = new Coord();
		setPos(p.getXPos(), p.getYPos()); 
		setType(p.getType());
	}

	public Image getImg()
	{
	    return image;
	}

	public void newDelay(long atime)
	{
	    delay = new Delay(this, atime);
	}

    public Delay getDelay()
    {
        return delay;
    }

	public void removeDelay()
	{
	    delay = null;
	}
	
    	public void setType(int atype)
    	{
	    	type = atype;
		setPic(atype);
		// Colour codes are G.WHITE (1) and G.BLACK (2); checkW, checkB and getSafeMoves compare
		// against them.
		color = (G.isWhite(atype)) ? G.WHITE : G.BLACK;
    	}

	public void setPic(int atype)
	{
	    image = G.getImgs()[atype];
	}
	
    	public int getColor()
    	{
		return color;
    	}

	public boolean isExtended()
	{
		return isExtended;
	}

	public void setExtended(boolean b)
	{
		isExtended = b;
	}

	public int getXGraphPos()
	{
	    	return coord_g.getX();
	}

	public int getYGraphPos()
	{
		return coord_g.getY();
	}

	public void setXGraphPos(int x)
	{
		coord_g.setX(x);
	}

	public void setYGraphPos(int y)
	{
		coord_g.setY(y);
	}

	public void setGraphPos(int x, int y)
	{
		setXGraphPos(x);
		setYGraphPos(y);
	}
	
	public int getXGraphDest()
	{
	    return coord_gd.getX();
	}

	public int getYGraphDest()
	{
		return coord_gd.getY();
	}

	public void setXGraphDest(int x)
	{
		coord_gd.setX(x);
	}

	public void setYGraphDest(int y)
	{
		coord_gd.setY(y);
	}

	public void setGraphDest(int x, int y)
	{
		setXGraphDest(x);
		setYGraphDest(y);
	}
	
	public int getXPos()
	{
		return coord_p.getX();
	}
	
	public int getYPos()
	{
		return coord_p.getY();
	}

	public void setXPos(int x)
	{
		// Recomputes the graphic x from the square through G.pos2graph with offset G.XBEG, so the
		// drawn piece follows any change of square.
		setXGraphPos(G.pos2graph(G.XBEG, x));
		coord_p.setX(x);
	}

	public void setYPos(int y)
	{
		setYGraphPos(G.pos2graph(G.YBEG, y));
		coord_p.setY(y);
	}
	
	public void setPos(int x, int y)
	{
		setXPos(x);
		setYPos(y);
	}

    //---------------------------------

	public void setXDest(int x)
	{
		setXGraphDest(G.pos2graph(G.XBEG, x));
		coord_pd.setX(x);
	}

	public void setYDest(int y)
	{
		setYGraphDest(G.pos2graph(G.YBEG, y));
		coord_pd.setY(y);
	}
	
	public void setDest(int x, int y)
	{
		setXDest(x);
		setYDest(y);
	}

	public int getXDest()
	{
		return coord_pd.getX();
	}
	
	public int getYDest()
	{
		return coord_pd.getY();
	}
	//---------------------------------
	
	public int getTickCount()
	{
	    return tickcount;
	}
	
	public void setTickCount(int atick)
	{
	    tickcount = atick;
	}

	public void setTimeMove(long atime)
	{
		setStartMove(atime);
	    	// The pause after a move is tickcount times G.getMINTICK() plus G.getMINDELAYTIMER().
	    	// Because tickcount is read here, setTickCount must run before this call.
	    	setStoppedMove((tickcount * G.getMINTICK()) + G.getMINDELAYTIMER());
	}

	public void setTimeMoveFromFile(long atime) 
	{
		// Times read from a file carry no extra pause, so getTimeMoveAllowed returns atime itself.
		setStartMove(atime);
	    	setStoppedMove(0);
	}

	public long getStartMove()
	{
	    	return startMove;
	}

	public void setStartMove(long astart)
	{
	    	startMove = astart;
	}

	public long getStoppedMove()
	{
	    	return stoppedMove;
	}

	public void setStoppedMove(long astop)
	{
	    	stoppedMove = astop;
	}

	public long getTimeMoveAllowed()
	{
	    	return getStartMove() + getStoppedMove();
	}

	public boolean noActiveDelay()
	{
		// Adds start and stopped, then scales the sum by G.getSPEED() before comparing it with
		// Main's clock. For example, start 1000, stopped 300 and speed 2 clear the delay once the
		// clock reaches 2600.
		if (Main.getTIMENOW() >= (getStartMove() + getStoppedMove()) * G.getSPEED()) {
			return true;
		}
		return false;
	}

    	public int getType() 
    	{
			return type;
    	}

	/**
	 * Clears the destination and the moving and action flags, but leaves the current square, the
	 * type and the timing as they are.
	 */
	public void reset()
	{
		coord_gd.reset();
		coord_pd.reset();

		setMoving(false);
		setFlaggedForAction(false);
	}

	public boolean getFlaggedForAction()
	{
		return flaggedForAction;
	}

	public void setFlaggedForAction(boolean b)
	{
		flaggedForAction = b;
	}

	public void setMoving(boolean amoving)
	{
		ismoving = amoving;
	}

	public boolean isMoving()
	{
		return ismoving;
	}

	public void setPromotion(boolean apromote)
	{
		promotion = apromote;
	}

	public boolean isPromoting()
	{
		return promotion;
	}

	protected FieldData checkW(Field[][] b, int xk, int yk)
	{
		// Status is the piece standing on the field and pin is the piece set to occupy it. A pin
		// of either colour makes the field not allowed, and a black pin is also passed on as the
		// fourth FieldData value. Example: an empty field allowed for white with a black pin gives
		// allowed false and that flag true.
		Piece f = b[yk][xk].getStatus();
		Piece p = b[yk][xk].getPin();
		boolean allow = b[yk][xk].isAllowedWhite();
		boolean	tobeOccupiedBySamecolor = (p != null) ? (p.getColor() == G.WHITE) : false;
		boolean tobeOccupiedByDiffcolor = (p != null) ? (p.getColor() == G.BLACK) : false;

		boolean friend = false;
		boolean enemy = false;
		
		if(f != null) friend = (f.getColor() == this.getColor());
		if(f != null) enemy = (f.getColor() != this.getColor());
	
		boolean z = allow && !friend && !tobeOccupiedBySamecolor && !tobeOccupiedByDiffcolor;
		FieldData fd = new FieldData(z, enemy, friend, tobeOccupiedByDiffcolor);	

		return fd;
	}

	/**
	 * Mirrors checkW with the colours swapped: it reads isAllowedBlack and reports a white pin as
	 * the opposing one.
	 */
	protected FieldData checkB(Field[][] b, int xk, int yk)
	{
		Piece f = b[yk][xk].getStatus();
		Piece p = b[yk][xk].getPin();
		boolean allow = b[yk][xk].isAllowedBlack();
		boolean	tobeOccupiedBySamecolor = (p != null) ? (p.getColor() == G.BLACK) : false;
		boolean tobeOccupiedByDiffcolor = (p != null) ? (p.getColor() == G.WHITE) : false;
		
		boolean friend = false;
		boolean enemy = false;
		
		if(f != null) friend = (f.getColor() == this.getColor());
		if(f != null) enemy = (f.getColor() != this.getColor());

		boolean z = allow && !friend && !tobeOccupiedBySamecolor && !tobeOccupiedByDiffcolor;	
		FieldData fd = new FieldData(z, enemy, friend, tobeOccupiedByDiffcolor);	

		return fd;
	}

	public boolean getHasMoved()
	{
	    	return hasMoved;
	}

	public void setHasMoved(boolean b)
	{
	    	hasMoved = b;	
	}

	/**
	 * Returns false for every square while the piece is moving, so subclass scans come back empty
	 * during a move. It also rejects invalid coordinates and the piece's own square.
	 */
	protected boolean isBasicAllowed(int ax, int ay)
	{
		boolean allowed = false;

		if(!isMoving() && 			// currently not moving
			G.isvalidCoord(ax, ay) && 
			( !(ax == getXPos() && ay == getYPos()) ) ) 
		{ 
			allowed = true;
		}

		return allowed;
	}

    	/**
    	 * Ignores how this kind of piece moves: any valid square other than its own that a
    	 * same-colour piece does not hold passes.
    	 */
    	public boolean isSimpleMoveAllowed(int ax, int ay)
	{
		boolean basic = isBasicAllowed(ax, ay);
		boolean samecolor = false;
		Piece p = Main.getChessBoard()[ay][ax].getStatus();
		if(p != null && p.getColor() == getColor()) samecolor = true; 

	    	if(basic && !samecolor)
	    	{
				return true;
	    	}

	    	return false;
	}

	public boolean isInmovecaptured()
    	{
		return inmovecaptured;
	}

    	public void setInmovecaptured(boolean b)
    	{
		inmovecaptured = b;
	}

    	/**
    	 * Checks only the pin on this piece's own square. It is true when a piece of the other
    	 * colour is set to occupy that square, and an enemy that could reach the square but is not
    	 * pinned there does not count.
    	 */
    	public boolean isBeingAttacked()
    	{
    		boolean is = false;
    		Field f = Main.chessBoard[getYPos()][getXPos()];
    		Piece p = f.getPin();

    		if(p != null && p.getColor() != getColor()) is = true;
    		
    		return is;
    	}

	/**
	 * Picks uniformly among the coordinates from G.getAllowedLines and returns the stored Coord
	 * itself. It returns null when that list is null or empty.
	 */
	public Coord getRandomDest()
	{
		LinkedList lines = G.getAllowedLines(this);
		Coord dest = null;
		int index = 0;

		if(lines != null && lines.size() > 0)
		{
			index = (int)(Math.random() * lines.size());
			dest = (Coord)lines.get(index);
		}	

		return dest;
	}

	//returns only safe coords coz field is on the way of enemy
	public LinkedList getSafeMoves()
    {
		LinkedList lines = G.getAllowedLines(this);
		LinkedList safemoves = new LinkedList();
		Coord c = null;
		Field f = null;
        int color = getColor();
              
		if(lines != null && lines.size() > 0)
		{
            Iterator ite = lines.iterator();
                    
            while(ite.hasNext())
            {
                c = (Coord)ite.next();
                f = Main.chessBoard[c.getY()][c.getX()];
                
				// A square is kept when its count of lines of the other colour is zero. Kept
				// squares are added as new Coord copies, and the result is an empty list, never
				// null, when no square qualifies.
				if(color == G.WHITE && f.getBlacklines() == 0) 
				{
				    safemoves.add(new Coord(c));
				}		
				else if(color == G.BLACK && f.getWhitelines() == 0) 
				{
				    safemoves.add(new Coord(c));
				}
            }

            return safemoves;
		}	

		return safemoves;
    }
    

	public LinkedList getListEnemy()
	{
		return listEnemy;
	}

	public LinkedList getListFriend()
	{
		return listFriend;
	}

    protected void clearListEnemyFriend()
	{
		listEnemy.clear();
		listFriend.clear();
	}

	public String printPosEp()
	{
	    return "- "+G.names[type]+" "+G.HORIZONTAL[getXPos()]+G.VERTICAL[getYPos()];
	}

    public String printPosSh()
    {
		String color = (this.color == G.WHITE) ? "White" : "Black";
		// Keeps the piece name from its sixth character on. A name shorter than five characters
		// makes substring throw.
		String type = name.substring(5);

		return "piece { "
			+"x { "+getXPos()+" } "
			+"y { "+getYPos()+" } "	
			+"player { "+color+" } "
			+"type { "+type+" } }";
	}

	public String toString()
	{
		return "piece "+G.HORIZONTAL[getXPos()]+G.VERTICAL[getYPos()];
	}
}
