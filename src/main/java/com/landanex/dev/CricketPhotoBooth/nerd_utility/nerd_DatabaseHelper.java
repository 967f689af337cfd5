/*
 * Opens nerd_photobooth.db at schema version 1 and creates the downloaded_frame table the first
 * time the database is opened.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloaded frames. Column 1 is a frame's title and column 4 its image file name, a file in
 * nerd_GlobalFunction.get_frame_dir().
 */
public class nerd_DatabaseHelper extends SQLiteOpenHelper {

    public nerd_DatabaseHelper(Context context) {
        super(context, "nerd_photobooth.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives each new row a frame_id larger than any id used before, so ordering
        // by frame_id gives insertion order.
        db.execSQL("CREATE TABLE downloaded_frame (frame_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, category TEXT, thumb TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor get_downloaded_frame() {
        // Rows come back oldest insert first, so picker positions follow the order frames were
        // added. The caller owns the Cursor and must close it.
        return getReadableDatabase().rawQuery("SELECT * FROM downloaded_frame ORDER BY frame_id", null);
    }
}
