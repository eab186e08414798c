/*
 * SQLiteOpenHelper for device.db at schema version 1; onCreate builds stutbl the first time the
 * file is opened.
 */
package com.dalribex.data.device;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of the scanned lamps: table stutbl holds each address with its name.
 */
public class DeviceDbHelper extends SQLiteOpenHelper {

    public DeviceDbHelper(Context context) {
        super(context, "device.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The address column has no unique constraint, so keeping one row per address depends on
        // DeviceDatabaseManager.save updating before it inserts.
        db.execSQL("CREATE TABLE stutbl(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, address TEXT)");
    }

    /**
     * This is empty, and it is not called while the version passed in stays 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
