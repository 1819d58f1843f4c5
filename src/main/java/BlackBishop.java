import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class implements the chess piece BlackBishop.
 * 
 */

public class BlackBishop extends Piece {
	/**
	 * This piece is used to make an "extended type"-object.
	 */
	public BlackBishop(Piece p) {
		// Copies position and the start and stopped move values from p, so the new object keeps
		// the original piece's timing. Type code 12 is passed to Piece.
		super(G.BLACK_BISHOP, p.getXPos(), p.getYPos());
		super.setStartMove(p.getStartMove());
		super.setStoppedMove(p.getStoppedMove());
		setExtended(true);
	}
	
	/**
	 * This method is used to make a new piece from scratch.
	 * @param x the x-position
	 * @param y the y-position
	 */
	public BlackBishop(int x, int y) {
		super(G.BLACK_BISHOP, x, y);
		setExtended(true);
	}
	
	/**
	 * Get a list of allowed moves for this piece.
	 * @return
	 */
	public LinkedList getAllowed() {
		// The friend and enemy lists are cleared first, so they describe only this call's scan.
		clearListEnemyFriend();
		LinkedList allowed = new LinkedList();
		int x = getXPos();
		int y = getYPos();
		int xk, yk;
		Field[][] b = Main.getChessBoard();
		//Check the NE direction.
		xk = x;
		yk = y;
		// Each ray steps one diagonal square at a time until isBasicAllowed rejects the square or
		// a stop below is reached.
		while(true) {
			xk = xk + 1;
			yk = yk + 1;
			if(!isBasicAllowed(xk, yk)) {break;}
			fd = checkB(b, xk, yk);
			// A friendly square is recorded here even though fd.isAllowed() then refuses the move.
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed()) {
				allowed.add(new Coord(xk, yk));
			} else {
				// A square that fails fd.isAllowed() ends the ray. It is still offered when its field
				// allows a quick capture.
				if(b[yk][xk].isQuickCaptureB()) {
					allowed.add(new Coord(xk, yk));
				}
				break;
			}
			// An enemy square that passed fd.isAllowed() is both allowed and recorded, and nothing beyond
			// it is scanned.
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
				break;
			}
		}
		//Check the NW direction.
		xk = x;
		yk = y;
		while(true) {
			xk = xk - 1;
			yk = yk + 1;
			if(!isBasicAllowed(xk, yk)) {break;}
			fd = checkB(b, xk, yk);
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed()) {
				allowed.add(new Coord(xk, yk));
			} else {
				if(b[yk][xk].isQuickCaptureB()) {
					allowed.add(new Coord(xk, yk));
				}
				break;
			}
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
				break;
			}
		}
		//Check the SE direction.
		xk = x;
		yk = y;
		while(true) {
			xk = xk + 1;
			yk = yk - 1;
			if(!isBasicAllowed(xk, yk)) {break;}
			fd = checkB(b, xk, yk);
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed()) {
				allowed.add(new Coord(xk, yk));
			} else {
				if(b[yk][xk].isQuickCaptureB()) {
					allowed.add(new Coord(xk, yk));
				}
				break;
			}
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
				break;
			}
		}
		//Check the SW direction.
		xk = x;
		yk = y;
		while(true) {
			xk = xk - 1;
			yk = yk - 1;
			if(!isBasicAllowed(xk, yk)) {break;}
			fd = checkB(b, xk, yk);
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed()) {
				allowed.add(new Coord(xk, yk));
			} else {
				if(b[yk][xk].isQuickCaptureB()) {
					allowed.add(new Coord(xk, yk));
				}
				break;
			}
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
				break;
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
		// The move list is rebuilt on every call, which also refills the friend and enemy lists.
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
		return super.toString() + " BlackBishop";
	}
}
