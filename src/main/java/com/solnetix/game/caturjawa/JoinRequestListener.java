package com.solnetix.game.caturjawa;

import com.solnetix.game.caturjawa.network.NetworkManager;
import com.solnetix.game.caturjawa.network.ServerStartListener;

class JoinRequestListener implements ServerStartListener {
	
	final GameActivity game;
	
	JoinRequestListener (GameActivity a)
	{
		game = a;
	}

	@Override
	public void onServerStarted(String ip) {
		// Sends our own IP to peerAddress once the local server listens, so the peer knows where to
		// reply.
		game.netSession.connectAndSend(game.peerAddress, "<join>:" + NetworkManager.getLocalIpAddress());
	}
}
