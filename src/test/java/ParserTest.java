/*
 * Feeds movie files straight to FileMoveList and reads back what it printed through Player.out:
 * malformed lines must be echoed and dropped while good ones fill the lists, and both parser flags
 * must report a missing file as text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The movie file parsers: skipped bad lines, the block parser's fallback, a missing file. */
public class ParserTest {

	@Test
	public void lineParserSkipsBadLines() {
		// Each line has one defect, such as the off-board square z9, an unknown piece name, or a
		// move or message without a numeric time.
		String[] bad = { "- whitepawn z9", "- nosuchpiece e2", "e2 e4", "e2 e4 soon",
				"whitepawn e2 x9 100", "txt no time" };
		// The good lines are one of each kind (piece, move, message, script), so every count below
		// must be exactly 1.
		String name = Player.write("bad.txt", "# comment\n- whitepawn e2\n" + String.join("\n", bad)
				+ "\ne2 e4 100\ntxt fine 5\n+ drawmark e2 1 2 red\n");
		// A one-slot array lets the lambda hand the parser out.
		FileMoveList[] f = new FileMoveList[1];
		String out = Player.out(() -> f[0] = new FileMoveList(name, false));
		for (String line : bad)
			assertTrue(line, out.contains(line));
		assertEquals(1, f[0].getFileListPieces().size());
		assertEquals(1, f[0].getFileListMoves().size());
		assertEquals(1, f[0].getFileListMessages().size());
		assertEquals(1, f[0].getFileListScripted().size());
	}

	@Test
	public void blockParserFallsBackToLineFormat() {
		FileMoveList line = new FileMoveList("play.txt", false);
		FileMoveList block = new FileMoveList("play.txt", true);
		assertEquals(4, block.getFileListPieces().size());
		assertEquals(line.getFileListMoves().size(), block.getFileListMoves().size());
		assertEquals(line.getFileListMessages().size(), block.getFileListMessages().size());
	}

	@Test
	public void missingFileIsReportedByBothParsers() {
		for (boolean sh : new boolean[] { true, false }) {
			String out = Player.out(() -> new FileMoveList("nosuch.txt", sh));
			assertTrue(out, out.contains("!! FILE NOT FOUND") && out.contains("mp <Filename>"));
			// No stack trace may appear, only the notice and the usage line.
			assertFalse(out, out.contains("Exception"));
		}
	}
}
