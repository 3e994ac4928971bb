package com.solbevo.superSolitaire;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.admob.android.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import junit.framework.AssertionFailedError;

//PANEL:: SHOWS APP NAME AND BUTTONS TO START GAME AND HELP.


public class MainMenu extends Activity implements MobclixAdViewListener{
    private AdView ad;
    MobclixMMABannerXLAdView adview_banner;

    Button btn_start;
    Button btn_help;
    
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        // Window feature and fullscreen flags are set before setContentView, since Android rejects
        // requestWindowFeature once content has been added.
        super.onCreate(savedInstanceState);
        //Removes window name
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Removes notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //sets content to main layout
        setContentView(R.layout.main);

        ad = (AdView)findViewById(R.id.ad);
        // GONE, not INVISIBLE, so this view takes no layout space and the Mobclix banner is shown
        // instead.
        ad.setVisibility(View.GONE);

        
        adview_banner = (MobclixMMABannerXLAdView) findViewById(R.id.advertising_webview_banner);
		// Start listening for ad events
		adview_banner.addMobclixAdViewListener(this);
		adview_banner.setBackgroundColor(Color.WHITE);
		

		// Get an ad to display at your leisure
		try {
			// Only AssertionFailedError is caught; any other exception leaves onCreate before the
			// buttons get listeners.
			adview_banner.getAd();
		} catch (AssertionFailedError e) {
			Toast.makeText(getBaseContext(),
					"Error: Application hasn't been started.",
					Toast.LENGTH_SHORT).show();
		}
		
        
        //change activity to new game screen
        btn_start = (Button)findViewById(R.id.start_game_btn);
        btn_start.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		Intent changeToGameIntent = new Intent(v.getContext(), Game.class);
        		startActivity(changeToGameIntent);
        	}
        });
        
       
        //change activity to help screen
        btn_help = (Button)findViewById(R.id.sview_btn_help);
		btn_help.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				//starts help activity
	    		Intent changeToHelpIntent = new Intent(v.getContext(), HelpScreen.class);
	    		startActivity(changeToHelpIntent);
			}
		});
	

    }

    

	public void onCustomAdTouchThrough(MobclixAdView arg0, String arg1) {
		
	}

	/**
	 * Load results are ignored, so a failed ad leaves the menu unchanged.
	 */
	public void onFailedLoad(MobclixAdView arg0, int arg1) {
		
	}

	public void onSuccessfulLoad(MobclixAdView arg0) {
		
	}  
	
	/**
	 * Null means no keywords or query are sent with ad requests.
	 */
	public String keywords() {
		return null;
	}
	public String query() {
		return null;
	}
}
