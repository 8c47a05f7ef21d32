/*
 * Runs one HTTP GET off the UI thread, for the address networkConnection.server builds from the
 * first argument, and hands the response body to listener.processFinish on the UI thread. Any
 * failure cancels the task, so onPostExecute and the listener are skipped. listener must be set
 * before execute.
 */
package com.norvenia.whatanover;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class URLToJSONString extends AsyncTask<String, Void, Void> {

	public OnTaskCompleted listener = null;

	private String Content;

	private final HttpClient Client = new DefaultHttpClient();

	protected void onPreExecute() {

	}

	@Override
	protected Void doInBackground(String... urls) {

		try {
			HttpGet httpget = new HttpGet(networkConnection.server(urls[0]));
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler throws for a status of 300 or more, which lands in the
			// ClientProtocolException branch.
			Content = Client.execute(httpget, responseHandler);
		} catch (ClientProtocolException e) {
			e.getMessage();
			cancel(true);
		} catch (SocketException e) {
			e.getMessage();
			cancel(true);
		} catch (IOException e) {
			e.getMessage();
			cancel(true);
		}
		return null;
	}

	protected void onPostExecute(Void unused) {
		try {

			listener.processFinish(Content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
