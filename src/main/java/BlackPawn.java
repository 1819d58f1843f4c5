import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class implements the chess piece BlackPawn.
 * 
 */

public class BlackPawn extends Piece {
	//En passant variables.
	private boolean isenpassanted;
	private boolean canenpassantleft;
	private boolean canenpassantright;
	
	/**
	 * This piece is used to make an "extended type"-object.
	 */
	public BlackPawn(Piece p) {
		// The en passant flags start false and are not taken from p.
		super(G.BLACK_PAWN, p.getXPos(), p.getYPos());
		super.setStartMove(p.getStartMove());
		super.setStoppedMove(p.getStoppedMove());
		isenpassanted = false;
		canenpassantleft = false;
		canenpassantright = false;
		setExtended(true);
	}
	
	/**
	 * This method is used to make a new piece from scratch.
	 * @param x the x-position
	 * @param y the y-position
	 */
	public BlackPawn(int x, int y) {
		super(G.BLACK_PAWN, x, y);
		isenpassanted = false;
		canenpassantleft = false;
		canenpassantright = false;
		setExtended(true);
	}
	
	/**
	 * Get a list of allowed moves for this piece.
	 * @return
	 */
	public LinkedList getAllowed() {
		clearListEnemyFriend();
		LinkedList allowed = new LinkedList();
		int x = getXPos();
		int y = getYPos();
		int ymax = 7;
		int ybase = 0;
		// yway = 1 means this pawn advances toward higher y. ybase 0 and ymax 7 are the first and
		// last rows.
		int yway = 1;
		int xk, yk;
		boolean oneup = false;
		Field[][] b = Main.getChessBoard();
		//Pawn may move forward 1 field.
		xk = x;
		yk = y + 1*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			// Straight moves go only to non-enemy squares, so a pawn never captures ahead.
			if(fd.isAllowed() && !fd.isEnemy()) {
				allowed.add(new Coord(xk, yk));
				oneup = true;
			}
		}
		//Pawn may move forward 2 fields, if at startlocation.
		xk = x;
		yk = y + 2*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			// Needs oneup, so a blocked front square also blocks the double step. Start rows are y
			// = 0 or 1, for example from y = 1 to y = 3.
			if(((y == ybase + yway) || (y == ybase)) && oneup && fd.isAllowed() && !fd.isEnemy()) {
				allowed.add(new Coord(xk, yk));
			}
		}
		//Pawn may move diagonally forward to capture.
		xk = x - 1;
		yk = y + 1*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
			}
			// Needs an enemy that fd.isAllowed() accepts, or a quick-capture field. An empty diagonal
			// square is never allowed.
			if((fd.isAllowed() && fd.isEnemy()) || b[yk][xk].isQuickCaptureB()) {
				allowed.add(new Coord(xk, yk));
			}
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
		}
		xk = x + 1;
		yk = y + 1*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			if(fd.isEnemy()) {
				listEnemy.add(new Coord(xk, yk));
			}
			if((fd.isAllowed() && fd.isEnemy()) || b[yk][xk].isQuickCaptureB()) {
				allowed.add(new Coord(xk, yk));
			}
			if(fd.isFriend()) {
				listFriend.add(new Coord(xk, yk));
			}
		}
		//Pawn may capture adjacent pawn in en passant.
		//Look for pieces on the left side.
		xk = x - 1;
		// Target row is 7 - 0 - 2 = 5, and the pawn must stand on 7 - 0 - 3 = 4 beside the
		// captured piece.
		yk = ymax - ybase - 2*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			// Short-circuit && runs enpassantCheck, and its flag update, only when the earlier
			// tests pass. Otherwise that side's flag keeps its last value.
			if(y == ymax - ybase - 3*yway && fd.isAllowed() && enpassantCheck(b, xk, y, "left")) {
				allowed.add(new Coord(xk, yk));
				// The landing square, not the captured piece's square, goes into listEnemy.
				listEnemy.add(new Coord(xk, yk));
			}
		}
		//Look for pieces on the right side.
		xk = x + 1;
		yk = ymax - ybase - 2*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkB(b, xk, yk);
			if(y == ymax - ybase - 3*yway && fd.isAllowed() && enpassantCheck(b, xk, y, "right")) {
				allowed.add(new Coord(xk, yk));
				listEnemy.add(new Coord(xk, yk));
			}
		}
		return allowed;
	}
	
	/**
	 * Performs an en passant check.
	 * If en passant is successful, it sets the relevant variables.
	 * @param b
	 * @param x
	 * @param y
	 * @param side
	 * @return
	 */
	private boolean enpassantCheck(Field b[][], int x, int y, String side) {
		boolean enpassant = false;
		// b is indexed [row][column]. f is the square beside the pawn and dest the one behind it
		// at y+1.
		Field f = b[y][x];
		Piece p = f.getStatus();
		Piece pin = f.getPin();
		Field dest = b[y+1][x];
		// Either the piece on f or its pin may qualify. Both need type 5, a tick count of 2 and a
		// start move not earlier than this pawn's.
		boolean cantake = ((p != null) && (p.getType() == G.WHITE_PAWN) && (p.getTickCount() == 2) 
				&& (p.getStartMove() >= getStartMove()) && f.isAllowedBlack() && p.getDelay() != null);
		boolean canquickcapture = ((pin != null) && (pin.getType() == G.WHITE_PAWN) && (pin.getTickCount() == 2) 
				&& (pin.getStartMove() >= getStartMove()) && (G.quickCaptureTest(pin)));
		// The landing square must hold neither a piece nor a pin.
		if((dest.getPin() == null && dest.getStatus() == null) && (cantake || canquickcapture)) {
			enpassant = true;
			// A side other than "left" or "right" changes no flag.
			if(side.equals("left")) {
				setCanEnpassantLeft(true);
			} else if(side.equals("right")) {
				setCanEnpassantRight(true);
			}
		} else {
			if(side.equals("left")) {
				setCanEnpassantLeft(false);
			} else if(side.equals("right")) {
				setCanEnpassantRight(false);
			}
		}
		return enpassant;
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
	
	public boolean getIsenpassanted() {
		return isenpassanted;
	}
	
	public void setIsenpassanted(boolean b) {
		isenpassanted = b;
	}
	
	public boolean getCanEnpassantLeft() {
		return canenpassantleft;
	}
	
	public void setCanEnpassantLeft(boolean b) {
		canenpassantleft = b;
	}
	
	public boolean getCanEnpassantRight() {
		return canenpassantright;
	}
	
	public void setCanEnpassantRight(boolean b) {
		canenpassantright = b;
	}
	
	/**
	 * Puts out information on this piece.
	 * @return
	 */
	@Override
	public String toString() {
		return super.toString() + " BlackPawn";
	}
}
