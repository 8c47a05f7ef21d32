/*
 * Stand-in for the Facebook SDK's old Facebook class (the sign-in service is not rebuilt).
 */
package com.facebook.android;

import android.content.Intent;

public class Facebook {

	public Facebook(String appId) {
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}
