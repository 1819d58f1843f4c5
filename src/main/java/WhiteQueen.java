/*
 * Generates a white queen's moves by walking eight rays, four diagonal and four straight, outward
 * from its square on Main.getChessBoard. Every ray uses the same loop: take a step, test it with
 * isBasicAllowed, classify it with checkW, record friends and enemies in the inherited lists, and
 * stop at the first failing, rejected or enemy square. isMoveAllowed reruns the whole scan and
 * searches the result, so it also refreshes listFriend and listEnemy.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class WhiteQueen extends Piece {
	public WhiteQueen(int x, int y) {
		super(G.WHITE_QUEEN, x, y);
		this.setExtended(true);
	}
	/**
	 * Copies the position and the start and stopped move values from p; the type is fixed to white
	 * queen.
	 */
	public WhiteQueen(Piece p) {
		super(G.WHITE_QUEEN, p.getXPos(), p.getYPos());
		super.setStartMove(p.getStartMove());
		super.setStoppedMove(p.getStoppedMove());
		this.setExtended(true);
	}
	
	public LinkedList getAllowed() {
			clearListEnemyFriend();
			LinkedList moves = new LinkedList();
			
			int xk, yk;
			int x = this.getXPos();
			int y = this.getYPos();
			// The board is indexed row first, as board[y][x], and "down" here means increasing y.
			Field[][] board = Main.getChessBoard();
			
			//diagonal down right
			xk = x;
			yk = y;
			// Every path through the body either breaks or reassigns the shared field fd, so the
			// while condition always tests the square just examined. It continues only across
			// allowed squares without an enemy. For example, stepping right from (3,3): an empty
			// (4,3) is added and the walk goes on; an enemy on (5,3) is added to moves and
			// listEnemy and the walk stops, so (6,3) is never seen.
			do {
				xk++;
				yk++;
				if(isBasicAllowed(xk, yk)) {
					fd = checkW(board, xk, yk);
					// A friendly square is recorded whatever checkW says about moving onto it.
					if(fd.isFriend()) this.listFriend.add(new Coord(xk,yk));
					if(fd.isAllowed()) {
						moves.add(new Coord(xk,yk));
						if(fd.isEnemy()) {
							listEnemy.add(new Coord(xk,yk));
							break;
						}
					}
					else {
						// A rejected square still becomes a move if its white quick-capture flag
						// is set, but the ray ends there either way.
						if(board[yk][xk].isQuickCaptureW()) moves.add(new Coord(xk,yk));
						break;
					}
				}
				else break;
			} while (fd.isAllowed() && !fd.isEnemy());

			//diagonal down left
			xk = x;
			yk = y;
			do {
				xk--;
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
			//diagonal up right
			xk = x;
			yk = y;
			do {
				xk++;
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
			//diagonal up left
			xk = x;
			yk = y;
			do {
				xk--;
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


			//right
			xk = x;
			// The straight rays change only one coordinate; otherwise their loop is the same as
			// the diagonal ones.
			yk = y;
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
		/**
		 * Returns true only when (x,y) is among the Coords of a fresh getAllowed run, so an empty
		 * list gives false.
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
			return super.toString() + " WhiteQueen";
		}
}
