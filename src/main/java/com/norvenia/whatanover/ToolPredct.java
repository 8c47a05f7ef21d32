/*
 * Opens the prediction match-list page for the logged-in user in a WebView. idd is copied from
 * Database_checkLogin.useri when the activity object is created, so a later change to useri does
 * not reach this page.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ToolPredct extends Activity {
	WebView webView;
	String idd=Database_checkLogin.useri;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tool_predct);
		webView =(WebView)findViewById(R.id.webView1);
		gotoPage();
	}
	private void gotoPage() {

		String url = "http://cricket.example/predict/ListMatch.aspx?userid="+idd; 
		Log.e("webidd", idd);
		webView.getSettings();
		webView.setWebViewClient(new Callback());	 
		webView.loadUrl(url);						

	}
	private class Callback extends WebViewClient {	
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			return false;
		}
		
	}

}
