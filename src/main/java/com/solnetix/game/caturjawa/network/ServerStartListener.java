/*
 * Callback fired once a server is listening; it receives the local IPv4 address, which may be
 * null.
 */
package com.solnetix.game.caturjawa.network;

public interface ServerStartListener {
	public void onServerStarted (String address);
}
