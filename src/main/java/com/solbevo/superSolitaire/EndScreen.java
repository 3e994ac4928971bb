package com.solbevo.superSolitaire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Shown once a game is won. Its one button starts a fresh Game activity in place of this one.
 */
public class EndScreen extends Activity {
	private Button btn_start;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set full-screen view
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.end_screen);
		btn_start = (Button) findViewById(R.id.start_game_btn);
		
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent changeToGameIntent = new Intent(v.getContext(), Game.class); 
				// start game activity
				startActivity(changeToGameIntent);				
				finish();
			}			
		});
	}
}
