/*
 * Static helpers that the game tests import to act as a player: they open MainActivity, click its
 * buttons, and build the activity from the intent it started. They then touch cells, set positions
 * directly and read the board, the message line and the latest alert dialog. Cells are found as
 * row x, column y of the board table, the same (x, y) that GameActivity.getCell takes. The dialog
 * helpers always act on the latest alert dialog shown, so they belong after the click that opens
 * one.
 */
package com.solnetix.game.caturjawa;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts games as a player does, from MainActivity's buttons, and touches the board. */
final class Play {

	static MainActivity menu() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks a button of the main menu and opens the screen that it starts. */
	static GameActivity fromMenu(int buttonId) {
		MainActivity main = menu();
		main.findViewById(buttonId).performClick();
		return started(main);
	}

	/** Clicks the network button and an item of its menu, and opens the game that it starts. */
	static GameActivity fromNetworkMenu(int item) {
		MainActivity main = menu();
		main.findViewById(R.id.imagePlayGroupNet).performClick();
		shadowOf(dialog()).clickOnItem(item);
		return started(main);
	}

	private static GameActivity started(MainActivity main) {
		// getNextStartedActivity hands out each started intent once, so every call needs a fresh
		// click before it.
		return Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
	}

	/** Opens a game from the main menu and taps its paused image so that it plays. */
	static GameActivity playing(int buttonId) {
		GameActivity game = fromMenu(buttonId);
		tapPaused(game);
		return game;
	}

	/** Taps the paused image, which toggles play. */
	static void tapPaused(GameActivity game) {
		game.findViewById(R.id.imagePaused).performClick();
	}

	static View cell(GameActivity game, int x, int y) {
		ViewGroup table = (ViewGroup) ((ViewGroup) game.findViewById(R.id.boardLayout)).getChildAt(0);
		// The table is the first child of boardLayout; row x, then cell y.
		return ((ViewGroup) table.getChildAt(x)).getChildAt(y);
	}

	static void longPress(GameActivity game, int x, int y) {
		cell(game, x, y).performLongClick();
	}

	/** Puts stones of one state on the board without a move, as a position to play from. */
	static void place(GameActivity game, int state, int[]... cells) {
		for (int[] c : cells) {
			// States are set on the cells directly, so no turn passes, no line is scored and
			// Android does not reply.
			game.getCell(c[0], c[1]).setState(state);
		}
	}

	/** The cells at the given steps from (x, y) along the direction (dx, dy). */
	static int[][] line(int x, int y, int dx, int dy, int... steps) {
		int[][] cells = new int[steps.length][];
		for (int i = 0; i < steps.length; i++) {
			// E.g. line(8, 8, 1, -1, 0, 1, 2, 3) gives (8,8), (9,7), (10,6) and (11,5).
			cells[i] = new int[] { x + steps[i] * dx, y + steps[i] * dy };
		}
		return cells;
	}

	static int count(GameActivity game, int state) {
		int n = 0;
		for (int x = 0; x < GameActivity.boardSize; x++) {
			for (int y = 0; y < GameActivity.boardSize; y++) {
				// Scans all boardSize x boardSize cells.
				n += game.getCell(x, y).getState() == state ? 1 : 0;
			}
		}
		return n;
	}

	static String message(GameActivity game) {
		return game.<android.widget.TextView>findViewById(R.id.textMessage).getText().toString();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks a button of the latest dialog; its click arrives through the main looper. */
	static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}
}
