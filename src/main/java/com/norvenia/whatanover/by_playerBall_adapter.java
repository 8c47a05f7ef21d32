/*
 * Lists balls as rows, each showing a 1-based ball number beside a button whose text is the
 * matching list entry.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class by_playerBall_adapter extends BaseAdapter {
	Activity context;
	
	ArrayList<String> by_overBallList;

	public by_playerBall_adapter(Activity ctx, ArrayList<String> list) {
		super();
		this.context = ctx;
		this.by_overBallList = list;
	}

	public int getCount() {
		return by_overBallList.size();
	}
	public Object getItem(int position) {
		return by_overBallList.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not used, so nothing from an
		// earlier row carries over.
		View view = context.getLayoutInflater().inflate(R.layout.by_player_balls, null);
		
		TextView tv1 = (TextView) view.findViewById(R.id.by_player_ballNumber);
		Button button = (Button) view.findViewById(R.id.by_playerimageButton2);
		// Position 0 shows as ball 1, and position 5 shows as ball 6.
		int ballNumber=position+1;
		tv1.setText(String.valueOf(ballNumber));
		button.setText(by_overBallList.get(position));
		return view;
	}

	
}
