/*
 * Robolectric tests drive the account screens the way a user would. They type into fields, click,
 * then await asynchronous results and read each started activity through nextStarted. Logging in
 * leads to MobileVarification, viewSlide or past2class depending on the account's state, and
 * Facebook logins go through checkstatus and optionally insertfbuser. State is shared between
 * steps through static fields (ArticleFragment.response, MobileVarification.ottp), system
 * properties, default preferences and Database_checkLogin. StandIn.start runs before every test.
 */
package com.norvenia.whatanover;

import static com.norvenia.whatanover.StandIn.await;
import static com.norvenia.whatanover.StandIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Account: start, e-mail login, forgot password, register, Facebook login, OTP, tutorial. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Never reset, so it keeps growing across all tests in one JVM.
	 */
	private static int users;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	private static String newEmail() {
		// nanoTime plus the counter makes each address unique within and across runs, so register
		// never meets "EmailID already Exists".
		return "user" + System.nanoTime() + "_" + (++users) + "@example.com";
	}

	/**
	 * The field gets focus both in the view tree and in the shadow activity, so code that reads
	 * the current focus sees this field, as after a real tap.
	 */
	private static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	/**
	 * performClick calls the listener even on a disabled view; verifyMobile uses
	 * checkedPerformClick where the enabled state matters.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Waits until the latest toast differs from previous. If a new toast repeats the same text, it
	 * cannot be told apart and the wait never succeeds, so callers pass the message expected to be
	 * replaced.
	 */
	private static String toastAfter(final String previous) throws Exception {
		await(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(previous));
		return ShadowToast.getTextOfLatestToast();
	}

	/** Registers through Registar and returns once the account is created. */
	private static void register(String name, String email, String password) throws Exception {
		Registar registar = Robolectric.setupActivity(Registar.class);
		type(registar, R.id.editText1, name);
		type(registar, R.id.editText2, password);
		type(registar, R.id.editText3, email);
		click(registar, R.id.button1);
		// Passing null accepts any first toast, so a different first message fails here instead of
		// being skipped.
		assertEquals("Account has been created successfully.", toastAfter(null));
		assertTrue(registar.isFinishing());
	}

	/** Logs in through the login screen and returns the screen it opened. */
	private static Intent logIn(String email, String password) throws Exception {
		return logIn(Robolectric.setupActivity(SplashScreen.class), email, password);
	}

	/**
	 * Takes an existing splash so a recreated screen can be tested.
	 */
	private static Intent logIn(SplashScreen splash, String email, String password) throws Exception {
		type(splash, R.id.editText1, email);
		type(splash, R.id.editText2, password);
		click(splash, R.id.btnlogin);
		// The splash finishes after starting its next screen, so nextStarted is read only once it
		// is finishing.
		await(splash::isFinishing);
		return nextStarted();
	}

	@Test
	public void registeredUserLogsInAndIsAskedToVerifyTheMobile() throws Exception {
		String email = newEmail();
		register("Meera Pillai", email, "pa=ss;12");
		Intent next = logIn(email, "pa=ss;12");
		assertEquals(MobileVarification.class.getName(), next.getComponent().getClassName());
		String id = next.getStringExtra("idd");
		// The stored login row is the id from the intent followed by ";true".
		assertEquals(id + ";true", new Database_checkLogin(RuntimeEnvironment.getApplication()).readAll());
	}

	@Test
	public void verifiedUserLogsInToTheTutorial() throws Exception {
		// on a device with wifi and no mobile radio, on a login screen the platform re-created (rotation)
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// No mobile network info plus a connected Wi-Fi, so the login must work over Wi-Fi alone.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// setup, then recreate, before any typing, so the form used is the one built after the
		// re-creation.
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().recreate().get();
		Intent next = logIn(splash, "asha@example.com", "secret7");
		assertEquals(viewSlide.class.getName(), next.getComponent().getClassName());
		assertEquals("7", next.getStringExtra("idd"));
		// The login also records CHECK_STATUS as 1 in default preferences.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("CHECK_STATUS", 0));
	}

	@Test
	public void loginMessages() throws Exception {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		click(splash, R.id.btnlogin);
		// Read without waiting: empty fields are rejected on the click itself, before any request.
		assertEquals("Enter your emailid.", ShadowToast.getTextOfLatestToast());
		type(splash, R.id.editText1, "asha@example.com");
		click(splash, R.id.btnlogin);
		assertEquals("Enter your password.", ShadowToast.getTextOfLatestToast());
		type(splash, R.id.editText2, "wrong");
		click(splash, R.id.btnlogin);
		// A wrong password is only known from the server's reply, so this message is awaited.
		assertEquals("Invalid Emailid password..", toastAfter("Enter your password."));
		assertFalse(splash.isFinishing());

		// the server down: its message alone, not the answer to the last try
		StandIn.offline(() -> {
			click(splash, R.id.btnlogin);
			return toastAfter("Invalid Emailid password..");
		});
		assertEquals("Server is not responding.", ShadowToast.getTextOfLatestToast());
		// the login is answered, then the server goes down before the status check: its message, no next screen
		type(splash, R.id.editText2, "secret7");
		// Cleared so the loop below can tell when the login reply has arrived, since a non-empty
		// value marks it.
		ArticleFragment.response = "";
		click(splash, R.id.btnlogin);
		while (ArticleFragment.response.isEmpty()) {
			Thread.sleep(10);
		}
		// Reset so toastAfter(null) waits for a new toast rather than returning the earlier one.
		ShadowToast.reset();
		StandIn.offline(() -> toastAfter(null));
		assertEquals("Server is not responding.", ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
	}

	@Test
	public void storedVerifiedUserGoesStraightToTheMainScreen() throws Exception {
		// A stored id plus CHECK_NAME 1 is enough to skip the login form.
		new Database_checkLogin(RuntimeEnvironment.getApplication()).insert("7");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("CHECK_NAME", 1).commit();
		Robolectric.setupActivity(SplashScreen.class);
		Intent next = nextStarted();
		assertEquals(past2class.class.getName(), next.getComponent().getClassName());
		assertEquals("7", next.getStringExtra("idd"));
	}

	@Test
	public void forgotPassword() throws Exception {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		View recover = splash.findViewById(R.id.recover_password);
		assertEquals(View.INVISIBLE, recover.getVisibility());
		// Checking the box swaps the visible buttons: recover appears and btnlogin is hidden.
		click(splash, R.id.forgotpasswordcheckBox1);
		assertEquals(View.VISIBLE, recover.getVisibility());
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.btnlogin).getVisibility());
		type(splash, R.id.editText1, "asha@example.com");
		recover.performClick();
		assertEquals("Password has been successfully sent to your emailid.", toastAfter(null));
		type(splash, R.id.editText1, "nobody@example.com");
		recover.performClick();
		// The previous success text is passed so this wait needs the new reply.
		assertEquals("Please enter your valid emailid.", toastAfter("Password has been successfully sent to your emailid."));
	}

	@Test
	public void registrationChecksEachFieldAndRefusesATakenEmail() throws Exception {
		// untouched form in touch mode, as on a phone: only the layout gives a field the focus
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Registar registar = Robolectric.setupActivity(Registar.class);
		// The focus is set to whatever the layout focused in touch mode, so nothing is typed
		// before the first click.
		shadowOf(registar).setCurrentFocus(registar.getWindow().getDecorView().findFocus());
		click(registar, R.id.button1);
		assertEquals("Invalid user name", ShadowToast.getTextOfLatestToast());
		// Each row breaks one field and fixes the earlier ones: digits in a name, a two-letter
		// name, an empty email, an email without a dot, and a five-character password.
		String[][] cases = { { "R2D2", "pass123", "a@example.com", "Invalid user name" },
				{ "Al", "pass123", "a@example.com", "Name must be of 3 characters" },
				{ "Alan", "pass123", "", "Enter Your EmailID" },
				{ "Alan", "pass123", "a@example", "Invalid EmailID" },
				{ "Alan", "pass1", "a@example.com", "Password must be of 6 characters" } };
		for (String[] c : cases) {
			type(registar, R.id.editText1, c[0]);
			type(registar, R.id.editText2, c[1]);
			type(registar, R.id.editText3, c[2]);
			click(registar, R.id.button1);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		type(registar, R.id.editText1, "Asha");
		type(registar, R.id.editText2, "pass123");
		type(registar, R.id.editText3, "asha@example.com");
		click(registar, R.id.button1);
		// The taken address is detected by the server, so the toast is awaited and the screen
		// stays open.
		assertEquals("EmailID already Exists", toastAfter("Password must be of 6 characters"));
		assertFalse(registar.isFinishing());
	}

	/** Clicks the stand-in Facebook button as the given local user and follows the app to past2class. */
	private static String facebookLogIn(String fbId, String name, boolean known) throws Exception {
		// This helper passes the Facebook identity only through these properties, set before the
		// splash is built.
		System.setProperty("facebook.user.id", fbId);
		System.setProperty("facebook.user.name", name);
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		click(splash, R.id.authButton);
		await(splash::isFinishing);
		Intent check = nextStarted();
		assertEquals(checkstatus.class.getName(), check.getComponent().getClassName());
		assertEquals(fbId, check.getStringExtra("fb_Uid"));
		Activity status = Robolectric.buildActivity(checkstatus.class, check).setup().get();
		await(status::isFinishing);
		Intent next = nextStarted();
		// An unknown Facebook id goes through insertfbuser before reaching past2class; a known one
		// goes there straight from checkstatus.
		if (!known) {
			assertEquals(insertfbuser.class.getName(), next.getComponent().getClassName());
			Activity insert = Robolectric.buildActivity(insertfbuser.class, next).setup().get();
			await(insert::isFinishing);
			next = nextStarted();
		}
		assertEquals(past2class.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("idd");
	}

	@Test
	public void facebookLogin() throws Exception {
		String fbId = "fb" + System.nanoTime();
		String first = facebookLogIn(fbId, "Kiran Shah", false);
		// Logging in again with the same Facebook id returns the same local id, while a new
		// Facebook id gets a different one.
		assertEquals(first, facebookLogIn(fbId, "Kiran Shah", true));
		String other = facebookLogIn(fbId + "x", "Lata Sen", false);
		assertNotEquals(first, other);

		// not yet verified: the main screen sends this user, by id, to the mobile verification
		Intent main = new Intent(RuntimeEnvironment.getApplication(), past2class.class).putExtra("idd", other);
		Robolectric.buildActivity(past2class.class, main).create(); // it finishes there: the platform goes on to no other step
		Intent toVerify = nextStarted();
		assertEquals(MobileVarification.class.getName(), toVerify.getComponent().getClassName());
		Intent tutorial = verifyMobile(Robolectric.buildActivity(MobileVarification.class, toVerify).setup(), "9812345670");
		assertEquals(other, tutorial.getStringExtra("idd"));
		viewSlide slide = Robolectric.buildActivity(viewSlide.class, tutorial).setup().get();
		((android.support.v4.view.ViewPager) slide.findViewById(R.id.area_pager)).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		slide.findViewById(R.id.button1).performClick();
		// The tutorial's last button restarts SplashScreen with the id, which then opens the main
		// screen for that user.
		Robolectric.buildActivity(SplashScreen.class, nextStarted()).setup();
		assertEquals(other, nextStarted().getStringExtra("idd"));
		// the next start goes straight to this user's main screen
		Robolectric.setupActivity(SplashScreen.class);
		Intent restart = nextStarted();
		assertEquals(past2class.class.getName(), restart.getComponent().getClassName());
		assertEquals(other, restart.getStringExtra("idd"));
	}

	/** Asks an OTP for the number, waits out the countdown, leaves and comes back, has it resent, tries the old code, enters the new; returns what opened next. */
	private static Intent verifyMobile(ActivityController<MobileVarification> screen, String phone) throws Exception {
		MobileVarification verify = screen.get();
		type(verify, R.id.otp, phone);
		click(verify, R.id.buttonOtpVari);
		// The code is sent and the request button is disabled while the countdown runs.
		await(() -> MobileVarification.ottp != null && !verify.findViewById(R.id.buttonOtpVari).isEnabled());
		String first = MobileVarification.ottp;
		assertEquals(View.INVISIBLE, verify.findViewById(R.id.etoo).getVisibility());
		// Advancing the main looper 121 seconds ends the countdown, and the code field becomes
		// visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		assertEquals(View.VISIBLE, verify.findViewById(R.id.etoo).getVisibility());
		// Leaving and returning checks that the countdown state survives stop and restart.
		screen.pause().stop().restart().start().resume();

		shadowOf((View) verify.findViewById(R.id.textView1)).checkedPerformClick(); // as a tap: only when enabled
		await(() -> MobileVarification.ottp != first); // the resent code: a new string, even if its digits repeat
		// If the resent digits repeat the old ones, "0000" is typed as the wrong code instead.
		type(verify, R.id.etoo, first.equals(MobileVarification.ottp) ? "0000" : first);
		click(verify, R.id.vari);
		assertEquals("Please enter Correct OTP", ShadowToast.getTextOfLatestToast());

		type(verify, R.id.etoo, MobileVarification.ottp);
		click(verify, R.id.vari);
		await(verify::isFinishing);
		return nextStarted();
	}

	@Test
	public void mobileVerificationByOtp() throws Exception {
		String email = newEmail();
		register("Nina Joseph", email, "pass123");
		Intent toVerify = logIn(email, "pass123");
		ActivityController<MobileVarification> screen = Robolectric.buildActivity(MobileVarification.class, toVerify).setup();
		MobileVarification verify = screen.get();

		// This number is refused before any code is sent, while the number passed to verifyMobile
		// below is accepted.
		type(verify, R.id.otp, "1234567890");
		click(verify, R.id.buttonOtpVari);
		assertEquals("mobile number not valid", ShadowToast.getTextOfLatestToast());

		Intent next = verifyMobile(screen, "9812345678");
		assertEquals(viewSlide.class.getName(), next.getComponent().getClassName());
		assertEquals(toVerify.getStringExtra("idd"), next.getStringExtra("idd"));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(verify).getInt("CHECK_NAME", 0));
		// on a device that remembers nothing, the server now reports the user verified
		PreferenceManager.getDefaultSharedPreferences(verify).edit().clear().commit();
		new Database_checkLogin(verify).clearTable();
		assertEquals(viewSlide.class.getName(), logIn(email, "pass123").getComponent().getClassName());
	}

	@Test
	public void tutorialPagesAndItsLastButton() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), viewSlide.class).putExtra("idd", "7");
		ActivityController<viewSlide> screen = Robolectric.buildActivity(viewSlide.class, start).setup();
		viewSlide slide = screen.get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) slide.findViewById(R.id.area_pager);
		// Four pages, with the first page's radio button checked on start.
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(((RadioButton) slide.findViewById(R.id.radioButton1)).isChecked());
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// turned: the screen is made anew on the same page
		slide = screen.recreate().get();
		pager = (android.support.v4.view.ViewPager) slide.findViewById(R.id.area_pager);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(((RadioButton) slide.findViewById(R.id.radioButton3)).isChecked());
		assertFalse(((RadioButton) slide.findViewById(R.id.radioButton1)).isChecked());
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) slide.findViewById(R.id.radioButton4)).isChecked());
		slide.findViewById(R.id.button1).performClick();
		assertTrue(slide.isFinishing());
		Intent splash = nextStarted();
		assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
		Robolectric.buildActivity(SplashScreen.class, splash).setup();
		Intent main = nextStarted();
		assertEquals(past2class.class.getName(), main.getComponent().getClassName());
		assertEquals("7", main.getStringExtra("idd"));

		// With "Help" as the id, the last button only closes the tutorial and starts nothing, so
		// nextStarted returns null.
		viewSlide help = Robolectric.buildActivity(viewSlide.class, start.putExtra("idd", "Help")).setup().get();
		android.support.v4.view.ViewPager helpPager = (android.support.v4.view.ViewPager) help.findViewById(R.id.area_pager);
		helpPager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		help.findViewById(R.id.button1).performClick();
		assertTrue(help.isFinishing());
		assertEquals(null, nextStarted());
	}
}
