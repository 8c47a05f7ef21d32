package com.norvenia.whatanover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher. It hosts the login screen, ArticleFragment; started again with an "idd" extra
 * (from the tutorial's last page) it opens the main screen for that user.
 */
public class SplashScreen extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String idd = getIntent().getStringExtra("idd");
		if (idd != null) {
			Intent i = new Intent(this, past2class.class);
			i.putExtra("idd", idd);
			startActivity(i);
			finish();
		} else if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ArticleFragment(this)).commit();
		}
	}
}
