/*
 * Accept loop run on a background thread. It opens a ServerSocket, posts message 1 to the handler
 * once listening, then gives each accepted socket to a new ClientReader thread until running
 * becomes false. stop clears the flag and closes the socket so that a blocked accept wakes up.
 */
package com.solnetix.game.caturjawa.network;

import android.os.Handler;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class ServerAcceptor implements Runnable {

	private int port;
	private volatile ServerSocket serverSocket;
	private Handler handler;
	
	volatile boolean running;
	
	public ServerAcceptor (int port, Handler handler)
	{
		this.port = port;
		this.handler = handler;
		this.running = true;
	}
	
	public void stop ()
	{
		running = false;
		if (serverSocket != null)
		{
			try
			{
				serverSocket.close();
			}
			catch (IOException e)
			{
			
			}
		}
	}
	
	@Override
	public synchronized void run() 
	{
		try
		{
		
			serverSocket = new ServerSocket (port);
			// tell the handler the server is listening
			handler.obtainMessage (1).sendToTarget();
			
			while (running)
			{
				try {
					Socket sck = serverSocket.accept();
					if (sck != null)
					{
						ClientReader reader = new ClientReader (this, sck, handler);
						new Thread (reader).start();
					}
				}
				catch (IOException e)
				{
				
				}
			}
			// A stop that came before the socket was opened could not close it.
			serverSocket.close();
		
		}
		catch (IOException e)
		{
			// If the port cannot be opened, the run ends without posting message 1, so no start
			// callback fires.
			running = false;
		}
	}
	
}
