/*
 * Shows one row per ball, and each ball button opens a dialog for changing that ball's prediction.
 * The dialog offers run values 0 to 7 and "WKT" in a grid. Picking one closes the dialog and
 * writes the choice onto the tapped button's text; by_overBallList itself is left as it was. The
 * same dialog has a points counter, myPoints, which its plus and minus buttons step in thousands.
 * A nested Runnable waits ten seconds and then, through a Handler, either starts the SOAP sender
 * task for a set of match codes or shows a network error toast.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class by_playerPredicationAdapter extends BaseAdapter {
	Activity context;

	ArrayList<String> by_overBallList;
	/**
	 * These dialog fields are shared by all rows. Each tap replaces them with a new dialog's
	 * views, so they always refer to the dialog opened last.
	 */
	private Dialog setRun_Dialog;
	private GridView gridView;
	private  Button minusbutton;
	private Button plusbutton;
	private TextView tvpoints;
	/**
	 * A status code that threadUpdate compares, ignoring case, to decide whether the sender task
	 * runs.
	 */
	String matchType;


	public by_playerPredicationAdapter(Activity ctx, ArrayList<String> list, String matchType) {
		super();
		this.context = ctx;
		this.by_overBallList = list;
		this.matchType = matchType;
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

		View view = context.getLayoutInflater().inflate(R.layout.by_player_predication_balls, null);

		TextView tv1 = (TextView) view.findViewById(R.id.by_player_ballNumber);
		// Declared final so the click listener below can capture this row's button.
		final	Button button = (Button) view.findViewById(R.id.by_playerimageButton2);
		int ballNumber=position+1;
		tv1.setText(String.valueOf(ballNumber));
		button.setText(by_overBallList.get(position));

		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				setPredication_Run_Dialog(button);

			}
		});

		return view;
	}


	/**
	 * Builds a new dialog on every call. Its listeners close over button1 and the shared fields,
	 * so what they change belongs to the dialog just shown.
	 */
	public void setPredication_Run_Dialog(final Button button)
	{
		setRun_Dialog=new Dialog(context);
		setRun_Dialog.setTitle("Select Run & Points");
		setRun_Dialog.setContentView(R.layout.change_prediction);
		gridView = (GridView) setRun_Dialog.findViewById(R.id.gridView1);
		minusbutton = (Button) setRun_Dialog.findViewById(R.id.minusbutton1);
		plusbutton = (Button) setRun_Dialog.findViewById(R.id.plusbutton2);
		tvpoints = (TextView) setRun_Dialog.findViewById(R.id.tvpointstextView1);

		String selectrun[]={"0","1","2","3","4","5","6","7","WKT"};

		ArrayAdapter<String> adapter=new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,selectrun);
		gridView.setAdapter(adapter);

		final Button button1 = button;


		// Listeners attached after show still take effect, because click events are handled on the
		// UI thread only after this method returns.
		setRun_Dialog.show();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				setRun_Dialog.dismiss();
				// arg1 is the clicked grid cell, a TextView from simple_list_item_1, so its text
				// is the chosen value, such as "4" or "WKT".
				button1.setText(((TextView)arg1).getText().toString());
			}



		});

		// Points start again at 1000 each time a dialog opens, whatever was chosen before.
		myPoints=Integer.parseInt("1000");
		tvpoints.setText(Integer.toString(myPoints));
		// An empty button text also disables minus. With points just set to 1000, the check below
		// reaches the same result.
		if(button.getText().equals(""))
		{
			tvpoints.setText("1000");
			minusbutton.setEnabled(false);
		}
		// Minus is enabled only while the shown points text differs from "1000".
		if((tvpoints.getText().equals("1000")))

		{
			minusbutton.setEnabled(false);
		}
		else
		{
			minusbutton.setEnabled(true);
		}

		minusbutton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0) {

				// At "1000", a tap only disables the button. Otherwise 1000 is taken off; for
				// example, 3000 becomes 2000.
				if((tvpoints.getText().equals("1000")))

				{
					minusbutton.setEnabled(false);


				}
				else
				{
					minusbutton.setEnabled(true);

					myPoints-=1000;

					tvpoints.setText(Integer.toString(myPoints));
				}

			}



		});


		plusbutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// From 0 the counter first jumps to 1000, so one tap goes from 0 to 2000, and from
				// 1000 to 2000. Any result above 1000 re-enables minus.
				if((myPoints==0))
				{
					myPoints=1000;
				}
				myPoints+=1000;

				if(myPoints>1000)
				{
					minusbutton.setEnabled(true);
				}
				tvpoints.setText(Integer.toString(myPoints));
			}


		});

	}


	/**
	 * Shared by every dialog's listeners; it holds the points of the dialog opened last.
	 */
	int myPoints;
	
	/**
	 * Sends one SOAP 1.1 request with dotNet encoding to the address from networkConnection.URL().
	 * The reply is cast to SoapPrimitive, and any exception is dropped, so onPostExecute receives
	 * nothing in either case.
	 */
	class ByPlayerSend_Predication_DataSender extends AsyncTask<String, Void, Void> {

        private static final String NAMESPACE = "http://tempuri.org/";
        private final String URL =networkConnection.URL();
        private static final String METHOD = "";
        private static final String SOAP_ACTION = "http://tempuri.org/IService1/";



        @Override
        protected Void doInBackground(String... message) {


            try {

                SoapObject request = new SoapObject(NAMESPACE,METHOD);

                PropertyInfo info = new PropertyInfo();
                info.setName("");
                info.setValue("");

                request.addProperty(info);
                HttpTransportSE androidHttpTranport;
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                androidHttpTranport = new HttpTransportSE(URL);

                androidHttpTranport.call(SOAP_ACTION, envelope);



                SoapPrimitive response = (SoapPrimitive)envelope.getResponse();



            } catch (Exception e) { }
            return null;
        }


        @Override
        protected void onPostExecute(Void res) {



        }


    }


	class threadUpdate implements Runnable
	{
		public void run() 
		{
			try 
			{
				// Sleeps on whichever thread runs this Runnable, then posts to threadHandler so
				// the checks and the toast run on the Handler's thread.
				Thread.sleep(10000);

				threadHandler.sendEmptyMessage(0);
			}catch(InterruptedException ex){}

		}
		/**
		 * Created with no Looper argument, so it binds to the Looper of the thread that builds the
		 * threadUpdate; that thread must have a Looper.
		 */
		private Handler threadHandler = new Handler() 
		{
			public void handleMessage(Message msg) 
			{
				if(networkConnection.checkNetwork(context)) 
				{
					// The sender runs only for these twelve codes, matched ignoring case. Any
					// other matchType does nothing, even when the network is up.
					if(matchType.equalsIgnoreCase("LIVE")||matchType.equalsIgnoreCase("END4")||matchType.equalsIgnoreCase("SOON")||matchType.equalsIgnoreCase("DDTR")
							||	matchType.equalsIgnoreCase("RNNG")||	matchType.equalsIgnoreCase("END1")||matchType.equalsIgnoreCase("END2")||matchType.equalsIgnoreCase("END3")
							||matchType.equalsIgnoreCase("DLYL")||matchType.equalsIgnoreCase("DRNK")||matchType.equalsIgnoreCase("LNCH")||matchType.equalsIgnoreCase("TBRK"))
					{
						new ByPlayerSend_Predication_DataSender().execute();
					}

				}
				else
				{
					Toast.makeText(context, "NetWork Connection Error", Toast.LENGTH_SHORT).show();
				}

			}
		};

	}





}
