/**
 * Snapshot of one piece's screen and board position, plus a timestamp and an integer value that
 * starts at 50 and changes only through setValue. The coordinates are copied into new Coord
 * objects when it is built, and shiftPos overwrites all four from a given piece but leaves the
 * value and time alone.
 */
class Delay {
		private int value = 50;
		private Coord coord_g; // graphical position of the piece
		private Coord coord_p; // board position of the piece
		private long time;
		
		public Delay(Piece p, long atime) {
			time = atime;
			coord_g = new Coord(p.getXGraphPos(), p.getYGraphPos());
			coord_p = new Coord(p.getXPos(), p.getYPos());
		}
		
		public int getValue() { return value; }
		
		public void setValue(int avalue) { value = avalue; }

		public int getXGraph() { return coord_g.getX(); }
		
		public int getYGraph() { return coord_g.getY(); }
		
		public int getXPos() { return coord_p.getX(); }
		
		public int getYPos() { return coord_p.getY(); }
		
		public long getTime() { return time; }
		
		public void shiftPos(Piece p) {
			coord_g.setX(p.getXGraphPos());
			coord_g.setY(p.getYGraphPos());
			coord_p.setX(p.getXPos());
			coord_p.setY(p.getYPos());
		}
		
		public String toString() {
			return "x="+coord_g.getX() + " y="+coord_g.getY() + " v="+value + " t="+time;
		}
	}
