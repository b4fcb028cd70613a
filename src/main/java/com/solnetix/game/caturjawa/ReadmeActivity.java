/*
 * Shows whatever layout resource is in the static layoutId at creation, so callers must set it
 * before launching.
 */
package com.solnetix.game.caturjawa;

import android.app.Activity;
import android.os.Bundle;

public class ReadmeActivity extends Activity {

	public static int layoutId;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) 
	{
       super.onCreate (savedInstanceState);
       
       setContentView (layoutId);
	}

}
