// Stand-in for the AdMob SDK's AdManager: there is no ad network here, so test devices change
// nothing.
package com.admob.android.ads;

public class AdManager {
	public static void setTestDevices(String[] devices) {
	}
}
