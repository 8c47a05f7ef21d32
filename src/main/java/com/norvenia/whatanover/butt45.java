/*
 * Shows one grid row per over number, each with six ball buttons, and lets the user pick a run
 * value and a points stake for a ball through one shared dialog. Each pick is written to two maps:
 * gamevalue, keyed by the 1-based row position, feeds later redraws, while hm, keyed by the over
 * text, holds picks not yet sent. A background thread sleeps 10 seconds and then posts to a
 * Handler that joins hm into one string, hands it to DataSender and clears hm. After a pick, a new
 * timer thread is started only if the previous one has finished. Whether a row can be edited
 * depends on the match status in matchtype, the innings value and the whole overs parsed from
 * teamover, and tapping an over number runs DataSender2 to fetch and show the user's score for
 * that over.
 */
package com.norvenia.whatanover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * ArrayAdapter is given al as its data, so there is one row per entry in al, and getView reads
 * al.get(position) as the row's over number.
 */
@SuppressLint("InflateParams")
public class butt45 extends ArrayAdapter 
{
	
	/**
	 * Counts run picks made from any row's dialog; the third pick since the last reset calls
	 * showFullScreenAds and sets it back to 0.
	 */
	int count=0;
	public static final		String NAMESPACE	= "http://tempuri.org/";
	/**
	 * Endpoint for the score lookup in DataSender2, read once when the class is loaded.
	 */
	public static final String URL2 = networkConnection.URL();
	/**
	 * Action and method name for the score lookup, used together with NAMESPACE2 and URL2.
	 */
	public static final String SOAP_ACTION2 = "http://tempuri.org/IService1/CheckOverWisePredictionScore";
	public static final String NAMESPACE2 = "http://tempuri.org/";
	public static final String METHOD2 = "CheckOverWisePredictionScore";

	/* responses from the service ******/
	private String								response			= null;
	/**
	 * Score text parsed from the DataSender2 response; null when the lookup failed, which
	 * onPostExecute reports with a toast instead of the dialog.
	 */
	private String								overscore			= null;
	/*********************************************/

	private ArrayList<Integer> al;   
	
	
	//Reference to the context which uses this adapter.
	private Activity context;
	public static final String					URL					= networkConnection.URL();
	/**
	 * Used with NAMESPACE and URL for the batch submission in DataSender.
	 */
	public static final String					SOAP_ACTION			= "http://tempuri.org/IService1/SubmitUserGame";
	public static final String					METHOD				= "SubmitUserGame";
	/**
	 * Progress dialog shown while each score lookup is running.
	 */
	ProgressDialog pd;
	/**
	 * Passed to the score lookup as the teamID parameter.
	 */
	private String pl=null;
	
	/**
	 * dg is the one run-and-points picker shared by all rows and balls; pointDialog is built again
	 * for each score result.
	 */
	private Dialog dg,pointDialog;
	
	/**
	 * Grid inside dg listing the selectrun choices; each ball button replaces its item listener
	 * when it opens the dialog.
	 */
	private GridView gridView;
	
	/**
	 * Inside getView these fields are hidden by final locals of the same names, and the row
	 * handlers use those locals.
	 */
	Button minusbutton, plusbutton, i1, i2, i3,
			i4, i5, i6;
	
	/**
	 * Over count text such as "12.3"; only the part before the dot is used, and a value with no
	 * dot counts as 0.
	 */
	private String teamover="0.0";
	
	/**
	 * Sent as the third '#'-separated field of each submitted entry.
	 */
	private String boteamnameid="";
	
	/**
	 * Per-row state keyed by the 1-based position as a string. Each array has 12 slots: 0-5 hold
	 * the run picks for the six ball buttons and 6-11 hold the points for the same balls, so slot
	 * k+6 goes with slot k.
	 */
	private HashMap<String,String[]> gamevalue=new HashMap<String, String[]>();
	
	
	/**
	 * Label in dg that shows the stake; its text, not tvPoints, is what gets stored with a pick.
	 */
	TextView tvpoints;
	/**
	 * Whole overs parsed from teamover in getView; decides which rows stay enabled.
	 */
	private int ov2=0;
	private String matid="";
	/**
	 * Picks waiting to be submitted, keyed by over number text, in the same 12-slot layout as
	 * gamevalue. A later pick for the same over replaces the earlier entry, so a batch carries at
	 * most one entry per over.
	 */
	private HashMap<String,String[]> hm=new HashMap<String, String[]>();
	
	/**
	 * Sent as the eleventh field of each entry, between the six picks and the six points.
	 */
	private String ing="0";
	
	
	/**
	 * Current 10-second timer. It is replaced only once it reaches TERMINATED, so picks made
	 * during the wait join its batch instead of starting another timer.
	 */
	Thread threadstart;
	/**
	 * When this equals "2", every row is locked regardless of status.
	 */
	String matchCurrentInning;
	/**
	 * Seeds gamevalue with blank entries, lays the caller's saved entries over them, starts the
	 * first submit timer and builds the shared picker dialog. The timer posts its message only
	 * after its 10-second sleep.
	 */
	public butt45(Activity c, ArrayList<String> matchtype, ArrayList<Integer> al, String pl,String teamover,String boteamnameid,
			HashMap<String, String[]> gamevalue,String matid,String ing,String userID,String matchCurrentInning)
			 
