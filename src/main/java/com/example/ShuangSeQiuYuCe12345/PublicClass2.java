/*
 * Plain Activity base, used by MainActivity, that repeats PublicClass's preference, toast and
 * login helpers for screens that are not lists. It reads and writes the same "data" preferences
 * file and opens the database with PublicClass's path constants, so a login recorded through
 * either base is seen by both.
 */
package com.example.ShuangSeQiuYuCe12345;

import android.Wei.SqliteOper;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.Gravity;
import android.widget.Toast;

//该类主要是用来放置一些常用的公共函数
public class PublicClass2 extends Activity{
		
	//私有数据的存储
	public void SetPreferences(String name,String Value){
		// commit blocks until the write is done, so a GetPreferences call right after it sees the
		// new value.
		SharedPreferences.Editor sharedata = getSharedPreferences("data",MODE_PRIVATE).edit();
		sharedata.putString(name, Value);
   	    sharedata.commit();
	}
		    
	/**
	 * Returns DefaultValue when the key has never been written.
	 */
	public String GetPreferences(String name,String DefaultValue){
		SharedPreferences sharedata = getSharedPreferences("data",MODE_PRIVATE);
		return sharedata.getString(name, DefaultValue);
   }
	
   public void LocatableMessage(String MessageContent,int X,int Y){
       Toast toast = Toast.makeText(getApplicationContext(), MessageContent, Toast.LENGTH_LONG);
	   toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, X, Y);
	   toast.show();
   }

    /**
     * Same query and storage as PublicClass.IfLogin: on a match, the lower-cased name and password
     * and the matched id are written to preferences, where IfLogin2 reads them back.
     */
    public boolean IfLogin(String Name, String Password){
        boolean fh = false;
        String LowerName = Name.toLowerCase();
        String LowerPassword = Password.toLowerCase();
        SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory,
                PublicClass.DatabaseFileName, R.raw.shuangseqiuyuce12345);
        // 单引号转义，防止SQL注入
        Cursor cursor = SO.PublicSelect("id","tb_User",
                "where Name='" +LowerName.replace("'", "''")+ "' and Password='" +LowerPassword.replace("'", "''")+ "'","order by id desc");
        // Only the first row, the one with the highest id, is read.
        if(cursor.moveToNext()){
            fh = true;
            SetPreferences("NameET", LowerName);
            SetPreferences("PasswordET", LowerPassword);
            //记录UserID
            SetPreferences("UserID", cursor.getString(cursor.getColumnIndex("id")));
        }
        cursor.close();
        SO.closeButDoNotDelete();

        return fh;
    }

    public boolean IfLogin2(){
        // Because of the empty defaults, before any successful IfLogin the query runs with an
        // empty name and password.
        String Name = GetPreferences("NameET", "");
        String Password = GetPreferences("PasswordET", "");
        boolean fh = false;
        SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory,
                PublicClass.DatabaseFileName, R.raw.shuangseqiuyuce12345);
        // 单引号转义，防止SQL注入
        Cursor cursor = SO.PublicSelect("id","tb_User",
                "where Name='" +Name.replace("'", "''")+ "' and Password='" +Password.replace("'", "''")+ "'","order by id desc");
        if(cursor.moveToNext()){
            fh = true;
        }
        cursor.close();
        SO.closeButDoNotDelete();

        return fh;
    }
}
