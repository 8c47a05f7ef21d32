/*
 * Stand-in for the Facebook SDK 3 LoginButton (the sign-in service is not rebuilt): a button
 * that, on a click, opens a session for the local user (see Session).
 */
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.List;

public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Session.openForLocalUser();
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
	}

	public void setFragment(Fragment fragment) {
	}
}
