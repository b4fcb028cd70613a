/*
 * Sets the static GameActivity.gameMode to 1, then asks MainActivity to open the game screen.
 */
package com.solnetix.game.caturjawa;

import android.view.View;

class AndroidPlayClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	AndroidPlayClickListener (MainActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		
		GameActivity.gameMode = 1;
		activity.startGame();
	}
}
