/*
 * Runs the login screen for email/password sign-in, Facebook sign-in and password recovery. When
 * the view is created it reads the stored login record and, if it is flagged and a saved status or
 * name flag equals 1, opens past2class at once. A login click sends CheckLogin through DataSender;
 * a reply other than "0" is stored and passed to DataSender3, which calls CheckStatus, opens
 * MobileVarification or viewSlide, and saves CHECK_STATUS for the next start. The tasks share
 * state through the static response fields and nm, and through ToastFlag, which each background
 * step resets and each onPostExecute checks.
 */
package com.norvenia.whatanover;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.android.Facebook;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("ValidFragment")
public class ArticleFragment extends Fragment {

	Context context;
	private UiLifecycleHelper uiHelper;

	private CheckBox forgetPassword;
	private Button recoverPassword;

	private ProgressDialog pd2;
	private ProgressDialog pd;
	private EditText pass1;

	public static final String SOAP_ACTION = "http://tempuri.org/IService1/CheckLogin";
	public static final String SOAP_ACTION2 = "http://tempuri.org/IService1/ForgotPassword";
	public static final String SOAP_ACTION3 = "http://tempuri.org/IService1/CheckStatus";
	public static final String METHOD = "CheckLogin";
	public static final String METHOD2 = "ForgotPassword";
	public static final String METHOD3 = "CheckStatus";
	public static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Set once, when the class is initialised, and used by all three tasks as the transport
	 * endpoint.
	 */
	public static final String URL = networkConnection.URL();
	public static String nm = "";
	public static String response = "";
	public static String response3 = "";
	/**
	 * Set to the trimmed CheckLogin reply at the same moment as response.
	 */
	public static String  ply_id;

	public ArticleFragment() {
	}

	private Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	private String ToastFlag = "";
	private String fbusername = "";
	private String fb_Uid = "";

	private Database_checkLogin data;

	/**
	 * context is set by this constructor. The no-arg constructor, which the platform uses when it
	 * re-creates a fragment, leaves it null; onCreate then takes the activity.
	 */
	public ArticleFragment(Context context) {
		this.context = context;
	}

	LoginButton authButton;

