package com.solnetix.game.caturjawa;

import com.solnetix.game.caturjawa.network.MessageListener;

class JoinMoveMessageListener implements MessageListener {
	final GameActivity game;
	
	JoinMoveMessageListener (GameActivity g) {
		game = g;
	}
	
	@Override
	public void onMessage(String msg) {
		// messages are colon separated, the command comes first
		String parts[] = msg.split (":");
		String cmd = game.argOrEmpty(parts, 0);
		
		if (cmd.equalsIgnoreCase("<join>")) {
			// A join is taken only while the last result is 1.
			if (game.getLastResult() == 1) {
				// The join payload is the joiner's own IP, so peerAddress becomes the address later
				// sends go to.
				game.peerAddress = game.argOrEmpty(parts, 1);
				
				// An empty tag leaves the board untouched.
				if (!game.peerAddress.equalsIgnoreCase("")) {
					game.evaluateBoard(17);
				}
			}
		}
		else if (cmd.equalsIgnoreCase("<move>")){
			// Moves are applied only while the last result is 18, and are ignored otherwise.
			if (game.getLastResult() == 18) {
				int x = game.parseIntArg (parts, 1);
				int y = game.parseIntArg (parts, 2);
				
				Cell movedCell = game.getCell (x, y);
				// A null cell drops the move.
				if (movedCell != null) {
					if (game.placeOpponentMove(movedCell) == 18) {
						game.evaluateBoard (17);
						game.refreshBoard();
					}				
				}
			}
		}
	}
}
