/*
 * Stand-in for the ad network SDK's AdView, which no registry serves: an empty view that the
 * tasklist layout inflates, and that logs the requests it is given instead of fetching ads.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd " + request);
	}
}
