/**
 * Holds the state of one board square: its piece, two-entry ring buffers of pieces moving in and
 * out, allowed and quick-capture flags for each colour, timing values, and six counters.
 * BlackRook.getAllowed, for example, adds a blocked square to its moves when isQuickCaptureB is
 * true. reset puts everything except the ring indices back to the empty state, while
 * knowledgeflags_reset clears only the counters.
 */
public class Field {
	private long inStartTime;
	@SuppressWarnings("unused")
	private long inStopTime;
	private long outStartTime;

	private Piece piece = null;

	// Ringpuffer der am Feld ein- und ausgehenden Figuren
	private int pieceMovingBuffer=2;
	
	private int pin_index=0, pout_index=0;
	private Piece[] pin = new Piece[pieceMovingBuffer];
	private Piece[] pout = new Piece[pieceMovingBuffer];

	private boolean allowedWhite = true;
	private boolean allowedBlack = true;
	
	private boolean quickCaptureWhite = false;
	private boolean quickCaptureBlack = false;

	
	// INFO fuer die Pieces
	private int whitelines=0;
	private int whitefriend=0;
	private int whiteenemy=0;
	private int blacklines=0;
	private int blackfriend=0;
	private int blackenemy=0;


	/**
	 * Only the piece is set here, so the times start at 0 rather than the -1 that reset writes.
	 */
	public Field(Piece p) {
		setStatus(p);
	}
	
	public void reset() {
		piece = null;
		
		allowedWhite = true;
		allowedBlack = true;
		
		quickCaptureWhite = false;
		quickCaptureBlack = false;
		
		inStartTime = -1;
		inStopTime = -1;
		outStartTime = -1;
		for(int i=0; i<pieceMovingBuffer; i++) {
			pin[i] = null;
			pout[i] = null;
		}
		
		whitelines = 0;
		whitefriend = 0;
		whiteenemy = 0;
		
		blacklines = 0;
		blackfriend = 0;
		blackenemy = 0;
	}

	public Piece getStatus() {
		return piece;
	}
	
	public void setStatus(Piece p) {
		piece = p;
	}
	
	public Piece getPin() { return pin[pin_index]; }
	
	/**
	 * Returns the internal array itself, in slot order rather than newest first; slots that were
	 * never set hold null.
	 */
	public Piece[] getPinAll() { return pin; }

	/**
	 * The index moves before the write, so getPin returns the newest entry. On a new field the
	 * first call writes slot 1, and a third call overwrites the first entry.
	 */
	public void setPin(Piece p) {
		pin_index=(pin_index+1)%pieceMovingBuffer;
		pin[pin_index] = p;
	}
	
	public Piece getPout() { return pout[pout_index]; }
	
	public Piece[] getPoutAll() { return pout; }

	public void setPout(Piece p) {
		pout_index=(pout_index+1)%pieceMovingBuffer;
		pout[pout_index] = p;
	}

	public boolean isAllowedWhite() {
		return allowedWhite;
	}
	
	public void setAllowedWhite(boolean b) {
		allowedWhite = b;
	}
	
	public boolean isAllowedBlack() {
		return allowedBlack;
	}
	
	public void setAllowedBlack(boolean b) {
		allowedBlack = b;
	}
	
	public boolean isQuickCaptureW() { return quickCaptureWhite; }

	public boolean isQuickCaptureB() { return quickCaptureBlack; }	

	public void setQuickCaptureW(boolean b) { quickCaptureWhite = b; }

	public void setQuickCaptureB(boolean b) { quickCaptureBlack = b; }

	
	public void setInStartTime(long t) {
		inStartTime = t;
	}
	
	public void setInStopTime(long t) {
		inStopTime = t;
	}
	
	public void setOutStartTime(long t) {
		outStartTime = t;
	}

	/**
	 * An empty square reads as "."; an occupied one reads as its piece's colour turned into text.
	 */
	public String getColor() {
		String str;
		if(piece != null) {
			 str = "" + piece.getColor();
		} else {
			str = ".";
		}
		return str;
	}
	
	
	public void whitelines_inc() { whitelines++; }
	public void whitefriend_inc() { whitefriend++; }
	public void whiteenemy_inc() { whiteenemy++; }

	
	public void blacklines_inc() { blacklines++; }
	public void blackfriend_inc() { blackfriend++; }
	public void blackenemy_inc() { blackenemy++; }


	public int getWhitelines() { return whitelines; }
	public int getWhitefriend() { return whitefriend; }
	public int getWhiteenemy() { return whiteenemy; }
	
	public int getBlacklines() { return blacklines; }
	public int getBlackfriend() { return blackfriend; }
	public int getBlackenemy() { return blackenemy; }
	
	/**
	 * Unlike reset, this leaves the piece, flags, times and buffers untouched.
	 */
	public void knowledgeflags_reset() {
		whitelines = 0;
		whitefriend = 0;
		whiteenemy = 0;
		
		blacklines = 0;
		blackfriend = 0;
		blackenemy = 0;		
	}
	
	public String toString() {
		return "" + piece;
	}
}
