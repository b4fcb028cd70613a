/*
 * Holds one board square's fixed grid coordinates and an integer state. State 0 is the value after
 * construction or reset, 1 and 2 are the two sides' pieces, and 16 and 32 are their promoted
 * forms. upgrade moves 1 to 16 and 2 to 32, and getDrawable maps the current state to an icon from
 * GameActivity's static arrays.
 */
package com.solnetix.game.caturjawa;

public class Cell {
	/**
	 * Only 0, 1, 2, 16 and 32 have meaning in this class; setState stores any int without checking
	 * it.
	 */
	private int state;
	/**
	 * Set once by the constructor; there are no setters.
	 */
	private int x, y;
	
	protected Cell (int tx, int ty) {
		state = 0;
		x = tx;
		y = ty;
	}
	
	public int getState () {
		return state;
	}

	/**
	 * highlighted affects only states 1 and 2. 0 and unlisted states draw R.drawable.nan, and icons
	 * follow the static themeIndex.
	 */
	public int getDrawable (boolean highlighted) {
		int img = R.drawable.nan;
		switch (state) {
			case 1:
				img = highlighted ? GameActivity.altPlayerIcons[GameActivity.themeIndex] : GameActivity.playerEmptyIcons[GameActivity.themeIndex];
				break;
				
			case 2:
				img = highlighted ? GameActivity.altOpponentIcons[GameActivity.themeIndex] : GameActivity.opponentEmptyIcons[GameActivity.themeIndex];
				break;
				
			case 16:
				img = GameActivity.playerFilledIcons[GameActivity.themeIndex];
				break;
				
			case 32:
				img = GameActivity.opponentFilledIcons[GameActivity.themeIndex];
				break;
		}
		
		return img;
	}
	
	public void setState (int s) {
		state = s;
	}
	
	public int getX () {
		return x;
	}
	
	public int getY () {
		return y;
	}
	
	public void reset () {
		state = 0;
	}
	
	public void upgrade () {
		// promote a piece: 1 -> 16, 2 -> 32
		switch (state) {
			// Any other state, including the promoted 16 and 32, is left unchanged, so calling
			// upgrade again does nothing.
			case 1:
				state = 16;
				break;
				
			case 2:
				state = 32;
		}
	}
}
