/**
 * A board or pixel position. -1, -1 marks it unset, as Coord() and reset() leave it.
 */
class Coord {
	private int x = -1;
	private int y = -1;

	public Coord() {
	}

	public Coord(int ax, int ay) {
		x = ax;
		y = ay;
	}

	public Coord(Coord c) {
		this(c.getX(), c.getY());
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int ax) {
		x = ax;
	}

	public void setY(int ay) {
		y = ay;
	}

	public void reset() {
		x = -1;
		y = -1;
	}
}
