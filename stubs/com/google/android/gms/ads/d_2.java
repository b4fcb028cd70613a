// Stand-in for the ad service's ad request (the ad SDK is not served here).
package com.google.android.gms.ads;

public class d_2 {
	/** The emulator's test device id. */
	public static final String a = "TEST_EMULATOR";
}
