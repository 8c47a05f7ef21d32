/*
 * Shows a live cricket match: a score header, a ball-by-ball grid of actual runs against the
 * user's predictions, an over view comparing one over's actual balls with the user's predicted
 * ones, and a by-player view. onCreate wires the views and dialogs, then starts DataSender1, which
 * loads the short scorecard over SOAP. Its first complete result launches DataSender (actual
 * balls) and DataSender3 (predictions) and starts threadUpdate, which posts to the UI thread every
 * 30 seconds to run DataSender1 again. Each later DataSender1 result picks the follow-up task from
 * shared flags: DataSender4 refreshes the grid in place, DataSenderOverWise reloads the chosen
 * over, DataSender plus DataSender3 rebuild the grid after a team tap, and
 * DataSenderByPlayer_Ball_Predication serves by-player mode. The tasks share the activity's fields
 * (team names and ids, teamidentity, the row lists, gamevalue, the progress dialog), filling them
 * in doInBackground or onPostExecute and reading them on the UI thread.
 */
package com.norvenia.whatanover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The lint suppression covers the setJavaScriptEnabled call on the prize dialog's WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class livegame extends Activity {

	/**
	 * Text of the cell picked in the over grid, e.g. "7"; DataSender1 reuses it for periodic over
	 * reloads, and it is null until the first pick.
	 */
	String selectedover;
	/**
	 * Values taken from the launching intent; no is parsed as the number of overs and matid is
	 * sent with every request.
	 */
	String userID = "", userProfileName, no, teamvs, sta, matchtype, matid = "";
	TextView teamoverRunTextview, playerteamname1, playerteamname2,
			playername1, playername2, ballername, player1run, player1ball,
			player2run, player2ball, ballerover, mypoints,
			changeOvertextView, changePlayertextview;

	/**
	 * Each METHOD and SOAP_ACTION pair names one operation of the same service: the action is the
	 * namespace, then "IService1/", then the method name. URL is read once, when the class is
	 * initialised.
	 */
	public static final String METHOD2 = "GetOverWiseNV";
	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String URL = networkConnection.URL();

	public static final String SOAP_ACTION2 = "http://tempuri.org/IService1/GetOverWiseNV";

	public static final String METHOD1 = "MatchNewShortScoreCardNV";
	public static final String SOAP_ACTION1 = "http://tempuri.org/IService1/MatchNewShortScoreCardNV";
	public static final String METHOD = "OverWiseRun";
	public static final String SOAP_ACTION = "http://tempuri.org/IService1/OverWiseRun";
	public static final String METHOD3 = "GetUserPredictionDetails";
	public static final String SOAP_ACTION3 = "http://tempuri.org/IService1/GetUserPredictionDetails";

	HorizontalListView gd, gd2;
	/**
	 * Filled from the second team block (ss2) in DataSender1.onPostExecute. ing holds that block's
	 * sixth field; each DataSender1 background run sets it back to "0", so it reads "0" whenever
	 * the last parse failed.
	 */
	String response = "", boteamname = "", ing = "0", boteamnameid = "",
			boteamover = "", teamover = "", teamname = "";
	String ining;
	int teamover2;
	Handler handler = null;
	/**
	 * Whole overs of each side, worked out from the overs strings in DataSender1.onPostExecute.
	 */
	int ove = 0;
	int boover = 0;
	/**
	 * totalOver and chk are the list objects the ball-grid adapters hold; after each fetch
	 * totalOver2 and chk2 are pointed at these same objects.
	 */
	ArrayList<String> totalOver = new ArrayList<String>();
	ArrayList<String> totalOver2 = new ArrayList<String>();
	private ArrayList<String[]> chk = new ArrayList<String[]>();
	private ArrayList<String[]> chk2 = new ArrayList<String[]>();
	/**
	 * Prediction rows from DataSender3, keyed by each entry's first field. This one map object
	 * goes to butt23 and butt45, and every DataSender3 run clears and refills it.
	 */
	HashMap<String, String[]> gamevalue = new HashMap<String, String[]>();
	/**
	 * Compared with the number of listed overs in DataSender4; the only value ever assigned to it
	 * is 1.
	 */
	int fullScreenAds_PopUpIntervel = 1;
	/**
	 * The periodic updater thread, assigned only in DataSender1's first-run branch; its state
	 * decides whether a team tap refreshes at once.
	 */
	Thread threadstart;
	/**
	 * Set by an over or player pick, so that switching back to By Ball fetches the grid at once.
	 */
	boolean runningflag;
	Spinner select_spinner;
	/**
	 * Cleared in onDestroy and onBackPressed so that threadUpdate's loop ends after its current
	 * sleep.
	 */
	public boolean isThreadRunning = true;
	/**
	 * The over numbers 1..no as integers, passed to butt23 and butt45; spinnerOvers holds the same
	 * numbers as strings for the over grid.
	 */
	ArrayList<Integer> al;
	String[] spinnerOvers;
	ProgressDialog pd = null;
	ImageView team1imageview1, team2imageview2;
	TextView scoreTV, levelTV, pointTV, setmatchStatus;
	LinearLayout lmasterlayout;
	LinearLayout lmasterlayout2;
	ArrayList<String> matchtype2 = new ArrayList<String>();
	Dialog by_player_dialog, prizedialog;
	HorizontalListView by_player_horizontalListview,
			by_player_predication_hListview;
	int inc_counter = 0;
	DatabaseHandler dbHandler;
	/**
	 * by_player_totalBall holds the chosen player's actual balls and by_player_totalBall2 the
	 * prediction slots, whose count comes from dbHandler.
	 */
	ArrayList<String> by_player_totalBall = new ArrayList<String>();
	ArrayList<String> by_player_totalBall2 = new ArrayList<String>();
	LinearLayout linearLayout, linear;
	TextView byplayer_Name, byplayer_setTeamName, actualTeamOver;
	/**
	 * dialogflag turns true after the first complete DataSender1 result; until then every
	 * DataSender1 shows the progress dialog and takes the first-run path. dialogflag2 plays the
	 * same part for DataSenderOverWise.
	 */
	boolean dialogflag = false;
	boolean dialogflag2 = false;
	/**
	 * checkflag is true once the By Ball layout is shown and false after an over is picked;
	 * DataSender1 uses it to choose between refreshing the grid and reloading the over.
	 */
	boolean checkflag = false;
	/**
	 * Set by a team image tap. The next DataSender1 then shows the progress dialog and rebuilds
	 * the grid with new adapters instead of refreshing it, and clears the flag afterwards.
	 */
	boolean buttonclick = false;
	int bal = 0;
	/**
	 * True in by-player mode. Team taps then ask for a player first, and DataSender1 runs the
	 * by-player task instead of a grid or over refresh.
	 */
	private boolean masterFlag;
	private InterstitialAd interstitialAd;
	AdView adView;
	/**
	 * Sixth '#' field of the second team block, taken without cutting at ';', and passed to
	 * butt45.
	 */
	String matchCurrentInning;
	/**
	 * Set by DataSender1 to fixed values whenever a status entry is present.
	 */
	String prizeFlag, prizeID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.livegame);
		// teamidentity is only ever assigned the literals "TEAM1" or "TEAM2". That is why the ==
		// tests against the same literals in this class match: equal string literals are one
		// interned object.
		teamidentity = "TEAM1";
		ining = "1";
		linear = (LinearLayout) findViewById(R.id.linearChangeLive);
		linearLayout = (LinearLayout) findViewById(R.id.rl);
		teamoverRunTextview = (TextView) findViewById(R.id.textView3runover);
		playerteamname1 = (TextView) findViewById(R.id.textView4teamname1);
		playerteamname2 = (TextView) findViewById(R.id.textView11teamname2);
		playername1 = (TextView) findViewById(R.id.textView5playername1);
		playername2 = (TextView) findViewById(R.id.textView8playername2);
		ballername = (TextView) findViewById(R.id.textView12playername3);
		player1run = (TextView) findViewById(R.id.player1run);
		player1ball = (TextView) findViewById(R.id.player1ball);
		player2run = (TextView) findViewById(R.id.player2run);
		player2ball = (TextView) findViewById(R.id.player2ball);
		select_spinner = (Spinner) findViewById(R.id.spinner1);
		ballerover = (TextView) findViewById(R.id.player3over);
		changeOvertextView = (TextView) findViewById(R.id.changeovertextview);
		changePlayertextview = (TextView) findViewById(R.id.changePlayertextview);

		mypoints = (TextView) findViewById(R.id.textView3);
		TextView UserProfileName = (TextView) findViewById(R.id.textView1);
		setmatchStatus = (TextView) findViewById(R.id.setmatchstatus);

		// The caller passes all these values as extras.
		userProfileName = getIntent().getExtras().getString("profilename");
		no = getIntent().getExtras().getString("no");
		userID = getIntent().getExtras().getString("userID");
		teamvs = getIntent().getExtras().getString("teamvs");
		sta = getIntent().getExtras().getString("sta");
		matchtype = getIntent().getExtras().getString("matchtype");
		matid = getIntent().getExtras().getString("matid");

		String saveAll_MatchID = getIntent().getExtras().getString(
				"saveAll_MatchID");
		matchtype2.add(matchtype);

		UserProfileName.setText(userProfileName);

		al = new ArrayList<Integer>();
		// no is the over count: "20" gives grid cells "1" to "20" and al 1 to 20, while text that
		// is not a decimal integer throws NumberFormatException here.
		spinnerOvers = new String[Integer.valueOf(no)];

		for (int i = 0; i < Integer.valueOf(no); ++i) {
			spinnerOvers[i] = String.valueOf(i + 1);
			al.add(i + 1);
		}

		// showLevel's callback writes mypoints and linear, so it runs only after both views have
		// been found above.
		showLevel();
		dbHandler = new DatabaseHandler(getBaseContext());
		// The saveAll_MatchID extra goes to dbHandler each time the screen is created, before any
		// by-player count is read or written.
		dbHandler.deleteTable_Data(saveAll_MatchID);
		ImageView setProfileImage = (ImageView) findViewById(R.id.setProfileImage_livegame);
		ReadWriteGalleryImage readImageFrom_gallery = new ReadWriteGalleryImage();
		// With no stored profile image the launcher icon is shown as the background. Otherwise the
		// background is cleared so that it does not show behind the bitmap.
		if (readImageFrom_gallery.getProfileImage(getBaseContext()) == null) {
			setProfileImage.setBackgroundResource(R.drawable.ic_launcher);
		} else {
			setProfileImage.setBackgroundResource(0);
			setProfileImage.setImageBitmap(readImageFrom_gallery
					.getProfileImage(getBaseContext()));
		}
		// One progress dialog is shared by DataSender1, DataSenderOverWise and
		// GetPrizeDataSender1; each shows and dismisses it under its own tests.
		pd = new ProgressDialog(this);
		pd.setTitle("");
		pd.setMessage("Please wait while Loading data..");

		List<String> spinnerlist = new ArrayList<String>();

		// Spinner position 0 is By Ball and position 1 is By Over; the selection listener below
		// branches on these positions.
		spinnerlist.add("By Ball");
		spinnerlist.add("By Over");

		final Animation resizing = AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.scale);
		team1imageview1 = (ImageView) findViewById(R.id.team1imageView1);
		team2imageview2 = (ImageView) findViewById(R.id.team2imageView2);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerlist);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		select_spinner.setAdapter(dataAdapter);

		final LayoutInflater masterlayout = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lmasterlayout = (LinearLayout) findViewById(R.id.gamelinearlayout);
		lmasterlayout2 = (LinearLayout) findViewById(R.id.byovergamelinearlayout);

		// The over picker is shared by the change-over link and the By Over choice. Each attaches
		// its own item listener when it opens the dialog, replacing the other's.
		final Dialog spinnerdialog = new Dialog(this);
		spinnerdialog.setTitle("Select Over");
		spinnerdialog.setCancelable(false);
		spinnerdialog.setContentView(R.layout.spinner_overdialog);

		final GridView gridview = (GridView) spinnerdialog
				.findViewById(R.id.gridView1);

		final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
				getBaseContext(), android.R.layout.simple_list_item_1,
				spinnerOvers);
		// Picking an over here keeps the current layout and only reloads it. Clearing dialogflag2
		// makes DataSenderOverWise show the progress dialog again, and no fetch starts while
		// checkflag is true, which is while By Ball is showing.
		changeOvertextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				gridview.setAdapter(adapter2);
				spinnerdialog.setCancelable(true);
				spinnerdialog.show();

				gridview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						selectedover = (String) ((TextView) v).getText();
						dialogflag2 = false;

						spinnerdialog.dismiss();
						if (!checkflag) {
							if (teamidentity == "TEAM1") {
								new DataSenderOverWise().execute(matid,
										teamname, selectedover);
							} else if (teamidentity == "TEAM2") {
								new DataSenderOverWise().execute(matid,
										boteamname, selectedover);
							}

						}

					}
				});
			}
		});

		// Player selection dialog
		by_player_dialog = new Dialog(this);
		by_player_dialog.setTitle("Select Player");
		by_player_dialog.setCancelable(false);
		by_player_dialog.setContentView(R.layout.by_player_dialog);

		final ListView byPlayerListView = (ListView) by_player_dialog
				.findViewById(R.id.by_playerlistView1);

		String[] team1by_player_NameList = { "Player A", "Player B", "Player C",
				"Player D", "Player E", "Player F", "Player G", "Player H", "Player I",
				"Player J", "Player K" };

		String[] team2by_player_NameList = { "Player I", "Player J", "Player C",
				"Player D", "Player E", "Player F", "Player G", "Player H", "Player K" };

		final ArrayAdapter<String> by_playerAdapter1 = new ArrayAdapter<String>(
				getBaseContext(), android.R.layout.simple_list_item_1,
				team1by_player_NameList);
		final ArrayAdapter<String> by_playerAdapter2 = new ArrayAdapter<String>(
				getBaseContext(), android.R.layout.simple_list_item_1,
				team2by_player_NameList);

		byPlayerListView.setAdapter(by_playerAdapter1);

		// Both team branches below start the same task, which reads teamidentity itself to choose
		// the team name.
		changePlayertextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				by_player_dialog.setCancelable(true);
				by_player_dialog.show();

				byPlayerListView
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								// The name is set before the task starts because the task reads
								// this text for its dbHandler lookup.
								byplayer_Name.setText(((TextView) view)
										.getText());
								by_player_dialog.dismiss();

								if (teamidentity == "TEAM1") {
									new DataSenderByPlayer_Ball_Predication()
											.execute();

								} else if (teamidentity == "TEAM2") {
									new DataSenderByPlayer_Ball_Predication()
											.execute();

								}

							}
						});
			}
		});

		team1imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				team1imageview1.startAnimation(resizing);
				// In by-player mode a player must be chosen before the team switches; otherwise
				// the switch to the first team happens at once.
				if (masterFlag) {

					byPlayerListView.setAdapter(by_playerAdapter1);

					by_player_dialog.show();

					byPlayerListView
							.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									teamidentity = "TEAM1";
									by_player_dialog.setCancelable(true);
									by_player_dialog.dismiss();
									Toast.makeText(getBaseContext(),
											((TextView) view).getText(),
											Toast.LENGTH_SHORT).show();
									byplayer_Name.setText(((TextView) view)
											.getText());
									byplayer_setTeamName.setText(teamname);

									buttonclick = true;

									// A tap refreshes at once while the updater is sleeping, has
									// ended or does not exist yet (threadstart is assigned only
									// after the first complete DataSender1). In any other state it
									// only sets teamidentity and buttonclick, and the next periodic
									// refresh takes the rebuild path.
									if (threadstart == null || threadstart.getState() == Thread.State.TIMED_WAITING
											|| threadstart.getState() == Thread.State.TERMINATED)

									{
										new DataSender1().execute(matid);
									}

								}
							});
				} else {
					teamidentity = "TEAM1";
					buttonclick = true;

					if (threadstart == null || threadstart.getState() == Thread.State.TIMED_WAITING
							|| threadstart.getState() == Thread.State.TERMINATED)

					{
						new DataSender1().execute(matid);
					}

				}
			}
		});

		// Mirror of the first team's handler: it sets TEAM2 and shows boteamname.
		team2imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				team2imageview2.startAnimation(resizing);
				if (masterFlag) {

					byPlayerListView.setAdapter(by_playerAdapter2);

					by_player_dialog.show();

					byPlayerListView
							.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									teamidentity = "TEAM2";

									by_player_dialog.setCancelable(true);
									by_player_dialog.dismiss();

									Toast.makeText(getBaseContext(),
											((TextView) view).getText(),
											Toast.LENGTH_SHORT).show();

									byplayer_Name.setText(((TextView) view)
											.getText());
									byplayer_setTeamName.setText(boteamname);
									buttonclick = true;

									if (threadstart == null || threadstart.getState() == Thread.State.TIMED_WAITING
											|| threadstart.getState() == Thread.State.TERMINATED)

									{
										new DataSender1().execute(matid);
									}
								}
							});

				} else {
					teamidentity = "TEAM2";
					buttonclick = true;

					if (threadstart == null || threadstart.getState() == Thread.State.TIMED_WAITING
							|| threadstart.getState() == Thread.State.TERMINATED)

					{
						new DataSender1().execute(matid);
					}

				}
			}
		});

		// Android calls onItemSelected once when the spinner is first laid out, with position 0,
		// so the By Ball layout is inflated at start-up. checkflag and runningflag are still false
		// then, so the first grid comes from DataSender1's first result, not from here.
		select_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> arg0, final View v, int position,
							long id) {

						((TextView) arg0.getChildAt(0))
								.setTextColor(Color.WHITE);
						// By-player branch. After a player is picked it clears both containers,
						// inflates by_player_layout into lmasterlayout, looks up that layout's
						// views and loads the player's balls.
						if (position == 2) {

							((TextView) arg0.getChildAt(0))
									.setTextColor(Color.WHITE);
							by_player_dialog.setCancelable(true);
							by_player_dialog.show();

							byPlayerListView
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {

											Toast.makeText(getBaseContext(),
													((TextView) view).getText(),
													Toast.LENGTH_SHORT).show();
											changeOvertextView
													.setVisibility(android.view.View.INVISIBLE);
											changePlayertextview
													.setVisibility(android.view.View.VISIBLE);

											// masterFlag sends later DataSender1 results to the
											// by-player task; runningflag lets a later By Ball
											// choice fetch at once.
											masterFlag = true;
											runningflag = true;
											lmasterlayout.removeAllViews();
											lmasterlayout2.removeAllViews();

											by_player_dialog.dismiss();

											lmasterlayout
													.addView(masterlayout
															.inflate(
																	R.layout.by_player_layout,
																	null));

											by_player_horizontalListview = (HorizontalListView) lmasterlayout
													.findViewById(R.id.by_player_hlistview);
											by_player_predication_hListview = (HorizontalListView) lmasterlayout
													.findViewById(R.id.by_player_hlistview2);

											Button ball_incrementButton = (Button) lmasterlayout
													.findViewById(R.id.increment_ball_by_player);

											byplayer_Name = (TextView) lmasterlayout
													.findViewById(R.id.playerNametextView1);

											byplayer_setTeamName = (TextView) lmasterlayout
													.findViewById(R.id.by_playeractover);

											byplayer_Name
													.setText(((TextView) view)
															.getText());

											if (teamidentity == "TEAM1") {

												byplayer_setTeamName

														.setText(teamname);

												new DataSenderByPlayer_Ball_Predication()
														.execute();

											} else if (teamidentity == "TEAM2") {

												byplayer_setTeamName

														.setText(boteamname);

												new DataSenderByPlayer_Ball_Predication()
														.execute();

											}
											// Each press opens five more prediction slots: five
											// blanks are appended, the new slot count is written
											// through dbHandler for this match, team and player
											// (e.g. 5 slots become 10 and "10" is stored), and a
											// new adapter is set over the same list.
											ball_incrementButton
													.setOnClickListener(new View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															// Slot count after the press, capped at the number
															// of actual balls; e.g. 20 slots with 23 balls gives
															// min(25, 23) = 23.
															inc_counter = by_player_totalBall2
																	.size() + 5;
															if (inc_counter >= by_player_totalBall
																	.size()) {
																inc_counter = by_player_totalBall
																		.size();
															}

															for (int i = 0; i < 5; i++) {
																by_player_totalBall2
																		.add("");
															}

															if (teamidentity == "TEAM1") {
																dbHandler
																		.insert_valuesIntoTable(
																				matid,
																				teamname,
																				byplayer_Name
																						.getText()
																						.toString(),
																				String.valueOf(by_player_totalBall2
																						.size()),
																				"0");
															} else if (teamidentity == "TEAM2") {
																dbHandler
																		.insert_valuesIntoTable(
																				matid,
																				boteamname,
																				byplayer_Name
																						.getText()
																						.toString(),
																				String.valueOf(by_player_totalBall2
																						.size()),
																				"0");
															}

															by_player_predication_hListview
																	.setAdapter(new by_playerPredicationAdapter(
																			livegame.this,
																			by_player_totalBall2,
																			matchtype));

														}
													});
										}
									});
						} else if (position == 1) {

							// spinnerOvers is empty when no is "0", and then the picker does not
							// open.
							if (spinnerOvers.length > 0) {

								final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										getBaseContext(),
										android.R.layout.simple_list_item_1,
										spinnerOvers);

								((TextView) arg0.getChildAt(0))
										.setTextColor(Color.WHITE);

								gridview.setAdapter(adapter);
								spinnerdialog.show();

								gridview.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View v,
											int position, long id) {

										changeOvertextView
												.setVisibility(android.view.View.VISIBLE);
										changePlayertextview
												.setVisibility(android.view.View.INVISIBLE);

										// Leaves by-player and By Ball modes, so later DataSender1
										// results reload this over.
										masterFlag = false;
										checkflag = false;
										runningflag = true;
										lmasterlayout.removeAllViews();
										lmasterlayout2.removeAllViews();
										spinnerdialog.dismiss();

										selectedover = (String) ((TextView) v)
												.getText();

										if (!checkflag) {
											if (teamidentity == "TEAM1") {
												new DataSenderOverWise()
														.execute(matid,
																teamname,
																selectedover);
											} else if (teamidentity == "TEAM2") {
												new DataSenderOverWise()
														.execute(matid,
																boteamname,
																selectedover);
											}

										}
										// The over layout is added after the task starts, yet it
										// is in place before the task's onPostExecute, which runs
										// on this same UI thread only after this handler returns.
										lmasterlayout2
												.addView(masterlayout
														.inflate(
																R.layout.byoverlayout1,
																null));

									}
								});
							}
						} else {

							changeOvertextView
									.setVisibility(android.view.View.INVISIBLE);
							changePlayertextview
									.setVisibility(android.view.View.INVISIBLE);
							lmasterlayout.removeAllViews();
							lmasterlayout2.removeAllViews();

							lmasterlayout.addView(masterlayout.inflate(
									R.layout.byballlayout, null));

							gd = (HorizontalListView) lmasterlayout
									.findViewById(R.id.hlistview);
							gd2 = (HorizontalListView) lmasterlayout
									.findViewById(R.id.hlistview2);
							actualTeamOver = (TextView) lmasterlayout
									.findViewById(R.id.actulPlayingTeamid);

							// checkflag is true only when By Ball was already showing, and
							// runningflag after any over or player pick. Either one means the new
							// layout's lists must be fetched again.
							if (checkflag) {
								if (teamidentity == "TEAM1") {

									actualTeamOver.setText(teamname);

									new DataSender().execute(matid, teamname);
									new DataSender3().execute(matid, teamname);

								} else if (teamidentity == "TEAM2") {

									actualTeamOver.setText(boteamname);

									new DataSender().execute(matid, boteamname);
									new DataSender3().execute(matid, boteamname);

								}
							}
							if (runningflag) {
								if (teamidentity == "TEAM1") {

									actualTeamOver.setText(teamname);

									new DataSender().execute(matid, teamname);
									new DataSender3().execute(matid, teamname);

								} else if (teamidentity == "TEAM2") {

									actualTeamOver.setText(boteamname);

									new DataSender().execute(matid, boteamname);
									new DataSender3().execute(matid, boteamname);

								}
							}

							// checkflag is set only after the fetches above, so the first By Ball
							// selection starts none of them unless runningflag is set.
							masterFlag = false;
							checkflag = true;

						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// First scorecard load. Without a network at creation nothing is fetched, and the updater
		// does not start until a team tap runs DataSender1 while threadstart is still null.
		if (networkConnection.checkNetwork(getBaseContext()))

		{
			new DataSender1().execute(matid);
		}

		// Tapping the score header opens Card with both team names, the match id and the user.
		LinearLayout clickonlayout = (LinearLayout) findViewById(R.id.clickonlayoutid);
		clickonlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(getBaseContext(), Card.class);
				i.putExtra("batplay1", teamname);
				i.putExtra("bowplay1", boteamname);
				i.putExtra("matid1", matid);
				i.putExtra("team1", playerteamname1.getText());
				i.putExtra("team2", playerteamname2.getText());
				i.putExtra("profilename", userProfileName);
				i.putExtra("userid", userID);
				startActivity(i);

			}
		});

		adView = new GoogleMobileAds().getGoogleMobAds(this, (AdView) findViewById(R.id.liveGameAdView));

		Button prizeButton = (Button) findViewById(R.id.prizeIcon);
		// Makes the prize button blink: alpha goes from 1 to 0 over 200 ms, reversed and repeated
		// forever.
		Animation mAnimation = new AlphaAnimation(1, 0);
		mAnimation.setDuration(200);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		prizeButton.startAnimation(mAnimation);

		prizeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A new full-screen dialog is built on each tap. The page's client gets the
				// dialog's progress bar, and JavaScript is enabled before the page loads.
				prizedialog = new Dialog(livegame.this,
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				prizedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				prizedialog.setContentView(R.layout.prize_dialog);
				prizedialog.show();
				WebView webview = (WebView) prizedialog
						.findViewById(R.id.webView1);
				ProgressBar pbar = (ProgressBar) prizedialog
						.findViewById(R.id.progressBar1);

				webview.setWebViewClient(new MyWebViewClientLoadHtmlPage(pbar));

				webview.getSettings().setJavaScriptEnabled(true);
				webview.loadUrl("http://content-server.example/prize/");

			}
		});

	}

	// Sending data from Android to the web service
	String teamnameid;
	/**
	 * teamnameid is filled by DataSender1 and passed to butt23; teamidentity names the team whose
	 * deliveries the grid and over view show.
	 */
	String teamidentity;

	/**
	 * Fetches one team's ball-by-ball actual runs (message[0] match id, message[1] team name) and
	 * builds a new grid adapter; DataSender4 is the refresh that reuses the adapter.
	 */
	class DataSender extends AsyncTask<String, Void, Void> {

		int r = 0;
		String Over = "";
		/**
		 * r keeps the last numeric run, so a wicket leaves it unchanged; ss is the row being
		 * filled.
		 */
		String[] ss = null;
		// built on the task's thread; onPostExecute puts them into the lists the grid shows
		ArrayList<String> overs;
		ArrayList<String[]> rows;

		@Override
		protected Void doInBackground(String... message) {
			int cou = 0;

			// Because the lists are made fresh at the start, an offline or failed call ends with
			// empty lists, and onPostExecute then empties the grid.
			rows = new ArrayList<String[]>();
			overs = new ArrayList<String>();
			Over = "";

			ss = new String[6];

			try {

				if (networkConnection.checkNetwork(getBaseContext())) {
					SoapObject request = new SoapObject(NAMESPACE, METHOD);

					PropertyInfo pInfo = new PropertyInfo();

					pInfo.setName("matchID");
					pInfo.setValue(message[0]);
					request.addProperty(pInfo);

					PropertyInfo pInfo1 = new PropertyInfo();
					pInfo1.setName("time_Stamp");
					pInfo1.setValue("0000-00-00 00:00:00");
					request.addProperty(pInfo1);

					PropertyInfo pInfo2 = new PropertyInfo();
					pInfo2.setName("paramType");
					pInfo2.setValue("name");
					request.addProperty(pInfo2);

					PropertyInfo pInfo3 = new PropertyInfo();
					pInfo3.setName("teamID");
					pInfo3.setValue(message[1]);
					request.addProperty(pInfo3);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					// The call blocks the task's thread until the answer arrives; any failure,
					// including a missing answer, ends in the catch below with the rows built so
					// far.
					new HttpTransportSE(URL).call(SOAP_ACTION, envelope);
					SoapObject soap = (SoapObject) envelope.getResponse();
					// With an empty answer the loop adds nothing, and the padding step below still
					// yields one row of six "Run".
					response = "" + soap;

					if (soap.getPropertyCount() == 0) {
						response = "0";
					}

					// Splits the ball-by-ball runs into rows of six
					for (int i = 0; i < soap.getPropertyCount(); i++) {

						// Each property is "over,runs,type". Each delivery fills one slot of a
						// six-slot row. When the row reaches six it goes into rows and a new row
						// starts. Deliveries typed NBL or WID take no slot, except a WKT, which
						// takes one whatever its type. For example, eight counted deliveries give
						// one full row plus a second row with two values and four "Run" fillers.
						String[] kk = soap.getProperty(i).toString().split(",");

						// overs gathers distinct over labels in first-seen order, e.g. labels
						// 1,1,1,1,1,1,2 give [1, 2].
						Over = kk[0];
						if (!overs.contains(Over)) {
							overs.add(Over);

						}
						String ty = kk[2];
						String ru = kk[1];

						if (!ru.equalsIgnoreCase("WKT")) {
							// A run value that is neither numeric nor WKT throws here, and the
							// catch keeps the rows built up to that delivery.
							r = Integer.valueOf(kk[1]);

						}

						if (ru.equalsIgnoreCase("WKT")) {
							ss[cou] = "WKT";
							cou++;
							// a wicket on an extra still fills the row at six
							if ((ty.equalsIgnoreCase("NBL")
									|| ty.equalsIgnoreCase("WID")) && cou < 6)

							{

							} else {
								if (cou == 6) {
									for (int ii = 0; ii < ss.length; ii++) {

										if (ss[ii] == null) {
											ss[ii] = "Run";

										}
									}

									rows.add(ss);

									cou = 0;
									ss = new String[6];
								}
							}
						} else {
							if (ty.equalsIgnoreCase("NBL")
									|| ty.equalsIgnoreCase("WID"))

							{
							} else {

								ss[cou] = "" + r;
								cou++;
								if (cou == 6) {
									for (int ii = 0; ii < ss.length; ii++) {

										if (ss[ii] == null) {
											ss[ii] = "Run";

										}
									}

									rows.add(ss);
									cou = 0;
									ss = new String[6];
								}
							}
						}

					}

					// The partly filled last row is padded with "Run".
					for (int i = 0; i < ss.length; i++) {

						if (ss[i] == null) {
							ss[i] = "Run";
						}
					}

					// Arrays compare by identity and ss is a fresh array here, so this test always
					// passes and the last row is always added. When the counted deliveries are a
					// multiple of six, e.g. twelve, that adds a third row of six "Run".
					if (!rows.contains(ss)) {
						rows.add(ss);
						ss = new String[6];
					}

				}

			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			try {

				// chk2 and totalOver2 become the same list objects as chk and totalOver, not
				// copies. The adapters built below hold these lists, so DataSender4 refreshes them
				// by clearing and refilling chk and totalOver in place, here on the UI thread, and
				// then calling notifyDataSetChanged. If either list were replaced by a new one, the
				// adapters would keep showing the old rows.
				chk.clear();
				chk.addAll(rows);
				totalOver.clear();
				totalOver.addAll(overs);
				chk2 = chk;
				totalOver2 = totalOver;

				// The adapter class depends on the team: butt1 gets teamover and butt2 gets
				// boteamover. A failure here, such as gd not yet found, is caught and the grid
				// keeps its previous adapter.
				if (teamidentity == "TEAM1") {

					actualTeamOver.setText(teamname);

					gd.setAdapter(new butt1(getBaseContext(), totalOver2,
							teamover, chk2));

				} else if (teamidentity == "TEAM2") {

					actualTeamOver.setText(boteamname);
					gd.setAdapter(new butt2(getBaseContext(), totalOver2,
							boteamover, chk2));

				}

			} catch (Exception e) {

			}

		}
	}

	/**
	 * Fetches the user's predictions for one team (message[0] match id, message[1] team name) into
	 * gamevalue and builds the prediction grid.
	 */
	class DataSender3 extends AsyncTask<String, Void, Void> {

		String[] ssrun = null;

		ArrayList<String[]> chk1 = new ArrayList<String[]>();

		@Override
		protected Void doInBackground(String... message) {

			chk1.clear();
			// gamevalue is cleared before the call, so a failed call leaves it empty and the
			// adapter built next shows no predictions.
			gamevalue.clear();
			ssrun = new String[6];

			try {

				if (networkConnection.checkNetwork(getBaseContext())) {

					SoapObject request = new SoapObject(NAMESPACE, METHOD3);

					PropertyInfo pInfo = new PropertyInfo();

					pInfo.setName("matchId");
					pInfo.setValue(message[0]);
					request.addProperty(pInfo);

					PropertyInfo pInfo1 = new PropertyInfo();
					pInfo1.setName("user");
					pInfo1.setValue(userID);
					request.addProperty(pInfo1);

					PropertyInfo pInfo2 = new PropertyInfo();
					pInfo2.setName("param");
					pInfo2.setValue("name");
					request.addProperty(pInfo2);

					PropertyInfo pInfo3 = new PropertyInfo();
					pInfo3.setName("teamId");
					pInfo3.setValue(message[1]);
					request.addProperty(pInfo3);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					new HttpTransportSE(URL).call(SOAP_ACTION3, envelope);
					// The whole body object is read here rather than getResponse(), so each
					// property is one prediction block.
					SoapObject soap = (SoapObject) envelope.bodyIn;

					response = soap.toString();

					if (response != null) {
						for (int i = 0; i < soap.getPropertyCount(); i++) {
							String k = soap.getProperty(i).toString();
							// Each block is ';'-separated entries, and the loop stops one short of
							// the last piece split returns. The text after an entry's '=' is split
							// on ','; with fields f0 to f14, f0 is the key, f1 to f6 fill slots 0
							// to 5 and f9 to f14 fill slots 6 to 11. A repeated key replaces the
							// earlier row, and an entry with fewer fields throws and ends the
							// parse.
							String[] com1 = k.split(";");
							if (com1 != null) {
								for (int j = 0; j < com1.length - 1; j++) {
									String[] kk = com1[j].split("=")[1]
											.split(",");
									ssrun = new String[12];

									ssrun[0] = kk[1];
									ssrun[1] = kk[2];
									ssrun[2] = kk[3];
									ssrun[3] = kk[4];
									ssrun[4] = kk[5];
									ssrun[5] = kk[6];
									ssrun[6] = kk[9];
									ssrun[7] = kk[10];
									ssrun[8] = kk[11];
									ssrun[9] = kk[12];
									ssrun[10] = kk[13];
									ssrun[11] = kk[14];

									gamevalue.put(kk[0], ssrun);

								}
							} else {
								String[] s = { "a", "a", "a", "a", "a", "a",
										"a", "a", "a", "a", "a", "a" };
								gamevalue.put("0", s);
							}
						}
					}

				}

			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void res) {

			// The adapter is given the map itself. TEAM1 gets butt23 with teamover and totalOver2,
			// and TEAM2 gets butt45 with boteamover and matchCurrentInning.
			super.onPostExecute(res);

			if (teamidentity == "TEAM1") {

				gd2.setAdapter(new butt23(livegame.this, matchtype2, al,
						teamover, teamname, teamnameid, gamevalue, matid, ing,
						userID, totalOver2));

			}

			else if (teamidentity == "TEAM2") {

				gd2.setAdapter(new butt45(livegame.this, matchtype2, al,
						boteamname, boteamover, boteamnameid, gamevalue, matid,
						ing, userID, matchCurrentInning));

			}
		}

	}

	/**
	 * Periodic refresh of the ball grid, started by DataSender1 while the grid is showing; it
	 * updates the lists that gd's adapter already holds instead of setting a new adapter.
	 */
	class DataSender4 extends AsyncTask<String, Void, Void> {

		int r = 0;
		String Over = "";
		String[] ss = null;
		// built on the task's thread; onPostExecute puts them into the lists the grid shows
		ArrayList<String> overs;
		ArrayList<String[]> rows;

		@Override
		protected Void doInBackground(String... message) {
			int cou = 0;

			Over = "";

			ss = new String[6];

			try {

				if (networkConnection.checkNetwork(getBaseContext())) {
					SoapObject request = new SoapObject(NAMESPACE, METHOD);

					PropertyInfo pInfo = new PropertyInfo();

					pInfo.setName("matchID");
					pInfo.setValue(message[0]);
					request.addProperty(pInfo);

					PropertyInfo pInfo1 = new PropertyInfo();
					pInfo1.setName("time_Stamp");
					pInfo1.setValue("0000-00-00 00:00:00");
					request.addProperty(pInfo1);

					PropertyInfo pInfo2 = new PropertyInfo();
					pInfo2.setName("paramType");
					pInfo2.setValue("name");
					request.addProperty(pInfo2);

					PropertyInfo pInfo3 = new PropertyInfo();
					pInfo3.setName("teamID");
					pInfo3.setValue(message[1]);
					request.addProperty(pInfo3);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					new HttpTransportSE(URL).call(SOAP_ACTION, envelope);
					SoapObject soap = (SoapObject) envelope.getResponse();
					response = "" + soap;

					if (soap.getPropertyCount() == 0) {
						response = "0";
					}

					// The rows are made anew only after the response has arrived, so a failed call
					// leaves the adapters' current rows on screen. DataSender makes them at the
					// start instead.
					rows = new ArrayList<String[]>();
					overs = new ArrayList<String>();

					for (int i = 0; i < soap.getPropertyCount(); i++) {

						String[] kk = soap.getProperty(i).toString().split(",");

						Over = kk[0];
						if (!overs.contains(Over)) {
							overs.add(Over);

						}
						String ty = kk[2];
						String ru = kk[1];

						if (!ru.equalsIgnoreCase("WKT")) {
							r = Integer.valueOf(kk[1]);

						}

						if (ru.equalsIgnoreCase("WKT")) {
							ss[cou] = "WKT";
							cou++;
							// a wicket on an extra still fills the row at six
							if ((ty.equalsIgnoreCase("NBL")
									|| ty.equalsIgnoreCase("WID")) && cou < 6)

							{

							} else {
								if (cou == 6) {
									for (int ii = 0; ii < ss.length; ii++) {

										if (ss[ii] == null) {
											ss[ii] = "Run";

										}
									}

									rows.add(ss);

									cou = 0;
									ss = new String[6];
								}
							}
						} else {
							if (ty.equalsIgnoreCase("NBL")
									|| ty.equalsIgnoreCase("WID"))

							{
							} else {

								ss[cou] = "" + r;
								cou++;
								if (cou == 6) {
									for (int ii = 0; ii < ss.length; ii++) {

										if (ss[ii] == null) {
											ss[ii] = "Run";

										}
									}

									rows.add(ss);
									cou = 0;
									ss = new String[6];
								}
							}
						}

					}

					for (int i = 0; i < ss.length; i++) {

						if (ss[i] == null) {
							ss[i] = "Run";
						}
					}

					if (!rows.contains(ss)) {
						rows.add(ss);
						ss = new String[6];
					}

				}

			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			// rows is still null when the call failed before a response, and then the lists keep
			// their current rows; otherwise they are refilled in place.
			if (rows != null) {
				chk.clear();
				chk.addAll(rows);
				totalOver.clear();
				totalOver.addAll(overs);
			}
			totalOver2 = totalOver;
			chk2 = chk;

			if (teamidentity == "TEAM1") {

				// matchtype2 is the one-item list given to the prediction adapters when they were
				// built, so it is refreshed in place with the latest status.
				matchtype2.clear();
				matchtype2.add(matchtype);
				// The redraw comes from notifyDataSetChanged on gd's existing adapter, which holds
				// totalOver and chk.
				new butt1(getBaseContext(), totalOver, teamover, chk2, boteamover);
				((BaseAdapter) gd.getAdapter()).notifyDataSetChanged();

				new butt23(livegame.this, al, teamover, teamname, teamnameid,
						gamevalue, matid, ing, userID, totalOver2, matchtype2);
				((BaseAdapter) gd2.getAdapter()).notifyDataSetChanged();

				// Zero listed overs resets the interval to 1, and exactly one listed over shows a
				// full-screen ad on each TEAM1 refresh.
				if (totalOver.size() == 0) {
					fullScreenAds_PopUpIntervel = 1;
				} else if (totalOver.size() == fullScreenAds_PopUpIntervel) {
					new GoogleMobileAds().showFullScreenAds(livegame.this);
				}

			} else if (teamidentity == "TEAM2") {
				// As in the TEAM1 branch, the existing adapters of gd and gd2 are notified to
				// redraw.
				new butt2(getBaseContext(), totalOver2, boteamover, chk2, "str");
				((BaseAdapter) gd.getAdapter()).notifyDataSetChanged();
				new butt45(livegame.this, matchtype2, al, boteamname,
						boteamover, boteamnameid, gamevalue, matid, ing,
						userID, matchCurrentInning);

				((BaseAdapter) gd2.getAdapter()).notifyDataSetChanged();

			}

		}
	}

	// Data Sender 1
	class DataSender1 extends AsyncTask<String, Void, Void> {

		String[] ss, sk, ss2;

		String current_matchStatus, current_matchStatus2, viewmypoints,
				runRate1;

		int cout = 0;
		String ticker;

		String teamrun12 = "", teamwicket12 = "", teamover12 = "", teamname12 = "",
				pname = "", prun = "", pball = "", pfour = "", psix = "", psc = "",
				pname1 = "", prun1 = "", pball1 = "", pfour1 = "", psix1 = "",
				psc1 = "", bname = "", bover = "", bmedan = "", brun = "",
				bwicket = "", beco = "";
		String boteamrun = "", boteamwicket = "", teamrun = "", teamwicket = "";

		@Override
		protected void onPreExecute() {
			// The progress dialog shows on the first load and after a team tap, while plain
			// periodic refreshes run without it; onPostExecute dismisses it under the same two
			// tests.
			if (!dialogflag) {
				pd.show();
				pd.setCancelable(false);

			}

			if (buttonclick) {
				pd.show();
				pd.setCancelable(false);
			}

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... message) {
			// ing goes back to "0" and is set again only from a result that parses.
			ing = "0";

			try {

				if (networkConnection.checkNetwork(getBaseContext())) {
					SoapObject request = new SoapObject(NAMESPACE, METHOD1);

					PropertyInfo pInfo = new PropertyInfo();

					pInfo.setName("matchID");
					pInfo.setValue(message[0]);
					request.addProperty(pInfo);

					PropertyInfo pInfo_userid1 = new PropertyInfo();
					pInfo_userid1.setName("userid");
					pInfo_userid1.setValue(userID);

					request.addProperty(pInfo_userid1);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					new HttpTransportSE(URL).call(SOAP_ACTION1, envelope);
					SoapObject soap = (SoapObject) envelope.getResponse();

					if (soap != null) {
						for (int i = 0; i < soap.getPropertyCount(); i++) {
							String k = soap.getProperty(i).toString();

							// Property 0 is split on ','. The part before the first ',' is
							// key=f0#…#f5 and fills sk, whose fields go to teamname, teamrun,
							// teamwicket, teamover, teamnameid and runRate1. The second part, cut
							// at ';', fills ss2 for boteamname, boteamrun, boteamwicket,
							// boteamover, boteamnameid and ing. The third part is the ticker.
							if (i == 0) {
								String[] s = k.split(",");
								ss = s[0].split("=");
								sk = ss[1].split("#");
								ss2 = s[1].split(";")[0].split("#");
								ticker = s[2];

								teamname12 = sk[0];
								teamrun12 = sk[1];
								teamwicket12 = sk[2];
								teamover12 = sk[3];
								ticker = "" + s[2];

								runRate1 = sk[5];

								String[] tempsplit = s[1].split("#");
								matchCurrentInning = tempsplit[5];

							}

							// Property 1 is ';'-separated key=name,runs,balls,... entries. Only
							// the first two fill the two batsmen, and the loop stops one short of
							// the last piece.
							if (i == 1) {
								if (k != null) {
									String[] s = k.split(";");

									for (int kk = 0; kk < s.length - 1; kk++) {
										String[] kom = s[kk].split("=")[1]
												.split(",");

										if (kk == 0) {
											pname = kom[0];
											prun = kom[1];
											pball = kom[2];
											pfour = kom[3];
											psix = kom[4];
											psc = kom[5];

										} else if (kk == 1) {
											pname1 = kom[0];
											prun1 = kom[1];
											pball1 = kom[2];
											pfour1 = kom[3];
											psix1 = kom[4];
											psc1 = kom[5];

										}

									}
								}
							}

							// Property 2 uses the same layout, and only its first entry fills the
							// bowler fields.
							if (i == 2) {
								String[] s = k.split(";");

								for (int kk = 0; kk < s.length - 1; kk++) {
									String[] kom = s[kk].split("=")[1]
											.split(",");

									if (kk == 0) {

										bname = kom[0];
										bover = kom[1];
										bmedan = kom[2];
										brun = kom[3];
										bwicket = kom[4];
										beco = kom[5];

									}
								}
							}

							// Property 3 holds key=a#b#c status entries. Each entry overwrites the
							// one before it, so the last read entry wins.
							if (i == 3) {
								String[] s = k.split(";");

								for (int kk = 0; kk < s.length - 1; kk++) {

									String[] str2 = s[kk].split("=")[1]
											.split("#");

									current_matchStatus = "" + str2[0];
									current_matchStatus2 = "" + str2[1];

									viewmypoints = "" + str2[2];

									prizeFlag = "true";
									prizeID = "12134";

								}
							}

						}

					}

				}

			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void res) {

			if (!dialogflag) {
				pd.dismiss();
			}

			if (buttonclick) {
				pd.dismiss();
			}

			super.onPostExecute(res);
			try {

				// ss2 is null when the call or parse failed, and the NullPointerException is
				// caught. Nothing on screen or in the flags changes then, so dialogflag stays
				// false and the next run takes the first-run path again.
				if (ss2.length != 0 && !ss2.equals(null)) {
					boteamname = ss2[0];
					boteamrun = ss2[1];
					boteamwicket = ss2[2];
					boteamover = ss2[3];
					boteamnameid = ss2[4];
					ing = ss2[5];

					teamname = sk[0];
					teamrun = sk[1];
					teamwicket = sk[2];
					teamover = sk[3];
					teamnameid = sk[4];
					runRate1 = sk[5];

					setmatchStatus.setText("" + current_matchStatus2);

					// matchtype takes the first status field; threadUpdate reads it once, when it
					// starts, to decide whether to keep polling.
					matchtype = current_matchStatus;

					// Whole overs from an "overs.balls" string, e.g. "12.3" gives 12 and "12" (no
					// dot) gives 0.
					String[] ov = teamover.split("\\.");

					if (ov.length > 1) {
						ove = Integer.valueOf(ov[0]);
					} else {
						ove = 0;
					}

					// While the other side still shows 0 runs, 0 wickets and "0.0" overs, boover
					// keeps its previous value.
					if (boteamrun.equalsIgnoreCase("0")
							&& boteamwicket.equalsIgnoreCase("0")
							&& boteamover.equalsIgnoreCase("0.0")) {
					} else {
						String[] bo = boteamover.split("\\.");
						if (bo.length > 1) {
							boover = Integer.valueOf(bo[0]);
						} else {
							boover = 0;
						}
					}

					Get_ImageClass getTeamImage = new Get_ImageClass();

					team1imageview1.setBackgroundResource(getTeamImage
							.team1Image_livegame(teamname));
					team2imageview2.setBackgroundResource(getTeamImage
							.team2Image_livegame(boteamname));

					Log.d("Team 1 ID" ," " +teamnameid   + " : Team name s " +teamname);
					Log.d("Team 2 ID" ," " +boteamnameid   + "  Team name " +boteamname);

					// Invalidating the image before loading makes Picasso fetch each team logo
					// again on every scorecard load instead of reusing its memory cache; the
					// resource background set above stays behind it.
					Picasso.with(getApplicationContext())
							.invalidate(
									"http://content-server.example/whatanover/big/"
											+ teamnameid + ".png");

					Picasso.with(
							getApplicationContext())
							.load("http://content-server.example/whatanover/big/"
									+ teamnameid + ".png")
							.into(team1imageview1);

					Picasso.with(
							getApplicationContext())
							.invalidate(
									"http://content-server.example/whatanover/big/"

											+ boteamnameid + ".png");

					Picasso.with(
							getApplicationContext())
							.load("http://content-server.example/whatanover/big/"
									+ boteamnameid + ".png")
							.into(team2imageview2);

					// E.g. teamrun12 "145", teamwicket12 "3" and teamover12 "18.2" show "145/3
					// 18.2 OVERS".
					teamoverRunTextview.setText(teamrun12 + "/" + teamwicket12
							+ "  " + teamover12 + " OVERS");
					playerteamname1.setText(teamname12);
					playerteamname2.setText(boteamname);
					playername1.setText(pname);
					player1run.setText("" + prun);
					player1ball.setText("" + pball);
					playername2.setText(pname1);
					player2run.setText("" + prun1);
					player2ball.setText("" + pball1);
					ballername.setText(bname);

					ballerover.setText(bover + " " + brun + " " + bwicket);

					// First complete result: build the grid for the first team and, if the network
					// is up, start the updater. This is the only place threadstart is assigned.
					if (!dialogflag) {

						new DataSender().execute(matid, teamname);

						new DataSender3().execute(matid, teamname);

						if (networkConnection.checkNetwork(getBaseContext())) {
							threadstart = new Thread(new threadUpdate());
							threadstart.start();
						}
					} else {

						// Later results: a plain refresh reloads whatever is showing, while a team
						// tap (buttonclick) rebuilds the grid with new adapters because the team
						// changed.
						if (!buttonclick) {
							if (!masterFlag) {

								// && binds tighter than ||, so this reads (TEAM1 and position 0)
								// or (TEAM1 and checkflag). Because checkflag is either true or
								// false, each team always matches its first or third test.
								if (teamidentity == "TEAM1"
										&& select_spinner
												.getSelectedItemPosition() == 0
										|| teamidentity == "TEAM1"
										&& checkflag) {

									new DataSender4().execute(matid, teamname);

								} else if (teamidentity == "TEAM2"
										&& select_spinner
												.getSelectedItemPosition() == 0
										|| teamidentity == "TEAM2"
										&& checkflag) {

									new DataSender4()
											.execute(matid, boteamname);

								} else if (teamidentity == "TEAM1"
										&& select_spinner
												.getSelectedItemPosition() == 1
										|| teamidentity == "TEAM1"
										&& !checkflag) {

									new DataSenderOverWise().execute(matid,
											teamname, selectedover);

								} else if (teamidentity == "TEAM2"
										&& select_spinner
												.getSelectedItemPosition() == 1
										|| teamidentity == "TEAM2"
										&& !checkflag) {

									new DataSenderOverWise().execute(matid,
											boteamname, selectedover);

								}
							} else {
								// In by-player mode a refresh runs only while the spinner reports
								// position 2.
								if (teamidentity == "TEAM1"
										&& select_spinner
												.getSelectedItemPosition() == 2) {
									new DataSenderByPlayer_Ball_Predication()
											.execute();

								} else if (teamidentity == "TEAM2"
										&& select_spinner
												.getSelectedItemPosition() == 2) {
									new DataSenderByPlayer_Ball_Predication()
											.execute();

								}
							}
						} else {
							if (!masterFlag) {

								if (teamidentity == "TEAM1"
										&& select_spinner
												.getSelectedItemPosition() == 0
										|| teamidentity == "TEAM1"
										&& checkflag) {

									actualTeamOver.setText("" + teamname);

									new DataSender().execute(matid, teamname);
									new DataSender3().execute(matid, teamname);

								} else if (teamidentity == "TEAM2"
										&& select_spinner
												.getSelectedItemPosition() == 0
										|| teamidentity == "TEAM2"
										&& checkflag) {

									actualTeamOver.setText("" + boteamname);
									new DataSender()
											.execute(matid, boteamname);
									new DataSender3()
											.execute(matid, boteamname);

								} else if (teamidentity == "TEAM1"
										&& select_spinner
												.getSelectedItemPosition() == 1
										|| teamidentity == "TEAM1"
										&& !checkflag) {

									new DataSenderOverWise().execute(matid,
											teamname, selectedover);

								} else if (teamidentity == "TEAM2"
										&& select_spinner
												.getSelectedItemPosition() == 1
										|| teamidentity == "TEAM2"
										&& !checkflag) {

									new DataSenderOverWise().execute(matid,
											boteamname, selectedover);

								}
							} else {
								if (teamidentity == "TEAM1"
										&& select_spinner
												.getSelectedItemPosition() == 2) {
									new DataSenderByPlayer_Ball_Predication()
											.execute();

								} else if (teamidentity == "TEAM2"
										&& select_spinner
												.getSelectedItemPosition() == 2) {
									new DataSenderByPlayer_Ball_Predication()
											.execute();

								}
							}
						}

					}

					// The flags flip only after everything above succeeded.
					dialogflag = true;
					buttonclick = false;

				}

			} catch (Exception e) {

			}

		}
	}

	// OverWise calling
	class DataSenderOverWise extends AsyncTask<String, Void, Void> {

		String[] actualoverwiseRun, overwiseRun_Prediction;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The dialog shows on the first load and after a pick from the change-over link, which
			// clears dialogflag2. Periodic reloads and spinner picks made after a first success
			// run without it.
			if (!dialogflag2) {
				pd.show();
			}

		}

		@Override
		protected Void doInBackground(String... message) {
			try {
				if (networkConnection.checkNetwork(getBaseContext())) {
					SoapObject request = new SoapObject(NAMESPACE, METHOD2);

					PropertyInfo pInfo = new PropertyInfo();
					pInfo.setName("mtID");
					pInfo.setValue(message[0]);
					request.addProperty(pInfo);

					PropertyInfo pInfo1 = new PropertyInfo();
					pInfo1.setName("btTmId");
					pInfo1.setValue(message[1]);
					request.addProperty(pInfo1);

					PropertyInfo pInfo2 = new PropertyInfo();
					pInfo2.setName("over");
					pInfo2.setValue(message[2]);
					request.addProperty(pInfo2);

					PropertyInfo pInfo3 = new PropertyInfo();
					pInfo3.setName("userID");
					pInfo3.setValue(userID);
					request.addProperty(pInfo3);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					new HttpTransportSE(URL).call(SOAP_ACTION2, envelope);

					SoapObject soap = (SoapObject) envelope.bodyIn;

					response = soap.toString();

					String[] prediction = null;
					String[] actualover = null;
					// Each property is "…=prediction#…;…=actual#…", and only the last property's
					// pair is kept. With no properties actualover stays null and the
					// NullPointerException is caught. Both arrays then stay null, and
					// onPostExecute's catch leaves the view unchanged.
					for (int i = 0; i < soap.getPropertyCount(); i++) {
						String[] temparray1 = soap.getProperty(i).toString()
								.split(";");

						prediction = temparray1[0].split("=");
						actualover = temparray1[1].split("=");

					}

					// The actual part needs six '#' fields. The prediction part needs ten: [1]
					// score, [2] bets, [3] gain and [4] to [9] the six predicted balls.
					actualoverwiseRun = actualover[1].split("#");

					overwiseRun_Prediction = prediction[1].split("#");

				}
			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void res) {

			if (!dialogflag2) {
				pd.dismiss();
			}

			super.onPostExecute(res);

			try {

				TextView actualTeamOver2 = (TextView) lmasterlayout2
						.findViewById(R.id.byactover);

				TextView tover = (TextView) lmasterlayout2
						.findViewById(R.id.textView1);
				TextView tscore = (TextView) lmasterlayout2
						.findViewById(R.id.textView2);
				TextView tbats = (TextView) lmasterlayout2
						.findViewById(R.id.textView7);
				TextView tgain = (TextView) lmasterlayout2
						.findViewById(R.id.textView8);

				Button actualoverb1 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton2);
				Button actualoverb2 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton3);
				Button actualoverb3 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton4);
				Button actualoverb4 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton5);
				Button actualoverb5 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton6);
				Button actualoverb6 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton7);

				Button preoverb1 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton8);
				Button preoverb2 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton9);
				Button preoverb3 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton10);
				Button preoverb4 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton11);
				Button preoverb5 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton12);
				Button preoverb6 = (Button) lmasterlayout2
						.findViewById(R.id.imageButton13);

				if (teamidentity == "TEAM1") {

					actualTeamOver2.setText(teamname);

				} else if (teamidentity == "TEAM2") {

					actualTeamOver2.setText(boteamname);
				}

				actualoverb1.setText(actualoverwiseRun[0]);
				actualoverb2.setText(actualoverwiseRun[1]);
				actualoverb3.setText(actualoverwiseRun[2]);
				actualoverb4.setText(actualoverwiseRun[3]);
				actualoverb5.setText(actualoverwiseRun[4]);
				actualoverb6.setText(actualoverwiseRun[5]);

				// Bets and gain show only at level 5 or above; with no level loaded yet their
				// visibility is left as it is.
				if (Helper.gameLevel != null) {

					int intLevel = getIntergerValue(Helper.gameLevel);
					if (intLevel < 5) {
						tbats.setVisibility(View.INVISIBLE);
						tgain.setVisibility(View.INVISIBLE);

					} else {
						tbats.setVisibility(View.VISIBLE);
						tgain.setVisibility(View.VISIBLE);

					}

				}

				tover.setText("OVER: " + selectedover);
				tscore.setText("SCORE: " + overwiseRun_Prediction[1]);
				tbats.setText("BETS LAID: " + overwiseRun_Prediction[2]);
				tgain.setText("GAIN: " + overwiseRun_Prediction[3]);

				preoverb1.setText(overwiseRun_Prediction[4]);
				preoverb2.setText(overwiseRun_Prediction[5]);
				preoverb3.setText(overwiseRun_Prediction[6]);
				preoverb4.setText(overwiseRun_Prediction[7]);
				preoverb5.setText(overwiseRun_Prediction[8]);
				preoverb6.setText(overwiseRun_Prediction[9]);

				// The share listener is set again on every load, so it shares the arrays of the
				// task that loaded last.
				Button sharetn = (Button) findViewById(R.id.sharebutton);
				sharetn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The screenshot Uri is null when storage is not mounted or saving fails,
						// and the intent then carries a null stream.
						Uri savepath = save_divicescreensort(linearLayout);
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*");

						shareIntent.putExtra(Intent.EXTRA_STREAM, savepath);
						shareIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										"WhatAnOver: Live Cricket Score between "
												+ teamname + " VS "
												+ boteamname
												+ ":\nAcutal Scores for "
												+ selectedover + " Over "
												+ actualoverwiseRun[0] + ", "
												+ actualoverwiseRun[1] + ", "
												+ actualoverwiseRun[2] + ", "
												+ actualoverwiseRun[3] + ", "
												+ actualoverwiseRun[4] + ","
												+ actualoverwiseRun[5]
												+ "\nMy Prediction for "
												+ selectedover + " Over "
												+ overwiseRun_Prediction[4]
												+ ", "
												+ overwiseRun_Prediction[5]
												+ ", "
												+ overwiseRun_Prediction[6]
												+ ", "
												+ overwiseRun_Prediction[7]
												+ ", "
												+ overwiseRun_Prediction[8]
												+ ", "
												+ overwiseRun_Prediction[9]
												+ "\nDownload this app from : https://play.google.com/store/apps/details?id=com.norvenia.whatanover");

						startActivity(Intent.createChooser(shareIntent,
								"Share by"));
					}
				});

				// Set only when every lookup and index above succeeded.
				dialogflag2 = true;
			} catch (Exception e) {

			}

		}

	}

	/**
	 * Fills the by-player lists for the player named in byplayer_Name. Actual balls come from a
	 * fixed list of 23, and the number of prediction slots from dbHandler's count for this match,
	 * player and team.
	 */
	class DataSenderByPlayer_Ball_Predication extends
			AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... message) {

			try {
				if (networkConnection.checkNetwork(getBaseContext())) {

					// Both lists are cleared and refilled only when the network is up; otherwise
					// the adapters below get their previous contents.
					by_player_totalBall.clear();
					by_player_totalBall2.clear();

					// Fixed sample ball results
					by_player_totalBall.add("0");
					by_player_totalBall.add("0");
					by_player_totalBall.add("1");
					by_player_totalBall.add("2");
					by_player_totalBall.add("0");
					by_player_totalBall.add("wkt");
					by_player_totalBall.add("0");
					by_player_totalBall.add("2");
					by_player_totalBall.add("1");
					by_player_totalBall.add("0");
					by_player_totalBall.add("4");
					by_player_totalBall.add("0");
					by_player_totalBall.add("0");
					by_player_totalBall.add("6");
					by_player_totalBall.add("1");
					by_player_totalBall.add("0");
					by_player_totalBall.add("0");
					by_player_totalBall.add("2");
					by_player_totalBall.add("1");
					by_player_totalBall.add("0");
					by_player_totalBall.add("0");
					by_player_totalBall.add("2");
					by_player_totalBall.add("4");

					int totalBallCounts = 0;

					// These tests use equals, unlike the == tests elsewhere; both match because
					// teamidentity holds only the two literals.
					if (teamidentity.equals("TEAM1"))
					{

						totalBallCounts = dbHandler.readDataFromTable(matid,
								byplayer_Name.getText().toString(), teamname);
					} else if (teamidentity.equals("TEAM2")) {

						totalBallCounts = dbHandler.readDataFromTable(matid,
								byplayer_Name.getText().toString(), boteamname);
					}

					by_player_totalBall2.clear();
					if (totalBallCounts == 0) {
						by_player_totalBall2.clear();
					}

					// Slots after the fifth are blank: a count of 8 gives the first five fixed
					// balls and then three "" entries, and a count of 0 gives no slots.
					for (int i = 0; i < totalBallCounts; i++) {

						if (i < 5) {
							by_player_totalBall2.add(by_player_totalBall.get(i));
						} else {
							by_player_totalBall2.add("");
						}
					}
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			super.onPostExecute(res);

			// The two list views exist only after by_player_layout has been inflated, so this task
			// needs that layout in place.
			by_player_horizontalListview.setAdapter(new by_playerBall_adapter(
					livegame.this, by_player_totalBall));

			by_player_predication_hListview
					.setAdapter(new by_playerPredicationAdapter(livegame.this,
							by_player_totalBall2, matchtype));

			((BaseAdapter) by_player_predication_hListview.getAdapter())
					.notifyDataSetChanged();

		}

	}

	/**
	 * Shows the shared progress dialog, not cancelable, around an empty background step, then
	 * dismisses it.
	 */
	class GetPrizeDataSender1 extends AsyncTask<String, Void, Void> {
		static final String PRIZE_ACTION = "";
		static final String PRIZE_METHOD = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
			pd.setCancelable(false);
		}

		@Override
		protected Void doInBackground(String... message) {
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			pd.dismiss();
			super.onPostExecute(res);
		}
	}

	// Refreshes the score every 30 seconds while the match is in progress
	class threadUpdate implements Runnable {

		/**
		 * The Handler is created when threadUpdate is constructed in DataSender1.onPostExecute on
		 * the UI thread, so handleMessage runs there. This matters because AsyncTask.execute must
		 * be called from the UI thread.
		 */
		private Handler threadHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				if (networkConnection.checkNetwork(getBaseContext())) {

					// Each tick reloads level and points, then the scorecard.
					showLevel();
					new DataSender1().execute(matid);

				}
			}
		};

		@Override
		public void run() {

			try {

				Log.d("DEBUG", "Match Type  " + matchtype);

				// The status is tested once, when the thread starts. A listed status keeps the
				// loop going until isThreadRunning is cleared. Any other status sets matchtype to
				// "OVER" and lets the thread end, after which team taps refresh at once.
				if (matchtype != null) {
					if (matchtype.equalsIgnoreCase("LIVE")
							|| matchtype.equalsIgnoreCase("RNNG")
							|| matchtype.equalsIgnoreCase("SOON")
							|| matchtype.equalsIgnoreCase("DDTR")
							|| matchtype.equalsIgnoreCase("DLYL")
							|| matchtype.equalsIgnoreCase("DRNK")
							|| matchtype.equalsIgnoreCase("LNCH")
							|| matchtype.equalsIgnoreCase("TBRK")
							|| matchtype.equalsIgnoreCase("END1")
							|| matchtype.equalsIgnoreCase("END2")
							|| matchtype.equalsIgnoreCase("END3")
							|| matchtype.equalsIgnoreCase("END4")) {

						while (isThreadRunning) {

							if (!isThreadRunning) {
								break;
							}

							// A tick is sent after each sleep, so the first refresh comes 30
							// seconds after the thread starts; clearing isThreadRunning during a
							// sleep still lets that one tick through.
							Thread.sleep(30000);
							threadHandler.sendEmptyMessage(0);

						}
					} else {
						matchtype = "OVER";
					}
				}
			} catch (InterruptedException e) {

			}
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (interstitialAd != null) {
			interstitialAd.isLoading();
		}
		pd.dismiss(); // a fetch still running would leave its window behind
		super.onDestroy();
		// The updater loop ends after its current sleep.
		isThreadRunning = false;
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Same stop as onDestroy, so the updater ends when the user leaves with Back.
		isThreadRunning = false;
		finish();

	}

	/**
	 * Saves a JPEG of the given layout to one fixed file in a folder on external storage and
	 * returns its file Uri. It returns null when storage is not mounted or any step fails, and
	 * each call replaces the previous image.
	 */
	public Uri save_divicescreensort(LinearLayout linear_layout) {
		Uri uri = null;

		try {

			// The drawing cache is switched on only long enough to take the bitmap from it.
			linear_layout.setDrawingCacheEnabled(true);

			String name = "whatanover.JPEG";
			String DirName = "/WhatAnOver";

			Bitmap bitmap = Bitmap
					.createBitmap(linear_layout.getDrawingCache());
			linear_layout.setDrawingCacheEnabled(false);
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + DirName);

			if (!myDir.exists()) {
				myDir.mkdirs();
			}

			File file = new File(myDir, name);

			// The old file is deleted first, so the branch below runs unless the delete failed.
			if (file.exists()) {
				file.delete();

			}

			if (!file.exists()) {

				if (!Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					Toast.makeText(getBaseContext(),

							"External SD card not mounted",

							Toast.LENGTH_LONG).show();
				} else {

					if (file.exists()) {
						file.delete();
					}

					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// JPEG quality 40 of 100; the bytes are written to the new file, and
					// try-with-resources closes the stream.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
					file.createNewFile();
					try (FileOutputStream fo = new FileOutputStream(file)) {
						fo.write(bytes.toByteArray());
					}

					uri = Uri.fromFile(new File(file.getAbsolutePath()));

					Toast.makeText(getBaseContext(), "Image has been created.",
							Toast.LENGTH_SHORT).show();

				}
			}
		}
		catch (IOException e) {
		} catch (Exception e) {
		}

		return uri;
	}

	/**
	 * Reads the number in a level string after dropping every character except digits and dots,
	 * e.g. "Level 3" gives 3, while "2.5" or text with no digits fails to parse and gives 0.
	 * gameLevel must not be null, because replaceAll on null throws an uncaught
	 * NullPointerException; callers test for null first.
	 */
	public int getIntergerValue(String gameLevel) {

		int level = 0;
		
		try {

			level = Integer.parseInt(gameLevel.replaceAll("[^\\d.]", ""));
		} catch (NumberFormatException n) {
		}
		return level;

	}

	/**
	 * Posts the user id to the level service. The listener reads the first object of the get_LSP
	 * array, shows the points, stores the level in Helper.gameLevel and colours linear by level.
	 * Levels outside 1 to 7 leave the colour unchanged, and a JSON error leaves everything
	 * untouched.
	 */
	public void showLevel() {

		HashMap<String, String> postDataParams = new HashMap<String, String>();
			 postDataParams.put("userid", userID);
		ManagedPostAsynk postObj = new ManagedPostAsynk(postDataParams,getApplicationContext());
		postObj.execute(new String[]{"http://203.0.113.10:8080/WhatAnOver/Over/cricket/get_LSP/"}); 
		postObj.listener = new OnJsonConvertedListener() {
			
			@Override
			public void urlConvertedToJson(String response) {
				Log.e("livegame", response.toString());
				try {
					JSONObject jObject = new JSONObject(response);
					JSONArray jArray = jObject.getJSONArray("get_LSP");
					String level = jArray.getJSONObject(0).getString("level");
					String points = jArray.getJSONObject(0).getString("points");
					String score = jArray.getJSONObject(0).getString("score");
					mypoints.setText("Points:" + points);
					
					// DataSenderOverWise reads this stored level to show or hide bets and gain.
					Helper.gameLevel = level;
					if (Helper.gameLevel != null) {

						int intLevel = getIntergerValue(Helper.gameLevel);
						if (intLevel == 1) {
							linear.setBackgroundColor(Color
									.parseColor("#333333"));
						} else if (intLevel == 2) {
							linear.setBackgroundColor(Color
									.parseColor("#330000"));
						} else if (intLevel == 3) {
							linear.setBackgroundColor(Color
									.parseColor("#993300"));
						} else if (intLevel == 4) {
							linear.setBackgroundColor(Color
									.parseColor("#990033"));
						} else if (intLevel == 5) {
							linear.setBackgroundColor(Color
									.parseColor("#006600"));
						} else if (intLevel == 6) {
							linear.setBackgroundColor(Color
									.parseColor("#003366"));
						} else if (intLevel == 7) {
							linear.setBackgroundColor(Color
									.parseColor("#006666"));
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		};

	}

}
