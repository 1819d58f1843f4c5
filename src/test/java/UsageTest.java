/*
 * Runs the program the ways a user does: through Player's frame with synthetic mouse and key
 * events, through the windows Main.main and Top open with a Robot typing on the real keyboard,
 * through the file chooser, and through FileMoveList.main. Tests share Main's static state, and
 * the @After hook disposes the showing frames so each test starts without windows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** One test a use of the program, run the way a user runs it. */
public class UsageTest {

	@After
	public void close() {
		Player.closeWindows();
	}

	@Test
	public void playsLineMovie() {
		String out = Player.out(() -> Player.start("play.txt", false));
		// play.txt holds an off-board piece line, reported in this bracketed form while the rest
		// of the movie still plays.
		assertTrue(out, out.contains("ERR=>>- whitepawn z9<<"));
		assertTrue(Player.until(() -> Player.typeAt("e4") == G.WHITE_PAWN
				&& Player.typeAt("d5") == G.BLACK_PAWN, 3000));
		assertNull(Player.at("e2"));
		// The pawn that just moved carries a rest bar.
		assertNotNull("rest bar", Player.at("e4").getDelay());
		assertEquals("hello player", Player.message());
	}

	@Test
	public void playsBlockMovie() {
		Player.load("block.txt", true);
		// The king is there before any frame is drawn, so pieces are placed while loading.
		assertEquals(G.BLACK_KING, Player.typeAt("e8"));
		assertTrue(Player.until(() -> Player.typeAt("e4") == G.WHITE_PAWN, 3000));
		assertTrue(Player.until(() -> Player.message().equals("block words"), 1000));
	}

	@Test
	public void startsWithBundledMovie() {
		new Main().init();
		int pieces = 0;
		for (Field[] row : Main.chessBoard)
			for (Field f : row)
				pieces += f.getStatus() == null ? 0 : 1;
		// Without a movie name, init loads the bundled movie: a full 32-piece start and five
		// moves.
		assertEquals(32, pieces);
		assertEquals(G.WHITE_KING, Player.typeAt("e1"));
		assertEquals(G.BLACK_QUEEN, Player.typeAt("d8"));
		assertEquals(5, Main.filemovelist.getFileListMoves().size());
	}

	@Test
	public void commandLineMistakes() throws Exception {
		// Speed 7 beforehand makes the ignored 300 observable, since the speed must still be 7
		// afterwards.
		G.setSpeed(7);
		String out = Player.out(() -> Main.main(new String[] { "nosuch.txt", "300" }));
		assertTrue(out, out.contains("!! FILE NOT FOUND") && out.contains("mp <Filename>"));
		assertFalse(out, out.contains("Exception"));
		assertEquals("a speed outside 1..250 is ignored", 7, G.getSPEED());

		// The unknown flag runs in a separate JVM with the same class path and stderr merged into
		// stdout; it must end within 30 s and print the usage line.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "Main", "play.txt", "-xy")
				.redirectErrorStream(true).start();
		assertTrue("exits", p.waitFor(30, TimeUnit.SECONDS));
		String text = new String(p.getInputStream().readAllBytes());
		assertTrue(text, text.contains("mp <Filename>"));
	}

