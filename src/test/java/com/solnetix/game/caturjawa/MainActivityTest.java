/*
 * Follows the launcher into the menu and checks that each button starts its screen and sets the
 * static that screen reads: GameActivity.gameMode is 1 for Android play and 2 for local play, and
 * ReadmeActivity.layoutId is set for help. getNextStartedActivity hands out one intent per call,
 * so each click is checked before the next. The game screen is built from the first captured
 * intent after the later clicks, so its board is checked while gameMode is 2.
 */
package com.solnetix.game.caturjawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The launcher starts the menu, and its buttons open the game and the help. */
	@Test
	public void launcherShowsMenuWhoseButtonsStartTheirScreens() {
		// The intent comes from the package manager's launcher lookup for the app's package name.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solnetix.game.caturjawa");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		main.findViewById(R.id.imagePlayAndroid).performClick();
		Intent game = shadowOf(main).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(1, GameActivity.gameMode);

		main.findViewById(R.id.imagePlayGroupLocal).performClick();
		assertEquals(GameActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, GameActivity.gameMode);

		main.findViewById(R.id.imageHelp).performClick();
		assertEquals(ReadmeActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.layout.dialog_help_game, ReadmeActivity.layoutId);

		// The game screen opens with its 20 x 20 board drawn from the empty-cell art.
		GameActivity screen = Robolectric.buildActivity(GameActivity.class, game).setup().get();
		// The table is the first child of boardLayout; rows are indexed by x and cells by y, as in
		// Play.cell.
		TableLayout board = (TableLayout) ((android.view.ViewGroup) screen.findViewById(R.id.boardLayout)).getChildAt(0);
		assertEquals(20, board.getChildCount());
		TableRow row = (TableRow) board.getChildAt(19);
		assertEquals(20, row.getChildCount());
		// The last cell, (19,19), is drawn from R.drawable.nan.
		assertEquals(R.drawable.nan, shadowOf(((ImageView) row.getChildAt(19)).getDrawable()).getCreatedFromResId());
		assertTrue(screen.findViewById(R.id.imagePaused).isShown());
	}
}
