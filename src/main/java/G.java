/*
 * Holds the program's shared static settings and lookup tables: timing, board geometry, colours,
 * piece-type numbering, script command codes, and helpers built on them. Piece types are indices
 * 0–19 into the parallel names, values and CHESSLETTERS arrays and into IMGS, with white in 0–9
 * and black in 10–19. Timing is mutable shared state: ONETICK and DELAYTIMER are products of SPEED
 * with MINTICK and MINDELAYTIMER, and the three setters keep them in step. The piece helpers
 * switch on the type code and cast to the specialized piece classes, so they expect a piece
 * already wrapped by setChessPiece.
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.LinkedList;

/**
 * G - Game global constants
 */

public class G {

    /* GLOBAL VARS
     * many constants for drawing the graphics
     * for gameplay
     * for parsing etc
     */


    public static final String VERSION = "v0.7d";
    public static final String ABOUT = "kfc_mplayer "+VERSION+"\n"+
                                       "a kungfuchess movieplayer" + "\n\n" +
                                       "(c) chessdev";

    /**
     * Constructing an instance has one effect: it resets every slot of the shared IMGS array to
     * the placeholder image. All other members are static.
     */
    public  G() {
           G.dummyImg();
    }

     /* GAME SPEED settings
      * the main-thread runs with BASICMINTICK 100 msec
      * and in the game some extra artworks are delayed with BASICMINDELAYTIMER
      *
      * SPEED scales both values (default=10)
      */
    public static final int BASICMINTICK = 100;              // 10 times a second
    /**
     * Both base values are multiplied by SPEED before use, so they act as per-unit timings rather
     * than final durations.
     */
    public static final int BASICMINDELAYTIMER = 1*1000;    // delayartwork for 1 secs.

    /**
     * These are working copies of the base timings, changed through setMINTICK and
     * setMINDELAYTIMER. They must stay declared above ONETICK and DELAYTIMER: static fields
     * initialize in textual order, and the getters called there would otherwise read 0.
     */
    private static            int MINTICK = G.BASICMINTICK;
    private static            int MINDELAYTIMER = G.BASICMINDELAYTIMER;

    // STRICTRULE
    // default == true
    public static                  boolean STRICTRULE = true;

    public static final String MOVIES_PATH    = "";
    public static final String MOVIES         = "movies";

    public static final int WIDTH  = 460;
    public static final int HEIGHT = 500;




    public static final String FILENAME = "movelist.txt";

   // two piece image sets
    public static final String PIECES_38 = "pieces_38.gif";
    public static final String PIECES_50 = "pieces_50.gif"; // <<< this one is used

    // color for the status-line
    public static final Color MESSAGECOLOR = new Color(0,255,255);   // cyan
    public static final Color TIMECOLOR = Color.BLUE;                // status-message time

    /**
     * These are square and side codes, a separate numbering from the piece types below; the side
     * of a piece type is found with isWhite and isBlack.
     */
    public  static final int EMPTY                  = 0;    // empty
    public  static final int WHITE                  = 1;    // white
    public  static final int BLACK                  = 2;    // black

    /**
     * Index i gives the file letter for column i and the rank digit for row i. Row 0 is rank 8, so
     * y grows downward like screen coordinates: (0,0) is a8 and (7,7) is h1. getCoord and MoveToDo
     * convert squares through these arrays in both directions.
     */
    public static String[] HORIZONTAL = { "a", "b", "c", "d", "e", "f", "g", "h" };
    public static String[] VERTICAL   = { "8", "7", "6", "5", "4", "3", "2", "1" };

    // script...
    public static final int SCRIPT_MAXWORDS = 10;
    public static final int SHIZTIMESTAMP_STANDARD = 10; // input >> shortnotation

    /**
     * This is the upper bound accepted by setSpeed; the lower bound is 1.
     */
    public static int MAXFACTORSPEED = 250;
    /**
     * This is the shared speed factor. ONETICK and DELAYTIMER must be recomputed whenever it
     * changes, which setSpeed does and a direct assignment does not.
     */
    public static       int SPEED     = 10;             // default 10
    /**
     * With the defaults, 10 * 100 = 1000 per tick and 10 * 1000 = 10000 for the delay.
     */
    public static       int ONETICK   = G.SPEED * G.getMINTICK();
    public static       int DELAYTIMER = G.SPEED * G.getMINDELAYTIMER();

