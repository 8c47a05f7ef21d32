/*
 * Adapts a list of string arrays to rows of the activity_chll layout. Each row shows columns 0 to
 * 4 and column 8 of its array, and column 0 is padded with three trailing spaces.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Chll extends ArrayAdapter{
	private Activity context;
    private ArrayList<String[]> rows=null;
    public Chll(Activity context,ArrayList<String[]> rows ) 
    {
        super(context,R.layout.activity_chll, rows);
        this.context = context;
        this.rows=rows;
    }
    public View getView(int position, View view, ViewGroup parent)
    {
    		// A new row view is inflated on every call and the passed-in view is not reused. Each
    		// array needs at least nine entries, or s[8] throws ArrayIndexOutOfBoundsException.
    		View vw = context.getLayoutInflater().inflate(R.layout.activity_chll, null);	
            TextView tv1=(TextView)vw.findViewById(R.id.textView1);
            TextView tv2=(TextView)vw.findViewById(R.id.textView2);
            TextView tv3=(TextView)vw.findViewById(R.id.textView3);
            TextView tv4=(TextView)vw.findViewById(R.id.textView4);
            TextView tv5=(TextView)vw.findViewById(R.id.textView5);
            TextView tv9=(TextView)vw.findViewById(R.id.textView9);
           
            
            String[] s=rows.get(position);
               
            tv1.setText(s[0]+"   ");
            tv2.setText(s[1]);
            tv3.setText(s[2]);
            tv4.setText(s[3]);
            tv5.setText(s[4]);
            tv9.setText(s[8]);
            
            return vw;
    }
}
