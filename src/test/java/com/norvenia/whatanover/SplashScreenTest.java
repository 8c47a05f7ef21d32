/*
 * Launches SplashScreen under Robolectric and checks that its first screen shows two text fields,
 * a Login and a New User button, and a Facebook LoginButton.
 */
package com.norvenia.whatanover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.widget.LoginButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void startShowsTheLoginScreen() {
		// setupActivity runs create, start and resume, so the layout is inflated before the
		// lookups.
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		View root = splash.findViewById(android.R.id.content);
		// The lookups start at the content root, so they only find views of this activity's
		// layout.
		assertTrue(root.findViewById(R.id.editText1) instanceof EditText);
		assertTrue(root.findViewById(R.id.editText2) instanceof EditText);
		assertEquals("Login", ((Button) root.findViewById(R.id.btnlogin)).getText().toString());
		assertEquals("New User", ((Button) root.findViewById(R.id.btnnewuser)).getText().toString());
		assertTrue(root.findViewById(R.id.authButton) instanceof LoginButton);
	}
}