	{
		super(c, R.layout.grid3, al);
		
		this.context = c;
		this.al = al;   
		this.pl=pl;
		this.teamover=teamover;
		this.boteamnameid=boteamnameid;
		this.userID=userID;
		this.matchtype=matchtype;
		
		// Keys run from 1 to al.size() to match getView's position+1, so every row has an entry;
		// with 3 overs the keys are "1", "2" and "3".
		for (int i = 1; i <= al.size(); i++) {
			String[] str=new String[12];
			for(int j=0;j<12;j++)
			{
				
				// Points slots start at "0" so the Integer.parseInt calls in the click handlers
				// succeed; pick slots start empty, which the handlers read as no pick yet.
				if (j >= 6) {
					str[j]="0";
				}else
				{
					str[j]="";
				}
			}
			this.gamevalue.put(""+i, str);
			
		}
		
		// Runs after the seeding so entries passed in replace the blank ones with the same key;
		// keys outside 1..al.size() are kept as well.
		this.gamevalue.putAll(gamevalue);
		
		this.matchCurrentInning = matchCurrentInning;
		
		this.matid=matid;
		this.ing=ing;
		
		// The first tick comes 10 seconds after construction and sends nothing if no pick has been
		// made by then.
		threadstart=new Thread(new threadUpdate());
		threadstart.start();
		
		pd=new ProgressDialog(context);
		pd.setTitle("");
		pd.setMessage("Please wait while Loading data.");
		
		dg=new Dialog(context);
		dg.setTitle("Select Run & Points");
		dg.setContentView(R.layout.change_prediction);
		gridView = (GridView) dg.findViewById(R.id.gridView1);
		minusbutton = (Button) dg.findViewById(R.id.minusbutton1);
		plusbutton = (Button) dg.findViewById(R.id.plusbutton2);
		tvpoints = (TextView) dg.findViewById(R.id.tvpointstextView1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, selectrun);
		// One cell per selectrun entry, so the clicked index arg2 in the item listeners indexes
		// selectrun directly.
		gridView.setAdapter(adapter);
		
		
	}

	/**
	 * Choices shown in the picker; the chosen text is stored unchanged in a pick slot.
	 */
	private final String[] selectrun = { "0", "1", "2", "3", "4", "5", "6","7","WKT"};
	/**
	 * Each holds the last choice made for that ball position on any row.
	 */
	String run1 = "", run2 = "", run3 = "", run4 = "", run5 = "", run6 = "";
    /**
     * Only the first element is read, as the match status code, compared ignoring case.
     */
    ArrayList<String>matchtype =new ArrayList<String>();
	
	/**
	 * Batch string, rebuilt by the handler on each timer tick.
	 */
	String send="";
	
