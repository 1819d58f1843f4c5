import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class implements the chess piece BlackKing.
 * 
 */

public class BlackKing extends Piece {
	/**
	* This piece is used to make an "extended type"-object.
	*/
	public BlackKing(Piece p) {
		super(G.BLACK_KING, p.getXPos(), p.getYPos());
		super.setStartMove(p.getStartMove());
		super.setStoppedMove(p.getStoppedMove());
		setExtended(true);
	}
	
	/**
	* This method is used to make a new piece from scratch.
	* @param x the x-position
	* @param y the y-position
	*/
	public BlackKing(int x, int y) {
		super(G.BLACK_KING, x, y);
		setExtended(true);
	}
	
	/**
	* Get a list of allowed moves for this piece.
	* @return
	*/
	public LinkedList getAllowed() {
		// Starts from empty friend and enemy lists so they hold only this scan.
		clearListEnemyFriend();
		LinkedList allowed = new LinkedList();
		int x = getXPos();
		int y = getYPos();
		int ybase = 0;
		Field[][] b = Main.getChessBoard();
		// Covers the 3x3 block around the king. The centre offset (0,0) is also passed to
		// isBasicAllowed.
		for(int i = -1; i <= 1; i++) {
			for(int j = -1; j <= 1; j++) {
				int xk = x + j;
				int yk = y + i;
				if(isBasicAllowed(xk, yk)) {
					fd = checkB(b, xk, yk);
					if(fd.isFriend()) {
						listFriend.add(new Coord(xk, yk));
					}
					// There is no ray here, so each neighbour is judged on its own.
					if(fd.isAllowed() || b[yk][xk].isQuickCaptureB()) {
						allowed.add(new Coord(xk, yk));
					}
					if(fd.isEnemy()) {
						listEnemy.add(new Coord(xk, yk));
					}
				}
			}
		}
		// Castling is looked for only on row ybase = 0, whatever row the king stands on. The
		// corner piece must be of type 10 and unmoved.
		if(!getHasMoved()) {
			//Check castling (west and east).
			Piece p;
			//Check queen side castle.
			p = b[ybase][0].getStatus();
			if(p != null && p.getType() == G.BLACK_ROOK && !p.getHasMoved()) {
				int xk = x - 2;
				int yk = y;
				if(isBasicAllowed(xk, y)) {
					// Queen side needs columns 1 to 3 empty, king side only 5 and 6. Only
					// getStatus is tested, not pins.
					if(b[ybase][1].getStatus() == null && b[ybase][2].getStatus() == null && b[ybase][3].getStatus() == null) {
						allowed.add(new Coord(xk, yk));
					}
				}
			}
			//Check king side castle.
			p = b[ybase][7].getStatus();
			if(p != null && p.getType() == G.BLACK_ROOK && !p.getHasMoved()) {
				int xk = x + 2;
				int yk = y;
				if(isBasicAllowed(xk, y)) {
					if(b[ybase][6].getStatus() == null && b[ybase][5].getStatus() == null) {
						allowed.add(new Coord(xk, yk));
					}
				}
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
		return super.toString() + " BlackKing";
	}
}
