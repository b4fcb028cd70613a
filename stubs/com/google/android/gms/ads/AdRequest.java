// Stand-in for the ad service's ad request and its builder (the ad SDK is not served here).
package com.google.android.gms.ads;

public class AdRequest {
	/** The emulator's test device id. */
	public static final String DEVICE_ID_EMULATOR = "TEST_EMULATOR";

	public static class Builder {

		/** Adds a test device: the stand-in keeps none. */
		public Builder addTestDevice(String device) {
			return this;
		}

		/** Builds the request. */
		public AdRequest build() {
			// Returns an empty request, while the real builder's request carries what was set on
			// it.
			return new AdRequest();
		}
	}
}
