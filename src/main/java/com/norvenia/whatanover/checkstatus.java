/*
 * Checks a login with a CheckLogin SOAP call and picks the next screen from the reply. onCreate
 * reads idd, fbusername and fb_Uid from the intent extras, prepares a progress dialog and starts
 * DataSender. The request sends flg 1, uName taken from fb_Uid, and an empty uPass. onPostExecute
 * toasts a network failure. When the reply's first comma field is "0" it opens insertfbuser;
 * otherwise it stores the whole reply in Database_checkLogin and opens past2class with it. The
 * activity finishes itself once it moves on.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class checkstatus extends Activity {

	
	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String URL = networkConnection.URL();
	public static final String METHOD = "CheckLogin";
	public static final String SOAP_ACTION = NAMESPACE + "IService1/"+ METHOD;
	
	private String getunique="";

	private String fbusername;
	private String fb_Uid="";
	
	private ProgressDialog pd;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// getExtras() must be non-null; an intent without extras makes this line throw.
		getunique=getIntent().getExtras().getString("idd");
		
		String nm = "flg=1;uName=" +getunique +";uPass=";
		
		fbusername=getIntent().getExtras().getString("fbusername");
		fb_Uid=getIntent().getExtras().getString("fb_Uid");
		
		pd=new ProgressDialog(this);
		pd.setTitle("");
		pd.setMessage("Please wait...");
		new DataSender().execute(nm);
		

	}

	@Override
	protected void onDestroy() {
		pd.dismiss(); // a fetch still running would leave its window behind
		super.onDestroy();
	}

	/**
	 * Written in doInBackground on the worker thread and read in onPostExecute. AsyncTask runs
	 * these in order, so the read sees the write.
	 */
	String response = "";
	class DataSender extends AsyncTask<String, Void, Void> {
		String ToastFlag;
		@Override

		protected void onPreExecute() {
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... message) {
			
			// Reset on every run. An empty ToastFlag afterwards marks success; otherwise it holds
			// the message for the failure, and the catches are checked from the most specific
			// exception down.
			ToastFlag = "";
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD); 
				
				PropertyInfo info = new PropertyInfo();
				info.setName("flg");
				info.setValue(1);
				request.addProperty(info);
			
				PropertyInfo info1 = new PropertyInfo();
				info1.setName("uName");
				info1.setValue(fb_Uid);
				request.addProperty(info1);
				
				PropertyInfo info2 = new PropertyInfo();
				info2.setName("uPass");
				info2.setValue("");
				request.addProperty(info2);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request); 

				HttpTransportSE androidHttpTranport = new HttpTransportSE(URL);

				androidHttpTranport.call(SOAP_ACTION, envelope); 

				SoapPrimitive response1 = (SoapPrimitive) envelope
						.getResponse();
				// The concatenation turns a null primitive into "null" instead of throwing. trim
				// removes surrounding whitespace before the split below.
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
			pd.dismiss();

			super.onPostExecute(res);
			try {
				// This compares references. It is false for the "" literal set in doInBackground,
				// since equal literals share one instance, and true for each catch message.
				if (ToastFlag != "") {
					Toast.makeText(checkstatus.this.getBaseContext(),ToastFlag, Toast.LENGTH_SHORT).show();
				} else {
					// For a reply "0,abc" the first field is "0", so the user goes to
					// insertfbuser. For "17,abc" it is not "0", so the whole reply is stored and
					// passed on as idd.
					String[] checklogi = response.split(",");


					if (checklogi[0].equals("0")) {
						Intent i = new Intent(getBaseContext(), insertfbuser.class);
						i.putExtra("idd", getunique);
						i.putExtra("fbusername", fbusername);
						i.putExtra("fb_Uid", fb_Uid);
						startActivity(i);
						finish();
					} 

					else if(!checklogi[0].equals("0")){
						// An empty first field, as in ",x" or an empty reply, passes neither test
						// and leaves the user on this screen.
						if (checklogi[0].length() > 0) {
							Database_checkLogin db = new Database_checkLogin(getBaseContext());
							// Clearing before insert drops any reply stored by an earlier login.
							db.clearTable();
							db.insert(response);
							
							db.readAll();
							
							Intent i = new Intent(getBaseContext(),past2class.class);
							i.putExtra("idd",response);
							startActivity(i);
							finish();

						}

					}
				}

			} catch (Exception e) {
				// Any exception while routing, such as one from starting an activity or from the
				// database calls, ends in this toast.
				Toast.makeText(getBaseContext(),"Desired response is not coming from server.", Toast.LENGTH_SHORT).show();
			}  

		}
	}
}
