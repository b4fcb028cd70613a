/*
 * Drives GameActivity the way a player does, through Play's helpers. Each test opens a fresh game
 * from MainActivity's buttons, which also set the static GameActivity.gameMode that the screen
 * reads. It then long-presses cells and reads cell states, the message line and the latest dialog.
 * Tests that move call playing, which taps the paused image so the game runs before any press.
 * Dialog buttons go through Play.press, which idles the main looper so their listeners have run
 * before the next assertion.
 */
package com.solnetix.game.caturjawa;

import static com.solnetix.game.caturjawa.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The games on one phone, each started as a player starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void androidAnswersEachMoveAtOnce() {
		GameActivity game = playing(R.id.imagePlayAndroid);
		longPress(game, 10, 10);
		// In Android mode one long press gives a state-1 stone, and a single state-2 reply is on
		// the board at once without any looper idling; the message then asks for the player's move
		// again.
		assertEquals(1, game.getCell(10, 10).getState());
		assertEquals(1, count(game, 2));
		assertEquals(game.getString(R.string.text_your_move), message(game));
		// A second move repeats the exchange, so each side has two stones.
		longPress(game, 3, 3);
		assertEquals(2, count(game, 1));
		assertEquals(2, count(game, 2));
	}

	@Test
	public void twoPlayersTakeTurnsOnOnePhone() {
		GameActivity game = playing(R.id.imagePlayGroupLocal);
		longPress(game, 5, 5);
		// The local mode has no reply: after the first press the message shows text_opponent_move,
		// and the next press on the same phone makes a state-2 stone.
		assertEquals(game.getString(R.string.text_opponent_move), message(game));
		longPress(game, 5, 6);
		longPress(game, 6, 6);
		assertEquals(1, game.getCell(5, 5).getState());
		assertEquals(2, game.getCell(5, 6).getState());
		assertEquals(1, game.getCell(6, 6).getState());
		// After three presses (states 1, 2, 1) it is the second side's turn again, so the message
		// is back at text_opponent_move.
		assertEquals(game.getString(R.string.text_opponent_move), message(game));
	}

	@Test
	public void helpScreensShowTheirTexts() {
		MainActivity main = menu();
		main.findViewById(R.id.imageHelp).performClick();
		assertEquals(main.getString(R.string.rule_game), readmeText(main));
		main.findViewById(R.id.imagePlayGroupNet).performClick();
		// Item 2 of the network dialog is the Wi-Fi help, which also opens ReadmeActivity.
		shadowOf(dialog()).clickOnItem(2);
		assertEquals(main.getString(R.string.help_wifi), readmeText(main));
	}

	private static String readmeText(MainActivity main) {
		// Builds ReadmeActivity from the intent the menu started last and reads the first TextView
		// inside the first child of its content view, so this depends on that view being first in
		// the help layouts.
		ReadmeActivity readme = Robolectric.buildActivity(ReadmeActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ViewGroup content = readme.findViewById(android.R.id.content);
		return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
	}

	@Test
	public void threeLinesWinAndRetryStartsANewGame() {
		GameActivity game = playing(R.id.imagePlayGroupLocal);
		// line(0, 0, 0, 1, 0..4) is (0,0) to (0,4); with the column at x=2 there are two placed
		// fives, and x=4 holds four, so the press at (4,4) completes the third line.
		place(game, 1, line(0, 0, 0, 1, 0, 1, 2, 3, 4));
		place(game, 1, line(2, 0, 0, 1, 0, 1, 2, 3, 4));
		place(game, 1, line(4, 0, 0, 1, 0, 1, 2, 3));
		longPress(game, 4, 4);
		assertEquals(game.getString(R.string.text_you_win) + game.getString(R.string.text_retry),
				dialogMessage());
		// 145 is the result code the winning move leaves; GameRulesTest expects 144 after a draw.
		assertEquals(145, game.getLastResult());
		// The positive button is retry: it clears every state-16 cell and gives the first move
		// back to the player.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, count(game, 16));
		assertEquals(game.getString(R.string.text_your_move), message(game));
	}

	@Test
	public void menuUndoesShowsRulesAndExitsAndBackAsksFirst() {
		GameActivity game = playing(R.id.imagePlayAndroid);
		Menu menu = shadowOf(game).getOptionsMenu();
		// Android mode has three options: item 0 undo, item 1 rules, item 2 exit.
		assertEquals(3, menu.size());
		longPress(game, 10, 10);
		longPress(game, 12, 12);
		// Undo removes the player's last stone and Android's reply together, leaving the first
		// pair, so (12,12) is empty again.
		game.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		assertEquals(1, count(game, 1));
		assertEquals(1, count(game, 2));
		assertEquals(0, game.getCell(12, 12).getState());

		game.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(1));
		assertEquals(game.getString(R.string.rule_game), dialogMessage());

		// Back shows the close dialog first; its negative button keeps the activity and its
		// positive one finishes it.
		game.onBackPressed();
		assertEquals(game.getString(R.string.title_close_game), dialogMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		game.onBackPressed();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());

		GameActivity other = playing(R.id.imagePlayGroupLocal);
		// In the local game, exit (item 2) finishes at once, with no dialog.
		other.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(other).getOptionsMenu().getItem(2));
		assertTrue(other.isFinishing());
	}

	@Test
	public void musicPlaysWhilePlayingAndStopsOnPauseOrLostFocus() {
		// Every media source gets a 1000 ms length and no preparation delay, so the shadow player
		// can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Shadows are collected in creation order, so index 0 is the first player the game makes
		// and index 1 the next.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		GameActivity game = fromMenu(R.id.imagePlayAndroid);
		View paused = game.findViewById(R.id.imagePaused);
		// The game opens paused and has made no player yet.
		assertTrue(players.isEmpty());

		paused.performClick();
		assertFalse(paused.isShown());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		paused.performClick();
		assertTrue(paused.isShown());
		// Pausing ends the player (END) rather than pausing it, so the next unpause creates a new
		// one, checked as players.get(1).
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

		paused.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		// Losing window focus acts like a pausing tap: the paused image returns and the player is
		// ended.
		game.onWindowFocusChanged(false);
		assertTrue(paused.isShown());
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	@Test
	public void zoomImagesResizeCellsInStepsBetween20And200Percent() {
		GameActivity game = fromMenu(R.id.imagePlayGroupLocal);
		View zoomIn = game.findViewById(R.id.imageZoomIn);
		View zoomOut = game.findViewById(R.id.imageZoomOut);
		int size = cell(game, 0, 0).getLayoutParams().width;
		zoomIn.performClick();
		// One zoom-in multiplies the width by 1.2 and truncates, e.g. 100 gives 120.
		assertEquals((int) (size * 1.2), cell(game, 0, 0).getLayoutParams().width);
		for (int i = 0; i < 10; i++) {
			zoomIn.performClick();
		}
		// Ten more clicks don't pass the 200% cap; the check uses (19,19) so that the last cell is
		// resized too.
		assertEquals(size * 2, cell(game, 19, 19).getLayoutParams().width);
		for (int i = 0; i < 10; i++) {
			zoomOut.performClick();
		}
		// Ten zoom-outs from 200% stop at the 20% floor, and the height is scaled along with the
		// width.
		assertEquals((int) (size * 0.2), cell(game, 19, 19).getLayoutParams().height);
	}

	@Test
	public void clockCountsSecondsAsMinutesAndSeconds() {
		GameActivity game = playing(R.id.imagePlayGroupLocal);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		// 65 seconds on the main looper's clock reads "01:05": two-digit minutes, then two-digit
		// seconds.
		assertEquals("01:05", game.<TextView>findViewById(R.id.textTimer).getText().toString());
	}

	@Test
	public void threeTapsShowTheHintAndACompletedCellTheError() {
		GameActivity game = playing(R.id.imagePlayGroupLocal);
		int shown = ShadowToast.shownToastCount();
		// Plain clicks, unlike long presses, make no move; only the third of the three shows the
		// hint toast, so the toast count is unchanged after two.
		cell(game, 1, 1).performClick();
		cell(game, 2, 1).performClick();
		assertEquals(shown, ShadowToast.shownToastCount());
		cell(game, 3, 1).performClick();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals(game.getString(R.string.text_info_move), ShadowToast.getTextOfLatestToast());

		// A cell of a completed line (state 16) rejects a long press with the error dialog and
		// keeps its state.
		place(game, 16, new int[] { 7, 7 });
		longPress(game, 7, 7);
		assertEquals(game.getString(R.string.text_error_move), dialogMessage());
		assertEquals(16, game.getCell(7, 7).getState());
	}
}
