/*
 * Pages through five help images with left and right buttons that wrap around, plus a quit button
 * that sets RESULT_OK with an empty intent and finishes. currentHelpScreen holds the page from 0
 * to 4; each arrow listener changes it and then its own private updateHelpView maps it to help1
 * through help5.
 */
package com.solbevo.superSolitaire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class HelpScreen extends Activity {
	/**
	 * Page index 0..4; page 0 (help1) is also set directly in onCreate.
	 */
	int currentHelpScreen = 0;
	
	ImageView mainImageView;
	Button btnLeft;
	Button btnRight;
	Button btnQuit;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set full-screen view
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
		this.setContentView(R.layout.help_screen);
		
		mainImageView = (ImageView) findViewById(R.id.mainImageView);
		mainImageView.setBackgroundResource(R.drawable.help1);
		
		btnLeft = (Button) findViewById(R.id.leftbtn);
		btnLeft.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Going left from page 0 wraps to page 4.
				if (currentHelpScreen > 0) {
					currentHelpScreen--;
				}else {
					currentHelpScreen = 4;
				}
				// This call resolves to the listener's own private method below, not the
				// activity's updateHelpView.
				updateHelpView();				
			}
			
			private void updateHelpView()
			{
				if (currentHelpScreen == 0) {
					mainImageView.setBackgroundResource(R.drawable.help1);
				}else if (currentHelpScreen == 1) {
					mainImageView.setBackgroundResource(R.drawable.help2);
				}else if (currentHelpScreen == 2) {
					mainImageView.setBackgroundResource(R.drawable.help3);
				}else if (currentHelpScreen == 3) {
					mainImageView.setBackgroundResource(R.drawable.help4);
				}else if (currentHelpScreen == 4) {
					mainImageView.setBackgroundResource(R.drawable.help5);
				}
				
			}
		});
		
		btnRight = (Button) findViewById(R.id.rightbtn);
		btnRight.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Going right from page 4 wraps to page 0.
				if (currentHelpScreen < 4) {
				    currentHelpScreen++;
				}else {
					currentHelpScreen = 0;
				}
				updateHelpView();
			}
			
			private void updateHelpView()
			{
				if (currentHelpScreen == 0) {
					mainImageView.setBackgroundResource(R.drawable.help1);
				}else if (currentHelpScreen == 1) {
					mainImageView.setBackgroundResource(R.drawable.help2);
				}else if (currentHelpScreen == 2) {
					mainImageView.setBackgroundResource(R.drawable.help3);
				}else if (currentHelpScreen == 3) {
					mainImageView.setBackgroundResource(R.drawable.help4);
				}else if (currentHelpScreen == 4) {
					mainImageView.setBackgroundResource(R.drawable.help5);
				}
				
			}
		});
		
		btnQuit = (Button) findViewById(R.id.quitbtn);
		btnQuit.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// The result reaches the caller only if this screen was started with
				// startActivityForResult.
				Intent resultIntent = new Intent();  
				setResult(RESULT_OK,resultIntent);  
				finish();
			}
		});
	}
	
	public void updateHelpView()
	{
	}
}
