/*
 * Adapts overs to grid rows: one row per entry of arraylistTeamover, each with an over-number
 * button and six ball buttons. The chkOverRun entry at the same position gives the six ball
 * values. A null or "Run" value draws a grey ball with no text; any other value draws the ball1
 * drawable with the value as its text. overs is parsed into a whole over count on each call. The
 * ball buttons and run strings are fields reused by every getView call, so they hold only the last
 * row bound.
 */
package com.norvenia.whatanover;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

public class butt1 extends BaseAdapter {
	private String overs = null;
	private ArrayList<String[]> chkOverRun = null;
	private String[] ballRuns = null;
	private String run1 = "Run";
	private String run2 = "Run";
	private String run3 = "Run";
	private String run4 = "Run";
	private String run5 = "Run";
	private String run6 = "Run";

	private ArrayList<String> arraylistTeamover;
	private LayoutInflater inflater;
	private Context context;
	private Button ballButton1;
	private Button ballButton2;
	private Button ballButton3;
	private Button ballButton4;
	private Button ballButton5;
	private Button ballButton6;

	public butt1(Context context, ArrayList<String> al, String overs,
			ArrayList<String[]> chk) {
		this.context = context;

		arraylistTeamover = al;
		inflater = LayoutInflater.from(this.context);
		this.overs = overs;
		this.chkOverRun = chk;

	}

	public butt1(Context context, ArrayList<String> al, String overs,
			ArrayList<String[]> chk, String lable) {
		this.context = context;
		arraylistTeamover = al;
		inflater = LayoutInflater.from(this.context);
		this.overs = overs;
		this.chkOverRun = chk;
		// This only signals observers, and none can be registered yet while the constructor runs.
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {

		return arraylistTeamover.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylistTeamover.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A new row is inflated only when no view is passed in; recycled rows are rebound in full
		// below.
		if (view == null) {
			view = inflater.inflate(R.layout.grid, parent, false);
		}

		try {
			String overss = overs.trim();
			String[] ov = overss.split("\\.");
			// For overs " 12.4 ", the trim and split on a literal dot give ["12","4"] and ov2 =
			// 12; text without a dot, such as "7", gives 7. A null overs or a non-numeric part
			// throws, and the catch below returns the view as inflated or as last bound.
			int ov2 = Integer.valueOf(ov[0]);
			// An entry needs at least six elements; an over with no entry yet shows no balls.
			if (chkOverRun.size() > position) {
				// This is the caller's own array, so replacing nulls with "Run" changes the data
				// held in chkOverRun itself.
				ballRuns = chkOverRun.get(position);

				for (int ii = 0; ii < ballRuns.length; ii++) {
					if (ballRuns[ii] == null) {
						ballRuns[ii] = "Run";
					}
				}
			} else {
				ballRuns = new String[] { "Run", "Run", "Run", "Run", "Run",
						"Run" };
			}

			// For the entry {"1","Run",null,"4","6","0"}, the null has already become "Run" above,
			// so balls 2 and 3 are grey and the others show 1, 4, 6 and 0.
			run1 = ballRuns[0];
			run2 = ballRuns[1];
			run3 = ballRuns[2];
			run4 = ballRuns[3];
			run5 = ballRuns[4];
			run6 = ballRuns[5];
			if (ballRuns[0] == null || ballRuns[0].equalsIgnoreCase("Run")) {
				run1 = "Run";
			}

			if (ballRuns[1] == null || ballRuns[1].equalsIgnoreCase("Run")) {
				run2 = "Run";
			}
			if (ballRuns[2] == null || ballRuns[2].equalsIgnoreCase("Run")) {
				run3 = "Run";
			}
			if (ballRuns[3] == null || ballRuns[3].equalsIgnoreCase("Run")) {
				run4 = "Run";
			}
			if (ballRuns[4] == null || ballRuns[4].equalsIgnoreCase("Run")) {
				run5 = "Run";
			}
			if (ballRuns[5] == null || ballRuns[5].equalsIgnoreCase("Run")) {
				run6 = "Run";
			}

			Button overNumberbutton = (Button) view.findViewById(R.id.button1);
			overNumberbutton.setText("" + arraylistTeamover.get(position));

			ballButton1 = (Button) view.findViewById(R.id.imageButton2);
			if (run1.equalsIgnoreCase("Run")) {
				ballButton1.setBackgroundResource(R.drawable.greyball);
				ballButton1.setText("");
			} else {
				ballButton1.setBackgroundResource(R.drawable.ball1);
				ballButton1.setText(ballRuns[0]);
			}

			ballButton2 = (Button) view.findViewById(R.id.imageButton3);
			if (run2.equalsIgnoreCase("Run")) {
				ballButton2.setBackgroundResource(R.drawable.greyball);
				ballButton2.setText("");
			} else {
				ballButton2.setBackgroundResource(R.drawable.ball1);
				ballButton2.setText(ballRuns[1]);
			}

			ballButton3 = (Button) view.findViewById(R.id.imageButton4);
			if (run3.equalsIgnoreCase("Run")) {
				ballButton3.setBackgroundResource(R.drawable.greyball);
				ballButton3.setText("");
			} else {
				ballButton3.setBackgroundResource(R.drawable.ball1);
				ballButton3.setText(ballRuns[2]);
			}

			ballButton4 = (Button) view.findViewById(R.id.imageButton5);
			if (run4.equalsIgnoreCase("Run")) {
				ballButton4.setBackgroundResource(R.drawable.greyball);
				ballButton4.setText("");
			} else {
				ballButton4.setBackgroundResource(R.drawable.ball1);
				ballButton4.setText(ballRuns[3]);
			}

			ballButton5 = (Button) view.findViewById(R.id.imageButton6);
			if (run5.equalsIgnoreCase("Run")) {
				ballButton5.setBackgroundResource(R.drawable.greyball);
				ballButton5.setText("");
			} else {
				ballButton5.setBackgroundResource(R.drawable.ball1);
				ballButton5.setText(ballRuns[4]);
			}

			ballButton6 = (Button) view.findViewById(R.id.imageButton7);
			if (run6.equalsIgnoreCase("Run")) {
				ballButton6.setBackgroundResource(R.drawable.greyball);
				ballButton6.setText("");
			} else {
				ballButton6.setBackgroundResource(R.drawable.ball1);
				ballButton6.setText(ballRuns[5]);
			}

			if (position < ov2 + 2) {
				overNumberbutton.setTextColor(Color.RED);
			} else {
				overNumberbutton.setTextColor(Color.RED);
			}
		} catch (Exception e) {

		}

		return view;
	}

}
