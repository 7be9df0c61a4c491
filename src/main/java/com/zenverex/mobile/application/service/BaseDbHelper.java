package com.zenverex.mobile.application.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper whose subclasses create and upgrade their tables; the databases it hands out are
 * closed by the callers, and release closes the helper itself.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

    /**
     * The database is opened lazily by openReadable or openWritable. A version above the one on
     * disk makes that first open call onUpgrade.
     */
    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs in the transaction SQLiteOpenHelper opens for onCreate, so an exception leaves no
     * tables behind.
     */
    public abstract void createTables(SQLiteDatabase db);

    public abstract void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeTables(db, oldVersion, newVersion);
    }

    public SQLiteDatabase openReadable() {
        return getReadableDatabase();
    }

    public SQLiteDatabase openWritable() {
        return getWritableDatabase();
    }

    /**
     * Closes the database this helper has open; later opens reopen it.
     */
    public void release() {
        close();
    }
}
