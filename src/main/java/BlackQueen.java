import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class implements the chess piece BlackQueen.
 * 
 */

public class BlackQueen extends Piece {
	/**
	* This piece is used to make an "extended type"-object.
	*/
	public BlackQueen(Piece p) {
		// Copies position and the start and stopped move values from p. Type code 13 is passed to
		// Piece.
		super(G.BLACK_QUEEN, p.getXPos(), p.getYPos());
		super.setStartMove(p.getStartMove());
		super.setStoppedMove(p.getStoppedMove());
		setExtended(true);
	}
	
	/**
	* This method is used to make a new piece from scratch.
	* @param x the x-position
	* @param y the y-position
	*/
	public BlackQueen(int x, int y) {
		super(G.BLACK_QUEEN, x, y);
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
		//Check the NE direction.
		xk = x;
		yk = y;
		// Diagonal rays come first, then the orthogonal ones. The order only changes the order of
		// the returned list.
		while(true) {
			xk = xk + 1;
			yk = yk + 1;
			// b is indexed only after isBasicAllowed accepts the square, which also ends the ray.
			if(!isBasicAllowed(xk, yk)) {break;}
			fd = checkB(b, xk, yk);
			// A friendly square is recorded even though fd.isAllowed() then refuses it.
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
			if(fd.isAllowed()) {
				allowed.add(new Coord(xk, yk));
			} else {
				// A square failing fd.isAllowed() ends the ray. It is still offered when its field allows
				// a quick capture.
				if(b[yk][xk].isQuickCaptureB()) {
					allowed.add(new Coord(xk, yk));
				}
				break;
			}
			// An enemy square that passed fd.isAllowed() is both allowed and recorded, and the ray stops
			// there.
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
		//Check the E direction.
		xk = x;
		yk = y;
		// The E and W rays change only xk, and the N and S rays only yk. The blocking rules match
		// the diagonals.
		while(true) {
			xk = xk + 1;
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
		//Check the W direction.
		xk = x;
		yk = y;
		while(true) {
			xk = xk - 1;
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
		//Check the N direction.
		xk = x;
		yk = y;
		while(true) {
			// N increases y, the same way the NE and NW rays move.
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
		//Check the S direction.
		xk = x;
		yk = y;
		while(true) {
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
		// Rebuilds the move list, which also refills the friend and enemy lists.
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
		return super.toString() + " BlackQueen";
	}
}
