/*
 * Stores a ball count as text for each match, team and player in one SQLite table.
 * insert_valuesIntoTable searches for a row by match, team and player. If one exists it hands off
 * to updateTableRow, which changes only act_ball; otherwise it inserts a row with both ball
 * values. readDataFromTable parses act_ball back to an int. deleteTable_Data and clearTable remove
 * rows. The sqliteDB field is shared and reassigned by both the insert and read paths.
 */
package com.norvenia.whatanover;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper{

    // Database Version
    public static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String databasename = "whatanoverDB";
    // Table name
	public static final String tableName = "save_by_player_balls";
	// columns in above table
	public static final String matchID = "matchID";
	public static final String teamName = "teamName";
	public static final String playerName = "playerName";
    public static final String act_ball = "act_ball";
    public static final String pending_ball = "pending_ball";
	
	/**
	 * Reassigned on each call to insert_valuesIntoTable or readDataFromTable, so it holds
	 * whichever handle was opened last.
	 */
	SQLiteDatabase sqliteDB;
	
	public DatabaseHandler(Context context) {
		// Raising DATABASE_VERSION above 1 makes onUpgrade run on the next open, which discards
		// every stored row.
		super(context, databasename, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Every column is TEXT and there is no key or unique constraint, so one row per match,
		// team and player depends on the lookup in insert_valuesIntoTable.
		String CREATE_BYPLAYER_BALL_TABLE = "CREATE TABLE "+tableName+"("
                + matchID + " TEXT,"+ teamName + " TEXT," + playerName + " TEXT,"
                + act_ball + " TEXT," + pending_ball + " TEXT"+")";
        db.execSQL(CREATE_BYPLAYER_BALL_TABLE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
 
        // Create tables again
        onCreate(db);
		
	}
	
	/**
	 * An existing row has only act_ball updated, so _pendingBall is used only when a new row is
	 * inserted. Any exception is caught and dropped, so callers get no signal that nothing was
	 * written.
	 */
	public void insert_valuesIntoTable( String _matchID, String _teamname, String _playerName,String _actball, String _pendingBall){
		
		try{
		    sqliteDB = this.getWritableDatabase();
		    Cursor cursor=sqliteDB.rawQuery("select *  from "+tableName+" where teamName = ? AND  playerName = ? AND  matchID = ?", new String[] {_teamname,_playerName,_matchID});
		    int row =cursor.getCount();
		    cursor.close();
		    if(row>0){
		         updateTableRow(_actball, _matchID, _playerName, _teamname);
		    }else if(row==0){
		         ContentValues value = new ContentValues();
		         value.put(matchID, _matchID);
		         value.put(teamName, _teamname);
		         value.put(playerName, _playerName);
		         value.put(act_ball, _actball);
		         value.put(pending_ball, _pendingBall);
		         sqliteDB.insert(tableName, null, value);
                 sqliteDB.close();
		    }
		}catch(Exception e){
		}
	}
	
	
	// keeps only the rows whose matchID is one of the '#'-separated ids
	public int deleteTable_Data(String _matchID){
		
		// For "12#15" this builds " matchID != ? AND matchID != ?" with the arguments {"12","15"},
		// so the placeholders always match the argument count. For an empty string, split gives
		// {""}, so only rows with an empty matchID survive.
		String[] str=_matchID.split("#");
		String whr="";
		for(int i=0;i<str.length;i++){
			
			if(i==0){
				
				whr = whr+" matchID"+ " != ?";
				
			}else{
				
				whr = whr+ " AND matchID != ?";
				
			}
			
		}
		
		SQLiteDatabase db=this.getWritableDatabase();
		// Returns the number of rows removed.
		int del = db.delete(tableName, whr, str);
		db.close();
		return del;
	}
	
	/**
	 * Returns the number of rows changed, which is 0 when no row matches. Unlike the other
	 * methods, it leaves the database open.
	 */
	public int updateTableRow(String balls,String _matchID,String _playerName, String _teamName){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues value = new ContentValues();
        value.put(act_ball, balls);
		int update=db.update(tableName, value,  teamName + " = ? AND  " + playerName + " = ? AND  "
                                               + matchID + " = ?", 
                                               new String[] { _teamName, _playerName,_matchID });
		return update;
	}
	
	/**
	 * Returns 0 when no row matches or when act_ball is not an integer, because Integer.valueOf
	 * throws and the catch resets balls. For example, "7" gives 7 and "abc" gives 0.
	 */
	public int readDataFromTable(String _matchID,String _playerName, String _teamname){
		
		int  balls=0;
		
		try{
			
		 sqliteDB = this.getReadableDatabase();
		      Cursor c= sqliteDB.rawQuery("select "+ act_ball + "  from "+tableName +
		    		  " where "+teamName + " = ? AND  " + playerName + " = ? AND  "
		    		  + matchID + " = ?", new String[] { _teamname, _playerName,_matchID });

		    // If duplicate rows exist, the value from the last row the cursor visits wins.
		    while(c.moveToNext()){
		    	
		    	balls=Integer.valueOf(c.getString(0)) ;
		    }
		   c.close();
		    sqliteDB.close();
		}catch(Exception e){
			balls=0;
		}
		
		return balls;
	}

    /**
     * Removes every row but keeps the table itself.
     */
    public void  clearTable(){

        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(tableName, null, null);

    }
	
	
}