    // time tolerance windows, as fractions of one tick
    public static final double INSIDEFIELD     = 0.5;
    /**
     * With the default ONETICK of 1000, these fractions give 500 and 600; quickCaptureTest
     * subtracts the latter from a move's end time.
     */
    public static final double QUICKCAPTUREFIELD    = 0.6;


    /**
     * everything is scaled according to the graph2pos and pos2graph functions
     * which depend on XBEG,YBEG and SIZE
     */
    public static final int SIZE = 50;                 // depends on the original size
    public static final String PIECES = G.PIECES_50;
    public static final int SHORTMOVENOTATION = -3;
    public static final int DELAYINDENT = 3;           // print extra delay indent

    // grid display
    public static final int XBEG = 20;     // actual drawing start gridX
    /**
     * This is the pixel origin of square (0,0); pos2graph adds SIZE per square from here.
     */
    public static final int YBEG = 10;     // actual drawing start gridY
    public static final int BOARDX = 8;    // number of squares to display
    public static final int BOARDY = 8;    // number of squares
    /**
     * Equals BOARDX * SIZE, that is 8 * 50 = 400 pixels.
     */
    public static final int XGMAX = 400;
    public static final int YGMAX = 400;

    public static final Color WHITECOLOR = new Color(204,204,204); //lightgray
    public static final Color BLACKCOLOR = new Color(153,153,153); //darkgray

    // Header for Images
    public static final int IMAGECOUNT = 10;
    /**
     * Holds one image per piece type, indexed by the type codes (2 * IMAGECOUNT = 20 slots).
     * dummyImg fills every slot with a placeholder until setImgs replaces the array.
     */
    public static              Image[] IMGS = new Image[2*IMAGECOUNT];

    // tiles
    public static         Image[] TILES;

    /* message errordlg */
     public static final String ERRORMSG = "Commandline syntax error\n" +
                                              "Filename must be included, the other parameters are optional\n\n" +
                                              "mp <Filename> [-sh] [-ep] [integer_between_1_and_160]\n" +
                                              "eg. mp mymovie.txt\n" +
                                              "eg. mp shizmoo.txt -sh 10\n" +
                                              "eg. mp mymovie.txt -ep 5";


    /*
     * CHESS PIECES
     */
    public static final int WHITE_ROOK     = 0;     // white pieces
    public static final int WHITE_KNIGHT   = 1;
    public static final int WHITE_BISHOP   = 2;
    public static final int WHITE_QUEEN    = 3;
    public static final int WHITE_KING     = 4;
    public static final int WHITE_PAWN     = 5;
    /**
     * Types 6–9 and 16–19 have names, values and images but no specialized class in setChessPiece.
     * They stay plain Piece objects, and the line helpers give null or empty lists for them.
     */
    public static final int WHITE_BISHY    = 6;
    public static final int WHITE_ROOKY    = 7;
    public static final int WHITE_BUDDHA   = 8;
    public static final int WHITE_CIRCLE   = 9;

    /**
     * Each black code is its white counterpart plus IMAGECOUNT (10), so WHITE_QUEEN 3 pairs with
     * BLACK_QUEEN 13.
     */
    public static final int BLACK_ROOK     = 10;    // black pieces
    public static final int BLACK_KNIGHT   = 11;
    public static final int BLACK_BISHOP   = 12;
    public static final int BLACK_QUEEN    = 13;
    public static final int BLACK_KING     = 14;
    public static final int BLACK_PAWN     = 15;
    public static final int BLACK_BISHY    = 16;
    public static final int BLACK_ROOKY    = 17;
    public static final int BLACK_BUDDHA   = 18;
    public static final int BLACK_CIRCLE   = 19;

