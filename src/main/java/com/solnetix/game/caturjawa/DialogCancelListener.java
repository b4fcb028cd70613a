/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed, and changes
 * no game state.
 */
package com.solnetix.game.caturjawa;

import android.content.DialogInterface;

//dialog related (menu etc)
class DialogCancelListener implements DialogInterface.OnClickListener {
	
	final GameActivity game;

	DialogCancelListener (GameActivity a) {
		game = a;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which) {
		
		dialog.dismiss();	
	}
}
