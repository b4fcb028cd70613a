/*
 * Zoom-out button that lowers GameActivity.zoomPercent by 20 and redraws, but only while it is
 * above 20, so 40 becomes 20 and later clicks do nothing.
 */
package com.solnetix.game.caturjawa;

import android.view.View;

class DecrementClickListener implements View.OnClickListener {
	
	final GameActivity game;
	
	DecrementClickListener (GameActivity activity) {
		game = activity;
	}
	
	@Override
	public void onClick(View v) {
    	if (game.zoomPercent > 20) {
    		game.zoomPercent -= 20;
    		game.refreshBoard();
    	}		
	}
};
