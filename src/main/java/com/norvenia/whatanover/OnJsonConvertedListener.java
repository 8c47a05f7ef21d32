/*
 * Single-method callback that receives a URL string through urlConvertedToJson.
 */
package com.norvenia.whatanover;

public interface OnJsonConvertedListener {
	public void urlConvertedToJson (String url);
}
