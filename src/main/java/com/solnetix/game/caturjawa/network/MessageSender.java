/*
 * Runnable that opens a socket to the given host and port, writes one message and closes the
 * socket, so each send uses its own connection. NetworkManager runs it on a background thread. A
 * failed host lookup or I/O error ends the run without reporting anything.
 */
package com.solnetix.game.caturjawa.network;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

//simple tiny sender
public class MessageSender implements Runnable {
	
	private String host;
	private String message;
	private int port;
	
	public MessageSender (String host, int port, String message) {
		this.port = port;
		this.host = host;
		this.message = message;
	}
	
	public void run ()
	{
		try
		{	
			Socket sck = new Socket (InetAddress.getByName(host), port);
			PrintWriter writer = new PrintWriter (new BufferedWriter(new OutputStreamWriter (sck.getOutputStream())), true);
			writer.write(message);
			// Closing the writer flushes the text before the socket closes, because autoflush
			// applies only to println, not to write.
			writer.close();
			sck.close();
		}
		catch (UnknownHostException e)
		{
			
		}
		catch (IOException e)
		{
			
		}
	}
}
