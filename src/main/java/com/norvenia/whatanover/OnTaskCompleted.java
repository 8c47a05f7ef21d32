/*
 * Callback given to URLToJSONString; processFinish receives the response text and may throw
 * JSONException.
 */
package com.norvenia.whatanover;

import org.json.JSONException;

public interface OnTaskCompleted {
	void processFinish(String output) throws JSONException;
}
