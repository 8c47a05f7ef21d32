/*
 * Fills a grid with one cell per entry in overNumbers. Each cell has a label button and six ball
 * buttons. getView takes the overRuns row at the same position, or an all-"Run" row when overRuns
 * is shorter, and styles each ball button from it. A "Run" entry gets the greyball background and
 * no text; any other entry gets the ball1 background with the entry as its text. teamover is split
 * on its dot to get completedOvers, which is compared with the position before the label colour is
 * set. Any exception during binding is swallowed, and the cell is returned as it stands.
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

public class butt2 extends BaseAdapter {

	private ArrayList<String> overNumbers;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * One String[] per over, read by position. getView writes "Run" into null slots of these
	 * arrays, so the caller's arrays are changed in place.
	 */
	private ArrayList<String[]> overRuns=null;

	
	/**
	 * Read as text with a dot. Only the part before the first dot is used, and only when a dot is
	 * present.
	 */
	private String teamover="0.0";
	/**
	 * Replaced on every getView call, so it carries nothing from one cell to the next.
	 */
	private String[] runs=null;


	public butt2(Context context,ArrayList<String> overNumbers,String teamover,ArrayList<String[]> overRuns) {
		this.context = context;
		this.overNumbers = overNumbers;
		inflater = LayoutInflater.from(this.context);
		this.teamover = teamover;
		this.overRuns=overRuns;

	}
	public butt2(Context context,ArrayList<String> overNumbers,String teamover,ArrayList<String[]> overRuns,String refresh) {
		this.context = context;
		this.overNumbers = overNumbers;
		inflater = LayoutInflater.from(this.context);
		this.teamover = teamover;
		this.overRuns=overRuns;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return overNumbers.size();
	}

	@Override
	public Object getItem(int position) {
		return overNumbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Recomputed from teamover on every getView call.
	 */
	private int completedOvers=0;


	/**
	 * Looked up again for every cell, so they only refer to the cell being bound at that moment.
	 */
	private Button ballButton1,ballButton2,ballButton3,ballButton4,ballButton5,ballButton6;
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// Inflates only when no recycled cell is passed in. A recycled cell keeps its old texts
		// and backgrounds until the steps below overwrite them.
		if (view == null) { 
			view = inflater.inflate(R.layout.grid, parent, false);
		}

		try{

			if(overRuns.size()>position) // an over with no row yet shows no balls
			{
				runs=overRuns.get(position);
				// Null slots become "Run", so the equalsIgnoreCase checks below never run on null.
				// For example, {"4",null,"1",null,null,null} becomes
				// {"4","Run","1","Run","Run","Run"}.
				for(int ii=0;ii<runs.length;ii++)
				{
					if(runs[ii]==null)
					{
						runs[ii]="Run";
					}
				}
			}else{
				runs=new String[]{"Run","Run","Run","Run","Run","Run"};
			}
			

			// Each row must hold at least six entries. A shorter row makes these reads throw, and
			// the catch at the end then leaves the cell's buttons untouched.
			String run1=runs[0];
			String run2=runs[1];
			String run3=runs[2];
			String run4=runs[3];
			String run5=runs[4];
			String run6=runs[5];


			Button overNumberbutton = (Button) view.findViewById(R.id.button1);
			overNumberbutton.setText(""+overNumbers.get(position));




			ballButton1= (Button) view.findViewById(R.id.imageButton2);
			// The test ignores case, so "run" or "RUN" also shows as an empty grey ball.
			if(run1.equalsIgnoreCase("Run"))
			{
				ballButton1.setBackgroundResource(R.drawable.greyball);
				ballButton1.setText("");
			}else{
				ballButton1.setBackgroundResource(R.drawable.ball1);
				ballButton1.setText(runs[0]);
			}


			ballButton2= (Button) view.findViewById(R.id.imageButton3);
			if(run2.equalsIgnoreCase("Run"))
			{
				ballButton2.setBackgroundResource(R.drawable.greyball);
				ballButton2.setText("");
			}else{
				ballButton2.setBackgroundResource(R.drawable.ball1);
				ballButton2.setText(runs[1]);
			}

			ballButton3= (Button) view.findViewById(R.id.imageButton4);
			if(run3.equalsIgnoreCase("Run"))
			{
				ballButton3.setBackgroundResource(R.drawable.greyball);
				ballButton3.setText("");
			}else{
				ballButton3.setBackgroundResource(R.drawable.ball1);
				ballButton3.setText(runs[2]);
			}


			ballButton4= (Button) view.findViewById(R.id.imageButton5);
			if(run4.equalsIgnoreCase("Run"))
			{
				ballButton4.setBackgroundResource(R.drawable.greyball);
				ballButton4.setText("");
			}else{
				ballButton4.setBackgroundResource(R.drawable.ball1);
				ballButton4.setText(runs[3]);
			}

			ballButton5= (Button) view.findViewById(R.id.imageButton6);
			if(run5.equalsIgnoreCase("Run"))
			{
				ballButton5.setBackgroundResource(R.drawable.greyball);
				ballButton5.setText("");
			}else{
				ballButton5.setBackgroundResource(R.drawable.ball1);
				ballButton5.setText(runs[4]);
			}

			ballButton6= (Button) view.findViewById(R.id.imageButton7);
			if(run6.equalsIgnoreCase("Run"))
			{
				ballButton6.setBackgroundResource(R.drawable.greyball);
				ballButton6.setText("");
			}else{
				ballButton6.setBackgroundResource(R.drawable.ball1);
				ballButton6.setText(runs[5]);
			}




			// For example, "12.3" splits into {"12","3"} and gives completedOvers 12. "12" has no
			// dot and gives 0. A non-number before the dot throws, which skips the colour step.
			String[] ov1=teamover.trim().split("\\.");
			if(ov1.length>1)
			{
				completedOvers=Integer.valueOf(ov1[0]);
			}else{
				completedOvers=0;
			}

			if(position<completedOvers+2)
			{
				overNumberbutton.setTextColor(Color.RED);

			}else{

				overNumberbutton.setTextColor(Color.RED);

			}
		}catch(Exception ex){}



		return view;
	}}
