/*
 * Confirmation handler that finishes the game activity and then dismisses the dialog, which closes
 * the game screen.
 */
package com.solnetix.game.caturjawa;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final GameActivity game;
	
	ExitDialogListener (GameActivity a)
	{
		game = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		game.finish();
		dialog.dismiss();
	}

}