	// On a Facebook session change, fetches the user and opens checkstatus when the session is open
	private Session.StatusCallback callback = new Session.StatusCallback() {
	    @Override
	    public void call(final Session session, final SessionState state, Exception exception) {
	        onSessionStateChange(session, state, exception);

	        // The me request is sent on every state change, closed ones included. Only a non-null
	        // user while the state is open leads to checkstatus, which gets the access token and
	        // the user's name and id.
	        Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
	            @Override
	            public void onCompleted(final GraphUser user, Response response) {
	                if (user != null) {
	                    fbusername = user.getFirstName() + " " + user.getLastName();
	                    fb_Uid = user.getId();
	                    if (state.isOpened()) {
	                        String ss = session.getAccessToken();
	                        Intent i=new Intent(getActivity(),checkstatus.class);
	                        i.putExtra("idd", ss);
	                        i.putExtra("fbusername",fbusername);
	                        i.putExtra("fb_Uid",fb_Uid);
	                        startActivity(i);
	                        getActivity().finish();
	                    }
	                }
	            }
	        });
	    }
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) context = getActivity();

		// The helper gets the same callback, and each lifecycle method below forwards to it so the
		// session is kept and restored with the fragment.
		uiHelper = new UiLifecycleHelper(getActivity(), callback);
		uiHelper.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login2, container, false);

		authButton=(LoginButton) view.findViewById(R.id.authButton);
		// These read permissions are requested when the button starts a Facebook login.
		authButton.setReadPermissions(Arrays.asList("user_likes", "user_status"));
		forgetPassword = (CheckBox) view.findViewById(R.id.forgotpasswordcheckBox1);
		recoverPassword = (Button) view.findViewById(R.id.recover_password);
				
		// pd is shown only by the password recovery task, and pd2 by the login task.
		pd = new ProgressDialog(getActivity());
		pd.setTitle("");
		pd.setMessage("Please wait while sending...");
		pd2 = new ProgressDialog(getActivity());
		pd2.setTitle("");
		pd2.setMessage("Please wait...");
		// Binds the login button to this fragment so the login result comes back through this
		// fragment's onActivityResult.
		authButton.setFragment(this);
		recoverPassword.setVisibility(View.INVISIBLE);
		 
		final EditText user1 = (EditText) view.findViewById(R.id.editText1);
		pass1 = (EditText) view.findViewById(R.id.editText2);
		final Button btnnewuser = (Button) view.findViewById(R.id.btnnewuser);
		data = new Database_checkLogin(context);
		// Reading stored login data
		String[] allinfo = data.readAll().split(";");
		Log.e("infof", "    ="+allinfo[1].toString());
		Log.e("RESPONSS111",""+response3);
		Log.e("RESPONSS111",response3.toString());
		if(allinfo[1].equals("true")){
			SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(context);
			// If CHECK_STATUS was never saved, the default is the static checkStatus, which is 0 unless a
			// status check already ran in this process.
			savedCheckStatus=sp1.getInt("CHECK_STATUS", checkStatus);
			int idss = PreferenceManager.getDefaultSharedPreferences(context).getInt("CHECK_NAME", 0);
			Log.e("RESPONSS111","Name   "+savedCheckStatus);
			// One flag is enough. For example, CHECK_STATUS 0 with CHECK_NAME 1 still skips the
			// login form.
			if((savedCheckStatus == 1 )|| (idss == 1 )){
				Log.e("else_if",""+checkStatus);
				Intent intent = new Intent(getActivity(),
						past2class.class);
				intent.putExtra("idd", allinfo[0]);
				Log.e("ArticleFrag_Intentput_of_allinfo[0]","idd"+allinfo[0]);
				startActivity(intent);
				getActivity().finish();		
				}
			else{
					Log.e("else",response3.toString());
					}
		}

		btnnewuser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), Registar.class);
				startActivity(i);

			}
		});

		final Button btnlogin = (Button) view.findViewById(R.id.btnlogin);
		btnlogin.setOnClickListener(new View.OnClickListener() {
			// These strings become the SOAP property names of the user and password.
			String uName = "uName",
					uPass = "uPass";

			@Override
			public void onClick(View v) {
				String name;
				String password;
				name = user1.getText().toString();
				password = pass1.getText().toString();
				boolean checkerror = true;
				if (name.length() < 1) {
					Toast.makeText(getActivity(), "Enter your emailid.", Toast.LENGTH_SHORT).show();
				} else if (password.length() < 1) {
					Toast.makeText(getActivity(), "Enter your password.", Toast.LENGTH_SHORT).show();
				} else if (checkerror) {
					// The senders split on ';' into at most three pairs and each pair at its first
					// '=', so the password, which comes last, may hold both characters.
					nm = "flg=0" + ";" + uName + "=" + name + ";" + uPass
							+ "=" + password;
					// The task is started only when the network check passes, so no progress
					// dialog appears offline.
					if (networkConnection.checkNetwork(getActivity())) {
						new DataSender().execute(nm);
						Log.e("ArticleFrag_Data_nm", "CheckLogin request sent");
					} else {
						Toast.makeText(getActivity(),
								"Network Connection Error", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
		
		// Checked means recovery mode: only the email field and the recover button stay usable.
		// Unchecked restores the login controls.
		forgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (forgetPassword.isChecked()) {
					recoverPassword.setVisibility(View.VISIBLE);
					btnlogin.setVisibility(View.INVISIBLE);
					btnnewuser.setVisibility(View.INVISIBLE);
					pass1.setVisibility(View.INVISIBLE);
					authButton.setVisibility(View.INVISIBLE);
				} else {
					recoverPassword.setVisibility(View.INVISIBLE);
					btnlogin.setVisibility(View.VISIBLE);
					btnnewuser.setVisibility(View.VISIBLE);
					pass1.setVisibility(View.VISIBLE);
					authButton.setVisibility(View.VISIBLE);
				}
			}
		});

		recoverPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String userEmailID = user1.getText().toString();
                boolean checkerror = true;
				if (userEmailID.length() < 1) {
					Toast.makeText(getActivity(), "Enter Your EmailID.",
							Toast.LENGTH_SHORT).show();
				} else if (checkerror) {
					if (networkConnection.checkNetwork(getActivity())) {
						// Only the email text is sent. DataSender2 wraps it in a single "email"
						// property.
						new DataSender2().execute(userEmailID);
					} else {
						Toast.makeText(getActivity(),
								"Network Connection Error", Toast.LENGTH_SHORT)
								.show();
					}

				}
			}
		});
		return view;
	}

	private void onSessionStateChange(final Session session,SessionState state, Exception exception) {
		// Only a closed session re-runs the helper's resume step. Other states are left to the
		// callback's me request.
		if (state.isClosed()) {
			uiHelper.onResume();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
		// The result also goes to the older Facebook object, after the helper has handled it.
		facebook.authorizeCallback(requestCode, resultCode, data);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	/**
	 * Sends the login request off the UI thread. Its onPostExecute starts DataSender3 when the
	 * reply is non-zero, so the status check always follows a successful login.
	 */
	class DataSender extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd2.show();
			pd2.setCancelable(false);

		}

		@Override
		protected Void doInBackground(String... message) {
			try {
				// Cleared first so that an error left by an earlier task does not block this
				// result in onPostExecute.
				ToastFlag = "";
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
				// With nm from the login click, this yields the properties flg, uName and uPass in
				// that order. A pair with no '=' makes value[1] throw, and the last catch turns
				// that into the generic response error.
				String[] inpara = message[0].split(";", 3);
				for (int i = 0; i < inpara.length; i++) {
					String[] value = inpara[i].split("=", 2);
					PropertyInfo info = new PropertyInfo();
					info.setName(value[0]);
					info.setValue(value[1]);
					request.addProperty(info);
				}
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// A reply that is not a primitive fails this cast and ends in the generic
				// "Response error!" message.
				SoapPrimitive soap = (SoapPrimitive) envelope.getResponse();
				response = soap + "";
				response = response.trim();
				ply_id = response;
				Log.e("ArticleFrag_reg_response",response.toString());
				return null;
			} catch (java.net.UnknownHostException e) {
				ToastFlag = "UnknownHost! Unable to connect with server.";
			} catch (java.net.SocketTimeoutException e) {
				ToastFlag = "Server connection timeout. try later.";
			} catch (java.io.IOException e) {
				ToastFlag = "Server is not responding.";
			} catch (Exception e) {
				ToastFlag = "Response error! Try after some time.";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			pd2.dismiss();
			Log.e("ArticleFrag_post_BUtton_Click", ""+res);
			try {
				if (ToastFlag != "") {
					Log.e("ArticleFrag_datag !", ""+ToastFlag);
					Toast.makeText(getActivity(), ToastFlag, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// response is static; a failed call returned above, so it holds this call's reply.
				// "0" means the credentials were rejected.
				if (response.equals("0")) {
					Toast.makeText(getActivity(), "Invalid Emailid password..",
							Toast.LENGTH_SHORT).show();
				} else if (!response.equals("0") && response.length() > 0) {
					// The table is cleared before the reply is inserted, so only this login's
					// reply is added after the clear.
					data.clearTable();
					data.insert(response);
					Log.e ("ArticleFrag_insert_response",""+response);
					data.readAll();
					Log.e("OTP{CHE",""+MobileVarification.otp);
					// The same nm string is sent, so CheckStatus receives the same three
					// properties as CheckLogin.
					new DataSender3().execute(nm);
					Log.e("data3execute","CheckStatus request sent");
				}
			} catch (Exception e) {
				Toast.makeText(getActivity(),
						"Desired response is not coming from server.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends the password recovery request. It writes the reply into the static response that the
	 * login flow also uses.
	 */
	class DataSender2 extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
			pd.setCancelable(false);
		}

		@Override
		protected Void doInBackground(String... message) {
			try {
				ToastFlag = "";
				SoapObject request = new SoapObject(NAMESPACE, METHOD2);
				PropertyInfo info = new PropertyInfo();
				info.setName("email");
				info.setValue(message[0]);
				request.addProperty(info);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION2, envelope);
				SoapPrimitive soap = (SoapPrimitive) envelope.getResponse();
				response = soap + "";
				response = response.trim();
			} catch (java.net.UnknownHostException e) {
				ToastFlag = "UnknownHost! Unable to connect with server.";
			} catch (java.net.SocketTimeoutException e) {
				ToastFlag = "Server connection timeout. try later.";
			} catch (java.io.IOException e) {
				ToastFlag = "Server is not responding.";
			} catch (Exception e) {
				ToastFlag = "Response error! Try after some time.";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			super.onPostExecute(res);
			pd.dismiss();
			try {
				if (ToastFlag != "") {
					Toast.makeText(getActivity(), ToastFlag, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// A non-numeric reply throws here and shows the "Desired response" message. "0"
				// asks for a valid email, and "3" gives ress 3 and the success toast. "-1" parses,
				// but neither branch runs, so no toast is shown.
				int ress = Integer.parseInt(response);
				if (response.equals("0")) {
					Toast.makeText(getActivity(),
							"Please enter your valid emailid.",
							Toast.LENGTH_SHORT).show();
				} else if (!response.equals("0") && ress > 0) {
					Toast.makeText(
							getActivity(),
							"Password has been successfully sent to your emailid.",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(getActivity(),
						"Desired response is not coming from server.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	
	/**
	 * Runs the status check after a successful login. It shows no dialog of its own and dismisses
	 * pd2 when it finishes.
	 */
	class DataSender3 extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... message) {
			try {
				ToastFlag = "";
				SoapObject request = new SoapObject(NAMESPACE, METHOD3);
				String[] inpara = message[0].split(";", 3);
				for (int i = 0; i < inpara.length; i++) {
					String[] value = inpara[i].split("=", 2);
					PropertyInfo info = new PropertyInfo();
					info.setName(value[0]);
					info.setValue(value[1]);
					request.addProperty(info);
				}
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION3, envelope);
				SoapPrimitive soap = (SoapPrimitive) envelope.getResponse();
				// Kept apart from response so that the CheckLogin reply still goes on as idd
				// below.
				response3 = soap + "";
				response3 = response3.trim();
				Log.e("ArticleFrag_reg_responsed3",response3.toString());
				
				return null;
			} catch (java.net.UnknownHostException e) {
				ToastFlag = "UnknownHost! Unable to connect with server.";
			} catch (java.net.SocketTimeoutException e) {
				ToastFlag = "Server connection timeout. try later.";
			} catch (java.io.IOException e) {
				ToastFlag = "Server is not responding.";
			} catch (Exception e) {
				ToastFlag = "Response error! Try after some time.";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			pd2.dismiss();
			super.onPostExecute(res);
			Log.e("ArticleFrag_post_BUtton_Clickd123", ""+res);
			if (ToastFlag != "") {
				Toast.makeText(getActivity(), ToastFlag, Toast.LENGTH_SHORT).show();
				return;
			}
			// A failed call returned above. Only "UNVERIFIED" leads to verification; any other
			// reply opens viewSlide.
			if(response3.equalsIgnoreCase("UNVERIFIED")) {
				Intent i=new Intent(getActivity(),MobileVarification.class);
				// idd carries the CheckLogin reply, not the status text.
				i.putExtra("idd", response);
				startActivity(i);
				getActivity().finish();}
			else
			{
				Intent i=new Intent(getActivity(),viewSlide.class);
				i.putExtra("idd", response);
				startActivity(i);
				getActivity().finish();
			}
			// Only "VERIFIED", in any letter case, gives 1. "UNVERIFIED" or any other reply saves
			// 0. This runs after finish() is called, since finish does not end this method.
			if(response3.equalsIgnoreCase("VERIFIED")){
				checkStatus=1;
			}else{
				checkStatus=0; 
			}
			SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor e1=sp1.edit();
			e1.putInt("CHECK_STATUS", checkStatus);
			Log.e("CHECK_STATUS","  "+checkStatus);
			// commit writes at once, so the value is on disk before this method returns.
			// onCreateView reads it back the next time the view is created.
			e1.commit();
		}
	}

	/**
	 * Static, so it lasts for the whole process. It is also the default when CHECK_STATUS has not
	 * been saved.
	 */
	public static int checkStatus;
	/**
	 * Holds the value that onCreateView read from preferences.
	 */
	public static int savedCheckStatus;
}
