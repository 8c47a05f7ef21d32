/*
 * Holds app-wide static values; Database_checkLogin reads chkstatus when it is constructed.
 */
package com.norvenia.whatanover;

public class Helper {
	
	public static String 
		info, phone,
		gameLevel;

	public static int
			chkstatus;

}
