/*
 * Stores popup messages in a local SQLite table and tracks whether each has been shown.
 * insertPopup adds a row stamped with the current local date and time and marked unseen.
 * getUnseenPopup reads the newest unseen row into a PopupModel, and markPopupSeen flags unseen
 * rows as seen. In a cycle of insert, read, then mark, later reads return null until another
 * insert.
 */
package com.rensalia.ltmsnew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.rensalia.ltmsnew.Model.PopupModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PopupDatabaseHelper extends SQLiteOpenHelper {
    public PopupDatabaseHelper(Context context) {
        // The database is named Ltmsdb at schema version 1; raising the version triggers
        // onUpgrade.
        super(context, "Ltmsdb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(
                    " CREATE TABLE Popup (" +
                            " PopupId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                            " PopupTitle TEXT," +
                            " PopupBody TEXT," +
                            " PopupLink TEXT," +
                            " PopupIsSeen INTEGER DEFAULT 0," +
                            " PopupUpdateDate TEXT," +
                            " PopupUpdateTime TEXT" +
                            " );");
        } catch (SQLiteException ex) {
            // A failed CREATE is only logged and leaves no Popup table, so later inserts return -1
            // and the query methods throw.
            Log.e("SQLITE", "onCreate: " + ex.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards all stored popups before rebuilding the table through onCreate.
        db.execSQL("DROP TABLE IF EXISTS Popup");
        onCreate(db);
    }

    public long insertPopup(String title, String body, String link) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Date c = Calendar.getInstance().getTime();
            // Date and time are stored as separate text columns in the device's default time zone,
            // with the time in 24-hour form.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");

            String date = df.format(c);
            String time = tf.format(c);
            ContentValues values = new ContentValues();
            values.put("PopupBody", body);
            values.put("PopupLink", link);
            values.put("PopupTitle", title);
            values.put("PopupIsSeen", 0);
            values.put("PopupUpdateDate",date );
            values.put("PopupUpdateTime", time);

            // Returns the new PopupId, or -1 when SQLite rejects the insert or when any exception
            // is caught below.
            long rowId = db.insert("Popup", null, values);
            db.close();
            return rowId;

        } catch (Exception ex) {
            Log.e("ss", ex.toString(), ex);
            return -1;
        }
    }

    public PopupModel getUnseenPopup()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        PopupModel popup=new PopupModel();
        // Picks the highest PopupId among unseen rows, which is the most recently inserted one;
        // older unseen rows are not returned.
        Cursor cursor = db.rawQuery("select *  from Popup where PopupIsSeen = "+ 0 + " " +
                " order by PopupId desc limit 1 ", null);
        if (cursor != null && cursor.moveToFirst()) {
            popup.setContent(cursor.getString(cursor.getColumnIndex("PopupBody")));
            popup.setId(cursor.getInt(cursor.getColumnIndex("PopupId")));
            popup.setLink(cursor.getString(cursor.getColumnIndex("PopupLink")));
            popup.setTitle(cursor.getString(cursor.getColumnIndex("PopupTitle")));
            // The stored date goes into the model's image field, and the time into its button
            // field.
            popup.setImage(cursor.getString(cursor.getColumnIndex("PopupUpdateDate")));
            popup.setButton(cursor.getString(cursor.getColumnIndex("PopupUpdateTime")));
            cursor.close();
            return popup;
        }
        if (cursor != null) {
            cursor.close();
        }
        // When no row is unseen, the result is null, not an empty model.
        return null;
    }

    public int markPopupSeen()
    {
        SQLiteDatabase db = this.getWritableDatabase();

        // New value for one column
        ContentValues values = new ContentValues();
        values.put("PopupIsSeen", 1);

        // Which rows to update: every popup not yet seen
        String selection = "PopupIsSeen = ?";
        String[] selectionArgs = { String.valueOf(0) };

        // Returns the number of rows changed, for example 3 if three popups were unseen or 0 if
        // none. Older unseen rows that getUnseenPopup skipped are flagged as well.
        int count = db.update(
                "Popup",
                values,
                selection,
                selectionArgs);

        return count;
    }

}
