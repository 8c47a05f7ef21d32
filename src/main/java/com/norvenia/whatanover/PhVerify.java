/*
 * A full-screen dialog that confirms a user's mobile number with a one-time code over SOAP. The
 * send button checks the typed number and starts DataSender, which calls SendOtp with userID and
 * the number, keeps the trimmed reply in expectedOtp and then enables the verify button. The
 * verify button compares the typed code with expectedOtp and, on a 4-character match, starts
 * DataSender1, which calls UpdateMobileStatus. A reply of "1" stores the number in default shared
 * preferences and closes the dialog. Both tasks share the progress dialog field pd, and each
 * reports failure through its own ToastFlag.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PhVerify extends Dialog implements View.OnClickListener {
	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String URL	= networkConnection.URL();
	public static final String METHOD	= "SendOtp";
	public static final String METHOD1	= "UpdateMobileStatus";
	public static final String SOAP_ACTION	= "http://tempuri.org/IService1/SendOtp";
	public static final String SOAP_ACTION1	= "http://tempuri.org/IService1/UpdateMobileStatus";
	public Dialog d;
	
	EditText phoneNumber;
	public Button sendRequest,verifyOtp;
	EditText otp;
	private ArrayList<String[]> arr = new ArrayList<String[]>();
	private ProgressDialog pd;
	private String response, response1;
	/**
	 * expectedOtp is filled only by a DataSender run that reached the reply; statusResponse is
	 * filled only by DataSender1 and is read only when no error flag was set.
	 */
	private String expectedOtp,statusResponse;
	String userID = "";
	public Activity c;
	public PhVerify(Activity activity, String userID) {
		super(activity);
		this.userID = userID;
		this.c = activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	// Window features must be requested before setContentView adds content, so this call has to
	// stay ahead of it.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.verify);
	// Called after the content is set, so the dialog fills the whole screen instead of wrapping
	// its layout.
	getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	sendRequest = (Button)findViewById(R.id.button1);
	verifyOtp = (Button)findViewById(R.id.Button01);
	
	phoneNumber=(EditText)findViewById(R.id.editText1);
	otp = (EditText)findViewById(R.id.EditText01);
	sendRequest.setOnClickListener(this);
	// Verify stays disabled until DataSender's onPostExecute succeeds and turns it on, so a code
	// can be checked only after one was requested.
	verifyOtp.setEnabled(false);
	verifyOtp.setOnClickListener(this);
			}
	
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button1 :
			// Checks run in order and stop at the first failure: empty, not exactly 10 characters,
			// then first digit not 9, 8 or 7; for example 9876543210 passes and 5876543210 fails
			// only the last check.
			if(phoneNumber.getText().toString().equals("")){
				Toast.makeText(getContext().getApplicationContext(), "Enter phone number", 2000).show();
			}else if(phoneNumber.getText().length() != 10){
				Toast.makeText(getContext().getApplicationContext(), "Enter Valid Phone number number", 2000).show();
			}else if(phoneNumber.getText().length() != 10){
				Toast.makeText(getContext().getApplicationContext(), "Enter Valid Phone number number", 2000).show();
			}else if(!(phoneNumber.getText().toString().startsWith("9") || phoneNumber.getText().toString().startsWith("8") || phoneNumber.getText().toString().startsWith("7"))){
				Toast.makeText(getContext().getApplicationContext(), "Enter Valid Phone number number", 2000).show();
			}
			else{
				// This toast shows before the network check, so it also appears when no request is
				// sent for lack of a connection.
				Toast.makeText(getContext(),"Request Send for otp", 2000).show();
			if(networkConnection.checkNetwork(getContext())){
				 new DataSender().execute();
			}else{
				Toast.makeText(getContext(),"NetWork Connection Error", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.Button01:
			Toast.makeText(getContext(),"Request for verify otp", 2000).show();
			if(networkConnection.checkNetwork(getContext())){
			       // The typed code is first compared with expectedOtp, and only a match is
			       // checked for length: with 1234 expected, typing 1234 starts DataSender1 and
			       // typing 1243 shows Wrong OTP.
			       if(!otp.getText().toString().equals(expectedOtp)){                                
		        	   Toast.makeText(getContext(), "Wrong OTP. Try Again", Toast.LENGTH_SHORT).show();
		        	   }
		           else if(otp.getText().toString().length()==4){
			           new DataSender1().execute();     
		           }
		           else
				    {
					 Toast.makeText(getContext(),"Wrong OTP format , 4 digit otp is required", Toast.LENGTH_SHORT).show();
				    }
			}
		    else
		    {
		    	 Toast.makeText(getContext(),"NetWork Connection Error", Toast.LENGTH_SHORT).show();
		    }
			break;
		}
	}
	class DataSender extends AsyncTask<String, Void, Void>
	{
		String ToastFlag;
		@Override
		protected void onPreExecute() 
		{
			// Each run puts a new ProgressDialog in pd, so onPostExecute dismisses the dialog of
			// the latest run.
			pd = new ProgressDialog(getContext());
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... message) 
		{
			// Cleared at the start of each run; a catch below writes a message here, and
			// onPostExecute treats any non-empty value as failure.
			ToastFlag ="";	
			arr.clear();

			// UnknownHostException and SocketTimeoutException are subclasses of IOException, so
			// they are caught before it to keep their own messages.
			try
			{
				SoapObject request = new SoapObject(NAMESPACE,METHOD);
				PropertyInfo useridinfo = new PropertyInfo();
				Log.d("phverify_userID","user ID : "+userID);
				useridinfo.setName("userID");
				useridinfo.setValue(userID);
				request.addProperty(useridinfo);			
				PropertyInfo phInfo = new PropertyInfo();
				phInfo.setName("mobile");
				phInfo.setValue(phoneNumber.getText().toString());
				request.addProperty(phInfo);				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Makes ksoap2 build the envelope in the form a .NET service expects.
				envelope.dotNet=true;
				envelope.setOutputSoapObject(request);  // request is a SoapObject
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION,envelope);
				Object soap = envelope.getResponse();
				
				// the service answers with the OTP that the user has to type in
				response = ""+soap;
				// The string concatenation gives "null" for a null result; trimming removes
				// surrounding whitespace so the later equals check compares the bare code.
				response = response.trim();
				expectedOtp = response;
				Log.d("OTP","OTP received");							
			} 
			catch(UnknownHostException uhe)
			{ ToastFlag = "UnknownHost! Unable to connect with server."; }
			catch(SocketTimeoutException ste)
			{ ToastFlag = "Server connection timeout. try later."; }
			catch(IOException ioe)
			{ ToastFlag = "Server is not responding."; }
			catch(Exception e)
			{
				e.printStackTrace();
				ToastFlag= "Response error! Try after some time.";
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void res) 
		{
			pd.dismiss();
			super.onPostExecute(res);
			// Only the success path enables the code field and the verify button; an error leaves
			// both as they were.
			if(ToastFlag != "") { Toast.makeText(getContext(), ToastFlag, Toast.LENGTH_SHORT).show(); return;}
			else
			{
				Toast.makeText(getContext(), "Check your inbox for OTP", Toast.LENGTH_SHORT).show();
				otp.setEnabled(true);
				verifyOtp.setEnabled(true);
			}
		}
	}
	/**
	 * Sends the same userID and mobile parameters as DataSender, but to UpdateMobileStatus; the
	 * trimmed reply decides whether the number is kept.
	 */
	class DataSender1 extends AsyncTask<String, Void, Void>
	{
		String ToastFlag;
		@Override
		protected void onPreExecute() 
		{
			
			pd = new ProgressDialog(getContext());
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... message) 
		{
			ToastFlag ="";	
			arr.clear();

			try
			{
				SoapObject request = new SoapObject(NAMESPACE,METHOD1);
				PropertyInfo useridinfo = new PropertyInfo();
				useridinfo.setName("userID");
				useridinfo.setValue(userID);
				request.addProperty(useridinfo);			
				PropertyInfo phInfo = new PropertyInfo();
				phInfo.setName("mobile");
				phInfo.setValue(phoneNumber.getText().toString());
				request.addProperty(phInfo);				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet=true;
				envelope.setOutputSoapObject(request);  // request is a SoapObject
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION1,envelope);
				Object soap = envelope.getResponse();
				
				response1 = ""+soap;
				response1 = response1.trim();
				statusResponse = response1;
				} 
			catch(UnknownHostException uhe)
			{ ToastFlag = "UnknownHost! Unable to connect with server."; }
			catch(SocketTimeoutException ste)
			{ ToastFlag = "Server connection timeout. try later."; }
			catch(IOException ioe)
			{ ToastFlag = "Server is not responding."; }
			catch(Exception e)
			{
				e.printStackTrace();
				ToastFlag= "Response error! Try after some time.";
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void res) 
		{
			pd.dismiss();
			super.onPostExecute(res);
			// A reply of exactly "1" stores the number under Phone_number and closes the dialog;
			// any other reply, such as "0", keeps it open with a generic toast.
			if(ToastFlag != "") { Toast.makeText(getContext(), ToastFlag, Toast.LENGTH_SHORT).show(); return;}
			else if(statusResponse.equals("1")){
				
        	   SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
               SharedPreferences.Editor editor = preferences.edit();
               editor.putString("Phone_number", phoneNumber.getText().toString());
               // apply writes to disk in the background, so dismiss runs without waiting for the
               // save to finish.
               editor.apply();
				dismiss();
				}
			else{
				Toast.makeText(getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
				}
		}
	}
	
}