	/**
	 * Inflates a new row on every call rather than reusing View1, so each row's text, listeners
	 * and enabled state are set up again from gamevalue and the match status.
	 */
	@Override
	@SuppressLint("ViewHolder")
	public View getView(final int position, View View1, ViewGroup parent) 
	{
		LayoutInflater inflater = context.getLayoutInflater();
		
		final View row = inflater.inflate(R.layout.grid3,null);
		final Button overNumberButton = (Button) row.findViewById(R.id.button2);
		
			overNumberButton.setText(String.valueOf(al.get(position)));
			// gamevalue keys are 1-based while positions start at 0.
			final int po=position+1;
		
		// The item listeners below write the points slot back into this array and also put a fresh
		// copy into the map.
		final String[] game=gamevalue.get(""+po);
		
		
	   // These finals hide the fields of the same names, so each row's listeners act on that row's
	   // buttons.
	   final Button i1 = (Button) row.findViewById(R.id.imageButton7); 
	   final Button i2 = (Button) row.findViewById(R.id.imageButton8);
	   final Button i3 = (Button) row.findViewById(R.id.imageButton9);
	   final Button i4 = (Button) row.findViewById(R.id.imageButton10);
	   final Button i5 = (Button) row.findViewById(R.id.imageButton11);
	   final Button i6 = (Button) row.findViewById(R.id.imageButton12);
		
	   // For positions within the seeded range an entry always exists; a null entry leaves the
	   // layout's button text in place.
	   if (game!=null)
	   {
		   i1.setText(game[0]);
		   i2.setText(game[1]);
		   i3.setText(game[2]); 
		   i4.setText(game[3]);
		   i5.setText(game[4]);
		   i6.setText(game[5]);
	   }
		
		   // Opens the shared picker for ball 1 of this row, preloaded with the stake from points
		   // slot 6.
		   i1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			         // Points controls are hidden below level 5 and shown from level 5 up; with no
			         // level set they keep whatever visibility the last click gave them.
			         if (Helper.gameLevel!=null)
			         {
			        
			           if (getIntergerValue(Helper.gameLevel)<5)
			              {
			            	minusbutton.setVisibility(View.INVISIBLE);
			             	plusbutton.setVisibility(View.INVISIBLE);
			    		   	tvpoints.setVisibility(View.INVISIBLE);
			              }
			    	   else
			    	      {
			    	    	minusbutton.setVisibility(View.VISIBLE);
			    	    	plusbutton.setVisibility(View.VISIBLE);
			    		    tvpoints.setVisibility(View.VISIBLE);
			    	      }
			         }
			         
					
				  dg.show();
				  
				    // tvPoints comes from the slot even when the label is changed just below, so
				    // for an unpicked ball the label reads 1000 while tvPoints holds the stored
				    // value, by default 0.
				    tvPoints = Integer.parseInt(game[6]);
					tvpoints.setText(Integer.toString(tvPoints));
					
					
					// An empty button means no pick yet, so the label starts at the 1000 floor.
					if (i1.getText().equals("")) {
						tvpoints.setText("1000");
						minusbutton.setEnabled(false);
					}
					// Minus is off whenever the label reads 1000, so the stake cannot go below it.
					if (tvpoints.getText().equals("1000")) {
						minusbutton.setEnabled(false);
					} else {
						minusbutton.setEnabled(true);
					}
					
					
		                // Replaces the grid's listener so the shared dialog writes to this ball of
		                // this row; any listener left by another ball is dropped.
		                gridView.setOnItemClickListener(new OnItemClickListener() {
					
                	
					
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {     
						
						run1 = selectrun[arg2];
					    i1.setText(""+selectrun[arg2]);
					    
                        count++;
					    
				   // count is shared by every ball and row; the third pick since the last reset
				   // shows an ad and sets count back to 0.
				   if(count==3 || count>3)
				    {
		               new GoogleMobileAds().showFullScreenAds(context);
					   count=0;
				    }  
						String[] st=new String[12];
						// Copies the current map entry rather than game, because an earlier pick
						// on this row may already have replaced it; the source needs at least 12
						// slots or arraycopy throws.
						System.arraycopy(gamevalue.get(""+po), 0, st, 0, st.length);
						st[0]=selectrun[arg2];
						
						dg.dismiss();
						String over = overNumberButton.getText().toString();
						String ru1 = i1.getText().toString();
						String ru2 = i2.getText().toString();
						String ru3 = i3.getText().toString();
						String ru4 = i4.getText().toString();
						String ru5 = i5.getText().toString();
						String ru6 = i6.getText().toString();
						// The stored stake is the label text, so an unpicked ball whose stake was
						// left alone stores 1000.
						game[6] = tvpoints.getText().toString();
						String run7=game[7];
						String run8=game[8];
						String run9=game[9];
						String run10=game[10];
						String run11=game[11];
						// Taken from the six button texts as shown now, so earlier picks on this
						// row go along even if they have not been sent yet.
						String[] total = {ru1,ru2,ru3,ru4,ru5,ru6,game[6],run7,run8,run9,run10,run11};
						// A second pick on the same over before the timer fires overwrites this
						// one, so only the latest state of the over is sent.
						hm.put(over, total);
						
						// Carries the new stake into the replacement entry so a redraw shows it.
						st[6]=game[6]; 
						gamevalue.put(""+po,st);
						
						// A new timer starts only if the previous one has finished; while one is
						// sleeping, this pick joins its batch.
						if (threadstart.getState()==Thread.State.TERMINATED) {
							threadstart=new Thread(new threadUpdate());
							threadstart.start();
						}
					}
				});

                
			}
		});
		   
		   // Same flow as ball 1, using pick slot 1 and points slot 7.
		   i2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

			         if (Helper.gameLevel!=null)
			         {
			        
			           if (getIntergerValue(Helper.gameLevel)<5)
			              {
			            	minusbutton.setVisibility(View.INVISIBLE);
			             	plusbutton.setVisibility(View.INVISIBLE);
			    		   	tvpoints.setVisibility(View.INVISIBLE);
			              }
			    	   else
			    	      {
			    	    	minusbutton.setVisibility(View.VISIBLE);
			    	    	plusbutton.setVisibility(View.VISIBLE);
			    		    tvpoints.setVisibility(View.VISIBLE);
			    	      }
			         }
					
					dg.show();
					  
					tvPoints = Integer.parseInt(game[7]);
					  
					tvpoints.setText(Integer.toString(tvPoints));
						
						
						if (i2.getText().equals("")) {
							tvpoints.setText("1000");
							minusbutton.setEnabled(false);
						}
						
						if (tvpoints.getText().equals("1000")) {
							minusbutton.setEnabled(false);
						} else {
							minusbutton.setEnabled(true);
						}
						
						
						gridView.setOnItemClickListener(new OnItemClickListener() {
						

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {

								run2 = selectrun[arg2];
								
							    i2.setText(""+selectrun[arg2]);
								
							    count++;
							    
						  if(count==3 || count>3)
						    {
				               new GoogleMobileAds().showFullScreenAds(context);
							   count=0;
						    }	
								String[] st=new String[12];
								System.arraycopy(gamevalue.get(""+po), 0, st, 0, st.length);
								st[1]=selectrun[arg2];
								dg.dismiss();
								String over = overNumberButton.getText().toString();
								String ru1 = i1.getText().toString();
								String ru2 = i2.getText().toString();
								String ru3 = i3.getText().toString();
								String ru4 = i4.getText().toString();
								String ru5 = i5.getText().toString();
								String ru6 = i6.getText().toString();
								game[7] = tvpoints.getText().toString();
								String run8=game[8];
								String run9=game[9];
								String run10=game[10];
								String run11=game[11];
								// game[6] comes from this row's array as last written by a ball-1
								// pick here, not from the map.
								String[] total = {ru1,ru2,ru3,ru4,ru5,ru6,game[6],game[7],run8,run9,run10,run11};
								hm.put(over,total);
								
								st[7]=game[7];
								gamevalue.put(""+po, st);
								
								if (threadstart.getState()==Thread.State.TERMINATED) {
									threadstart=new Thread(new threadUpdate());
									threadstart.start();
								}
							}
						});
               
					}
				});
		   
		   // Same flow as ball 1, using pick slot 2 and points slot 8.
		   i3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

			         if (Helper.gameLevel!=null)
			         {
			        
			           if (getIntergerValue(Helper.gameLevel)<5)
			              {
			            	minusbutton.setVisibility(View.INVISIBLE);
			             	plusbutton.setVisibility(View.INVISIBLE);
			    		   	tvpoints.setVisibility(View.INVISIBLE);
			              }
			    	   else
			    	      {
			    	    	minusbutton.setVisibility(View.VISIBLE);
			    	    	plusbutton.setVisibility(View.VISIBLE);
			    		    tvpoints.setVisibility(View.VISIBLE);
			    	      }
			         }
			         
					dg.show();
					
					tvPoints = Integer.parseInt(game[8]);
					  
					tvpoints.setText(Integer.toString(tvPoints));
					
						
						if (i3.getText().equals("")) {
							tvpoints.setText("1000");
							minusbutton.setEnabled(false);
						}
						
						if (tvpoints.getText().equals("1000")) {
							minusbutton.setEnabled(false);
						} else {
							minusbutton.setEnabled(true);
						}
						
						
						gridView.setOnItemClickListener(new OnItemClickListener() {
						


							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
								run3 = selectrun[arg2];
							    i3.setText(""+selectrun[arg2]);	
							    
							    count++;
							    
						 if(count==3 || count>3)
						    {
				               new GoogleMobileAds().showFullScreenAds(context);
							   count=0;
						    }
								String[] st=new String[12];
								System.arraycopy(gamevalue.get(""+po), 0, st, 0, st.length);
								st[2]=selectrun[arg2];
								dg.dismiss();
								String over = overNumberButton.getText().toString();
								String ru1 = i1.getText().toString();
								String ru2 = i2.getText().toString();
								String ru3 = i3.getText().toString();
								String ru4 = i4.getText().toString();
								String ru5 = i5.getText().toString();
								String ru6 = i6.getText().toString();
								game[8] = tvpoints.getText().toString();
								String run7=game[7];
								String run9=game[9];
								String run10=game[10];
								String run11=game[11];
								String[] total = {ru1,ru2,ru3,ru4,ru5,ru6,game[6],run7,game[8],run9,run10,run11};
								hm.put(over,total);
								
								st[8]=game[8];
								gamevalue.put(""+po, st);
								
								if (threadstart.getState()==Thread.State.TERMINATED) {
									threadstart=new Thread(new threadUpdate());
									threadstart.start();
								}
								}
						});
						
					}
				});
		   
		   // Same flow as ball 1, using pick slot 3 and points slot 9.
		   i4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

			         if (Helper.gameLevel!=null)
			         {
			         
			           if (getIntergerValue(Helper.gameLevel)<5)
			              {
			            	minusbutton.setVisibility(View.INVISIBLE);
			             	plusbutton.setVisibility(View.INVISIBLE);
			    		   	tvpoints.setVisibility(View.INVISIBLE);
			              }
			    	   else
			    	      {
			    	    	minusbutton.setVisibility(View.VISIBLE);
			    	    	plusbutton.setVisibility(View.VISIBLE);
			    		    tvpoints.setVisibility(View.VISIBLE);
			    	      }
			         }
					dg.show();
					
					  tvPoints = Integer.parseInt(game[9]);
					  
					  tvpoints.setText(Integer.toString(tvPoints));
						
						if (i4.getText().equals("")) {
							tvpoints.setText("1000");
							minusbutton.setEnabled(false);
						}
						
						if (tvpoints.getText().equals("1000")) {
							minusbutton.setEnabled(false);
						} else {
							minusbutton.setEnabled(true);
						}
						
						
						gridView.setOnItemClickListener(new OnItemClickListener() {
						

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
								run4 = selectrun[arg2];
							    i4.setText(""+selectrun[arg2]);
							    
							    count++;
							    
						 if(count==3 || count>3)
						    {
				               new GoogleMobileAds().showFullScreenAds(context);
							   count=0;
						    }
								String[] st=new String[12];
								System.arraycopy(gamevalue.get(""+po), 0, st, 0, st.length);
								st[3]=selectrun[arg2];
								
								dg.dismiss();
								String over = overNumberButton.getText().toString();
								String ru1 = i1.getText().toString();
								String ru2 = i2.getText().toString();
								String ru3 = i3.getText().toString();
								String ru4 = i4.getText().toString();
								String ru5 = i5.getText().toString();
								String ru6 = i6.getText().toString();
								game[9] = tvpoints.getText().toString();
								String run7=game[7];
								String run8=game[8];
								String run10=game[10];
								String run11=game[11];
								String[] total = {ru1,ru2,ru3,ru4,ru5,ru6,game[6],run7,run8,game[9],run10,run11};
								hm.put(over,total);
								
								st[9]=game[9];
								gamevalue.put(""+po, st);
								
								if (threadstart.getState()==Thread.State.TERMINATED) {
									threadstart=new Thread(new threadUpdate());
									threadstart.start();
								}
								}
						});
						
					}
				});
		   
		   // Same flow as ball 1, using pick slot 4 and points slot 10.
		   i5.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

			         if (Helper.gameLevel!=null)
			         {
			         
			           if (getIntergerValue(Helper.gameLevel)<5)
			              {
			            	minusbutton.setVisibility(View.INVISIBLE);
			             	plusbutton.setVisibility(View.INVISIBLE);
			    		   	tvpoints.setVisibility(View.INVISIBLE);
			              }
			    	   else
			    	      {
			    	    	minusbutton.setVisibility(View.VISIBLE);
			    	    	plusbutton.setVisibility(View.VISIBLE);
			    		    tvpoints.setVisibility(View.VISIBLE);
			    	      }
			         }
					dg.show();
					 
					tvPoints = Integer.parseInt(game[10]);
					   
					tvpoints.setText(Integer.toString(tvPoints));
						
						if (i5.getText().equals("")) {
							tvpoints.setText("1000");
							minusbutton.setEnabled(false);
						}
						
						if (tvpoints.getText().equals("1000")) {
							minusbutton.setEnabled(false);
						} else {
							minusbutton.setEnabled(true);
						}
						
						
						gridView.setOnItemClickListener(new OnItemClickListener() {
						

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
								
								run5 = selectrun[arg2];
							    i5.setText(""+selectrun[arg2]);
							    
							    count++;
							    
						 if(count==3 || count>3)
						    {
				               new GoogleMobileAds().showFullScreenAds(context);
							   count=0;
						    }
								String[] st=new String[12];
								System.arraycopy(gamevalue.get(""+po), 0, st, 0, st.length);
								st[4]=selectrun[arg2];
								
								dg.dismiss();
								String over = overNumberButton.getText().toString();
								String ru1 = i1.getText().toString();
								String ru2 = i2.getText().toString();
								String ru3 = i3.getText().toString();
								String ru4 = i4.getText().toString();
								String ru5 = i5.getText().toString();
								String ru6 = i6.getText().toString();
								game[10] = tvpoints.getText().toString();
								String run7=game[7];
								String run8=game[8];
								String run9=game[9];
								String run11=game[11];
								String[] total = {ru1,ru2,ru3,ru4,ru5,ru6,game[6],run7,run8,run9,game[10],run11};
								hm.put(over,total);
								
								st[10]=game[10];
								gamevalue.put(""+po, st);
								if (threadstart.getState()==Thread.State.TERMINATED) {
									threadstart=new Thread(new threadUpdate());
									threadstart.start();
								}
								}
						});
				
					}
				});
		   
		   // Same flow as ball 1, using pick slot 5 and points slot 11.
		   i6.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

			         if (Helper.gameLevel!=null)
			         {
			         
			           if (getIntergerValue(Helper.gameLevel)<5)
			              {
			            	minusbutton.setVisibility(View.INVISIBLE);
			             	plusbutton.setVisibility(View.INVISIBLE);
			    		   	tvpoints.setVisibility(View.INVISIBLE);
			              }
			    	   else
			    	      {
			    	    	minusbutton.setVisibility(View.VISIBLE);
			    	    	plusbutton.setVisibility(View.VISIBLE);
			    		    tvpoints.setVisibility(View.VISIBLE);
			    	      }
			         }
			         
					dg.show();
					  
					tvPoints = Integer.parseInt(game[11]);
					  
					tvpoints.setText(Integer.toString(tvPoints));
					

						if (i6.getText().equals("")) {
							tvpoints.setText("1000");
							minusbutton.setEnabled(false);
						}
						
						if (tvpoints.getText().equals("1000")) {
							minusbutton.setEnabled(false);
						} else {
							minusbutton.setEnabled(true);
						}
						
						
						gridView.setOnItemClickListener(new OnItemClickListener() {
						

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {

								run6 = selectrun[arg2];
							    i6.setText(""+selectrun[arg2]);
							    
							    count++;
							    
						 if(count==3 || count>3)
						    {
				               new GoogleMobileAds().showFullScreenAds(context);
							   count=0;
						    }
								String[] st=new String[12];
								System.arraycopy(gamevalue.get(""+po), 0, st, 0, st.length);
								st[5]=selectrun[arg2];
								
								dg.dismiss();
								String over = overNumberButton.getText().toString();
								String ru1 = i1.getText().toString();
								String ru2 = i2.getText().toString();
								String ru3 = i3.getText().toString();
								String ru4 = i4.getText().toString();
								String ru5 = i5.getText().toString();
								String ru6 = i6.getText().toString();
								game[11] = tvpoints.getText().toString();
								String run7=game[7];
								String run8=game[8];
								String run9=game[9];
								String run10=game[10];
								String[] total = {ru1,ru2,ru3,ru4,ru5,ru6,game[6],run7,run8,run9,run10,game[11]};
								hm.put(over, total);
								
								st[11]=game[11];
								gamevalue.put(""+po, st);
								
								if (threadstart.getState()==Thread.State.TERMINATED) {
									threadstart=new Thread(new threadUpdate());
									threadstart.start();
								}
								
								
							}
						});
				
					}
				});
		   
		
		   
	     // Both step listeners are attached again on every getView call; they only change the
	     // shared tvPoints and label, so they act on whichever ball last opened the dialog.
	     minusbutton.setOnClickListener(new OnClickListener() {

  		@Override
  		public void onClick(View arg0) {

  			
  			// Lowers by 1000 only while the label is not 1000. From 3000, two presses show 2000
  			// and then 1000, and a third press only disables the button.
  			if (tvpoints.getText().equals("1000")) {
  				minusbutton.setEnabled(false);
  			} else {
  				minusbutton.setEnabled(true);
  				tvPoints-=1000;
  				tvpoints.setText(Integer.toString(tvPoints));
  			}
  		}
      });
      
      plusbutton.setOnClickListener(new OnClickListener() {

  		@Override
  		public void onClick(View arg0) {

  			// A stake of 0, as on an unpicked ball with the default slot, is first raised to 1000,
  			// so the first press shows 2000.
  			if(tvPoints==0){
  				tvPoints = 1000;
  			}
  			tvPoints += 1000;
  			 // For example, from 1000 a press gives 2000, and minus is turned back on.
  			 if (tvPoints>1000) {
  				
  				minusbutton.setEnabled(true);
  			}
  					
  			tvpoints.setText(Integer.toString(tvPoints));
  		}
      });
      
      
      
      
      
   // "12.3" splits into "12" and "3", giving ov2 = 12; "0.0" gives 0; "12", with no dot, gives one
   // part and also 0.
   String ov=teamover.trim();
           String ov1[]=ov.split("\\.");
           
           if (ov1.length>1) {
                ov2=Integer.valueOf(ov1[0]);
            }
           else
           {
        	   ov2=0;
           }
           
          // Colour the over number and lock its run buttons depending on the match status and the current over
          if (!matchtype.get(0).equalsIgnoreCase("OVER") && !matchCurrentInning.equals("2")) {
        	           // For these statuses three rows stay editable. With ov2 = 12, positions
        	           // 0-12 are locked red, 13 is yellow, 14 and 15 are green, and 16 onward is
        	           // locked again.
        	           if(matchtype.get(0).equalsIgnoreCase("LIVE") ||
        		   	          matchtype.get(0).equalsIgnoreCase("RNNG") ||
        		   	          matchtype.get(0).equalsIgnoreCase("END1") ||
        		   	          matchtype.get(0).equalsIgnoreCase("END2") ||
        		   	          matchtype.get(0).equalsIgnoreCase("END3") ||
        		   	          matchtype.get(0).equalsIgnoreCase("END4") ||
        		   	          matchtype.get(0).equalsIgnoreCase("DLYL") ||
        		   	          matchtype.get(0).equalsIgnoreCase("DRNK") ||
        		   	          matchtype.get(0).equalsIgnoreCase("LNCH") ||
        		   	          matchtype.get(0).equalsIgnoreCase("TBRK"))
        	           {      	          
        	   		if (ov2>0) {

        	   			
        	   			if(position<ov2+1)
                { 
        	   			overNumberButton.setTextColor(Color.RED);
        	   			i1.setEnabled(false);
        	   			i2.setEnabled(false);
        	   			i3.setEnabled(false);
        	   			i4.setEnabled(false);
        	   			i5.setEnabled(false);
        	   			i6.setEnabled(false);

                }
        	   			else if(position==ov2+1)
                {
        	   			overNumberButton.setTextColor(Color.YELLOW);
                }
        	   			else if(position==ov2+2 || position==ov2+3 )
                {

        	   			overNumberButton.setTextColor(Color.GREEN);
                }
        	   			else{
        	   				overNumberButton.setTextColor(Color.RED);
        	   				i1.setEnabled(false);
        	   				i2.setEnabled(false);
        	   				i3.setEnabled(false);
        	   				i4.setEnabled(false);
        	   				i5.setEnabled(false);
        	   				i6.setEnabled(false);
        	   			}
        	   		
        	   		}
        	   		else
        	   		{
        	   			
        	   			// With ov2 = 0 no position is below it, so position 0 is yellow, 1 and 2
        	   			// are green, and the rest are locked.
        	   			if(position<ov2)
        	   	                {
        	   				overNumberButton.setTextColor(Color.RED);
        	   				i1.setEnabled(false);
        		   			i2.setEnabled(false);
        		   			i3.setEnabled(false);
        		   			i4.setEnabled(false);
        		   			i5.setEnabled(false);
        		   			i6.setEnabled(false);

        	   	        }
        	   			else if(position==ov2)
        	   	        {
        	   				overNumberButton.setTextColor(Color.YELLOW);
        	   	        }
        	   			else if(position==ov2+1 || position==ov2+2 )
        	   	        {

        	   				overNumberButton.setTextColor(Color.GREEN);
        	   	        }
        	   			else
        	   			{
        	   				overNumberButton.setTextColor(Color.RED);
        	   				i1.setEnabled(false);
        		   			i2.setEnabled(false);
        		   			i3.setEnabled(false);
        		   			i4.setEnabled(false);
        		   			i5.setEnabled(false);
        		   			i6.setEnabled(false);
        	   			}
        	   		}
        	   }
        	   else if(matchtype.get(0).equalsIgnoreCase("SOON") ||
		                 matchtype.get(0).equalsIgnoreCase("DDTR"))
        	           {

		    				if (ov1.length>1) {
		                        ov2=Integer.valueOf(ov1[0]);
		                    }
		                   else
		                   {
		                	   ov2=0;
		                   }  
		    				
		    				if (ov2==0) {

		    					if (position==ov2) {
                                  overNumberButton.setTextColor(Color.YELLOW); 
		    					}
		    					else if (position==ov2+1 || position==ov2+2) {
		    						overNumberButton.setTextColor(Color.GREEN);
		    					}
		    					else
		    					{
		    						overNumberButton.setTextColor(Color.RED);
		    						i1.setEnabled(false);
		    		   			    i2.setEnabled(false);
		    		   			    i3.setEnabled(false);
		    		   			    i4.setEnabled(false);
		    		   			    i5.setEnabled(false);
		    		   			    i6.setEnabled(false);
		    					}
		    				}
		    				else if(ov2>0)
		    				{
		    						if (position<ov2+1) {
		                        	overNumberButton.setTextColor(Color.RED);
		                        	i1.setEnabled(false);
		    		   			    i2.setEnabled(false);
		    		   			    i3.setEnabled(false);
		    		   			    i4.setEnabled(false);
		    		   			    i5.setEnabled(false);
		    		   			    i6.setEnabled(false);
		    		        }
		    		        else if(position==ov2+1)
		    		        {
		    		        	overNumberButton.setTextColor(Color.YELLOW);
		    		        }
		    		        else if(position==ov2+2 || position==ov2+3)
		    		        {

		    		        	overNumberButton.setTextColor(Color.GREEN);
		    		        }
		    		        else{

		    		        	overNumberButton.setTextColor(Color.RED);
		    		        	i1.setEnabled(false);
		        		   			i2.setEnabled(false);
		        		   			i3.setEnabled(false);
		        		   			i4.setEnabled(false);
		        		   			i5.setEnabled(false);
		        		   			i6.setEnabled(false);
		    		        }
		    				}
  		}
        	   else
        	   {
        		   // Any other status locks every row.
        		   overNumberButton.setTextColor(Color.RED);
        		   i1.setEnabled(false);
        		   i2.setEnabled(false);
        		   i3.setEnabled(false);
        		   i4.setEnabled(false);
        		   i5.setEnabled(false);
        		   i6.setEnabled(false);
        	   }
          }
        else
			{
				// Status OVER or innings "2" locks the ball buttons, but the over number stays
				// tappable for a score lookup.
				overNumberButton.setTextColor(Color.RED);
				i1.setEnabled(false);
   			    i2.setEnabled(false);
   			    i3.setEnabled(false);
   			    i4.setEnabled(false);
   			    i5.setEnabled(false);
   			    i6.setEnabled(false);
			}

        // Fetches this over's score; the execute arguments are the match id, pl and the over text,
        // in that order.
        overNumberButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 String ov=overNumberButton.getText().toString();
			   if (networkConnection.checkNetwork(context)) {
				   new DataSender2().execute(matid,pl,ov);
			   }
			   else
			   {
			   	Toast.makeText(context, "NetWork Connection Error", Toast.LENGTH_SHORT).show();
			   }
			}
		});

 return row;     
	} 
	
	
	/**
	 * Keeps only digits and dots and then parses: "Level 7" gives 7, while "2.5" or text with no
	 * digits fails parseInt and gives 0. Callers check for null first, because a null argument
	 * throws a NullPointerException that this catch does not handle.
	 */
	public int getIntergerValue(String gameLevel)
	{
		int i=0;
		try {
			 i = Integer.parseInt(gameLevel.replaceAll("[^\\d.]", ""));
		} catch (NumberFormatException e) {
		
		}
	  
	    return i;
	} 

	/**
	 * Stake shown in dg, shared by every ball; each ball click reloads it from that ball's points
	 * slot.
	 */
	int tvPoints=1000;
	/**
	 * Sent first in each submitted entry and as the userid parameter of the score lookup.
	 */
	private String userID="";
	
	/**
	 * Posts the batch handed to execute as the predVals parameter. When the call fails, the
	 * batch's picks go back into hm (unless picked again since), for the next batch.
	 */
	class DataSender extends AsyncTask<String, Void, Void> {
		/**
		 * The copy is made when the task is constructed, in the handler just before hm.clear(), so
		 * it holds exactly the entries in this batch.
		 */
		private HashMap<String, String[]> batch = new HashMap<String, String[]>(hm);
		/**
		 * Set only once the call returns and the result casts to SoapPrimitive; any exception
		 * leaves it false.
		 */
		private boolean sent;
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Void doInBackground(String... message) {

			// Create request
			SoapObject request = new SoapObject(NAMESPACE, METHOD);
			// Property which holds input parameters
			PropertyInfo userNamePI = new PropertyInfo();
			// Set Name
			userNamePI.setName("predVals");
			// Set Value
			userNamePI.setValue(message[0]);
			// Add the property to request object
			request.addProperty(userNamePI);
			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			// Set output SOAP object
			envelope.setOutputSoapObject(request);
			// Create HTTP call object
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				// Invole web service
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// Get the response
			    SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
			    response=""+sa;
			    sent=true;
				
			} catch (Exception e) {

			}
			return null;

		}

		@Override
		protected void onPostExecute(Void res) {
			// Runs on the main thread. Only keys missing from hm are put back, so a newer pick for
			// the same over made during the call is kept.
			if (!sent) {
				for (String over : batch.keySet()) {
					if (!hm.containsKey(over)) hm.put(over, batch.get(over));
				}
			}
		}

	}
	
	
	
	/**
	 * Fetches the user's score for one over and shows it in a dialog, depending on the level.
	 */
	class DataSender2 extends AsyncTask<String, Void, Void>
	{

		@Override
		protected void onPreExecute() {
			
			// Shown before the request and dismissed in onPostExecute whether or not the lookup
			// worked.
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... message)
		{

			
                // Cleared first so a failed call cannot show the score from an earlier lookup.
                overscore=null;
                // Any failure, in the transport or in the parsing, leaves overscore null.
                try
		{
		    // Create request
		    SoapObject request = new SoapObject(NAMESPACE2, METHOD2);
		    // Property which holds input parameters
		    		PropertyInfo	userNamePI1	= new PropertyInfo();
			// Set Name
			userNamePI1.setName("userid");
			// Set Value
			userNamePI1.setValue(userID);
			// Add the property to request object
			request.addProperty(userNamePI1);
			
			
		    PropertyInfo p5=new PropertyInfo();
		    //Set Name
		    p5.setName("matchId");
		    //Set Value
		    p5.setValue(message[0]);
		    //Add the property to request object
		    request.addProperty(p5);
		    
		    
        // The param value is a fixed string, the same for every lookup.
        PropertyInfo p1=new PropertyInfo();
        //Set Name
        p1.setName("param");
        //Set Value
        p1.setValue("name");
        //Add the property to request object
        request.addProperty(p1);

         // teamID carries pl, the second execute argument.
         PropertyInfo p3=new PropertyInfo();
         //Set Name
         p3.setName("teamID");
         //Set Value
         p3.setValue(message[1]);
         //Add the property to request object
         request.addProperty(p3);

        PropertyInfo p4=new PropertyInfo();
        //Set Name
        p4.setName("over");
        //Set Value
        p4.setValue(message[2]);
        //Add the property to request object
        request.addProperty(p4);
      
 
        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet=true;
        // Set output SOAP object
        envelope.setOutputSoapObject(request);
        // Create HTTP call object
        HttpTransportSE httpTransport = new HttpTransportSE(URL2);

        // Invole web service
        httpTransport.call(SOAP_ACTION2, envelope);
        // Get the response
        SoapObject response1=(SoapObject)envelope.bodyIn;
        response=response1.toString();
        
        // Takes the text between the first '=' and the next ';' of the SoapObject dump. For
        // example, "Resp{Result=250; }" yields "250". On any failure overscore stays null.
        String[] sp=response.split("=")[1].split(";");
        
        overscore=sp[0];
		

		}
		catch(Exception e)
		{

		}
	return null;

		}

		@Override
		protected void onPostExecute(Void res)
		{
			super.onPostExecute(res);
			pd.dismiss();
			
			// An exception while building the dialog is swallowed, and nothing is shown.
			try {
				pointDialog = new Dialog(context);
				pointDialog.setTitle("My Score");
				pointDialog.setContentView(R.layout.mypointsdialog);
				Button closebutton = (Button) pointDialog.findViewById(R.id.closebutton1);
				TextView mypoints = (TextView) pointDialog.findViewById(R.id.mypointsdialogtextview);
				mypoints.setText(overscore);
				
				if (Helper.gameLevel != null) {

					// Only levels above 5 see a result: a toast if the lookup failed, otherwise
					// the dialog. At level 5 or below, or with no level set, nothing appears.
					if (getIntergerValue(Helper.gameLevel) > 5) 
					{
						if (overscore == null) Toast.makeText(context, networkConnection.errorCode4, Toast.LENGTH_SHORT).show();
						else pointDialog.show();
					} 
					
					
				}
				

				// Closing only dismisses; the next lookup builds a new dialog.
				closebutton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						pointDialog.dismiss();
					}
				});

				
			} catch (Exception e) {
				
			}
			return;
		}

	}

	
	
	 // Sends the pending predictions 10 seconds after it is started
	 class threadUpdate implements Runnable {

			/**
			 * If the sleep is interrupted, the thread ends without posting, and that round sends
			 * nothing until a later pick starts a new timer.
			 */
			@Override
			public void run() {

				try {
					Thread.sleep(10000);
					threadHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					
				}
			}

			/**
			 * Created along with the threadUpdate object, so it is bound to the Looper of the
			 * thread that ran new threadUpdate(), in the constructor or an item click, and
			 * handleMessage runs there rather than on the sleeping thread.
			 */
			private Handler threadHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					
					try {
						// Reset on each tick so only the current hm contents are sent.
						send="";
						// With an empty hm nothing is sent and nothing is cleared.
						if (hm.size()>0) {
							
						    Collection<String> c = hm.keySet();

						   Iterator<String> itr = c.iterator();
						   while(itr.hasNext()) {
						    	
						    String id = itr.next();
						    String[] value = hm.get(id);
						    // Each entry becomes 17 '#'-separated fields: user, match,
						    // boteamnameid, over, six picks, ing and six points, and entries are
						    // joined with ','. For user u1, match m9, team t2 and over 5, with
						    // only ball 1 picked as 1 and staked 2000 and ing 1, the entry is
						    // u1#m9#t2#5#1######1#2000#0#0#0#0#0.
						    send+=userID+"#"+matid+"#"+boteamnameid+"#"+id+"#"+value[0]+"#"+value[1]+"#"+value[2]+"#"+value[3]+"#"+value[4]+"#"+value[5]+"#"+ing+"#"+value[6]+"#"+value[7]+"#"+value[8]+"#"+value[9]+"#"+value[10]+"#"+value[11]+",";
						   }
						 
						   
						  // hm is not empty here, so send ends with a comma, which this removes.
						  send=send.substring(0, send.length()-1);
					       	
					       
					        if (networkConnection.checkNetwork(context))
					        {
					        	 // Only these statuses send; for any other status this batch is
					        	 // dropped, because hm is still cleared below.
					        	 if (matchtype.get(0).equalsIgnoreCase("LIVE") ||
						   	          matchtype.get(0).equalsIgnoreCase("END4") ||
						   	          matchtype.get(0).equalsIgnoreCase("SOON") ||
						   	          matchtype.get(0).equalsIgnoreCase("DDTR") ||
						   	          matchtype.get(0).equalsIgnoreCase("RNNG") ||
						   	          matchtype.get(0).equalsIgnoreCase("END1") ||
						   	          matchtype.get(0).equalsIgnoreCase("END2") ||
						   	          matchtype.get(0).equalsIgnoreCase("END3") ||
						   	          matchtype.get(0).equalsIgnoreCase("DLYL") ||
						   	          matchtype.get(0).equalsIgnoreCase("DRNK") ||
						   	          matchtype.get(0).equalsIgnoreCase("LNCH") ||
						   	          matchtype.get(0).equalsIgnoreCase("TBRK"))
						          {
					        	// The task copies hm when it is constructed here, before the clear
					        	// that follows.
					        	new DataSender().execute(send);
						          }
					        }
					       else
					       {
					    	   Toast.makeText(context, "NetWork Connection Error", Toast.LENGTH_SHORT).show(); 
					    	   return; // the picks stay in hm for the next batch
					       }
							// Entries are cleared once the batch is handed on (a failed submission
							// puts them back). The next pass starts only from picks made after this.
							hm.clear();
						}
					
					} catch (Exception e) {
						
					}
				}
			};
		}
}
