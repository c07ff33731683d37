/*
 * Wraps one SQLite database kept on the SD card: the constructor copies it there from a raw
 * resource on first use and opens it read-write, and the select and delete methods build SQL by
 * joining the clause strings they are given.
 */
package android.Wei;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//数据库的常用操作
public class SqliteOper {
    private final SQLiteDatabase db;

    /**
     * Opens SD + dir + fileName, first copied from the raw resource when it is absent.
     */
    public SqliteOper(Context context, String dir, String fileName, int rawId){
        FileOper.MemoryFileToSD(context, dir, fileName, rawId);
        // dir must end in a separator, because fileName is appended here by plain concatenation;
        // for example, dir "db/" with "x.db" gives SD/db/x.db.
        db = SQLiteDatabase.openDatabase(FileOper.GetSDDirectory() + dir + fileName, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    public Cursor PublicSelect(String columns, String table, String where, String order){
        // where and order must carry their own keywords, for example "where Name='a'" and "order
        // by ID desc"; empty strings only add spaces. The caller closes the cursor.
        return db.rawQuery("select " + columns + " from " + table + " " + where + " " + order, null);
    }

    public void PublicDelete(String from, String where){
        db.execSQL("delete from " + from + " " + where);
    }

    //关闭数据库，但保留数据库文件
    public void closeButDoNotDelete(){
        // The file stays on SD, so the next SqliteOper opens it instead of copying the resource.
        db.close();
    }
}
