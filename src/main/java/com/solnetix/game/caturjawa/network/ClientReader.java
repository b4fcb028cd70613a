package com.solnetix.game.caturjawa.network;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

class ClientReader implements Runnable {

	final ServerAcceptor server;
	
	private BufferedReader reader;
	private Handler handler;
	
	public ClientReader (ServerAcceptor server, Socket c, Handler handler)
	{
		this.server = server;
		
		try {
			this.reader = new BufferedReader (new InputStreamReader (c.getInputStream()));
			this.handler = handler;
		}
		catch (IOException e)
		{
		
		}
	}
	
	public synchronized void run ()
	{
		
		int read = 0;
		// At most 1024 characters are taken, from a single read.
		char buffer[] = new char[1024];
		
		// Ends after the first read that returns data, hits end of stream (-1) or fails, or when
		// the server stops, so each connection yields at most one message.
		while (server.running && read == 0)
		{
			try
			{
				read = reader.read (buffer);
				
				if (read > 0) {
					String msg = String.copyValueOf (buffer, 0, read);
					// hand the received text to the handler
					handler.obtainMessage (2, msg).sendToTarget();
				}
			}
			catch (IOException e)
			{
				read = -1;
			}
		}
	}
}
