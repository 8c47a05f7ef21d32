/*
 * Loads a points table from the PointsDetail SOAP call when the activity starts and shows it in a
 * ListView. onCreate prepares pd and, if networkConnection reports a connection, runs DataSender.
 * The task's background step parses the reply into alt as String[9] rows, and onPostExecute binds
 * alt to a Chll adapter or shows an error toast. pd is created once in onCreate, then shown and
 * dismissed by the task and dismissed again in onDestroy.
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

public class Pointstb extends Activity {

	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String URL	= networkConnection.URL();
	public static final String METHOD	= "PointsDetail";
	public static final String SOAP_ACTION	= "http://tempuri.org/IService1/PointsDetail";

	private ProgressDialog pd;
	/**
	 * Each row is a String[9]; slots beyond that row's column count stay null.
	 */
	private ArrayList<String[]> alt = new ArrayList<String[]>();
	private String response, data;
	private ListView lv; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		pd = new ProgressDialog(Pointstb.this);
		pd.setTitle("");
		pd.setMessage("Please wait while Loading data.");
		// Without a connection no task runs, so the list stays empty and pd is never shown.
		if(networkConnection.checkNetwork(getBaseContext())){
			 new DataSender().execute();
		}else{
			Toast.makeText(getBaseContext(),"NetWork Connection Error", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void onDestroy() {
		pd.dismiss(); // a fetch still running would leave its window behind
		super.onDestroy();
	}
	
	class DataSender extends AsyncTask<String, Void, Void>
	{
		String ToastFlag;
		@Override
		protected void onPreExecute() 
		{
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... message) 
		{
			ToastFlag ="";	
		
			try
			{
				alt.clear();
				SoapObject request = new SoapObject(NAMESPACE,METHOD);
				
				PropertyInfo info = new PropertyInfo();
				   info.setName("currDate");
				   // currDate is always sent as an empty value.
				   info.setValue("");
				   request.addProperty(info);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet=true;
				envelope.setOutputSoapObject(request);  // request is a SoapObject
				
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION,envelope);
				// The reply is cast to SoapObject; a plain value would throw ClassCastException
				// and end in the generic error message.
				SoapObject soap = (SoapObject) envelope.getResponse();
				
				response = ""+soap;
				response = response.trim();
				data = response;
				// rows are separated by ';', each row is "key=col1,col2,..."; the last part is skipped
				String[] rows = data.split(";");
				// For "k1=5,7;k2=9;end", split gives 3 parts and rows k1 and k2 are read. Java's
				// split drops trailing empty strings, so "k1=5,7;k2=9;" gives 2 parts and only k1
				// is read. A part without '=' or with more than 9 columns throws
				// ArrayIndexOutOfBoundsException, caught below as a response error.
				int total_rows = rows.length-1;
				for(int i=0; i<total_rows ; i++)
				{
					String[] temprep = rows[i].split("=");
					String[] columns = temprep[1].split(",");
					String[] t = new String[9];
					for(int j=0; j<columns.length ; j++)
					{
						t[j] = columns[j];
					}
					alt.add(t);
				}							
			} 
			catch(UnknownHostException uhe)
			{ ToastFlag = "UnknownHost! Unable to connect with server."; }
			catch(SocketTimeoutException ste)
			{ ToastFlag = "Server connection timeout. try later."; }
			catch(IOException ioe)
			{ ToastFlag = "Server is not responding."; }
			catch(Exception e)
			{  ToastFlag= "Response error! Try after some time."; }
			return null;
		}
		@Override
		protected void onPostExecute(Void res) 
		{
			pd.dismiss();
			super.onPostExecute(res);
			// On error the list is never bound, even when some rows were added to alt before the
			// failure.
			if(ToastFlag != "") { Toast.makeText(getBaseContext(), ToastFlag, Toast.LENGTH_SHORT).show(); return;}
			else
			{
				lv = (ListView)findViewById(R.id.listView1);
				lv.setAdapter(new Chll(Pointstb.this, alt));
			}
		}
	}
}
