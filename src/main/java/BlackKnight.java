import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class implements the chess piece BlackKnight.
 * 
 */

public class BlackKnight extends Piece {
	/**
	* This piece is used to make an "extended type"-object.
	*/
	public BlackKnight(Piece p) {
		// Copies position and the start and stopped move values from p. Type code 11 is passed to
		// Piece.
		super(G.BLACK_KNIGHT, p.getXPos(), p.getYPos());
		super.setStartMove(p.getStartMove());
		super.setStoppedMove(p.getStoppedMove());
		setExtended(true);
	}
	
	/**
	* This method is used to make a new piece from scratch.
	* @param x the x-position
	* @param y the y-position
	*/
	public BlackKnight(int x, int y) {
		super(G.BLACK_KNIGHT, x, y);
		setExtended(true);
	}
	
	/**
	* Get a list of allowed moves for this piece.
	* @return
	*/
	public LinkedList getAllowed() {
		// Clears the friend and enemy lists so they describe only this scan.
		clearListEnemyFriend();
		LinkedList allowed = new LinkedList();
		int x = getXPos();
		int y = getYPos();
		int xk, yk;
		Field[][] b = Main.getChessBoard();
		//Check north-north-east.
		xk = x + 1;
		yk = y + 2;
		// b is indexed only after isBasicAllowed accepts the square.
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			// A target is allowed when fd.isAllowed() accepts it or its field allows a quick capture.
			if(fd.isAllowed() || b[yk][xk].isQuickCaptureB()) {
				allowed.add(new Coord(xk, yk));
			}
			// Unlike the sliding pieces, an enemy is recorded even when fd.isAllowed() refuses the
			// square.
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
			}
		}
		//Check north-north-west.
		xk = x - 1;
		yk = y + 2;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed() ||  b[yk][xk].isQuickCaptureB()) {
				allowed.add(new Coord(xk, yk));
			}
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
			}
		}
		//Check south-south-east.
		xk = x + 1;
		yk = y - 2;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed() || b[yk][xk].isQuickCaptureB()) {
				allowed.add(new Coord(xk, yk));
			}
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
			}
		}
		//Check south-south-west.
		xk = x - 1;
		yk = y - 2;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed() ||  b[yk][xk].isQuickCaptureB()) {
				allowed.add(new Coord(xk, yk));
			}
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
			}
		}
		//Check east-east-north.
		xk = x + 2;
		yk = y + 1;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed() ||  b[yk][xk].isQuickCaptureB()) {
				allowed.add(new Coord(xk, yk));
			}
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
			}
		}
		//Check west-west-north.
		xk = x - 2;
		yk = y + 1;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed() ||  b[yk][xk].isQuickCaptureB()) {
				allowed.add(new Coord(xk, yk));
			}
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
			}
		}
		//Check east-east-south.
		xk = x + 2;
		yk = y - 1;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed() ||  b[yk][xk].isQuickCaptureB()) {
				allowed.add(new Coord(xk, yk));
			}
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
			}
		}
		//Check west-west-south.
		xk = x - 2;
		yk = y - 1;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed() ||  b[yk][xk].isQuickCaptureB()) {
				allowed.add(new Coord(xk, yk));
			}
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
			}
		}
		return allowed;
	}
	
	/**
	* Does a check if one of the allowed moves matches the
	* supplied x and y values.
	* @param x
	* @param y
	* @return
	*/
	public boolean isMoveAllowed(int x, int y) {
		boolean allowed = false;
		// Rebuilds the move list, which also refills the friend and enemy lists as a side effect.
		LinkedList list = getAllowed();
		Iterator i = list.iterator();
		while(i.hasNext()) {
			Coord c = (Coord) i.next();
			if(c.getX() == x && c.getY() == y) {
				allowed = true;
				break;
			}
		}
		return allowed;
	}
	
	/**
	* Puts out information on this piece.
	* @return
	*/
	@Override
	public String toString() {
		return super.toString() + " BlackKnight";
	}
}
