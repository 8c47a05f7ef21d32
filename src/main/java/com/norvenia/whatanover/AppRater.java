/*
 * Each launch calls app_launched, which bumps a launch counter and stamps the first launch time in
 * the "apprater" preferences, commits them, and, once both thresholds are met, passes the same
 * editor to showRateDialog. Both the rate and the decline buttons write the "dontshowagain" flag
 * through that editor, and the flag makes every later app_launched return at once. "Remind me
 * later" writes nothing, so the dialog comes back on every later launch until one of the other two
 * buttons is pressed.
 */
package com.norvenia.whatanover;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, from the seventh launch at least three days after the first,
 * asks the user to rate the app, until the user rates it or declines.
 */
public class AppRater {
	/**
	 * Turned into milliseconds below: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms after the stored
	 * first launch.
	 */
	private final static int DAYS_UNTIL_PROMPT = 3;
	/**
	 * The count is bumped before the comparison, so the seventh call is the first one that can
	 * prompt.
	 */
	private final static int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// A missing key reads as 0, so the first call stores 1.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no launch time has been stored yet, so only the first counted launch records
		// the clock.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		// The count and the first-launch time are written before any dialog shows, so they are
		// kept whatever the user chooses.
		editor.commit();
		// Both tests must pass. For example, a seventh launch on day two shows nothing, but the
		// next launch after 72 hours does, because the count only grows.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(context, editor);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(context)
				.setTitle("Rate WhatAnOver")
				.setMessage("If you enjoy WhatAnOver, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate WhatAnOver", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean("dontshowagain", true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				})
				.setNeutralButton("Remind me later", null)
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean("dontshowagain", true).commit();
					}
				})
				.show();
	}
}
