// Stand-in for the ad service's banner view (the ad SDK is not served here): a plain empty view
// that takes a request and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The real AdView is a ViewGroup; this one is a plain View.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads the request: this stand-in shows no ad. */
	public void loadAd(AdRequest request) {
	}
}
