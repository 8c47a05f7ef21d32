/*
 * Stand-in for the Facebook SDK 3 UiLifecycleHelper (the sign-in service is not rebuilt): while
 * its owner lives, session changes reach the owner's StatusCallback.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		Session.addCallback(callback);
	}

	public void onResume() {
		Session.addCallback(callback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onPause() {
	}

	public void onDestroy() {
		Session.removeCallback(callback);
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
