/*
 * Creates the results table used by ResultStore and rebuilds it when the schema version changes.
 */
package app.speedtest.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ResultsDbHelper extends SQLiteOpenHelper {

  public ResultsDbHelper(Context context) {
    // Raising this version above 2 makes the helper call onUpgrade on an existing database.
    super(context, "abc", null, 2);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("create table results (id integer primary key, ping text,"
        + "download text,upload text,time text,type text, isp text,ip text,"
        + " lat_isp text, lon_isp text,country_isp,server_name text,"
        + "server_location text,lat_server text,lon_server text,dist text)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    // An upgrade discards every stored result before recreating the empty table.
    db.execSQL("DROP TABLE IF EXISTS results");
    onCreate(db);
  }
}
