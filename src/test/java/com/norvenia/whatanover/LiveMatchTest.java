/*
 * Robolectric tests drive livegame for match "101", which is live with 20 overs, and "102", which
 * is finished with 2 overs. They read its grids, dialogs and header texts. The helpers locate one
 * over as a child of a HorizontalListView and one ball as a view id in that column. Predictions
 * are batched on a 10-second timer, so those tests sleep for real and then idle the main looper.
 * Match data and server outages come from StandIn. The tab shadows from MainScreenTest are
 * installed for Card.
 */
package com.norvenia.whatanover;

import static com.norvenia.whatanover.StandIn.await;
import static com.norvenia.whatanover.StandIn.list;
import static com.norvenia.whatanover.StandIn.nextStarted;
import static com.norvenia.whatanover.StandIn.shown;
import static com.norvenia.whatanover.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.devsmart.android.ui.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The live match's header, by-ball and by-over views, predictions, team switch, scorecard, prize page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { MainScreenTest.RealTabHost.class, MainScreenTest.RealTabSpec.class })
public class LiveMatchTest {

	// Application context, fetched again before each test.
	private Context app;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens a match with the extras pastchild gives livegame, and waits for both grids and the points. */
	private ActivityController<livegame> open(String match, String user) throws Exception {
		// setup creates and resumes the screen; the wait covers its background loads of both grids
		// and the points text.
		ActivityController<livegame> controller = Robolectric.buildActivity(livegame.class, intent(match, user)).setup();
		livegame game = controller.get();
		await(() -> grid(game, R.id.hlistview2) != null && grid(game, R.id.hlistview) != null
				&& text(game, R.id.textView3).startsWith("Points:"));
		return controller;
	}

	private Intent intent(String match, String user) {
		// Any id other than "101" gets the finished match's extras.
		boolean live = match.equals("101");
		return new Intent(app, livegame.class).putExtra("matid", match).putExtra("no", live ? "20" : "2")
				.putExtra("type", live ? "20" : "2").putExtra("matchtype", live ? "LIVE" : "OVER").putExtra("userID", user)
				.putExtra("profilename", "Tester").putExtra("saveAll_MatchID", "101#102#")
				.putExtra("sta", live ? "India batting" : "England won by 8 runs");
	}

	private static Adapter grid(livegame game, int id) {
		View grid = game.findViewById(id);
		// Null until the screen has added the list, which the awaits poll for.
		return grid == null ? null : ((HorizontalListView) grid).getAdapter();
	}

	/** Column (over) i of a by-ball grid, as shown. */
	private static ViewGroup column(livegame game, int id, int i) {
		return (ViewGroup) ((ViewGroup) game.findViewById(id)).getChildAt(i);
	}

