/*
 * Binds fixture rows to list items: each row is a String array whose fields fill three text views,
 * and whose field 3 holds two abbreviations whose images are loaded into two buttons. The Activity
 * given to the constructor supplies the inflater and the Picasso context. The list is read in
 * place, so the count and rows follow whatever the caller has put in it.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Schchild extends BaseAdapter {
	Get_ImageClass getImage = new Get_ImageClass();
	private ArrayList<String[]> alist;
	private Activity context;

	/**
	 * Leaves context and alist null, so getCount and getView throw NullPointerException on an
	 * instance built this way.
	 */
	public Schchild() {
	}

	public Schchild(Activity context, ArrayList<String[]> alist) {
		this.context = context;
		this.alist = alist;
	}

	public int getCount() {
		return alist.size();
	}

	public Object getItem(int position) {
		return alist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String name, name2;
		
		
		LayoutInflater inflater = context.getLayoutInflater();

		// A fresh row is inflated on every call; convertView is not reused.
		View schview = inflater.inflate(R.layout.schchild, null);
		TextView txt4 = (TextView) schview.findViewById(R.id.textView1);
		TextView txt5 = (TextView) schview.findViewById(R.id.textView2);
		TextView txt6 = (TextView) schview.findViewById(R.id.textView4);
		ImageButton imgListSchchild1=(ImageButton)schview.findViewById(R.id.imageButton1);
		ImageButton imgListSchchild2=(ImageButton)schview.findViewById(R.id.imageButton2);
		
		
		// Rows need at least nine elements, since index 8 is printed below.
		String[] string = alist.get(position);
		txt4.setText(string[3] + "    " + string[2]);
		txt5.setText(string[1] + "  " + string[4]);
		txt6.setText(string[0]);
		System.out.println("date " + string[8]);
		name = string[6].toUpperCase();
		name2 = string[7].toUpperCase();
		System.out.println("name " + name);
		System.out.println("Name2 " + name2);
		
		Log.d("ABR", ""+string[3]);
		
		// string[3] holds both team abbreviations separated by whitespace
		String temp[]=string[3].split("\\s+");
		// Only temp[0] and temp[2] are used, so field 3 must split into at least three tokens; for
		// "AB v CD" they are AB and CD. Each invalidate drops Picasso's cached copy, so the load
		// that follows fetches the image again.
		Picasso.with(context).invalidate("http://cricket.example/whatanover/abbr/"+temp[0]+".png");	     
	     Picasso.with(context).load("http://cricket.example/whatanover/abbr/"+temp[0]+".png").into(imgListSchchild1);
	     Picasso.with(context).invalidate("http://cricket.example/whatanover/abbr/"+temp[2]+".png");	     
	     Picasso.with(context).load("http://cricket.example/whatanover/abbr/"+temp[2]+".png").into(imgListSchchild2);
			
		return schview;
	}

}
