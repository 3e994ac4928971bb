// Stand-in for the Mobclix SDK's listener interface: only the callbacks that the app implements.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	void onSuccessfulLoad(MobclixAdView adView);

	void onFailedLoad(MobclixAdView adView, int errorCode);

	void onCustomAdTouchThrough(MobclixAdView adView, String string);

	String keywords();

	String query();
}
