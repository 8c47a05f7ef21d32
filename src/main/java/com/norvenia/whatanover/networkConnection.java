package com.norvenia.whatanover;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class networkConnection
{
	public static ConnectivityManager connectivityManager;
	public static String URL(){
		return server("http://api.example/cktdetails/Service1.svc");
	}
	/**
	 * With the system property whatanover.server set (for example http://127.0.0.1:8080), a
	 * service URL goes to that host instead, its path kept. Unset, the URL stays as written.
	 */
	public static String server(String url){
		String host = System.getProperty("whatanover.server");
		return host == null ? url : url.replaceFirst("^[a-z]+://[^/]+", host);
	}
	public final static String errorCode1 = "UnknownHost! Unable to connect with server.";
	public final static String errorCode2 = "Server connection timeout. try later.";
	public final static String errorCode3 = "Server is not responding.";
	public final static String errorCode4 = "Response error! Try after some time.";
	public final static String errorCode5 = "Desired response is not coming from server.";
	
	/**
	 * Returns true only when the mobile or the Wi-Fi network reports CONNECTED. A type the device lacks
	 * (null info) counts as not connected. Any exception is swallowed and gives false.
	 */
	public static boolean checkNetwork(Context context)
	{
		boolean isConnected=false;
		try 
		{
			// Stored in a static field that every call overwrites.
			connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobile=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if((mobile!=null && mobile.getState()==NetworkInfo.State.CONNECTED) || (wifi!=null && wifi.getState()==NetworkInfo.State.CONNECTED))
			{
				isConnected=true;
			}
		} 
		catch (Exception e)
		{
			
		}
		return isConnected;
	}
}
