/*
 * Each save opens a new DeviceDbHelper, writes, and closes the database, so no connection is held
 * between calls.
 */
package com.dalribex.data.device;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalribex.data.model.DeviceInfo;

/**
 * Keeps the names given to lamps in stutbl, one row per address.
 */
public class DeviceDatabaseManager {
    private final Context context;

    public DeviceDatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Renames the row of this address, or adds one when the address is not stored yet.
     */
    public void save(DeviceInfo device) {
        SQLiteDatabase db = new DeviceDbHelper(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name", device.getName());
        // update returns how many rows matched the address. A count of 0 means the address is new,
        // so the address is added to the same values and a row is inserted; an existing address
        // only has its name changed, in every matching row.
        if (db.update("stutbl", cv, "address=?", new String[] { device.getAddress() }) == 0) {
            cv.put("address", device.getAddress());
            db.insert("stutbl", "address", cv);
        }
        db.close();
    }
}
