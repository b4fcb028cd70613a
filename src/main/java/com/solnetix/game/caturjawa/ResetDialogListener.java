/*
 * Confirmation handler that starts a new game through GameActivity.newGame and then dismisses the
 * dialog.
 */
package com.solnetix.game.caturjawa;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {	
	
	final GameActivity game;
	
	ResetDialogListener (GameActivity a) {
		game = a;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which) {
		game.newGame();	
		dialog.dismiss();	
	}
}
