/*
 * Defines the wf_messaging table schema and its upgrade for the database that MessageDatabase
 * opens. createTables builds the full current table, including busi_flag_desc. upgradeTables adds
 * that column to a version 1 table and fills it for existing rows.
 */
package com.zenverex.mobile.application.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

class MessageDbHelper extends BaseDbHelper {
    final MessageDatabase owner;

    MessageDbHelper(MessageDatabase messageDatabase, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.owner = messageDatabase;
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run against a file that already has the table without
        // failing.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS wf_messaging (" +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "busi_flag INTEGER, " +
                            "busi_flag_desc NVARCHAR(64), " +
                            "create_date NVARCHAR(20), " +
                            "format INTEGER, " +
                            "msg_id NVARCHAR(64), " +
                            "other NVARCHAR(512), " +
                            "push_id NVARCHAR(64), " +
                            "status INTEGER, " +
                            "summary TEXT, " +
                            "title NVARCHAR(1024)" +
                        ");");
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from 1 to 2 is handled; any other version pair leaves the table
        // unchanged. Rows stored before the upgrade get busi_flag_desc set to 'system'.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL("ALTER TABLE wf_messaging ADD COLUMN busi_flag_desc NVARCHAR(64)");
            db.execSQL("UPDATE wf_messaging SET busi_flag_desc='system'");
        }
    }
}
