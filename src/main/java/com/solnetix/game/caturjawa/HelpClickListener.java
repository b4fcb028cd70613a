/*
 * Click handler that opens the game help screen through MainActivity.showGameHelp.
 */
package com.solnetix.game.caturjawa;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	HelpClickListener (MainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showGameHelp();
	}

}
