/*
 * Stores and reads string values in two separate private preference files, one for registration
 * state and one for a flag, so the same key in each holds an independent value.
 */
package com.norvenia.whatanover;

import android.content.Context;
import android.content.SharedPreferences;

public class readWrite_file {

	private Context context;
	private SharedPreferences saveAppState;
	private SharedPreferences saveGcmFlag;
	
	public readWrite_file(Context c) {
		this.context = c;
		saveAppState = this.context.getSharedPreferences("saveAppState",Context.MODE_PRIVATE);
		saveGcmFlag = this.context.getSharedPreferences("saveGcmFlag",Context.MODE_PRIVATE);
	}
	
	
	public void saveGCM_RegIDState(String key, String value)
	{
		SharedPreferences.Editor editor = saveAppState.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning, so a read right after sees the value.
		editor.commit();
	}
	
	public String readGCM_RegIDState(String key)
	{
		// An absent key yields an empty string, not null.
		String flag = saveAppState.getString(key, "");
		return flag;
	}
	
	
	public void saveGCM_flag(String key, String value)
	{
		SharedPreferences.Editor editor = this.saveGcmFlag.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public String readGCM_flag(String key)
	{
		String flag = saveGcmFlag.getString(key, "");
		return flag;
	}
	
}
