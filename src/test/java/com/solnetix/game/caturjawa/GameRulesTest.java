/*
 * Checks the rules under the local and Android games. Each test builds a position with Play.place,
 * which sets states without making a move, then makes real moves by long press and reads cell
 * states, the filled player icons and the result code. Placed stones join a line only when a real
 * move completes it; the line's cells then turn to state 16, or to 32 for Android's lines.
 */
package com.solnetix.game.caturjawa;

import static com.solnetix.game.caturjawa.Play.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the games rest on: lines, the end of a game, undo and the Android side. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	/** How many of the player's done icons are filled. */
	private static int playerDone(GameActivity game) {
		int[] ids = { R.id.imagePlayerLive1, R.id.imagePlayerLive2, R.id.imagePlayerLive3 };
		int done = 0;
		for (int id : ids) {
			ImageView icon = game.findViewById(id);
			// An icon counts as filled when its drawable was created from R.drawable.x2.
			done += shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.x2 ? 1 : 0;
		}
		return done;
	}

	@Test
	public void aFiveInEachDirectionCountsOnceAndItsCellsNoMore() {
		GameActivity game = playing(R.id.imagePlayGroupLocal);
		int[][] directions = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
		for (int[] d : directions) {
			// Each direction starts from newGame, and the paused image is tapped again before any
			// press.
			game.newGame();
			tapPaused(game);
			place(game, 1, line(8, 8, d[0], d[1], 0, 1, 2, 3));
			// The fifth stone is at step 4, e.g. (12,4) for direction (1,-1).
			longPress(game, 8 + 4 * d[0], 8 + 4 * d[1]);
			assertEquals(5, count(game, 16));
			assertEquals(1, playerDone(game));
			// A sixth stone on the line makes no new five.
			longPress(game, 0, 19);
			// The sixth stone at step 5 stays state 1 and is the only one; the five keep state 16
			// and the icon count stays 1.
			longPress(game, 8 + 5 * d[0], 8 + 5 * d[1]);
			assertEquals(1, count(game, 1));
			assertEquals(1, playerDone(game));
		}
	}

	@Test
	public void aLineBlockedByTheOtherSideDoesNotCount() {
		GameActivity game = playing(R.id.imagePlayGroupLocal);
		place(game, 1, line(3, 3, 0, 1, 0, 1, 2, 3));
		place(game, 2, line(3, 3, 0, 1, 4));
		// The opponent's stone at (3,7) lies between the four and (3,8), so no five forms.
		longPress(game, 3, 8);
		assertEquals(0, count(game, 16));
		assertEquals(0, playerDone(game));
	}

	@Test
	public void aFullBoardIsADraw() {
		GameActivity game = playing(R.id.imagePlayGroupLocal);
		for (int x = 0; x < GameActivity.boardSize; x++) {
			// At y=0 the states run 1,1,2,2 along x, and at a fixed x each step in y flips the
			// state, so no run goes past two along x or past one along y.
			for (int y = 0; y < GameActivity.boardSize; y++) {
				// a pattern with no five of either side
				place(game, 1 + (x + 2 * y) / 2 % 2, new int[] { x, y });
			}
		}
		// (19,19) is emptied so that one real move fills the board.
		game.getCell(19, 19).reset();
		longPress(game, 19, 19);
		assertEquals(144, game.getLastResult());
		assertEquals(game.getString(R.string.text_no_win) + game.getString(R.string.text_retry),
				dialogMessage());
	}

	@Test
	public void undoTakesBackAMoveAndItsReplyButNotPastACompletedLine() {
		GameActivity game = playing(R.id.imagePlayGroupLocal);
		place(game, 1, line(0, 0, 0, 1, 0, 1, 2, 3));
		longPress(game, 0, 4);
		longPress(game, 10, 10);
		// featureId 0 is Window.FEATURE_OPTIONS_PANEL, and item 0 is undo.
		game.onMenuItemSelected(0, shadowOf(game).getOptionsMenu().getItem(0));
		// Undo does not reach past the completed line: (0,4) stays 16, and the reply at (10,10)
		// stays too.
		assertEquals(16, game.getCell(0, 4).getState());
		assertEquals(2, game.getCell(10, 10).getState());

		longPress(game, 12, 12);
		longPress(game, 14, 14);
		// Undo after two ordinary moves takes both back and leaves the earlier (10,10).
		game.onMenuItemSelected(0, shadowOf(game).getOptionsMenu().getItem(0));
		assertEquals(0, game.getCell(12, 12).getState());
		assertEquals(0, game.getCell(14, 14).getState());
		assertEquals(2, game.getCell(10, 10).getState());
		assertEquals(game.getString(R.string.text_your_move), message(game));
	}

	@Test
	public void androidCompletesItsOwnFourAndBlocksThePlayersFour() {
		GameActivity game = playing(R.id.imagePlayAndroid);
		place(game, 2, line(5, 5, 0, 1, 0, 1, 2, 3));
		place(game, 1, line(12, 5, 0, 1, 0, 1, 2));
		longPress(game, 12, 8);
		// With its own four at (5,5)-(5,8) and the player's new four at x=12, Android completes
		// its own five, five cells of state 32, rather than blocking.
		assertEquals(5, count(game, 32));

		game.newGame();
		tapPaused(game);
		place(game, 1, line(10, 10, 0, 1, 0, 1, 2));
		place(game, 2, line(10, 10, 0, 1, -1));
		longPress(game, 10, 13);
		// The player's three from (10,10) is capped by Android at (10,9); the press at (10,13)
		// makes four with only (10,14) open, and Android fills that cell.
		assertEquals(2, game.getCell(10, 14).getState());
	}
}
