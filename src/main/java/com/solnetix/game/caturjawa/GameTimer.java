package com.solnetix.game.caturjawa;

import android.os.CountDownTimer;

class GameTimer extends CountDownTimer {
	
	final GameActivity game;

	GameTimer (GameActivity a, long millisInFuture, long countDownInterval)
	{
		super (millisInFuture, countDownInterval);
		game = a;
	}
	
	@Override
	public void onTick (long millisUntilFinished)
	{
		
	}

	@Override
	public void onFinish() {
	 	// elapsedSeconds is static and counts finished periods, shown as mm:ss. For example, 125
	 	// shows 02:05.
	 	GameActivity.elapsedSeconds++;
	 	
    	long mins = GameActivity.elapsedSeconds / 60L;
    	long secs = GameActivity.elapsedSeconds % 60L;
    	
    	game.timerView.setText(String.format("%02d", mins) + ":" + String.format("%02d", secs));
    	
    	// Each finish restarts game.clockTimer, so the display keeps advancing.
    	game.clockTimer.start();
	}

}
