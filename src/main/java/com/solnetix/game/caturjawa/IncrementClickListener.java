/*
 * Zoom-in button that adds 20 to zoomPercent and redraws, but only while it is below 200, so 180
 * becomes 200 and later clicks do nothing.
 */
package com.solnetix.game.caturjawa;

import android.view.View;

class IncrementClickListener implements View.OnClickListener {
	final GameActivity game;
	
	IncrementClickListener (GameActivity activity) {
		game = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (game.zoomPercent < 200) {
			game.zoomPercent += 20;
			game.refreshBoard();
		}		
	}
};
