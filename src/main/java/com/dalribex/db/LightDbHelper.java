/*
 * Creates light2 the first time the database file is opened; the file name, cursor factory and
 * version all come from the caller of the constructor.
 */
package com.dalribex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that holds the light2 table of the scene tiles: one colour and light level
 * per tile.
 */
public class LightDbHelper extends SQLiteOpenHelper {

    public LightDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE light2(_id INTEGER PRIMARY KEY AUTOINCREMENT, color_r INTEGER,"
                + " color_g INTEGER, color_b INTEGER, color_light INTEGER)");
    }

    /**
     * This is empty, so a higher version number leaves the existing light2 rows and columns as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
