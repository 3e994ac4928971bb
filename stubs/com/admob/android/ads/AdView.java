// Stand-in for the AdMob SDK's AdView: no ad network is reached here. It is a plain 320x48 dp
// panel in one colour, and every request reports a loaded ad to its listener.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;
	private boolean hasAd;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF3949AB);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (320 * density), (int) (48 * density));
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/** The first ad is reported with onReceiveAd, later ones with onReceiveRefreshedAd. */
	public void requestFreshAd() {
		if (hasAd) {
			adListener.onReceiveRefreshedAd(this);
		} else {
			hasAd = true;
			adListener.onReceiveAd(this);
		}
	}
}
