/*
 * Registers a user through a CreateFBUser SOAP call and, when the server returns an id, stores it
 * and opens past2class. onCreate reads idd, fbusername and fb_Uid from the intent extras and
 * passes "FBauth=" plus idd to DataSender. doInBackground turns that string into request
 * properties, adds FBuName and FB_Id, and keeps the trimmed reply in response. onPostExecute
 * splits the reply on commas. A reply with a "0" in either of its first two fields shows nothing,
 * and a reply with a single field ends in the error toast.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class insertfbuser extends Activity {

	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String URL = networkConnection.URL();
	public static final String METHOD = "CreateFBUser";
	public static final String SOAP_ACTION = NAMESPACE + "IService1/"
			+ METHOD;

	/**
	 * Opened in onCreate and used in onPostExecute to replace the stored row.
	 */
	Database_checkLogin db = null;
	private String getunique="";
	private String fbusername="";
	private String fb_Uid="";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getunique=getIntent().getExtras().getString("idd");
		
		fbusername=getIntent().getExtras().getString("fbusername");
		fb_Uid=getIntent().getExtras().getString("fb_Uid");

		db = new Database_checkLogin(this);
		
		String nm ="FBauth="+getunique;
		new DataSender().execute(nm);

	}

	String response = "";
	class DataSender extends AsyncTask<String, Void, Void> {
		String ToastFlag;
		@Override
		protected Void doInBackground(String... message) {
			// Empty means success; each catch stores a message for onPostExecute to toast.
			ToastFlag="";
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD); 
				
				String[] ll;
				// The message is key=value pairs joined by ";". For example, "FBauth=42" gives one
				// property FBauth with the value "42". A pair without "=" makes ll[1] throw and
				// ends in the generic error message. For "a=b=c", only "b" is sent.
				String[] str = message[0].split(";");
				for (int i = 0; i < str.length; i++) {
					ll = str[i].split("=");
					PropertyInfo info = new PropertyInfo();
					info.setName(ll[0]);
					info.setValue(ll[1]);
					request.addProperty(info);
				}

				PropertyInfo info = new PropertyInfo();
				info.setName("FBuName");
				info.setValue(fbusername);
				request.addProperty(info);
				
				PropertyInfo info1 = new PropertyInfo();
				info1.setName("FB_Id");
				info1.setValue(fb_Uid);
				request.addProperty(info1);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request); 

				HttpTransportSE androidHttpTranport = new HttpTransportSE(URL);

				androidHttpTranport.call(SOAP_ACTION, envelope); 

				SoapPrimitive response1 = (SoapPrimitive) envelope.getResponse();

				response = "" + response1;

				response = response.trim();
			} catch (UnknownHostException e) {
				ToastFlag ="UnknownHost! Unable to connect with server.";
			} catch (SocketTimeoutException e) {
				ToastFlag ="Server connection timeout. try later.";
			} catch (IOException e) {
				ToastFlag="Server is not responding.";
			} catch (Exception e) {
				ToastFlag="Response error! Try after some time.";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {

			try {
				// This compares references against the "" literal set in doInBackground, so only a
				// catch message takes this branch.
				if (ToastFlag != "") {
					Toast.makeText(insertfbuser.this.getBaseContext(),ToastFlag, Toast.LENGTH_SHORT).show();
				} else {
					String[] spilitresponse=response.split(",");
					

					// For example, "1,57" stores "57" and opens past2class with it. "0,57" and
					// "1,0" do nothing. A reply without a comma throws on index 1 and shows the
					// toast below.
					if (!spilitresponse[0].equals("0") && !spilitresponse[1].equals("0")) {

						if (spilitresponse[1].length() > 0) {

							// Clearing first drops any row stored by an earlier login.
							db.clearTable();
							db.insert(spilitresponse[1]);
							Intent i = new Intent(getBaseContext(),past2class.class);
							i.putExtra("idd",spilitresponse[1]);
							startActivity(i);
							finish();

						}
					} 
				}

			} catch (Exception e) {
				Toast.makeText(getBaseContext(),"Desired response is not coming from server.", Toast.LENGTH_SHORT).show();
			}

		}



	}
}
