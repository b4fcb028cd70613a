/*
 * Parses incoming text of the form "<move>:x:y" and acts only while the game's last result is 18.
 * It applies the move to cell (x, y), and if placing it also returns 18, it calls
 * evaluateBoard(17) and redraws. A null cell from getCell is ignored.
 */
package com.solnetix.game.caturjawa;

import com.solnetix.game.caturjawa.network.MessageListener;

class MoveMessageListener implements MessageListener {
	final GameActivity game;
	
	MoveMessageListener (GameActivity g) {
		game = g;
	}
	
	@Override
	public void onMessage(String msg) {
		String parts[] = msg.split (":");
		String cmd = game.argOrEmpty(parts, 0);
		
		if (cmd.equalsIgnoreCase("<move>") && game.getLastResult() == 18){
				int x = game.parseIntArg (parts, 1);
				int y = game.parseIntArg (parts, 2);
				
				Cell movedCell = game.getCell (x, y);
				if (movedCell != null) {
					if (game.placeOpponentMove(movedCell) == 18) {
						game.evaluateBoard (17);
						game.refreshBoard();
					}				
			}
		}
	}
}
