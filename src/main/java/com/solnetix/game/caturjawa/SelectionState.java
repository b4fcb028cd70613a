package com.solnetix.game.caturjawa;

public class SelectionState {
	
	final GameActivity game;

	public int tieBreakRun, freeRun;
	public int blockedRun, forkRun;
	public boolean forkOpen;
	public int lookAhead, shallowLookAhead;
	
	protected SelectionState (GameActivity activity) {
		game = activity;
		// -1 in every int field means no score or position yet.
		tieBreakRun = -1;
		freeRun = -1;
		blockedRun = -1;
		forkRun = -1;
		forkOpen = false;
		lookAhead = -1;
		shallowLookAhead = -1;
	}
}
