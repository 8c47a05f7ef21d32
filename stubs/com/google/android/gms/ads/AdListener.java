package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (the ad service is not rebuilt): no ad ever loads,
 * so it is never called.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
