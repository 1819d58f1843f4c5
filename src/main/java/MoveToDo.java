    /*
     * MoveToDo.java
     * MoveToDo stores a move
     * eg. a8 a7 2000
     */
    
class MoveToDo {

    /**
     * Type is a piece-type code. Positions and destinations are board indices 0–7 as used by
     * G.HORIZONTAL and G.VERTICAL, with y 0 meaning rank 8.
     */
    private int type   = -1;
    private int xpos   = -1;
    private int ypos   = -1;
    // destination
    private int xdest  = -1;
    private int ydest  = -1;
    /**
     * Time is kept unscaled; toString shows the real time as time * SPEED.
     */
    private long time   = -1;

    public MoveToDo(int atype, int axpos, int aypos, int axdest, int aydest, long atime) {
        super();
        type   = atype;
        xpos   = axpos;
        ypos   = aypos;
        // destination
        xdest  = axdest;
        ydest  = aydest;
        time   = atime;
    }
    public MoveToDo(int atype, Coord pos, Coord dest, long atime) {
        type   = atype;
        xpos   = pos.getX();
        ypos   = pos.getY();
        // destination
        xdest  = dest.getX();
        ydest  = dest.getY();
        time   = atime;
    }

    /**
     * Copies field by field; the fields are primitives, so the two objects share no state
     * afterwards.
     */
    public MoveToDo(MoveToDo m) {
        this.type   = m.getType();
        this.xpos   = m.getXPos();
        this.ypos   = m.getYPos();
        this.xdest  = m.getXDest();
        this.ydest  = m.getYDest();
        this.time   = m.getTime();
    }

    /**
     * Takes the type and starting square from the piece as it is at construction.
     */
    public MoveToDo(Piece p, int axdest, int aydest, long atime) {
        this.type = p.getType();
        this.xpos   = p.getXPos();
        this.ypos   = p.getYPos();
        this.xdest  = axdest;
        this.ydest  = aydest;
        this.time   = atime;
    }

    public int getType() {
        return this.type;
    }
    public long getTime() {
        return this.time;
    }
    public int getXPos() {
        return xpos;
    }
    public int getYPos() {
        return ypos;
    }
    // return destination
    public int getXDest() {
        return this.xdest;
    }
    // return destination
    public int getYDest() {
        return this.ydest;
    }
    /**
     * The setters do not validate, and the string methods index G's arrays, so they throw for
     * values outside 0–7.
     */
    public void setXPos(int x) {
        this.xpos = x;
    }
    public void setYPos(int y) {
        this.ypos = y;
    }
    public void setXDest(int x) {
        this.xdest = x;
    }
    public void setYDest(int y) {
        this.ydest = y;
    }

    // EP NOTATION
    // eg. a1 b2 2000
    public String getMoveEp() {
        // A move from (0,0) to (0,1) at time 2000 gives "a8 a7 2000".
        return G.HORIZONTAL[this.xpos] + G.VERTICAL[this.ypos] + " "
            + G.HORIZONTAL[this.xdest] + G.VERTICAL[this.ydest]
            + " " + this.time;
    }

    public String getMoveSh() {
        String str = "";
        // The same move gives "event { name { ChessMoveEvent } timestamp { 2000 } data { a8a7 }
        // }", with the two squares joined without a space.
        str += "event { name { ChessMoveEvent } timestamp { ";
        str += this.time + " } data { ";
        str += G.HORIZONTAL[this.xpos] +G.VERTICAL[this.ypos] +
               G.HORIZONTAL[this.xdest] + G.VERTICAL[this.ydest] + " } }";
        return str;
    }

    // string
    @Override
    public String toString() {
        // At SPEED 10, the same move prints "a8a7 t=2000 realtime=20000"; the piece type appears
        // in none of the string forms.
        return G.HORIZONTAL[this.xpos] + G.VERTICAL[this.ypos]
             + G.HORIZONTAL[this.xdest] + G.VERTICAL[this.ydest]
             + " t=" + this.time + " realtime=" + (this.time*G.getSPEED());
    }

}