	@Test
	public void topButtonsLeaveKeysWithPlayer() throws Exception {
		Player.settings();
		Top top = new Top("play.txt");
		// Robot events go to the focus owner, so the player must hold focus before the click.
		focus(player(top));
		JButton rotate = button(top, "Rotate (r)");
		Point p = rotate.getLocationOnScreen();
		Robot robot = new Robot();
		robot.mouseMove(p.x + 10, p.y + 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertTrue("rotated", waitFor(() -> (Boolean) Player.get("BOARDVIEW")));
		// Typing after the click must still reach the player, so the button press must leave
		// keyboard focus with it.
		String out = Player.out(() -> type(robot, KeyEvent.VK_D, "-> printout debug info"));
		assertTrue(out, out.contains("Play speed"));
	}

	@Test
	public void keysReachThePlayer() throws Exception {
		Player.settings();
		Main.main(new String[] { "play.txt", "-ep" });
		focus(player(null));
		Robot robot = new Robot();
		String out = Player.out(() -> type(robot, KeyEvent.VK_D, "-> printout debug info"));
		assertTrue(out, out.contains("Play speed") && out.contains("....K..."));
		// c toggles the pause, so two presses bring the freeze flag back to false.
		type(robot, KeyEvent.VK_C, "-> pause (do/undo)");
		assertTrue((Boolean) Player.get("GET_TIME_MILLI_FREEZE"));
		type(robot, KeyEvent.VK_C, "-> pause (do/undo)");
		assertFalse((Boolean) Player.get("GET_TIME_MILLI_FREEZE"));
		type(robot, KeyEvent.VK_R, "-> reverse board");
		assertTrue((Boolean) Player.get("BOARDVIEW"));
	}

	@Test
	public void movesPiecesWithMouse() {
		Player.movie("- whitepawn e2", "- whiterook a1", "- blackknight a5", "- blackking e8");
		Player.run(20);
		Player.mouse(MouseEvent.MOUSE_PRESSED, "e2");
		assertEquals("click shows the field", "piece e2 WhitePawn", Player.event());
		Player.mouse(MouseEvent.MOUSE_RELEASED, "e4");
		// While playing, the release only queues the move; frames must run before the pawn reaches
		// e4.
		assertTrue("queued while playing", Player.until(() -> Player.typeAt("e4") == G.WHITE_PAWN, 2000));

		Player.key('c');
		Player.drag("a1", "a5");
		// Typing c paused the game, so the drag moves the rook at once with no frame drawn, and
		// the captured knight leaves three of four pieces.
		assertEquals("moved at once while paused", G.WHITE_ROOK, Player.typeAt("a5"));
		assertNull(Player.at("a1"));
		assertEquals("knight taken", 3, ((java.util.List) Player.get("listPiece")).size());
		// Frames run while paused must leave the rook where the drag put it.
		Player.run(20);
		assertEquals(G.WHITE_ROOK, Player.typeAt("a5"));
	}

	@Test
	public void recordsNewMovie() {
		Player.movie("- whitepawn e2", "- whiteking e1", "- blackking e8");
		Player.drag("e2", "e4");
		assertTrue(Player.until(() -> Player.typeAt("e4") == G.WHITE_PAWN, 2000));
		// Key p prints the position; n and m print the recording in the formats matched by the
		// parser flags they are reloaded with below.
		assertTrue(Player.out(() -> Player.key('p')).contains("- whitepawn e4"));
		String ep = Player.out(() -> Player.key('n'));
		String sh = Player.out(() -> Player.key('m'));
		assertTrue(ep, ep.contains("- whitepawn e2") && ep.contains("e2 e4 "));

		// After a and v the board is back at its start and the kept move replays; after q, 100 ms
		// of frames leave the pawn on e2.
		Player.key('a');
		Player.key('v');
		assertEquals("restarted", G.WHITE_PAWN, Player.typeAt("e2"));
		assertTrue("kept move replays", Player.until(() -> Player.typeAt("e4") == G.WHITE_PAWN, 2000));
		Player.key('q');
		Player.run(100);
		assertEquals("moves cleared", G.WHITE_PAWN, Player.typeAt("e2"));

		Player.load(Player.write("rec-ep.txt", ep), false);
		assertTrue(Player.until(() -> Player.typeAt("e4") == G.WHITE_PAWN, 2000));
		Player.load(Player.write("rec-sh.txt", sh), true);
		assertEquals(G.WHITE_KING, Player.typeAt("e1"));
		assertTrue(Player.until(() -> Player.typeAt("e4") == G.WHITE_PAWN, 2000));
	}

	@Test
	public void runsScriptLines() {
		Player.movie("- whitepawn e2", "- blackking e8",
				"+ new whitequeen d4 0 10",
				"+ if exist whitequeen d4 then txt queen here 20",
				"+ remove e2 30");
		assertTrue(Player.until(() -> Player.typeAt("d4") == G.WHITE_QUEEN
				&& Player.at("e2") == null, 2000));
		assertTrue(Player.until(() -> Player.message().equals("queen here"), 1000));
	}

	@Test
	public void kingTakenEndsGame() {
		Player.movie("- whiterook a1", "- blackking a8", "a1 a8 10");
		assertTrue(Player.until(() -> Player.typeAt("a8") == G.WHITE_ROOK, 3000));
		assertTrue(Player.until(() -> Player.message().equals("!ENDGAME, King is taken"), 1000));
	}

	@Test
	public void loadsMovieFromChooser() throws Exception {
		Player.movie("- whiterook a1");
		Player.key('s');
		JFileChooser chooser = chooser();
		// The chooser opens in the movies folder under the working directory.
		assertEquals(new File("movies").getAbsoluteFile(), chooser.getCurrentDirectory());
		SwingUtilities.invokeAndWait(() -> chooser.cancelSelection());
		Player.run(50);
		assertEquals("cancel keeps the movie", G.WHITE_ROOK, Player.typeAt("a1"));

		Player.key('s');
		JFileChooser again = chooser();
		SwingUtilities.invokeAndWait(() -> {
			again.setSelectedFile(new File("movies/example.txt").getAbsoluteFile());
			again.approveSelection();
		});
		// example.txt has a black king on e8 and nothing on a1, which shows it replaced the rook
		// movie.
		assertTrue(Player.until(() -> Player.typeAt("e8") == G.BLACK_KING
				&& Player.at("a1") == null, 2000));
	}

	@Test
	public void dumpsMovieFile() {
		String out = Player.out(() -> FileMoveList.main(new String[0]));
		// With no arguments FileMoveList.main prints a movie dump; these are pieces, a move with
		// its time, a message and a script line from it.
		for (String s : new String[] { "whiterook a1", "whiteknight b2", "whiteking e1",
				"a1a5 t=100", "[hello, world] 50", "drawmark e8 100 300 red" })
			assertTrue(out, out.contains(s));
	}

	// ------------------------------------------------------------------

	/** The player in the window Main.main or Top opened. */
	private static Main player(Top top) {
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && (top == null || f == top) && Player.playerIn(f) != null)
				return Player.playerIn(f);
		throw new AssertionError("no player window");
	}

