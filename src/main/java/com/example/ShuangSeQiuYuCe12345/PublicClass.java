/*
 * Base ListActivity holding helpers for key/value storage in the private "data" preferences, for
 * positioned toasts and for checks against the bundled SQLite database. The login helpers open
 * that database through SqliteOper with the two path constants below and the raw resource, query
 * tb_User, and then close it without deleting. A successful IfLogin stores the matched credentials
 * and id, so IfLogin2 can repeat the check later without input. IfNotification and EnsureLength
 * are static and need no activity instance.
 */
package com.example.ShuangSeQiuYuCe12345;

import android.Wei.ApkOper;
import android.Wei.SqliteOper;
import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.Gravity;
import android.widget.Toast;

//该类主要是用来放置一些常用的公共函数
public class PublicClass extends ListActivity{	
	/**
	 * Directory and file name of the SQLite database; PublicClass2 uses them as well, so both open
	 * the same file.
	 */
	public static final String DatabaseFileDirectory = "/ShuangSeQiuYuCe12345/";
	public static final String DatabaseFileName = "ShuangSeQiuYuCe12345.db";
	
	//私有数据的存储
	public void SetPreferences(String name,String Value){
		// PublicClass2 uses the same "data" file, so keys written by either
		// class are read by both. commit writes synchronously before returning.
		SharedPreferences.Editor sharedata = getSharedPreferences("data",MODE_PRIVATE).edit();
		sharedata.putString(name, Value);
   	    sharedata.commit();
	}
		    
	public String GetPreferences(String name,String DefaultValue){
		SharedPreferences sharedata = getSharedPreferences("data",MODE_PRIVATE);
		return sharedata.getString(name, DefaultValue);
   }
	
   /**
    * The toast is anchored at the top centre, and X and Y are offsets from that point.
    */
   public void LocatableMessage(String MessageContent,int X,int Y){
       Toast toast = Toast.makeText(getApplicationContext(), MessageContent, Toast.LENGTH_LONG);
	   toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, X, Y);
	   toast.show();
   }

    /**
     * Returns true only when none of the three fixed packages is installed. Packages are checked
     * in order and the check stops at the first one found; any exception from ApkOper makes the
     * method return false.
     */
    public static boolean IfNotification(Context context){
        boolean fh = false;
        try {
            String PackageName = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan";

            if (!ApkOper.isAvilible(context, PackageName)){
                PackageName = "com.src.zhang.WangZhiDaQuan12345";
                if(!ApkOper.isAvilible(context, PackageName)){
                    PackageName = "com.src.zhang.ShouJiWangZhiDaQuan007";
                    if(!ApkOper.isAvilible(context, PackageName)){
                        fh = true;
                    }
                }
            }
        }catch (Exception e){
            fh = false;
        }

        return fh;
    }

    /**
     * Both inputs are lower-cased before matching, so a row is found only where tb_User holds the
     * values in lower case; a null argument throws before the database is opened.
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
        // Only the first row of the id-descending result is used, so if names are duplicated the
        // highest id becomes UserID.
        if(cursor.moveToNext()){
            fh = true;
            SetPreferences("NameET", LowerName);
            SetPreferences("PasswordET", LowerPassword);
            //记录UserID
            SetPreferences("UserID", cursor.getString(cursor.getColumnIndex("id")));
        }
        // The cursor is closed before the database handle, on both the match and the no-match
        // paths.
        cursor.close();
        SO.closeButDoNotDelete();

        return fh;
    }

    public boolean IfLogin2(){
        // Reuses the credentials saved by a successful IfLogin; before any login both default to
        // empty strings and are queried as such.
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

    /**
     * Passes from and where straight to PublicDelete, so the caller supplies the complete where
     * text.
     */
    public void Delete(String from,String where){
        SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory,
                PublicClass.DatabaseFileName, R.raw.shuangseqiuyuce12345);

        SO.PublicDelete(from, where);
        SO.closeButDoNotDelete();
    }

    /**
     * Static version of the padding: "5" becomes "05", and strings of two or more characters pass
     * unchanged.
     */
    public static String EnsureLength(String number2){
        String number = String.valueOf(number2);
        if(number.length()<2){
            number = "0"+number2;
        }

        return number;
    }

   
}
