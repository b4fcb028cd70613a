/*
 * Closes its dialog on any button press, ignores which button was chosen, and leaves the game
 * untouched.
 */
package com.solnetix.game.caturjawa;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final GameActivity game;
	
	DialogDismissListener (GameActivity a)
	{
		game = a;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
	
}
