/*
 * Computes the eight L-shaped destinations of a white knight on the board returned by
 * Main.getChessBoard. Each candidate square goes into the returned move list and into the
 * inherited listFriend and listEnemy, as checkW judges it. isMoveAllowed rebuilds that list on
 * every call and searches it, so it also refreshes the two lists.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class WhiteKnight extends Piece {
	public WhiteKnight(int x, int y) {
		super(G.WHITE_KNIGHT, x, y);
		this.setExtended(true);
	}
	/**
	 * Takes only the position and the start and stopped move values from p; the type is always
	 * white knight, whatever p was.
	 */
	public WhiteKnight(Piece p) {
		super(G.WHITE_KNIGHT, p.getXPos(), p.getYPos());
		super.setStartMove(p.getStartMove());
		super.setStoppedMove(p.getStoppedMove());
		this.setExtended(true);
	}
	
	
	/**
	 * Each offset is tested with isBasicAllowed before the board is read, and the board is indexed
	 * row first, as board[y][x]; for example (+1,+2) from (4,4) reads board[6][5]. The inherited
	 * field fd is overwritten by every checkW call.
	 */
	public LinkedList getAllowed() {
		clearListEnemyFriend();
		LinkedList moves = new LinkedList();
		
		int x = this.getXPos();
		int y = this.getYPos();
		Field[][] board = Main.getChessBoard();
		
		//up  right
		int xk = x + 1;
		int yk = y + 2;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isFriend()) listFriend.add(new Coord(xk,yk));
			// A square joins the moves when checkW allows it or when its white quick-capture flag
			// is set, so a square that checkW rejects can still be returned.
			if(fd.isAllowed() || board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
			if(fd.isEnemy()) listEnemy.add(new Coord(xk,yk));
		}
		//up  left
		xk = x - 1;
		yk = y + 2;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isFriend()) listFriend.add(new Coord(xk,yk));
			if(fd.isAllowed() || board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
			if(fd.isEnemy()) listEnemy.add(new Coord(xk,yk));
		}
		//down right
		xk = x + 1;
		yk = y - 2;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isFriend()) listFriend.add(new Coord(xk,yk));
			if(fd.isAllowed() || board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
			if(fd.isEnemy()) listEnemy.add(new Coord(xk,yk));
		}
		//down left
		xk = x - 1;
		yk = y - 2;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isFriend()) listFriend.add(new Coord(xk,yk));
			if(fd.isAllowed() || board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
			if(fd.isEnemy()) listEnemy.add(new Coord(xk,yk));
		}
		//right up
		xk = x + 2;
		yk = y + 1;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isFriend()) listFriend.add(new Coord(xk,yk));
			if(fd.isAllowed() || board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
			if(fd.isEnemy()) listEnemy.add(new Coord(xk,yk));
		}
		//left up
		xk = x - 2;
		yk = y + 1;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isFriend()) listFriend.add(new Coord(xk,yk));
			if(fd.isAllowed() || board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
			if(fd.isEnemy()) listEnemy.add(new Coord(xk,yk));
		}
		//right down
		xk = x + 2;
		yk = y - 1;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isFriend()) listFriend.add(new Coord(xk,yk));
			if(fd.isAllowed() || board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
			if(fd.isEnemy()) listEnemy.add(new Coord(xk,yk));
		}
		//left down
		xk = x - 2;
		yk = y - 1;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isFriend()) listFriend.add(new Coord(xk,yk));
			if(fd.isAllowed() || board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
			if(fd.isEnemy()) listEnemy.add(new Coord(xk,yk));
		}
		
		
		return moves;
	}
	/**
	 * Returns true only if (x,y) matches a Coord from a fresh getAllowed call, so an empty list
	 * gives false.
	 */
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
		return super.toString() + " WhiteKnight";
	}

}
