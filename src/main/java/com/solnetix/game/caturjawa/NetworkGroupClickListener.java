/*
 * Click handler that opens MainActivity's network play menu, where the game mode is then chosen.
 */
package com.solnetix.game.caturjawa;

import android.view.View;

class NetworkGroupClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	NetworkGroupClickListener (MainActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.showNetworkMenu();
	}
}
