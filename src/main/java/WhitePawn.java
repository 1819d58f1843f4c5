/*
 * Builds the moves of a white pawn that advances toward row 0: a single step forward, a double
 * step from rows 6 or 7, diagonal captures, and en passant from row 3. getAllowed fills the
 * returned list and the inherited listFriend and listEnemy. It calls enpassantCheck, which also
 * sets the left and right en passant flags read through the getters. isMoveAllowed reruns
 * getAllowed and looks for the requested square.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class WhitePawn extends Piece {
	private boolean isenpassanted = false;
	private boolean canenpassantleft = false;
	private boolean canenpassantright = false;
	
	public WhitePawn(int x, int y) {
		super(G.WHITE_PAWN, x, y);
		this.setExtended(true);
	}
	public WhitePawn(Piece p) {
		super(G.WHITE_PAWN, p.getXPos(), p.getYPos());
		super.setStartMove(p.getStartMove());
		super.setStoppedMove(p.getStoppedMove());
		this.setExtended(true);
	}

	public LinkedList getAllowed() {
		clearListEnemyFriend();
		LinkedList moves = new LinkedList();
		int x = this.getXPos();
		int y = this.getYPos();
		// With ymax 7, ybase 7 and yway -1, forward means y-1, the double step is offered on rows
		// 6 and 7, and the en passant target row ymax-ybase-2*yway works out to 2. For example, a
		// pawn at y=6 with y=5 open also gets y=4.
		int ymax = 7; //board[0][0] max y
		int ybase = ymax; // ymax-ybase is base line
		int yway = -1; // up/down direction 1/-1
		
		boolean oneup = false;
		Field[][] board = Main.getChessBoard();
		
		int xk = x;
		int yk = y + 1*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			// The single step needs an allowed square without an enemy, and oneup then makes the
			// double step below depend on that square being free.
			if(fd.isAllowed() == true && fd.isEnemy() == false) {
				moves.add(new Coord(xk,yk));
				oneup = true;
			}
		}
		
		xk = x;
		yk = y + 2*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(y == (ybase+yway) || y == ybase) {
				if(oneup && fd.isAllowed() && fd.isEnemy() == false) moves.add(new Coord(xk,yk));
			}	
		}
		
		xk = x - 1;
		yk = y + 1*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isEnemy()) this.listEnemy.add(new Coord(xk,yk));
			// Because && binds tighter than ||, the diagonal becomes a move when it is an allowed
			// enemy square or when its white quick-capture flag is set.
			if(fd.isAllowed() && fd.isEnemy() || board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
			if(fd.isFriend()) this.listFriend.add(new Coord(xk,yk));
			
		}
		
		xk = x + 1;
		yk = y + 1*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isEnemy()) listEnemy.add(new Coord(xk,yk));
			if(fd.isAllowed() && fd.isEnemy() || board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
			if(fd.isFriend()) this.listFriend.add(new Coord(xk,yk));
		}
		
		//en passent right
		xk = x + 1;
		yk = ymax - ybase - 2*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isFriend()) this.listFriend.add(new Coord(xk,yk));
			// Only a pawn on row 3 (ymax-ybase-3*yway) can capture en passant onto row 2. Through
			// short-circuit evaluation, enpassantCheck and its flag update run only when that row
			// matches and checkW allows the target.
			if(y == ymax - ybase - 3*yway && fd.isAllowed() && enpassantCheck(board, xk, y, "right")) {
				listEnemy.add(new Coord(xk,yk));
				moves.add(new Coord(xk,yk));
			}
		}
		
		//en passent left
		xk = x - 1;
		yk = ymax - ybase - 2*yway;
		if(isBasicAllowed(xk, yk)) {
			fd = checkW(board, xk, yk);
			if(fd.isFriend()) 	this.listFriend.add(new Coord(xk,yk));
			if(y == ymax - ybase - 3*yway && fd.isAllowed() && enpassantCheck(board, xk, y, "left")) {
				listEnemy.add(new Coord(xk,yk));
				moves.add(new Coord(xk,yk));
			}
		}
		
		return moves;
	}
	/**
	 * Reads the side square board[y][xk] and requires the square behind it, board[y-1][xk], to
	 * hold neither status nor pin. ep1 accepts a black pawn standing there with tick count 2, a
	 * start move not before this pawn's, white access and a non-null delay. ep2 accepts such a
	 * pawn held as the pin if G.quickCaptureTest passes. The outcome is stored in the flag named
	 * by direction, and any other direction string stores nothing.
	 */
	private boolean enpassantCheck(Field[][] board, int xk, int y, String direction) {
		boolean ret = false;
		Field f = board[y][xk];
		Piece pinpiece = f.getStatus();
		Piece pin = f.getPin();
		
		Field dest = board[y-1][xk];
		
		boolean ep1 = false,ep2 = false;
		//check en passant or quick capture if legal ret true
		
		ep1 = (pinpiece != null && pinpiece.getType() == G.BLACK_PAWN && pinpiece.getTickCount() == 2 && pinpiece.getStartMove() >= this.getStartMove() && f.isAllowedWhite() && pinpiece.getDelay() != null);
		ep2 = (pin != null && pin.getType() == G.BLACK_PAWN && pin.getTickCount() == 2 && pin.getStartMove() >= this.getStartMove() && G.quickCaptureTest(pin));
		if(dest.getPin() == null && dest.getStatus() == null && (ep1 || ep2)) {
			ret = true;
			if(direction.equals("left")) this.setCanEnpassantLeft(true);
			else if(direction.equals("right")) this.setCanEnpassantRight(true);
		}
		else {
			if(direction.equals("left")) this.setCanEnpassantLeft(false);
			else if(direction.equals("right")) this.setCanEnpassantRight(false);
		}
		
		return ret;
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
	public boolean getIsenpassanted() {
		return this.isenpassanted;
	}
	public void setIsenpassanted(boolean b) {
		this.isenpassanted = b;
	}
	public void setCanEnpassantLeft(boolean b) {
		this.canenpassantleft = b;
	}
	public boolean getCanEnpassantLeft() {
		return this.canenpassantleft;
	}
	public void setCanEnpassantRight(boolean b) {
		this.canenpassantright = b;
	}
	public boolean getCanEnpassantRight() {
		return this.canenpassantright;
	}
	public String toString() {
		return super.toString() + " WhitePawn";
	}
}
