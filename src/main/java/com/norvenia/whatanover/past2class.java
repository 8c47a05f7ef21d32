/*
 * Main screen of the app: it first checks two stored verification flags and may hand off to
 * MobileVarification, then builds a seven-tab TabHost kept in step, by index, with a ViewPager of
 * inner Fragment pages. Selecting pages 0–3 starts one of four AsyncTasks that call a SOAP service
 * through ksoap2 on a background thread, split the comma- and semicolon-delimited replies into
 * rows and bind list adapters on the UI thread; they share the progress dialog pd and the static
 * ToastFlag, where empty means success. Pages 4–6 show fixed web pages in WebViews. It also
 * obtains a GCM registration ID, stores it through readWrite_file and uploads it with DataSender2,
 * which records a flag so an accepted ID is not sent again. On every resume it fetches level and
 * points over HTTP POST and tints the layout by level.
 */
package com.norvenia.whatanover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The lint suppression covers the setJavaScriptEnabled calls made by the three WebView pages.
 */
@SuppressLint("SetJavaScriptEnabled")
public class past2class extends FragmentActivity {
	private InterstitialAd interstitialAd;
	AdView adView;

	/**
	 * Static so the static DataSender2 can write the upload flag through it; it is assigned in
	 * registerClient only when a registration ID exists.
	 */
	private static readWrite_file writefile;
	public static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Evaluated once, when the class is initialised, and shared by every SOAP call in this class.
	 */
	public static final String URL = networkConnection.URL();
	private ViewPager pager;
	private TabHost tab;
	private ProgressDialog pd;
	private ListView getlivescoreListview;
	private ListView matchdetailsListview1;
	public static final String METHOD = "match_details_newNV";
	public static final String METHOD2 = "UpdateUserRegID";

	/**
	 * Each SOAP action is the service interface path plus the method name, and it must match the
	 * server contract for that method.
	 */
	public static final String SOAP_ACTION = "http://tempuri.org/IService1/"
			+ METHOD;

	public static final String SOAP_ACTION2 = "http://tempuri.org/IService1/"
			+ METHOD2;
	/**
	 * Written by all four data tasks and read in their onPostExecute: each clears it to empty
	 * before its call and stores a user-facing message when the call fails.
	 */
	private static String ToastFlag;
	private ListView scoreboardlistview;
	private ListView pintsdetailsListView;
	private TextView seriseName;
	/**
	 * Both values are copied once at class load, so later changes to the source fields are not
	 * seen here.
	 */
	public static int ids = ArticleFragment.checkStatus;
	public static int tts = MobileVarification.val;
	private TextView userProfileName;
	private HorizontalScrollView mtabsHorizontalScrollView;
	private ImageView setProfileImage;
	private ReadWriteGalleryImage readImage;
	private Dialog galleryDialog;
	/**
	 * Set from the launching intent's "idd" extra. It is static so DataSender2, a static nested
	 * class, can send it with the registration ID.
	 */
	private static String userID;
	private TextView viewmypoints;
	private Button share_button;

	public LinearLayout linear;

