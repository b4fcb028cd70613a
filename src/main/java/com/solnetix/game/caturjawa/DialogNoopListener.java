/*
 * Button handler that dismisses its dialog and does nothing else, regardless of the button index
 * passed in.
 */
package com.solnetix.game.caturjawa;

import android.content.DialogInterface;

class DialogNoopListener implements DialogInterface.OnClickListener {

	final GameActivity game;
	
	DialogNoopListener (GameActivity a) {
		game = a;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
