package com.solnetix.game.caturjawa;

public class SelectionState {
	
	final GameActivity game;

	public int selectedRow, selectedCol;
	public int hoverRow, hoverCol;
	public boolean selected;
	public int lastRow, lastCol;
	
	protected SelectionState (GameActivity activity) {
		game = activity;
		// -1 in every row and column field means no position yet.
		selectedRow = -1;
		selectedCol = -1;
		hoverRow = -1;
		hoverCol = -1;
		selected = false;
		lastRow = -1;
		lastCol = -1;
	}
}
