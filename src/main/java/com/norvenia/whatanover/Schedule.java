/*
 * Fetches the match fixtures from a SOAP service and lists them with Schchild. onCreate locks
 * portrait and builds the progress dialog. It starts DataSender only when networkConnection
 * reports a connection; otherwise a toast is shown and the list stays empty. DataSender shows the
 * dialog and fills the shared arr on its worker thread by splitting the response text. Then, on
 * the UI thread, it either shows an error toast or binds the adapter.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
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

public class Schedule extends Activity {
	public static final String SOAP_ACTION = "http://tempuri.org/IService1/GetMatchFixtures";
	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String METHOD = "GetMatchFixtures";
	public static final String URL = networkConnection.URL();
	private ArrayList<String[]> arr =new ArrayList<String[]>();
	private String s, response;
	private ListView lview;
	private ProgressDialog pd;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule);
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		pd = new ProgressDialog(this);
		pd.setTitle("");
		pd.setMessage("Please wait while Loading data.");
		if (networkConnection.checkNetwork(getBaseContext())) {
			new DataSender().execute();
		} else {
			Toast.makeText(getBaseContext(), "NetWork Connection Error",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onDestroy() {
		pd.dismiss(); // a fetch still running would leave its window behind
		super.onDestroy();
	}

	class DataSender extends AsyncTask<String, Void, Void> {
		String ToastFlag;
		@Override
		protected void onPreExecute() {
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... message) {
			ToastFlag = "";
			// arr is cleared before the call so a repeated run does not append to the previous
			// fixtures; the adapter is given this same list object.
			arr.clear();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
				PropertyInfo param = new PropertyInfo();
				param.setName("currDate");
				param.setValue("");
				request.addProperty(param);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE transport = new HttpTransportSE(URL);
				transport.call(SOAP_ACTION, envelope);
				SoapObject response2 = (SoapObject) envelope.getResponse();
				// The response object is turned into its text form, and that text is parsed below
				// instead of being read property by property.
				response = response2 + "";
				response = response.trim();
				s = response;
				String[]str = s.split(";");
				// Pieces are separated by ';' and the last piece is skipped; in each piece, the
				// text between the first and second '=' is split on ','. For "x=a,b,c;y=d;rest"
				// the rows are [a,b,c] and [d], padded with nulls to nine slots. A piece with no
				// '=' throws, which ends in the "Response error" message.
				for(int i=0; i<str.length-1; i++)
				{
					String []star= str[i].split("=");
					String array=star[1];
					String[]sk=array.split(",");
					String[]sk1=new String[9];
					// Values past the ninth are dropped, so every row has exactly nine slots, the
					// width Schchild reads up to.
					for(int j=0; j<sk.length; j++)
					{
						if(j<9)
						{
						sk1[j]=sk[j];
						}
					}
					arr.add(sk1);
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
			pd.dismiss();
			super.onPostExecute(res);
			// A non-empty ToastFlag means the call or the parsing failed; the list is then left
			// without an adapter.
			if (ToastFlag != "") {
				Toast.makeText(getBaseContext(), ToastFlag, Toast.LENGTH_SHORT)
						.show();
			} else {
				lview =(ListView) findViewById(R.id.listView1);
				lview.setAdapter(new Schchild(Schedule.this, arr));
			}
		}
	}
}
