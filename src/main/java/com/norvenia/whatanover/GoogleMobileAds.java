/*
 * Requests Google Mobile Ads through the ads library. getGoogleMobAds loads a default request into
 * a banner view supplied by the caller. showFullScreenAds builds an interstitial and shows it as
 * soon as it finishes loading, through displayInterstitial. The adRequest field is overwritten by
 * whichever method ran last.
 */
package com.norvenia.whatanover;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleMobileAds {
	
	/**
	 * Ad unit used for every interstitial created by showFullScreenAds.
	 */
	private static final String interstitialAd_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public InterstitialAd interstitialAd;
	public AdRequest adRequest;	
	public AdView adView;
	
	
	/**
	 * Loads into the AdView passed in and returns that same view; the adView field is never
	 * assigned.
	 */
	public AdView getGoogleMobAds(Activity activity_context, AdView adView){
		
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		return adView;
	}	
	
	public void showFullScreenAds(final Activity activity_context){
		
		// Each call replaces interstitialAd, so only the most recent interstitial can be shown by
		// displayInterstitial.
		interstitialAd = new InterstitialAd(activity_context);
		interstitialAd.setAdUnitId(interstitialAd_ID);
		adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener(){
			
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
			
		});
		}
	
	/**
	 * Requires showFullScreenAds to have run first, since interstitialAd stays null until then. It
	 * does nothing until the ad has loaded.
	 */
	public void displayInterstitial(){
		
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}
	}

}
