/*
 * Passes network events to listeners on the thread that owns this Handler. Code 1 means the server
 * is listening and calls serverStartListener with the local IP. Code 2 passes the received text to
 * messageListener. A null listener is skipped.
 */
package com.solnetix.game.caturjawa.network;

import android.os.Handler;
import android.os.Message;

class NetworkHandler extends Handler {
	
	final NetworkManager manager;
	
	NetworkHandler(NetworkManager m	)
	{
		manager = m;
	}
	
	@Override
	public void handleMessage (Message msg) 
	{
		switch (msg.what) 
		{
			case 1:
				if (manager.serverStartListener != null)
				{
					manager.serverStartListener.onServerStarted(NetworkManager.getLocalIpAddress());
				}
			
				break;
			
			case 2:
				if (manager.messageListener != null)
				{
					manager.messageListener.onMessage ((String) msg.obj);
				}
			
				break;
		}
	}
}
