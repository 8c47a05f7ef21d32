/*
 * Shows a two-team match scorecard: a TabHost and a ViewPager are kept in step, and each page
 * shows one team's total and a batting and bowling list fetched from a SOAP web service. onCreate
 * reads the match id, team names and user data from the launching intent, builds the tabs and
 * pager, and wires listeners so that choosing a page selects the tab and starts a fetch for that
 * team, while changing tabs moves the pager. The fetch tasks share the activity's progress dialog,
 * its error-message field and view fields that the fragments fill in. They parse the response into
 * rows in the background, then format the total and hand the rows to a list adapter on the main
 * thread. A blinking prize button opens a full-screen dialog that loads a web page.
 */
package com.norvenia.whatanover;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Card extends FragmentActivity{
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null); // its pager's fragments are inner classes that the platform can't re-create; they're built anew
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.totalscore2);
		
		TextView userProfileName    = (TextView) findViewById(R.id.textView1);
		progressDialog              = new ProgressDialog(Card.this);
		progressDialog.setTitle("");
		progressDialog.setMessage("Please wait while Loading data.");
		
		// The launching intent must carry the extras "matid1", "team1", "team2", "userid" and
		// "profilename"; getExtras() returns null when there are none, and these calls would then
		// throw.
		matid = getIntent().getExtras().getString("matid1");
		team1 = getIntent().getExtras().getString("team1");
		team2 = getIntent().getExtras().getString("team2");
		USER_ID=getIntent().getExtras().getString("userid");
		String ProfileName = getIntent().getExtras().getString("profilename");
		userProfileName.setText(ProfileName);
		//************** Set user image dynamic****************
		ImageView setProfileImage = (ImageView) findViewById(R.id.setProfileImage_titalscore2);
		ReadWriteGalleryImage readImageFrom_gallery = new ReadWriteGalleryImage();                                       		
		// With no stored profile image the launcher icon is shown as the background; otherwise the
		// background is cleared so that only the bitmap shows.
		if(readImageFrom_gallery.getProfileImage(getBaseContext())==null){
			setProfileImage.setBackgroundResource(R.drawable.ic_launcher);
		}else{
			setProfileImage.setBackgroundResource(0);
			setProfileImage.setImageBitmap(readImageFrom_gallery.getProfileImage(getBaseContext()));
		}
		tab = (TabHost) findViewById(android.R.id.tabhost);
		pager = (ViewPager) findViewById(R.id.pager);
		// A TabHost looked up by id must be set up before any tab is added. Tab indexes 0 and 1
		// line up with pager positions 0 and 1, which are frg1 and frg2.
		tab.setup();
		TabSpec spec1 = tab.newTabSpec("tab1");
		spec1.setContent(R.id.tab1);
		spec1.setIndicator(team1);

		TabSpec spec21 = tab.newTabSpec("tab2");
		spec21.setIndicator(team2);
		spec21.setContent(R.id.tab2);

		tab.addTab(spec1);
		tab.addTab(spec21);

		setTabColor(tab);
		
		pager.setAdapter(new adapterPager(getSupportFragmentManager()));
		// Choosing page i selects tab i, which fires the tab listener below; that listener asks
		// the pager for the page it is already on, so the two listeners do not keep calling each
		// other.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			public void onPageScrollStateChanged(int arg0){}
			public void onPageScrolled(int arg0, float arg1,int arg2){}
			public void onPageSelected(int arg0)
			{
				tab.setCurrentTab(arg0);
				if(networkConnection.checkNetwork(getBaseContext())){
					// Tab 0 sends (matid, team1, team2) and tab 1 sends (matid, team2, team1), so
					// the service's t1 is always the team on the visible page.
					if(tab.getCurrentTab()==0)
					new DataSender1().execute(new String[] {matid,team1,team2});
					else if(tab.getCurrentTab()==1)
					new DataSender2().execute(new String[] {matid,team2,team1});
				}else{
		        	Toast.makeText(Card.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
		        }
			}
		});
		// A tap on a tab only recolours the tabs and moves the pager; the fetch for that team
		// starts from the page listener when the pager changes page.
		tab.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String arg0) 
			{
				setTabColor(tab);
				int pageNumber = tab.getCurrentTab();
				pager.setCurrentItem(pageNumber);
			}
		});
		// Kept in a field so that onDestroy can destroy the ad view.
		adView = new GoogleMobileAds().getGoogleMobAds(Card.this, (AdView)findViewById(R.id.liveGameAdView));
		//For Blinking Prize Icon
		Button prizeButton = (Button)findViewById(R.id.prizeIcon);
		// Fades from fully opaque to transparent in 200 ms, then REVERSE plays it back, so one
		// full blink takes 400 ms and repeats without end.
		Animation mAnimation = new AlphaAnimation(1, 0);         
         mAnimation.setDuration(200);
         mAnimation.setInterpolator(new LinearInterpolator());
         mAnimation.setRepeatCount(Animation.INFINITE);
         mAnimation.setRepeatMode(Animation.REVERSE);    
         prizeButton.startAnimation(mAnimation);
         //Button Onclick Listner
         prizeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new full-screen dialog and WebView are built on every click; the client is
				// given the progress bar that goes with the page load.
				prizedialog=new Dialog(Card.this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				prizedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				prizedialog.setContentView(R.layout.prize_dialog);
	            prizedialog.show(); 
	            WebView webview = (WebView)prizedialog.findViewById(R.id.webView1);
	            ProgressBar pbar = (ProgressBar) prizedialog.findViewById(R.id.progressBar1);
	            webview.setWebViewClient(new MyWebViewClientLoadHtmlPage(pbar));
	            webview.getSettings().setJavaScriptEnabled(true);
	            webview.loadUrl("http://prize.example/prize/");
	        }
         });
	}
	/**
	 * Greys out and centres the title of every tab, then makes the current tab's title white. A
	 * title view that is not a TextView throws ClassCastException, and the catch then ends the
	 * recolouring quietly.
	 */
	private void setTabColor(TabHost tabhost) 
	{
		try
		{
			for(int i=0;i<tabhost.getTabWidget().getChildCount();i++)
			{
				TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //for Tab Title
				if(tv!=null)
				{
                    tv.setTextColor(Color.parseColor("#898989"));
                    tv.setGravity(Gravity.CENTER);
                }
                TextView tv11=(TextView) tabhost.getCurrentTabView().findViewById(android.R.id.title);
                if(tv11!=null)
                {
                	tv11.setTextColor(Color.parseColor("#FFFFFF"));
                    tv11.setGravity(Gravity.CENTER);
                }
			}
		}catch(ClassCastException e){}
	}
	@Override
	public void onDestroy() {
		// adView can be null if the ad helper returned none.
		if (adView != null) 
			adView.destroy();
		progressDialog.dismiss(); // a fetch still running would leave its window behind
			
		super.onDestroy();
	}
	/**
	 * Fetches and parses the scorecard for the first page. temparray1 holds the rows for the list,
	 * soapcount is the number of response properties, and totoalsize is the row index where the
	 * bowling section begins.
	 */
	class DataSender1 extends AsyncTask<String,Void,Void>
	{
		ArrayList<String[]> temparray1=new ArrayList<String[]>();
		int soapcount;
		int totoalsize;
		@Override
		protected void onPreExecute() {
			progressDialog.show();
			progressDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... message)
		{
			// ToastFlag is shared state: an empty value tells onPostExecute that the fetch
			// succeeded; any other value is the message to show.
			ToastFlag="";
			temparray1.clear();
			totoalsize=0;
			try
			{       if(networkConnection.checkNetwork(getBaseContext())){
						 SoapObject request = new SoapObject(NAMESPACE1,METHOD1); // set up request 
						 PropertyInfo matchID=new PropertyInfo();matchID.setName("matchID");matchID.setValue(message[0]);request.addProperty(matchID);
						 PropertyInfo t1=new PropertyInfo();t1.setName("t1");t1.setValue(message[1]);request.addProperty(t1);
						 PropertyInfo t2=new PropertyInfo();t2.setName("t2");t2.setValue(message[2]);request.addProperty(t2);
				
						 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // put all required data into a soap // 
						 // The ksoap2 dotNet flag serialises the properties in the .NET style that
						 // the service expects.
						 envelope.dotNet=true; // mark it as a .net service
						 envelope.setOutputSoapObject(request); // prepare request
						 HttpTransportSE transporter = new HttpTransportSE(URL1);
						 transporter.call(SOAP_ACTION1, envelope); // this will call the webservice method.
				
						 // The response is read by position: property 0 holds the team total, 1
						 // the batting entries, 2 the bowling entries.
						 SoapObject soap = (SoapObject) envelope.getResponse();
						 soapcount=soap.getPropertyCount();
                         if(soap != null && soapcount > 0)
						 {
						 for(int i=0;i<soap.getPropertyCount();i++)
							{
								 String k=soap.getProperty(i).toString();
								 if(i==0 && k != null){
										// Each property is a list of "key=a,b,..." entries split
										// on ';'. Java drops trailing empty pieces, and the loop
										// stops before the last piece, so for "p=A,B;q=C,D" it
										// visits only "p=A,B" and team1Total_Run becomes "A". When
										// several entries are visited, the last one wins.
										String[] s=k.split(";");
										if(s.length != 0){
										for(int kk=0;kk<s.length-1;kk++){
										String[] kom=s[kk].split("=")[1].split(",");
											team1Total_Run=""+kom[0];
										}}else{team1Total_Run="";}}
								 
								 if(i==1){
										if(k != null){
										String[] s=k.split(";");
										if(s.length != 0){
										for(int kk=0;kk<s.length-1;kk++)
										{
											if(kk==0)
											{
											// A seven-column "Batting" header row goes in just
											// before the first batting entry; with no entries, a
											// single nine-column blank row is added in its place.
											String[] kom1={"Batting","R","B","4s","6s","SR",""};
											temparray1.add(kom1);
											}
											String[] kom=s[kk].split("=")[1].split(",");
											temparray1.add(kom);
										}}else{String[] kom1={"","","","","","","","",""};
										       temparray1.add(kom1);}}else{
										       String[] kom1={"","","","","","","","",""};
										       temparray1.add(kom1);}}
			 
			                     if(i==2){
										 // Records where the bowling header will sit. For example,
										 // a header plus three batters gives 4, so the "Bowling"
										 // row lands at index 4; this value is passed to the bat1
										 // adapter.
										 totoalsize=temparray1.size();
										 String[] tempstr={"Bowling","O","M","R","W","Eco","","",""};
										 
										 temparray1.add(tempstr);
										 String[] s=k.split(";");
										 for(int kk=0;kk<s.length-1;kk++)
										 {
										String[] kom=s[kk].split("=")[1].split(",");
										  temparray1.add(kom);
										 }
								 }
							}
						 }					 
			}else{
					ToastFlag=("Network Connection Error");
				}
			}
			catch(UnknownHostException e)
			{
				ToastFlag=("UnknownHost! Unable to connect with server.");
			}
			catch(SocketTimeoutException ex)
			{
				ToastFlag=("Server connection timeout. try later.");
			}
			catch(IOException e2)
			{
				ToastFlag=("Server is not responding.");
			}
			catch (Exception e){
				ToastFlag=("Response error! Try after some time.");
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void res)
		{
			// Runs on the main thread after doInBackground, so the dialog and the views can be
			// touched safely here.
			progressDialog.dismiss();
			super.onPostExecute(res);
			try{
				if(ToastFlag!=""){
					Toast.makeText(Card.this, ToastFlag, Toast.LENGTH_SHORT).show();
				}else if(soapcount > 0){
					 // The total is '#'-separated with an empty first field: "#150#4#20" splits
					 // into {"", "150", "4", "20"} and is shown as "150/4 20 OVERS". A value with
					 // two or three pieces throws here and the catch shows the server-response
					 // message; with one piece nothing is updated.
					 String[] teamtotal=team1Total_Run.split("#");
					 if(teamtotal.length > 1){
					 team1Total_Run=(teamtotal[1])+"/"+(teamtotal[2])+" "+(teamtotal[3])+" OVERS";
					 // textviewTeam1Total_Run and listview1 are set in frg1's onCreateView;
					 // listview1 is only set there when the network check passed.
					 textviewTeam1Total_Run.setText(team1Total_Run);
					  listview1.setAdapter(new bat1(Card.this, temparray1,totoalsize));}
				}else{
					Toast.makeText(getBaseContext(), "No Record Found.", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
			Toast.makeText(getBaseContext(), "Desired response is not coming from server.",Toast.LENGTH_SHORT).show();	
			}
		}
	}
	/**
	 * Does the same as DataSender1 for the second page, but takes the total from each entry's
	 * second comma field (blank when an entry has only one) and fills team2Total_Run,
	 * textviewTeam2Total_Run and listview2.
	 */
	class DataSender2 extends AsyncTask<String,Void,Void>
	{
		ArrayList<String[]> temparray1=new ArrayList<String[]>();
		int soapcount;
		int totoalsize;
		@Override
		protected void onPreExecute() {
			progressDialog.show();
			progressDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... message)
		{
			ToastFlag="";
			temparray1.clear();
			totoalsize=0;
			try
			{       if(networkConnection.checkNetwork(getBaseContext())){
				         SoapObject request = new SoapObject(NAMESPACE1,METHOD1); // set up request 
						 PropertyInfo matchID=new PropertyInfo();matchID.setName("matchID");matchID.setValue(message[0]);request.addProperty(matchID);
						 PropertyInfo t1=new PropertyInfo();t1.setName("t1");t1.setValue(message[1]);request.addProperty(t1);
						 PropertyInfo t2=new PropertyInfo();t2.setName("t2");t2.setValue(message[2]);request.addProperty(t2);
						 
						 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // put all required data into a soap // 
						 envelope.dotNet=true; // mark it as a .net service
						 envelope.setOutputSoapObject(request); // prepare request
						 HttpTransportSE transporter = new HttpTransportSE(URL1);
						 transporter.call(SOAP_ACTION1, envelope); // this will call the webservice method.
				
						 SoapObject soap = (SoapObject) envelope.getResponse();
						 soapcount=soap.getPropertyCount();
						 // Here the response is walked whenever it is non-null, but onPostExecute
						 // still fills the page only when soapcount is above zero.
						 if(soap != null){
						 for(int i=0;i<soap.getPropertyCount();i++)
							{
								 String k=soap.getProperty(i).toString();
								 if(i==0 && k != null){
										String[] s=k.split(";");
										if(s.length != 0){
										for(int kk=0;kk<s.length-1;kk++){
										String[] kom=s[kk].split("=")[1].split(",");
										if(kom.length>1)
											team2Total_Run=""+kom[1];
										else team2Total_Run="";
										}}else{team2Total_Run="";}
									}
								 
								 if(i==1){
										if(k != null){
										String[] s=k.split(";");
										if(s.length != 0){
										for(int kk=0;kk<s.length-1;kk++)
										{
											if(kk==0)
											{
											String[] kom1={"Batting","R","B","4s","6s","SR",""};
											temparray1.add(kom1);
											}
											String[] kom=s[kk].split("=")[1].split(",");
											temparray1.add(kom);
										}}else{String[] kom1={"","","","","","","","",""};
										       temparray1.add(kom1);}}else{
										       String[] kom1={"","","","","","","","",""};
										       temparray1.add(kom1);}}
							
								 if(i==2){
										 totoalsize=temparray1.size();	 
										 String[] tempstr={"Bowling","O","M","R","W","Eco","","",""};
										 temparray1.add(tempstr);
										 String[] s=k.split(";");
										 for(int kk=0;kk<s.length-1;kk++)
										 {
										String[] kom=s[kk].split("=")[1].split(",");
										  temparray1.add(kom);
										 }
								 }
							}
							
						 }
					}else{
							ToastFlag=("Network Connection Error");
						}
			}catch(UnknownHostException e)
			{
				ToastFlag=("UnknownHost! Unable to connect with server.");
			}
			catch(SocketTimeoutException ex)
			{
				ToastFlag=("Server connection timeout. try later.");
			}
			catch(IOException e2)
			{
				ToastFlag=("Server is not responding.");
			}
			catch (Exception e){
				ToastFlag=("Response error! Try after some time.");
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void res)
		{
			progressDialog.dismiss();
			super.onPostExecute(res);
			try{
				if(ToastFlag!=""){
					Toast.makeText(Card.this, ToastFlag, Toast.LENGTH_SHORT).show();
				}else if(soapcount > 0){
					 String[] teamtotal=team2Total_Run.split("#");
					 if(teamtotal.length > 1){
					 team2Total_Run=(teamtotal[1])+"/"+(teamtotal[2])+" "+(teamtotal[3])+" OVERS";
					 textviewTeam2Total_Run.setText(team2Total_Run);
					  listview2.setAdapter(new bat1(Card.this, temparray1,totoalsize));}
				}else{
					Toast.makeText(getBaseContext(), "No Record Found.", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
			Toast.makeText(getBaseContext(), "Desired response is not coming from server.",Toast.LENGTH_SHORT).show();	
			}
		}
	}
// Get Method for
// Prize Button
	 class GetPrizeDataSender1 extends AsyncTask<String,Void,Void>
	 {
		 static final String PRIZE_ACTION = "";
		 static final String PRIZE_METHOD = ""; 
  		@Override
  		protected void onPreExecute() {
  			super.onPreExecute();
  			progressDialog.show();
  			progressDialog.setCancelable(false);
  		}
		/**
		 * No background work is done, so onPostExecute at once swaps the progress dialog for a
		 * prize dialog with the default theme.
		 */
		protected Void doInBackground(String... message) 
		{				
			return null;
		}
	
		@Override
		protected void onPostExecute(Void res) 
		{
			super.onPostExecute(res);
			progressDialog.dismiss();
			prizedialog=new Dialog(Card.this);
			prizedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			prizedialog.setContentView(R.layout.prize_dialog);
            prizedialog.show(); 
		}
	 }
	//****** Page chnage adapter class ***********
	public class adapterPager extends FragmentPagerAdapter
	{
		/**
		 * Exactly two fragments are created once, and getItem returns the same instances: position
		 * 0 is frg1 (team1), position 1 is frg2 (team2).
		 */
		private List<Fragment> fragments=new ArrayList<Fragment>();
		public adapterPager(FragmentManager fm)
		{
			super(fm);
			fragments.add(new frg1());
			fragments.add(new frg2());
		}
		public Fragment getItem(int position) 
		{
			return fragments.get(position);
		}
		public int getCount() {
			return fragments.size();
		}
	}
	//Tab with view pager class
	public class frg1 extends Fragment
	{
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
		{
			// Starts team1's fetch as soon as this page's view is built, because the pager reports
			// no selection for its starting page. listview1 is set after execute, but the task's
			// onPostExecute runs later on this same main thread, so the list exists by then.
			root1=(ViewGroup) inflater.inflate(R.layout.totalscorechild1,null);
			textviewTeam1Total_Run=(TextView)root1.findViewById(R.id.textView1);
			if(networkConnection.checkNetwork(getBaseContext())){
				new DataSender1().execute(new String[] {matid,team1,team2});
				listview1 = (ListView) root1.findViewById(R.id.listView1);				
			}else{
	        	Toast.makeText( getActivity(), "Network Connection Error", Toast.LENGTH_SHORT).show();
	        }
			return root1;
		}
	}
	//Tab with view pager class
	public class frg2 extends Fragment
	{
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
		{
			// Only binds views; this page's data is fetched when page 1 is selected through the
			// page listener. The pager can build this view ahead of time, so the views are ready
			// before that fetch finishes.
			root2=(ViewGroup) inflater.inflate(R.layout.totalscorechild2,null);
			
			textviewTeam2Total_Run=(TextView)root2.findViewById(R.id.textView14);
			listview2 = (ListView)root2.findViewById(R.id.listView1);
			return root2;
		}
	}

/**
 * These fields are shared between onCreate's listeners, the fetch tasks and the fragments.
 */
private TabHost tab;
String PRIZE_ID,USER_ID;
private AdView adView;
private ViewPager pager;
private ViewGroup root1,root2;
Dialog prizedialog;
private ListView listview1,listview2;
private ProgressDialog progressDialog;
private TextView textviewTeam1Total_Run,textviewTeam2Total_Run;
private String team1Total_Run;
private String team2Total_Run;
/**
 * The namespace, action and method must match the service contract; URL1 is read once, when the
 * class is initialised.
 */
public static final String NAMESPACE1 = "http://tempuri.org/";//this is for service from Namespace			
public static final String URL1 =networkConnection.URL();
public static final String SOAP_ACTION1 ="http://tempuri.org/IService1/MatchNewScoreCardNV";//this is SOAP_ACTION1 for Soap and WCf
public static final String METHOD1= "MatchNewScoreCardNV"; 
/**
 * matid, team1 and team2 come from the intent. ToastFlag is written on the task's background
 * thread and read in onPostExecute.
 */
private String matid=null,team1,team2,ToastFlag="";
}
