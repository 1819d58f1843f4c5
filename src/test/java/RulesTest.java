/*
 * Builds tiny line-format movies with Player.movie, then either checks the target squares
 * G.getAllowedLines gives for a piece or draws frames with Player.until until the board shows the
 * expected outcome. Movie times are milliseconds because Player.settings sets speed 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;
import java.util.TreeSet;

import org.junit.Test;

/** Real-time chess rules: legal targets, captures, castling, promotion, en passant, rest time. */
public class RulesTest {

	/** The squares a piece may move to, sorted. */
	private static String targets(String square) {
		// The TreeSet sorts and drops duplicates, so expectations are written in alphabetical
		// order whatever order the lines come in.
		TreeSet<String> set = new TreeSet<>();
		for (Object c : G.getAllowedLines(Player.at(square)))
			set.add(G.getCoord((Coord) c));
		return String.join(" ", set);
	}

	/** Loads the pieces, then checks each square's targets: square, targets, square, ... */
	private static void assertTargets(String pieces, String... squareThenTargets) {
		Player.movie(pieces.split(", "));
		// Arguments come in pairs; the square doubles as the assertion message so a failure names
		// it.
		for (int i = 0; i < squareThenTargets.length; i += 2)
			assertEquals(squareThenTargets[i], squareThenTargets[i + 1], targets(squareThenTargets[i]));
	}

	@Test
	public void whiteTargets() {
		// Worked case: the queen on d4 stops on b6 and d3 by capturing the black pieces there, and
		// on b2 because the own rook holds a1; neither the king nor the knight may go to e2, held
		// by the own pawn.
		assertTargets("- whiterook a1, - whitebishop c1, - whiteking e1, - whiteknight g1, "
				+ "- whitepawn e2, - whitepawn h2, - whitequeen d4, "
				+ "- blackknight d3, - blackpawn h3, - blackpawn g4, - blackpawn b6",
				"a1", "a2 a3 a4 a5 a6 a7 a8 b1", "c1", "a3 b2 d2 e3 f4 g5 h6", "e1", "d1 d2 f1 f2",
				"g1", "f3 h3", "e2", "d3 e3 e4", "h2", "" /* blocked double step */,
				"d4", "a4 b2 b4 b6 c3 c4 c5 d3 d5 d6 d7 d8 e3 e4 e5 f2 f4 f6 g4 g7 h8");
	}

	@Test
	public void blackTargets() {
		assertTargets("- blackrook a8, - blackbishop c8, - blackking e8, - blackknight g8, "
				+ "- blackpawn e7, - blackpawn h7, - blackqueen d5, "
				+ "- whiteknight d6, - whitepawn h6, - whitepawn g5, - whitepawn b3",
				"a8", "a1 a2 a3 a4 a5 a6 a7 b8", "c8", "a6 b7 d7 e6 f5 g4 h3", "e8", "d7 d8 f7 f8",
				"g8", "f6 h6", "e7", "d6 e5 e6", "h7", "" /* blocked double step */,
				"d5", "a5 b3 b5 b7 c4 c5 c6 d1 d2 d3 d4 d6 e4 e5 e6 f3 f5 f7 g2 g5 h1");
	}

	@Test
	public void castlingMovesTheRook() {
		Player.movie("- whiteking e1", "- whiterook h1", "- blackking e8", "- blackrook a8",
				"e1 g1 10", "e8 c8 10");
		assertTrue(Player.until(() -> Player.typeAt("g1") == G.WHITE_KING
				&& Player.typeAt("f1") == G.WHITE_ROOK && Player.typeAt("c8") == G.BLACK_KING
				&& Player.typeAt("d8") == G.BLACK_ROOK, 3000));
	}

	@Test
	public void pawnsPromoteToQueens() {
		Player.movie("- whitepawn a7", "- blackpawn h2", "a7 a8 10", "h2 h1 10");
		assertTrue(Player.until(() -> Player.typeAt("a8") == G.WHITE_QUEEN
				&& Player.typeAt("h1") == G.BLACK_QUEEN, 2000));
	}

	@Test
	public void enPassant() {
		// Both double steps happen at 10, so at 300 each pawn steps diagonally onto the square the
		// other one passed over.
		Player.movie("- whitepawn e5", "- blackpawn d7", "- blackpawn b4", "- whitepawn a2",
				"d7 d5 10", "a2 a4 10", "e5 d6 300", "b4 a3 300");
		assertTrue(Player.until(() -> Player.typeAt("d6") == G.WHITE_PAWN
				&& Player.typeAt("a3") == G.BLACK_PAWN, 2000));
		assertNull("taken en passant", Player.at("d5"));
		assertNull("taken en passant", Player.at("a4"));
		// Four pieces less the two taken en passant.
		assertEquals(2, ((LinkedList) Player.get("listPiece")).size());
	}

	@Test
	public void restTimeRefusesEarlyMove() {
		// The black move at 400 proves the movie has passed 300; the extra 100 ms of frames then
		// shows the second white move was refused, not merely late.
		Player.movie("- whitepawn e2", "- blackpawn a7", "e2 e3 10", "e3 e4 300", "a7 a6 400");
		assertTrue(Player.until(() -> Player.typeAt("a6") == G.BLACK_PAWN, 2000));
		Player.run(100);
		assertEquals("still resting at 300", G.WHITE_PAWN, Player.typeAt("e3"));
		assertNull(Player.at("e4"));
	}

	@Test
	public void laterStarterLosesWhenPiecesCross() {
		// White starts at 10 and black at 60, and only the white rook may survive.
		Player.movie("- whiterook a1", "- blackrook a8", "a1 a8 10", "a8 a1 60");
		assertTrue(Player.until(() -> Player.typeAt("a8") == G.WHITE_ROOK, 3000));
		assertNull(Player.at("a1"));
		assertEquals(1, ((LinkedList) Player.get("listPiece")).size());
	}
}
