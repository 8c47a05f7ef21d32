/*
 * Posts a JSON body to a URL on a new thread and hands the response text to the static listener.
 * sendJson starts the thread and returns at once with the static result field as it stands then:
 * the body from an earlier completed call, or null. The body of this call reaches callers only
 * through listener.urlConvertedToJson, which runs on the worker thread. listener must be set
 * before sendJson is called, since any exception, including one from a null listener, is caught
 * and printed.
 */
package com.norvenia.whatanover;

import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

public class SetHttp {

	static public OnJsonConvertedListener listener = null;
	static String result = null;

	
	public static String sendJson(final String json,final String Url) {
		  Thread t = new Thread() {
		 
		   public void run() {
		 
		    Looper.prepare(); //For Preparing Message Pool for the child Thread
		    HttpClient client = new DefaultHttpClient();
		    // Only the connect timeout is set, at 10000 ms; no limit is set here on reading the
		    // response.
		    HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit
		    HttpResponse response;

		    try {
		    	  HttpPost post = new HttpPost(Url);
		      StringEntity se = new StringEntity(json);
		      se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		      post.setEntity(se);

		      response = client.execute(post);
		      

		      /*Checking response */
		      if(response!=null){
		    	 
		    	  Log.d("DEBUG", "Response new  "+response.toString());
		    	  InputStream in = response.getEntity().getContent(); //Get the data in the entity
		    	  // result is static and written from the worker thread, so every call shares it.
		    	  result=getStringFromInputStream(in);
		    	  Log.d("DEBUG", "Response new IN show "+result);
		    	  listener.urlConvertedToJson(result);
		      }
		     

		    } catch(Exception e) {
		     e.printStackTrace();
		    }

		    // quitSafely first: loop() runs what the listener posted here, then returns, so the
		    // thread ends after the request.
		    Looper.myLooper().quitSafely();
		    Looper.loop(); //Loop in the message queue
		   }

		 
		  };
		 
		  t.start();
		 return result;
	}
	 
	
	
	 public static String getStringFromInputStream(InputStream is) {
		 
			BufferedReader br = null;
			StringBuilder sb = new StringBuilder();
			 
			String line;
			try {
			 
				br = new BufferedReader(new InputStreamReader(is));
				// readLine drops line breaks, so "a\nb" becomes "ab"; on an IOException, the text
				// read so far is returned.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
			 
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						// Closing the reader also closes the stream that was passed in.
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		 
			return sb.toString();
		 
		}

	
	
}
