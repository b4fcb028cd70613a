// Stand-in for the ad service's request builder (the ad SDK is not served here).
package com.google.android.gms.ads;

public class f {

	/** Adds a test device: the stand-in keeps none. */
	public f b(String device) {
		return this;
	}

	/** Builds the request. */
	public d_2 a() {
		return new d_2();
	}
}
