package com.solnetix.game.caturjawa;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class ServerIpDialogListener implements View.OnClickListener {

	final GameActivity game;
	final Dialog dialog;
	
	ServerIpDialogListener (GameActivity g, Dialog d) {
		game = g;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		// The typed server address must be in peerAddress before startClient runs.
		game.peerAddress = ((EditText) dialog.findViewById(R.id.editServerIP)).getText().toString();
		game.startClient();
		dialog.dismiss();
	}

}
