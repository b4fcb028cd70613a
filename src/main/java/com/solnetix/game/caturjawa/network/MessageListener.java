/*
 * Callback that receives each text message read from a network connection.
 */
package com.solnetix.game.caturjawa.network;

public interface MessageListener {
	public void onMessage (String message);
}
