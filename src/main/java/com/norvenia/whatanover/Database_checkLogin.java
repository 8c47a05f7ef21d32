/*
 * Keeps a set of id strings in the one-column logintable of the "contactsManager" database. insert
 * adds a value only when it is not already stored. readAll reports the last stored id and whether
 * any row exists, and saves that id in the static useri. clearTable empties the table. The
 * constructor copies Helper.chkstatus into checkStatus, which is only written to logs.
 */
package com.norvenia.whatanover;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database_checkLogin extends SQLiteOpenHelper{

	    // Database Version
	    public static final int DATABASE_VERSION = 1;
	    // Database Name
	    public static final String databasename = "contactsManager";
	    // Login table name
	    public static final String logintable = "logintable";
	    // columns in above table
	    public static final String idd = "idd";
	    /**
	     * Holds "0" and is used here only in the onCreate log message.
	     */
	    public static final String STATUS = "0";

	    /**
	     * This is static, so the value is shared by all instances. readAll overwrites it only when
	     * a row exists, so an empty table leaves the previous value in place.
	     */
	    public static String useri=null; 
	    public static  int jk = 0;
	    SQLiteDatabase sqlite;

		int checkStatus;
	    public Database_checkLogin(Context context) {
	        super(context, databasename, null, DATABASE_VERSION);           
	            // This is a snapshot taken at construction, so later changes to Helper.chkstatus
	            // are not seen by this instance.
	            checkStatus=Helper.chkstatus;	
	    }

	    
	    
		@Override
	    public void onCreate(SQLiteDatabase db) {
	        String tablename = "CREATE TABLE " + logintable + " ("+idd+" Text)";
	        db.execSQL(tablename);
	        
	        Log.e("DataCHKLogin_CREAT table", "idd"+""+STATUS);
	        
	    }

	   	   
	    /**
	     * The body is empty, so a version bump leaves the existing schema and rows untouched.
	     */
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	                    
	    }
	    
	    /**
	     * A value already present is skipped rather than duplicated, so the table behaves as a
	     * set. Failures are caught and ignored.
	     */
	    public void insert(String columnvalue)
	    {
	    	try{
	    	
	    		ContentValues value = new ContentValues();
	    	 	    	value.put(idd,columnvalue);
	    	 	    	

	    	  
	    	      	Log.e("DataCHKLogin_content value", ""+columnvalue+checkStatus);
	    	      	    
	    		    
	    			sqlite=this.getReadableDatabase();
	    		    	   
	    		   SQLiteDatabase db1=this.getReadableDatabase();
	    			String sql = "select * from "+logintable+" where idd=?";
		    	      	Log.e("DataCHKLogin_Select query", ""+columnvalue+checkStatus);
	    			Cursor  cur = db1.rawQuery(sql, new String[] { columnvalue });	    			
	    		   
	    			// insert only if the value is not stored yet
	    			boolean stored = cur.moveToNext();
	    			cur.close();
	    			if( stored ){	    				
	    		    	 	sqlite.close();

	    			}else{
	    				// The readable handle is closed before a writable one is opened for the
	    				// insert.
	    				sqlite.close();
	    				sqlite = this.getWritableDatabase();
	    				sqlite.insert(logintable, null, value);
	    				Log.e("DataCHKLogin_insertfunction", ""+logintable);
	    				sqlite.close();
	    	    	 }
	    		
	    	}catch(Exception e){
	    	}
	    }
	   
	    /**
	     * Returns "id;true" when rows exist, using the id from the last row read. On an empty
	     * table with useri never set, it returns "null;false".
	     */
	    public String readAll() 
	    { 
	    	 		
             boolean checkValue = false;
	    	try{

	    
	    		sqlite=this.getReadableDatabase();
	    	    
    	Cursor cursor=sqlite.rawQuery("Select * from "+logintable,null);	    	
    	
    	while (cursor.moveToNext())
    	{	checkValue=true;
    		useri = cursor.getString(0);
    	 
    		Log.e("DataCHKLogin_useri=   ", ""+useri);
    		Log.e("DataCHKLogin_VALIDITY Status=     ", ""+jk);
    	
    	}
    	cursor.close();
    	
		 sqlite.close();
		 
	    	
	    	}catch(Exception e){
	    	}
	    	return  useri+";"+checkValue;
	    
	    }


	    /**
	     * Removes all stored ids while keeping the table.
	     */
	    public void  clearTable(){

	        SQLiteDatabase db=this.getWritableDatabase();
	        db.delete(logintable, null, null);

	    }


	

}
