/*
 * Works out the squares a white bishop may move to by walking its four diagonals from its current
 * square. Each walk stops where isBasicAllowed fails and uses checkW to classify the squares it
 * passes. As side effects it fills listFriend and listEnemy. isMoveAllowed reruns the whole scan,
 * and so refills those lists, then searches the result.
 */
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Purpose :  class with relevant methods for white bishop
 */

public class WhiteBishop extends Piece
{
    /**
     * Takes the square and the start and stopped times from p, whatever p's type is; all other
     * state starts from the defaults.
     */
    public WhiteBishop(Piece p)
    {
	super(G.WHITE_BISHOP, p.getXPos(), p.getYPos());
	super.setStartMove(p.getStartMove());
	super.setStoppedMove(p.getStoppedMove());
	setExtended(true);
    }

    public WhiteBishop(int x, int y)
    {
		super(G.WHITE_BISHOP, x, y);
		setExtended(true);
    }	
  
    public LinkedList getAllowed()
	{
		clearListEnemyFriend();
		LinkedList allowed = new LinkedList();
		int x = this.getXPos();
		int y = this.getYPos();
		int xk, yk;
		Field[][] board = Main.getChessBoard();

		// A ray ends at the first square that is not allowed, which includes any own piece or
		// pinned field. That square is kept only if the field reports a white quick capture. An
		// allowed enemy square is kept and logged in listEnemy, and then the ray stops. Example:
		// an empty square followed by an enemy gives two entries and one enemy.
		xk = x;
		yk = y;
		while(true)
		{
			xk++;
			yk++;
				
			if(!isBasicAllowed(xk, yk)) break;

			fd = checkW(board, xk, yk);

			if(fd.isFriend()) listFriend.add(new Coord(xk, yk));

			if(!fd.isAllowed())
			{
				if(board[yk][xk].isQuickCaptureW())
				{	
					allowed.add(new Coord(xk, yk));
				}
				break;
			}
			else
			{
				allowed.add(new Coord(xk, yk));

				if(fd.isEnemy())
				{
					listEnemy.add(new Coord(xk, yk));
					break;
				}
			}
		}

		xk = x;
		yk = y;
		while(true)
		{
			xk--;
			yk++;
				
			if(!isBasicAllowed(xk, yk)) break;

			fd = checkW(board, xk, yk);

			if(fd.isFriend()) listFriend.add(new Coord(xk, yk));

			if(!fd.isAllowed())
			{
				if(board[yk][xk].isQuickCaptureW())
				{	
					allowed.add(new Coord(xk, yk));
				}
				break;
			}
			else
			{
				allowed.add(new Coord(xk, yk));

				if(fd.isEnemy())
				{
					listEnemy.add(new Coord(xk, yk));
					break;
				}
			}
		}		
		
		xk = x;
		yk = y;
		while(true)
		{
			xk++;
			yk--;
			
			if(!isBasicAllowed(xk, yk)) break;

			fd = checkW(board, xk, yk);

			if(fd.isFriend()) listFriend.add(new Coord(xk, yk));

			if(!fd.isAllowed())
			{
				if(board[yk][xk].isQuickCaptureW())
				{	
					allowed.add(new Coord(xk, yk));
				}
				break;
			}
			else
			{
				allowed.add(new Coord(xk, yk));

				if(fd.isEnemy())
				{
					listEnemy.add(new Coord(xk, yk));
					break;
				}
			}
		}
		
		xk = x;
		yk = y;
		while(true)
		{
			xk--;
			yk--;
			
			if(!isBasicAllowed(xk, yk)) break;
			fd = checkW(board, xk, yk);

			if(fd.isFriend()) listFriend.add(new Coord(xk, yk));

			if(!fd.isAllowed())
			{
				if(board[yk][xk].isQuickCaptureW())
				{	
					allowed.add(new Coord(xk, yk));
				}
				break;
			}
			else
			{
				allowed.add(new Coord(xk, yk));

				if(fd.isEnemy())
				{
					listEnemy.add(new Coord(xk, yk));
					break;
				}
			}
		}

		return allowed;
    }

    public boolean isMoveAllowed(int x, int y)
    {
	    boolean allowed = false;
	    LinkedList list = getAllowed();
	    Iterator i = list.iterator();
	    Coord c = null;
	
	    while(i.hasNext())
	    {
	        c = (Coord)i.next();
	
			if(c.getX() == x && c.getY() == y)
			{
		    	allowed = true;
		    	break;
			}
	    }

		return allowed;	
    }
   
    public String toString()
    {
	return super.toString() + " WhiteBishop";
    }
}
