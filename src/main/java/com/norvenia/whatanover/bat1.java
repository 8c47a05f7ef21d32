/*
 * getView fills six text cells from one String[] row, leaving a cell empty when the row is
 * shorter. It draws the rows at index 0 and at bowlingHeader in bold yellow.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Scorecard rows for Card: each String[] is name and five figures. Row 0 is the batting header
 * and row bowlingHeader the bowling header; both are marked.
 */
public class bat1 extends ArrayAdapter<String[]> {
	private Activity context;
	private ArrayList<String[]> rows;
	private int bowlingHeader;

	/**
	 * bowlingHeader is a list index. If it is 0, only one row is styled as a header.
	 */
	public bat1(Activity context, ArrayList<String[]> rows, int bowlingHeader) {
		super(context, R.layout.bat1, rows);
		this.context = context;
		this.rows = rows;
		this.bowlingHeader = bowlingHeader;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// A fresh row is inflated every time and the recycled view is ignored, so a header's bold
		// yellow never carries over to a data row.
		View vw = context.getLayoutInflater().inflate(R.layout.bat1, null);
		int[] ids = { R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6 };
		String[] s = rows.get(position);
		boolean header = position == 0 || position == bowlingHeader;
		for (int i = 0; i < ids.length; i++) {
			TextView tv = (TextView) vw.findViewById(ids[i]);
			// For example, a one-element row {"Batting"} fills the first cell and blanks the other
			// five; elements past the sixth are never shown.
			tv.setText(i < s.length ? s[i] : "");
			if (header) {
				tv.setTypeface(Typeface.DEFAULT_BOLD);
				tv.setTextColor(Color.YELLOW);
			}
		}
		return vw;
	}
}
