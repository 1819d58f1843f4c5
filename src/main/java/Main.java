/*
 * Plays a scripted chess movie: starting pieces, timed moves, messages and script lines come from
 * a FileMoveList, and a repaint loop advances them against one clock. Each frame, update() reads
 * the clock into TIMENOW, fires due script events, starts at most one due move and shows due
 * messages; anim() then slides moving pieces, settles captures and lands finished ones. Script
 * times are multiplied by G.getSPEED() before being compared with the milliseconds since TBEG, and
 * pausing or changing speed shifts TBEG so that script time carries on. chessBoard, indexed
 * [y][x], records standing pieces and the fields claimed by moving ones.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.io.File;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Main extends JApplet implements Runnable {
	/**
	 * Controls only whether paintFrame() draws the DEBUG string; it starts true, so DEBUG is shown
	 * unless this is changed.
	 */
	public boolean isDebug = true;
	/**
	 * Drawn in blue under the message lines while isDebug is set; resetMovie() empties it.
	 */
	public static String DEBUG = ""; // for debug use
	public static Toolkit toolkit;
	/**
	 * Created in init2() with this applet as its component; the tile images and every cut piece
	 * cell go into group 0, which run() waits on before the first repaint.
	 */
	private MediaTracker tracker;

	/**
	 * Words of the message now on screen; updateMessages() replaces the whole list with the next
	 * due Message's words, and paintFrame() wraps them onto up to three lines.
	 */
	private static LinkedList drawMessage = new LinkedList(); // MessageWindow
	/**
	 * Short status text drawn near the bottom; showEvent() sets it and a ClearTask blanks it 3000
	 * ms later.
	 */
	private static String drawEventInfo = ""; // EventWindow

	// view
	private static int XGREV = 0;
	private static int YGREV = 0;
	private static int XREV = 0;
	private static int YREV = 0;
	/**
	 * True while the board is drawn mirrored; the mouse handlers then flip field indexes with 7 -
	 * x and 7 - y, and paintDelay() switches to the mirrored rectangle.
	 */
	private static boolean BOARDVIEW = false;

	// draw helperlines
	private static int HELPERLINE = 0;
	/**
	 * HELPERLINE picks one debug overlay from 0 to 8; this flag is true only at 8, where
	 * paintPieces() draws every kind of line together with the lines of moving pieces.
	 */
	private static boolean HELPERLINEALL = false;

	// timer helpers
	private static long TIMENOW = -1;
	/**
	 * While true, getTimeMilli() returns the frozen TIME_STORED instead of the running clock, and
	 * speed changes, restarts and mouse moves take their paused paths.
	 */
	private static boolean GET_TIME_MILLI_FREEZE = false;// true = pause
	/**
	 * Elapsed milliseconds captured when the clock was frozen.
	 */
	private static long TIME_STORED = 0;

	// count pieces
	private int WHITECOUNT = 0;
	/**
	 * Per-color piece totals from the latest paintPieces() pass, moving pieces included; the
	 * computer player stops acting once the white total is zero.
	 */
	private int BLACKCOUNT = 0;

	/**
	 * Set by takenPiece() when either king is taken; it holds the computer player back until
	 * resetMovie() clears it.
	 */
	private static boolean KINGTAKEN = false;

	private String FILENAME = "";

	/**
	 * Wall-clock millisecond at which script time zero lies; moving it earlier jumps playback
	 * forward, moving it later holds playback back.
	 */
	private static long TBEG;

	private Color fieldColor = null;
	// -----------------------------------------------------------------------------

	public static Field chessBoard[][] = new Field[G.BOARDY][G.BOARDX];

	// list of events
	public static final String ALWAYS = "always";
	/**
	 * Script time of the last non-repeating Scripted event that ran, written in
	 * updatePieceMoves(); it starts at -1.
	 */
	public static long SCRIPTTIME = -1;
	/**
	 * Lists as loaded from the file; resetMovie() rebuilds the working lists from them, and
	 * storedMakeMovie() and resetAndClearMovie() replace or empty the stored moves.
	 */
	private static LinkedList listPieceStored, listMoveStored, listMessageStored,
			listScriptedStored;
	/**
	 * Pieces standing still; addListAnim() moves a piece from here to listAnim, and
	 * addListPieces() puts it back when its move ends.
	 */
	private static LinkedList listPiece = new LinkedList();
	/**
	 * Pending MoveToDo entries; new ones go to the front and updatePieceMoves() looks only at the
	 * first, so a move that is not yet due holds back every entry behind it.
	 */
	private static LinkedList listMove = new LinkedList();
	/**
	 * Pending Message entries, handled like listMove: only the first one is checked, and it is
	 * shown once its time is reached.
	 */
	private static LinkedList listMessage = new LinkedList();
	/**
	 * Pieces in motion, advanced and checked for captures by anim() on each frame.
	 */
	private static LinkedList listAnim = new LinkedList();
	private static LinkedList listScripted = new LinkedList();
	/**
	 * Decoded script events, a mix of MoveToDo and Scripted objects; updatePieceMoves() runs each
	 * one once it is due and keeps only those marked always, and the computer player appends
	 * MOVE_FLAGGED entries here.
	 */
	private static LinkedList listScriptedEvent = new LinkedList();
	/**
	 * Arrows and marks from drawarrow and drawmark events; paintScripted() removes each one once
	 * its stop time has passed.
	 */
	private static LinkedList listPainting = new LinkedList();
	/**
	 * Each move accepted by basicPieceMoveCheck(), in order; the m and n keys print this list and
	 * the a key makes it the stored move list.
	 */
	private static LinkedList listMakeMovie = new LinkedList();

	private DecimalFormat fmt;
	{
		fmt = new DecimalFormat("0.##");
	}

	// moveevent - fileio
	public static FileMoveList filemovelist;

	// load images
	private Image imgtilewhite, imgtileblack;
	/**
	 * Shared slot for the most recent Timer; each task class reads it when the task is
	 * constructed, so a new Timer must be assigned here before its task is created.
	 */
	private static Timer timer;

	public static final File MOVIES_PATH = new File("movies");

	// ############################################################

	/*
	 * Does an off-screen paint of the piece movements Uses double buffer
	 */
	private int sleepMilli = 10;
	/**
	 * Thread executing run(); replacing it or setting it to null ends the loop in the old thread.
	 */
	private Thread animator;
	private Dimension offDimension;
	private Image offImage;
	private Graphics offGraphics;

	// -------------------------------------------------------------------------
	private static void reverseBoard(boolean rev) {
		// Pixels are drawn at Math.abs(XGREV - x) and Math.abs(YGREV - y), and labels and field
		// info use Math.abs(XREV - i); zeros leave positions unchanged and the other values mirror
		// them, so with XREV 7 screen column 0 is labelled with G.HORIZONTAL[7].
		BOARDVIEW = rev;

		if (rev) {
			XGREV = 390;
			YGREV = 370;
			XREV = 7;
			YREV = 7;
		} else {
			XGREV = 0;
			YGREV = 0;
			XREV = 0;
			YREV = 0;
		}
	}

	// taking care of loading images etc
	public void init() {
		// Applet entry point: loads movelist.txt with the second argument false.
		init2("movelist.txt", false);
	}

	/**
	 * Builds everything start() needs: images from the class's resource folder, the FileMoveList
	 * for afilename, the board and working lists through loadMoveList(), and the input listeners.
	 * The one-second sleep comes before resetTime(), so script time zero is taken at the end of
	 * setup.
	 */
	public void init2(String afilename, boolean shizmoo) {
		FILENAME = afilename;

		tracker = new MediaTracker(this);
		toolkit = Toolkit.getDefaultToolkit();

		Image myImage = null;
		URL imageURL = null;

		// Resources are looked up relative to this class; when one is missing, its image stays
		// null.
		imageURL = this.getClass().getResource("images/pieces_50.gif");
		if (imageURL != null) {
			myImage = new ImageIcon(imageURL).getImage();
		}

		loadChessPieces(myImage, this);

		imageURL = this.getClass().getResource("images/tilewhite.gif");
		if (imageURL != null) {
			imgtilewhite = new ImageIcon(imageURL).getImage();
		}

		imageURL = this.getClass().getResource("images/tileblack.gif");
		if (imageURL != null) {
			imgtileblack = new ImageIcon(imageURL).getImage();
		}

		// Group 0 is the group run() waits for before it starts animating.
		tracker.addImage(imgtilewhite, 0); // add tile white to media tracker
		tracker.addImage(imgtileblack, 0); // add tile black to media tracker

		// The boolean is passed to FileMoveList unchanged; main() sets it from -sh or -ep.
		filemovelist = new FileMoveList(afilename, shizmoo);
		loadMoveList();

		// prepare for action
		addMouseListener(new MouseHandler());
		addMouseMotionListener(new MouseMotionHandler());
		addKeyListener(new KeyHandler());

		try {
			Thread.sleep(1000);
		} catch (InterruptedException exception) {
		}

		resetTime();
	}

	// ------------------------------------------------------
	public void loadChessPieces(Image img, Component component) {
		// Cuts the sprite sheet into two rows of G.IMAGECOUNT cells, each G.SIZE pixels square:
		// cell i of the top row goes to imgs[i] and cell i of the second row goes to imgs[i +
		// G.IMAGECOUNT]. With a cell size of 50, cell 3 of the second row is cropped from x 150, y
		// 50. prepareImage() starts decoding early, and the tracker lets run() wait until decoding
		// is done.
		Image[] imgs = new Image[2 * G.IMAGECOUNT];

		for (int i = 0; i < G.IMAGECOUNT; i++) {
			ImageFilter crop = new CropImageFilter(G.SIZE * i, 0, G.SIZE, G.SIZE);
			imgs[i] = component
					.createImage(new FilteredImageSource(img.getSource(), crop));
			component.prepareImage(imgs[i], component);
			tracker.addImage(imgs[i], 0);
		}

		for (int i = 0; i < G.IMAGECOUNT; i++) {
			ImageFilter crop = new CropImageFilter(G.SIZE * i, G.SIZE, G.SIZE, G.SIZE);
			imgs[i + G.IMAGECOUNT] = component
					.createImage(new FilteredImageSource(img.getSource(), crop));
			component.prepareImage(imgs[i + G.IMAGECOUNT], component);
			tracker.addImage(imgs[i + G.IMAGECOUNT], 0);
		}

		G.setImgs(imgs);
	}

	// ------------------------------------------------------
	// sets the timeframe for paint
	public static void resetTime() {
		// Puts script time zero at the current wall clock; getTimeMilli() counts from this point.
		TBEG = System.currentTimeMillis();
	}

	// -----------------------------------------
	public static Field[][] getChessBoard() {
		return chessBoard;
	}

	// ---------------------------------------------------------------
	// each new piece with pointer to gifs is copied
	// ---------------------------------------------------------------
	public static void copyListPiece(LinkedList from, LinkedList to) {
		// Empties the target, then fills it with new pieces made by G.setChessPiece() from each
		// source piece and writes each new piece into the chessBoard field at the source piece's
		// position; the Field objects must already exist, which loadMoveList() ensures.
		to.clear();

		for (Iterator ite = from.iterator(); ite.hasNext();) {
			Piece p = (Piece) ite.next();
			Piece newp = G.setChessPiece(p);
			to.add(newp);
			chessBoard[p.getYPos()][p.getXPos()].setStatus(newp);
		}
	}

	// --------------------------------
	public static void copyListMove(LinkedList from, LinkedList to) {
		// Fills the target with MoveToDo objects built by the copy constructor, so the working
		// list holds objects of its own.
		to.clear();

		for (int i = 0; i < from.size(); i++)
			to.add(new MoveToDo((MoveToDo) from.get(i)));
	}

	// --------------------------------
	public static void copyListMessage(LinkedList from, LinkedList to) {
		to.clear();

		for (int i = 0; i < from.size(); i++)
			to.add(new Message((Message) from.get(i)));
	}

	// --------------------------------
	public static void copyListScripted(LinkedList from, LinkedList to) {
		to.clear();

		for (int i = 0; i < from.size(); i++)
			to.add(new Scripted((Scripted) from.get(i)));
	}

	// --------------------------------
	public void storedMakeMovie() {
		// Makes the moves played so far the stored move list, so the next reset replays them from
		// the stored start position.
		copyListMove(listMakeMovie, listMoveStored);
	}

	// --------------------------------
	// called by Keyhandler
	public void resetAndClearMovie() {
		// Empties the stored moves first, so the reset that follows brings back the starting
		// pieces with nothing to play.
		listMoveStored.clear();
		resetMovie();
	}

	// --------------------------------
	public static void resetMovie() {
		// Returns playback to the file's start: clears every working list and the board, restores
		// pieces, moves and messages from the stored lists, then decodes the scripts again. The
		// order matters, because pieces must be on chessBoard before scriptedDecode(), whose delay
		// entries act at once on the piece standing on a field. Random times and choices in the
		// scripts are drawn anew on every reset.
		KINGTAKEN = false;
		DEBUG = "";

		drawMessage.clear();

		listPiece.clear();
		listMove.clear();
		listMessage.clear();
		listScripted.clear();
		listAnim.clear();
		listMakeMovie.clear();
		listPainting.clear();

		// Set the chessboard
		resetBoard();

		// copy events to lists
		copyListPiece(listPieceStored, listPiece);
		copyListMove(listMoveStored, listMove);
		copyListMessage(listMessageStored, listMessage);
		scriptedDecode();
	}

	// --------------------------------
	private static void resetBoard() {
		// Calls reset() on every Field and keeps the same Field objects.
		for (int j = 0; j < G.BOARDY; j++)
			for (int i = 0; i < G.BOARDX; i++)
				chessBoard[j][i].reset();
	}

	// ---------------------------------------------------------------
	// prepares the new list of arrays for movements
	// ---------------------------------------------------------------
	public static void loadMoveList() {
		// Creates a fresh Field for every square, takes the four stored lists from filemovelist,
		// then calls resetMovie() to fill the working lists; the fields must exist first, because
		// resetMovie() resets them and writes pieces into them.
		for (int j = 0; j < G.BOARDY; j++)
			for (int i = 0; i < G.BOARDX; i++) {
				chessBoard[j][i] = new Field(null);
			}

		listPieceStored = filemovelist.getFileListPieces();
		listMoveStored = filemovelist.getFileListMoves();
		listMessageStored = filemovelist.getFileListMessages();
		listScriptedStored = filemovelist.getFileListScripted();

		resetMovie();
	}

	// ---------------------------------------------------------------
	private void printChessBoard() {
		// Prints one text row per board row, using G.CHESSLETTERS for each piece type and a dot
		// for an empty field.
		System.out.println();
		for (int j = 0; j < G.BOARDY; j++) {
			for (int i = 0; i < G.BOARDX; i++) {
				Piece p = chessBoard[j][i].getStatus();
				if (p != null) {
					System.out.print(G.CHESSLETTERS[p.getType()]);
				} else {
					System.out.print(".");
				}
			}
			System.out.println();
		}
	}

	// ---------------------------------------------------------------
	private void printMakeMovieEp() {
		// Prints the stored start position, then every move in listMakeMovie in the getMoveEp()
		// format, for copying from the console.
		System.out.println("### COPY BELOW");
		System.out.println("### highlight text, then rightclick to copy\n");
		printPiecePositionEp();
		System.out.println();
		for (Iterator ite = listMakeMovie.iterator(); ite.hasNext();)
			System.out.println(((MoveToDo) ite.next()).getMoveEp());

		System.out.println();
	}

	// ---------------------------------------------------------------
	private void printMakeMovieSh() {
		// Prints the same content as printMakeMovieEp() in the other format: the start position
		// inside a startingPositions block, then each move, tab-indented, inside an events block.
		System.out.println("### COPY BELOW");
		System.out.println("### highlight text, then rightclick to copy\n");
		printPiecePositionSh();
		System.out.println();
		java.util.Iterator ite = listMakeMovie.iterator();
		System.out.println("events {\n");
		while (ite.hasNext())
			System.out.println("\t" + ((MoveToDo) ite.next()).getMoveSh());
		System.out.println("}\n");
	}

	// ---------------------------------------------------------------
	private void printPiecePositionEp() {
		// Uses the stored start list, not the pieces now on the board.
		for (java.util.Iterator ite = listPieceStored.iterator(); ite.hasNext();)
			System.out.println(((Piece) ite.next()).printPosEp());
		System.out.println();
	}

	// ---------------------------------------------------------------
	private void printPiecePositionSh() {
		System.out.println("\nstartingPositions {\n");
		for (java.util.Iterator ite = listPieceStored.iterator(); ite.hasNext();)
			System.out.println("\t" + ((Piece) ite.next()).printPosSh());
		System.out.println("}\n");
	}

	// ---------------------------------------------------------------
	private void printPiecePosition() {
		// Unlike printPiecePositionEp(), this lists the pieces standing on the board now; pieces
		// moving in listAnim are not printed.
		for (java.util.Iterator ite = listPiece.iterator(); ite.hasNext();)
			System.out.println(((Piece) ite.next()).printPosEp());
		System.out.println();
	}

	public static int getXrev() {
		return XREV;
	}

	public static int getYrev() {
		return YREV;
	}

	// ************************* SCRIPTED DECODE ************************************************
	// called from resetMovie()
	private static void scriptedDecode() {
		// Turns each stored script line, a list of words, into an entry of listScriptedEvent. The
		// first word and the word count pick the pattern. A line whose numbers fail to parse or
		// fall out of range is not dropped; it reaches the fallback at the end, which stores it by
		// its last word. Time ranges t1 t2 resolve here to one value, t1 + round(random * (t2 -
		// t1)).
		listScriptedEvent.clear();

		LinkedList list;
		for (java.util.Iterator ite = listScriptedStored.iterator(); ite.hasNext();) {
			// decode patterns are tried in order
			boolean notdecoded = true; // something is not decoded
			list = ((Scripted) ite.next()).getScripted();
			// An empty entry (a bare "+") reads as an empty word, matches no pattern and is skipped.
			String str = list.isEmpty() ? "" : (String) list.getFirst();

			// Form: random <pos> <dest> ... <dest> <t1> <t2>. Every dest that parses becomes a
			// candidate move from pos at the chosen time, and one candidate is queued as a
			// MoveToDo; with no valid dest nothing is queued and the line goes to the fallback.
			if (str.equals("random") && list.size() >= 5) {
				long time1 = -1;
				long time2 = -1;
				long time = -1;

				LinkedList moves = new LinkedList();

				try {
					// The last two words are the time range; if either one fails to parse, time
					// stays -1 and the range check below rejects the line.
					time1 = Long.parseLong((String) list.get(list.size() - 2));
					time2 = Long.parseLong((String) list.get(list.size() - 1));
					time = Math.abs(time2 - time1);

				} catch (NumberFormatException nfe) {
				}

				if (time == -1 || time1 > time2) ; // out of bound
				else {
					double random = Math.random();
					// Equal bounds need no draw; otherwise the result spreads over the whole
					// range, so 100 and 200 with a random value of 0.37 give 137.
					time = time1 == time2 ? time1 : time1 + Math.round(random * time);

					// get movelist
					Coord coordpos;
					Coord coorddest;
					// decode pos
					String pos = (String) list.get(1);
					coordpos = G.getCoord(pos);
					if (coordpos != null) {
						for (int i = 2; i < list.size() - 2; i++) {
							String move = (String) list.get(i);
							coorddest = G.getCoord(move);
							if (coorddest != null) {
								moves.add(new MoveToDo(G.SHORTMOVENOTATION, coordpos.getX(), coordpos.getY(),
										coorddest.getX(), coorddest.getY(), time));
							}
						}
					}
				}

				// chose a movement at random
				int size = moves.size();
				if (size > 0) {
					// Multiplying by size and truncating gives an index from 0 to size - 1.
					int index = (int) (size * Math.random());
					MoveToDo movetodo = (MoveToDo) moves.get(index);
					listScriptedEvent.add(new MoveToDo(movetodo));
					notdecoded = false;
				}

			} else if (str.equals("delay") && list.size() == 3) {
				// Form: delay <pos> <percent>, with percent from 1 to 100. It acts at decode time
				// on the piece already on pos, so no event is queued. With p = percent / 100 and M
				// = G.getMINDELAYTIMER(), the piece gets setTimeMoveFromFile(p * M) and a delay
				// starting at -(1 - p) * M; with percent 25 and M 1000, those are 250 and -750.
				int val = 0;
				Coord coord = G.getCoord((String) list.get(1));
				String strval = (String) list.get(2);

				try {
					val = Integer.parseInt(strval);
				} catch (NumberFormatException nfe) {
				}

				if (coord != null && val > 0 && val <= 100) {
					Field fpos = chessBoard[coord.getY()][coord.getX()];
					Piece p = fpos.getStatus();
					if (p != null) {

						float percent = val / 100f;
						long delaytime = (long) ((1f - percent) * (-1 * G.getMINDELAYTIMER()));
						long timemove = (long) (G.getMINDELAYTIMER() * percent);
						p.setTimeMoveFromFile(timemove);
						p.newDelay(delaytime);
						notdecoded = false;
					}
				}

			} else if (str.equals("restart") && list.size() == 2) {
				// Form: restart <t>, where t must parse and exceed 100.
				long time = -1;
				try {
					time = Integer.parseInt((String) list.getLast());
				} catch (NumberFormatException nfe) {
				}
				if (time > 100) {
					Scripted scr = new Scripted(list);
					scr.setTime(time);
					scr.setEventType(G.SCRIPTTYPE_RESTART);
					listScriptedEvent.add(scr);
					notdecoded = false;
				}
			} else if (str.equals("computerplayer") && list.size() == 2) {
				// Form: computerplayer <t>; an unparsable or negative t becomes 0. The event is
				// marked always, so it stays in listScriptedEvent. t is stored twice, as the start
				// threshold checked on each run and as the first round time, which
				// scriptedEventExec() then moves forward.
				long time = -1;
				try {
					time = Long.parseLong((String) list.getLast());
				} catch (NumberFormatException nfe) {
				}

				if (time < 0) {
					time = 0;
				}

				Scripted scr = new Scripted(list);
				scr.setEventType(G.SCRIPTTYPE_COMPUTERPLAYER);
				scr.setAlways(true);
				scr.setStoredValue(time);
				scr.setTime(time); // start time
				listScriptedEvent.add(scr);

				notdecoded = false;
			} else if (str.equals("attack") && list.size() == 5) {
				// Form: attack random from <pos> <t or always>. With always the event stays queued
				// and runs again on each frame once due; with a number it runs once at that time.
				Coord coord = G.getCoord((String) list.get(3));
				long time = -1;

				try {
					time = Long.parseLong((String) list.getLast());
				} catch (NumberFormatException nfe) {
				}

				if (coord == null || !((String) list.get(1)).equals("random")
						|| !((String) list.get(2)).equals("from")
						|| (time == -1 && !((String) list.getLast()).equals(ALWAYS))) {
					; // out of bound
				} else {
					Scripted scr = new Scripted(list);
					if (((String) list.getLast()).equals(ALWAYS)) {
						scr.setAlways(true);
					}

					scr.setEventType(G.SCRIPTTYPE_ATTACK_RANDOM_FROM_SPOT);
					if (time != -1) {
						scr.setTime(time);
					}

					listScriptedEvent.add(scr);
					notdecoded = false;
				}
			} else if (str.equals("attack") && list.size() == 6) {
				// Form: attack random from <pos> <t1> <t2>; the run time is drawn from the range
				// as in the random pattern.
				Coord coord = G.getCoord((String) list.get(3));
				long time1 = -1;
				long time2 = -1;
				long time = -1;

				try {
					time1 = Long.parseLong((String) list.get(4));
					time2 = Long.parseLong((String) list.get(5));
					time = Math.abs(time2 - time1);
				} catch (NumberFormatException nfe) {
				}

				if (coord == null || !((String) list.get(1)).equals("random")
						|| !((String) list.get(2)).equals("from") || time1 == -1 || time2 < time1)
					; // out of bound
				else {

					double random = Math.random();
					time = time1 == time2 ? time1 : time1 + Math.round(random * time);

					Scripted scr = new Scripted(list);

					scr.setEventType(G.SCRIPTTYPE_ATTACK_RANDOM_FROM_SPOT);
					scr.setTime(time);
					listScriptedEvent.add(scr);
					notdecoded = false;
				}
			} else if ((str.equals("white") || str.equals("black"))
					&& list.size() == 5 && ((String) list.get(1)).equals("attack")) {
				// attack with a random piece of the given color
				// The form is "white|black attack random t1 t2".
				long time1 = -1;
				long time2 = -1;
				long time = -1;

				try {
					time1 = Long.parseLong((String) list.get(3));
					time2 = Long.parseLong((String) list.get(4));
					time = Math.abs(time2 - time1);
				} catch (NumberFormatException nfe) {
				}

				// The second word has already chosen attack; the third must be random, and t1 must
				// not exceed t2.
				if (!((String) list.get(2)).equals("random") || time1 == -1 || time2 < time1)
					; // out of bound
				else {
					double random = Math.random();
					time = time1 == time2 ? time1 : time1 + Math.round(random * time);

					Scripted scr = new Scripted(list);
					scr.setEventType(G.SCRIPTTYPE_COLOR_ATTACK_RANDOM);
					scr.setTime(time);
					listScriptedEvent.add(scr);
					notdecoded = false;
				}
			} else if ((str.equals("white") || str.equals("black"))
					&& list.size() == 5 && ((String) list.get(1)).equals("move")) {
				// move a random piece of the given color
				// The form is "white|black move random t1 t2".
				long time1 = -1;
				long time2 = -1;
				long time = -1;

				try {
					time1 = Long.parseLong((String) list.get(3));
					time2 = Long.parseLong((String) list.get(4));
					time = Math.abs(time2 - time1);
				} catch (NumberFormatException nfe) {
				}

				// Same checks as the color attack pattern; at run time the chosen piece goes to
				// one of its allowed fields instead of an enemy one.
				if (!((String) list.get(2)).equals("random") || time1 == -1 || time2 < time1)
					; // out of bound
				else {
					double random = Math.random();
					time = time1 == time2 ? time1 : time1 + Math.round(random * time);

					Scripted scr = new Scripted(list);
					scr.setEventType(G.SCRIPTTYPE_COLOR_MOVE_RANDOM);
					scr.setTime(time);
					listScriptedEvent.add(scr);
					notdecoded = false;
				}
			} else if (str.equals("clear") && list.size() == 2) {
				// Form: clear <t> with t at least 0; at run time every piece leaves the board and
				// both piece lists.
				long time = -1;
				try {
					time = Long.parseLong((String) list.get(1));
				} catch (NumberFormatException nfe) {
				}
				if (time >= 0) {
					Scripted scr = new Scripted(list);
					scr.setEventType(G.SCRIPTTYPE_CLEAR);
					scr.setTime(time);
					listScriptedEvent.add(scr);
					notdecoded = false;
				}

			} else if (str.equals("new") && list.size() == 5) {
				// Form: new <name> <pos> <delay percent 0 to 100> <t>. All four parts are checked
				// here, which is why scriptedEventExec() parses them again without guards.
				String name = (String) list.get(1);
				int type = G.name2type(name);
				if (G.isvalidType(type)) {
					Coord c = G.getCoord((String) list.get(2));
					if (c != null) {
						int delay = -1;
						try {
							delay = Integer.parseInt((String) list.get(3));
						} catch (NumberFormatException nfe) {
						}
						if (delay <= 100 && delay >= 0) {
							long time = -1;
							try {
								time = Long.parseLong((String) list.get(4));
							} catch (NumberFormatException nfe) {
							}
							if (time >= 0) {
								Scripted scr = new Scripted(list);
								scr.setEventType(G.SCRIPTTYPE_NEW_PIECE);
								scr.setTime(time);
								listScriptedEvent.add(scr);
								notdecoded = false;
							}
						}
					}
				}
			} else if (str.equals("remove") && list.size() == 3) {
				// Form: remove <pos> <t>.
				Coord c = G.getCoord((String) list.get(1));
				if (c != null) {
					long time = -1;
					try {
						time = Long.parseLong((String) list.getLast());
					} catch (NumberFormatException nfe) {
					}
					if (time >= 0) {
						Scripted scr = new Scripted(list);
						scr.setEventType(G.SCRIPTTYPE_REMOVE_PIECE);
						scr.setTime(time);
						listScriptedEvent.add(scr);
						notdecoded = false;
					}
				}
			} else if (str.equals("setplayspeed") && list.size() == 3) // setplayspeed 10 487
			{
				// The value must be an integer from 1 to G.MAXFACTORSPEED and is stored in the
				// event unchanged.
				int val = -1;
				try {
					val = Integer.parseInt((String) list.get(1));
				} catch (NumberFormatException nfe) {
				}

				// out of bound
				if (val > G.MAXFACTORSPEED || val < 1) ;
				else {
					long time = -1;
					try {
						time = Long.parseLong((String) list.getLast());
					} catch (NumberFormatException nfe) {
					}

					if (time >= 0) {
						Scripted scr = new Scripted(list);
						scr.setEventType(G.SCRIPTTYPE_SETPLAYSPEED);
						scr.setStoredValue(val);
						scr.setTime(time);
						listScriptedEvent.add(scr);
						notdecoded = false;
					}
				}

			} // PLAYSPEED

			else if (str.equals("setgamespeed") && list.size() == 3) // setgamespeed 0.7 487
			{
				// The factor must lie between 0.1 and 2 and is stored as an int scaled by 100, so
				// 0.7 becomes 70, which is the value passed to G.setMINTICK() at run time.
				float val = -1;
				try {
					val = Float.parseFloat((String) list.get(1));
				} catch (NumberFormatException nfe) {
				}

				// out of bound
				if (val > 2 || val < 0.1) ;
				else {
					long time = -1;
					try {
						time = Long.parseLong((String) list.getLast());
					} catch (NumberFormatException nfe) {
					}

					if (time >= 0) {
						Scripted scr = new Scripted(list);
						scr.setEventType(G.SCRIPTTYPE_SETGAMESPEED);
						scr.setStoredValue((int) (val * 100));
						scr.setTime(time);
						listScriptedEvent.add(scr);
						notdecoded = false;
					}
				}
			} // GAMESPEED

			else if (str.equals("setdelaytime") && list.size() == 3) // setdelaytime 0.7 487
			{
				// Same range as setgamespeed but scaled by 1000, so 0.7 becomes 700, the value
				// passed to G.setMINDELAYTIMER() at run time.
				float val = -1;
				try {
					val = Float.parseFloat((String) list.get(1));
				} catch (NumberFormatException nfe) {
				}

				// out of bound
				if (val > 2 || val < 0.1) ;
				else {
					long time = -1;
					try {
						time = Long.parseLong((String) list.getLast());
					} catch (NumberFormatException nfe) {
					}

					if (time >= 0) {
						Scripted scr = new Scripted(list);
						scr.setEventType(G.SCRIPTTYPE_SETDELAYTIME);
						scr.setStoredValue((int) (val * 1000));
						scr.setTime(time);
						listScriptedEvent.add(scr);
						notdecoded = false;
					}
				}
			} // DELAYTIME

			else if (str.equals("reset")
					&& list.size() == 3 && ((String) list.get(1)).equals("gamesettings")) {

				// Form: reset gamesettings <t>.
				long time = -1;
				try {
					time = Long.parseLong((String) list.getLast());
				} catch (NumberFormatException nfe) {
				}

				if (time >= 0) {
					Scripted scr = new Scripted(list);
					scr.setEventType(G.SCRIPTTYPE_RESET_GAMESETTINGS);
					scr.setTime(time);
					listScriptedEvent.add(scr);
					notdecoded = false;
				}
			} else if (str.equals("drawarrow") && list.size() == 6) {
				// Form: drawarrow <pos> <dest> <start> <stop> <color>; start must be at least 0
				// and stop must come after start. start becomes the event time, and stop is stored
				// so that paintScripted() can expire the arrow.
				Coord pos = G.getCoord((String) list.get(1));
				Coord dest = G.getCoord((String) list.get(2));

				if (pos == null || dest == null) ; // out of bound
				else {
					long start = -1;
					long stop = -1;

					try {
						start = Long.parseLong((String) list.get(3));
						stop = Long.parseLong((String) list.get(4));
					} catch (NumberFormatException nfe) {
					}

					if (start < 0 || stop <= start) ; // out of bound
					else {
						Scripted scr = new Scripted(list);

						scr.setEventType(G.SCRIPTTYPE_DRAW_ARROW);
						scr.setTime(start);
						scr.setStoredValue(stop);
						listScriptedEvent.add(scr);
						notdecoded = false;
					}
				}
			} else if (str.equals("drawmark") && list.size() == 5) {
				// Form: drawmark <pos> <start> <stop> <color>, checked the same way as drawarrow.
				Coord pos = G.getCoord((String) list.get(1));

				if (pos == null) ; // out of bound
				else {
					long start = -1;
					long stop = -1;
					try {
						start = Long.parseLong((String) list.get(2));
						stop = Long.parseLong((String) list.get(3));
					} catch (NumberFormatException nfe) {
					}

					if (start < 0 || stop <= start) ; // out of bound
					else {
						Scripted scr = new Scripted(list);
						scr.setEventType(G.SCRIPTTYPE_DRAW_MARK);
						scr.setTime(start);
						scr.setStoredValue(stop);
						listScriptedEvent.add(scr);
						notdecoded = false;
					}
				}
			}

			// Fallback for every non-empty line not decoded above, including lines with a known
			// keyword but bad values. A line starting with if becomes SCRIPTTYPE_IF and is checked
			// only when it runs; any other line is printed as not_decoded and still queued. A last
			// word of always makes the event repeat; otherwise the last word is the run time, or 0
			// if it is not a number.
			if (list.size() >= 1 && notdecoded) {
				Scripted scr = new Scripted(list);

				String strval = (String) list.getLast();

				if (str.equals("if"))
					scr.setEventType(G.SCRIPTTYPE_IF);
				else
					System.out.println("not_decoded " + list.toString());

				long time = 0;

				if (strval.equals(ALWAYS)) {
					scr.setAlways(true);

				} else {
					try {
						time = Long.parseLong(strval);
					} catch (NumberFormatException nfe) {
					}
				}

				scr.setTime(time);
				listScriptedEvent.add(scr);
			}

		} // while
	}

	// ---------------------------------------------------------------
	// ---------------------------------------------------------------
	private void scriptedEventExec(Scripted scr) {
		// Runs one due Scripted event according to its type, mostly by queueing moves at the front
		// of listMove or messages at the front of listMessage rather than acting directly. Most
		// queued moves are stamped with the current script time, TIMENOW / G.getSPEED(), so
		// updatePieceMoves() starts them at its next check. notsupported stays true only when no
		// branch accepts the words; those words are then printed.
		LinkedList list = scr.getScripted();// linkedlist

		// The iterator is taken before any branch changes the list; it is used only for printing
		// when notsupported stays true.
		Iterator ite = list.iterator();
		boolean notsupported = true;

		if (scr.getEventType() == G.SCRIPTTYPE_IF) { // if

			// Form: if exist <type> <pos> then move <from> <to> <t or always>. When a piece of
			// that type stands on pos and some piece stands on from, the move from from to to is
			// queued for now; the parsed time only has to be at least 0 unless the event is
			// always.
			if (list.size() == 9 && ((String) list.get(1)).equals("exist")
					&& ((String) list.get(5)).equals("move") && (scr.getTime() != -1 || scr.isAlways())) {
				int type = G.name2type((String) list.get(2));
				if (type != -1) {
					Coord pos = G.getCoord((String) list.get(3));
					Coord mpos = G.getCoord((String) list.get(6));
					Coord mdest = G.getCoord((String) list.get(7));
					String strthen = (String) list.get(4);
					long time = -1;

					if (!scr.isAlways())
						try {
							time = Long.parseLong((String) list.get(8));
						} catch (NumberFormatException nfe) {
						}

					// valid ?
					if (pos == null || mpos == null || mdest == null || !strthen.equals("then")
							|| (time < 0 && !scr.isAlways()))
						; // out of bound
					else {
						// ##################### THEN [MOVE] EVENT ############
						notsupported = false;

						Field field = chessBoard[pos.getY()][pos.getX()];
						Piece p = field.getStatus();

						if (p != null && p.getType() == type) {
							time = TIMENOW / G.getSPEED();

							if (chessBoard[mpos.getY()][mpos.getX()].getStatus() != null)
								listMove.addFirst(new MoveToDo(G.SHORTMOVENOTATION, mpos, mdest, time));
						}
					}
				}
			}
			// ##################### THEN [MESSAGE] EVENT ############
			else if (list.size() >= 8 && ((String) list.get(1)).equals("exist")
					&& ((String) list.get(5)).equals("txt") && scr.getTime() != -1) {
				// Form: if exist <type> <pos> then txt <words> [else_txt <words>] <t>. The message
				// words are cut out of this Scripted's own list, which is changed in place.
				int type = G.name2type((String) list.get(2));

				if (type != -1) {
					Coord pos = G.getCoord((String) list.get(3));
					String strthen = (String) list.get(4);
					long time = scr.getTime();

					// valid ?
					if (pos == null || !strthen.equals("then"))
						; // out of bound
					else {
						notsupported = false;

						// ELSE test
						boolean elsetodo = false;
						String strELSE = "else_txt";

						// Searching from the end means any else_txt word switches on the else
						// part.
						for (int i = list.size() - 1; i >= 0; i--) {
							if (((String) list.get(i)).equals(strELSE)) {
								elsetodo = true;
								break;
							}
						}

						Field field = chessBoard[pos.getY()][pos.getX()];
						Piece p = field.getStatus();
						// Drops the trailing time word before either branch trims the rest.
						list.removeLast();

						// Example, after the time is dropped: if exist <type> e1 then txt hello
						// else_txt bye. When the test holds, removing six words leaves hello
						// else_txt bye, and the else trim leaves hello. When it fails, everything
						// through else_txt goes, leaving bye. Without else_txt a failed test shows
						// nothing.
						if (p != null && p.getType() == type) {
							list.removeFirst();
							list.removeFirst();
							list.removeFirst();
							list.removeFirst();
							list.removeFirst();
							list.removeFirst();

							if (elsetodo) {
								while (!((String) list.getLast()).equals(strELSE))
									list.removeLast();
								list.removeLast();
							}

							listMessage.addFirst(new Message(list, time));
						} else if (elsetodo) {
							// remove all but ELSE words and message
							while (!((String) list.getFirst()).equals(strELSE))
								list.removeFirst();
							list.removeFirst();

							listMessage.addFirst(new Message(list, time));
						}
					}
				}
			}
			// ##################### THEN [MOVE] PIN EVENT ############
			else if (list.size() == 9 && ((String) list.get(1)).equals("moving")
					&& (scr.getTime() != -1 || scr.isAlways())) {
				// if moving of white pin pos b7 then move a8 a7
				String strcolor = (String) list.get(2);
				// Form by word index: if moving <white or black> <field> then move <from> <to> <t
				// or always>. It checks getPin() of field, which addListAnim() sets to the piece
				// travelling there, so the move fires while a piece of that color is on its way to
				// that field.
				int color = -1;
				Coord dest = G.getCoord((String) list.get(3));
				Coord mpos = G.getCoord((String) list.get(6));
				Coord mdest = G.getCoord((String) list.get(7));
				String strthen = (String) list.get(4);
				String strmove = (String) list.get(5);
				long time = -1;
				if (!scr.isAlways())
					try {
						time = Long.parseLong((String) list.get(8));
					} // get time
					catch (NumberFormatException nfe) {
					} // get time

				// check color
				if (strcolor.equals("white"))
					color = G.WHITE;
				else if (strcolor.equals("black"))
					color = G.BLACK;

				// valid ?
				if (!(color == G.WHITE || color == G.BLACK) || dest == null || mpos == null
						|| mdest == null || !strthen.equals("then") || !strmove.equals("move")
						|| (time < 0 && !scr.isAlways()))
					; // out of bound
				else {
					// ##################### THEN [MOVE] PIN EVENT ############
					notsupported = false;

					Field field = chessBoard[dest.getY()][dest.getX()];
					Piece p = field.getPin();
					if (p != null && p.getColor() == color) {
						// excecute move
						if (chessBoard[mpos.getY()][mpos.getX()].getStatus() != null) {
							// the Piece to do the move is on the board
							// -------------------------------------------------

							time = TIMENOW / G.getSPEED();
							listMove.addFirst(new MoveToDo(G.SHORTMOVENOTATION, mpos, mdest, time));
						}

					}

				}
			}
		} // IF
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_RESTART) { // restart
			notsupported = false;

			// The reset is handed from a timer thread after 1 ms to the event thread instead of
			// running inside this pass over listScriptedEvent, which resetMovie rebuilds. While
			// paused, a restart does nothing.
			if (!GET_TIME_MILLI_FREEZE) {
				timer = new Timer();
				timer.schedule(new RestartTask(), 1);
			}
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_MOVE_FLAGGED) { // move of a single piece, created by the computer player
			// The words are just <from> <to>, as built by the computer player branch; the move is
			// queued at the event's own time only if a piece still stands on from.
			notsupported = false;

			Coord pos = G.getCoord((String) list.get(0));
			Coord dest = G.getCoord((String) list.get(1));

			Piece p = getPieceAtSpot(pos.getX(), pos.getY());
			if (p != null) {
				MoveToDo movetodo = new MoveToDo(G.SHORTMOVENOTATION, pos, dest, scr.getTime());
				listMove.addFirst(movetodo);
			}
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_COMPUTERPLAYER) { // computer player
			notsupported = false;
			// time * range ( 0... MAX )
			if (TIMENOW >= scr.getStoredValue() * G.getSPEED() && !KINGTAKEN && getWhiteCount() > 0) {

				// Rounds come 100 script units apart: each round ends by moving the event time
				// forward by timeinterval, and updatePieceMoves() calls this again only when that
				// time is reached. While the gate above is closed, the time is not moved forward.
				int timeinterval = 100;
				int timedodgeadd = 10;
				long time = TIMENOW / G.getSPEED();
				long timetodo = scr.getTime();
				Scripted newscrip = null;

				// move pieces of black
				LinkedList blacks = new LinkedList();
				// Candidates are black pieces with no active delay that are not already flagged
				// for a pending move.
				Iterator it = listPiece.iterator();
				while (it.hasNext()) {
					Piece p = (Piece) it.next();
					if (p != null && p.getColor() == G.BLACK && p.noActiveDelay()
							&& !p.getFlaggedForAction()) {
						blacks.add(p);
					}
				}

				// let the first attacked piece dodge
				Iterator iter = blacks.iterator();
				// Only the first attacked candidate that has a random destination gets a dodge,
				// queued 10 script units ahead; the flag keeps that piece out of later rounds
				// until basicPieceMoveCheck() clears it.
				while (iter.hasNext()) {
					Piece p = (Piece) iter.next();

					if (p.isBeingAttacked() && !p.getFlaggedForAction()) {
						Coord dest = p.getRandomDest();
						// check for null
						if (dest == null)
							continue; // next piece in list blacks

						// create new scripted event
						LinkedList moveflagged = new LinkedList();
						moveflagged.add(G.HORIZONTAL[p.getXPos()] + G.VERTICAL[p.getYPos()]);
						moveflagged.add(G.HORIZONTAL[dest.getX()] + G.VERTICAL[dest.getY()]);
						p.setFlaggedForAction(true);
						newscrip = new Scripted(moveflagged);
						newscrip.setEventType(G.SCRIPTTYPE_MOVE_FLAGGED);
						newscrip.setTime(time + timedodgeadd);
						listScriptedEvent.add(newscrip);

						// remove from blacks
						try {
							blacks.remove(p);
						} catch (Exception ie) {
						}
						break; // from while loop
					}
				}

				// process while
				if (time >= timetodo) {
					if (!blacks.isEmpty()) {
						// first choose a safe move for a random piece
						int indexmove = (int) (Math.random() * blacks.size());
						// A random candidate gets one of its getSafeMoves() targets, queued 0 to
						// 150 units after the round time; a candidate with no such move stays in
						// the list and may still attack below.
						Piece pm = (Piece) blacks.get(indexmove);
						LinkedList moves = pm.getSafeMoves();
						if (moves != null && moves.size() > 0) {
							// do move ---------------------------------------------------
							int index = (int) (Math.random() * moves.size());
							Coord mdest = (Coord) moves.get(index);
							long timetomove = timetodo + Math.round(Math.random() * 150);

							// move event
							LinkedList movescr = new LinkedList();
							movescr.add(G.HORIZONTAL[pm.getXPos()] + G.VERTICAL[pm.getYPos()]);
							movescr.add(G.HORIZONTAL[mdest.getX()] + G.VERTICAL[mdest.getY()]);
							pm.setFlaggedForAction(true);
							newscrip = new Scripted(movescr);
							newscrip.setEventType(G.SCRIPTTYPE_MOVE_FLAGGED);
							newscrip.setTime(timetomove);
							listScriptedEvent.add(newscrip);
							try {
								blacks.remove(pm);
							} catch (Exception ie) {
							}
						}
						
						// second choose a atack between the remaining black pieces - max try
						// 10
						// --------------------------------
						int timestotry = 10; // max times to try for a attack
						// Up to ten random picks look for a candidate with enemy lines; the first
						// one found attacks and ends the search, and each candidate found without
						// lines is removed so it is not picked again.
						for (int i = 0; i < timestotry && blacks.size() > 0; i++) {
							int indexattack = (int) (Math.random() * blacks.size());
							Piece pa = (Piece) blacks.get(indexattack);

							LinkedList lines = G.getEnemyLines(pa);
							if (lines != null && lines.size() > 0) {
								// attack by choosing at random
								int index = (int) (Math.random() * lines.size());
								Coord to = (Coord) lines.get(index);
								long timetoattack = timetodo + Math.round(Math.random() * 150);

								// attack event
								LinkedList attascr = new LinkedList();
								attascr.add(G.HORIZONTAL[pa.getXPos()]
										+ G.VERTICAL[pa.getYPos()]);
								attascr.add(G.HORIZONTAL[to.getX()] + G.VERTICAL[to.getY()]);
								pa.setFlaggedForAction(true);
								newscrip = new Scripted(attascr);
								newscrip.setEventType(G.SCRIPTTYPE_MOVE_FLAGGED);
								newscrip.setTime(timetoattack);
								listScriptedEvent.add(newscrip);
								break; // try is ended
							}

							// remove it from the list of possibly attacker, only if there is
							// nothing to be done
							// -----------
							try {
								blacks.remove(pa);
							} catch (Exception ie) {
							}
						} // for loop
					}
					
					// reset time due to COMPUTERPLAYER
					// -----------------
					scr.setTime(timetodo + timeinterval);

				} // time passed for the timer
			} // stored time passed
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_ATTACK_RANDOM_FROM_SPOT) { // attack random from a given field
			notsupported = false;

			// Word 3 is the pos from the attack random from <pos> form. Nothing happens unless a
			// piece stands there and its isExtended() holds; the piece is then sent at once to a
			// random field from G.getEnemyLines().
			Coord pos = G.getCoord((String) list.get(3));

			Piece p = getPieceAtSpot(pos.getX(), pos.getY());
			if (p != null && p.isExtended()) {
				LinkedList lines = G.getEnemyLines(p);

				if (lines != null && lines.size() > 0) {
					long time = TIMENOW / G.getSPEED();

					// chose a movement at random
					int index = (int) (Math.random() * lines.size());
					Coord dest = (Coord) lines.get(index);
					listMove.addFirst(new MoveToDo(G.SHORTMOVENOTATION, pos, dest, time));
				}
			}
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_COLOR_ATTACK_RANDOM) { // attack with a random piece of a color
			notsupported = false;

			// Word 0 is white or black. Pieces still under a delay are left out; one of the rest
			// is picked at random, and it acts only if isExtended() holds and G.getEnemyLines()
			// offers a field.
			String color = (String) list.get(0);
			LinkedList listcolor = new LinkedList();

			// find all pieces of color
			Iterator iter = listPiece.iterator();
			while (iter.hasNext()) {
				Piece p = (Piece) iter.next();
				if (color.equals("white")) {
					if (p.getColor() == G.WHITE && p.getDelay() == null)
						listcolor.add(p);
				} else if (color.equals("black")) {
					if (p.getColor() == G.BLACK && p.getDelay() == null)
						listcolor.add(p);
				}
			}

			// choose a piece at random
			Piece p = null;
			if (!listcolor.isEmpty()) {
				int index = (int) (listcolor.size() * Math.random());
				p = (Piece) listcolor.get(index);
			}

			if (p != null && p.isExtended()) {
				LinkedList lines = G.getEnemyLines(p);

				if (lines != null && lines.size() > 0) {
					long time = TIMENOW / G.getSPEED();

					// chose a movement at random
					double random = Math.random();

					int index = (int) (random * lines.size());
					Coord dest = (Coord) lines.get(index);
					int xdest = dest.getX();
					int ydest = dest.getY();

					listMove.addFirst(new MoveToDo(G.SHORTMOVENOTATION, p.getXPos(), p.getYPos(), xdest, ydest,
							time));
				}
			}
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_COLOR_MOVE_RANDOM) { // move a random piece of a color
			notsupported = false;

			String color = (String) list.get(0);
			LinkedList listcolor = new LinkedList();

			// find all pieces of color
			Iterator iter = listPiece.iterator();
			while (iter.hasNext()) {
				Piece p = (Piece) iter.next();

				if (color.equals("white")) {
					if (p.getColor() == G.WHITE && p.getDelay() == null)
						listcolor.add(p);
				} else if (color.equals("black")) {
					if (p.getColor() == G.BLACK && p.getDelay() == null)
						listcolor.add(p);
				}
			}

			// choose a piece at random
			Piece p = null;
			if (!listcolor.isEmpty()) {
				int index = (int) (listcolor.size() * Math.random());
				p = (Piece) listcolor.get(index);
			}

			if (p != null && p.isExtended()) {
				// Same choice as the color attack, but the target comes from G.getAllowedLines(),
				// so the target field need not hold an enemy.
				LinkedList lines = G.getAllowedLines(p);

				if (lines != null && lines.size() > 0) {
					long time = TIMENOW / G.getSPEED();

					// chose a movement at random
					double random = Math.random();
					int index = (int) (random * lines.size());
					Coord dest = (Coord) lines.get(index);
					int xdest = dest.getX();
					int ydest = dest.getY();

					listMove.addFirst(new MoveToDo(G.SHORTMOVENOTATION, p.getXPos(), p.getYPos(),
							xdest, ydest, time));
				}
			}
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_CLEAR) { // clear
			notsupported = false;

			// Removes every standing and moving piece and resets every field; moves still queued
			// in listMove remain, and basicPieceMoveCheck() rejects them when no piece stands on
			// their start field.
			removeAllPieces();

		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_NEW_PIECE) { // new piece
			notsupported = false;

			String name = (String) list.get(1);
			int type = G.name2type(name);
			String pos = (String) list.get(2);
			Coord c = G.getCoord(pos);
			// A piece already on the field leaves listPiece; addListPieces() below then overwrites
			// the field's status with the new piece.
			Piece pb = getPieceAtSpot(c.getX(), c.getY());
			if (pb != null) {
				listPiece.remove(pb);
			}

			int delayparsed = Integer.parseInt((String) list.get(3));
			float percent = delayparsed == 0 ? 0f : delayparsed / 100f;
			// The percent p splits M = G.getMINDELAYTIMER(): the delay begins (1 - p) * M before
			// t, and setTimeMoveFromFile gets t + p * M. With p 40, t 500 and M 1000, the delay
			// starts at -100 and the move time is 900.
			int delay = (int) (G.getMINDELAYTIMER() * (1f - percent));
			long time = Long.parseLong((String) list.get(4));

			Piece p = new Piece(type, c.getX(), c.getY());
			p.setTimeMoveFromFile(time + (int) (G.getMINDELAYTIMER() * percent)); // set time move
			// The piece is rebuilt by G.setChessPiece() from the plain Piece, and addListPieces()
			// places it on c and adds it to listPiece.
			addListPieces(G.setChessPiece(p), time - delay, c.getX(), c.getY()); // set delay
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_SETPLAYSPEED) { // play speed
			notsupported = false;
			int val = (int) scr.getStoredValue();

			// The play speed changes on a Timer thread right away, outside this frame's update;
			// setNewPlaySpeed() does nothing while paused.
			timer = new Timer();
			timer.schedule(new NewPlaySpeedTask(val), 0); // int milliseconds
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_SETGAMESPEED) { // game speed
			notsupported = false;
			int val = (int) scr.getStoredValue();

			timer = new Timer();
			timer.schedule(new NewGameSpeedTask(val), 0); // int milliseconds
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_SETDELAYTIME) { // delay time
			notsupported = false;

			// The stored value, setdelaytime's factor scaled by 1000, is passed on unchanged.
			G.setMINDELAYTIMER((int) scr.getStoredValue()); // int milliseconds
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_RESET_GAMESETTINGS) { // reset game settings
			notsupported = false;
			resetGameSettings();
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_REMOVE_PIECE) { // remove piece
			notsupported = false;
			// After takenPiece(), the field is marked as open to both colors.
			Coord c = G.getCoord((String) list.get(1));
			Piece p = getPieceAtSpot(c.getX(), c.getY());
			if (p != null) {
				takenPiece(listPiece, p);
				chessBoard[c.getY()][c.getX()].setAllowedWhite(true);
				chessBoard[c.getY()][c.getX()].setAllowedBlack(true);
			}
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_DRAW_ARROW) { // draw arrow
			notsupported = false;

			// Word 5 is the color; any word other than red, yellow, white, blue or black draws
			// green.
			String col = (String) list.get(5);
			java.awt.Color color;
			if (col.equals("red")) {
				color = java.awt.Color.RED;
			} else if (col.equals("yellow")) {
				color = java.awt.Color.YELLOW;
			} else if (col.equals("white")) {
				color = java.awt.Color.WHITE;
			} else if (col.equals("blue")) {
				color = java.awt.Color.BLUE;
			} else if (col.equals("black")) {
				color = java.awt.Color.BLACK;
			} else {
				color = java.awt.Color.GREEN;
			}

			Coord pos = G.getCoord((String) list.get(1));
			Coord dest = G.getCoord((String) list.get(2));

			// The painting keeps the script start and stop times; paintScripted() drops it once
			// script time reaches stop.
			long start = scr.getTime();
			long stop = scr.getStoredValue();

			// add to list painting
			listPainting.add(new ScrPainting(pos, dest, start, stop, color, ScrPainting.DRAW_ARROW));
		}
		// -----------------------------------------------------------------------------------
		else if (scr.getEventType() == G.SCRIPTTYPE_DRAW_MARK) { // draw mark
			notsupported = false;

			String col = (String) list.get(4);
			java.awt.Color color;
			if (col.equals("red")) {
				color = java.awt.Color.RED;
			} else if (col.equals("yellow")) {
				color = java.awt.Color.YELLOW;
			} else if (col.equals("white")) {
				color = java.awt.Color.WHITE;
			} else if (col.equals("blue")) {
				color = java.awt.Color.BLUE;
			} else if (col.equals("black")) {
				color = java.awt.Color.BLACK;
			} else {
				color = java.awt.Color.GREEN;
			}

			Coord pos = G.getCoord((String) list.get(1));

			long start = scr.getTime();
			long stop = scr.getStoredValue();

			// add to list painting
			listPainting.add(new ScrPainting(pos, start, stop, color, ScrPainting.DRAW_MARK));
		}
		// -----------------------------------------------------------------------------------

		if (notsupported) {
			System.out.print("NOT_SUPPORTED_SCRIPT = ");
			while (ite.hasNext())
				System.out.print(ite.next() + " ");
			System.out.println();
			// Clearing always lets updatePieceMoves() remove the event right after this call, so
			// an unsupported repeating event is printed only once.
			if (scr.isAlways())
				scr.setAlways(false);
		}
	}

	// --------------------------------------------------
	// add pieces in startingposition
	// --------------------------------------------------
	public void setStartupPosition() {
		// Paint pawn black
		for (int i = 0; i < G.BOARDX; i++) {
			// Lays out the usual start with black on rows 0 and 1 and white on rows 6 and 7; the
			// pieces go only into listPiece, not into chessBoard fields.
			listPiece.add(new Piece(G.BLACK_PAWN, i, 1));
		}

		// Paint rooks black
		listPiece.add(new Piece(G.BLACK_ROOK, 0, 0));
		listPiece.add(new Piece(G.BLACK_KNIGHT, 1, 0));
		listPiece.add(new Piece(G.BLACK_BISHOP, 2, 0));
		listPiece.add(new Piece(G.BLACK_QUEEN, 3, 0));
		listPiece.add(new Piece(G.BLACK_KING, 4, 0));
		listPiece.add(new Piece(G.BLACK_BISHOP, 5, 0));
		listPiece.add(new Piece(G.BLACK_KNIGHT, 6, 0));
		listPiece.add(new Piece(G.BLACK_ROOK, 7, 0));

		// Paint pawn white
		for (int i = 0; i < G.BOARDX; i++) {
			listPiece.add(new Piece(G.WHITE_PAWN, i, 6));
		}

		// Paint rooks white
		listPiece.add(new Piece(G.WHITE_ROOK, 0, 7));
		listPiece.add(new Piece(G.WHITE_KNIGHT, 1, 7));
		listPiece.add(new Piece(G.WHITE_BISHOP, 2, 7));
		listPiece.add(new Piece(G.WHITE_QUEEN, 3, 7));
		listPiece.add(new Piece(G.WHITE_KING, 4, 7));
		listPiece.add(new Piece(G.WHITE_BISHOP, 5, 7));
		listPiece.add(new Piece(G.WHITE_KNIGHT, 6, 7));
		listPiece.add(new Piece(G.WHITE_ROOK, 7, 7));
	}

	// --------------------------------------------------
	public void start() {
		// Each start() creates a new animator; the loop in an older thread ends because it checks
		// that it is still the animator.
		animator = new Thread(this);
		animator.start();
	}

	public void run() {
		// wait while images loaded in init
		try {
			// Blocks until all group 0 images, the tiles and piece cells, have loaded; an
			// interrupt ends the thread before any repaint.
			tracker.waitForID(0);
		} catch (InterruptedException ex) {
			return;
		}

		// Fixed-rate loop: the target time grows by sleepMilli on each pass and the sleep covers
		// only the time left, so a slow frame is made up instead of shifting every later one; when
		// the loop is behind, it sleeps 0.
		long t1st = System.currentTimeMillis();
		// manual scheduling
		while (Thread.currentThread() == animator) {
			repaint();

			try {
				t1st += sleepMilli;
				long t2nd = System.currentTimeMillis();
				Thread.sleep(Math.max(0, t1st - t2nd));
			} catch (InterruptedException ex) {
				break;
			}
		}
	}

	// --------------------------------------------------
	/** Stop the thread animator */
	public void stop() {
		// Stop thread
		animator = null;

		// Release resources
		offImage = null;
		// update() rebuilds the offscreen image when offGraphics is null.
		offGraphics = null;
	}

	// --------------------------------------------------
	/** Update - Paint the offscreen image to the screen directly.
	 * Double buffering *
	 * sequence for paint events: 1. update(Graphics) 2. paint(Graphics) 3.
	 * repaint()
	 **/
	public void update(Graphics g) {
		// time synchronize
		TIMENOW = getTimeMilli();

		// do moves
		updatePieceMoves();
		// Game logic runs inside painting: TIMENOW is read once above and every step of this frame
		// uses that one value; moves start before messages, and both come before anim() in
		// paintFrame().
		updateMessages();

		// Create the offscreen graphics context
		Dimension d = getSize();
		// The buffer is created on the first frame and again whenever the component size changes.
		if ((offGraphics == null) || (d.width != offDimension.width)
				|| (d.height != offDimension.height)) {
			offDimension = d;
			offImage = createImage(d.width, d.height);
			offGraphics = offImage.getGraphics();
		}

		// Draw in the offscreen graphics
		offGraphics.setColor(getBackground());
		offGraphics.fillRect(0, 0, d.width, d.height);
		offGraphics.setColor(Color.black);

		// Everything is drawn into the offscreen image and copied to the screen with one drawImage
		// call, so no half-drawn frame is shown.
		paintFrame(offGraphics);

		// draw the newly filled in offscreen graphics onto the screen
		g.drawImage(offImage, 0, 0, null);
	}

	// --------------------------------------------------
	/**
	 * paint *
	 */
	public void paint(Graphics g) {
		// Painting goes through update(), so a system repaint also advances the movie.
		update(g);
	}

	// --------------------------------------------------
	/** paintFrame *
	 */
	public void paintFrame(Graphics g) {
		// Layers in order: board, delay bars, pieces (which also animates and counts), field
		// counters, script paintings, then the text on top.
		paintBoard(g); // -------------------------------------
		// ///////////////////////////////////////////
		paintDelay(g); // -------------------------------------
		// ///////////////////////////////////////////
		paintPieces(g); // -------------------------------------
		// ///////////////////////////////////////////
		paintBoardInfo(g);
		// ///////////////////////////////////////////
		paintScripted(g);

		// draw timeline bar at bottom
		long timeline = (long) (getTimeSec() * (10f / G.getSPEED()));
		// The timeline is script seconds at speed 10: at a G.getSPEED() of 10 it equals the wall
		// seconds since TBEG, and at 20 it is half of them.
		g.setColor( G.TIMECOLOR );
		g.setFont( new Font( "Monospaced", Font.BOLD, 12 ) );
		g.drawString( "moveevent:" + listMove.size() + "  script:" + listScriptedEvent.size()
				+ "  TIMELINE (sec): " + timeline, 100, 460 );

		// draw MessageWindow -----------------------------------------------------
		int colskip = 2;
		g.setFont( new Font( "Monospaced", Font.BOLD, 18 ) );
		// print on background
		g.setColor( Color.BLACK );
		g.drawString( drawEventInfo, 30, 450 );

		// split the message words into three lines
		Iterator ite = drawMessage.iterator();
		String line1 = "";
		String line2 = "";
		String line3 = "";
		String str = "";
		// Words are packed into up to three lines: a word joins the current line while the line
		// plus the word stays within linesize characters, and a word that does not fit starts the
		// next line.
		int linesize = 30;

		while ( ite.hasNext() )
		{
			for ( str = (String) ite.next(); (str.length() + line1.length()) <= linesize; str = (String) ite.next() )
			{
				line1 += str + " ";
				str = "";
				if ( !ite.hasNext() )
					break;
			}

			if ( !ite.hasNext() && str.equals( "" ) )
				break;
			
			for ( ; (str.length() + line2.length()) <= linesize; str = (String) ite.next() )
			{
				line2 += str + " ";
				str = "";
				if ( !ite.hasNext() )
					break;
			}
			
			if ( !ite.hasNext() && str.equals( "" ) )
				break;
			
			for ( ; (str.length() + line3.length()) <= linesize; str = (String) ite.next() )
			{
				line3 += str + " ";
				str = "";
				if ( !ite.hasNext() )
					break;
			}
		}
		
		// Each line is drawn twice, first in black shifted by colskip pixels as a shadow, then in
		// G.MESSAGECOLOR on top.
		g.setColor( Color.BLACK );
		g.drawString( line1, 30+colskip, 210+colskip );
		g.drawString( line2, 30+colskip, 230+colskip );
		g.drawString( line3, 30+colskip, 250+colskip );
		// print selected color
		g.setColor( G.MESSAGECOLOR );
		g.drawString( line1, 30, 210 );
		g.drawString( line2, 30, 230 );
		g.drawString( line3, 30, 250 );

		// DEBUG on window bottom ------------------------------------------------
		if( isDebug )
		{
			g.setColor( Color.BLUE );
			g.drawString( DEBUG, 30, 270 );
		}
	}

	// ************************* SCRIPTED ************************************************
	// ************************************************************************************
	public void paintScripted( Graphics g )
	{
		// Expires and draws script paintings in one pass: a painting whose stop has passed in
		// script time is removed, arrows and marks are drawn by DrawTools, and a painting of any
		// other type is removed.
		ScrPainting p;

		// 1 get the moves to do stored in list
		for ( int i = 0; i < listPainting.size(); i++ )
		{
			p = (ScrPainting) listPainting.get( i );
			// if time is ended then remove it
			// TIMENOW in gameTime to system time
			if ( TIMENOW / G.getSPEED() >= p.getStop() )
			{
				listPainting.remove( p );
			}
			else
			{
				if ( p.getType() == ScrPainting.DRAW_ARROW )
				{
					DrawTools.drawArrow( g, p );// draw movement
				}
				else if ( p.getType() == ScrPainting.DRAW_MARK )
				{
					DrawTools.drawMark( g, p );// draw movement
				}
				else
				{
					listPainting.remove( p );
				}
			}
		}

	}

	// --------------------------------------------------
	/** paintBoard *
	 */
	public void paintBoard(Graphics g) {
		// Paint the Board
		for (int y = 0; y < G.BOARDY; y++) {
			for (int x = 0; x < G.BOARDX; x++) {
				// Fields where x + y is even get the white color and tile, so field 0,0 is white;
				// the tile image is drawn over the filled rectangle.
				boolean iswhite = (x + y) % 2 == 0;

				fieldColor = iswhite ? G.WHITECOLOR : G.BLACKCOLOR;
				g.setColor(fieldColor);
				g.fillRect(G.XBEG + x * G.SIZE, G.YBEG + y * G.SIZE, G.SIZE, G.SIZE);

				// paint the white tiling on the window from white tile image gif
				if (iswhite)
					g.drawImage(imgtilewhite, G.XBEG + x * G.SIZE, G.YBEG + y * G.SIZE, this);
				else
					g.drawImage(imgtileblack, G.XBEG + x * G.SIZE, G.YBEG + y * G.SIZE, this);
			}
		}

		// Draw letters and ciffers
		g.setColor(java.awt.Color.RED);
		g.setFont(new Font("Monospaced", Font.BOLD, 16));
		// Labels stay at fixed pixel spots; only the index into G.HORIZONTAL and G.VERTICAL is
		// mirrored when the board is reversed.
		for (int i = 0; i < G.BOARDX; i++)
			g.drawString(G.HORIZONTAL[Math.abs(XREV - i)], 45 + i * 50, 435);
		for (int i = 0; i < G.BOARDY; i++)
			g.drawString(G.VERTICAL[Math.abs(YREV - i)], 10, 35 + 50 * i);

	} // paintBoard

	// --------------------------------------------------
	public void paintBoardInfo(Graphics g) {
		// Helper mode 7 writes six counters per field: white lines, friends and enemies on the
		// upper row in white, and the black ones below in red. Screen cell x,y shows the field at
		// Math.abs(XREV - x), Math.abs(YREV - y), so the numbers follow a reversed board.
		if (HELPERLINE == 7) {
			Field f = null;

			java.awt.Color white = java.awt.Color.WHITE;
			java.awt.Color black = java.awt.Color.RED;

			g.setFont(new Font("Monospaced", Font.BOLD, 11));
			for (int y = 0; y < G.BOARDY; y++) {
				for (int x = 0; x < G.BOARDX; x++) {
					f = chessBoard[Math.abs(YREV - y)][Math.abs(XREV - x)];

					int wlines = f.getWhitelines();
					int wfriend = f.getWhitefriend();
					int wenemy = f.getWhiteenemy();
					int blines = f.getBlacklines();
					int bfriend = f.getBlackfriend();
					int benemy = f.getBlackenemy();

					g.setColor(white);
					g.drawString("" + wlines, 45 + x * 50 - 10, 35 + y * 50);
					g.drawString("" + wfriend, 45 + x * 50, 35 + y * 50);
					g.drawString("" + wenemy, 45 + x * 50 + 10, 35 + y * 50);

					g.setColor(black);
					g.drawString("" + blines, 45 + x * 50 - 10, 35 + y * 50 + 10);
					g.drawString("" + bfriend, 45 + x * 50, 35 + y * 50 + 10);
					g.drawString("" + benemy, 45 + x * 50 + 10, 35 + y * 50 + 10);
				}
			}

		}
	}

	// --------------------------------------------------
	private void drawChessLines(Graphics g, Piece p, LinkedList lines, java.awt.Color gcolor,
			int mode) {
		// Draws a line from the piece to each target field, offset by 27 pixels for white and 23
		// for black; in mode 4 an X also marks each target's lower right corner.
		int adjw = 27;
		int adjb = 23;
		int color = p.getColor();

		g.setColor(gcolor);
		int adj = color == G.WHITE ? adjw : adjb;

		Iterator ite = null;
		if (lines != null)
			ite = lines.iterator();

		while (ite != null && ite.hasNext()) {
			Coord c = (Coord) ite.next();
			int xg = G.pos2graph(G.XBEG, c.getX());
			int yg = G.pos2graph(G.YBEG, c.getY());

			// Both ends are mirrored with XGREV and YGREV in the same way pieces are drawn.
			g.drawLine(Math.abs(XGREV - p.getXGraphPos()) + adj, Math.abs(YGREV - p.getYGraphPos())
					+ adj, Math.abs(XGREV - xg) + adj, Math.abs(YGREV - yg) + adj);
			if (mode == 4) {
				g.setFont(new Font("Monospaced", Font.PLAIN, 10));
				g.drawString("X", Math.abs(XGREV - xg) + 50 - 8, Math.abs(YGREV - yg) + 50 - 2);
			}
		}
	}

	// --------------------------------------------------
	/** paintPieces *
	 */
	public void paintPieces(Graphics g) {
		// Besides drawing, this rebuilds each field's counters on every frame: counters are reset,
		// anim() runs, then every standing piece adds its allowed, friend and enemy fields from
		// G.getLines() to the counters. Moving pieces are drawn and counted but add no lines. The
		// per-color totals end up in WHITECOUNT and BLACKCOUNT.
		Piece p = null;
		Coord c = null;

		int blackcount = 0;
		int whitecount = 0;
		int x, y;

		// Fix the chessmat to empty
		for (y = 0; y < G.BOARDY; y++) {
			for (x = 0; x < G.BOARDX; x++) {
				chessBoard[y][x].knowledgeflags_reset();
			}
		}

		anim();

		// draw listPieces
		for (int i = 0; i < listPiece.size(); i++) {
			p = (Piece) listPiece.get(i);

			// Find the graphical position from list to keep in pixels
			x = p.getXGraphPos();
			y = p.getYGraphPos();

			// Get allowed movement coordinates for each piece
			LinkedList[] all = G.getLines(p);
			// G.getLines() returns three lists, read here in order as allowed lines, friends and
			// enemies.
			LinkedList lines = all[0];
			LinkedList friend = all[1];
			LinkedList enemy = all[2];

			// counting each color - protecting fields and enemy
			if (p.getColor() == G.WHITE) {
				whitecount++;

				// Save chess lines on all chessmat
				Iterator ite = lines.iterator();
				while (ite.hasNext()) {
					c = (Coord) ite.next();
					chessBoard[c.getY()][c.getX()].whitelines_inc();
				}

				ite = friend.iterator();
				while (ite.hasNext()) {
					c = (Coord) ite.next();
					chessBoard[c.getY()][c.getX()].whitefriend_inc();
				}

				ite = enemy.iterator();
				while (ite.hasNext()) {
					c = (Coord) ite.next();
					chessBoard[c.getY()][c.getX()].whiteenemy_inc();
				}

			} else // BLACK
			{
				blackcount++;

				// Save chess lines on all chessmat
				Iterator ite = lines.iterator();
				while (ite.hasNext()) {
					c = (Coord) ite.next();
					chessBoard[c.getY()][c.getX()].blacklines_inc();
				}

				ite = friend.iterator();
				while (ite.hasNext()) {
					c = (Coord) ite.next();
					chessBoard[c.getY()][c.getX()].blackfriend_inc();
				}

				ite = enemy.iterator();
				while (ite.hasNext()) {
					c = (Coord) ite.next();
					chessBoard[c.getY()][c.getX()].blackenemy_inc();
				}
			}

			// Paint pieces on screen
			// ---------------------------------------------
			g.drawImage(p.getImg(), Math.abs(XGREV - x), Math.abs(YGREV - y), this);

			// /////////// DEBUGING LINES !!!!!!!!!!!!!
			// -------------------------------------------------------

			java.awt.Color whiteallowed = new java.awt.Color(153, 204, 255);
			java.awt.Color whitefriend = java.awt.Color.WHITE;
			java.awt.Color whiteenemy = new java.awt.Color(0, 255, 153);

			java.awt.Color blackallowed = java.awt.Color.MAGENTA;
			java.awt.Color blackfriend = java.awt.Color.RED;
			java.awt.Color blackenemy = new java.awt.Color(255, 204, 0);

			// Helper modes: 1 draws the lines of moving pieces, 2 and 3 the allowed lines of white
			// and black, 4 friend lines, 5 and 6 the enemy lines of white and black, 7 field
			// counters, and 8 everything.
			if (HELPERLINE == 2) // draw allowed white
			{
				if (p.getColor() == G.WHITE)
					drawChessLines(g, p, lines, whiteallowed, HELPERLINE);
			} else if (HELPERLINE == 3) // draw allowed black
			{
				if (p.getColor() == G.BLACK)
					drawChessLines(g, p, lines, blackallowed, HELPERLINE);
			} else if (HELPERLINE == 4) // draw friendly
			{
				java.awt.Color color = p.getColor() == G.WHITE ? whitefriend : blackfriend;
				drawChessLines(g, p, friend, color, HELPERLINE);
			} else if (HELPERLINE == 5) // draw enemy lines white
			{
				if (p.getColor() == G.WHITE)
					drawChessLines(g, p, enemy, whiteenemy, HELPERLINE);
			} else if (HELPERLINE == 6) // draw enemy lines black
			{
				if (p.getColor() == G.BLACK)
					drawChessLines(g, p, enemy, blackenemy, HELPERLINE);
			} else if (HELPERLINEALL) {
				// All HELPERLINES
				if (p.getColor() == G.WHITE) {
					drawChessLines(g, p, lines, whiteallowed, HELPERLINE);
					drawChessLines(g, p, friend, whitefriend, HELPERLINE);
					drawChessLines(g, p, enemy, whiteenemy, HELPERLINE);
				} else {
					drawChessLines(g, p, lines, blackallowed, HELPERLINE);
					drawChessLines(g, p, friend, blackfriend, HELPERLINE);
					drawChessLines(g, p, enemy, blackenemy, HELPERLINE);
				}
			}
		}

		// Add moving pieces to count
		// Paint moving pieces on screen
		for (int i = 0; i < listAnim.size(); i++) {
			p = (Piece) listAnim.get(i);

			if (p.getColor() == G.WHITE)
				whitecount++;
			else
				blackcount++;

			// Find the graphical position from list to keep in pixels
			x = p.getXGraphPos();
			y = p.getYGraphPos();

			g.drawImage(p.getImg(), Math.abs(XGREV - x), Math.abs(YGREV - y), this);

			if (HELPERLINE == 1 || HELPERLINEALL) { // draw line from pos to dest anim
				int color = p.getColor();
				int adjw = 26;
				int adjb = 23;
				int adj = color == G.WHITE ? adjw : adjb;

				g.setColor(color == G.WHITE ? java.awt.Color.WHITE : java.awt.Color.RED);
				g.drawLine(Math.abs(XGREV - x) + adj, Math.abs(YGREV - y) + adj, Math.abs(XGREV
						- p.getXGraphDest())
						+ adj, Math.abs(YGREV - p.getYGraphDest()) + adj);
			}
		}

		// Totals are stored only after both loops, so the computer player sees the counts of a
		// whole frame.
		WHITECOUNT = whitecount;
		BLACKCOUNT = blackcount;
	} // paintPieces

	// --------------------------------------------------
	private void anim() {
		// Advances every piece in listAnim against TIMENOW and settles what happens on the way:
		// quick capture flags, en passant, captures of standing pieces, clashes between two moving
		// pieces, and landing. Taken pieces leave listAnim or listPiece through takenPiece(), and
		// a taken king adds the endgame message. A piece snapped to its destination pixel lands on
		// the next call, after its final position has gone through the collision checks.
		Piece p = null;
		long timenow = TIMENOW;

		// draw pieces that moved and does promotion
		for (int i = 0; i < listAnim.size(); i++) {
			p = (Piece) listAnim.get(i);

			// do chessmove
			int xgraphdest = p.getXGraphDest();
			int ygraphdest = p.getYGraphDest();
			int xgraphpos = p.getXGraphPos();
			int ygraphpos = p.getYGraphPos();
			int xdest = p.getXDest();
			int ydest = p.getYDest();
			int xpos = p.getXPos();
			int ypos = p.getYPos();
			int type = p.getType();
			int color = p.getColor();

			// Adding 25 shifts from the piece's top left corner toward its center before
			// G.graph2pos() turns the pixel into a field index. isgrid below is true when that
			// center lies exactly on a field border in x or y, and no contact is counted there.
			int xField = G.graph2pos(G.XBEG, xgraphpos + 25); // 25 center of piece then find
			// nearest field
			int yField = G.graph2pos(G.YBEG, ygraphpos + 25); // 25 center of piece then find
			// nearest field
			boolean isgrid = (xgraphpos + 25 - G.XBEG) % G.SIZE == 0 || (ygraphpos + 25 - G.YBEG) % G.SIZE == 0;

			// The move lasts tickCount * G.getONETICK() milliseconds from its start time converted
			// to the wall clock, and destFieldArea turns true in its last half tick. With start
			// 100 at speed 10 and 3 ticks of 200, the move runs from 1000 to 1600 and
			// destFieldArea holds after 1500.
			int ticks = p.getTickCount() * G.getONETICK();
			long timemove = p.getStartMove();
			long timemove_realtime = timemove * G.getSPEED(); // to realtime
			long timewindow = timemove_realtime + ticks - (int) (G.getONETICK() * 0.5);

			boolean destFieldArea = timenow > timewindow;
			boolean isquickcapture = G.quickCaptureTest(p);

			// The destination field is flagged for the other color when G.quickCaptureTest() holds
			// for this piece.
			if (isquickcapture) {
				if (color == G.WHITE)
					chessBoard[ydest][xdest].setQuickCaptureB(true);
				else
					chessBoard[ydest][xdest].setQuickCaptureW(true);
			}

			// remove enpassant flag IFF other pawn moves
			if (type == G.WHITE_PAWN && xdest != xpos && ydest == ypos - 1 && ypos == 3) {
				// En passant for white: a pawn moving diagonally from row 3 to row 2 onto an empty
				// field takes the black pawn beside it on the side of the move, if that pawn has
				// tickCount 2 and an active delay. When the pawn has en passant rights but a quick
				// capture is pending on the destination or the field is occupied, the rights are
				// dropped instead.
				Piece[] inall = chessBoard[ydest][xdest].getPinAll();
				Piece in = inall[1];
				boolean isquickcaptureNormal = in != null && in.getColor() == G.BLACK
						&& G.quickCaptureTest(in);
				boolean canenpassant = ((WhitePawn) p).getCanEnpassantLeft()
						|| ((WhitePawn) p).getCanEnpassantRight();

				if (canenpassant && !isquickcaptureNormal
						&& getPieceAtSpot(xdest, ydest) == null) // color next to this and
				// can_enpassant
				{
					if (xdest == xpos + 1) // enpassant to the right
					{
						Piece pawn = getPieceAtSpot(xpos + 1, ypos);
						if (((WhitePawn) p).getCanEnpassantRight() && pawn != null
								&& pawn.getType() == G.BLACK_PAWN && pawn.getTickCount() == 2
								&& pawn.getDelay() != null) {
							((BlackPawn) pawn).setIsenpassanted(true);
							takenPiece(listPiece, pawn);
						}
					} else if (xdest == xpos - 1) // enpassant to the left
					{
						Piece pawn = getPieceAtSpot(xpos - 1, ypos);
						if (((WhitePawn) p).getCanEnpassantLeft() && pawn != null
								&& pawn.getType() == G.BLACK_PAWN && pawn.getTickCount() == 2
								&& pawn.getDelay() != null) {
							((BlackPawn) pawn).setIsenpassanted(true);
							takenPiece(listPiece, pawn);
						}
					}
				} else if (canenpassant) // color next to this and can_enpassant
				{
					((WhitePawn) p).setCanEnpassantLeft(false);
					((WhitePawn) p).setCanEnpassantRight(false);
				}
			} else if (type == G.BLACK_PAWN && xdest != xpos && ydest == ypos + 1 && ypos == 4) {
				// Mirror of the white case for a black pawn moving from row 4 to row 5.
				Piece[] inall = chessBoard[ydest][xdest].getPinAll();
				Piece in = inall[1];
				boolean isquickcaptureNormal = in != null && in.getColor() == G.WHITE
						&& G.quickCaptureTest(in);
				boolean canenpassant = ((BlackPawn) p).getCanEnpassantLeft()
						|| ((BlackPawn) p).getCanEnpassantRight();

				if (canenpassant && !isquickcaptureNormal // is_enpassant
						&& getPieceAtSpot(xdest, ydest) == null) {
					if (xdest == xpos + 1) // enpassant to the right
					{
						Piece pawn = getPieceAtSpot(xpos + 1, ypos);
						if (((BlackPawn) p).getCanEnpassantRight() && pawn != null
								&& pawn.getType() == G.WHITE_PAWN && pawn.getTickCount() == 2
								&& pawn.getDelay() != null) {
							((WhitePawn) pawn).setIsenpassanted(true);
							takenPiece(listPiece, pawn);
						}
					} else if (xdest == xpos - 1) // enpassant to the left
					{
						Piece pawn = getPieceAtSpot(xpos - 1, ypos);
						if (((BlackPawn) p).getCanEnpassantLeft() && pawn != null
								&& pawn.getType() == G.WHITE_PAWN && pawn.getTickCount() == 2
								&& pawn.getDelay() != null) {
							((WhitePawn) pawn).setIsenpassanted(true);
							takenPiece(listPiece, pawn);
						}
					}
				} else if (canenpassant) // color next to this and can_enpassant
				{
					((BlackPawn) p).setCanEnpassantLeft(false);
					((BlackPawn) p).setCanEnpassantRight(false);
				}
			}

			boolean collition; // boolean keep isgrid value

			// if pieces collide then take them out of the board.the loser travels on
			// in ListAnim

			// test all animation pieces for collitions with all pieces in listPiece
			for (int j = 0; j < listPiece.size(); j++) {
				// Checks this moving piece against every standing piece of the other color. On a
				// shared field away from a border, a knight takes only on its destination in the
				// last half tick, while any other piece takes at once and marks the victim as
				// captured in passing when it is not on the destination. Without contact, a
				// standing piece on the destination is taken in the last half tick.
				Piece pStatic = (Piece) listPiece.get(j);

				// check if pieces does collide on grid
				int xStatic = G.graph2pos(G.XBEG, pStatic.getXGraphPos() + 25); // 25 center of
				// piece then
				// find nearest
				// field
				int yStatic = G.graph2pos(G.YBEG, pStatic.getYGraphPos() + 25); // 25 center of
				// piece then
				// find nearest
				// field
				collition = !isgrid && xField == xStatic && yField == yStatic;

				if (pStatic.getColor() != p.getColor()) // and different colors
				{
					if (collition) // check for collition
					{
						if (type == G.WHITE_KNIGHT || type == G.BLACK_KNIGHT) // knight only takes on its dest field
						{
							if (!isgrid && destFieldArea && xdest == pStatic.getXPos()
									&& ydest == pStatic.getYPos()) {

								if (takenPiece(listPiece, pStatic))
									endgame();
							}
						} else {
							// standard move
							if (xdest != pStatic.getXPos() || ydest != pStatic.getYPos())
								pStatic.setInmovecaptured(true);

							if (takenPiece(listPiece, pStatic))
								endgame();
						}
					} else // pieces does NOT collide in the grid
					{
						// check for new grid position for dest in listPiece
						if (!isgrid && destFieldArea && xdest == pStatic.getXPos()
								&& ydest == pStatic.getYPos()) {

							if (takenPiece(listPiece, pStatic))
								endgame();
						}
					}
				}
			} // for j

			// check for collitions with other pieces in listAnim -------------------------
			for (int k = 0; k < listAnim.size(); k++) {
				if (k != i) {
					// Then checks against every other moving piece; contact needs both centers on
					// the same field with neither center on a field border.
					Piece pAnim = (Piece) listAnim.get(k);

					// check if pieces does collide in the grid
					boolean isgridopponent = (pAnim.getXGraphPos() + 25 - G.XBEG) % G.SIZE == 0
							|| (pAnim.getYGraphPos() + 25 - G.YBEG) % G.SIZE == 0;
					// check for new grid position for dest in listAnim
					int xAnim = G.graph2pos(G.XBEG, pAnim.getXGraphPos() + 25); // 25 center of
					// piece then
					// find nearest
					// field
					int yAnim = G.graph2pos(G.YBEG, pAnim.getYGraphPos() + 25); // 25 center of
					// piece then
					// find nearest
					// field
					collition = !isgrid && !isgridopponent && xField == xAnim && yField == yAnim;

					// different colors and collition
					if (pAnim.getColor() != p.getColor() && collition) {
						// Two diagonal movers, each a bishop or queen changing both file and row,
						// that started on fields of different color cannot share a field, so their
						// contact is ignored. fcolor is 0 or 1 by the parity of x + y: field 3,4
						// gives 1 and field 2,4 gives 0.
						boolean DOINMOVE = true;

						// bishops and queens moving diagonally on different field colors never meet
						if ((type == G.WHITE_BISHOP || type == G.BLACK_BISHOP
								|| type == G.WHITE_QUEEN || type == G.BLACK_QUEEN)
								&& (pAnim.getType() == G.WHITE_BISHOP
										|| pAnim.getType() == G.BLACK_BISHOP
										|| pAnim.getType() == G.WHITE_QUEEN || pAnim.getType() == G.BLACK_QUEEN)) {
							int xpos2 = pAnim.getXPos();
							int ypos2 = pAnim.getYPos();
							int xdest2 = pAnim.getXDest();
							int ydest2 = pAnim.getYDest();

							int fcolor1 = (ypos % 2 + xpos % 2) % 2; // 1 for black or 0 for white
							int fcolor2 = (ypos2 % 2 + xpos2 % 2) % 2; // 1 for black or 0 for
							// white

							if (fcolor1 != fcolor2 && xpos - xdest != 0 && ypos - ydest != 0
									&& xpos2 - xdest2 != 0 && ypos2 - ydest2 != 0) // is this
								// different
								// fields ?
								DOINMOVE = false;
						}

						if (DOINMOVE) {
							// compare is negative when this piece started first. With the same
							// destination, the piece that started first is taken; with different
							// destinations and no knight, the piece that started later is taken.
							// Equal start times take neither. A break follows whenever this piece
							// itself is taken, so it is not checked further.
							long compare = p.getStartMove() - pAnim.getStartMove();

							if (xdest == pAnim.getXDest() && ydest == pAnim.getYDest()) {
								if (compare < 0) {
									if (takenPiece(listAnim, p))
										endgame();
									break;
								} else if (compare > 0) {
									if (takenPiece(listAnim, pAnim))
										endgame();
								}
							} else {
								// check for knights
								boolean p_knight = type == G.WHITE_KNIGHT || type == G.BLACK_KNIGHT;
								boolean pAnim_knight = pAnim.getType() == G.WHITE_KNIGHT
										|| pAnim.getType() == G.BLACK_KNIGHT;

								if ((p_knight) || (pAnim_knight)) {
									// With a knight involved: a knight that started later is taken
									// while its center is still on its start field, if the other
									// piece is heading to that field. A knight that has reached
									// its destination field takes the other piece when the knight
									// started first and is landing on that piece's start field.
									boolean iscomming = xpos == pAnim.getXDest()
											&& ypos == pAnim.getYDest();

									// one of them is knight
									if (p_knight && iscomming && compare > 0 && xField == xpos
											&& yField == ypos) // collition with the field
									// just left
									{
										if (takenPiece(listAnim, p))
											endgame();
										break;
									}

									// true if landing on dest field of Anim
									boolean islanding = xdest == pAnim.getXDest()
											&& ydest == pAnim.getYDest();
									// true if landing on start field of Anim
									boolean tolatedodge = xdest == pAnim.getXPos()
											&& ydest == pAnim.getYPos();

									if (p_knight
											&& ((compare > 0 && islanding) || (compare < 0 && tolatedodge))
											&& xField == xdest && yField == ydest) {
										// remove pAnim
										if (takenPiece(listAnim, pAnim))
											endgame();
										break;
									}
								} else // none knight moves -----------------------------------
								{
									if (compare > 0) {
										if (takenPiece(listAnim, p))
											endgame();
										break;
									} else if (compare < 0) {
										if (takenPiece(listAnim, pAnim))
											endgame();
									}
								}
							}
						}
					}
				}
			} // for k --------------------------------------------------------------------

			// remove moved piece from OLD position and add to NEW position in listPiece; a piece
			// taken above is no longer in listAnim and does not land
			if (xgraphdest == xgraphpos && ygraphdest == ygraphpos && listAnim.remove(p)) // move finished ?
			{
				// The finished piece leaves listAnim, by reference since a piece taken before it
				// shifts the indexes, only after both collision loops have run for it. Its delay
				// starts at startMove plus tickCount times G.getMINTICK(), in script units. A
				// promoting pawn is swapped for a new queen before addListPieces, so the queen is
				// what lands on the board.
				
				// set delay time
				long displayTimeDelay = p.getStartMove() + (p.getTickCount() * G.getMINTICK());

				// promote
				if (p.isPromoting())
				{
					p.setPromotion( false );
					Piece promoted;
					if ( p.getColor() == G.WHITE )
						promoted = new WhiteQueen( p );
					else
						promoted = new BlackQueen( p );

					p = promoted;
				}

				// The landed piece returns to listPiece on its destination; addListPieces() clears
				// the start field's pout and the destination's pin.
				p.setHasMoved( true );
				addListPieces( p, displayTimeDelay, xdest, ydest );
			} else {
				// moving pieces
				int x = -100;
				int y = -100;

				// Between start and end, the piece is placed by linear interpolation from its
				// start field: with 150 pixels to travel, ticks of 300 and 100 ms gone, percent is
				// 1/3 and the piece is 50 pixels along. Only the axes that change are set, and
				// once the time is over the piece snaps to its destination to land on the next
				// call.
				if (timenow >= timemove_realtime + ticks)
					p.setGraphPos(xgraphdest, ygraphdest); // move time is over, snap to dest
				else {
					int xgraphbeg = G.pos2graph(G.XBEG, xpos);
					int ygraphbeg = G.pos2graph(G.YBEG, ypos);
					int xlen = xgraphdest - xgraphbeg;
					int ylen = ygraphdest - ygraphbeg;

					float percent = (timenow - timemove_realtime) / (float) ticks;
					x = (int) (xlen * percent);
					y = (int) (ylen * percent);

					// shift postion in listAnim to next coord
					if (xdest != xpos)
						p.setXGraphPos(x + xgraphbeg);
					if (ydest != ypos)
						p.setYGraphPos(y + ygraphbeg);
				}
			}
		} // for i
	}

	// --------------------------------------------------
	private void endgame() {
		// Splits the text into words and queues them at the front of listMessage at the current
		// script time, so updateMessages() shows them on the next frame.
		String str = "!ENDGAME, King is taken";
		StringTokenizer tok = new StringTokenizer(str);
		LinkedList list = new LinkedList();
		while (tok.hasMoreTokens())
			list.add(tok.nextToken());
		listMessage.addFirst(new Message(list, TIMENOW / G.getSPEED())); // endgame
	}

	// ----------------------------------------------------------------------
	private boolean takenPiece(LinkedList list, Piece p) {
		// Removes p from the given list and undoes its marks on the board, returning true when p
		// is a king, which also sets KINGTAKEN. Callers pass the list that holds p: listPiece for
		// a standing piece, listAnim for a moving one.
		int xpos = p.getXPos();
		int ypos = p.getYPos();
		int xdest = p.getXDest();
		int ydest = p.getYDest();

		if (!G.isvalidCoord(xpos, ypos))
			System.out.println("!ERROR Main.takenPiece() pos " + xpos + " " + ypos);

		boolean endgame = false;
		boolean ismoving = p.isMoving();
		Field fpos = chessBoard[ypos][xpos];
		Field fdest = G.isvalidCoord(xdest, ydest) ? chessBoard[ydest][xdest] : null;

		// quickCapture reset
		if (ismoving) // in move
		{
			// A moving piece is in no field's status; clearing pout on its start and pin on its
			// destination frees the fields it reserved, and its destination is opened to both
			// colors below.
			fdest.setQuickCaptureW(false);
			fdest.setQuickCaptureB(false);
			fpos.setPout(null); // remove in travelling pieces from field out
			fdest.setPin(null);
		} else // normal
		{
			fpos.setQuickCaptureW(false);
			fpos.setQuickCaptureB(false);
		}

		if (p.getColor() == G.WHITE) {
			if (ismoving) // in move
			{
				fdest.setAllowedWhite(true); // fields of enemy taken from pieces (p) are
				// now Ok
				fdest.setAllowedBlack(true);
			} else // normal
			{
				// A standing piece is removed from its field; the field opens again to that
				// piece's own color only when the piece was taken en passant or captured in
				// passing.
				fpos.setStatus(null); // remove piece from Field
				if (p.getType() == G.WHITE_PAWN && ((WhitePawn) p).getIsenpassanted())
					fpos.setAllowedWhite(true);

				if (p.isInmovecaptured())
					fpos.setAllowedWhite(true);

			}
		} else // if black
		{
			if (ismoving) // in move
			{
				fdest.setAllowedWhite(true); // fields of enemy taken from pieces (p) are
				// now Ok
				fdest.setAllowedBlack(true);
			} else // normal
			{
				fpos.setStatus(null); // remove Piece from Field first
				if (p.getType() == G.BLACK_PAWN && ((BlackPawn) p).getIsenpassanted())
					fpos.setAllowedBlack(true);

				if (p.isInmovecaptured())
					fpos.setAllowedBlack(true);
			}
		}

		if (p.getType() == G.WHITE_KING) {
			KINGTAKEN = true;
			endgame = true;
		} else if (p.getType() == G.BLACK_KING) {
			KINGTAKEN = true;
			endgame = true;
		}

		list.remove(p); // remove piece from list

		return endgame;
	}

	// --------------------------------------------------
	private int getWhiteCount() {
		return WHITECOUNT;
	}

	private int getBlackCount() {
		return BLACKCOUNT;
	}

	// --------------------------------------------------
	private void shiftPosition(Piece p, int x, int y) {
		// remove piece from old field
		Field fpos = chessBoard[p.getYPos()][p.getXPos()];
		// Moves a piece at once, without animation, for the mouse while paused: the old field is
		// emptied and opened to both colors, and the new field takes the piece, opens to the enemy
		// color and loses its quick capture flags; any running delay follows the piece.
		fpos.setStatus(null);
		fpos.setAllowedWhite(true);
		fpos.setAllowedBlack(true);
		p.setPos(x, y);

		// put piece into list and set list new pos dest
		fpos = chessBoard[y][x];
		fpos.setQuickCaptureW(false);
		fpos.setQuickCaptureB(false);
		fpos.setStatus(p);

		if (p.getColor() == G.WHITE)
			fpos.setAllowedBlack(true);
		else
			fpos.setAllowedWhite(true);

		Delay d = p.getDelay();
		if (d != null)
			d.shiftPos(p);
	}

	// --------------------------------------------------
	public void addListPieces(Piece p, long delaytime, int x, int y) {
		// Lands p on x,y and returns it to listPiece: the field gets p as its status and delaytime
		// as its stop time, the enemy color may enter it, the start field's pout and this field's
		// pin are cleared, and p gets a new delay at delaytime before reset(). The old position is
		// read before setPos(), because it names the field whose pout is cleared.
		int oldx = p.getXPos();
		int oldy = p.getYPos();

		// shift position of new pos
		p.setPos(x, y);

		// chessmat
		Field fpos = chessBoard[y][x];
		Field fold = chessBoard[oldy][oldx];

		if (p.getColor() == G.WHITE)
			fpos.setAllowedBlack(true);
		else
			fpos.setAllowedWhite(true);

		fpos.setQuickCaptureW(false);
		fpos.setQuickCaptureB(false);
		fpos.setStatus(p);
		fpos.setInStopTime(delaytime);
		fold.setPout(null); // remove piece from Field
		fpos.setPin(null);
		p.newDelay(delaytime);
		p.reset();

		// add piece to static piecelist
		listPiece.add(p);
	}

	// --------------------------------------------------
	/** move a piece from the static list to the animation list **/
	public void addListAnim(Piece p) {
		// Starts p moving: the start field keeps p as pout and the destination keeps p as pin,
		// both with the move's start time. The start field is emptied and opened to both colors,
		// while the destination is closed to both until the move ends. p's destination must be set
		// beforehand, because the destination field is looked up from it.
		p.setMoving(true); // set moving status

		// set fields as ocupied
		Field fpos = chessBoard[p.getYPos()][p.getXPos()];
		Field fdest = chessBoard[p.getYDest()][p.getXDest()];

		// -----------------------
		// there are 3 types of fields taken by a piece in move
		// ...[ start of move ] pout end of move pin travels on any
		// pline exactly
		//
		fpos.setPout(p);
		fdest.setPin(p);

		// ----------------------
		fpos.setStatus(null); // getRidOfPiece / pieceTaken
		fpos.setOutStartTime(p.getStartMove());
		fdest.setInStartTime(p.getStartMove());

		// quickCapture reset
		fdest.setQuickCaptureW(false);
		fdest.setQuickCaptureB(false);

		if (p.getColor() == G.WHITE) {
			fpos.setAllowedWhite(true);
			fpos.setAllowedBlack(true);

			fdest.setAllowedWhite(false);
			fdest.setAllowedBlack(false);
		} else {
			fpos.setAllowedBlack(true);
			fpos.setAllowedWhite(true);

			fdest.setAllowedBlack(false);
			fdest.setAllowedWhite(false);
		}

		listPiece.remove(p);
		listAnim.add(p);
	}

	// --------------------------------------------------
	// remove all pieces from the lists
	// --------------------------------------------------
	private static void removeAllPieces() {
		// Pieces are dropped without takenPiece(), so no king check runs; resetBoard() then resets
		// every field.
		while (listPiece.size() > 0)
			listPiece.removeFirst();

		// remove piece from list
		while (listAnim.size() > 0)
			listAnim.removeFirst();

		resetBoard();
	}

	// --------------------------------------------------
	/** paintDelay *
	 */
	public void paintDelay(Graphics g) {
		// Draws each standing piece's delay bar and runs it down. A delay starting at script time
		// d lasts G.getDELAYTIMER() wall milliseconds from d * G.getSPEED(); the bar height
		// becomes 50 * (1 - elapsed / DELAYTIMER), so with DELAYTIMER 1000 and 250 ms elapsed it
		// is 37. The height set here is drawn on the next frame, a delay that has not begun gets
		// height 0, and an expired delay is removed.
		Delay d;
		int val = -1;

		for (int i = 0; i < listPiece.size(); i++) {
			Piece p = (Piece) listPiece.get(i);
			d = p.getDelay();
			if (d != null) {
				val = d.getValue();
				int x = d.getXGraph();
				int y = d.getYGraph();
				long delaytime = d.getTime();
				long delaytime_realtime = delaytime * G.getSPEED(); // to realtime
				long timenow = TIMENOW;

				if (timenow - delaytime_realtime < G.getDELAYTIMER()) {
					g.setColor(java.awt.Color.YELLOW);

					// piece displacement mod
					if (!BOARDVIEW)
						g.fillRect(x + 3, y + 50 - val, 44, val);
					else
						g.fillRect(Math.abs(XGREV - x + 3), Math.abs(YGREV - y + 50 - val), 44, val);

					// value of percentage
					float percent = (float) (timenow - delaytime_realtime) / G.getDELAYTIMER();

					if (percent >= 0 && percent <= 1)
						d.setValue((int) (50 * (1 - percent)));
					else
						d.setValue(0);
				} else {
					p.removeDelay();
				}
			}
		}
	} // paintDelay


	/** update Pieces Moves at every update time repaint */
	public void updatePieceMoves() {
		// Two steps per frame. First every due script event runs: a MoveToDo is copied to the
		// front of listMove and removed, and a Scripted event is executed and removed unless it is
		// always. Then the first entry of listMove, if due, is taken off and checked, and an
		// accepted move starts at once after castling and promotion are handled.
		long timenow = TIMENOW;
		MoveToDo amove;
		// create move according to predifined script
		if (!listScriptedEvent.isEmpty()) {
			for (int i = 0; i < listScriptedEvent.size(); i++) {
				Object obj = listScriptedEvent.get(i);

				// A MoveToDo is recognised by its class name; any other object is treated as a
				// Scripted.
				if (obj.getClass().getName().equals("MoveToDo")) {
					amove = (MoveToDo) obj;
					long timemove = amove.getTime();
					long timemove_realtime = timemove * G.getSPEED();// to realtime

					if (timenow >= timemove_realtime) {
						listMove.addFirst(new MoveToDo(amove));// add a move to listMove
						listScriptedEvent.remove(amove);
					}
				} else {
					Scripted scr = (Scripted) obj;
					long timemove = scr.getTime();
					long timemove_realtime = timemove * G.getSPEED();// to realtime

					if (timenow >= timemove_realtime) {
						scriptedEventExec(scr);
						if (!scr.isAlways()) {
							listScriptedEvent.remove(scr);
							SCRIPTTIME = timemove;
						}
					}
				}
			}
		}

		if (!listMove.isEmpty()) {
			// Only the front entry is examined, so at most one move from listMove starts per
			// frame, plus a castling rook.
			amove = (MoveToDo) listMove.getFirst();
			long timemove = amove.getTime();
			long timemove_realtime = timemove * G.getSPEED();// to realtime

			if (timenow >= timemove_realtime) {
				// remove to be treated
				listMove.removeFirst();

				// calc move towards piece
				int index = basicPieceMoveCheck(amove);

				// A negative index means the move was rejected; it is already off listMove and is
				// dropped.
				if (index >= 0) {
					Piece piece = (Piece) listPiece.get(index);
					listMakeMovie.add(amove); // add event to make movie

					// ///////////////////////////////////////////////////////
					// is this a KING move ?
					// -----------------------------------------------------------------------
					if (piece.getType() == G.WHITE_KING || piece.getType() == G.BLACK_KING) {
						// A king moving two files sends a rook as well, starting at the same time
						// with tickCount 2. With the king on x 4, a move to x 6 sends the rook on
						// 7 to 5, and a move to x 2 sends the rook on 0 to 3.
						int xmove = piece.getXPos() + 2;

						// right castle
						if (xmove == amove.getXDest() && piece.getYPos() == amove.getYDest()) {
							for (int i = 0; i < listPiece.size(); i++) {
								Piece rook = (Piece) listPiece.get(i);

								// move rook
								if (rook.getXPos() == xmove + 1 && rook.getYPos() == amove.getYDest()) {
									rook.setDest(rook.getXPos() - 2, rook.getYPos());
									rook.setTickCount(2);
									rook.setTimeMove(timemove);
									addListAnim(rook);
								}
							}
						}

						// go left
						xmove = piece.getXPos() - 2;
						if (xmove == amove.getXDest() && piece.getYPos() == amove.getYDest()) {
							for (int i = 0; i < listPiece.size(); i++) {
								Piece rook = (Piece) listPiece.get(i);

								// move rook
								if (rook.getXPos() == xmove - 2 && rook.getYPos() == amove.getYDest()) {
									rook.setDest(rook.getXPos() + 3, rook.getYPos());
									rook.setTickCount(2);
									rook.setTimeMove(timemove);
									addListAnim(rook);
								}
							}
						}

					}

					// if promotion, create Queen for promotion ?
					if (piece.getType() == G.WHITE_PAWN && amove.getYDest() == 0)
						piece.setPromotion(true);
					else if (piece.getType() == G.BLACK_PAWN && amove.getYDest() == 7)
						piece.setPromotion(true);

					// ACTION MOVE
					// how many ticks degrees and transfer to delayed list
					int xdest = amove.getXDest();
					int ydest = amove.getYDest();
					// A pawn reaching row 0 as white or row 7 as black is only marked above;
					// anim() swaps it for a queen when it lands. Tick count is the larger of the
					// file and row distances, so a knight's 1 by 2 move takes 2 ticks and a rook's
					// 5-field move takes 5.
					int max = Math.max(Math.abs(piece.getXPos() - xdest), Math
							.abs(piece.getYPos() - ydest));

					// add info to the piece
					piece.setDest(xdest, ydest);
					piece.setTickCount(max);
					piece.setTimeMove(timemove);

					// Add the move to the move list
					addListAnim(piece);
				}
			}
		}
	} // updatePieceMoves

	// --------------------------------------------------
	/** updateMessages */
	public void updateMessages() {
		// Shows at most one message per frame: the first Message in listMessage replaces
		// drawMessage once its script time is reached, and later ones wait behind it.
		Message txt = null;

		if (!listMessage.isEmpty()) {
			txt = (Message) listMessage.getFirst();

			if (TIMENOW >= txt.getTime() * G.getSPEED()) {
				drawMessage = txt.getMessage();
				listMessage.removeFirst();
			}
		}
	}

	// --------------------------------------------------
	public Piece getPieceAtSpot(int x, int y) {
		return chessBoard[y][x].getStatus();
	}

	// --------------------------------------------------
	public int basicPieceMoveCheck(MoveToDo amove) {
		// Returns the piece's index in listPiece, or -1. A move is rejected when no piece stands
		// on its start field, when the piece's rules refuse the destination (isChessMoveAllowed()
		// under G.STRICTRULE, isSimpleMoveAllowed() otherwise), or when its time is earlier than
		// getTimeMoveAllowed().
		int xpos = amove.getXPos();
		int ypos = amove.getYPos();
		int xdest = amove.getXDest();
		int ydest = amove.getYDest();

		long timeamove = amove.getTime();
		Piece piece = getPieceAtSpot(xpos, ypos);
		int NOT_LEGAL = -1;

		// Find if the Piece move is allowed
		// -----------------------------------

		String notlegal = ""; // printed for rejected moves
		if (piece == null) {
			System.out.print(notlegal);
			return NOT_LEGAL;
		}

		// The flag is cleared before the rule checks, so even a rejected move frees the piece for
		// the computer player.
		piece.setFlaggedForAction(false); // unflag for action now
		if (G.STRICTRULE && !isChessMoveAllowed(piece, xdest, ydest)) {
			System.out.print(notlegal);
			return NOT_LEGAL;
		} else if (!G.STRICTRULE && !piece.isSimpleMoveAllowed(xdest, ydest)) {
			System.out.print(notlegal);
			return NOT_LEGAL;
		}

		int index = listPiece.indexOf(piece);

		// remove moves that are done before allowed to do so
		if (timeamove < piece.getTimeMoveAllowed()) {
			index = NOT_LEGAL;
			System.out.print(notlegal);
		}

		return index;
	}

	// ************************* SCRIPTED EVENT SUPPORT ************************************************

	private void resetGameSettings() {
		// Sets speed back to 10 and tick and delay timer back to G's base values; unlike
		// setNewPlaySpeed(), this does not shift TBEG.
		G.setSpeed(10);
		G.setMINTICK(G.BASICMINTICK);
		G.setMINDELAYTIMER(G.BASICMINDELAYTIMER);
	}

	private void fastspeedGameSettings() {
		// Shorter tick and delay timer values, used by the e key.
		G.setMINTICK(10);
		G.setMINDELAYTIMER(100);
	}

	// --------------------------------------------------
	private boolean isChessMoveAllowed(Piece p, int xdest, int ydest) {
		// Destinations off the board are refused first; the check then goes to the piece's own
		// class according to its type, and unknown types fall back to isSimpleMoveAllowed().
		boolean allowtype = false;

		if (!G.isvalidCoord(xdest, ydest))
			return allowtype;

		switch (p.getType()) {
			case G.WHITE_ROOK:
				allowtype = ((WhiteRook) p).isMoveAllowed(xdest, ydest);
				break;
			case G.WHITE_KNIGHT:
				allowtype = ((WhiteKnight) p).isMoveAllowed(xdest, ydest);
				break;
			case G.WHITE_BISHOP:
				allowtype = ((WhiteBishop) p).isMoveAllowed(xdest, ydest);
				break;
			case G.WHITE_QUEEN:
				allowtype = ((WhiteQueen) p).isMoveAllowed(xdest, ydest);
				break;
			case G.WHITE_KING:
				allowtype = ((WhiteKing) p).isMoveAllowed(xdest, ydest);
				break;
			case G.WHITE_PAWN:
				allowtype = ((WhitePawn) p).isMoveAllowed(xdest, ydest);
				break;
			case G.BLACK_ROOK:
				allowtype = ((BlackRook) p).isMoveAllowed(xdest, ydest);
				break;
			case G.BLACK_KNIGHT:
				allowtype = ((BlackKnight) p).isMoveAllowed(xdest, ydest);
				break;
			case G.BLACK_BISHOP:
				allowtype = ((BlackBishop) p).isMoveAllowed(xdest, ydest);
				break;
			case G.BLACK_QUEEN:
				allowtype = ((BlackQueen) p).isMoveAllowed(xdest, ydest);
				break;
			case G.BLACK_KING:
				allowtype = ((BlackKing) p).isMoveAllowed(xdest, ydest);
				break;
			case G.BLACK_PAWN:
				allowtype = ((BlackPawn) p).isMoveAllowed(xdest, ydest);
				break;
			default:
				allowtype = p.isSimpleMoveAllowed(xdest, ydest);
				break;
		}

		return allowtype;
	}

	// ----------------------------------------
	private String getDebugInfo() {
		// Text for the d key: speeds, list sizes, standing and moving piece counts by color, the
		// clock, and up to the next three moves.
		String debug = "";

		debug += "\nPlay speed = " + G.getSPEED();
		debug += "\nGame  Speed = " + (G.getMINTICK() / (float) 100);
		debug += "\nDelay Speed = " + (G.getMINDELAYTIMER() / (float) 100);
		System.out.println();

		debug += "\nlistPiece.size=" + listPiece.size();
		debug += "\nlistAnim.size=" + listAnim.size();

		int sw = 0, sb = 0, aw = 0, ab = 0;
		int c;
		Piece p;

		for (int i = 0; i < listPiece.size(); i++) {
			p = (Piece) listPiece.get(i);
			c = p.getColor();

			if (c == G.WHITE)
				sw++;
			else
				sb++;
		}

		for (int i = 0; i < listAnim.size(); i++) {
			p = (Piece) listAnim.get(i);
			c = p.getColor();

			if (c == G.WHITE)
				aw++;
			else
				ab++;
		}

		debug += "\nstatic white=" + sw + " black=" + sb;
		debug += "\nanim   white=" + aw + " black=" + ab;

		debug += "\n\ntimenow=" + TIMENOW;

		debug += "\n\nlistMove size=" + listMove.size();
		if (listMove.size() > 0)
			debug += "\nnxt MoveToDo=" + listMove.getFirst();
		if (listMove.size() > 1)
			debug += "\n2nd MoveToDo=" + listMove.get(1);
		if (listMove.size() > 2)
			debug += "\n3rd MoveToDo=" + listMove.get(2);

		return debug;
	}

	// --------------------------------------------------
	public static void setGetTimeMilliFreeze(boolean set) {
		// Pausing records the elapsed time; resuming moves TBEG forward by the time spent paused,
		// so getTimeMilli() continues from the recorded value. Paused at 3000 and resumed when
		// 8000 have passed since TBEG, TBEG grows by 5000 and the clock reads 3000 again.
		long systime = System.currentTimeMillis();
		long timenow = systime - TBEG;

		if (set) {
			TIME_STORED = timenow;
		} else {
			TBEG += timenow - TIME_STORED;
		}

		GET_TIME_MILLI_FREEZE = set;
	}

	// --------------------------------------------------
	public static long getTimeMilli() {
		if (!GET_TIME_MILLI_FREEZE) {
			long systime = System.currentTimeMillis();
			// TBEG = time when activated
			return (systime - TBEG);
		} else {
			return TIME_STORED;
		}
	}

	// --------------------------------------------------
	public static int getTimeSec() {
		// Whole seconds, truncated.
		return (int) (getTimeMilli() / 1000f);
	}

	// --------------------------------------------------
	private static long setNewPlaySpeed(int newspeed) {
		// Changes speed while keeping script time, TIMENOW / speed, where it was, by shifting TBEG
		// by the amount tableLookUp() returns. From 10 to 20, TBEG moves back by the elapsed time,
		// doubling TIMENOW; from 10 to 5 it moves forward by half, halving TIMENOW. While paused
		// nothing changes and 0 is returned.
		long offset = 0;

		if (!GET_TIME_MILLI_FREEZE) {
			offset = tableLookUp(newspeed, G.getSPEED());
			TBEG += offset;
			G.setSpeed(newspeed);
		}

		return offset;
	}

	// --------------------------------------------------
	private static void setNewGameSpeed(int newspeed) {
		// Ignored while paused.
		if (!GET_TIME_MILLI_FREEZE) {
			G.setMINTICK(newspeed);
		}
	}

	// --------------------------------------------------
	/**
	 * getPreferredSize *
	 */
	public Dimension getPreferredSize() {
		return new Dimension(G.WIDTH, G.HEIGHT);
	}

	// --------------------------------------------------
	public static long getTIMENOW() {
		return TIMENOW;
	}

	// --------------------------------------------------
	private static void loadNewMovie() {
		// The chooser is opened on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FileChooserDemo.createAndShowGUI();
			}
		});
	}

	// --------------------------------------------------
	/** main method ENTRY POINT **/
	public static void main(String[] args) {
		// create appWindow, set title
		JFrame appWin = new JFrame("kfc_mplayer v0.7d");
		// Runs the player in a window: args[0] is the movie file, -sh or -ep set the format flag
		// passed to init2(), and any other word must be an integer speed; a word that is not a
		// number prints the usage text and exits. Without arguments, the applet default from
		// init() is used.
		appWin.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		Main applet = new Main();

		boolean error = false;

		if (args.length > 0) {
			boolean shiz = true;

			// Options start at index 1, after the file name; the flag defaults to the -sh setting,
			// and a later option overrides an earlier one.
			for (int i = 1; i < args.length; i++) {
				if (args[i].equals("-sh"))
					shiz = true;
				else if (args[i].equals("-ep"))
					shiz = false;
				else {
					try {
						G.setSpeed(Integer.parseInt(args[i]));
					} catch (NumberFormatException exception) {
						System.out
								.println("Commandline syntax error\n"
										+ "Filename must be included, "
										+ "the other parameters are optional\n\n"
										+ "mp <Filename> [-sh] [-ep] [integer_between_1_and_160]\n"
										+ "eg. mp mymovie.txt\n"
										+ "eg. mp shizmoo.txt -sh 10\n" + "eg. mp mymovie.txt -ep 5");

						System.exit(0);
					}
				}

			}

			applet.init2(args[0], shiz);
		} else
			applet.init();

		if (!error) {
			// start() launches the animator before the window is shown; run() first waits for the
			// images.
			applet.start();

			// add applet to appWindow
			appWin.getContentPane().add(applet);

			// set size requested
			appWin.setSize(applet.getPreferredSize());

			// set visible
			appWin.setVisible(true);
			appWin.pack();
			appWin.show();
			// keys go to the player only while it has the focus
			applet.requestFocus();
		}
	}

	// --------------------------------------------------
	/** Look up to set correct timeframe */
	private static long tableLookUp(long newspeed, long oldspeed) {
		// Returns how far to move TBEG so that TIMENOW / speed stays the same. A ratio new/old of
		// 2 or more rounds to an integer n and moves TBEG back by (n - 1) times the elapsed time.
		// A ratio below 1 is bucketed as 1/n for n from 2 to 6 and moves TBEG forward by (n - 1)/n
		// of it, so 10 to 2 gives 0.2, read as 1/5, and adds 4/5. Ratios from 1 up to 2 return 0.
		long atimenow = getTimeMilli();
		long result = 0;

		float val = (float) newspeed / oldspeed;

		if (val >= 2f) {
			int factor = Math.round(val);
			result = -1 * (factor - 1) * atimenow;
		} else if (val > 0f && val < 1f) // values not equal zero
		{
			// new is smaller than old..only allow 1/2.. 1/3.. 1/4.. 1/5...
			if (val > 0.42) // 1/2
			{
				result = 1L * (long) (atimenow / 2.0);

			} else if (val <= 0.42 && val > 0.29) // 1/3
			{
				result = 2L * (long) (atimenow / 3.0);

			} else if (val <= 0.29 && val > 0.23) // 1/4
			{
				result = 3L * (long) (atimenow / 4.0);

			} else if (val <= 0.23 && val > 0.17) // 1/5
			{
				result = 4L * (long) (atimenow / 5.0);

			} else {
				result = 5L * (long) (atimenow / 6.0);
			}
		} else
			result = 0;

		return result;

	}

	// --------------------------------------------------
	public static void showEvent(String s) {
		drawEventInfo = s;

		// The new Timer is assigned before ClearTask is built, so the task captures this Timer and
		// cancels it when it runs.
		timer = new Timer();
		timer.schedule(new ClearTask(), 3000); // int milliseconds

	}

	// ************************* TIMERTASKS ************************************************
	// ************************************************************************************
	private static class ClearTask extends TimerTask {
		private final Timer own = timer; // the timer this task is scheduled on

		public void run() {
			drawEventInfo = "";
			own.cancel(); // Terminate the timer thread
		}
	}

	// --------------------------------------------
	private static class RestartTask extends TimerTask {
		private final Timer own = timer; // the timer this task is scheduled on

		public void run() {
			// the reset runs on the event thread, which paints, so no frame sees half-cleared lists
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					resetMovie();
					resetTime();
				}
			});
			// Cancelling its own Timer ends that Timer's thread once the reset has been handed to
			// the event thread.
			own.cancel();
		}
	}

	// --------------------------------------------
	private static class NewPlaySpeedTask extends TimerTask {
		private final Timer own = timer; // the timer this task is scheduled on
		private int val = 0;

		public NewPlaySpeedTask(int v) {
			val = v;
		}

		public void run() {
			// Runs on the Timer's thread, then cancels that Timer.
			setNewPlaySpeed(val);

			own.cancel(); // Terminate the timer thread
		}
	}

	// --------------------------------------------
	private static class NewGameSpeedTask extends TimerTask {
		private final Timer own = timer; // the timer this task is scheduled on
		private int val = 0;

		public NewGameSpeedTask(int v) {
			val = v;
		}

		public void run() {
			setNewGameSpeed(val);

			own.cancel(); // Terminate the timer thread
		}
	}

	// *************************  ************************************************
	// ***********************************************************************
	public static void movieloader_event() {
		// Shows a notice, then opens the file chooser on the event thread.
		showEvent("-> shizmoo movieloader.. plz wait");
		loadNewMovie();
	}

	public static void reverseboard_event() {
		reverseBoard(!BOARDVIEW);
		showEvent("-> reverse board");
	}

	public static void restart_event() {
		// Refused while paused; otherwise the movie is rebuilt and the clock restarted at once on
		// the calling thread.
		if (!GET_TIME_MILLI_FREEZE) {
			resetMovie();
			resetTime();

			showEvent("-> restart");
		} else
			showEvent("-> unpause first, to restart");
	}

	public static void pause_event() {
		// Toggles the clock freeze; frames keep being painted while script time stands still.
		setGetTimeMilliFreeze(!GET_TIME_MILLI_FREEZE);

		showEvent("-> pause (do/undo)");
	}

	public static void helperline_event() {
		int num = 9;
		// Cycles HELPERLINE through 0 to 8, setting HELPERLINEALL only at 8.
		HELPERLINE = (HELPERLINE + 1) % num;
		HELPERLINEALL = HELPERLINE == num - 1;
		showEvent("-> helperline toggle: " + HELPERLINE);
	}

	// ############################ AppWindow/applet EVENTHANDLER CLASSES ###################################
	 
	 // ############################ KeyHandler ###################################
	 
	private class KeyHandler extends KeyAdapter {
		String str;
		int code;

		/**
		 * Keys: z slower, x normal speed, c pause, v restart, b faster, r reverse the board, g
		 * jump ahead, s load a movie, d debug print, h and shift h helper modes, w and e game
		 * settings, m and n print played moves, p piece positions, q drop stored moves and
		 * restart, a store played moves.
		 */
		public void keyTyped(KeyEvent e) {
			str = e.getKeyChar() + "";
			code = e.getKeyCode();

			if (str.equals("z")) // slow down
			{
				// z goes to 20, from 2 by way of 10, and b goes to 5, or to 2 when already at 5,
				// always by way of 10, so each step is a ratio that tableLookUp() handles exactly.
				if (G.getSPEED() == 2) {
					setNewPlaySpeed(10);
					setNewPlaySpeed(20);
				} else {
					setNewPlaySpeed(20);
				}

				showEvent("-> set speed 1/2 * STANDARD");
			} else if (str.equals("x")) // back to normal 10
			{
				setNewPlaySpeed(10);

				showEvent("-> set speed STANDARD");
			} else if (str.equals("c")) {
				pause_event();
			} else if (str.equals("v")) {
				restart_event();
			} else if (str.equals("b")) // speed up
			{
				if (G.getSPEED() == 5) {
					setNewPlaySpeed(10);
					setNewPlaySpeed(2);
				} else {
					setNewPlaySpeed(10);
					setNewPlaySpeed(5);
				}

				// At speed 5 this shows 2, and at speed 2 it shows 5.
				showEvent("-> set speed Standard * " + (10 / G.getSPEED()));
			} else if (str.equals("r")) {
				reverseboard_event();
			} else if (str.equals("g")) {
				// Moving TBEG back 5000 ms adds 5000 to TIMENOW, which at speed 10 is 500 script
				// units.
				TBEG = TBEG - 5000; // add 5 seconds

				showEvent("-> jump forward in time");
			} else if (str.equals("s")) {
				movieloader_event();
			} else if (str.equals("d")) {
				showEvent("-> printout debug info");
				System.out.println(getDebugInfo());
				if (!listScriptedEvent.isEmpty())
					System.out.println("next scriptEvent: " + listScriptedEvent.getFirst());
				printChessBoard();
			} else if (str.toLowerCase().equals("h")) {
				// Shift steps backward through the same 0 to 8 cycle, wrapping from 0 to 8.
				int num = 9;

				if (e.isShiftDown()) {
					HELPERLINE = HELPERLINE - 1;
					if (HELPERLINE == -1)
						HELPERLINE = num - 1;
					HELPERLINEALL = HELPERLINE == num - 1;
					showEvent("-> helperline toggle: " + HELPERLINE);
				} else
					helperline_event();
			} else if (str.equals("w")) {
				resetGameSettings();

				showEvent("-> reset gamesettings");
			} else if (str.equals("e")) {
				fastspeedGameSettings();
				showEvent("-> fastspeed gamesettings");
			} else if (str.equals("m")) {
				showEvent("-> print shizmoo MakeMovie");
				printMakeMovieSh();
			} else if (str.equals("n")) {
				showEvent("-> print ep MakeMovie");
				printMakeMovieEp();
			} else if (str.equals("p")) {
				showEvent("-> print piece pos");
				printPiecePosition();
			} else if (str.equals("q")) {
				// Refused while paused, as with the v key.
				if (!GET_TIME_MILLI_FREEZE) {
					resetAndClearMovie();
					resetTime();

					showEvent("-> reset playlist");
				} else
					showEvent("-> unpause first, to reset playlist");
			} else if (str.equals("a")) {
				showEvent("-> Save new playlist");
				storedMakeMovie();
			}

		}
	}

	// ############################ MouseHandler ###################################
	
	private class MouseHandler extends MouseAdapter {
		private Coord click, release, press;
		private boolean movePiece = false;
		Piece piece = null;

		// ----------------------------------------------------------------------------------
		public void mouseClicked(MouseEvent event) {
			click = new Coord(event.getX(), event.getY());
		}

		// ----------------------------------------------------------------------------------
		public void mousePressed(MouseEvent event) {
			// Pressing on a field picks up the piece standing there and shows it as event text; on
			// a reversed board the index is flipped, so 7 - x maps a screen column back to a board
			// column.
			press = new Coord(event.getX(), event.getY());

			int x = G.graph2pos(G.XBEG, press.getX());
			int y = G.graph2pos(G.YBEG, press.getY());
			if (BOARDVIEW) {
				x = 7 - x;
				y = 7 - y;
			}

			if (x < G.BOARDX && x >= 0 && y < G.BOARDY && y >= 0) {
				piece = getPieceAtSpot(x, y);
				if (piece != null)
					movePiece = true;

				showEvent(chessBoard[y][x].getStatus() + "");
			}
		}

		// ----------------------------------------------------------------------------------
		public void mouseReleased(MouseEvent event) {
			release = new Coord(event.getX(), event.getY());

			int x = G.graph2pos(G.XBEG, release.getX());
			int y = G.graph2pos(G.YBEG, release.getY());
			if (BOARDVIEW) {
				x = 7 - x;
				y = 7 - y;
			}

			// add piece to array/copy piece, move,delete
			if (x < G.BOARDX && x >= 0 && y < G.BOARDY && y >= 0 && movePiece) {

				if (!GET_TIME_MILLI_FREEZE) {
					if (piece != null) {
						if (piece.getXPos() != x || piece.getYPos() != y) {
							// While running, a release on another field queues a move at the front
							// of listMove at the current script time, checked like any other move.
							Main.listMove.addFirst(new MoveToDo(piece, x, y, TIMENOW / G.getSPEED()));
						}
					}
				} else {
					if (piece != null) { // move only if p2 != p1
						if (piece.getXPos() != x || piece.getYPos() != y) {
							// While paused, the piece moves at once through shiftPosition(), and
							// any piece on the target field is taken without rule checks.
							Piece p = getPieceAtSpot(x, y); // piece on the target field is taken
							if (p != null)
								takenPiece(listPiece, p);

							shiftPosition(piece, x, y);
						}
					}
				}

				// The pick-up is cleared only when the release lands on the board.
				movePiece = false;
				piece = null;
			}
		}
	} // MouseHandler

	// ############################ MOUSEMOTIONHANDLER ###################################
	// ###################################################################################
	private class MouseMotionHandler extends MouseMotionAdapter {
		private int xDrag, yDrag;
		private String coord = "";

		public void mouseDragged(MouseEvent event) {
			xDrag = event.getX();
			yDrag = event.getY();

			coord = xDrag + " " + yDrag;
		}
	}
}
