/*
 * Wraps a Context so that database files resolve under the application's runtime directory instead
 * of the default database folder. MessageDatabase builds one and hands it to its helper.
 */
package com.zenverex.mobile.application.service;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.garsanex.mobile.WfatcApplication;

import java.io.File;

class DatabasePathContext extends ContextWrapper {
    final MessageDatabase owner;

    DatabasePathContext(MessageDatabase messageDatabase, Context context) {
        super(context);
        this.owner = messageDatabase;
    }

    public File getDatabasePath(String name) {
        return new File(WfatcApplication.getInstance().getRuntimeDir(), name);
    }

    /**
     * Ignores mode and factory. It opens the file at getDatabasePath(name) and creates it if it is
     * absent.
     */
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openDatabase(getDatabasePath(name).getAbsolutePath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
    }
}
