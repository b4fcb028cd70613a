/*
 * When the local server starts listening, shows a status message built from the address that the
 * network handler passes in.
 */
package com.solnetix.game.caturjawa;

import com.solnetix.game.caturjawa.network.ServerStartListener;

class ServerActiveListener implements ServerStartListener {

	final GameActivity game;
	
	ServerActiveListener (GameActivity activity) {
		game = activity;
	}
	
	@Override
	public void onServerStarted(String ip) {
		game.setMessage(game.getString(R.string.text_group_play_server_active, ip));
	}

}
