/*
 * Builds one clickable row per match for a list view, filling its texts and two Picasso-loaded
 * images from that match's string array, and on tap opens livegame with the array and fields taken
 * from it as intent extras. The row count comes from the first list, while each row's content
 * comes from the match list at the same position, so the match list needs at least as many
 * entries. The user ID, profile name and saved match IDs given at construction are passed
 * unchanged into every screen it launches.
 */
package com.norvenia.whatanover;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class pastchild extends BaseAdapter
{
	private Context context;
	private ArrayList<String[]> list;
	private String[] currentMatch = null;
	private ArrayList<String[]>  matchinfo = null;
	private String saveAll_MatchID = "";
	private String userID;
	private String userprofileName;
	private Get_ImageClass getImage = new Get_ImageClass();
	public pastchild(){
	}
	public pastchild(Context context,ArrayList<String[]> listAns, ArrayList<String[]> storeAllmatchs, String user, String userProName, String saveAllMatch)
	{
		this.context=context;
		this.list=listAns;
		this.matchinfo = storeAllmatchs;
		this.userID = user;
		this.userprofileName = userProName;
		this.saveAll_MatchID = saveAllMatch;
	}
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater Li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = Li.inflate(R.layout.selectmatch_child, null);
		
		final TextView des = (TextView)v.findViewById(R.id.textView1);
		final TextView teamName = (TextView)v.findViewById(R.id.textView2);
		final TextView date = (TextView)v.findViewById(R.id.textView4);
			
		final ImageButton img1 = (ImageButton)v.findViewById(R.id.imageButton1);
		final ImageButton img2 = (ImageButton)v.findViewById(R.id.imageButton2);
		 
		currentMatch = matchinfo.get(position);
		// keep this row's match for the click handler; the field is overwritten by later rows
		final String[] rowMatch = currentMatch;
		for(int i=0;i<currentMatch.length;i++){
		  Log.d("Match Info"+position, currentMatch[i]);
		}
			
		// Fields 6 and 8 joined by " - " form the description, e.g. "ind" and "aus" give "ind -
		// aus"; the same string is later sent as teamvs.
		des.setText(currentMatch[6] +" - "+ currentMatch[8]);
		teamName.setText(currentMatch[1] +"  "+ currentMatch[2]);
		date.setText(currentMatch[4]);
			
		final String matid = currentMatch[0];
		final String type  = currentMatch[3];
		final String teamvs =currentMatch[6] +" - "+ currentMatch[8];
		final String matchtype = currentMatch[12];	
			
		String teamId1 = currentMatch[6].toUpperCase();
		String teamId2 = currentMatch[8].toUpperCase();
		final String sta = currentMatch[4];
			
		// Each image URL is this base plus field 5 or 7 and ".png", e.g. a field 5 of "12" loads
		// .../small/12.png into the first button.
		String urls = "http://api.example/whatanover/small/";
		
		Picasso.with(this.context).load(urls+currentMatch[5]+".png").into(img1);
		Picasso.with(this.context).load(urls+currentMatch[7]+".png").into(img2);
				
		v.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The type field must be a whole number or parsing throws on tap; "no" carries it
				// re-formatted, so "07" arrives as "7" while "type" keeps "07".
				int value = Integer.parseInt(type);
				Intent i=new Intent(context, livegame.class);
				i.putExtra("matchDetail", rowMatch);
				i.putExtra("sta", sta);
				i.putExtra("no",""+value);
				
				i.putExtra("type",type);
				i.putExtra("matid", matid);
				i.putExtra("teamvs",teamvs);
				i.putExtra("userID",userID);
				i.putExtra("matchtype",matchtype);
				i.putExtra("profilename",userprofileName);
				i.putExtra("saveAll_MatchID",saveAll_MatchID);
				context.startActivity(i);
			}
				
		});
		return v;
	}
	
}