    /**
     * Script command codes run from 0 to 18 without gaps.
     */
    public static final int SCRIPTTYPE_RANDOM_MOVE_RANDOM_TIME = 0;
    public static final int SCRIPTTYPE_DELAY = 1;
    public static final int SCRIPTTYPE_RESTART = 2;
    public static final int SCRIPTTYPE_ATTACK_RANDOM_FROM_SPOT = 3;
    public static final int SCRIPTTYPE_ATTACK_RANDOM_FROM_COLOR = 4;
    public static final int SCRIPTTYPE_COLOR_ATTACK_RANDOM = 5;
    public static final int SCRIPTTYPE_COLOR_MOVE_RANDOM = 6;
    public static final int SCRIPTTYPE_MOVE_FLAGGED = 7;
    public static final int SCRIPTTYPE_COMPUTERPLAYER = 8;
    public static final int SCRIPTTYPE_CLEAR = 9;
    public static final int SCRIPTTYPE_NEW_PIECE = 10;
    public static final int SCRIPTTYPE_SETGAMESPEED = 11;
    public static final int SCRIPTTYPE_SETPLAYSPEED = 12;
    public static final int SCRIPTTYPE_SETDELAYTIME = 13;
    public static final int SCRIPTTYPE_RESET_GAMESETTINGS = 14;
    public static final int SCRIPTTYPE_REMOVE_PIECE = 15;
    public static final int SCRIPTTYPE_IF = 16;
    public static final int SCRIPTTYPE_DRAW_ARROW = 17;
    public static final int SCRIPTTYPE_DRAW_MARK = 18;

    /*
     * images, names, values
     */
    public static final String PATH = "images/";
    /**
     * Indexed by piece type, parallel to names. Both halves repeat the same ten numbers, so a
     * piece's value does not depend on its side.
     */
    public static final int values[] = { 5, 4, 4, 7, 999, 2, 6, 6, 6 ,1   // white pcs
                                          , 5, 4, 4, 7, 999, 2, 6, 6, 6 ,1}; // black pcs

    /**
     * An entry's position in this array is its piece type; name2type searches it, and isvalidType
     * bounds-checks against its length of 20.
     */
    public static final String names[] = { "whiterook", "whiteknight", "whitebishop",
                                            "whitequeen", "whiteking",  "whitepawn",
                                            "whitebishy", "whiterooky", "whitebuddha", 
                                            "whitecircle",

                                            "blackrook", "blackknight", "blackbishop",
                                            "blackqueen", "blackking",  "blackpawn",
                                            "blackbishy", "blackrooky", "blackbuddha",
                                            "blackcircle"};

    // short notation letter for each piece type
    public static final String[] CHESSLETTERS = { "R","N","B","Q","K","P","~","~","~","~",
                                                  "r","n","b","q","k","p","~","~","~","~"};


    /*
     * setSpeed()
     * accepts factors between 1 and MAXFACTORSPEED
     */
    public static void setSpeed( int speed) {
        // Out-of-range factors are ignored without notice, leaving all three values unchanged.
        // With the base timings, setSpeed(20) gives ONETICK 2000 and DELAYTIMER 20000, while
        // setSpeed(0) or setSpeed(251) does nothing.
        if ( speed >=1 && speed <= G.MAXFACTORSPEED) {
            G.SPEED = speed;
            G.ONETICK    = G.SPEED * G.getMINTICK();
            G.DELAYTIMER = G.SPEED * G.getMINDELAYTIMER();
        }
    }

    /*
     * getName
     */
    public static String getName(int type) {
        // There is no range check: a type outside 0–19, such as -1 from name2type, throws
        // ArrayIndexOutOfBoundsException, so check with isvalidType first.
        return G.names[type];
    }

    /*
     * getValue
     */
    public static int getValue(int type) {
        // The same range rule as getName applies.
        return G.values[type];
    }
    

    public static int pos2graph(int beg, int pos) {
        // Converts a square index to its pixel edge: with XBEG 20, column 3 starts at 20 + 3 * 50
        // = 170.
        return beg + pos*G.SIZE;
    }
    public static int graph2pos(int beg, int graph) {
        // Inverts pos2graph by integer division, so every pixel of a square maps back to it: 170
        // and 219 both give 3. Division truncates toward zero, so up to 49 pixels before beg also
        // give 0, and the result is not range checked.
        return (graph - beg)/G.SIZE;
    }


