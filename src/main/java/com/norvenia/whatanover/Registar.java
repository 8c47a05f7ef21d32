/*
 * A registration screen whose submit button checks name, email and password, then packs them with
 * the static phone into a "key=value;..." string. That string goes to DataSender, which turns each
 * pair into a CreateNewUser SOAP parameter. The "status,userId" reply is split twice: in the
 * background to store the id in the static unique_id, and in onPostExecute to choose the outcome.
 * Status "1" finishes the activity, while "0" and "3" show toasts. The form values, phone and
 * unique_id are static, so they outlive the activity; ToastFlag and response are activity fields
 * shared between the task's steps.
 */
package com.norvenia.whatanover;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Registar extends FragmentActivity {

	private EditText editusername;
	private EditText editemailid;
	private EditText edituserpassword;
	public static String name, nm, password, emailid, unique_id;
	static String phone;
	/**
	 * These key names are also used in DataSender's split pattern, so changing one here changes
	 * how the request string is parsed.
	 */
	public static final String user = "uName";
	public static final String pass = "uPass";
	public static final String emailidd ="uEmail";
	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String URL	= networkConnection.URL();
	public static final String METHOD	= "CreateNewUser";
	public static final String SOAP_ACTION = "http://tempuri.org/IService1/CreateNewUser";
	private ProgressDialog pd;
	private Bundle savedInstanceState2;
	private String response ="";
	private String ToastFlag ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.register);
		savedInstanceState2 = savedInstanceState;
		editusername = (EditText) findViewById(R.id.editText1);
		edituserpassword = (EditText) findViewById(R.id.editText2);
		editemailid= (EditText) findViewById(R.id.editText3);
		
		pd = new ProgressDialog(Registar.this);
		pd.setTitle("");
		pd.setMessage("Please wait...");
		
			Button btnsubmit = (Button) findViewById(R.id.button1);			
			btnsubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
					inputManager.hideSoftInputFromWindow(Registar.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					name=editusername.getText().toString().trim();
					password=edituserpassword.getText().toString().trim();
					// The email is not trimmed, so a trailing space makes it fail the pattern.
					emailid=editemailid.getText().toString();
					boolean checkerror = true;
					Pattern pattern = Pattern
							.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
					Matcher matcher = pattern.matcher(emailid);
					// The name needs one or more letters, whitespace or apostrophes: O'Neil
					// passes, Jo3 fails, and an empty trimmed name fails as well.
					Pattern p = Pattern.compile("[a-zA-Z\\s']+");
					Matcher m = p.matcher(name);
					// Checks stop at the first failure, in the order name characters, name length
					// of at least 3, email, then password length of at least 6, so one tap shows
					// one toast.
					if (!m.matches()) {
						checkerror = false;
						Toast.makeText(getBaseContext(),"Invalid user name", Toast.LENGTH_SHORT).show();
						editusername.setFocusable(true);
					}
					
					else if (name.length() < 3) {
						checkerror = false;
						Toast.makeText(getBaseContext(), "Name must be of 3 characters", Toast.LENGTH_SHORT).show();
						editusername.setFocusable(true);
					}
					else if (!matcher.matches()) {
						checkerror = false;
						if(emailid.equals(""))
						{
						Toast.makeText(getBaseContext(), "Enter Your EmailID",Toast.LENGTH_SHORT).show();
						editemailid.setFocusable(true);
						}
						else
						{
							Toast.makeText(getBaseContext(), "Invalid EmailID",Toast.LENGTH_SHORT).show();
							editemailid.setFocusable(true);
					}
					}else if (password.length() < 6) {
						checkerror = false;
						Toast.makeText(getBaseContext(),"Password must be of 6 characters",Toast.LENGTH_SHORT).show();
						edituserpassword.setFocusable(true);
					}
					
					if (checkerror) {
					// "key=value" pairs separated by ';', split again in DataSender
					nm =user+"="+name+";"+pass+"="+password+";"+ emailidd +"="+emailid+ ";" +"mobNo"+"="+phone;
										if (networkConnection.checkNetwork(getBaseContext())){
											// The logged string leaves the password out.
											Log.e("MYLOg    ",user+"="+name+";"+ emailidd +"="+emailid+ ";" +"mobNo"+"="+phone);
											new DataSender().execute(nm);		
								        }
										else{
											Toast.makeText(getBaseContext(),"Network Connection Error", Toast.LENGTH_LONG).show();
										}
					}
				}});
		}

		@Override
		protected void onDestroy() {
			pd.dismiss(); // a fetch still running would leave its window behind
			super.onDestroy();
		}

		public class DataSender extends AsyncTask<String, Void, Void> {
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd.show();
			}

			@Override
			protected Void doInBackground(String... message) {
				try {
					ToastFlag ="";
					
					SoapObject request = new SoapObject(NAMESPACE, METHOD);
					// split only before a known key, and each pair at its first '=', so a password
					// may hold ';' and '='
					String[]info = message[0].split(";(?=(" + user + "|" + pass + "|" + emailidd + "|mobNo)=)");
					for(int i=0; i<info.length; i++)
					{
						// For the pair "uPass=a;b=c" the limit of 2 splits only at the first '=',
						// giving uPass and a;b=c, so the value keeps its later '=' signs.
						String[] keyvalue = info[i].split("=", 2);
						PropertyInfo key =new PropertyInfo();
						key.setName(keyvalue[0]);
						key.setValue(keyvalue[1]);
						request.addProperty(key);
						Log.e("Registar_INFORMATION= ",request.getName());
						// For the password pair only the key name is logged; the other pairs log
						// the PropertyInfo text.
						Log.e("Registar_INFORMATION=KEYVALUE",pass.equals(keyvalue[0]) ? keyvalue[0] : key.toString());
					}
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
					androidHttpTransport.call(SOAP_ACTION, envelope);
					// The reply is cast to SoapPrimitive; a complex reply throws
					// ClassCastException and ends in the generic response error.
					SoapPrimitive soap = (SoapPrimitive)envelope.getResponse();
					response = ""+soap;
					
					response = response.trim();
					Log.i("Debug","SoapSerializationEnvelope     "+soap.toString());
					Log.e("MYENVELOP  =  ",envelope.toString());
					Log.e("RESPONSE OF DATA =",response.toString());
					// response is "status,userId"
					String tempid[]= response.split(",");
					// A reply without a comma, such as "0", makes tempid[1] throw. The generic
					// catch then sets ToastFlag, so onPostExecute shows the response error instead
					// of a status toast.
					Registar.unique_id = tempid[1];
					Log.e("Register_ID=  ",unique_id.toString());
					
				} catch (UnknownHostException uhe) {
					ToastFlag = "UnknownHost! Unable to connect with server.";
				} catch (SocketTimeoutException ste) {
					ToastFlag = "Server connection timeout. try later.";
				} catch (IOException ioe) {
					ToastFlag = "Server is not responding.";
				} catch (Exception e) {
					ToastFlag = "Response error! Try after some time.";
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void res) {
				pd.dismiss();
				super.onPostExecute(res);
				try {
					if (ToastFlag != "") {
						Toast.makeText(Registar.this, ToastFlag, Toast.LENGTH_SHORT).show();
						return;
					}
					// The first field is the status: "0" asks to retry, "1" reports success and
					// closes the screen, "3" reports an existing email, and any other value shows
					// nothing.
					String[] columnNo = response.split(",");
					String tempid[]= columnNo[1].split(",");
					if (columnNo[0].equals("0")) {
						Toast.makeText(getBaseContext(),"Try again after some time",Toast.LENGTH_SHORT).show();
						
					} else if (columnNo[0].equals("1")) {
						new ArticleFragment(Registar.this);
						Toast.makeText(getBaseContext(),"Account has been created successfully.", Toast.LENGTH_SHORT).show();
						Registar.this.finish();
					}else if (columnNo[0].equals("3")) {
					Toast.makeText(getBaseContext(), "EmailID already Exists", Toast.LENGTH_SHORT).show();
				}
				} catch (Exception e) {
					Toast.makeText(getBaseContext(),"Desired response is not coming from server.", Toast.LENGTH_SHORT).show();
				}
			}
		}
}
