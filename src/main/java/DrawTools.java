/*
 * Paints move hints on the board with AWT: drawMark outlines one square, and drawArrow draws a
 * line with a filled triangular head from one square to another. Both take their positions and
 * colour from a ScrPainting, mirror the board coordinates against Main.getXrev() and
 * Main.getYrev(), and turn them into pixels with G.pos2graph. getDegree gives the direction that
 * drawArrow uses to choose the shape of the arrowhead.
 */
import java.awt.Graphics;
import java.awt.Polygon;

public class DrawTools {
	
	public static final String GREEN = "green";
	public static final String RED = "red";
	public static final String YELLOW = "yellow";
	public static final String WHITE = "white";
	public static final String BLUE = "blue";
	public static final String BLACK = "black";

	public static void drawMark(Graphics g, ScrPainting p) {
		
		// Both axes are mirrored against Main.getXrev() and Main.getYrev(); with 0, the board
		// coordinate is used as is.
		int xpos = Math.abs(Main.getXrev()-p.getPos().getX());
		int ypos = Math.abs(Main.getYrev()-p.getPos().getY());
		// Example: if Main.getXrev() returns 7, board x 2 is drawn in column 5.
		int bgxpos = G.pos2graph(G.XBEG, xpos );
		int bgypos = G.pos2graph(G.YBEG, ypos );

		
		g.setColor(p.getColor());

		// Rahmen um das Feld, dicke Striche
		int inner = 2;
		int thick = 3;

		// Top and left bars, 3 pixels thick, inset 2 pixels from the square's edge, each G.SIZE
		// minus 4 pixels long; the next two calls place the right and bottom bars the same way.
		g.fillRect(bgxpos+inner,bgypos+inner, G.SIZE-inner*2, thick);
		g.fillRect(bgxpos+inner,bgypos+inner, thick, G.SIZE-inner*2);

		g.fillRect(bgxpos+G.SIZE-inner-thick,bgypos+inner, thick, G.SIZE-inner*2);
		g.fillRect(bgxpos+inner,bgypos+G.SIZE-inner-thick, G.SIZE-inner*2, thick);
			
	}
	