	/********************* GCM *********************/
	private static final String PROJECT_ID = "YOUR_GCM_SENDER_ID";
	private String regId = "";
	private String registrationStatus = "Not yet registered";
	private String broadcastMessage = "No broadcast message";
	/**
	 * Built in onCreate and used by onResume to register gcmReceiver. onResume always follows
	 * onCreate, so the filter exists by then.
	 */
	IntentFilter gcmFilter;
	/**
	 * Holds the ID that DataSender2 uploads. registerClient and sendReg_ToServer both write it.
	 */
	private static String GCM_regID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null); // its pager's fragments are inner classes that the platform can't re-create; they're built anew
		// Must come before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.past3);
		Log.d("DEBUG", "MAIN PAGE OPEN ");
		
		//////////////////////////////////////////////
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Both flags default to 0 when they were never stored.
		int stt = sp.getInt("CHECK_STATUS",0);
		SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(this);
		int idss = sp2.getInt("CHECK_NAME",0);
		Log.e("stt",""+stt );
		Log.e("idss",""+idss );
		// The user goes on when either flag is 1. When both differ from 1 and at least one is 0,
		// the user is sent to verification and setup stops. Example: stt=0, idss=2 redirects;
		// stt=2, idss=2 matches no return and falls through to the normal setup.
		if(stt==1 || idss ==1) {
		
			}
		
			 else if(stt!=1 && idss!=1) {
			
			if (stt==0 || idss==0) {
			Log.e("else_if yourself", "" + stt);
			Toast.makeText(this, "You are not Verified" + stt, Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent(this, MobileVarification.class);
			// The launching intent must carry extras holding "idd"; otherwise getExtras() returns
			// null and this call throws.
			intent.putExtra("idd", getIntent().getExtras().getString("idd"));
			startActivity(intent);
			this.finish();
			// Returning here skips the tab, pager and GCM setup for an activity that is already
			// finishing.
			return;
			}
		}
		
		////////////////////////////////////////////
		// Rate this app
		AppRater.app_launched(this);

		setProfileImage = (ImageView) findViewById(R.id.setProfileImage);
		tab = (TabHost) findViewById(android.R.id.tabhost);
		mtabsHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.tabhostHorizontalScrollView);
		userProfileName = (TextView) findViewById(R.id.textView1);
		pager = (ViewPager) findViewById(R.id.pager);
		share_button=(Button) findViewById(R.id.shareButton_);

		userID = getIntent().getExtras().getString("idd");	
		
		linear=(LinearLayout)findViewById(R.id.linearChangePast);
		
		
		
		// Only when no phone number is stored, the server is asked whether this user is validated.
		// A status of "0" opens a PhVerify dialog that cannot be cancelled.
		if(retrivePhoneToApplication(getApplicationContext())
					.length()==0){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", userID);
				ManagedPostAsynk postObj = new ManagedPostAsynk(map, getApplicationContext());
				postObj.execute("http://203.0.113.10:8080/WhatAnOver/Over/cricket/Validate_User/");
				postObj.listener = new OnJsonConvertedListener() {
					
					@Override
					public void urlConvertedToJson(String jsonFormat) {
						try {
							JSONObject jsonObj = new JSONObject(jsonFormat);
							// Expects a reply of the form {"Validate_User":[{"status":...}]}; a
							// reply that does not match is only printed and no dialog opens.
							String status = jsonObj.getJSONArray("Validate_User")
									.getJSONObject(0).getString("status");
							if (status.equals("0")) {
								PhVerify phv = new PhVerify(past2class.this,
										past2class.userID);
								phv.setCancelable(false);
								phv.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				};
		}

		// Kept as a field because the home-data task reads the stored profile image through it.
		readImage = new ReadWriteGalleryImage();

		// The gallery dialog opens on a long press of the profile image, and also by itself once
		// home data loads if no profile image has been saved.
		galleryDialog = new Dialog(this);
		galleryDialog.setTitle("Select Image");
		galleryDialog.setContentView(R.layout.gallery_dialog);

		Button openGallery = (Button) galleryDialog
				.findViewById(R.id.openGalleryButton1);
		Button cancelbutton = (Button) galleryDialog
				.findViewById(R.id.cancelButton2);

		AdView ad = (AdView) findViewById(R.id.liveGameAdView);
		// Kept in adView so onDestroy can release it.
		adView = new GoogleMobileAds().getGoogleMobAds(past2class.this, ad);

		setProfileImage.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				galleryDialog.show();
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

		openGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				galleryDialog.dismiss();
				openGallery();
			}
		});

		cancelbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				galleryDialog.dismiss();
			}
		});

		// setup() is required before adding tabs when the TabHost is found by id rather than
		// hosted by a TabActivity.
		tab.setup();

		TabHost.TabSpec spec1 = tab.newTabSpec("tab1");
		spec1.setContent(R.id.tab1);
		spec1.setIndicator("HOME");

		TabHost.TabSpec spec2 = tab.newTabSpec("tab2");
		spec2.setIndicator("MY POINTS");
		spec2.setContent(R.id.tab2);

		TabHost.TabSpec spec3 = tab.newTabSpec("tab3");
		spec3.setContent(R.id.tab3);
		spec3.setIndicator("POINTS TABLE");

		TabHost.TabSpec spec4 = tab.newTabSpec("tab4");
		spec4.setContent(R.id.tab4);
		spec4.setIndicator("MATCH SCHEDULE");

		TabHost.TabSpec spec6 = tab.newTabSpec("tab5");
		spec6.setContent(R.id.tab5);
		spec6.setIndicator("SOCIAL");

		TabHost.TabSpec spec7 = tab.newTabSpec("tab6");
		spec7.setContent(R.id.tab6);
		spec7.setIndicator("Game Rules");
		
		TabHost.TabSpec spec8 = tab.newTabSpec("tab7");
		spec8.setContent(R.id.tab7);
		spec8.setIndicator("Cricket Kit");
		

		// The order of addTab fixes tab indices 0–6. It must match the fragment order in
		// adapterPager, because the pager and the tabs are kept in step by index.
		tab.addTab(spec1);
		tab.addTab(spec2);
		tab.addTab(spec3);
		tab.addTab(spec4);
		tab.addTab(spec6);
		tab.addTab(spec7);
		tab.addTab(spec8);
		// This one dialog is shared by all four data tasks; each shows it before its call and
		// dismisses it afterwards.
		pd = new ProgressDialog(this);
		pd.setTitle("");
		pd.setMessage("Please wait while Loading data...");

		setTabColor(tab);

		pager.setAdapter(new adapterPager(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Mirroring the page into the tab fires onTabChanged, which sets the pager to the
				// same item, so the two do not loop. Pages 0–3 each start a fresh fetch on every
				// visit; pages 4–6 start nothing here because their WebViews load when created.
				tab.setCurrentTab(arg0);

				if (networkConnection.checkNetwork(getBaseContext())) {
					if (tab.getCurrentTab() == 0)
						new matchdetailsDataSender().execute();
							
					else if (tab.getCurrentTab() == 1)
						new getlivescoreDataSender().execute();
					else if (tab.getCurrentTab() == 2)
						
						new pointsdetailsDataSender().execute();
					else if (tab.getCurrentTab() == 3)
						
						new matchscheduleDataSender().execute();
				} else {
					Toast.makeText(past2class.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
					
				}
			}
		});

		tab.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {

				// Recolours the tab titles, moves the pager to the chosen page and scrolls the tab
				// strip so the chosen tab sits in the middle. Example: tab left 400, tab width
				// 200, strip width 600 gives 400 − (600 − 200)/2 = 200. A negative result for the
				// first tabs is clamped by HorizontalScrollView.
				setTabColor(tab);
				int pageNumber = tab.getCurrentTab();
				pager.setCurrentItem(pageNumber);

				// The selected tab's view
				View tabWidget = tab.getTabWidget().getChildTabViewAt(
						pageNumber);

				// The width of the HorizontalScrollView
				int windowWidth = mtabsHorizontalScrollView.getWidth();

				// The distance to scroll so that the selected tab is centred
				int scrollDistance = tabWidget.getLeft()
						- (windowWidth - tabWidget.getWidth()) / 2;

				mtabsHorizontalScrollView
						.scrollTo(scrollDistance, /* y */0);
			}
		});

		/********************** GCM Registration **********************/

		gcmFilter = new IntentFilter();
		// gcmReceiver only receives broadcasts that carry this action.
		gcmFilter.addAction("GCM_RECEIVED_ACTION");

		// registerClient stores any ID it has first, so sendRegistrationToServer can then read it
		// back from the file and upload it if it has not yet been accepted.
		registerClient();

		sendRegistrationToServer();
		
		share_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shares a plain-text invitation through the system chooser.
				Intent shareIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"WhatAnOver :-\n"
										+ "Download this app from : "
										+ "https://play.google.com/store/apps/details?id=com.norvenia.whatanover");
				startActivity(Intent.createChooser(shareIntent, "Share by"));
			}
		});
	}

	// support-v4 r7's FragmentActivity has no onResumeFragments, so onResume calls this
	protected void onResumeFragments() {

		// Runs on every resume, so the points shown are refreshed each time the activity returns.
		// The reply must look like {"get_LSP":[{"level","points","score"}]}. Only the first
		// element is read, and a reply in any other shape leaves the text and colour unchanged.
		final TextView mypoints = (TextView) findViewById(R.id.mainPoints);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userID);
		ManagedPostAsynk postObj = new ManagedPostAsynk(map, getApplicationContext());
		postObj.execute("http://203.0.113.10:8080/WhatAnOver/Over/cricket/get_LSP/");
		postObj.listener = new OnJsonConvertedListener() {
			@Override
			public void urlConvertedToJson(String jsonFormat) {
				Log.e("Past2", jsonFormat.toString());
				try {
					JSONObject jso = new JSONObject(jsonFormat);
					JSONArray jArray = jso.getJSONArray("get_LSP");
					String level = jArray.getJSONObject(0).getString("level");
					String points = jArray.getJSONObject(0).getString("points");
					String score = jArray.getJSONObject(0).getString("score");
					mypoints.setText("Points:" + points);
					// The level is kept in the shared Helper.gameLevel as well as being used for
					// the colour below.
					Helper.gameLevel = level;

					// Background colour depends on the game level

					if (Helper.gameLevel != null) {
						// The level text becomes a number. For example, "Level 3" becomes 3 and
						// picks the third colour. Only values 1–7 change the background; 0,
						// returned for unreadable text, and any other number keep the current
						// colour.
						int i = getIntergerValue(Helper.gameLevel);

						if (i == 1) {
							linear.setBackgroundColor(Color
									.parseColor("#333333"));
						} else if (i == 2) {
							linear.setBackgroundColor(Color
									.parseColor("#330000"));
						} else if (i == 3) {
							linear.setBackgroundColor(Color
									.parseColor("#993300"));
						} else if (i == 4) {
							linear.setBackgroundColor(Color
									.parseColor("#990033"));
						} else if (i == 5) {
							linear.setBackgroundColor(Color
									.parseColor("#006600"));
						} else if (i == 6) {
							linear.setBackgroundColor(Color
									.parseColor("#003366"));
						} else if (i == 7) {
							linear.setBackgroundColor(Color
									.parseColor("#006666"));
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		};
	}

	/** for choose profile Image from gallery **/
	public void openGallery() {
		// Request code 0. onActivityResult does not check the code, so it treats any successful
		// result as a picked image.
		Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		Uri uriContact=null;
		// A cancelled pick leaves the current image as it is.
		if(resultCode == Activity.RESULT_OK){

			 InputStream photo_stream=null;
			try {
				uriContact = imageReturnedIntent.getData();
				photo_stream = getContentResolver().openInputStream(uriContact);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at one eighth of the width and height, one sixty-fourth of the pixels.
				// For example, a 4000×3000 photo becomes 500×375, which keeps memory use small.
				options.inSampleSize =8;
				Bitmap selectedContactPicture = BitmapFactory.decodeStream(photo_stream,null,options);
				photo_stream.close();
				// Clears the placeholder background so only the chosen bitmap shows.
				setProfileImage.setBackgroundResource(0);
				setProfileImage.setImageBitmap(selectedContactPicture);
				ReadWriteGalleryImage readwrite_galleryImg = new ReadWriteGalleryImage();
				// Saves the image so the home-data task can load it later instead of opening the
				// gallery dialog.
				readwrite_galleryImg.save_ProfileImage(getBaseContext(),selectedContactPicture);

			} catch (FileNotFoundException e) {
				// Any failure to open or decode the image leaves the launcher icon as the
				// background.
				setProfileImage.setBackgroundResource(R.drawable.ic_launcher);
			}catch(Exception e){
				setProfileImage.setBackgroundResource(R.drawable.ic_launcher);
			}
		}
	}

	/**
	 * Sets every tab title to grey, then sets the current tab's title to white, all centred. A
	 * ClassCastException, raised when a tab view's title is not a TextView, is ignored and the
	 * remaining tabs are left as they are.
	 */
	private void setTabColor(TabHost tabHost) {
		try {
			for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
						.findViewById(android.R.id.title); // Unselected Tabs
				if (tv != null) {
					tv.setTextColor(Color.parseColor("#898989"));
					tv.setGravity(Gravity.CENTER);

				}
				TextView tv1 = (TextView) tabHost.getCurrentTabView()
						.findViewById(android.R.id.title); // Selected Tab
				if (tv1 != null) {
					tv1.setTextColor(Color.parseColor("#FFFFFF"));
					tv1.setGravity(Gravity.CENTER);
				}
			}
		} catch (ClassCastException e) {
		}
	}

	/**
	 * Builds all seven pages at construction, in tab order; position i must be the page for tab i.
	 */
	public class adapterPager extends FragmentPagerAdapter {
		private List<Fragment> fragments = new ArrayList<Fragment>();

		public adapterPager(FragmentManager fm) {
			super(fm);
			fragments.add(new frg1());
			fragments.add(new frg2());
			fragments.add(new frg3());
			fragments.add(new frg4());
			fragments.add(new frg5());
			fragments.add(new frg6());
			fragments.add(new frg7());
			
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Like the other pages, this inner fragment stores its views in fields of the activity, and
	 * the matching data task fills them. A page's task therefore needs that page's onCreateView to
	 * have run first.
	 */
	public class frg1 extends Fragment {
		ViewGroup root;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			// Inflating with a null parent ignores the root layout's own layout parameters.
			root = (ViewGroup) inflater.inflate(R.layout.selectmatch, null);
			Log.e("DEBUG", "Home frag ");
			matchdetailsListview1 = (ListView) root.findViewById(R.id.listView1);

			// Starts the home fetch itself, because onPageSelected does not fire for the page
			// shown first.
			if (networkConnection.checkNetwork(getBaseContext())) {
				if (tab.getCurrentTab() == 0) 
					new matchdetailsDataSender().execute();
			} else {
				Toast.makeText(getActivity(), "Network Connection Error", Toast.LENGTH_SHORT).show();
			}

			return root;
		}
	}
	
	public class frg2 extends Fragment{
		ViewGroup root;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			root = (ViewGroup) inflater.inflate(R.layout.scoreboard, null);
			// Filled by getlivescoreDataSender: the list receives the rows and textView2 receives
			// the points value.
			getlivescoreListview=(ListView)root.findViewById(R.id.listView1);
			viewmypoints=(TextView)root.findViewById(R.id.textView2);
			return root;
		}
	}
	
	public class frg3  extends Fragment{
		ViewGroup root;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			root = (ViewGroup) inflater.inflate(R.layout.activity_main, null);
			// Filled by pointsdetailsDataSender, which also writes the series name into
			// seriseName.
			pintsdetailsListView = (ListView)root.findViewById(R.id.listView1);
			seriseName=(TextView)root.findViewById(R.id.seriseName);
			return root;
		}
	}
	
	public class frg4 extends Fragment{
		ViewGroup root;
		@Override
		public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {

			root = (ViewGroup) inflater.inflate(R.layout.schedule, null);
			// Filled with fixture rows by matchscheduleDataSender.
			scoreboardlistview=(ListView)root.findViewById(R.id.listView1);
			return root;
		}
	}
	
	public class frg5 extends Fragment{
		
		ViewGroup root;
		

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

			root = (ViewGroup) inflater.inflate(R.layout.prize_list, null);			
			WebView webview = (WebView)root.findViewById(R.id.webView1);
			ProgressBar pbar = (ProgressBar)root.findViewById(R.id.progressBar1);			
			// The client receives the progress bar so it can reflect the page's loading state.
			webview.setWebViewClient(new MyWebViewClientLoadHtmlPage(pbar));
			webview.getSettings().setJavaScriptEnabled(true);
			webview.loadUrl("https://m.facebook.com/example.page");

			return root;
		}
	}
	
	public class frg6 extends Fragment {
		
		ViewGroup root;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

			root = (ViewGroup) inflater.inflate(R.layout.newtab6, null);
			WebView webview = (WebView)root.findViewById(R.id.webView6);
			ProgressBar pbar = (ProgressBar)root.findViewById(R.id.progressBar6);			
			webview.setWebViewClient(new MyWebViewClientLoadHtmlPage(pbar));
			webview.getSettings().setJavaScriptEnabled(true);
			webview.loadUrl("http://rules.example/gamerules");
			
			return root;
		}
	}
	
	public class frg7 extends Fragment {
		
		ViewGroup root;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

			root = (ViewGroup) inflater.inflate(R.layout.newtab7, null);
			WebView webview = (WebView)root.findViewById(R.id.webView7);
			ProgressBar pbar = (ProgressBar)root.findViewById(R.id.progressBar7);			
			webview.setWebViewClient(new MyWebViewClientLoadHtmlPage(pbar));
			webview.getSettings().setJavaScriptEnabled(true);
			webview.loadUrl("http://rules.example/ckit");
			return root;
		}
	}
	
	/**
	 * Asks the live-score method for this user's predictions. Start and end are both today's date
	 * in dd-MMM-yyyy form, with Locale.ENGLISH keeping the month abbreviation in English whatever
	 * the device language.
	 */
	class getlivescoreDataSender extends AsyncTask<String, Void, Void> {
		
		private static final String getliveScoreMETHOD = "GetLiveScoreNV";
		private static final String getliveScoreSOAP_ACTION = "http://tempuri.org/IService1/"+ getliveScoreMETHOD;
		private ArrayList<String> al1 = new ArrayList<String>();
		private String mypoints;

		@Override
		protected void onPreExecute() {
			pd.show();
			// Made non-cancelable so the back key cannot dismiss the dialog while the call runs.
			pd.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... message) {
			SimpleDateFormat df;
			df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
			Calendar current = new GregorianCalendar();
			String curren = df.format(current.getTime());

			al1.clear();
			ToastFlag = "";

			try {
				SoapObject request = new SoapObject(NAMESPACE, getliveScoreMETHOD);
				PropertyInfo prop = new PropertyInfo();
				prop.setName("userID");
				prop.setValue(userID);
				request.addProperty(prop);

				PropertyInfo prop1 = new PropertyInfo();
				prop1.setName("startdate");
				prop1.setValue(curren);
				request.addProperty(prop1);

				PropertyInfo prop2 = new PropertyInfo();
				prop2.setName("enddate");
				prop2.setValue(curren);
				request.addProperty(prop2);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet mode makes ksoap2 shape the envelope the way .NET services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE trans = new HttpTransportSE(URL);
				trans.call(getliveScoreSOAP_ACTION, envelope);
				SoapObject soapResponse = (SoapObject) envelope.getResponse();

				// Property 0 is the points value and every later property is one list row.
				// Example: three properties give mypoints = property 0 and al1 = [property 1,
				// property 2].
				for (int i = 0; i < soapResponse.getPropertyCount(); i++) {
					String value = soapResponse.getProperty(i).toString();

					if(i==0)
						mypoints=value;
							
					if (i > 0) 
						al1.add(value);
				}

			} catch (UnknownHostException e) {
				ToastFlag = "UnknownHost! Unable to connect with server.";
			} catch (SocketTimeoutException e) {
				ToastFlag = "Server connection timeout. try later.";
			} catch (IOException e) {
				ToastFlag = "Server is not responding.";
			} catch (Exception e) {
				ToastFlag = "Response error! Try after some time.";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			Log.e("DEBUG", "Home give score result  " + res);
			pd.dismiss();
			super.onPostExecute(res);

			if (ToastFlag != "") {
				Toast.makeText(getBaseContext(), ToastFlag, Toast.LENGTH_SHORT).show();
			} else {

				// A reply holding only the points value leaves al1 empty, so a single placeholder
				// row is shown and the points text is not set.
				if (!al1.isEmpty()) {

					viewmypoints.setText(mypoints);
					getlivescoreListview.setAdapter(new lis(past2class.this, al1));

				} else {
					al1.clear();
					al1.add("No prediction available");
					getlivescoreListview.setAdapter(new lis(past2class.this, al1));
				}

			}
			// The full-screen ad is shown after every fetch, whether it succeeded or failed.
			new GoogleMobileAds().showFullScreenAds(past2class.this);
		}
	}
	
	class matchdetailsDataSender extends AsyncTask<String, Void, Void> {

		/**
		 * child1 holds the four display fields of each match, while matchinfo holds the first 13
		 * raw fields plus the joined name, in the same order.
		 */
		private ArrayList<String[]> child1 = new ArrayList<String[]>();
		private ArrayList<String[]> matchinfo = new ArrayList<String[]>();
		private String saveAllMatchID;
		private String profileName;
		

		protected void onPreExecute() {
			pd.show();
			pd.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			Log.e("DEBUG", "Home back result " + params);
			ToastFlag = "";
			child1.clear();
			matchinfo.clear();
			saveAllMatchID="";
			try {
				if (networkConnection.checkNetwork(getBaseContext())) {
					SoapObject request = new SoapObject(NAMESPACE, METHOD);
					PropertyInfo pi = new PropertyInfo();
					pi.setName("id");
					pi.setValue(userID);
					request.addProperty(pi);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE trans = new HttpTransportSE(URL);
					trans.call(SOAP_ACTION, envelope);
					SoapObject soap = (SoapObject) envelope.getResponse();
					int soapcount = soap.getPropertyCount();
					// The last property is handled apart from the rest: it carries the profile
					// name, and every earlier property carries match rows. With a single property
					// the reply gives a profile name and no rows.
					soapcount = soapcount - 1;
					
					for (int i = 0; i < soap.getPropertyCount(); i++) {

						 if (i == soapcount) {

							// The last property is split on ';' and the final piece is dropped.
							// Each remaining piece gives the first comma field of its text after
							// the first '='. The loop overwrites, so the last piece kept wins.
							String[] sepraterow = soap.getProperty(i)
									.toString().split(";");

							for (int kk = 0; kk < sepraterow.length - 1; kk++) {
								profileName = sepraterow[kk].split("=")[1]
										.split(",")[0];
							}
						
						}  
						 else {
							String[] sepraterow = soap.getProperty(i)
									.toString().split(";");
						
							for (int kk = 0; kk < sepraterow.length - 1; kk++) {
								// Each piece has the form key=f0,f1,...; the text after the first
								// '=' is split on commas and needs at least 13 fields. Example:
								// fields 6 = "T1" and 8 = "T2" give the name "T1 V/S T2". Fewer
								// fields throw, and the generic catch reports a response error
								// while keeping the rows parsed so far.
								String[] sepratevalue = sepraterow[kk].split("=")[1]
										.split(",");
								String name = sepratevalue[6] + " "+"V/S"+" "+ sepratevalue[8];
								String mdate = sepratevalue[1];
								String mtime = sepratevalue[2];
								String mstatus = sepratevalue[4];
							
								
								String[] k = { name, mdate, mtime, mstatus };
							
							
								/***************
								 * Save List of Match ID
								 ***************************************************/
	 
								
								
								String[] k2 = { sepratevalue[0],
										sepratevalue[1],
										sepratevalue[2],
										sepratevalue[3],
										sepratevalue[4],
										sepratevalue[5],
										sepratevalue[6],
										sepratevalue[7],
										sepratevalue[8],
										sepratevalue[9],
										sepratevalue[10],
										sepratevalue[11],
										sepratevalue[12], name };
								
								// Collects every match ID, each followed by '#'. For example, IDs
								// 12 and 15 give "12#15#".
								saveAllMatchID+=sepratevalue[0]+"#"; 
								
								child1.add(k);
								matchinfo.add(k2);
							}
						}
				
				}
					
				} else {
					ToastFlag = "Network Connection Error";
				}
			} catch (UnknownHostException e) {
				ToastFlag = "UnknownHost! Unable to connect with server.";
			} catch (SocketTimeoutException e) {
				ToastFlag = "Server connection timeout. try later.";
			} catch (IOException e) {
				ToastFlag = "Server is not responding.";
			} catch (Exception e) {
				ToastFlag = "Response error! Try after some time.";
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			Log.e("DEBUG", "Home result " + result);
			pd.dismiss();
			super.onPostExecute(result);
			try {
			
			if (ToastFlag != "")
				Toast.makeText(past2class.this, ToastFlag, Toast.LENGTH_SHORT)
						.show();

			// Network state is checked again. When the network is up, the list is bound even after
			// an error message has been shown, using whatever rows were parsed. Any exception
			// while binding is swallowed.
			if (!networkConnection.checkNetwork(getBaseContext())) {

				Toast.makeText(getBaseContext(),"Network Connection Error",
						Toast.LENGTH_SHORT).show();

			} else {
				
				userProfileName.setText(profileName);
				matchdetailsListview1.setAdapter(new pastchild(past2class.this, child1,matchinfo, userID, profileName,saveAllMatchID));
			
				// With no saved profile image, the gallery dialog opens so the user can choose
				// one.
				if (readImage.getProfileImage(getBaseContext()) == null) 
					galleryDialog.show();
				else {
					setProfileImage.setBackgroundResource(0);
					setProfileImage.setImageBitmap(readImage.getProfileImage(getBaseContext()));
				}

			}
		} catch (Exception e ) {
		}
		}
	}
	
	class pointsdetailsDataSender extends AsyncTask<String, Void, Void> {
		private ArrayList<String[]> alt =  new ArrayList<String[]>();
		private int soapCount;
		/**
		 * Only the first row's field 9 is read directly here, for the series name; Chll receives
		 * every row.
		 */
		private static final String pointsdetailMETHOD = "PointsDetailNV";
		private static final String pointsdetailSOAP_ACTION = "http://tempuri.org/IService1/"+ pointsdetailMETHOD;

		@Override
		protected void onPreExecute() {
			// Unlike the live-score and home tasks, this one does not set the dialog's cancelable
			// state. The shared pd keeps whatever an earlier task set.
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... message) {
			ToastFlag = "";
			try {

				alt.clear();
				SoapObject request = new SoapObject(NAMESPACE, pointsdetailMETHOD);

				PropertyInfo prop = new PropertyInfo();
				prop.setName("currDate");
				// The date sent is an empty string.
				prop.setValue("");
				request.addProperty(prop);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE trans = new HttpTransportSE(URL);
				trans.call(pointsdetailSOAP_ACTION, envelope);
				SoapObject soapResponse = (SoapObject) envelope.getResponse();

				soapCount = soapResponse.getPropertyCount();

				for (int i = 0; i < soapResponse.getPropertyCount(); i++) {
					// Each property becomes one row of comma-separated fields.
					String[] str = soapResponse.getPropertyAsString(i).split(",");
					alt.add(str);
				}

			} catch (UnknownHostException e) {
				ToastFlag = "UnknownHost! Unable to connect with server.";
			} catch (SocketTimeoutException e) {
				ToastFlag = "Server connection timeout. try later.";
			} catch (IOException e) {
				ToastFlag = "Server is not responding.";
			} catch (Exception e) {
				ToastFlag = "Response error! Try after some time.";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {

			Log.e("DEBUG", "Home pints score result  " + res);
			pd.dismiss();
			super.onPostExecute(res);
			try {
			if (ToastFlag != "") {
				Toast.makeText(getBaseContext(), ToastFlag, Toast.LENGTH_SHORT).show();
			} else {
				// soapCount stays 0 when the call returned no rows; then the user is told no data
				// is available. Reading st[9] needs the first row to have at least ten fields, and
				// a shorter row is swallowed by the catch.
				if (soapCount > 0) {
					String[] st = alt.get(0);
					seriseName.setText(""+st[9]);
					pintsdetailsListView.setAdapter(new Chll(past2class.this,alt));
				} else {
					Toast.makeText(getBaseContext(),"Data is not available yet!!", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
		}
	}
	
	class matchscheduleDataSender extends AsyncTask<String, Void, Void> {
		public static final String sMETHOD = "GetMatchFixtures";
		public static final String sSOAP_ACTION = "http://tempuri.org/IService1/"+sMETHOD;
		private ArrayList<String[]> arr =  new ArrayList<String[]>();

		@Override
		protected void onPreExecute() {
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... message) {
			ToastFlag = "";
			try {
				arr.clear();
				SoapObject request = new SoapObject(NAMESPACE, sMETHOD);

				PropertyInfo prop = new PropertyInfo();
				prop.setName("currDate");
				prop.setValue("");
				request.addProperty(prop);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE trans = new HttpTransportSE(URL);
				trans.call(sSOAP_ACTION, envelope);
				SoapObject soapResponse = (SoapObject) envelope.getResponse();
				System.out.println("SoapResponse " + soapResponse);
				Log.e("DEBUG", "SoapResponse  " + soapResponse);

				for (int i = 0; i < soapResponse.getPropertyCount(); i++) {
					
					String[] str = soapResponse.getPropertyAsString(i).split(",");

					arr.add(str);
				}

			} catch (UnknownHostException e) {
				ToastFlag = "UnknownHost! Unable to connect with server.";
			} catch (SocketTimeoutException e) {
				ToastFlag = "Server connection timeout. try later.";
			} catch (IOException e) {
				ToastFlag = "Server is not responding.";
			} catch (Exception e) {
				ToastFlag = "Response error! Try after some time.";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {

			Log.e("DEBUG", "Home match score card result  " + res);
			pd.dismiss();
			super.onPostExecute(res);
			try {
			if (ToastFlag != "") {
				Toast.makeText(getBaseContext(), ToastFlag, Toast.LENGTH_SHORT).show();
			} else {

				// Every row is bound as parsed, without a size check; any failure here shows the
				// generic response message instead.
				scoreboardlistview.setAdapter(new Schchild(past2class.this,arr));
			}
		}catch (Exception e) {
			Toast.makeText(getBaseContext(), "Desired response is not coming from server.", Toast.LENGTH_SHORT).show();
		}

		}
	}
	/************************************************************************ GCM ********************************************************************************/

	public void registerClient() {
		try {
			// Both checks throw when the device or the manifest cannot use GCM. The catch stores
			// that message in registrationStatus and skips registering.
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			regId = GCMRegistrar.getRegistrationId(this);

			if (regId.equals("")) {
				registrationStatus = "Registering...";

				
				// register only starts the request, so reading the ID straight afterwards may
				// still give an empty string. An ID that arrives later can be passed in through
				// sendReg_ToServer.
				GCMRegistrar.register(getApplicationContext(), PROJECT_ID);

				regId = GCMRegistrar.getRegistrationId(this);

				registrationStatus = "Registration Acquired";
				sendRegistrationToServer();
			} else {
				registrationStatus = "Already registered";
			}

		} catch (Exception e) {
			registrationStatus = e.getMessage();
		}

		// A non-empty ID is saved under "GCMREGID", which sendRegistrationToServer reads. Saving
		// it also assigns writefile, which DataSender2 needs in order to record its result.
		GCM_regID = regId;
		if (!GCM_regID.equals("")) {
			writefile = new readWrite_file(getBaseContext());
			writefile.saveGCM_RegIDState("GCMREGID", GCM_regID);

		}
	}

	/**
	 * Static so code outside an activity instance can hand over a new ID; it is uploaded together
	 * with the static userID.
	 */
	public static void sendReg_ToServer(String temp_regid) {
		GCM_regID = temp_regid;
		new DataSender2().execute();
	}

	private void sendRegistrationToServer() {

		readWrite_file readfile = new readWrite_file(getBaseContext());
		String tempGCM_RegID = readfile.readGCM_RegIDState("GCMREGID");
		String tempGCM_Flag = readfile.readGCM_flag("flag");

		// Uploads only when an ID is stored and the success flag is still empty. Once DataSender2
		// saves "true", later launches skip the upload.
		if (!tempGCM_RegID.equals("") && tempGCM_Flag.equals("")) {
			new DataSender2().execute();
		}
	}

	/**
	 * Static so the static sendReg_ToServer can start it. It reads only static fields: userID,
	 * GCM_regID and writefile.
	 */
	static class DataSender2 extends AsyncTask<String, Void, Void> {
		String response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... message) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD2);
				PropertyInfo prop1 = new PropertyInfo();
				prop1.setName("userID");
				prop1.setValue(userID);
				request.addProperty(prop1);

				PropertyInfo prop2 = new PropertyInfo();
				prop2.setName("regID");
				prop2.setValue(GCM_regID);
				request.addProperty(prop2);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE trans = new HttpTransportSE(URL);
				trans.call(SOAP_ACTION2, envelope);
				// The reply is read as a single primitive and trimmed. Any failure leaves response
				// null, so the parse in onPostExecute throws, the catch ignores it and the flag is
				// left unchanged.
				SoapPrimitive soap = (SoapPrimitive) envelope.getResponse();
				response = "" +soap;
				response = response.trim();
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			super.onPostExecute(res);
			try {
				// "0" clears the flag so the next launch retries, and a positive number saves
				// "true". Example: " 5 " trims to "5" and saves "true". A negative or non-numeric
				// reply changes nothing.
				int ress = Integer.parseInt(response);
				if (response.equals("0")) {
					// not updated successfully
					writefile.saveGCM_flag("flag", "");
				}
				else if (!response.equals("0") && ress > 0) {
					writefile.saveGCM_flag("flag", "true");
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Keeps the last GCM message across recreation; onRestoreInstanceState reads it back under
		// the same key.
		savedInstanceState.putString("BroadcastMessage", broadcastMessage);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		broadcastMessage = savedInstanceState.getString("BroadcastMessage");
	}

	@Override
	protected void onPause() {
		// Pairs with registerReceiver in onResume. Each pause follows a resume, so the receiver is
		// registered at most once at any time.
		unregisterReceiver(gcmReceiver);
		super.onPause();
	}

	private BroadcastReceiver gcmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Keeps only the "gcm" extra; the broadcast must carry extras, or getExtras() returns
			// null.
			broadcastMessage = intent.getExtras().getString(
					"gcm");
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes points and level colour before listening for GCM broadcasts.
		onResumeFragments();
		registerReceiver(gcmReceiver, gcmFilter);
	}

	@Override
	public void onDestroy() {
		// Destroying the banner releases its resources along with the activity.
		if (adView != null)
			adView.destroy();
		
		if(interstitialAd!=null)
			interstitialAd.isLoading();

		// Lets GCMRegistrar release what it registered on this application context.
		GCMRegistrar.onDestroy(getApplicationContext());
		if (pd != null) pd.dismiss(); // a fetch still running would leave its window behind
		super.onDestroy();
	}
	
	public String retrivePhoneToApplication(Context ctx)
	{
		SharedPreferences sp_phone=PreferenceManager.getDefaultSharedPreferences(ctx);
		// Returns "" when no number is stored; onCreate treats that as a user who still needs
		// validation.
		String phone = sp_phone.getString("Phone_number", "");
		if (!phone.equalsIgnoreCase("")) {
			
		}
		return phone;
	}
	public int getIntergerValue(String gameLevel){
		
		int i=0;
		try{
			 // Keeps only digits and dots before parsing. Example: "Level 3" becomes "3", giving
			 // 3; "2.5" fails integer parsing and gives 0, as does text with no digits. A null
			 // level would throw here, so callers check for null first.
			 i = Integer.parseInt(gameLevel.replaceAll("[^\\d.]", ""));
			}
			catch (NumberFormatException e)
			{
			  // Not a number.
			}
		return i;
	}
}
