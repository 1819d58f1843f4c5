/*
 * Lists a white king's target squares: the eight neighbours as classified by checkW, plus castling
 * squares two columns away. Castling needs an unmoved king and an unmoved white rook in the
 * matching corner of row 7. isMoveAllowed recomputes this list on every call and searches it.
 */
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Purpose :  class with relevant methods for white king
 */

public class WhiteKing extends Piece
{
    public WhiteKing(Piece p)
    {
		super(G.WHITE_KING, p.getXPos(), p.getYPos());
		super.setStartMove(p.getStartMove());
		super.setStoppedMove(p.getStoppedMove());
		setExtended(true);
    }

    public WhiteKing(int x, int y)
    {
		super(G.WHITE_KING, x, y);
		setExtended(true);
    }

    public LinkedList getAllowed()
    {
		clearListEnemyFriend();
		
		LinkedList allowed = new LinkedList();
		int x = this.getXPos();
		int y = this.getYPos();
		int xk, yk;
		int ybase = 7;
		Piece p;
		Field[][] b = Main.getChessBoard();

		for(int i  = -1; i <= 1; i++)
		{
			for(int j = -1; j <= 1; j++)
			{
				xk = j + x;
				yk = i + y;
			
				// The centre offset fails isBasicAllowed because it is the king's own square. An
				// enemy square is logged even when it is neither allowed nor a quick capture.
				if(isBasicAllowed(xk, yk))
				{
				    fd = checkW(b, xk, yk);

					if(fd.isFriend()) listFriend.add(new Coord(xk, yk));

					if(fd.isAllowed())
					{
						allowed.add(new Coord(xk, yk));
					}
					else if(b[yk][xk].isQuickCaptureW())
					{	
						allowed.add(new Coord(xk, yk));
					}
					
					if(fd.isEnemy()) listEnemy.add(new Coord(xk, yk));
				}
			}
		}

		//castling
		if(!getHasMoved())
		{	
			//to the left
			p = b[ybase][0].getStatus();
			// The rook and empty-square checks use the fixed row 7, while the target keeps the
			// king's own row. For a king on (4,7), the left target is (2,7) and needs columns 1 to
			// 3 empty. The right target is (6,7) and needs columns 5 and 6 empty. Neither target
			// goes through checkW.
			if(p != null && p.getType() == G.WHITE_ROOK && !p.getHasMoved())
			{
				yk = y;
				if(isBasicAllowed((xk = (x-2)), y) &&
				   (b[ybase][1].getStatus() == null) &&
				   (b[ybase][2].getStatus() == null) &&
				   (b[ybase][3].getStatus() == null) )
				{
						
					allowed.add(new Coord(xk, yk));
				}
			}

			//to the right
			p = b[ybase][7].getStatus();
			if(p != null && p.getType() == G.WHITE_ROOK && !p.getHasMoved())
			{
				yk = y;
				if(isBasicAllowed((xk = (x+2)), y) && 
				   (b[ybase][6].getStatus() == null) &&
				   (b[ybase][5].getStatus() == null) )
				{
						
					allowed.add(new Coord(xk, yk));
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
		return super.toString() + " WhiteKing";
    }
}
