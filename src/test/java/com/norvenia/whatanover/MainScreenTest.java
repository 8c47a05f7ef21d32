/*
 * Robolectric tests that drive the main screen (past2class) and the app's other screens against
 * the local game server that StandIn starts before every test, then check list rows, tab contents,
 * dialogs, toasts, stored preferences and started intents. Screens fetch their data on AsyncTask
 * threads, so most steps click or build something and then wait with StandIn.await, which pumps
 * the main looper until a condition holds or 25 seconds pass. The two shadows named in @Config
 * replace Robolectric's TabHost handling so the tab widget really has clickable indicators, which
 * showTab clicks by index. Tests share the server's data file and the app's SharedPreferences.
 */
package com.norvenia.whatanover;

import static com.norvenia.whatanover.StandIn.await;
import static com.norvenia.whatanover.StandIn.list;
import static com.norvenia.whatanover.StandIn.nextStarted;
import static com.norvenia.whatanover.StandIn.shown;
import static com.norvenia.whatanover.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/** The main screen's tabs, header, picture, share, push, phone check, rating; other screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { MainScreenTest.RealTabHost.class, MainScreenTest.RealTabSpec.class })
public class MainScreenTest {

	/** Lets the real TabHost run: Robolectric's own puts no indicator in the TabWidget. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// Replaces Robolectric's TabSpec shadow in the same way; with no methods here, TabSpec's own
	// code runs.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// The Robolectric application, fetched again before each test; preferences and broadcasts in
	// the tests go through it.
	private Context app;

	@Before
	public void setUp() throws Exception {
		// Starts the server only on the first call in this JVM; later calls find it in the system
		// properties and leave it running.
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the value is stored before any activity in the test is
		// built.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("CHECK_STATUS", 1).commit();
	}

	// Builds past2class with the user id in the "idd" extra and runs it through setup (create,
	// start, resume). The home list is filled from the server asynchronously, so without the await
	// callers would find no pastchild list. The controller is returned so tests can recreate the
	// activity or save its state.
	private ActivityController<past2class> mainScreen(String userId) throws Exception {
		Intent intent = new Intent(app, past2class.class).putExtra("idd", userId);
		ActivityController<past2class> controller = Robolectric.buildActivity(past2class.class, intent).setup();
		await(() -> list(controller.get().getWindow().getDecorView(), pastchild.class) != null);
		return controller;
	}

	// Clicks the tab indicator at index (1 my points, 2 points table, 3 schedule, 4 to 6 web
	// pages, as the tests use them) and waits for a list whose adapter is of the given class; if
	// none appears, await fails after 25 seconds.
	private static ListView showTab(Activity main, int index, Class<?> adapter) throws Exception {
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
		await(() -> list(main.getWindow().getDecorView(), adapter) != null);
		return list(main.getWindow().getDecorView(), adapter);
	}

	@Test
	public void homeListsTheMatchesAndOpensOne() throws Exception {
		// turned: the screen is made anew and lists them again
		past2class main = mainScreen("7").recreate().get();
		// The recreated instance loads its list anew; the await inside mainScreen only saw the
		// list of the instance before recreate().
		await(() -> list(main.getWindow().getDecorView(), pastchild.class) != null);
		assertEquals("Asha Rao", text(main.getWindow().getDecorView(), R.id.textView1));
		ListView home = list(main.getWindow().getDecorView(), pastchild.class);
		// The expected counts and texts in these tests come from the server's data file, so
		// changing that file changes them.
		assertEquals(2, home.getAdapter().getCount());
		View row = home.getAdapter().getView(0, null, home);
		assertEquals("INDIA - AUSTRALIA", text(row, R.id.textView1));
		assertEquals("17-Dec-2026  14:00", text(row, R.id.textView2));
		assertEquals("India batting", text(row, R.id.textView4));
		// The click starts livegame; nextStarted returns the oldest started intent the test has
		// not yet taken.
		row.performClick();
		Intent live = nextStarted();
		assertEquals(livegame.class.getName(), live.getComponent().getClassName());
		assertEquals("101", live.getStringExtra("matid"));
		assertEquals("20", live.getStringExtra("no"));
		assertEquals("LIVE", live.getStringExtra("matchtype"));
		// userID echoes the "idd" extra given to mainScreen, and profilename the header name
		// checked above.
		assertEquals("7", live.getStringExtra("userID"));
		assertEquals("Asha Rao", live.getStringExtra("profilename"));
	}

	@Test
	public void myPointsListsScoredMatchesOrSaysThereAreNone() throws Exception {
		past2class main = mainScreen("7").get();
		ListView points = showTab(main, 1, lis.class);
		assertEquals(1, points.getAdapter().getCount());
		assertTrue(((String) points.getAdapter().getItem(0)).startsWith("INDIA vs AUSTRALIA: 100 points"));
		// The total is not inside the list, so the search starts at the list's parent.
		assertTrue(text((View) points.getParent(), R.id.textView2).startsWith("Total points: "));

		// User 9 has no scored matches, and the list then holds one placeholder item rather than
		// none.
		past2class other = mainScreen("9").get();
		ListView none = showTab(other, 1, lis.class);
		assertEquals("No prediction available", none.getAdapter().getItem(0));
	}

	@Test
	public void pointsTableAndSchedule() throws Exception {
		past2class main = mainScreen("7").get();
		ListView table = showTab(main, 2, Chll.class);
		assertEquals(4, table.getAdapter().getCount());
		assertEquals("Winter Cup 2026", text(main.getWindow().getDecorView(), R.id.seriseName));
		View first = table.getAdapter().getView(0, null, table);
		// The name arrives padded with spaces, so the comparison must include them.
		assertEquals("ENGLAND   ", text(first, R.id.textView1));
		assertEquals("4", text(first, R.id.textView5));
		assertEquals("+0.500", text(first, R.id.textView9));

		ListView schedule = showTab(main, 3, Schchild.class);
		assertEquals(2, schedule.getAdapter().getCount());
		View fixture = schedule.getAdapter().getView(1, null, schedule);
		// The spacing between teams and time is part of the row text and must match exactly.
		assertEquals("ENG vs SA    19:30", text(fixture, R.id.textView1));
		assertEquals("15-Dec-2026  Lord's", text(fixture, R.id.textView2));

		// no table rows and no fixtures yet: empty lists, each screen's own answer
		StandIn.withData("series|Winter Cup 2026", () -> {
			// Inside withData the server answers from a single series line, so there are no table
			// rows and no fixtures.
			past2class empty = mainScreen("7").get();
			((TabHost) empty.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
			// For tab 2 the test waits for the toast, while the schedule tab below is still
			// expected to build a list, with zero rows.
			await(() -> "Data is not available yet!!".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(0, showTab(empty, 3, Schchild.class).getAdapter().getCount());
			Schedule screen = Robolectric.setupActivity(Schedule.class);
			await(() -> list(screen.getWindow().getDecorView(), Schchild.class) != null);
			assertEquals(0, list(screen.getWindow().getDecorView(), Schchild.class).getAdapter().getCount());
			assertEquals("Data is not available yet!!", ShadowToast.getTextOfLatestToast());
			// Callable must return a value, and nothing here needs one.
			return null;
		});
	}

	@Test
	public void webTabsShowProgressWhileTheirPageLoads() throws Exception {
		past2class main = mainScreen("7").get();
		String[] pages = { "https://m.facebook.com/example.page", "http://rules.example/gamerules", "http://rules.example/ckit" };
		int[][] ids = { { R.id.webView1, R.id.progressBar1 }, { R.id.webView6, R.id.progressBar6 }, { R.id.webView7, R.id.progressBar7 } };
		for (int i = 0; i < 3; i++) {
			((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4 + i).performClick();
			// Runs the queued work of the tab switch so the page's loadUrl has happened before it
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			WebView web = (WebView) main.findViewById(ids[i][0]);
			ProgressBar bar = (ProgressBar) main.findViewById(ids[i][1]);
			assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
			android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
			assertTrue(client instanceof MyWebViewClientLoadHtmlPage);
			// Robolectric's WebView records URLs but fires no page callbacks, so the test calls
			// them itself to check that the bar shows while loading and hides afterwards.
			client.onPageStarted(web, pages[i], null);
			assertEquals(View.VISIBLE, bar.getVisibility());
			client.onPageFinished(web, pages[i]);
			assertEquals(View.GONE, bar.getVisibility());
		}
	}

	@Test
	public void headerShowsPointsAndTheLevelColour() throws Exception {
		past2class main = mainScreen("9").get();
		// Points arrive asynchronously; the header text is empty until then.
		await(() -> text(main.getWindow().getDecorView(), R.id.mainPoints).length() > 0);
		assertEquals("Points:8000", text(main.getWindow().getDecorView(), R.id.mainPoints));
		// The colour is compared as an ARGB int with full alpha.
		assertEquals(0xFF003366, ((ColorDrawable) main.findViewById(R.id.linearChangePast).getBackground()).getColor());
	}

	@Test
	public void pickedProfilePictureIsShownAndKept() throws Exception {
		past2class main = mainScreen("7").get();
		main.findViewById(R.id.setProfileImage).performLongClick();
		Dialog gallery = ShadowDialog.getLatestDialog();
		assertTrue(gallery.isShowing());
		gallery.findViewById(R.id.openGalleryButton1).performClick();
		// The gallery is opened for a result, so the intent is taken from the activity's shadow,
		// not the application's.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A real PNG is served under the content URI so the activity can decode it through its
		// ContentResolver; receiveResult then calls onActivityResult with that URI.
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/1");
		shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertTrue(((ImageView) main.findViewById(R.id.setProfileImage)).getDrawable() instanceof BitmapDrawable);

		// A fresh activity still shows a bitmap, so the picked picture outlives the activity that
		// received it.
		past2class again = mainScreen("7").get();
		assertTrue(((ImageView) again.findViewById(R.id.setProfileImage)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void shareOffersTheAppByText() throws Exception {
		past2class main = mainScreen("7").get();
		main.findViewById(R.id.shareButton_).performClick();
		Intent chooser = nextStarted();
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.norvenia.whatanover"));
	}

	@Test
	public void pushRegistrationIsSentOnceAndBroadcastsAreKept() throws Exception {
		ActivityController<past2class> controller = mainScreen("7");
		readWrite_file prefs = new readWrite_file(app);
		// The flag turns "true" once registration has finished on its background thread.
		await(() -> prefs.readGCM_flag("flag").equals("true"));
		assertTrue(prefs.readGCM_RegIDState("GCMREGID").startsWith("local-"));

		// Only a receiver registered by the activity can pass the message on to saved state; the
		// idle delivers the broadcast.
		app.sendBroadcast(new Intent("GCM_RECEIVED_ACTION").putExtra("gcm", "Over 5 starts"));
		shadowOf(Looper.getMainLooper()).idle();
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		assertEquals("Over 5 starts", state.getString("BroadcastMessage"));
	}

	@Test
	public void phoneCheckVerifiesTheNumberByOtp() throws Exception {
		mainScreen("8");
		// With user id 8 the screen opens the phone verification dialog.
		await(() -> shown(PhVerify.class) != null);
		PhVerify verify = shown(PhVerify.class);
		EditText phone = (EditText) verify.findViewById(R.id.editText1);
		verify.sendRequest.performClick();
		assertEquals("Enter phone number", ShadowToast.getTextOfLatestToast());
		// A ten-digit number the dialog refuses, unlike the one entered below.
		phone.setText("5123456789");
		verify.sendRequest.performClick();
		assertEquals("Enter Valid Phone number number", ShadowToast.getTextOfLatestToast());

		phone.setText("9123456780");
		verify.sendRequest.performClick();
		// The verify button only becomes enabled after the send request has completed.
		await(verify.verifyOtp::isEnabled);
		// The code is held in a private field and shown nowhere the test can read, so it is
		// fetched by reflection.
		java.lang.reflect.Field sent = PhVerify.class.getDeclaredField("expectedOtp");
		sent.setAccessible(true);
		String otp = (String) sent.get(verify);
		EditText entered = (EditText) verify.findViewById(R.id.EditText01);
		// Picks a code sure to differ from the expected one, whatever it is.
		entered.setText("0000".equals(otp) ? "1111" : "0000");
		verify.verifyOtp.performClick();
		assertEquals("Wrong OTP. Try Again", ShadowToast.getTextOfLatestToast());

		entered.setText(otp);
		verify.verifyOtp.performClick();
		await(() -> !verify.isShowing());
		assertEquals("9123456780", PreferenceManager.getDefaultSharedPreferences(app).getString("Phone_number", ""));

		// the server now knows the number: with no phone stored, the check passes
		PreferenceManager.getDefaultSharedPreferences(app).edit().remove("Phone_number").commit();
		// Clears the shown-dialogs list, so shown() cannot find the dialog from the first launch.
		ShadowDialog.reset();
		mainScreen("8");
		// The expected outcome is that no dialog appears, so there is no condition to await; the
		// pause gives the request time to finish and idle delivers its result.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shown(PhVerify.class));
	}

	@Test
	public void ratePromptComesWhenDue() throws Exception {
		mainScreen("7");
		assertNull(shown(AlertDialog.class));
		// 4 * 24 * 3600 * 1000L = 345,600,000 ms, four days; the L makes the last multiplication
		// long.
		app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("launch_count", 5)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		mainScreen("7");
		// Two launches with nothing written by the test in between give different outcomes, so
		// each launch itself updates the rater's stored state.
		assertNull(shown(AlertDialog.class));
		mainScreen("7");
		AlertDialog rate = shown(AlertDialog.class);
		assertNotNull(rate);
		// After the negative button, a later launch shows no prompt.
		rate.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.reset();
		mainScreen("7");
		assertNull(shown(AlertDialog.class));
	}

	@Test
	public void otherScreensShowTheirRows() throws Exception {
		Pointstb points = Robolectric.setupActivity(Pointstb.class);
		await(() -> list(points.getWindow().getDecorView(), Chll.class) != null);
		assertEquals(4, list(points.getWindow().getDecorView(), Chll.class).getAdapter().getCount());

		Schedule schedule = Robolectric.setupActivity(Schedule.class);
		await(() -> list(schedule.getWindow().getDecorView(), Schchild.class) != null);
		assertEquals(2, list(schedule.getWindow().getDecorView(), Schchild.class).getAdapter().getCount());

		ScoreBoard board = Robolectric.buildActivity(ScoreBoard.class, new Intent(app, ScoreBoard.class).putExtra("userID", "7"))
				.setup().get();
		await(() -> list(board.getWindow().getDecorView(), lis.class) != null);
		assertEquals("INDIA vs AUSTRALIA: 100 points", list(board.getWindow().getDecorView(), lis.class).getAdapter().getItem(0));
		ScoreBoard none = Robolectric.buildActivity(ScoreBoard.class, new Intent(app, ScoreBoard.class).putExtra("userID", "9"))
				.setup().get();
		await(() -> list(none.getWindow().getDecorView(), lis.class) != null);
		assertEquals("No prediction available", list(none.getWindow().getDecorView(), lis.class).getAdapter().getItem(0));

		// ToolPredct builds its URL from this stored id, giving userid=7 in the query string.
		new Database_checkLogin(app).insert("7");
		new Database_checkLogin(app).readAll();
		ToolPredct tool = Robolectric.setupActivity(ToolPredct.class);
		assertEquals("http://cricket.example/predict/ListMatch.aspx?userid=7",
				shadowOf((WebView) tool.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void unreachableServerShowsTheCodesMessage() throws Exception {
		// offline stops the shared server for the callback and starts it again in a finally block,
		// so later tests find it running even if this one fails.
		StandIn.offline(() -> {
			Robolectric.setupActivity(Pointstb.class);
			await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Server is not responding.", ShadowToast.getTextOfLatestToast());
			return null;
		});
	}

	@Test
	public void sendJsonHandsTheReplyToItsListener() throws Exception {
		AtomicReference<String> reply = new AtomicReference<String>();
		AtomicReference<Thread> worker = new AtomicReference<Thread>();
		// The listener is a static field, so it must be set before sending, and it receives the
		// raw reply.
		SetHttp.listener = json -> {
			worker.set(Thread.currentThread());
			reply.set(json);
		};
		// The address is the one StandIn.start put in the system property.
		SetHttp.sendJson("{\"userid\":\"7\"}", System.getProperty("whatanover.server") + "/WhatAnOver/Over/cricket/get_LSP/");
		await(() -> reply.get() != null);
		assertTrue(reply.get().startsWith("{\"get_LSP\""));
		// its thread ends with the request
		worker.get().join(5000);
		// The join is bounded to 5 seconds; the thread must have ended, not only delivered the
		// reply.
		assertFalse(worker.get().isAlive());
	}
}
