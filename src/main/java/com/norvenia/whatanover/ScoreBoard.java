/*
 * Shows one user's live scores for the current day, fetched from a SOAP service. onCreate reads
 * userID from the launching Intent's extras and builds the progress dialog. It starts DataSender
 * only when networkConnection reports a connection. DataSender sends userID, with today's date as
 * both startdate and enddate, and collects the text of each top-level response property into al1
 * on its worker thread. On the UI thread it then binds al1 to the list through the lis adapter, or
 * shows an error toast.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ScoreBoard extends Activity {
	public static final String SOAP_ACTION1 = "http://tempuri.org/IService1/GetLiveScore";
	public static final String NAMESPACE1 = "http://tempuri.org/";
	public static final String METHOD1 = "GetLiveScore";

	public static final String URL1 = networkConnection.URL();

	private ProgressDialog pd;

	private ArrayList<String> al1 = new ArrayList<String>();
	private String userID;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scoreboard);
		// getExtras returns null when the Intent carries no extras, so the caller must supply a
		// userID extra or the next line throws.
		Bundle bb = getIntent().getExtras();
		userID = bb.getString("userID");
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
			// Set after show, this keeps the back key from closing the dialog while the request
			// runs; it is dismissed only in onPostExecute or onDestroy.
			pd.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... message) {

			ToastFlag = "";
			// al1 is cleared first so each run starts from an empty list; the adapter is given
			// this same list object.
			al1.clear();
			// The pattern gives a two-digit day, a short English month name and a four-digit year,
			// whatever the device's locale.
			DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
			Calendar current = new GregorianCalendar();
			// The date is formatted once, so startdate and enddate carry the same day and the
			// request covers only today.
			String curren = df.format(current.getTime());
			try {
				SoapObject request = new SoapObject(NAMESPACE1, METHOD1);
				PropertyInfo param = new PropertyInfo();
				param.setName("userID");
				param.setValue(userID);
				request.addProperty(param);
				PropertyInfo param1 = new PropertyInfo();
				param1.setName("startdate");
				param1.setValue(curren);
				request.addProperty(param1);
				PropertyInfo param2 = new PropertyInfo();
				param2.setName("enddate");
				param2.setValue(curren);
				request.addProperty(param2);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE transport = new HttpTransportSE(URL1);
				transport.call(SOAP_ACTION1, envelope);
				SoapObject response1 = (SoapObject) envelope.getResponse();
				// Each property's toString becomes one list row, in the order the response holds
				// them.
				for (int i = 0; i < response1.getPropertyCount(); i++) {
					String k = response1.getProperty(i).toString();
					al1.add(k);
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

			// On error the list is left unset; otherwise an empty result is replaced by a single
			// placeholder row, so the list never shows empty.
			if (ToastFlag != "") {
				Toast.makeText(getBaseContext(), ToastFlag, Toast.LENGTH_SHORT)
						.show();
			} else {
				if (!al1.isEmpty()) {
					ListView lv = (ListView) findViewById(R.id.listView1);
					lv.setAdapter(new lis(ScoreBoard.this, al1));
				} else {
					al1.clear();
					ListView lv = (ListView) findViewById(R.id.listView1);
					al1.add("No prediction available");
					lv.setAdapter(new lis(ScoreBoard.this, al1));
				}
			}
		}
	}
}
