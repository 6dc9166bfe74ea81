/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which no reachable registry serves: ad
 * services are not rebuilt. A request carries nothing; the test devices named are let go.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
