import java.util.Iterator;
import java.util.LinkedList;

public class BlackRook extends Piece {

	/**
	 * Makes a black rook on the same square as the given piece and keeps its start and stopped
	 * move values.
	 */
	public BlackRook(Piece p) {
		super(G.BLACK_ROOK, p.getXPos(), p.getYPos());
		super.setStartMove(p.getStartMove());
		super.setStoppedMove(p.getStoppedMove());
		setExtended(true);
	}
	
	public BlackRook(int x,int y) {
		super(G.BLACK_ROOK, x, y);
		setExtended(true);
	}
	
	/**
	 * Walks four rays (+x, -x, +y, -y) from the current square and returns the reachable squares.
	 * Each ray stops at the first square failing isBasicAllowed, at the first not-allowed square,
	 * or right after the first enemy. Also clears and refills listFriend and listEnemy.
	 */
	public LinkedList getAllowed() {
		clearListEnemyFriend();
		LinkedList allowed = new LinkedList();
		
		// x coordinate
		int x = getXPos();
		// y coordinate
		int y = getYPos();		
		// Indexed [y][x], as used below.
		Field[][] radius = Main.getChessBoard();

		int xk=x;
		int yk=y;
		for(;;) {
			xk++;
			if(!isBasicAllowed(xk,yk))
				break;
			// The friend check comes before the allowed check, so a friend is recorded even on the
			// square that ends the ray.
			fd = checkB(radius,xk,yk);
			
			// check for friendly piece
			if(fd.isFriend()) 
				listFriend.add(new Coord(xk,yk));
			
			// if field is not occupied
			if(!fd.isAllowed()) 	{
				// check field, if white piece has moved into a line
				if(radius[yk][xk].isQuickCaptureB())
					allowed.add(new Coord(xk,yk));
				// A not-allowed square always ends the ray; it was added above only when flagged
				// for quick capture by black.
				break;
			}
			
			// An enemy square is added before the break, so the square of the capture is a legal
			// target.
			allowed.add(new Coord(xk,yk));
			
			// check for enemy piece
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk,yk));
				break;
			}
		}
		xk=x;
		yk=y;
		for(;;) {
			xk--;
			if(!isBasicAllowed(xk,yk))
				break;
			fd = checkB(radius,xk,yk);

			// check for friendly piece
			if(fd.isFriend()) 
				listFriend.add(new Coord(xk,yk));
			
			// if field is not occupied
			if(!fd.isAllowed()) {
				// check field, if white piece has moved into a line
				if(radius[yk][xk].isQuickCaptureB())
					allowed.add(new Coord(xk,yk));
				break;
			}
			
			allowed.add(new Coord(xk,yk));

			// check for enemy piece
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk,yk));
				break;
			}
		}
		xk=x;
		yk=y;
		for(;;) {
			yk++;
			if(!isBasicAllowed(xk,yk))
				break;
			fd = checkB(radius,xk,yk);

			// check for friendly piece
			if(fd.isFriend()) 
				listFriend.add(new Coord(xk,yk));
			
			// if field is not occupied
			if(!fd.isAllowed()) {
				// check field, if white piece has moved into a line
				if(radius[yk][xk].isQuickCaptureB())
					allowed.add(new Coord(xk,yk));
				break;
			}
			
			allowed.add(new Coord(xk,yk));

			// check for enemy piece
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk,yk));
				break;
			}
		}
		xk=x;
		yk=y;
		for(;;) {
			yk--;
			if(!isBasicAllowed(xk,yk))
				break;
			fd = checkB(radius,xk,yk);

			// check for friendly piece
			if(fd.isFriend()) 
				listFriend.add(new Coord(xk,yk));
			
			// if field is not occupied
			if(!fd.isAllowed()) {
				// check field, if white piece has moved into a line
				if(radius[yk][xk].isQuickCaptureB())
					allowed.add(new Coord(xk,yk));
				break;
			}
			
			allowed.add(new Coord(xk,yk));

			// check for enemy piece
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk,yk));
				break;
			}
		}
		
		return allowed;
	}
	
	public boolean isMoveAllowed(int x, int y) {
		boolean allowed = false;

		// Rebuilds the whole move list on every call, which also resets the friend and enemy
		// lists.
		LinkedList list = getAllowed();
		
		for(Iterator i=list.iterator();i.hasNext();) {
			Coord c = (Coord)i.next();
			if( (c.getX()==x) && (c.getY()==y) ) {
				allowed = true;
				break;
			}
		}

		return allowed;
	}
    public String toString() {
        return super.toString() + " BlackRook";
    }

}
