/*
 * Generates a white rook's moves by walking the four straight rays from its square on
 * Main.getChessBoard, with the same step, check and stop loop as the queen's straight rays. Each
 * square that checkW classifies goes into the returned list, listFriend or listEnemy. A ray ends
 * when isBasicAllowed fails, at the first enemy (which is included), or at the first rejected
 * square, which is included only if its white quick-capture flag is set. isMoveAllowed recomputes
 * this list to test one square.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class WhiteRook extends Piece {
	public WhiteRook(int x, int y) {
		super(G.WHITE_ROOK, x, y);
		this.setExtended(true);
	}
	/**
	 * Keeps p's position and its start and stopped move values; the type becomes white rook.
	 */
	public WhiteRook(Piece p) {
		super(G.WHITE_ROOK, p.getXPos(), p.getYPos());
		super.setStartMove(p.getStartMove());
		super.setStoppedMove(p.getStoppedMove());
		this.setExtended(true);
	}
	
	public LinkedList getAllowed() {
		clearListEnemyFriend();
		LinkedList moves = new LinkedList();
		
		int x = this.getXPos();
		int y = this.getYPos();
		Field[][] board = Main.getChessBoard();
		int xk, yk;
		
		//right
		xk = x;
		yk = y;
	
		// The while condition reads the shared fd from this iteration, since every path either
		// breaks or reassigns it, and it continues only past allowed squares that hold no enemy.
		// For example, moving down from (0,0): an empty (0,1) is added, and an enemy on (0,2) is
		// added and ends the ray.
		do {
			xk++;
			if(isBasicAllowed(xk, yk)) {
				fd = checkW(board, xk, yk);
				if(fd.isFriend()) this.listFriend.add(new Coord(xk,yk));
				if(fd.isAllowed()) {
					moves.add(new Coord(xk,yk));
					if(fd.isEnemy()) {
						listEnemy.add(new Coord(xk,yk));
						break;
					}
				}
				else {
					if(board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
					break;
				}
			}
			else break;
		} while (fd.isAllowed() && !fd.isEnemy());
		//left
		xk = x;
		yk = y;
		do {
			xk--;
			if(isBasicAllowed(xk, yk)) {
				fd = checkW(board, xk, yk);
				if(fd.isFriend()) this.listFriend.add(new Coord(xk,yk));
				if(fd.isAllowed()) {
					moves.add(new Coord(xk,yk));
					if(fd.isEnemy()) {
						listEnemy.add(new Coord(xk,yk));
						break;
					}					
				}
				else {
					if(board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
					break;
				}
			}
			else break;
		} while (fd.isAllowed() && !fd.isEnemy());
		
		//down
		xk = x;
		yk = y;
		do {
			yk++;
			if(isBasicAllowed(xk, yk)) {
				fd = checkW(board, xk, yk);
				if(fd.isFriend()) this.listFriend.add(new Coord(xk,yk));
				if(fd.isAllowed()) {
					moves.add(new Coord(xk,yk));
					if(fd.isEnemy()) {
						listEnemy.add(new Coord(xk,yk));
						break;
					}					
				}
				else {
					if(board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
					break;
				}
			}
			else break;
		} while (fd.isAllowed() && !fd.isEnemy());
		//up
		xk = x;
		yk = y;
		do {
			yk--;
			if(isBasicAllowed(xk, yk)) {
				fd = checkW(board, xk, yk);
				if(fd.isFriend()) this.listFriend.add(new Coord(xk,yk));
				if(fd.isAllowed()) {
					moves.add(new Coord(xk,yk));
					if(fd.isEnemy()) {
						listEnemy.add(new Coord(xk,yk));
						break;
					}					
				}
				else {
					if(board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
					break;
				}
			}
			else break;
		} while (fd.isAllowed() && !fd.isEnemy());
		
		return moves;
	}
	public boolean isMoveAllowed(int x, int y) {
		boolean ret = false;
		LinkedList moves = this.getAllowed();
		Iterator<Coord> it = moves.iterator();
		while(it.hasNext()) {
			Coord c = it.next();
			if(c.getX() == x && c.getY() == y) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	public String toString() {
		return super.toString() + " WhiteRook";
	}

}
