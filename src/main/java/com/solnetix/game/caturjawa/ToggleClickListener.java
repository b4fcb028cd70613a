/*
 * Flips the game's playing flag by passing its negation to setPlaying, so each click switches
 * between the two states.
 */
package com.solnetix.game.caturjawa;

import android.view.View;

//game related listeners

class ToggleClickListener implements View.OnClickListener {
	
	final GameActivity game;
	
	ToggleClickListener (GameActivity activity) {
		game = activity;
	}
	@Override
	public void onClick(View v) {
    	game.setPlaying(!game.playing);		
	}

}
