/*
 * Hosts the solitaire board full screen and rotates two ad views along the bottom. onCreate stacks
 * a background image, a GameDetailView, a Mobclix banner and an AdMob AdView in one FrameLayout,
 * requests an ad on each, hides the banner and queues the first refresh tick. The ad callbacks
 * only set isAdmobShow and isMobclixShow, which adsUpdate reads on each tick. GameDetailView calls
 * endGame on a win.
 */
package com.solbevo.superSolitaire;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import junit.framework.AssertionFailedError;

public class Game extends Activity implements AdListener, MobclixAdViewListener {
	MobclixMMABannerXLAdView adview_banner;
	
	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Game.this.adsUpdate();
		}

		/**
		 * Dropping any pending message first keeps at most one tick queued, so a new call moves
		 * the next tick instead of adding a second one.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};
	
	private AdView ad;
	/**
	 * Set true by onReceiveAd and false by onFailedToReceiveAd, and cleared by adsUpdate once the
	 * banner has loaded; false makes the next tick show the banner.
	 */
	boolean isAdmobShow;
	/**
	 * Only onSuccessfulLoad sets this, and nothing here clears it.
	 */
	boolean isMobclixShow;
	int currentAdsMode = 0;
		
	/**
	 * While the first ad view has an ad and the banner has not loaded, keep refreshing the first
	 * view. Once the banner loads, the flag is cleared, and the next tick hides the first view and
	 * shows the banner. Any call reschedules itself 15 s later, so this repeats until onDestroy.
	 */
	public void adsUpdate()
	{
		Log.v("ads","update ads");
		if (isAdmobShow) {
			if (!isMobclixShow){
				ad.requestFreshAd();
			}else {
				isAdmobShow = false;
			}
		}else {
			ad.setVisibility(View.GONE);
			adview_banner.setVisibility(View.VISIBLE);
			adview_banner.getAd();
		}			
		mRedrawHandler.sleep(15000);
	}
	
	private RefreshHandler mRedrawHandler = new RefreshHandler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set full-screen view
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// get display size
		WindowManager mWindowManager = getWindowManager();
		Display mDisplay = mWindowManager.getDefaultDisplay();
		// The raw pixel size of the display becomes the board size unchanged; density is passed to
		// the view separately so it can scale its own dp coordinates.
		int full_display_width = mDisplay.getWidth();
		int full_display_height = mDisplay.getHeight();
		
		//get density
		int scaledWidth, scaledHeight;
		float density;
		density = this.getResources().getDisplayMetrics().density; 
		//set main board size		
		scaledWidth = full_display_width;
		scaledHeight = full_display_height;
	
		FrameLayout combined = new FrameLayout(this);
		FrameLayout.LayoutParams mainBoardLayoutParms = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);
		//add background
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(R.drawable.empty_bg);		
		combined.addView(imageView, mainBoardLayoutParms);
		
		//add game view
		GameDetailView gameDetailView;
		gameDetailView = new GameDetailView(this, scaledWidth, scaledHeight, density);
		gameDetailView.game = this;
		combined.addView(gameDetailView,mainBoardLayoutParms);		
		
		//mobclix ads
		FrameLayout.LayoutParams adsMobclixParams = new FrameLayout.LayoutParams((int)(300 * density), (int)(50*density), Gravity.BOTTOM);
        adsMobclixParams.setMargins((int)(10 * density), 0, 0, 0);
        adview_banner = new MobclixMMABannerXLAdView(this);
        adview_banner.addMobclixAdViewListener(this);
        adview_banner.setBackgroundColor(Color.WHITE);
        combined.addView(adview_banner, adsMobclixParams);
        // An AssertionFailedError from getAd becomes a toast, so onCreate still finishes building
        // the screen.
        try {
			adview_banner.getAd();
		} catch (AssertionFailedError e) {
			Toast.makeText(getBaseContext(), "Error: Application hasn't been started.", Toast.LENGTH_SHORT).show();
		}
		
		// Set the ad view
		AdManager.setTestDevices( new String[] {                 // Android emulator
			    "emulator"
			  } ); 
		FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ad = new AdView(this);
        ad.setAdListener(this);
        combined.addView(ad, adsParams);
        ad.requestFreshAd();
		
        setContentView(combined);
		// The banner is hidden only after it was asked for an ad, so its load callback can still
		// set isMobclixShow while the AdView is on screen.
		adview_banner.setVisibility(View.GONE);
        // The first tick comes after 3 s; adsUpdate then reschedules itself every 15 s.
        mRedrawHandler.sleep(3000);
	}
	
	/**
	 * Starts the end screen and finishes this activity.
	 */
	public void endGame() {
		// GameDetailView calls this once every dealt card has been played.
		Intent showEndScreen = new Intent(this, EndScreen.class); 
		startActivity(showEndScreen);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removing the queued tick ends the loop in which adsUpdate reschedules itself; without
		// this, ticks would keep firing after the activity is gone.
		mRedrawHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	public void onFailedToReceiveAd(AdView arg0) {
		// Clearing the flag makes the next tick hide this view and show the banner.
		isAdmobShow = false;
	}

	@Override
	public void onFailedToReceiveRefreshedAd(AdView arg0) {
		
	}

	@Override
	public void onReceiveAd(AdView arg0) {
		isAdmobShow = true;
	}

	@Override
	public void onReceiveRefreshedAd(AdView arg0) {
		
	}

	@Override
	public String keywords() {
		return null;
	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView arg0, String arg1) {
		
	}

	@Override
	public void onFailedLoad(MobclixAdView arg0, int arg1) {
		
	}

	@Override
	public void onSuccessfulLoad(MobclixAdView arg0) {
		isMobclixShow = true;
	}

	@Override
	public String query() {
		return null;
	}
}