    public static void setImgs(Image[] aimgs) {
        // Stores the caller's array reference itself, so later changes to that array show here,
        // and dummyImg would overwrite its slots.
        G.IMGS = aimgs;
    }

    public static Image[] getImgs() {
        return G.IMGS;
    }

    public static void setTiles(Image[] atiles) {
        // TILES stays null until this is called.
        G.TILES = atiles;
    }

    public static Image[] getTiles() {
        return G.TILES;
    }

    public static void dummyImg() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // Toolkit.getImage returns at once and loads the image lazily, so a missing file does not
        // fail at this point.
        Image img = toolkit.getImage(PATH+"dummy.gif");
        // All 20 slots share one Image object.
        for(int i=0; i < G.IMAGECOUNT*2; i++)
            G.IMGS[i] = img;
    }

    /*
     * name2type
     */
    public static int name2type(String aname) {
        // The result stays -1 when no name matches; the comparison is exact and case-sensitive,
        // and the first hit wins.
        int type = -1;
        for(int i=0; i < G.names.length; i++) {
            if(G.names[i].equals(aname)){
                type = i;
                break;
            }
        }
        return type;
    }
    /*
     * setChessPiece
     * wraps a Piece into its specialized ChessPiece
     */
    public static Piece setChessPiece(Piece ap) {
        Piece p = null;
           // Builds a new object of the class matching the type, from ap. Types without a case,
           // including the four non-standard kinds per side, get a plain Piece built from ap, so
           // the result is never null.
           switch(ap.getType()) {
               case WHITE_ROOK: p = new WhiteRook(ap); break;
               case WHITE_KNIGHT: p = new WhiteKnight(ap); break;
               case WHITE_BISHOP: p = new WhiteBishop(ap); break;
               case WHITE_QUEEN: p = new WhiteQueen(ap); break;
               case WHITE_KING: p = new WhiteKing(ap); break;
               case WHITE_PAWN: p = new WhitePawn(ap); break;

               case BLACK_ROOK: p = new BlackRook(ap); break;
               case BLACK_KNIGHT: p = new BlackKnight(ap); break;
               case BLACK_BISHOP: p = new BlackBishop(ap); break;
               case BLACK_QUEEN: p = new BlackQueen(ap); break;
               case BLACK_KING: p = new BlackKing(ap); break;
               case BLACK_PAWN: p = new BlackPawn(ap); break;
               default: p = new Piece(ap);
           }
        return p;
    }

    // getAllowedLines by casting to the specialized piece
    public static LinkedList getAllowedLines(Piece p) {
        LinkedList lines = null;
           // Each cast succeeds only when p is an instance of the matching class, as setChessPiece
           // produces; a plain Piece carrying a standard type throws ClassCastException. Types
           // without a case return null.
           switch(p.getType()) {
               case WHITE_ROOK: lines = ((WhiteRook)p).getAllowed(); break;
               case WHITE_KNIGHT: lines = ((WhiteKnight)p).getAllowed(); break;
               case WHITE_BISHOP: lines = ((WhiteBishop)p).getAllowed(); break;
               case WHITE_QUEEN: lines = ((WhiteQueen)p).getAllowed(); break;
               case WHITE_KING: lines = ((WhiteKing)p).getAllowed(); break;
               case WHITE_PAWN: lines = ((WhitePawn)p).getAllowed(); break;

               case BLACK_ROOK: lines = ((BlackRook)p).getAllowed(); break;
               case BLACK_KNIGHT: lines = ((BlackKnight)p).getAllowed(); break;
               case BLACK_BISHOP: lines = ((BlackBishop)p).getAllowed(); break;
               case BLACK_QUEEN: lines = ((BlackQueen)p).getAllowed(); break;
               case BLACK_KING: lines = ((BlackKing)p).getAllowed(); break;
               case BLACK_PAWN: lines = ((BlackPawn)p).getAllowed(); break;
               default: lines = null;
           }
        return lines;
    }

    public static LinkedList[] getLines(Piece p) {
        // The slots are fixed: 0 holds the allowed lines, 1 the friend list and 2 the enemy list.
        LinkedList[] all = new LinkedList[3];
        LinkedList lines = null;
        LinkedList friend = null;
        LinkedList enemy = null;
           // Each case calls getAllowed before reading the friend and enemy lists. Unlike the
           // single-list helpers, unmatched types get three new empty lists, so callers can
           // iterate without a null check.
           switch(p.getType()) {
               case WHITE_ROOK: lines = ((WhiteRook)p).getAllowed(); friend = ((WhiteRook)p).getListFriend(); enemy = ((WhiteRook)p).getListEnemy(); break;
               case WHITE_KNIGHT: lines = ((WhiteKnight)p).getAllowed(); friend = ((WhiteKnight)p).getListFriend(); enemy = ((WhiteKnight)p).getListEnemy();break;
               case WHITE_BISHOP: lines = ((WhiteBishop)p).getAllowed();friend = ((WhiteBishop)p).getListFriend(); enemy = ((WhiteBishop)p).getListEnemy(); break;
               case WHITE_QUEEN: lines = ((WhiteQueen)p).getAllowed();friend = ((WhiteQueen)p).getListFriend(); enemy = ((WhiteQueen)p).getListEnemy(); break;
               case WHITE_KING: lines = ((WhiteKing)p).getAllowed();friend = ((WhiteKing)p).getListFriend(); enemy = ((WhiteKing)p).getListEnemy(); break;
               case WHITE_PAWN: lines = ((WhitePawn)p).getAllowed(); friend = ((WhitePawn)p).getListFriend();enemy = ((WhitePawn)p).getListEnemy();break;

               case BLACK_ROOK: lines = ((BlackRook)p).getAllowed();friend = ((BlackRook)p).getListFriend();enemy = ((BlackRook)p).getListEnemy(); break;
               case BLACK_KNIGHT: lines = ((BlackKnight)p).getAllowed();friend = ((BlackKnight)p).getListFriend();enemy = ((BlackKnight)p).getListEnemy(); break;
               case BLACK_BISHOP: lines = ((BlackBishop)p).getAllowed(); friend = ((BlackBishop)p).getListFriend();enemy = ((BlackBishop)p).getListEnemy();break;
               case BLACK_QUEEN: lines = ((BlackQueen)p).getAllowed(); friend = ((BlackQueen)p).getListFriend();enemy = ((BlackQueen)p).getListEnemy(); break;
               case BLACK_KING: lines = ((BlackKing)p).getAllowed();friend = ((BlackKing)p).getListFriend();enemy = ((BlackKing)p).getListEnemy(); break;
               case BLACK_PAWN: lines = ((BlackPawn)p).getAllowed();friend = ((BlackPawn)p).getListFriend(); enemy = ((BlackPawn)p).getListEnemy(); break;
               default: lines = new LinkedList();friend = new LinkedList();enemy = new LinkedList();
           }
        all[0] = lines;
        all[1] = friend;
        all[2] = enemy;
        return all;
    }

    // getEnemyLines by casting to the specialized piece
    public static LinkedList getEnemyLines(Piece p) {
        LinkedList lines = null;
           // getAllowed is called and its result discarded before getListEnemy is read, the same
           // order as in getLines, so keep that order when adding cases. Unmatched types return
           // null.
           switch(p.getType()) {
               case WHITE_ROOK: ((WhiteRook)p).getAllowed(); lines = ((WhiteRook)p).getListEnemy(); break;
               case WHITE_KNIGHT: ((WhiteKnight)p).getAllowed(); lines = ((WhiteKnight)p).getListEnemy();break;
               case WHITE_BISHOP: ((WhiteBishop)p).getAllowed(); lines = ((WhiteBishop)p).getListEnemy(); break;
               case WHITE_QUEEN: ((WhiteQueen)p).getAllowed(); lines = ((WhiteQueen)p).getListEnemy(); break;
               case WHITE_KING: ((WhiteKing)p).getAllowed(); lines = ((WhiteKing)p).getListEnemy(); break;
               case WHITE_PAWN: ((WhitePawn)p).getAllowed(); lines = ((WhitePawn)p).getListEnemy();break;

               case BLACK_ROOK: ((BlackRook)p).getAllowed(); lines = ((BlackRook)p).getListEnemy(); break;
               case BLACK_KNIGHT: ((BlackKnight)p).getAllowed(); lines = ((BlackKnight)p).getListEnemy(); break;
               case BLACK_BISHOP: ((BlackBishop)p).getAllowed(); lines = ((BlackBishop)p).getListEnemy();break;
               case BLACK_QUEEN: ((BlackQueen)p).getAllowed(); lines = ((BlackQueen)p).getListEnemy(); break;
               case BLACK_KING: ((BlackKing)p).getAllowed(); lines = ((BlackKing)p).getListEnemy(); break;
               case BLACK_PAWN: ((BlackPawn)p).getAllowed(); lines = ((BlackPawn)p).getListEnemy(); break;
               default: lines = null;
           }
        return lines;
    }

    // getFriendLines by casting to the specialized piece
    public static LinkedList getFriendLines(Piece p) {
        LinkedList lines = null;
           // Follows the same pattern as getEnemyLines but returns the friend list; unmatched
           // types give null.
           switch(p.getType()) {
               case WHITE_ROOK: ((WhiteRook)p).getAllowed(); lines = ((WhiteRook)p).getListFriend(); break;
               case WHITE_KNIGHT: ((WhiteKnight)p).getAllowed(); lines = ((WhiteKnight)p).getListFriend();break;
               case WHITE_BISHOP: ((WhiteBishop)p).getAllowed(); lines = ((WhiteBishop)p).getListFriend(); break;
               case WHITE_QUEEN: ((WhiteQueen)p).getAllowed(); lines = ((WhiteQueen)p).getListFriend(); break;
               case WHITE_KING: ((WhiteKing)p).getAllowed(); lines = ((WhiteKing)p).getListFriend(); break;
               case WHITE_PAWN: ((WhitePawn)p).getAllowed(); lines = ((WhitePawn)p).getListFriend();break;

               case BLACK_ROOK: ((BlackRook)p).getAllowed(); lines = ((BlackRook)p).getListFriend(); break;
               case BLACK_KNIGHT: ((BlackKnight)p).getAllowed(); lines = ((BlackKnight)p).getListFriend(); break;
               case BLACK_BISHOP: ((BlackBishop)p).getAllowed(); lines = ((BlackBishop)p).getListFriend();break;
               case BLACK_QUEEN: ((BlackQueen)p).getAllowed(); lines = ((BlackQueen)p).getListFriend(); break;
               case BLACK_KING: ((BlackKing)p).getAllowed(); lines = ((BlackKing)p).getListFriend(); break;
               case BLACK_PAWN: ((BlackPawn)p).getAllowed(); lines = ((BlackPawn)p).getListFriend(); break;
               default: lines = null;
           }
        return lines;
    }

    public static int getSPEED() {
        return G.SPEED;
    }

    public static int getONETICK() {
        return G.ONETICK;
    }

    public static int getDELAYTIMER() {
        return G.DELAYTIMER;
    }

    public static boolean isWhite(int atype) {
        // True for types 0–9 only.
        if(atype >= G.WHITE_ROOK && atype <= G.WHITE_CIRCLE)
            return true;
        return false;
    }

    public static boolean isBlack(int atype) {
        if(atype >= G.BLACK_ROOK && atype <= G.BLACK_CIRCLE)
            return true;
        return false;
    }

    /*
     * isvalidCoord()
     * true if the square lies on the board
     */
    public static boolean isvalidCoord(int ax, int ay) {
        // Accepts 0–7 on each axis, since BOARDX and BOARDY are 8.
        if( !(ax >= 0 && ax < G.BOARDX  &&  ay >= 0 && ay < G.BOARDY))
            return false;
        return true;
    }


    public static boolean isvalidType(int t) {
        // Accepts 0–19, the index range of names and values.
        if( !(t >= 0 && t < G.names.length))
            return false;
        return true;
    }


    /**
     * quickCaptureTest()
     * @param p
     * @return true if the moving piece is close enough to its destination for a quick capture
     */
    public static boolean quickCaptureTest(Piece p) {
        boolean res = false;
        // A null piece yields false rather than an exception.
        if(p != null) {
            long timenow = Main.getTIMENOW();
            int ticks = p.getTickCount() * getONETICK();
            long timemove = p.getStartMove();
            // The start time is stored unscaled and multiplied by SPEED to compare with the
            // current time, matching MoveToDo's realtime = time * SPEED.
            long timemove_realtime = timemove * G.getSPEED();
            // The piece's ticks times ONETICK give the move's end, and the capture window opens
            // QUICKCAPTUREFIELD of one tick before it. With SPEED 10 and ONETICK 1000, start 200
            // and 3 ticks give 2000 + 3000 - 600 = 4400, so the test passes once the current time
            // exceeds 4400.
            long timequickcap = timemove_realtime + ticks
                            - (int)(G.getONETICK() * G.QUICKCAPTUREFIELD);
            res = timenow > timequickcap;
        }
        return res;
    }

    /**
     * true while the move time plus the delay time of the piece has not run out
     */
    public static boolean hasDelay(Piece p) {
        // Unlike quickCaptureTest, there is no null check here, so p must not be null.
        long timenow = Main.getTIMENOW();
        long timemove_realtime = p.getStartMove() * G.getSPEED();
        // The window ends after the move's full tick time plus DELAYTIMER. With the defaults,
        // start 200 and 3 ticks give 2000 + 10000 + 3000 = 15000, and the result is true up to and
        // including that time.
        long timewindow = timemove_realtime
                        + G.getDELAYTIMER()
                        + p.getTickCount() * G.getONETICK();
        if(timenow <= timewindow)
            return true;
        return false;
    }

    public static Coord getCoord(String str) {
        Coord coord = null;
        // Only two-character input is parsed; anything else returns null.
        if(str.length() == 2) {
            int x;
            // The empty loops leave x and y at the matching index, or at 8 when the character is
            // not found, which isvalidCoord then rejects. "e4" gives (4,4) and "a8" gives (0,0),
            // while "i4" or "E4" gives null because matching is case-sensitive.
            for(x=0; x < G.HORIZONTAL.length && !G.HORIZONTAL[x].equals(""+str.charAt(0)); x++) {}
            int y;
            for(y=0; y < G.VERTICAL.length && !G.VERTICAL[y].equals(""+str.charAt(1)); y++) {}
            if(G.isvalidCoord(x,y)) {
                coord = new Coord(x,y);
            }
            return coord;
        }
        else
            return coord;
    }

    public static String getCoord(int ax, int ay) {
          // Inverts getCoord(String) with no bounds check, so indices outside 0–7 throw
          // ArrayIndexOutOfBoundsException. For example, (4,4) gives "e4".
          return G.HORIZONTAL[ax] + G.VERTICAL[ay];
    }

    public static String getCoord(Coord c) {
          // Works like the int form, reading x and y from c.
          return G.HORIZONTAL[c.getX()] + G.VERTICAL[c.getY()];
    }

    public static int getMINTICK() {
            return G.MINTICK;
    }

    public static int getMINDELAYTIMER() {
            return G.MINDELAYTIMER;
    }

    public static void setMINTICK(int i) {
        // Negative values are ignored, while 0 is accepted and makes ONETICK 0. The new base is
        // multiplied by the current SPEED, so 50 at SPEED 10 gives ONETICK 500.
        if (i >= 0) {
            G.MINTICK = i;
            G.ONETICK = G.SPEED * G.MINTICK;
        }
    }
    public static void setMINDELAYTIMER(int i) {
         // The same rule as setMINTICK applies to the delay: 500 at SPEED 10 gives DELAYTIMER
         // 5000.
         if (i >= 0) {
            G.MINDELAYTIMER = i;
            G.DELAYTIMER = G.SPEED * G.MINDELAYTIMER;
        }
    }

}
