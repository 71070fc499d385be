/*
 * Saves speed-test results to the results table through ResultsDbHelper and reads them back as
 * SpeedResult objects. Numbers are written as strings and parsed back on load. Each method gets
 * the database again from the helper and keeps it in the database field.
 */
package app.speedtest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ResultStore {

  public ResultsDbHelper helper;
  public SQLiteDatabase database;

  public ResultStore(Context context) {
    helper = new ResultsDbHelper(context);
  }

  public void deleteResult(SpeedResult speedResult) {
    // Matches the row whose id column equals the result's id, for example "id = 5".
    String selection = "id" + " = " + speedResult.id;
    database = helper.getWritableDatabase();
    database.delete("results", selection, null);
  }

  public void saveResult(SpeedResult speedResult) {

    database = helper.getWritableDatabase();
    ContentValues values = new ContentValues();
    // Appending an empty string turns the number into text, which loadResults later parses back.
    values.put("ping", speedResult.ping + "");
    values.put("download", speedResult.download + "");
    values.put("upload", speedResult.upload + "");
    values.put("time", speedResult.time + "");
    values.put("type", speedResult.type);
    values.put("isp", speedResult.isp);
    values.put("ip", speedResult.ip);
    values.put("lat_isp", speedResult.latIsp);
    values.put("lon_isp", speedResult.lonIsp);
    values.put("country_isp", speedResult.countryIsp);
    values.put("server_name", speedResult.serverName);
    values.put("server_location", speedResult.serverLocation);
    values.put("lat_server", speedResult.latServer);
    values.put("lon_server", speedResult.lonServer);
    values.put("dist", speedResult.dist);
    database.insert("results", null, values);
  }

  public List<SpeedResult> loadResults() {

    List<SpeedResult> results = new ArrayList<SpeedResult>();
    database = helper.getReadableDatabase();
    // Columns are read by position, so the indexes below follow the column order in the create
    // statement of ResultsDbHelper.
    Cursor cursor = database.rawQuery("select * from results", null);
    // An empty table skips the loop and returns an empty list.
    if (cursor.moveToFirst()) {
      do {

        // Columns one to four hold numbers stored as text, and a value that does not parse throws
        // NumberFormatException.
        SpeedResult speedResult = new SpeedResult(cursor.getInt(0),
            Double.parseDouble(cursor.getString(1)),
            Double.parseDouble(cursor.getString(2)),
            Double.parseDouble(cursor.getString(3)),
            Long.parseLong(cursor.getString(4)),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12),
            cursor.getString(13),
            cursor.getString(14),
            cursor.getString(15));

        results.add(speedResult);
      } while (cursor.moveToNext());
    }
    cursor.close();

    return results;
  }

}