	private static void focus(Main main) {
		// The result is ignored; if focus never comes, the Robot steps fail their own checks
		// instead.
		waitFor(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == main);
	}

	private static JButton button(Top top, String text) {
		// The buttons sit in the content pane's second component, and each child there is cast to
		// JButton.
		for (Component c : ((javax.swing.JPanel) top.getContentPane().getComponent(1)).getComponents())
			if (((JButton) c).getText().equals(text))
				return (JButton) c;
		throw new AssertionError(text);
	}

	/** Types a key as a user does, through the keyboard, and waits for its event text. */
	private static void type(Robot robot, int key, String event) {
		robot.keyPress(key);
		robot.keyRelease(key);
		waitFor(() -> event.equals(Player.event()));
		// Clearing the text lets a second press of the same key, as with c, wait for its own event
		// rather than the stale one.
		Player.edt(() -> Main.showEvent("")); // after the key's handler has finished
	}

	private static boolean waitFor(java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + 5000;
		// Polls every 20 ms for up to 5 s, then checks once more so a late success still counts.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		return done.getAsBoolean();
	}

	private static JFileChooser chooser() {
		JFileChooser[] found = new JFileChooser[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					for (Component c : ((JDialog) w).getContentPane().getComponents())
						if (c instanceof JFileChooser)
							found[0] = (JFileChooser) c;
			return found[0] != null;
		});
		assertNotNull("chooser shown", found[0]);
		return found[0];
	}
}
