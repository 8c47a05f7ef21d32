/*
 * POSTs form data on a background thread and hands the reply to listener on the UI thread. The
 * caller sets the public listener field and then calls execute with the endpoint as its first
 * argument. doInBackground turns postData into a form body and returns the reply text, which
 * AsyncTask passes to onPostExecute.
 */
package com.norvenia.whatanover;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * POSTs its map as form fields to urls[0] and hands the reply text to listener. A failed request
 * cancels the task, so listener hears nothing.
 */
public class ManagedPostAsynk extends AsyncTask<String, Void, String> {

	/**
	 * Must be set before the task completes, because onPostExecute calls it without a null check.
	 */
	public OnJsonConvertedListener listener = null;

	private HashMap<String, String> postData;

	public ManagedPostAsynk(HashMap<String, String> postData, Context context) {
		this.postData = postData;
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			HttpClient client = new DefaultHttpClient();
			// Only the first argument is used; it goes through networkConnection.server before
			// being sent.
			HttpPost post = new HttpPost(networkConnection.server(urls[0]));
			List<NameValuePair> fields = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> field : postData.entrySet()) {
				fields.add(new BasicNameValuePair(field.getKey(), field.getValue()));
			}
			// The form is URL-encoded in UTF-8, so a space becomes "+" and "=" becomes "%3D".
			// Field order follows HashMap iteration, not insertion order.
			post.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));
			// BasicResponseHandler returns the body for 2xx statuses and throws
			// HttpResponseException, an IOException, otherwise. So error statuses also end up in
			// the catch.
			return client.execute(post, new BasicResponseHandler());
		} catch (IOException e) {
			// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so doInBackground's
			// null result never reaches listener.
			cancel(true);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String reply) {
		listener.urlConvertedToJson(reply);
	}
}
