/*
 * Sets the static game mode to 2, then starts the game screen through MainActivity.
 */
package com.solnetix.game.caturjawa;

import android.view.View;

class LocalGroupClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	LocalGroupClickListener (MainActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		
		GameActivity.gameMode = 2;
		activity.startGame();
	}
}
