/*
 * Handles the network menu: item 0 sets mode 3 and item 1 sets mode 4, each before starting the
 * game, and item 2 opens Wi-Fi help. The dialog is always dismissed.
 */
package com.solnetix.game.caturjawa;

import android.content.DialogInterface;

class NetworkChoiceListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	NetworkChoiceListener (MainActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		switch (which) {
			case 0:
				GameActivity.gameMode = 3;	
				activity.startGame();
				break;
				
			case 1:
				GameActivity.gameMode = 4;
				activity.startGame();
				break;	
			
			case 2:
				activity.showWifiHelp();
				break;
		}
		
		dialog.dismiss();
	}
}
