/*
 * Keeps a local SQLite copy of timetable entries in one schedule table, where each row holds text
 * fields plus a class id and an event id that can be filled in later. Rows arrive as string maps
 * through insertSchedule. They are read back either as maps keyed by column name or as Monday_data
 * objects, sorted by start time or unsorted. Every method opens the database, does its work and
 * closes it before returning, so no connection is held between calls. The readers pick columns by
 * position, so they depend on the column order set in onCreate.
 */
package com.telnetor.sjjanewdesign.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telnetor.sjjanewdesign.Model.Monday_data;

import java.util.ArrayList;
import java.util.HashMap;

public class scheduledb extends SQLiteOpenHelper {

    public scheduledb(Context context) {
        // Version 2; raising this number triggers onUpgrade, which discards all stored rows.
        super(context, "schedule.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor positions 0 to 15 that getalldata, getalldata_
        // and getalldatamodel read from SELECT *, so a new column must go at the end or every
        // reader must be changed to match.
        db.execSQL("CREATE TABLE schedule " +
                "( id INTEGER PRIMARY KEY AUTOINCREMENT, timetable_id TEXT, timetable_day TEXT,timetable_day_id TEXT," +
                "timetable_course_name TEXT,timetable_training_area TEXT," +
                "timetable_main_course_id TEXT,timetable_main_course TEXT,timetable_color TEXT,timetable_time TEXT,timetable_time_start TEXT,timetable_time_start_zone TEXT,timetable_class_id TEXT,timetable_time_start_app TEXT," +
                "timetable_time_end_app TEXT,timetable_event_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("Mycontact", "is>>2<<");
        // The table is dropped rather than migrated, so every stored schedule row is lost when
        // onUpgrade runs.
        db.execSQL("DROP TABLE IF EXISTS schedule");
        onCreate(db);
    }

    /**
     * Each value is looked up in the map by column name; a missing key gives null and stores NULL
     * in that column. Nothing checks for an existing class id, so inserting the same entry twice
     * leaves two rows.
     */
    public void insertSchedule(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("timetable_id", queryValues.get("timetable_id"));
        values.put("timetable_day", queryValues.get("timetable_day"));
        values.put("timetable_day_id", queryValues.get("timetable_day_id"));
        values.put("timetable_course_name", queryValues.get("timetable_course_name"));
        values.put("timetable_training_area", queryValues.get("timetable_training_area"));
        values.put("timetable_main_course_id", queryValues.get("timetable_main_course_id"));
        values.put("timetable_main_course", queryValues.get("timetable_main_course"));
        values.put("timetable_color", queryValues.get("timetable_color"));
        values.put("timetable_time", queryValues.get("timetable_time"));
        values.put("timetable_time_start", queryValues.get("timetable_time_start"));
        values.put("timetable_time_start_zone", queryValues.get("timetable_time_start_zone"));
        values.put("timetable_class_id", queryValues.get("timetable_class_id"));
        values.put("timetable_time_start_app", queryValues.get("timetable_time_start_app"));
        values.put("timetable_time_end_app", queryValues.get("timetable_time_end_app"));
        values.put("timetable_event_id", queryValues.get("timetable_event_id"));
        // insert reports failure by returning -1 instead of throwing, and that result is ignored
        // here.
        database.insert("schedule", null, values);
        database.close();
    }

    public String geteventid(String id) {

        // Returns the event id of the last matching row in cursor order, or an empty string when
        // no row has this class id.
        String selectQuery = "SELECT timetable_event_id FROM schedule WHERE timetable_class_id= ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        String value = "";
        if (cursor.moveToFirst()) {
            do {
                // getString gives null for a NULL column, so the result can be null as well as
                // empty.
                value = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return value;
    }

    /**
     * Becomes true as soon as one row has this class id; the loop only sets the same flag again
     * for further rows.
     */
    public Boolean getidisavailable(String class_id) {
        Boolean isavailable = false;
        String selectQuery = "SELECT timetable_id FROM schedule WHERE timetable_class_id= ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(class_id)});
        if (cursor.moveToFirst()) {
            do {
                isavailable = true;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return isavailable;
    }
    public ArrayList<HashMap<String, String>> getalldata(String namestring) {
        ArrayList<HashMap<String, String>> schedule_list;
        schedule_list = new ArrayList<HashMap<String, String>>();
        // datetime() yields NULL for start values it cannot parse, and SQLite sorts NULLs first in
        // ascending order, so such rows lead the list.
        String selectQuery = "SELECT * FROM schedule ORDER BY datetime(timetable_time_start_app) ASC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Indexes follow the column order from onCreate; for example, 12 is
                // timetable_class_id and 15 is timetable_event_id.
                map.put("id", cursor.getString(0));
                map.put("timetable_id", cursor.getString(1));
                map.put("timetable_day", cursor.getString(2));
                map.put("timetable_day_id", cursor.getString(3));
                map.put("timetable_course_name", cursor.getString(4));
                map.put("timetable_training_area", cursor.getString(5));
                map.put("timetable_main_course_id", cursor.getString(6));
                map.put("timetable_main_course", cursor.getString(7));

                map.put("timetable_color", cursor.getString(8));
                map.put("timetable_time", cursor.getString(9));
                map.put("timetable_time_start", cursor.getString(10));
                map.put("timetable_time_start_zone", cursor.getString(11));
                map.put("timetable_class_id", cursor.getString(12));
                map.put("timetable_time_start_app", cursor.getString(13));
                 map.put("timetable_time_end_app", cursor.getString(14));
             map.put("timetable_event_id", cursor.getString(15));

                schedule_list.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return schedule_list;
    }

    /**
     * Sets the event id on every row with this class id. String.valueOf turns a null id into the
     * text "null" rather than a NULL column, and a null class_id matches only rows whose class id
     * is that text.
     */
    public void updateevent_id(String id,String class_id){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("timetable_event_id", String.valueOf(id));
        db.update("schedule", cv, "timetable_class_id = ? ", new String[]{String.valueOf(class_id)});
        db.close();

    }
    public ArrayList<HashMap<String, String>> getalldata_(String namestring) {
        ArrayList<HashMap<String, String>> schedule_list;
        schedule_list = new ArrayList<HashMap<String, String>>();
        // Same mapping as getalldata but without ORDER BY, so rows come back in whatever order
        // SQLite scans them rather than by start time.
        String selectQuery = "SELECT * FROM schedule";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", cursor.getString(0));
                map.put("timetable_id", cursor.getString(1));
                map.put("timetable_day", cursor.getString(2));
                map.put("timetable_day_id", cursor.getString(3));
                map.put("timetable_course_name", cursor.getString(4));
                map.put("timetable_training_area", cursor.getString(5));
                map.put("timetable_main_course_id", cursor.getString(6));
                map.put("timetable_main_course", cursor.getString(7));

                map.put("timetable_color", cursor.getString(8));
                map.put("timetable_time", cursor.getString(9));
                map.put("timetable_time_start", cursor.getString(10));
                map.put("timetable_time_start_zone", cursor.getString(11));
                map.put("timetable_class_id", cursor.getString(12));
                map.put("timetable_time_start_app", cursor.getString(13));
                map.put("timetable_time_end_app", cursor.getString(14));
                map.put("timetable_event_id", cursor.getString(15));

                schedule_list.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return schedule_list;
    }
    public ArrayList<Monday_data> getalldatamodel(String namestring) {
        ArrayList<Monday_data> schedule_list;
        schedule_list = new ArrayList<Monday_data>();
        String selectQuery = "SELECT * FROM schedule ORDER BY datetime(timetable_time_start_app) ASC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor.moveToFirst()) {
            do {


                // Arguments follow the constructor's order, not the column order: timetable_id
                // (1), class id (12), columns 2 to 10, the start and end app times (13, 14) and
                // the event id (15). The fixed values "", 0 and "" come next, and the start time
                // zone (11) comes last.
                schedule_list.add(new Monday_data(cursor.getString(1),cursor.getString(12),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),
                            cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9), cursor.getString(10), cursor.getString(13), cursor.getString(14),
                cursor.getString(15), "", 0, "", cursor.getString(11)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return schedule_list;
    }
    /**
     * Removes every row with this class id; when none matches, the table is left unchanged.
     */
    public void deletedata(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // the DELETE only runs once the cursor is stepped, which getCount() does
        Cursor cursor=db.rawQuery("DELETE FROM schedule WHERE timetable_class_id= ?",new String[]{String.valueOf(id)});
        if(cursor.getCount()>0) {
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
    }

    public void deletedataall() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table but keeps its schema, so later inserts work without recreating it.
        Cursor cursor=db.rawQuery("DELETE FROM schedule",null);
        if(cursor.getCount()>0) {
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
    }
}
