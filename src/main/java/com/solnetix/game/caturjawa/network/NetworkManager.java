/*
 * Coordinates a two-peer text link. startServer runs a ServerAcceptor on its own thread, and
 * connectAndSend starts a new MessageSender thread for each message. Both report back through a
 * NetworkHandler shared with this object, which calls the two stored listeners. Two instances with
 * the same base port but opposite host flags listen on each other's send port. stopServer stops
 * only the acceptor.
 */
package com.solnetix.game.caturjawa.network;

import android.os.Handler;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkManager {

	private Thread serverThread = null;
	private Thread clientThread = null;
	private ServerAcceptor server = null;
	private MessageSender sender = null;
	/**
	 * Created with the manager, so callbacks run on the constructing thread's looper, and that
	 * thread must have one.
	 */
	private Handler handler = new NetworkHandler (this);
	
	ServerStartListener serverStartListener;
	MessageListener messageListener;
	
	private boolean host;
	private int port;
		
	public NetworkManager (boolean host, int port, ServerStartListener openListener, MessageListener messageListener)
	{
		this.serverStartListener = openListener;
		this.messageListener = messageListener;
		this.host = host;
		this.port = port;
	}
	
	/**
	 * Returns the first non-loopback IPv4 address found, or null if there is none or enumeration
	 * throws.
	 */
	public static String getLocalIpAddress() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
            {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
                {
                	InetAddress ipAddr = (InetAddress) enumIpAddr.nextElement();
                    if (!ipAddr.isLoopbackAddress() && ipAddr instanceof Inet4Address) {
                        return ipAddr.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) { }
        
        return null;
	}

	/**
	 * With port 5000, the host listens on 5000 and sends to 5001, and the other side does the
	 * reverse.
	 */
	private int serverPort ()
	{
		// the host listens on the base port, the other side on the next one
		return host ? port : port + 1;
	}
	
	private int clientPort ()
	{
		// sends go to the port the other side listens on
		return host ? port + 1 : port;
	}
	
	public void startServer ()
	{
		server = new ServerAcceptor (serverPort(), handler);
		serverThread = new Thread (server);
		serverThread.start();
	}
	
	public void connectAndSend (String ip, String message)
	{
		//connect to server and write message
		sender = new MessageSender (ip, clientPort(), message);
		clientThread = new Thread (sender);
		clientThread.start();
	}
	
	public void stopServer ()
	{
		if (server != null)
		{
			server.stop();
		}
	}
	
	
	
}
