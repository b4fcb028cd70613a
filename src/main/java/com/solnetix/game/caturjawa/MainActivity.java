/*
 * Start screen that connects four image buttons to listeners and launches the other screens. The
 * local, Android and network choices each set the static GameActivity.gameMode before startGame
 * opens GameActivity. The network image first shows a three-item menu: its first two items choose
 * modes 3 and 4, and its third opens Wi-Fi help. Both help methods set the static
 * ReadmeActivity.layoutId before starting ReadmeActivity, which reads that value when it is
 * created.
 */
package com.solnetix.game.caturjawa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class MainActivity extends Activity {

    final void startGame()
	{
		
        this.startActivity(new Intent(MainActivity.this, GameActivity.class));
	}
	
    public void showNetworkMenu () 
    {
        final String[] items = {getString(R.string.menu1), getString(R.string.menu2), getString(R.string.menu3)};
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_network_play));
        // With -1, no item is preselected; tapping an item runs NetworkChoiceListener at once, and
        // that listener also dismisses this menu.
        builder.setSingleChoiceItems(items, -1, new NetworkChoiceListener(this));
        
        AlertDialog alert = builder.create();
        alert.show();

    }  
    
    
    public void showWifiHelp () 
    {
    	ReadmeActivity.layoutId = R.layout.dialog_help_wifi;
        this.startActivity(new Intent(MainActivity.this, ReadmeActivity.class));
    }  
    
    public void showGameHelp () 
    {
    	ReadmeActivity.layoutId = R.layout.dialog_help_game;
        this.startActivity(new Intent(MainActivity.this, ReadmeActivity.class));
    }   
	
	@Override
	protected void onCreate (Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
			
		ImageView imgLocal = (ImageView) findViewById(R.id.imagePlayGroupLocal);
		imgLocal.setOnClickListener(new LocalGroupClickListener(this));
		
		ImageView imgNet = (ImageView) findViewById(R.id.imagePlayGroupNet);
		imgNet.setOnClickListener(new NetworkGroupClickListener(this));
		
		ImageView imgAndroid = (ImageView) findViewById(R.id.imagePlayAndroid);
		imgAndroid.setOnClickListener(new AndroidPlayClickListener(this));
		
		ImageView imgHelp = (ImageView) findViewById(R.id.imageHelp);
		imgHelp.setOnClickListener(new HelpClickListener(this));
	
	}

	@Override
	public void onDestroy ()
	{
		super.onDestroy();
	}
}