	public static void drawArrow(Graphics g, ScrPainting p) {
		int xpos = Math.abs(Main.getXrev()-p.getPos().getX());
		int ypos = Math.abs(Main.getYrev()-p.getPos().getY());
		int xdest = Math.abs(Main.getXrev()-p.getDest().getX());
		int ydest = Math.abs(Main.getYrev()-p.getDest().getY());

		
		int offset = 25;
		
		int gxpos = G.pos2graph(G.XBEG, xpos ) + offset;
		int gypos = G.pos2graph(G.YBEG, ypos ) + offset;
		int gxdest = G.pos2graph(G.XBEG, xdest ) + offset;
		int gydest = G.pos2graph(G.YBEG, ydest ) + offset;

		
		int xadd=0, yadd=0;
		int ADDER = 10; // wohin geht der Pfeil
		int ARROWSIZE = 10; // wie gross ist der Pfeil
		
		// die Punkte unten fuer den Pfeil
		int arrowPartLX=0, arrowPartLY=0;
		int arrowPartRX=0, arrowPartRY=0;
		
		// The direction is measured on the mirrored coordinates, so it matches what appears on
		// screen: 0 is right and 90 is up.
		double deg = getDegree(xpos,ypos, xdest,ydest);
		
		// Each branch pulls the tip back from the destination toward the start by ADDER, and sets
		// the two base corners ARROWSIZE behind it. Each quadrant uses one fixed diagonal shape,
		// whatever the exact angle.
		if(deg==0.0) { // rechts
			xadd = -ADDER;
			arrowPartLX = gxdest+xadd -ARROWSIZE;
			arrowPartLY = gydest+yadd -ARROWSIZE/2;
			arrowPartRX = gxdest+xadd -ARROWSIZE;
			arrowPartRY = gydest+yadd +ARROWSIZE/2;
		} else if (deg==90.0) { // oben
			yadd = ADDER;
			arrowPartLX = gxdest+xadd -ARROWSIZE/2;
			arrowPartRX = gxdest+xadd +ARROWSIZE/2;
			arrowPartLY = gydest+yadd +ARROWSIZE;
			arrowPartRY = gydest+yadd +ARROWSIZE;
		} else if (deg==180.0) { // links
			xadd = ADDER;
			arrowPartLX = gxdest+xadd +ARROWSIZE;
			arrowPartLY = gydest+yadd +ARROWSIZE/2;
			arrowPartRX = gxdest+xadd +ARROWSIZE;
			arrowPartRY = gydest+yadd -ARROWSIZE/2;
		} else if (deg==270.0) { // unten
			yadd = -ADDER;
			arrowPartLX = gxdest+xadd -ARROWSIZE/2;
			arrowPartRX = gxdest+xadd +ARROWSIZE/2;
			arrowPartLY = gydest+yadd -ARROWSIZE;
			arrowPartRY = gydest+yadd -ARROWSIZE;
			
		} else if (deg>0.0 && deg<90.0) { // rechts-oben
			xadd = -ADDER;
			yadd = ADDER;
			arrowPartLX = gxdest+xadd -ARROWSIZE;
			arrowPartLY = gydest+yadd +ARROWSIZE/2;
			arrowPartRX = gxdest+xadd -ARROWSIZE/2;
			arrowPartRY = gydest+yadd +ARROWSIZE;			
		} else if (deg>90.0 && deg<180.0) { // links-oben
			xadd = ADDER;
			yadd = ADDER;
			arrowPartLX = gxdest+xadd +ARROWSIZE/2;
			arrowPartLY = gydest+yadd +ARROWSIZE;	
			arrowPartRX = gxdest+xadd +ARROWSIZE;
			arrowPartRY = gydest+yadd +ARROWSIZE/2;
		} else if (deg>180.0 && deg<270.0) { // links-unten
			xadd = ADDER;
			yadd = -ADDER;
			arrowPartLX = gxdest+xadd +ARROWSIZE;
			arrowPartLY = gydest+yadd -ARROWSIZE/2;
			arrowPartRX = gxdest+xadd +ARROWSIZE/2;
			arrowPartRY = gydest+yadd -ARROWSIZE;					
		} else if (deg>270.0 && deg<360.0) { // rechts-unten
			xadd = -ADDER;
			yadd = -ADDER;
			arrowPartLX = gxdest+xadd -ARROWSIZE/2;
			arrowPartLY = gydest+yadd -ARROWSIZE;	
			arrowPartRX = gxdest+xadd -ARROWSIZE;
			arrowPartRY = gydest+yadd -ARROWSIZE/2;
		} else {
			System.out.println("ERROR: DrawTools");
		}

		
		// x- und y-Koordinaten der Pfeilspitze
		int[][] res = new int[2][3];
		res[0] = new int[] {gxdest+xadd, arrowPartLX, arrowPartRX};
		res[1] = new int[] {gydest+yadd, arrowPartLY, arrowPartRY};
		
		Polygon pol = new Polygon(res[0], res[1], res[0].length);
		
		g.setColor(p.getColor());
		
		g.fillPolygon(pol);
		
		// The shaft ends at the pulled-back tip, so it meets the head and does not run through it.
		g.drawLine(gxpos, gypos, gxdest+xadd,gydest+yadd);
		
	}
	
	/**
	 * Returns a value from 0 up to but not including 360. vert is negated because board y grows
	 * downward. Straight moves are set directly, so atan never divides by zero. Equal start and
	 * end give 90.
	 */
	public static double getDegree(int xpos, int ypos, int xdest, int ydest) {
		// +X rechts, +Y unten
		double deg;

		double hori = (xdest-xpos);
		double vert = (ypos-ydest);
		
		if(xpos==xdest) {
			if( ydest>ypos ) {
				deg = 270; // unten
			} else {
				deg = 90; // oben
			}
		} else if (ypos==ydest) {
			if( xdest>xpos ) {
				deg = 0; // rechts
			} else {
				deg = 180; // links
			}
		} else {		
			deg = Math.atan( vert / hori );
			// Grad umrechnen
			deg = Math.toDegrees(deg);
			
			// atan only covers -90 to 90, so leftward moves add 180. Example: (4,3) to (2,5) gives
			// atan(1) = 45, then 225.
			if(xpos>xdest) // to left
				deg = 180.0+deg;
		}
		
		// Example: (2,3) to (4,5) gives atan(-1) = -45, which becomes 315.
		if(deg<0)
			deg += 360;
		
		return deg;
	}

}
