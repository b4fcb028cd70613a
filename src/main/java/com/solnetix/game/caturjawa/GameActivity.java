/*
 * Runs a five-in-a-row board game on a square grid of image cells, against the computer, between
 * two players on one device, or with a networked peer. A long press places a stone through
 * placeSelfMove or placeOpponentMove. Both call evaluateBoard, which finds completed lines of
 * five, upgrades their cells, counts them per side and stores a result code in lastResult; that
 * code decides whose move the next long press makes. refreshBoard then redraws every cell and the
 * line counters from the Cell objects kept as view tags. In single-player mode chooseAiMove scores
 * each empty cell beside a stone with the measureRun and countLineEnds scans and picks a reply
 * from a fixed priority list.
 */
package com.solnetix.game.caturjawa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetix.game.caturjawa.network.NetworkManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.Random;

public class GameActivity extends Activity implements View.OnClickListener,
		View.OnLongClickListener {
	/**
	 * Static, so one background player is shared by every instance; playMusic releases the old
	 * player before creating the next, so at most one exists at a time.
	 */
	private static MediaPlayer bgmPlayer;
	private static MediaPlayer sfxPlayer;
	/**
	 * Both contexts are set in onCreate; playMusic, playEffect and showToast depend on them and
	 * must not run before it.
	 */
	private static Context soundContext;
	private static Context toastContext;

	/**
	 * Line-counter icon pairs are indexed by themeIndex. With 0 the player shows the x icons and
	 * the opponent the o icons; with 1 they swap. newGame selects 1 for mode 4, so the joining
	 * side shows as o.
	 */
	public static final int[] opponentEmptyIcons = new int[] { R.drawable.o0,
			R.drawable.x0 };
	public static final int[] altOpponentIcons = new int[] { R.drawable.o1,
			R.drawable.x1 };
	public static final int[] opponentFilledIcons = new int[] { R.drawable.o2,
			R.drawable.x2 };
	public static final int[] playerEmptyIcons = new int[] { R.drawable.x0,
			R.drawable.o0 };
	public static final int[] altPlayerIcons = new int[] { R.drawable.x1,
			R.drawable.o1 };
	public static final int[] playerFilledIcons = new int[] { R.drawable.x2,
			R.drawable.o2 };

	/**
	 * Mode 1 is single player against chooseAiMove, 2 is two players on one device, 3 hosts a
	 * network game and 4 joins one, as newGame and setPlaying show.
	 */
	public static int gameMode = 1;
	/**
	 * resetBoard sizes cellViews from boardSize, and getCell checks bounds against boardSize, so
	 * changing it needs a resetBoard before the next getCell.
	 */
	public static int boardSize = 20;
	public static int themeIndex = 0;

	/**
	 * Side output of countLineEnds: whether the best qualifying line is usable at both ends.
	 * chooseAiMove reads it straight after countOpenLines.
	 */
	private boolean lastEndOpen;
	private ImageView[] playerLiveViews;
	private ImageView[] opponentLiveViews;
	/**
	 * Completed lines per side, indexed by cell state 1 or 2 and capped at 3 by evaluateBoard;
	 * only resetBoard clears it.
	 */
	private int[] doneCounts;
	private ImageView pausedImage;
	String peerAddress;
	TextView timerView;
	private TextView titleView;
	private TextView messageView;
	boolean playing;
	private RelativeLayout boardLayout;
	private ImageView[][] cellViews;
	private int cellWidth;
	private int cellHeight;
	/**
	 * The last code from evaluateBoard. onLongClick and undoLastMove switch on it, so a code from
	 * 144 to 146 makes long presses place nothing until evaluateBoard sets a turn code again.
	 */
	private int lastResult;
	static int elapsedSeconds = 0;
	private final String moveSeparator = ":";
	final int noneValue = 0;
	final int oneValue = 1;
	NetworkManager netSession = null;
	CountDownTimer clockTimer = null;
	private TableLayout boardTable = null;
	int zoomPercent = 100;
	/**
	 * One level of undo history per side. The place methods shift the last move into prev,
	 * undoLastMove moves it back, and markCompleteLine clears both prev fields.
	 */
	private Cell lastSelfMove = null;
	private Cell lastOpponentMove = null;
	private Cell prevSelfMove = null;
	private Cell prevOpponentMove = null;
	/**
	 * Scratch buffer shared by countLineLength and markCompleteLine. It holds the cells of the
	 * latest scan, so no other scan may run between those two calls.
	 */
	private Cell[] scanCells = new Cell[5];
	/**
	 * Counts short taps on cells since the last hint or long press.
	 */
	private int tapCount = 0;

	/**
	 * Returns the element, or an empty string when index is past the end; a negative index still
	 * throws.
	 */
	String argOrEmpty(String[] args, int index) {
		return index < args.length ? args[index] : "";
	}

	/**
	 * Sends only in network modes 3 and 4. The text is the tag followed by x and y, joined with
	 * colons, so cell (3, 7) is sent as <move>:3:7.
	 */
	private void sendMove(String targetAddress, Cell moveCell) {
		if (getGameMode() == 3 || getGameMode() == 4) {
			netSession.connectAndSend(targetAddress,
					"<move>:" + String.valueOf(moveCell.getX()) + ":"
							+ String.valueOf(moveCell.getY()));
		}
	}

	/**
	 * Returns -1 past the end; Integer.parseInt throws NumberFormatException for a non-numeric
	 * element.
	 */
	int parseIntArg(String[] args, int index) {
		return index < args.length ? Integer.parseInt(args[index]) : -1;
	}

	/**
	 * A resId of -1 means no music. The previous player is stopped and released first, and the new
	 * one loops until stopMusic. Any failure is printed and swallowed, so the game carries on
	 * without sound.
	 */
	public static void playMusic(int resId) {
		if (resId != -1) {
			try {
				stopMusic();
				bgmPlayer = MediaPlayer.create(soundContext, resId);
				bgmPlayer.setLooping(true);
				bgmPlayer.start();
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

	/**
	 * Uses the application context stored in onCreate and shows the message for the long duration.
	 */
	public static void showToast(String message) {
		Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Works like playMusic but on the effect player and without looping, so a new effect cuts off
	 * one that is still playing.
	 */
	public static void playEffect(int resId) {
		if (resId != -1) {
			try {
				stopEffect();
				sfxPlayer = MediaPlayer.create(soundContext, resId);
				sfxPlayer.setLooping(false);
				sfxPlayer.start();
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

	/**
	 * The dialog cannot be cancelled, so it closes only through its OK button.
	 */
	private void showInfoDialog(String message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setTitle(getString(R.string.title_info));
		dialogBuilder.setMessage(message);
		dialogBuilder.setInverseBackgroundForced(true);
		dialogBuilder.setPositiveButton("OK", new DialogCancelListener(this));
		dialogBuilder.create().show();
	}

	/**
	 * Appends the retry prompt to message. OK goes to ResetDialogListener and Cancel to
	 * DialogNoopListener; the back key can also cancel this dialog.
	 */
	private void showRetryDialog(String message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setTitle(getString(R.string.title_info));
		dialogBuilder.setMessage(message + getString(R.string.text_retry));
		dialogBuilder.setInverseBackgroundForced(true);
		dialogBuilder.setPositiveButton("OK", new ResetDialogListener(this));
		dialogBuilder.setNegativeButton("Cancel", new DialogNoopListener(this));
		dialogBuilder.create().show();
	}

	/**
	 * Stops the player only if it is playing, but always releases it and clears the field, so a
	 * later playMusic builds a new one.
	 */
	public static void stopMusic() {
		if (bgmPlayer != null) {
			if (bgmPlayer.isPlaying()) {
				bgmPlayer.stop();
			}
			bgmPlayer.release();
			bgmPlayer = null;
		}
	}

	public static void stopEffect() {
		if (sfxPlayer != null) {
			if (sfxPlayer.isPlaying()) {
				sfxPlayer.stop();
			}
			sfxPlayer.release();
			sfxPlayer = null;
		}
	}

	/**
	 * Must run before newGame, because resetBoard and refreshBoard use doneCounts, boardLayout and
	 * the counter views found here.
	 */
	private void findViews() {
		doneCounts = new int[3];
		playerLiveViews = new ImageView[5];
		playerLiveViews[0] = (ImageView) findViewById(R.id.imagePlayerLive1);
		playerLiveViews[1] = (ImageView) findViewById(R.id.imagePlayerLive2);
		playerLiveViews[2] = (ImageView) findViewById(R.id.imagePlayerLive3);
		playerLiveViews[3] = (ImageView) findViewById(R.id.imagePlayerLive4);
		playerLiveViews[4] = (ImageView) findViewById(R.id.imagePlayerLive5);
		opponentLiveViews = new ImageView[5];
		opponentLiveViews[0] = (ImageView) findViewById(R.id.imageOpponentLive1);
		opponentLiveViews[1] = (ImageView) findViewById(R.id.imageOpponentLive2);
		opponentLiveViews[2] = (ImageView) findViewById(R.id.imageOpponentLive3);
		opponentLiveViews[3] = (ImageView) findViewById(R.id.imageOpponentLive4);
		opponentLiveViews[4] = (ImageView) findViewById(R.id.imageOpponentLive5);

		boardLayout = (RelativeLayout) findViewById(R.id.boardLayout);
		titleView = (TextView) findViewById(R.id.textTitle);
		timerView = (TextView) findViewById(R.id.textTimer);
		messageView = (TextView) findViewById(R.id.textMessage);
	}

	/**
	 * The base cell size in pixels is the intrinsic size of the nan drawable; refreshBoard scales
	 * it by zoomPercent.
	 */
	private void measureCells() {
		ImageView sampleView = new ImageView(this);
		sampleView.setImageResource(R.drawable.nan);
		cellWidth = sampleView.getDrawable().getIntrinsicWidth();
		cellHeight = sampleView.getDrawable().getIntrinsicHeight();
	}

	/**
	 * Called once from onCreate; the timer is kept in clockTimer.
	 */
	private void startClock() {
		clockTimer = new GameTimer(this, 1000, 500);
		clockTimer.start();
	}

	/**
	 * Takes back one move of each side, only on the player's turn and only while both previous
	 * moves are kept. After one undo the prev fields are null, so a second undo does nothing until
	 * both sides move again. A move that completed a line also blocks undo, since markCompleteLine
	 * clears those fields; undo never changes doneCounts.
	 */
	private void undoLastMove() {
		if (getLastResult() == 17 && prevSelfMove != null
				&& prevOpponentMove != null) {
			lastSelfMove.reset();
			lastSelfMove = prevSelfMove;
			prevSelfMove = null;

			lastOpponentMove.reset();
			lastOpponentMove = prevOpponentMove;
			prevOpponentMove = null;
			refreshBoard();
		}
	}

	/**
	 * Resets tapCount, so the hint returns only after three more short taps.
	 */
	private void showMoveHint() {
		showToast(getString(R.string.text_info_move));
		tapCount = 0;
	}

	private void showRules() {
		showInfoDialog(getString(R.string.rule_game));
	}

	/**
	 * Any existing session is stopped first. The host builds a NetworkManager with true and port
	 * 8091, with ServerActiveListener and JoinMoveMessageListener for its events.
	 */
	private void startServer() {
		if (netSession != null) {
			netSession.stopServer();
		}
		netSession = new NetworkManager(true, 8091,
				new ServerActiveListener(this),
				new JoinMoveMessageListener(this));
		netSession.startServer();
	}

	/**
	 * Works like startServer but passes false, JoinRequestListener and MoveMessageListener; it
	 * also starts its manager through startServer.
	 */
	final void startClient() {
		if (netSession != null) {
			netSession.stopServer();
		}
		netSession = new NetworkManager(false, 8091,
				new JoinRequestListener(this), new MoveMessageListener(this));
		netSession.startServer();
	}

	/**
	 * The address field is prefilled from getLocalIpAddress, and the start button's
	 * ServerIpDialogListener receives the dialog itself.
	 */
	private void showClientDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_client);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		EditText serverIpField = (EditText) dialog
				.findViewById(R.id.editServerIP);
		serverIpField.setText(NetworkManager.getLocalIpAddress());
		ImageView startButton = (ImageView) dialog.findViewById(R.id.btnMulai);
		startButton.setOnClickListener(new ServerIpDialogListener(this, dialog));
		dialog.show();
	}

	// Result codes: 1 waiting, 17 own move, 18 opponent move,
	// 144 draw, 145 own win, 146 opponent win.
	protected int evaluateBoard(int currentResult) {
		// Counts state-0 cells during the same pass, so a full board is detected after the scan
		// without a second loop.
		int remainingEmpty = 0;
		for (int x = 0; x < boardSize; x++) {
			for (int y = 0; y < boardSize; y++) {
				Cell current = getCell(x, y);
				if (current == null) {
					continue;
				}
				if (current.getState() == 0) {
					remainingEmpty++;
					continue;
				}
				int flag = current.getState();
				// Through markCompleteLine, hasFiveAt upgrades the cells of a found line, so this
				// scan changes the board as well as reading it. Upgraded cells (16, 32) are not
				// scanned again, or their line would clear the undo moves on every evaluation.
				if (flag > 2 || !hasFiveAt(x, y, flag)) {
					continue;
				}
				switch (flag) {
				case 1:
					// Capped at 3: the third completed line for a side sets 145, and further lines
					// cannot push the count past the three visible counter icons.
					if (doneCounts[1] < 3) {
						doneCounts[1]++;
					}
					if (doneCounts[1] >= 3) {
						currentResult = 145;
					}
					playEffect(R.raw.complete1);
					showToast(getString(R.string.text_your_done, String.valueOf(doneCounts[1])));
					break;
				case 2:
					if (doneCounts[2] < 3) {
						doneCounts[2]++;
					}
					if (doneCounts[2] >= 3) {
						currentResult = 146;
					}
					playEffect(R.raw.complete2);
					showToast(getString(R.string.text_opponent_done, String.valueOf(doneCounts[2])));
					break;
				default:
					break;
				}
			}
		}
		// A board with no empty cell ends as a draw.
		if (remainingEmpty == 0) {
			currentResult = 144;
		}
		// Codes 1, 17 and 18 only set the status text, while 144 to 146 open the retry dialog. Any
		// other code changes no text but is still stored below.
		switch (currentResult) {
		case 1:
			setMessage("...");
			break;
		case 17:
			setMessage(getString(R.string.text_your_move));
			break;
		case 18:
			setMessage(getString(R.string.text_opponent_move));
			break;
		case 144:
			showRetryDialog(getString(R.string.text_no_win));
			break;
		case 145:
			showRetryDialog(getString(R.string.text_you_win));
			break;
		case 146:
			showRetryDialog(getString(R.string.text_opponent_win));
			break;
		default:
			break;
		}
		lastResult = currentResult;
		return currentResult;
	}

	/**
	 * Scans five cells from the start: direction 1 along rows, 2 along columns, 3 with both
	 * rising, 4 with row rising and column falling. It returns the number of flag cells, or -1 as
	 * soon as a cell is off the board or holds any other nonzero state. Empty cells add 0, so only
	 * 5 means a complete line. It also fills scanCells, which markCompleteLine reads right after.
	 */
	protected int countLineLength(int startRow, int startCol, int flag,
			int direction) {
		// length counts own stones, and an empty cell may sit inside the five. So 1,1,0,1,1 gives
		// 4, 1,1,1,1,1 gives 5, and any 2 among them gives -1.
		int length = 0;
		if (direction == 1) {
			for (int i = 0; i <= 4; i++) {
				Cell cell = getCell(startRow + i, startCol);
				// Each cell is stored before it is checked. Entries up to the failing cell come
				// from this scan, and later ones are left from an earlier scan. markCompleteLine
				// reads them only after a count of 5, when all five entries are fresh.
				scanCells[i] = cell;
				if (cell == null) {
					length = -1;
					break;
				}
				if (cell.getState() != 0) {
					if (cell.getState() != flag) {
						length = -1;
						break;
					}
					length++;
				}
			}
		}
		if (direction == 2) {
			for (int i = 0; i <= 4; i++) {
				Cell cell = getCell(startRow, startCol + i);
				scanCells[i] = cell;
				if (cell == null) {
					length = -1;
					break;
				}
				if (cell.getState() != 0) {
					if (cell.getState() != flag) {
						length = -1;
						break;
					}
					length++;
				}
			}
		}
		if (direction == 3) {
			for (int i = 0; i <= 4; i++) {
				Cell cell = getCell(startRow + i, startCol + i);
				scanCells[i] = cell;
				if (cell == null) {
					length = -1;
					break;
				}
				if (cell.getState() != 0) {
					if (cell.getState() != flag) {
						length = -1;
						break;
					}
					length++;
				}
			}
		}
		// Same check as the other directions, but it returns at once instead of breaking; the -1
		// result is the same.
		if (direction == 4) {
			for (int i = 0; i <= 4; i++) {
				Cell cell = getCell(startRow + i, startCol - i);
				scanCells[i] = cell;
				if (cell == null) {
					return -1;
				}
				if (cell.getState() != 0) {
					if (cell.getState() != flag) {
						return -1;
					}
					length++;
				}
			}
		}
		return length;
	}

	/**
	 * Returns 0 when the cell is null, occupied or the same as the last own move. Otherwise it
	 * places state 1, shifts the undo history and returns evaluateBoard(17), which stays 17 unless
	 * the move ended the game.
	 */
	public int placeSelfMove(Cell target) {
		if (target == null || target.getState() != 0
				|| lastSelfMove == target) {
			return 0;
		}
		target.setState(1);
		prevSelfMove = lastSelfMove;
		lastSelfMove = target;
		return evaluateBoard(17);
	}

	/**
	 * Cells live as tags on their image views, so a position maps to a Cell through cellViews.
	 * Positions off the board give null, which every scan treats as an edge.
	 */
	public Cell getCell(int x, int y) {
		return (x >= 0 && x < boardSize && y >= 0 && y < boardSize) ? (Cell) cellViews[x][y]
				.getTag()
				: null;
	}

	/**
	 * Rebuilds the view grid. x indexes table rows and y the cells within a row; each view is
	 * tagged with a new Cell and wired to this activity's click and long-click handlers.
	 * lastResult is left unchanged, so callers follow with evaluateBoard.
	 */
	protected void resetBoard() {
		lastSelfMove = null;
		lastOpponentMove = null;
		prevSelfMove = null;
		prevOpponentMove = null;
		doneCounts[1] = 0;
		doneCounts[2] = 0;
		boardLayout.removeAllViews();
		cellViews = new ImageView[boardSize][boardSize];
		boardTable = new TableLayout(this);
		boardTable.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		for (int x = 0; x < boardSize; x++) {
			TableRow row = new TableRow(this);
			row.setLayoutParams(new TableLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			for (int y = 0; y < boardSize; y++) {
				cellViews[x][y] = new ImageView(this);
				ImageView cellView = cellViews[x][y];
				cellView.setTag(new Cell(x, y));
				cellView.setOnClickListener(this);
				cellView.setOnLongClickListener(this);
				row.addView(cellView);
			}
			boardTable.addView(row);
		}
		boardLayout.addView(boardTable);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * Pausing shows the paused image and stops the music. Resuming hides the image, restarts the
	 * looping music and sets the title from the game mode.
	 */
	public void setPlaying(boolean state) {
		playing = state;
		if (playing) {
			pausedImage.setVisibility(ImageView.INVISIBLE);
			playMusic(R.raw.music);
			switch (getGameMode()) {
			case 1:
				titleView.setText(getString(R.string.app_name)+" - Single Player");
				break;
			case 2:
				titleView.setText(getString(R.string.app_name)+" - Multi Player");
				break;
			case 3:
				titleView.setText(getString(R.string.app_name)+" - Network Player");
				break;
			case 4:
				titleView.setText(getString(R.string.app_name)+" - Network Player");
				break;
			default:
				break;
			}
		} else {
			pausedImage.setVisibility(ImageView.VISIBLE);
			stopMusic();
		}
	}

	/**
	 * Offsets -4 to 0 slide the five-cell window so that every window containing the cell is tried
	 * in all four directions. For direction 4 the start is col - i, which lies to the right,
	 * because that scan walks the columns downward. The || chain and the found test stop at the
	 * first complete line, so one call upgrades at most one line.
	 */
	protected boolean hasFiveAt(int row, int col, int flag) {
		boolean found = false;
		for (int i = -4; i <= 0; i++) {
			if (found || markCompleteLine(row + i, col, flag, 1)
					|| markCompleteLine(row, col + i, flag, 2)
					|| markCompleteLine(row + i, col + i, flag, 3)
					|| markCompleteLine(row + i, col - i, flag, 4)) {
				found = true;
			} else {
				found = false;
			}
		}
		return found;
	}

	protected int measureRunFree(int row, int col, int flag) {
		return measureRun(row, col, flag, 1);
	}

	protected int measureRunBlocked(int row, int col, int flag) {
		return measureRun(row, col, flag, 0);
	}

	/**
	 * Mirrors placeSelfMove for state 2. A null target, which chooseAiMove can return, gives 0.
	 */
	public int placeOpponentMove(Cell target) {
		if (target == null || target.getState() != 0
				|| lastOpponentMove == target) {
			return 0;
		}
		target.setState(2);
		prevOpponentMove = lastOpponentMove;
		lastOpponentMove = target;
		return evaluateBoard(18);
	}

	/**
	 * Does nothing until resetBoard has built boardTable. Each cell is resized from the base size
	 * and the zoom, so a 40-pixel drawable at zoomPercent 150 becomes 60 pixels. It also gets its
	 * drawable from its Cell, highlighted for the two most recent moves.
	 */
	protected void refreshBoard() {
		double zoomFactor = (double) zoomPercent / 100;
		if (boardTable != null) {
			for (int x = 0; x < boardSize; x++) {
				for (int y = 0; y < boardSize; y++) {
					ImageView cellView = cellViews[x][y];
					Cell cell = (Cell) cellView.getTag();
					boolean highlighted = false;
					if (cell == lastOpponentMove || cell == lastSelfMove) {
						highlighted = true;
					}
					cellView.setLayoutParams(new TableRow.LayoutParams(
							(int) (cellWidth * zoomFactor),
							(int) (cellHeight * zoomFactor)));
					cellView.setImageResource(cell.getDrawable(highlighted));
					cellView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}
			// Three of the five counter icons are shown per side. Icon i is filled while i is
			// below that side's doneCounts, so a count of 2 fills icons 0 and 1.
			for (int i = 0; i < 5; i++) {
				playerLiveViews[i].setVisibility(i < 3 ? View.VISIBLE
						: View.INVISIBLE);
				playerLiveViews[i].setImageResource(i < doneCounts[1] ? playerFilledIcons[themeIndex]
						: playerEmptyIcons[themeIndex]);
				opponentLiveViews[i].setVisibility(i < 3 ? View.VISIBLE
						: View.INVISIBLE);
				opponentLiveViews[i]
						.setImageResource(i < doneCounts[2] ? opponentFilledIcons[themeIndex]
								: opponentEmptyIcons[themeIndex]);
			}
		}
	}

	/**
	 * Off-board positions count as empty here.
	 */
	protected boolean isOccupied(int row, int col) {
		Cell cell = getCell(row, col);
		return (cell != null && cell.getState() != 0);
	}

	/**
	 * A count above 4 can only be 5, a full line of the flag. Finding one clears both undo fields
	 * and upgrades the five scanned cells, so evaluateBoard skips them on later scans.
	 */
	protected boolean markCompleteLine(int row, int col, int flag, int direction) {
		boolean result = false;
		if (countLineLength(row, col, flag, direction) > 4) {
			result = true;
			prevSelfMove = null;
			prevOpponentMove = null;
			for (int i = 0; i <= 4; i++) {
				if (scanCells[i] != null) {
					scanCells[i].upgrade();
				}
			}
		}
		return result;
	}

	// Longest run of the flag through the cell on any line of five; mode 1
	// needs one free end, mode 0 needs both, a run of four always counts.
	protected int measureRun(int row, int col, int flag, int mode) {
		// Index pairs 0/1, 2/3, 4/5 and 6/7 are the two rays of the vertical, horizontal,
		// main-diagonal and anti-diagonal lines through the cell.
		Cell[] neighbors = new Cell[8];
		boolean[] blocked = new boolean[8];
		boolean[] open = new boolean[8];
		int[] total = new int[8];
		int[] free = new int[8];

		for (int dir = 0; dir < 8; dir++) {
			blocked[dir] = false;
			open[dir] = true;
			total[dir] = 0;
			free[dir] = 0;
		}

		// Each ray walks up to four steps. It stops at the edge or at a stone of another state,
		// and that also marks it closed. total counts own and empty cells reached, free counts
		// only own stones before the first empty cell, and blocked records that an empty cell was
		// met.
		for (int step = 1; step <= 4; step++) {
			neighbors[0] = getCell(row - step, col);
			neighbors[1] = getCell(row + step, col);
			neighbors[2] = getCell(row, col - step);
			neighbors[3] = getCell(row, col + step);
			neighbors[4] = getCell(row - step, col - step);
			neighbors[5] = getCell(row + step, col + step);
			neighbors[6] = getCell(row - step, col + step);
			neighbors[7] = getCell(row + step, col - step);

			for (int dir = 0; dir < 8; dir++) {
				if (!open[dir]) {
					continue;
				}
				if (neighbors[dir] == null) {
					open[dir] = false;
				} else if (neighbors[dir].getState() == flag) {
					total[dir]++;
					if (!blocked[dir]) {
						free[dir]++;
					}
				} else if (neighbors[dir].getState() == 0) {
					total[dir]++;
					blocked[dir] = true;
				} else {
					open[dir] = false;
				}
			}
		}

		// A line needs a combined total of at least 4, room for five with the cell itself. Example
		// for flag 1 on a row: left 1,1,0,0 gives total 4, free 2, blocked; right 1 then a 2 gives
		// total 1, free 1, closed. totalFree is 3; mode 1 accepts it, and mode 0 rejects it
		// because the right end is closed and 3 is below 4.
		int maxFree = 0;
		for (int dir = 0; dir < 8; dir += 2) {
			if (total[dir] + total[dir + 1] >= 4) {
				int totalFree = free[dir] + free[dir + 1];
				if (totalFree > 0) {
					boolean oneEndOpen = mode == 1
							&& (open[dir] || blocked[dir] || open[dir + 1] || blocked[dir + 1]);
					boolean bothEndsOpen = mode == 0
							&& (open[dir] || blocked[dir])
							&& (open[dir + 1] || blocked[dir + 1]);
					if (oneEndOpen || bothEndsOpen || totalFree >= 4) {
						maxFree = Math.max(maxFree, totalFree);
					}
				}
			}
		}
		return maxFree;
	}

	/**
	 * Resets the theme and elapsedSeconds, rebuilds the board, sets the opening code and redraws,
	 * always leaving the game paused. Modes 1 and 2 start on the player's turn. Mode 3 waits with
	 * code 1 and starts the host session. Mode 4 swaps the icons, starts on the other side's turn
	 * and asks for the host address.
	 */
	protected void newGame() {
		themeIndex = 0;
		elapsedSeconds = 0;
		switch (getGameMode()) {
		case 1:
			resetBoard();
			evaluateBoard(17);
			refreshBoard();
			setPlaying(false);
			break;
		case 2:
			resetBoard();
			evaluateBoard(17);
			refreshBoard();
			setPlaying(false);
			break;
		case 3:
			resetBoard();
			evaluateBoard(1);
			refreshBoard();
			setPlaying(false);
			startServer();
			break;
		case 4:
			themeIndex = 1;
			resetBoard();
			evaluateBoard(18);
			refreshBoard();
			setPlaying(false);
			showClientDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * True if any of the eight adjacent cells is occupied. The AI and the look-ahead consider only
	 * such cells, which keeps candidates next to existing stones.
	 */
	protected boolean hasNeighbor(int row, int col) {
		return (isOccupied(row - 1, col) || isOccupied(row + 1, col)
				|| isOccupied(row, col - 1) || isOccupied(row, col + 1)
				|| isOccupied(row - 1, col - 1) || isOccupied(row + 1, col + 1)
				|| isOccupied(row - 1, col + 1) || isOccupied(row + 1, col - 1));
	}

	public int getLastResult() {
		return lastResult;
	}

	/**
	 * minStones 2 asks for a fork of two lines, each holding two or more own stones.
	 */
	protected int countOpenLines(int row, int col, int flag) {
		return countLineEnds(row, col, flag, 2);
	}

	// Best run length when the cell joins at least two qualifying lines,
	// otherwise 0; remembers in lastEndOpen whether that run is open.
	protected int countLineEnds(int row, int col, int flag, int minStones) {
		Cell[] neighbors = new Cell[8];
		boolean[] blocked = new boolean[8];
		boolean[] open = new boolean[8];
		int[] total = new int[8];
		int[] free = new int[8];

		for (int dir = 0; dir < 8; dir++) {
			blocked[dir] = false;
			open[dir] = true;
			total[dir] = 0;
			free[dir] = 0;
		}

		for (int step = 1; step <= 4; step++) {
			neighbors[0] = getCell(row - step, col);
			neighbors[1] = getCell(row + step, col);
			neighbors[2] = getCell(row, col - step);
			neighbors[3] = getCell(row, col + step);
			neighbors[4] = getCell(row - step, col - step);
			neighbors[5] = getCell(row + step, col + step);
			neighbors[6] = getCell(row - step, col + step);
			neighbors[7] = getCell(row + step, col - step);

			for (int dir = 0; dir < 8; dir++) {
				if (!open[dir]) {
					continue;
				}
				if (neighbors[dir] == null) {
					open[dir] = false;
				} else if (neighbors[dir].getState() == flag) {
					total[dir]++;
					if (!blocked[dir]) {
						free[dir]++;
					}
				} else if (neighbors[dir].getState() == 0) {
					total[dir]++;
					blocked[dir] = true;
				} else {
					open[dir] = false;
				}
			}
		}

		// A line qualifies with room for five, at least minStones own stones, and either both ends
		// usable or three or more stones. Among qualifying lines, a tie on length goes to an open
		// line.
		int validLines = 0;
		int maxFree = 0;
		for (int dir = 0; dir < 8; dir += 2) {
			int totalFree = free[dir] + free[dir + 1];
			// Example: two lines through the cell, each with 2 own stones, both ends usable and
			// room for five, give validLines 2 and a result of 2. With only one such line the
			// result is 0.
			if (totalFree <= 0 || total[dir] + total[dir + 1] < 4) {
				continue;
			}
			if (totalFree < minStones) {
				continue;
			}
			boolean lineOpen = (open[dir] || blocked[dir])
					&& (open[dir + 1] || blocked[dir + 1]);
			if (!lineOpen && totalFree < 3) {
				continue;
			}
			validLines++;
			// lastEndOpen is written only here, when a line takes or shares the lead.
			if (totalFree > maxFree || (totalFree == maxFree && lineOpen)) {
				lastEndOpen = lineOpen;
				maxFree = totalFree;
			}
		}
		if (validLines <= 1) {
			maxFree = 0;
		}
		return maxFree;
	}

	public int getGameMode() {
		return gameMode;
	}

	/**
	 * Look-ahead with minStones 2, so it scores forks of lines that hold at least two own stones
	 * each.
	 */
	protected int evaluateMove(int row, int col, int flag) {
		return evaluateMoveDepth(row, col, flag, 2);
	}

	// Tries the move on the board and returns the best follow-up score.
	protected int evaluateMoveDepth(int row, int col, int flag, int minStones) {
		// The trial stone is placed on the real board and removed with reset in finally, so the
		// board is restored even if a scan throws. Every empty cell beside a stone, including
		// cells beside the trial stone, is then scored by countLineEnds. This overwrites
		// lastEndOpen, which is why chooseAiMove copies that field before the look-ahead calls.
		int best = 0;
		Cell source = getCell(row, col);
		if (source != null && source.getState() == 0) {
			try {
				source.setState(flag);
				for (int x = 0; x < boardSize; x++) {
					for (int y = 0; y < boardSize; y++) {
						if (!hasNeighbor(x, y)) {
							continue;
						}
						Cell candidate = getCell(x, y);
						if (candidate == null || candidate.getState() != 0) {
							continue;
						}
						int score = countLineEnds(x, y, flag, minStones);
						if (score > best) {
							best = score;
						}
					}
				}
			} finally {
				source.reset();
			}
		}
		return best;
	}

	/**
	 * minStones 1 accepts forks whose lines hold a single own stone. chooseAiMove uses it only
	 * after the minStones 2 look-ahead found nothing.
	 */
	protected int evaluateMoveShallow(int row, int col, int flag) {
		return evaluateMoveDepth(row, col, flag, 1);
	}

	/**
	 * Picks a cell for flag 2, the side that placeOpponentMove places in single-player mode. For
	 * each empty cell with a neighbour, blockedRun holds the blocked-mode run and freeRun the
	 * free-mode run. forkRun holds the fork score and forkOpen whether its best line is open.
	 * lookAhead and shallowLookAhead hold the look-ahead scores. The best...Row and best...Col
	 * states hold the row and column of each best score. On a 20 board, up to 400 candidates each
	 * run three full-board look-aheads, about 480,000 countLineEnds calls.
	 */
	protected Cell chooseAiMove() {
		// Every cell gets state objects, even cells that are skipped, so the selection and
		// fallback loops can read any entry. Skipped cells keep SelectionState's initial values.
		SelectionState[][] selfStates = new SelectionState[boardSize][boardSize];
		SelectionState[][] opponentStates = new SelectionState[boardSize][boardSize];
		for (int x = 0; x < boardSize; x++) {
			for (int y = 0; y < boardSize; y++) {
				selfStates[x][y] = new SelectionState(this);
				opponentStates[x][y] = new SelectionState(this);
				if (!hasNeighbor(x, y)) {
					continue;
				}
				Cell cell = getCell(x, y);
				if (cell == null || cell.getState() != 0) {
					continue;
				}
				// Flag 1 is the human side and flag 2 the side this method plays. forkOpen is
				// copied right after countOpenLines because the look-ahead calls below overwrite
				// lastEndOpen.
				selfStates[x][y].blockedRun = measureRunBlocked(x, y, 1);
				selfStates[x][y].freeRun = measureRunFree(x, y, 1);
				selfStates[x][y].forkRun = countOpenLines(x, y, 1);
				selfStates[x][y].forkOpen = lastEndOpen;
				selfStates[x][y].lookAhead = evaluateMove(x, y, 1);
				opponentStates[x][y].blockedRun = measureRunBlocked(x, y, 2);
				opponentStates[x][y].freeRun = measureRunFree(x, y, 2);
				opponentStates[x][y].forkRun = countOpenLines(x, y, 2);
				opponentStates[x][y].forkOpen = lastEndOpen;
				opponentStates[x][y].lookAhead = evaluateMove(x, y, 2);
				opponentStates[x][y].shallowLookAhead = evaluateMoveShallow(x, y, 2);
			}
		}

		SelectionState bestSelf = new SelectionState(this);
		SelectionState bestSelfRow = new SelectionState(this);
		SelectionState bestSelfCol = new SelectionState(this);
		SelectionState bestOpponent = new SelectionState(this);
		SelectionState bestOpponentRow = new SelectionState(this);
		SelectionState bestOpponentCol = new SelectionState(this);

		for (int x = 0; x < boardSize; x++) {
			for (int y = 0; y < boardSize; y++) {
				if (selfStates[x][y] != null) {
					// Ties on the blocked-run score go to the larger free-mode run of either side
					// at that cell, so a cell that matters to both sides wins.
					if (selfStates[x][y].blockedRun > bestSelf.blockedRun) {
						int maxFree = 0;
						if (opponentStates[x][y] != null) {
							maxFree = Math.max(0,
									opponentStates[x][y].freeRun);
						}
						if (selfStates[x][y] != null) {
							maxFree = Math.max(maxFree,
									selfStates[x][y].freeRun);
						}
						bestSelf.tieBreakRun = maxFree;
						bestSelf.blockedRun = selfStates[x][y].blockedRun;
						bestSelfRow.blockedRun = x;
						bestSelfCol.blockedRun = y;
					} else if (selfStates[x][y].blockedRun == bestSelf.blockedRun) {
						int freeCompare = 0;
						if (opponentStates[x][y] != null) {
							freeCompare = Math.max(0,
									opponentStates[x][y].freeRun);
						}
						if (selfStates[x][y] != null) {
							freeCompare = Math.max(freeCompare,
									selfStates[x][y].freeRun);
						}
						if (freeCompare > bestSelf.tieBreakRun) {
							bestSelf.tieBreakRun = freeCompare;
							bestSelfRow.blockedRun = x;
							bestSelfCol.blockedRun = y;
						}
					}
					// An equal fork score on an open line replaces the stored one, so among equal
					// open forks the last in scan order wins.
					if (selfStates[x][y].forkRun > bestSelf.forkRun
							|| (selfStates[x][y].forkRun == bestSelf.forkRun && selfStates[x][y].forkOpen)) {
						bestSelf.forkRun = selfStates[x][y].forkRun;
						bestSelf.forkOpen = selfStates[x][y].forkOpen;
						bestSelfRow.forkRun = x;
						bestSelfCol.forkRun = y;
					}
					if (selfStates[x][y].lookAhead > bestSelf.lookAhead) {
						bestSelf.lookAhead = selfStates[x][y].lookAhead;
						bestSelfRow.lookAhead = x;
						bestSelfCol.lookAhead = y;
					}
				}
				if (opponentStates[x][y] != null) {
					if (opponentStates[x][y].blockedRun > bestOpponent.blockedRun) {
						int freeCompare = 0;
						if (opponentStates[x][y] != null) {
							freeCompare = Math.max(0,
									opponentStates[x][y].freeRun);
						}
						if (selfStates[x][y] != null) {
							freeCompare = Math.max(freeCompare,
									selfStates[x][y].freeRun);
						}
						bestOpponent.tieBreakRun = freeCompare;
						bestOpponent.blockedRun = opponentStates[x][y].blockedRun;
						bestOpponentRow.blockedRun = x;
						bestOpponentCol.blockedRun = y;
					} else if (opponentStates[x][y].blockedRun == bestOpponent.blockedRun) {
						int freeCompare = 0;
						if (opponentStates[x][y] != null) {
							freeCompare = Math.max(0,
									opponentStates[x][y].freeRun);
						}
						if (selfStates[x][y] != null) {
							freeCompare = Math.max(freeCompare,
									selfStates[x][y].freeRun);
						}
						if (freeCompare > bestOpponent.tieBreakRun) {
							bestOpponent.tieBreakRun = freeCompare;
							bestOpponentRow.blockedRun = x;
							bestOpponentCol.blockedRun = y;
						}
					}
					if (opponentStates[x][y].forkRun > bestOpponent.forkRun
							|| (opponentStates[x][y].forkRun == bestOpponent.forkRun && opponentStates[x][y].forkOpen)) {
						bestOpponent.forkRun = opponentStates[x][y].forkRun;
						bestOpponent.forkOpen = opponentStates[x][y].forkOpen;
						bestOpponentRow.forkRun = x;
						bestOpponentCol.forkRun = y;
					}
					if (opponentStates[x][y].lookAhead > bestOpponent.lookAhead) {
						bestOpponent.lookAhead = opponentStates[x][y].lookAhead;
						bestOpponentRow.lookAhead = x;
						bestOpponentCol.lookAhead = y;
					}
					if (opponentStates[x][y].shallowLookAhead > bestOpponent.shallowLookAhead) {
						bestOpponent.shallowLookAhead = opponentStates[x][y].shallowLookAhead;
						bestOpponentRow.shallowLookAhead = x;
						bestOpponentCol.shallowLookAhead = y;
					}
					if (opponentStates[x][y].freeRun > bestOpponent.freeRun) {
						bestOpponent.freeRun = opponentStates[x][y].freeRun;
						bestOpponentRow.freeRun = x;
						bestOpponentCol.freeRun = y;
					}
				}
			}
		}

		// candidateCount ends as the index of the last matching cell, one less than the number of
		// matches.
		int candidateCount = -1;
		Cell[] fallbackCells = new Cell[boardSize * boardSize];
		for (int x = 0; x < boardSize; x++) {
			for (int y = 0; y < boardSize; y++) {
				if (opponentStates[x][y].freeRun == bestOpponent.freeRun) {
					candidateCount++;
					fallbackCells[candidateCount] = getCell(x, y);
				}
			}
		}

		int fallbackIndex = -1;
		// nextInt(candidateCount + 1) already returns 0 to candidateCount, so the loop ends after
		// one draw; with three matches candidateCount is 2 and the draw is 0, 1 or 2. A single
		// match uses index 0, and none leaves -1.
		if (candidateCount > 0) {
			do {
				int draw = new Random().nextInt(candidateCount + 1);
				if (draw >= 0 && draw <= candidateCount) {
					fallbackIndex = draw;
				}
			} while (fallbackIndex == -1);
		} else if (candidateCount == 0) {
			fallbackIndex = 0;
		}

		// The order runs from this side's own fours, to blocking the human's fours, to the human's
		// threes before this side's threes, then twos. After that come the human's look-ahead of 4
		// or more, this side's look-ahead scores, and finally a random cell with this side's
		// longest free run. When a fork score of 3 is not open and a blocked run at least as long
		// exists, the blocked-run cell is taken instead.
		if (bestOpponent.forkRun >= 4) {
			return getCell(bestOpponentRow.forkRun, bestOpponentCol.forkRun);
		}
		if (bestOpponent.blockedRun >= 4) {
			return getCell(bestOpponentRow.blockedRun, bestOpponentCol.blockedRun);
		}
		if (bestSelf.forkRun >= 4) {
			return getCell(bestSelfRow.forkRun, bestSelfCol.forkRun);
		}
		if (bestSelf.blockedRun >= 4) {
			return getCell(bestSelfRow.blockedRun, bestSelfCol.blockedRun);
		}
		if (bestSelf.forkRun >= 3) {
			if (!bestSelf.forkOpen && bestSelf.blockedRun >= bestSelf.forkRun) {
				return getCell(bestSelfRow.blockedRun, bestSelfCol.blockedRun);
			}
			return getCell(bestSelfRow.forkRun, bestSelfCol.forkRun);
		}
		if (bestSelf.blockedRun >= 3) {
			return getCell(bestSelfRow.blockedRun, bestSelfCol.blockedRun);
		}
		if (bestOpponent.forkRun >= 3) {
			if (!bestOpponent.forkOpen
					&& bestOpponent.blockedRun >= bestOpponent.forkRun) {
				return getCell(bestOpponentRow.blockedRun,
						bestOpponentCol.blockedRun);
			}
			return getCell(bestOpponentRow.forkRun, bestOpponentCol.forkRun);
		}
		if (bestOpponent.blockedRun >= 3) {
			return getCell(bestOpponentRow.blockedRun, bestOpponentCol.blockedRun);
		}
		if (bestSelf.forkRun >= 2) {
			return getCell(bestSelfRow.forkRun, bestSelfCol.forkRun);
		}
		if (bestOpponent.forkRun >= 2) {
			return getCell(bestOpponentRow.forkRun, bestOpponentCol.forkRun);
		}
		if (bestSelf.lookAhead >= 4) {
			return getCell(bestSelfRow.lookAhead, bestSelfCol.lookAhead);
		}
		if (bestOpponent.lookAhead > 0) {
			return getCell(bestOpponentRow.lookAhead, bestOpponentCol.lookAhead);
		}
		if (bestOpponent.shallowLookAhead > 0) {
			return getCell(bestOpponentRow.shallowLookAhead, bestOpponentCol.shallowLookAhead);
		}
		if (fallbackIndex >= 0) {
			return fallbackCells[fallbackIndex];
		}
		if (bestOpponent.blockedRun >= 0) {
			return getCell(bestOpponentRow.blockedRun, bestOpponentCol.blockedRun);
		}
		return null;
	}

	/**
	 * Asks before leaving. OK goes to ExitDialogListener and Cancel to DialogDismissListener.
	 */
	public void onBackPressed() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setTitle(getString(R.string.app_name));
		dialogBuilder.setMessage(getString(R.string.title_close_game));
		dialogBuilder.setInverseBackgroundForced(true);
		dialogBuilder.setPositiveButton("OK", new ExitDialogListener(this));
		dialogBuilder.setNegativeButton("Cancel", new DialogDismissListener(
				this));
		dialogBuilder.create().show();
	}

	/**
	 * A short tap never places a stone; moves need a long press. Every third tap on a cell shows
	 * the hint, which resets the count.
	 */
	public void onClick(View view) {
		Object tag = view.getTag();
		if (tag != null && tag instanceof Cell) {
			tapCount++;
			if (tapCount >= 3) {
				showMoveHint();
			}
		}
	}

	/**
	 * Order matters. The static contexts are set before anything can play sound or show a toast.
	 * findViews and measureCells run before newGame, because newGame resets and redraws the board
	 * with those views and sizes. The game then starts paused.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		soundContext = this;
		toastContext = getApplicationContext();
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID").build());
		pausedImage = (ImageView) findViewById(R.id.imagePaused);
		pausedImage.setOnClickListener(new ToggleClickListener(this));
		((ImageView) findViewById(R.id.imageZoomIn))
				.setOnClickListener(new IncrementClickListener(this));
		((ImageView) findViewById(R.id.imageZoomOut))
				.setOnClickListener(new DecrementClickListener(this));
		findViews();
		measureCells();
		startClock();
		newGame();
		showMoveHint();
	}

	/**
	 * Undo is offered only in local modes 1 and 2. onMenuItemSelected matches the items by title.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (this.getGameMode() != 3 && this.getGameMode() != 4) {
			menu.add(getString(R.string.menu_game1));
		}
		menu.add(getString(R.string.menu_game2));
		menu.add(getString(R.string.menu_game3));
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Stops any network session and releases both media players, so a later playMusic or
	 * playEffect creates new ones.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (netSession != null) {
			netSession.stopServer();
		}
		stopEffect();
		stopMusic();
	}

	/**
	 * Acts only on cell views while playing. Under code 17 the human move is placed, sent to the
	 * peer in network modes and followed by code 18; in mode 1 the AI replies at once and the turn
	 * returns with 17. Under 18, only mode 2 takes a local move for the other side. Returning true
	 * marks the press as handled, so no click follows.
	 */
	public boolean onLongClick(View view) {
		tapCount = 0;
		Object tag = view.getTag();
		if (tag != null && tag instanceof Cell && playing) {
			Cell cell = (Cell) tag;
			// An upgraded cell shows an error; placeSelfMove or placeOpponentMove then rejects it
			// because its state is not 0.
			if (cell != null
					&& (cell.getState() == 32 || cell.getState() == 16)) {
				showInfoDialog(getString(R.string.text_error_move));
			}
			switch (getLastResult()) {
			case 17:
				if (placeSelfMove(cell) == 17) {
					sendMove(peerAddress, cell);
					evaluateBoard(18);
					if (getGameMode() == 1) {
						if (placeOpponentMove(chooseAiMove()) == 18) {
							evaluateBoard(17);
						}
					}
				}
				break;
			case 18:
				if (getGameMode() == 2) {
					if (placeOpponentMove(cell) == 18) {
						evaluateBoard(17);
					}
				}
				break;
			default:
				break;
			}
			refreshBoard();
		}
		return true;
	}

	/**
	 * Items are matched by their titles, so all three string checks run for each selection.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getTitle().equals(getString(R.string.menu_game1))) {
			undoLastMove();
		}
		if (item.getTitle().equals(getString(R.string.menu_game2))) {
			showRules();
		}
		if (item.getTitle().equals(getString(R.string.menu_game3))) {
			finish();
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Losing focus pauses the game and stops the music; regaining focus does not resume play.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			setPlaying(false);
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
