/*
 * Runs a phone-number verification screen. The user enters a number, the request button asks a
 * remote service over HTTP (through URLToJSONString) to send a one-time code, and MyCount counts
 * down two minutes before showing the code field, the verify button and resend. A code matching
 * ottp or Read_OTP triggers a status-update request. On "success" that request stores 1 under
 * "CHECK_NAME" in default shared preferences, opens viewSlide with the user id and finishes. Views
 * and values live in static fields shared by onCreate, the click listeners and the timer.
 * DataSender posts key=value pairs to a SOAP operation and acts on the reply's first
 * comma-separated field.
 */
package com.norvenia.whatanover;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MobileVarification extends FragmentActivity {
	ProgressDialog progress;
	String vdmsg;
	String num;
	/**
	 * Error text set by DataSender.doInBackground and shown in onPostExecute; reset to empty at
	 * the start of each run, so empty means the last call raised nothing.
	 */
	private String ToastFlag="";
	/**
	 * Keeps onCreate's bundle so DataSender can tell a fresh start (null) from a recreated
	 * activity before adding ArticleFragment.
	 */
	private Bundle savedInstanceState2;
	
	public static EditText etphone,enter_otp;
	/**
	 * Code returned as SendOtpResult by the latest send request; one of the two values the verify
	 * button accepts.
	 */
	public static String ottp;
	MyCount timerCount;
	public static Button request_Otp;
	public static Button varift_otp;
	public static TextView time;
	public static TextView resend;
	/**
	 * 1 when the status result is "success", otherwise 0; written to preferences under
	 * "CHECK_NAME".
	 */
	public static int val;
		public static final String NAMESPACE = "http://tempuri.org/";
		public static final String METHOD = "CreateNewUser";
		public static final String SOAP_ACTION = "http://tempuri.org/IService1/CreateNewUser";
		
		private String response = "";
		/**
		 * Second accepted code; this class only reads and clears it. While the countdown runs, a
		 * non-null value makes the next tick send the status update.
		 */
		public static String Read_OTP;
		public static final String URL = networkConnection.URL();
		public static String STATUS;
		public static String otp;
		/**
		 * Starts as ArticleFragment.ply_id but onCreate replaces it with the "idd" extra; used as
		 * the user id path segment in every request URL.
		 */
		public static String udd = ArticleFragment.ply_id ;
		public static String number= "";
		/**
		 * Trimmed number taken by the request button; the resend and status-update URLs reuse it.
		 */
		public static String number1;
	    String previ_no = Registar.phone;
		public String jatin = Registar.nm;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_mobile_varification);
			savedInstanceState2 = savedInstanceState;
			// Overrides the static default, so the id comes from whoever started this activity.
			udd = getIntent().getStringExtra("idd");
			progress = new ProgressDialog(this);
			progress.setIndeterminate(true);
			progress.setMessage("please wait....");
			progress.setCanceledOnTouchOutside(false);
			progress.setCancelable(false);
			
			request_Otp = (Button) findViewById(R.id.buttonOtpVari);
			etphone = (EditText) findViewById(R.id.otp);
			time = (TextView) findViewById(R.id.timer);
			resend = (Button) findViewById(R.id.textView1);
			enter_otp = (EditText) findViewById(R.id.etoo);
			varift_otp = (Button) findViewById(R.id.vari);
			
			// Initial state: only phone entry and the request button work; code entry, verify and
			// resend stay hidden until MyCount.onFinish reveals them.
			etphone.setEnabled(true);
			etphone.setFocusable(true);
			
			request_Otp.setEnabled(true);
			request_Otp.setFocusable(true);
			
			enter_otp.setEnabled(false);
			enter_otp.setVisibility(View.INVISIBLE);
			
			varift_otp.setEnabled(false);
			varift_otp.setVisibility(View.INVISIBLE);
			
			resend.setClickable(false);
			resend.setFocusable(false);
			resend.setVisibility(View.INVISIBLE);
			
					
			
		}

		@Override
		protected void onResume() {
			super.onResume();
			
			// only before the first countdown: once it has ended, resend stays usable on return
			if (timerCount == null) {
				resend.setClickable(false);
				resend.setFocusable(false);
				resend.setEnabled(false);
			}
			
			// Listeners are attached in onResume, so each resume replaces them with fresh
			// instances bound to the current static views.
			resend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Resend reuses number1 from the last request, so both sends target the same
					// phone number.
					Log.e("clickable11", number1.toString());
					Toast.makeText(MobileVarification.this, "Wait while otp is sending...", Toast.LENGTH_SHORT).show();
					final URLToJSONString obj = new URLToJSONString();
					obj.execute("http://api.otpservice.example/whatanotp/Service.svc/SendOtp/"+ udd+"/"+ number1);
					Log.e("JFJ", obj.toString());

					// On reply, the new SendOtpResult replaces ottp, so verify then accepts the
					// resent code; JSON errors are only printed.
					obj.listener = new OnTaskCompleted() {

						@Override
						public void processFinish(String output) {
							try {

								JSONObject fullDatajon = new JSONObject(output);
								ottp = fullDatajon.getString("SendOtpResult");

								Log.e("Parse_OTP", "OTP received");
								request_Otp.setEnabled(false);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					};
					
					
					
					// Blocks further taps on resend; the Runnable posted to the main thread
					// restores clickability after 60000 ms.
					v.setClickable(false);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							v.setClickable(true);
							Log.e("clickable", number1.toString());
						}
					}, 60000);// re-enable resend after 60 seconds
				}
			});
			request_Otp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

						if(etphone != null) {
						// The check runs before trimming, so "   " passes here, becomes "" in
						// number1 and then fails the length test below with the "not valid" toast.
						if(!etphone.getText().toString().equalsIgnoreCase(""))
						{
							number1 = etphone.getText().toString().trim();

							if(isValidMobileNumber(number1))
							{
								// The countdown starts before the send request, so the code field
								// appears after 120 s whether or not a reply arrives.
								counter();
								final URLToJSONString obj = new URLToJSONString();
								obj.execute("http://api.otpservice.example/whatanotp/Service.svc/SendOtp/"+ udd+"/"+ number1);
								
								Log.e("pnonenumber2222", "" + number1);
								Log.e("req_url", obj.toString());
								obj.listener = new OnTaskCompleted() {

									@Override
									public void processFinish(String output) {
										try {

											JSONObject fullDatajon = new JSONObject(output);
											ottp = fullDatajon.getString("SendOtpResult");

											Log.e("Request_OTP", "OTP received");
											// Disabling the request button after a code arrives
											// stops a second send from this button.
											request_Otp.setEnabled(false);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								};
							}
							else {
								Toast.makeText(getApplicationContext(),"mobile number not valid", Toast.LENGTH_LONG).show();
						}
							
							
						}
						else
						{ 
							etphone.setError("required");
							Toast.makeText(getApplicationContext(),"Please enter mobile number", Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						Toast.makeText(getApplicationContext(),"Fill Values", Toast.LENGTH_SHORT).show();
					}
				}
			});


			varift_otp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				if(enter_otp!= null) {

					String pass = enter_otp.getText().toString();
					Log.e("condition", "checking entered OTP");
					// equalsIgnoreCase returns false for a null argument, so whichever of Read_OTP
					// or ottp has not been set simply never matches.
					if (pass.equalsIgnoreCase(Read_OTP) || pass.equalsIgnoreCase(ottp)) {
						
						
						Log.e("oooo", "OTP matched");

						final URLToJSONString obj = new URLToJSONString();
						// The status update marks number1 as verified for user udd; the JSON reply
						// decides what happens next.
						obj.execute("http://api.otpservice.example/whatanotp/Service.svc/UpdateMobileStatus/"+ udd+"/"+ number1);
						Log.e("JFJ", obj.toString());

						obj.listener = new OnTaskCompleted(){

							@Override
							public void processFinish(String output) {
								try {

									Log.e("NEW_OUTPUT", output.toString());

									JSONObject fullDatajon = new JSONObject(output);
									STATUS = fullDatajon.getString("UpdateMobileStatusResult");
									System.out.println("" + STATUS);

									Log.e("Parse_STATUS", "" + STATUS);
									
									if (STATUS.equalsIgnoreCase("success")) {
										val = 1;
									} else {
										val = 0;
									}
									// The result is saved before navigating, so the 0 or 1 in
									// "CHECK_NAME" is committed even when verification fails.
									SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(MobileVarification.this);
									SharedPreferences.Editor e2 = sp2.edit();
									e2.putInt("CHECK_NAME", val);
									
									Log.e("Ver_CHECK_NAME",  "  " +val);
									e2.commit();

									if (!STATUS.equalsIgnoreCase("success")) {
										Toast.makeText(MobileVarification.this, "OTP not found", Toast.LENGTH_SHORT).show();
									} else {

										

										// On success viewSlide gets the same id and this activity
										// is removed from the back stack.
										Intent i = new Intent(MobileVarification.this, viewSlide.class);
										i.putExtra("idd", udd);
										startActivity(i);
										finish();
										Toast.makeText(MobileVarification.this, "You are successfully verified", Toast.LENGTH_SHORT)
												.show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
						;

					} else {
						Toast.makeText(MobileVarification.this, "Please enter Correct OTP", Toast.LENGTH_SHORT).show();
					}

				}
                else 
                {
                	Toast.makeText(MobileVarification.this, "Please fill OTP", Toast.LENGTH_SHORT).show();
                }
				}
			});
		}
		/**
		 * Accepts exactly 10 characters whose first is 9, 8 or 7; other characters are not
		 * checked. Examples: "9876543210" passes, "6123456789" fails, and an 11-character number
		 * fails on length.
		 */
		public boolean isValidMobileNumber(String mobileNumber) {
	        if (mobileNumber.length() == 10) {
	            if (mobileNumber.startsWith("9") || mobileNumber.startsWith("8") || mobileNumber.startsWith("7"))
	                return true;
	        }
	        return false;
	    }
		public void counter(){
			// Runs 120000 ms with a tick every 1000 ms, about 120 ticks, then onFinish.
			timerCount = new MyCount(120000, 1000);
			timerCount.start();

		}
		

		/**
		 * Returns true if a Wi-Fi or mobile network is connected.
		 */
		private boolean haveNetworkConnection() {
			boolean haveConnectedWifi = false;
			boolean haveConnectedMobile = false;

			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			return haveConnectedWifi || haveConnectedMobile;
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.mobile_varification, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();

			// noinspection SimplifiableIfStatement
			if (id == R.id.action_settings) {
				return true;
			}

			return super.onOptionsItemSelected(item);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Stops ticks and onFinish from touching the static views after the activity is gone;
			// timerCount is null if no code was ever requested.
			if (timerCount != null) timerCount.cancel();
		}

		@Override
		public void onBackPressed() {
			super.onBackPressed();
		}

		/**
		 * Makes a SOAP call with ksoap2 on a background thread. It turns the argument string into
		 * request properties and stores the trimmed reply in response. onPostExecute then reports
		 * errors and dispatches on the reply.
		 */
		public class DataSender extends AsyncTask<String, Void, Void> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(String... message) {
				try {

					
					
					ToastFlag = "";
					SoapObject request = new SoapObject(NAMESPACE, METHOD);
						
					
					// message[0] holds "key=value" pairs separated by ';'
					String[] TokenMsg = message[0].split(";");
					for (int i = 0; i < TokenMsg.length; i++) {
						String[] value = TokenMsg[i].split("=");
						PropertyInfo pinfo = new PropertyInfo();
						pinfo.setName(value[0]);
						pinfo.setValue(value[1]);

						request.addProperty(pinfo);
						Log.e("MobVarify_INFORMATION= ", request.toString());
						Log.e("MobVarify_KEYVALUE", pinfo.toString());
					}

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// Sets ksoap2's dotNet flag, which shapes the request envelope for a
					// .NET-style SOAP service.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
					androidHttpTransport.call(SOAP_ACTION, envelope);
					
					// A reply that is not a single primitive value makes this cast throw, which
					// ends in the generic catch.
					SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
					
					response = sa + "";
					response = response.trim();
					Log.i("MobVarify_Debug", "SoapSerializationEnvelope      " + sa.toString());

					Log.e("MobVarify_MYENVELOP  =  ", envelope.toString());
					Log.e("MobVarify_RESPONSE_DATA =", response.toString());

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
				super.onPostExecute(res);

				try {
					
					if (ToastFlag != "")
						Toast.makeText(MobileVarification.this, ToastFlag, Toast.LENGTH_SHORT).show();

					// After a failed call response keeps its previous value, initially "".
					// Example: "".split(",") gives [""], which matches none of "0", "1" or "3", so
					// only the error toast shows.
					String[] columnNo = response.split(",");
					if (columnNo[0].equals("0")) {
						
						Toast.makeText(getBaseContext(), "Try again after some time",Toast.LENGTH_SHORT).show();

					}

					else if (columnNo[0].equals("1")) {
						
						ArticleFragment mainFragment = new ArticleFragment( MobileVarification.this);
						// The fragment is added only on a fresh start; after recreation the
						// fragment manager has already restored it, and adding again would stack a
						// duplicate.
						if (savedInstanceState2 == null) {
							Bundle data = new Bundle();
							
							data.putString("LoginStatus", "YES");
							
							Log.e("MobVarify_login_stats", "LoginStatus");
							mainFragment.setArguments(data);
							getSupportFragmentManager().beginTransaction().add(android.R.id.content, mainFragment).commit();
						} else {
							 ArticleFragment fragment = (ArticleFragment)
							 getSupportFragmentManager().findFragmentById(android.R.id.content);
							 
						}
						
						
						
						Toast.makeText(getBaseContext(), "Account has been created successfully.",Toast.LENGTH_SHORT).show();
						// Closes this screen after reporting success, whether the fragment was
						// added or found.
						finish();
					}

					else if (columnNo[0].equals("3")) {
						Toast.makeText(getBaseContext(), "EmailID already Exists",Toast.LENGTH_SHORT).show();
					
					}
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), "Desired response is not coming from server.",Toast.LENGTH_SHORT).show();
				}

			}
		}
		
		/**
		 * Drives the on-screen countdown and swaps the layout from phone entry to code entry when
		 * it ends.
		 */
		public class MyCount extends CountDownTimer{

			public MyCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
				}
				
				/**
				 * Once this runs, onResume finds timerCount non-null and no longer disables
				 * resend, so resend stays usable after returning.
				 */
				@Override
				public void onFinish() {
					if(time != null){
					time.setText("Click Resend OTP");
					}
					resend.setClickable(true);
					resend.setFocusable(true);
					resend.setEnabled(true);
					
					resend.setVisibility(View.VISIBLE);
					
					enter_otp.setEnabled(true);
					enter_otp.setVisibility(View.VISIBLE);
					
					varift_otp.setEnabled(true);
					varift_otp.setVisibility(View.VISIBLE);
					
					// Phone entry and the request button are hidden, not disabled, so the number
					// cannot be changed after the countdown.
					etphone.setVisibility(View.INVISIBLE);
					request_Otp.setVisibility(View.INVISIBLE);
					
				
				}
				
				
				@Override
				public void onTick(long millisUntilFinished) {
					if(time != null){
					time.setText("seconds remaining: " + millisUntilFinished / 1000);
					if(Read_OTP != null)
					{
						
						final URLToJSONString obj = new URLToJSONString();
						obj.execute("http://api.otpservice.example/whatanotp/Service.svc/UpdateMobileStatus/"+ udd+"/"+ number1);
						// Clearing right after starting the request stops the next tick from
						// sending another one.
						Read_OTP = null; // one status request per code read, not one per tick
						Log.e("JFJ", obj.toString());

						obj.listener = new OnTaskCompleted() {

							@Override
							public void processFinish(String output) {
								try {

									Log.e("NEW_OUTPUT", output.toString());

									JSONObject fullDatajon = new JSONObject(output);
									STATUS = fullDatajon.getString("UpdateMobileStatusResult");

									Log.e("Parse_STATUS", "" +STATUS);
									if (!STATUS.equalsIgnoreCase("success")) {
										Toast.makeText(MobileVarification.this, "OTP not found", Toast.LENGTH_SHORT).show();
									} else {

										

										Intent i = new Intent(MobileVarification.this, viewSlide.class);
										i.putExtra("idd", udd);
										startActivity(i);
										finish();
										// The timer is cancelled after finishing on success, so no
										// further ticks touch the closed screen.
										timerCount.cancel();
										Toast.makeText(MobileVarification.this, "You are successfully verified", Toast.LENGTH_SHORT)
												.show();
									}
									// Unlike the verify button, this path shows the toast and
									// navigates first, then stores 0 or 1 under "CHECK_NAME".
									if (STATUS.equalsIgnoreCase("success")) {
										val = 1;
									} else {
										val = 0;
									}
									SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(MobileVarification.this);
									SharedPreferences.Editor e2 = sp2.edit();
									e2.putInt("CHECK_NAME", val);
									Log.e("CHECK_NAMETick",  "" +val);
									e2.commit();
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						};

					}
					
				
				}
			}
		}
}
