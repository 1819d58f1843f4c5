import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Test helper: one Main in a frame, started with init2 as Main.main does; movies are then loaded
 * the way the movie loader does, and frames are drawn by Main's own update on the event thread.
 */
class Player {
	static Main main;
	static final BufferedImage IMG = new BufferedImage(460, 500, BufferedImage.TYPE_INT_RGB);
	static final Graphics G2 = IMG.getGraphics();

	/** Unpaused, not rotated, speed 1 (time t is due at t ms) and the standard game settings. */
	static void settings() {
		if ((Boolean) get("GET_TIME_MILLI_FREEZE"))
			Main.pause_event();
		if ((Boolean) get("BOARDVIEW"))
			Main.reverseboard_event();
		G.setSpeed(1);
		G.setMINTICK(100);
		G.setMINDELAYTIMER(1000);
	}

	/** A new Main in a frame, started with init2 as Main.main and Top do it. */
	static void start(String name, boolean sh) {
		settings();
		main = new Main();
		JFrame frame = new JFrame();
		frame.getContentPane().add(main);
		frame.pack();
		main.init2(name, sh);
	}

	/** Loads a movie into the running player as the movie loader does. */
	static void load(String name, boolean sh) {
		if (main == null)
			start(name, sh);
		else
			edt(() -> {
				settings();
				Main.filemovelist = new FileMoveList(name, sh);
				Main.loadMoveList();
				Main.resetTime();
			});
	}

	/** Writes a line-format movie next to the test classes and loads it. */
	static void movie(String... lines) {
		load(write("movie.txt", String.join("\n", lines)), false);
	}

	static String write(String name, String text) {
		try {
			java.nio.file.Files.writeString(java.nio.file.Path.of(
					Player.class.getResource("/").toURI()).resolve(name), text);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return name;
	}

	/** Draws frames until the condition holds or the time is up; returns the condition. */
	static boolean until(BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		boolean[] ok = new boolean[1];
		while (!ok[0] && System.currentTimeMillis() < end) {
			edt(() -> {
				main.update(G2);
				ok[0] = done.getAsBoolean();
			});
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
			}
		}
		return ok[0];
	}

	static void run(long ms) {
		until(() -> false, ms);
	}

	static Piece at(String square) {
		Coord c = G.getCoord(square);
		return Main.chessBoard[c.getY()][c.getX()].getStatus();
	}

	static int typeAt(String square) {
		Piece p = at(square);
		return p == null ? -1 : p.getType();
	}

	static String message() {
		return String.join(" ", (List<String>) get("drawMessage"));
	}

	static String event() {
		return (String) get("drawEventInfo");
	}

	static void key(char c) {
		int shift = Character.isUpperCase(c) ? KeyEvent.SHIFT_DOWN_MASK : 0;
		KeyEvent e = new KeyEvent(main, KeyEvent.KEY_TYPED, 0, shift, KeyEvent.VK_UNDEFINED, c);
		// the player's frame here is never focused, so the key goes to its key listener
		edt(() -> main.getKeyListeners()[0].keyTyped(e));
	}

	/** Presses the mouse on one square and releases it on another, as a drag does. */
	static void drag(String from, String to) {
		mouse(MouseEvent.MOUSE_PRESSED, from);
		mouse(MouseEvent.MOUSE_RELEASED, to);
	}

	static void mouse(int id, String square) {
		Coord c = G.getCoord(square);
		int x = G.pos2graph(20, c.getX()) + 25, y = G.pos2graph(10, c.getY()) + 25;
		edt(() -> main.dispatchEvent(new MouseEvent(main, id, 0, 0, x, y, 1, false,
				MouseEvent.BUTTON1)));
	}

	static Object get(String field) {
		try {
			Field f = Main.class.getDeclaredField(field);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void edt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs r and returns what it printed on stdout. */
	static String out(Runnable r) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}

	/** Closes the windows that Main.main or Top opened and stops their players. */
	static void closeWindows() {
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing()) {
				Main m = playerIn(f);
				if (m != null)
					m.stop();
				f.dispose();
			}
		}
	}

	/** The player in a frame that Main.main or Top opened, or null. */
	static Main playerIn(Frame f) {
		for (java.awt.Component c : ((JFrame) f).getContentPane().getComponents())
			if (c instanceof Main)
				return (Main) c;
		return null;
	}
}
