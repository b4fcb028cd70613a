/*
 * Plays network games against a peer made of the test's own loopback sockets. Messages are plain
 * UTF-8 text, "<join>:address" or "<move>:x:y", one per connection. The host listens on 8091 and
 * the joiner on 8092, and the game answers on the other port. Messages reach the activity through
 * the main looper, so the helpers idle it while they poll. The later tests call the activity's
 * JoinMoveMessageListener and MoveMessageListener directly, with no sockets, to check which
 * messages each side accepts.
 */
package com.solnetix.game.caturjawa;

import static com.solnetix.game.caturjawa.Play.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.solnetix.game.caturjawa.network.NetworkManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The network game; the other phone is a socket of the test on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class NetworkGameTest {

	/**
	 * Kept in a field so that stopServer can release the listening port after each test, letting
	 * the next test bind 8091 again.
	 */
	private GameActivity game;

	@After
	public void stopServer() {
		if (game != null && game.netSession != null) {
			game.netSession.stopServer();
		}
	}

	private static void send(int port, String message) throws Exception {
		// Each message gets its own connection, closed after the write, as the game's own messages
		// are.
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
			OutputStream out = socket.getOutputStream();
			out.write(message.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Runs the main looper until the other phone's socket receives a message. */
	private static String receive(ServerSocket peer) throws Exception {
		// Each accept waits at most 50 ms, so 100 rounds give the game about five seconds to send.
		peer.setSoTimeout(50);
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// readAllBytes returns only when the sender closes, so this relies on the game closing
			// each connection after one message.
			try (Socket socket = peer.accept(); InputStream in = socket.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} catch (SocketTimeoutException e) {
				// nothing sent yet
			}
		}
		throw new AssertionError("nothing received");
	}

	/** Runs the main looper, where the network's messages arrive, until the condition holds. */
	private static void await(BooleanSupplier condition) throws Exception {
		// Up to 500 rounds with a 10 ms sleep, about five seconds plus the idle time, before the
		// test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Opens the host's game from the network menu and waits until its server listens. */
	private static GameActivity listeningHost() throws Exception {
		// Item 0 of the network menu creates a game; the host is ready once the message shows the
		// server-active text with the local address.
		GameActivity host = fromNetworkMenu(0);
		String active = host.getString(R.string.text_group_play_server_active,
				NetworkManager.getLocalIpAddress());
		await(() -> message(host).equals(active));
		return host;
	}

	private static boolean readerRuns() {
		// Finds the reader thread only by a stack frame whose class name ends in ".ClientReader".
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(frame -> frame.getClassName().endsWith(".ClientReader"));
	}

	private static ServerSocket peer(int port) throws Exception {
		// A backlog of 5, bound to loopback only.
		return new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
	}

	@Test
	public void networkMenuOffersCreateJoinAndWifiHelp() {
		MainActivity main = menu();
		main.findViewById(R.id.imagePlayGroupNet).performClick();
		assertEquals(main.getString(R.string.title_network_play), shadowOf(dialog()).getTitle());
		assertArrayEquals(new CharSequence[] { main.getString(R.string.menu1),
				main.getString(R.string.menu2), main.getString(R.string.menu3) },
				shadowOf(dialog()).getItems());
	}

	@Test
	public void hostTakesAJoinMovesFirstAndPlaysMovesBothWays() throws Exception {
		game = listeningHost();
		// The host's mode is 3, and its options menu has two items, one fewer than the other
		// modes.
		assertEquals(3, GameActivity.gameMode);
		assertEquals(2, shadowOf(game).getOptionsMenu().size());
		tapPaused(game);
		// The peer listens on 8092 before joining so that the host's first move can be delivered.
		try (ServerSocket peer = peer(8092)) {
			send(8091, "<join>:127.0.0.1");
			// 17 is the result code the host shows once a peer has joined.
			await(() -> game.getLastResult() == 17);
			for (int y = 5; y < 7; y++) {
				longPress(game, 5, y);
				assertEquals("<move>:5:" + y, receive(peer));
				assertEquals(game.getString(R.string.text_opponent_move), message(game));
				send(8091, "<move>:6:" + y);
				int sent = y;
				// The peer's move arrives on another thread, so the test polls until (6, y)
				// becomes state 2.
				await(() -> game.getCell(6, sent).getState() == 2);
				assertEquals(game.getString(R.string.text_your_move), message(game));
			}
		}
		assertEquals(2, count(game, 1));
	}

	@Test
	public void hostEndsTheReaderOfAResetConnection() throws Exception {
		game = listeningHost();
		Socket socket = new Socket(InetAddress.getLoopbackAddress(), 8091);
		await(NetworkGameTest::readerRuns);
		// SO_LINGER with 0 seconds makes close reset the connection instead of ending it normally,
		// and the host's reader thread must then stop.
		socket.setSoLinger(true, 0);
		socket.close();
		await(() -> !readerRuns());
	}

	@Test
	public void joinerSendsItsAddressAndPlaysMovesBothWays() throws Exception {
		game = fromNetworkMenu(1);
		// Item 1 of the network menu joins, in mode 4, and shows a dialog whose address field
		// starts with this phone's own address, or empty when there is none.
		assertEquals(4, GameActivity.gameMode);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText address = dialog.findViewById(R.id.editServerIP);
		String own = NetworkManager.getLocalIpAddress();
		assertEquals(own == null ? "" : own, address.getText().toString());
		// The peer plays the host on 8091, so it must listen before the join is clicked.
		try (ServerSocket peer = peer(8091)) {
			address.setText("127.0.0.1");
			dialog.findViewById(R.id.btnMulai).performClick();
			// btnMulai sends the joiner's own address to the typed address.
			assertEquals("<join>:" + own, receive(peer));
			tapPaused(game);
			// The host moves first, so the joiner starts by waiting.
			assertEquals(game.getString(R.string.text_opponent_move), message(game));
			for (int y = 5; y < 7; y++) {
				send(8092, "<move>:6:" + y);
				int sent = y;
				await(() -> game.getCell(6, sent).getState() == 2);
				assertEquals(game.getString(R.string.text_your_move), message(game));
				longPress(game, 5, y);
				assertEquals("<move>:5:" + y, receive(peer));
				assertEquals(game.getString(R.string.text_opponent_move), message(game));
			}
		}
	}

	@Test
	public void hostTakesAJoinOnlyWhileWaitingAndMovesOnlyOnTheBoardInTurn() {
		game = fromNetworkMenu(0);
		JoinMoveMessageListener host = new JoinMoveMessageListener(game);
		// A join with an empty address is ignored, and the result code stays at 1.
		host.onMessage("<join>:");
		assertEquals(1, game.getLastResult());
		// A move before any join is ignored.
		host.onMessage("<move>:3:3");
		assertEquals(0, game.getCell(3, 3).getState());
		host.onMessage("<join>:127.0.0.1");
		assertEquals(17, game.getLastResult());
		// A second join is ignored, and the first peer's address is kept.
		host.onMessage("<join>:127.0.0.2");
		assertEquals("127.0.0.1", game.peerAddress);
		// A move is still ignored while it is the host's turn, since the host moves first.
		host.onMessage("<move>:3:3");
		assertEquals(0, game.getCell(3, 3).getState());

		tapPaused(game);
		longPress(game, 9, 9);
		// Moves off the 20 x 20 board, x=20 or y=-1, are ignored, and the result code stays 18.
		host.onMessage("<move>:20:3");
		host.onMessage("<move>:3:-1");
		assertEquals(18, game.getLastResult());
		host.onMessage("<move>:3:3");
		assertEquals(2, game.getCell(3, 3).getState());
		assertEquals(17, game.getLastResult());
	}

	@Test
	public void joinerTakesNoJoinAndMovesOnlyOnTheBoardInTurn() {
		game = fromNetworkMenu(1);
		MoveMessageListener joiner = new MoveMessageListener(game);
		// A joiner takes no join, so peerAddress stays null.
		joiner.onMessage("<join>:127.0.0.1");
		assertNull(game.peerAddress);
		// y=20 is off the board, so no stone appears.
		joiner.onMessage("<move>:3:20");
		assertEquals(0, count(game, 2));
		joiner.onMessage("<move>:3:3");
		assertEquals(17, game.getLastResult());
		// Of the two moves in a row, only one lands, leaving a single state-2 cell.
		joiner.onMessage("<move>:4:4");
		assertEquals(1, count(game, 2));
	}
}
