/*
 * Builds movies whose script lines start with "+ ", then checks the decoder's printed rejections
 * and, frame by frame through Player.until, the board, message, setting and image effects of
 * commands when their times come.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Arrays;

import org.junit.Test;

/** Script lines: the decoder's bounds and what each command does when its time comes. */
public class ScriptTest {

	private static final String[] DECODED = { "random e2 e3 e4 10 20", "delay e2 50",
			"restart 5000", "computerplayer 5000", "attack random from e2 always",
			"attack random from e2 10 20", "white attack random 10 20", "black move random 10 20",
			"clear 5000", "new whitequeen d4 50 5000", "remove e2 5000", "setplayspeed 2 5000",
			"setgamespeed 1.5 5000", "setdelaytime 0.5 5000", "reset gamesettings 5000",
			"drawarrow e2 e4 10 20 red", "drawmark e2 10 20 red" };

	/**
	 * Each line breaks one bound, for example a time range whose start is after its end, the
	 * off-board square z9, a play speed past 250, a non-numeric time, or a command with missing
	 * arguments.
	 */
	private static final String[] OUT_OF_BOUNDS = { "random e2 e3 20 10", "random z9 e3 10 20",
			"delay e2 101", "delay e5 50", "restart 100", "attack random from z9 10",
			"attack random to e2 10", "attack random from e2 20 10", "white attack random 20 10",
			"black move random 20 10", "clear x", "new whitequeen d4 101 10",
			"new nosuchpiece d4 0 10", "new whitequeen d4 0 x", "remove z9 10",
			"setplayspeed 251 10", "setgamespeed 2.5 10", "setdelaytime 0.05 10",
			"reset gamesettings x", "drawarrow e2 e4 20 10 red", "drawmark e2 20 20 red",
			"drawmark z9 10 20 red", "computerplayer", "jump e2 10", "white", "reset" };

	@Test
	public void decodingBounds() {
		String[] lines = new String[1 + DECODED.length + OUT_OF_BOUNDS.length];
		// Two movie lines share this slot; the comment-only script line must not be rejected,
		// which the exact count below checks.
		lines[0] = "- whitepawn e2\n+ # a script line with a comment alone is skipped";
		for (int i = 0; i < DECODED.length; i++)
			lines[1 + i] = "+ " + DECODED[i];
		for (int i = 0; i < OUT_OF_BOUNDS.length; i++)
			lines[1 + DECODED.length + i] = "+ " + OUT_OF_BOUNDS[i];
		String out = Player.out(() -> Player.movie(lines));

		for (String s : OUT_OF_BOUNDS)
			assertTrue(s, out.contains("not_decoded " + Arrays.asList(s.split(" "))));
		// Splitting with limit -1 keeps trailing empty parts, so the part count less one is the
		// number of notices; equality means no decoded line and no comment line was rejected.
		assertEquals(out, OUT_OF_BOUNDS.length, out.split("not_decoded", -1).length - 1);
	}

	@Test
	public void boardCommands() {
		Player.movie("- whitepawn e2", "- blackking e8", "- blackpawn h7", "h7 h6 10",
				"+ delay h7 50", "+ new whitequeen d4 0 150", "+ remove e2 150", "+ clear 250",
				"+ restart 350");
		// The rest bar is there straight after loading, and the later check shows the pawn's move
		// at 10 has still not been made.
		assertNotNull("rest bar from delay", Player.at("h7").getDelay());
		assertTrue(Player.until(() -> Player.typeAt("d4") == G.WHITE_QUEEN
				&& Player.at("e2") == null, 1000));
		assertEquals("delayed piece may not move yet", G.BLACK_PAWN, Player.typeAt("h7"));
		// clear at 250 empties the board; restart at 350 restores only the movie's own pieces,
		// without the scripted queen.
		assertTrue("cleared", Player.until(() -> Player.at("e8") == null && Player.at("d4") == null, 1000));
		assertTrue("restarted", Player.until(() -> Player.typeAt("e2") == G.WHITE_PAWN
				&& Player.typeAt("e8") == G.BLACK_KING && Player.at("d4") == null, 1000));
	}

	@Test
	public void settingCommands() {
		Player.movie("- whitepawn e2", "+ setplayspeed 2 10", "+ setgamespeed 0.5 10",
				"+ setdelaytime 0.5 10", "+ reset gamesettings 100");
		// setplayspeed 2 gives speed 2, and the 0.5 factors halve the values Player.settings set:
		// tick 100 to 50, delay timer 1000 to 500.
		assertTrue(Player.until(() -> G.getSPEED() == 2 && G.getMINTICK() == 50
				&& G.getMINDELAYTIMER() == 500, 1000));
		// reset gamesettings at 100 gives speed 10, not the 1 Player.settings chose, with tick 100
		// and delay timer 1000.
		assertTrue(Player.until(() -> G.getSPEED() == 10 && G.getMINTICK() == 100
				&& G.getMINDELAYTIMER() == 1000, 1000));
	}

	@Test
	public void conditionalCommands() {
		Player.movie("- whitepawn e2", "- blackrook h8",
				"+ if exist whitepawn e2 then txt hello 10",
				"+ if exist whitepawn e3 then txt yes else_txt no 200",
				"+ if exist whitepawn e2 then move h8 h5 300",
				"+ if moving black h5 then move e2 e4 always", "+ if exist whitepawn 10");
		assertTrue(Player.until(() -> Player.message().equals("hello"), 1000));
		assertTrue(Player.until(() -> Player.message().equals("no"), 1000));
		// The rook move at 300 satisfies the always-armed condition on a moving black piece at h5,
		// which then moves the white pawn.
		assertTrue(Player.until(() -> Player.typeAt("h5") == G.BLACK_ROOK
				&& Player.typeAt("e4") == G.WHITE_PAWN, 2000));
	}

	@Test
	public void randomAndAttackCommands() {
		Player.movie("- whitepawn e2", "- whiterook a1", "- blackknight a5", "- blackbishop h8",
				"- whiteknight c3", "+ random e2 e4 10 10", "+ attack random from a1 10",
				"+ black attack random 600 600");
		// The rook on a1 has one capture, the knight on a5, so the random attack has a single
		// choice.
		assertTrue(Player.until(() -> Player.typeAt("e4") == G.WHITE_PAWN
				&& Player.typeAt("a5") == G.WHITE_ROOK, 1000));
		// With the a5 knight gone, the h8 bishop is the only black piece with a capture: the
		// knight on c3 along its diagonal.
		assertTrue(Player.until(() -> Player.typeAt("c3") == G.BLACK_BISHOP, 2000));
	}

	@Test
	public void computerPlaysBlack() {
		Player.movie("- whiteking a1", "- blackking e8", "+ computerplayer 10");
		// The king leaves e8 and nothing is captured, so both pieces remain.
		assertTrue(Player.until(() -> Player.at("e8") == null
				&& ((java.util.List) Player.get("listPiece")).size() == 2, 2000));
	}

	@Test
	public void drawCommands() {
		Player.movie("+ drawmark d4 10 200 blue", "+ drawarrow a1 a8 10 200 red");
		assertTrue(Player.until(() -> Player.IMG.getRGB(175, 213) == Color.BLUE.getRGB()
				&& Player.IMG.getRGB(45, 200) == Color.RED.getRGB(), 1000));
		// Both marks last until 200, after which the sampled pixels must lose their colours.
		assertTrue("gone after stop", Player.until(() -> Player.IMG.getRGB(175, 213) != Color.BLUE.getRGB()
				&& Player.IMG.getRGB(45, 200) != Color.RED.getRGB(), 1000));
	}
}
