/*
 * Binds a list of strings to rows of R.layout.ls, showing each string in the first text view and
 * clearing the second.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class lis extends ArrayAdapter{

	private Activity act;
	private ArrayList<String> al = null;

	public lis(Activity a, ArrayList<String> mal) {
		super(a, R.layout.ls, mal);
		act = a;			
		al = mal;
	}

		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = act.getLayoutInflater();
			// Inflates a new row on every call without using convertView, so both text views are
			// set afresh each time.
			View row = inflater.inflate(R.layout.ls, null);
			TextView tv1 = (TextView) row.findViewById(R.id.textView1);
			TextView tv2 = (TextView) row.findViewById(R.id.textView2);
			String str=al.get(position);

			tv1.setText(str);

			tv2.setText("");

			return row;
		}


	}