	// Undelivered balls read as empty text. For example, over 4 of match 101 gives [1, 0, , , , ].
	private static String[] balls(ViewGroup column, int... ids) {
		String[] shown = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			shown[i] = text(column, ids[i]);
		}
		return shown;
	}

	// imageButton7 is in both arrays: it is the sixth actual ball and the first predicted ball.
	private static final int[] ACTUAL = { R.id.imageButton2, R.id.imageButton3, R.id.imageButton4, R.id.imageButton5,
			R.id.imageButton6, R.id.imageButton7 };
	private static final int[] PREDICTED = { R.id.imageButton7, R.id.imageButton8, R.id.imageButton9, R.id.imageButton10,
			R.id.imageButton11, R.id.imageButton12 };

	/** The numbers of the overs whose balls the prediction grid opens for picks. */
	private static String openOvers(livegame game) {
		// Over numbers are 1-based. An over counts as open when its first prediction button is
		// enabled.
		java.util.List<Integer> open = new java.util.ArrayList<Integer>();
		for (int over = 1; over <= grid(game, R.id.hlistview2).getCount(); over++) {
			if (column(game, R.id.hlistview2, over - 1).findViewById(R.id.imageButton7).isEnabled()) {
				open.add(over);
			}
		}
		return open.toString();
	}

	/** Picks an item of a shown dialog's grid, as a tap on it does. */
	private static void pick(Dialog dialog, int position) {
		GridView grid = (GridView) dialog.findViewById(R.id.gridView1);
		// Builds the item view through the adapter and passes it with the position as both
		// position and id. Then it idles so work posted by the click runs.
		View item = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(item, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scoreHeaderShowsTheMatchAndRefreshesWhileInPlay() throws Exception {
		ActivityController<livegame> controller = open("101", "7");
		livegame game = controller.get();
		assertEquals("INDIA", text(game, R.id.textView4teamname1));
		assertEquals("AUSTRALIA", text(game, R.id.textView11teamname2));
		// 3.2 overs means three full overs plus two balls of the fourth.
		assertEquals("31/1  3.2 OVERS", text(game, R.id.textView3runover));
		assertEquals("S Iyer", text(game, R.id.textView5playername1));
		assertEquals("17", text(game, R.id.player1run));
		assertEquals("K Nair", text(game, R.id.textView8playername2));
		assertEquals("P Cole", text(game, R.id.textView12playername3));
		assertEquals("1.2 10 0", text(game, R.id.player3over));
		assertEquals("India batting", text(game, R.id.setmatchstatus));
		assertEquals(R.drawable.india2, shadowOf(game.findViewById(R.id.team1imageView1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.australia2, shadowOf(game.findViewById(R.id.team2imageView2).getBackground()).getCreatedFromResId());
		// TIMED_WAITING shows the refresh thread sleeping between polls for a live match. After
		// destroy, isThreadRunning is false.
		await(() -> game.threadstart.getState() == Thread.State.TIMED_WAITING);
		controller.pause().stop().destroy();
		assertFalse(game.isThreadRunning);

		livegame over = open("102", "7").get();
		assertEquals("SOUTH AFRICA", text(over, R.id.textView4teamname1));
		assertEquals("14/2  2.0 OVERS", text(over, R.id.textView3runover));
		assertEquals("P Steyn", text(over, R.id.textView5playername1));
		assertEquals("L Botha", text(over, R.id.textView8playername2));
		assertEquals("M Wood", text(over, R.id.textView12playername3));
		// For a finished match the refresh thread ends by itself.
		await(() -> over.threadstart.getState() == Thread.State.TERMINATED);
	}

	@Test
	public void byBallViewShowsRowsOfSixAndOpensOnlyTheComingOvers() throws Exception {
		livegame game = open("101", "7").get();
		// Four columns: three full overs and the fourth in progress, whose undelivered third ball
		// shows greyball.
		assertEquals(4, grid(game, R.id.hlistview).getCount());
		assertEquals("[0, 1, 4, 0, 2, 6]", java.util.Arrays.toString(balls(column(game, R.id.hlistview, 0), ACTUAL)));
		assertEquals("[1, WKT, 0, 4, 1, 0]", java.util.Arrays.toString(balls(column(game, R.id.hlistview, 1), ACTUAL)));
		assertEquals("[1, 0, , , , ]", java.util.Arrays.toString(balls(column(game, R.id.hlistview, 3), ACTUAL)));
		assertEquals(R.drawable.greyball,
				shadowOf(column(game, R.id.hlistview, 3).findViewById(R.id.imageButton4).getBackground()).getCreatedFromResId());

		// One prediction column per over of the 20-over match.
		assertEquals(20, grid(game, R.id.hlistview2).getCount());
		assertEquals("[1, WKT, 0, 4, 1, 0]", java.util.Arrays.toString(balls(column(game, R.id.hlistview2, 1), PREDICTED)));
		// With over 4 in play, overs 6 to 8 are open. The second innings below, in over 1, opens 3
		// to 5: a window of three starting two overs ahead.
		assertEquals("[6, 7, 8]", openOvers(game));

		livegame finished = open("102", "7").get();
		assertEquals("[1, 1, WKT, 2, 2, 1]", java.util.Arrays.toString(balls(column(finished, R.id.hlistview, 1), ACTUAL)));
		assertEquals("[]", openOvers(finished));

		// second innings: the chasing side's header and coming overs; the first side's grid is locked
		StandIn.withData("team|11|INDIA|IND\nteam|12|AUSTRALIA|AUS\n"
				+ "match|101|17-Dec-2026|14:00|20|LIVE|11|12|Eden Park|Australia need 3 runs\n"
				+ "balls|101|11|1|1 0 4 0 2 0\nballs|101|12|1|0 1 0 4 W\n"
				+ "bat|101|12|S Smith,1,2,0,0,50.00\nbat|101|12|D Warner,4,2,1,0,200.00\nbowl|101|12|J Bumrah,0.5,0,5,1,6.00", () -> {
					livegame chase = open("101", "7").get();
					assertEquals("AUSTRALIA", text(chase, R.id.textView4teamname1));
					// The chasing side's record "0 1 0 4 W" gives 5 runs, one wicket and five
					// balls, shown as 5/1 after 0.5 overs.
					assertEquals("5/1  0.5 OVERS", text(chase, R.id.textView3runover));
					assertEquals("S Smith", text(chase, R.id.textView5playername1));
					assertEquals("J Bumrah", text(chase, R.id.textView12playername3));
					assertEquals("AUSTRALIA", text(chase, R.id.actulPlayingTeamid));
					assertEquals("[3, 4, 5]", openOvers(chase));
					chase.findViewById(R.id.team2imageView2).performClick();
					await(() -> grid(chase, R.id.hlistview2) instanceof butt45);
					// Once the other side is batting, the first side's prediction grid opens no
					// over.
					assertEquals("[]", openOvers(chase));
					return null;
				});
	}

	/** Taps ball b (1-6) of column c of a screen's prediction grid and picks item i of the dialog; returns the ball. */
	private static Button predict(livegame game, int c, int b, int i) {
		// b is 1-based, so b = 1 taps imageButton7.
		Button ball = (Button) column(game, R.id.hlistview2, c).findViewById(PREDICTED[b - 1]);
		ball.performClick();
		pick(ShadowDialog.getLatestDialog(), i);
		return ball;
	}

	@Test
	public void predictionsAreBatchedSentAndShownAgain() throws Exception {
		livegame game = open("101", "10").get();
		// A second screen for the same user, switched to the other team, so each screen batches
		// its own picks.
		livegame other = open("101", "10").get(); // the other team's grid
		other.findViewById(R.id.team2imageView2).performClick();
		await(() -> grid(other, R.id.hlistview2) instanceof butt45);

		// no network when a screen's 10 seconds are over: its picks wait for the next batch
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the mobile network can be restored after the outage.
		NetworkInfo mobile = network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		Button sixthOverFirstBall = (Button) column(game, R.id.hlistview2, 5).findViewById(R.id.imageButton7);
		sixthOverFirstBall.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		assertEquals(View.VISIBLE, picker.findViewById(R.id.plusbutton2).getVisibility());
		picker.findViewById(R.id.plusbutton2).performClick();
		assertEquals("2000", text(picker, R.id.tvpointstextView1));
		pick(picker, 4);
		// As the picks in this test show, items 1 to 4 put those run values on the ball and item 8
		// puts "WKT".
		assertEquals("4", sixthOverFirstBall.getText().toString());
		predict(other, 0, 1, 2);
		// Real time passes the 10-second batch window, and idle runs the posted send, which finds
		// no network.
		Thread.sleep(10500);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);

		// the server down when they go: the picks wait for the next batch
		StandIn.offline(() -> {
			assertEquals("WKT", predict(game, 6, 3, 8).getText().toString());
			predict(other, 1, 1, 1);
			Thread.sleep(10500);
			shadowOf(Looper.getMainLooper()).idle();
			// A second sleep and idle let the failed request return before the server comes back.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			return null;
		});

		predict(game, 7, 1, 1);
		predict(other, 2, 1, 3);
		// below level 5 no bet is shown, and none is laid
		livegame low = open("101", "8").get();
		column(low, R.id.hlistview2, 5).findViewById(R.id.imageButton7).performClick();
		Dialog lowPicker = ShadowDialog.getLatestDialog();
		assertEquals(View.INVISIBLE, lowPicker.findViewById(R.id.plusbutton2).getVisibility());
		pick(lowPicker, 4);

		// the picks of each screen go out together once its 10 seconds are over
		Thread.sleep(10500);
		shadowOf(Looper.getMainLooper()).idle();
		livegame again = open("101", "10").get();
		await(() -> text(column(again, R.id.hlistview2, 7), R.id.imageButton7).equals("1"));
		assertEquals("4", text(column(again, R.id.hlistview2, 5), R.id.imageButton7));
		assertEquals("WKT", text(column(again, R.id.hlistview2, 6), R.id.imageButton9));
		again.findViewById(R.id.team2imageView2).performClick();
		await(() -> grid(again, R.id.hlistview2) instanceof butt45);
		assertEquals("[2, 1, 3]", java.util.Arrays.toString(new String[] { text(column(again, R.id.hlistview2, 0), R.id.imageButton7),
				text(column(again, R.id.hlistview2, 1), R.id.imageButton7), text(column(again, R.id.hlistview2, 2), R.id.imageButton7) }));
		View lowOver = byOver(open("101", "8").get(), 6);
		assertEquals("4", text(lowOver, R.id.imageButton8));
		// The level-8 user's pick is shown but lays no bet.
		assertEquals("BETS LAID: 0", text(lowOver, R.id.textView7));
	}

	@Test
	public void overScoreShowsAboveLevelFive() throws Exception {
		livegame game = open("101", "7").get();
		column(game, R.id.hlistview2, 1).findViewById(R.id.button2).performClick();
		await(() -> shown(Dialog.class) != null);
		// At level 7 the over-score dialog opens with a score of 100.
		assertEquals("100", text(shown(Dialog.class), R.id.mypointsdialogtextview));

		// the other team's over while the server is down: its message, no score
		ShadowDialog.reset();
		game.findViewById(R.id.team2imageView2).performClick();
		await(() -> grid(game, R.id.hlistview2) instanceof butt45);
		StandIn.offline(() -> {
			column(game, R.id.hlistview2, 0).findViewById(R.id.button2).performClick();
			await(() -> networkConnection.errorCode4.equals(ShadowToast.getTextOfLatestToast()));
			return null;
		});
		assertNull(shown(Dialog.class));

		ShadowDialog.reset();
		livegame low = open("101", "8").get();
		column(low, R.id.hlistview2, 1).findViewById(R.id.button2).performClick();
		// The level-8 request is given half a second and an idle, so a dialog that would have come
		// is not missed.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shown(Dialog.class));
	}

	/** Chooses "By Over" and an over, as the spinner and its over dialog do. */
	private static View byOver(livegame game, int over) throws Exception {
		((Spinner) game.findViewById(R.id.spinner1)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog overs = ShadowDialog.getLatestDialog();
		assertTrue(overs.isShowing());
		pick(overs, over - 1);
		await(() -> game.findViewById(R.id.byactover) != null && text(game, R.id.textView2).startsWith("SCORE"));
		return game.findViewById(R.id.byovergamelinearlayout);
	}

	@Test
	public void byOverViewComparesActualAndPredictedBallsAndShares() throws Exception {
		livegame game = open("101", "7").get();
		View view = byOver(game, 2);
		assertEquals("INDIA", text(view, R.id.byactover));
		assertEquals("OVER: 2", text(view, R.id.textView1));
		assertEquals("[1, WKT, 0, 4, 1, 0]", java.util.Arrays.toString(balls((ViewGroup) view, ACTUAL)));
		// The predicted balls here use imageButton8 to imageButton13, not the PREDICTED ids used
		// by the grid.
		assertEquals("[1, WKT, 0, 4, 1, 0]", java.util.Arrays.toString(balls((ViewGroup) view, R.id.imageButton8,
				R.id.imageButton9, R.id.imageButton10, R.id.imageButton11, R.id.imageButton12, R.id.imageButton13)));
		assertEquals("SCORE: 100", text(view, R.id.textView2));
		assertEquals("BETS LAID: 0", text(view, R.id.textView7));
		assertEquals(View.VISIBLE, view.findViewById(R.id.textView8).getVisibility());

		view.findViewById(R.id.sharebutton).performClick();
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is matched exactly as livegame builds it, including its spacing.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Acutal Scores for 2 Over 1, WKT, 0, 4, 1,0"));

		livegame low = open("101", "8").get();
		View lowView = byOver(low, 2);
		// Below level five, predictions show as dashes and the bet and score lines are hidden.
		assertEquals("[-, -, -, -, -, -]", java.util.Arrays.toString(balls((ViewGroup) lowView, R.id.imageButton8,
				R.id.imageButton9, R.id.imageButton10, R.id.imageButton11, R.id.imageButton12, R.id.imageButton13)));
		assertEquals(View.INVISIBLE, lowView.findViewById(R.id.textView7).getVisibility());
		assertEquals(View.INVISIBLE, lowView.findViewById(R.id.textView8).getVisibility());
	}

	@Test
	public void tappingTheOtherTeamShowsItsGrids() throws Exception {
		// tapped before the first load is in (its fetch held back): the tap is taken once it is
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTasks queue in the paused executor until runAll. reset restores the default
		// executor for later tasks.
		ShadowPausedAsyncTask.overrideExecutor(background);
		livegame early = Robolectric.buildActivity(livegame.class, intent("101", "7")).setup().get();
		early.findViewById(R.id.team2imageView2).performClick();
		ShadowPausedAsyncTask.reset();
		background.runAll();
		await(() -> grid(early, R.id.hlistview2) instanceof butt45 && grid(early, R.id.hlistview) instanceof butt2
				&& grid(early, R.id.hlistview).getCount() == 0);

		livegame game = open("101", "7").get();
		game.findViewById(R.id.team2imageView2).performClick();
		await(() -> grid(game, R.id.hlistview2) instanceof butt45 && grid(game, R.id.hlistview) instanceof butt2);
		assertEquals("AUSTRALIA", text(game, R.id.actulPlayingTeamid));
		assertEquals(0, grid(game, R.id.hlistview).getCount());
		// no ball bowled: the empty reply leaves the one row of "Run" fillers that livegame.DataSender sets
		java.lang.reflect.Field rows = livegame.class.getDeclaredField("chk2");
		rows.setAccessible(true);
		assertEquals("[Run, Run, Run, Run, Run, Run]", java.util.Arrays.toString(((java.util.List<String[]>) rows.get(game)).get(0)));
		// With no ball bowled by this side, overs 1 to 3 are open and over 4 is not.
		assertTrue(column(game, R.id.hlistview2, 0).findViewById(R.id.imageButton7).isEnabled());
		assertTrue(column(game, R.id.hlistview2, 2).findViewById(R.id.imageButton7).isEnabled());
		assertFalse(column(game, R.id.hlistview2, 3).findViewById(R.id.imageButton7).isEnabled());
	}

	@Test
	public void scoreHeaderOpensTheScorecard() throws Exception {
		livegame game = open("102", "7").get();
		game.findViewById(R.id.clickonlayoutid).performClick();
		Intent intent = nextStarted();
		assertEquals(Card.class.getName(), intent.getComponent().getClassName());
		// turned while it loads (its fetch held back): the screen is made anew, and the old one's dialog goes with it
		PausedExecutorService background = new PausedExecutorService();
		// The scorecard fetch is held so the loading dialog is still showing when the screen is
		// recreated.
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<Card> screen = Robolectric.buildActivity(Card.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		Card card = screen.recreate().get();
		assertFalse(loading.isShowing());
		ShadowPausedAsyncTask.reset();
		background.runAll();
		await(() -> list(card.getWindow().getDecorView(), bat1.class) != null);
		ListView rows = list(card.getWindow().getDecorView(), bat1.class);
		assertEquals("14/2 2.0 OVERS", text(rows.getParent(), R.id.textView1));
		// The seven rows are batting header, three batters, bowling header and two bowlers, so
		// bat1's bowlingHeader is 4 here.
		assertEquals(7, rows.getAdapter().getCount());
		assertEquals("Batting", text(rows.getAdapter().getView(0, null, rows), R.id.textView1));
		assertEquals("D Moyo", text(rows.getAdapter().getView(1, null, rows), R.id.textView1));
		assertEquals("Bowling", text(rows.getAdapter().getView(4, null, rows), R.id.textView1));
		assertEquals("C Woakes", text(rows.getAdapter().getView(5, null, rows), R.id.textView1));

		((TabHost) card.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		// The second tab fills textView14 with the other innings once it loads.
		await(() -> text(card.getWindow().getDecorView(), R.id.textView14).length() > 0);
		assertEquals("22/1 2.0 OVERS", text(card.getWindow().getDecorView(), R.id.textView14));
	}

	@Test
	public void prizeIconOpensThePrizePage() throws Exception {
		livegame game = open("101", "7").get();
		game.findViewById(R.id.prizeIcon).performClick();
		Dialog prize = ShadowDialog.getLatestDialog();
		WebView page = (WebView) prize.findViewById(R.id.webView1);
		assertEquals("http://content-server.example/prize/", shadowOf(page).getLastLoadedUrl());
		// livegame's prize dialog loads its page with MyWebViewClientLoadHtmlPage, which toggles
		// the progress bar. Card's dialog loads a different page.
		assertTrue(shadowOf(page).getWebViewClient() instanceof MyWebViewClientLoadHtmlPage);

		Intent intent = new Intent(app, Card.class).putExtra("matid1", "102").putExtra("team1", "ENGLAND")
				.putExtra("team2", "SOUTH AFRICA").putExtra("userid", "7").putExtra("profilename", "Tester");
		Card card = Robolectric.buildActivity(Card.class, intent).setup().get();
		card.findViewById(R.id.prizeIcon).performClick();
		WebView cardPage = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webView1);
		assertEquals("http://prize.example/prize/", shadowOf(cardPage).getLastLoadedUrl());
	}
}
