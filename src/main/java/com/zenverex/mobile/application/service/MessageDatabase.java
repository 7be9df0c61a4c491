/*
 * Wraps the local SQLite message table wf_messaging behind count, exists, status, query and
 * generic insert/update/delete helpers. The file lives in the runtime directory through
 * DatabasePathContext. open() must run before any call, and close() after the last one. Each
 * method except execSql opens its own readable or writable handle from the helper and closes it
 * before returning. query maps each row into an AccountInfo by column name.
 */
package com.zenverex.mobile.application.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenverex.mobile.model.message.AccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息管理
 */
public class MessageDatabase {
    public static final String DATABASE_NAME = "wfatc.db";
    public static final String TABLE_NAME = "wf_messaging";
    private final Context context;
    /**
     * Stays null until open() runs and is reset to null by close(). The count, exists and
     * getStatus methods use it without a null check, so calling them before open() throws
     * NullPointerException.
     */
    private BaseDbHelper helper = null;

    public MessageDatabase(Context context) {
        super();
        // The wrapper context makes the helper place the database file under the runtime
        // directory.
        this.context = new DatabasePathContext(this, context);
    }

    /**
     * 统计状态小于 5 的消息数，format 大于 0 时按格式过滤
     */
    public int countPending(int format) {
        int count = 0;
        SQLiteDatabase database = helper.openReadable();
        Cursor cursor = null;
        // A format of zero or below means no format filter. Any positive format adds an equality
        // condition.
        if (format <= 0) {
            cursor = database.rawQuery(
                    "select count(id) from wf_messaging where status<?",
                    new String[]{String.valueOf(5)});
        } else {
            cursor = database.rawQuery("select count(id) from wf_messaging where format=? and status<?",
                    new String[]{String.valueOf(format), String.valueOf(5)});
        }
        // count(id) always returns one row; moveToFirst guards against an empty cursor anyway and
        // leaves count at 0.
        if (cursor.moveToFirst())
            count = cursor.getInt(0);
        cursor.close();
        database.close();
        return count;
    }

    public int countByFormatAndStatus(int format, int status) {
        int count = 0;
        SQLiteDatabase database = helper.openReadable();
        Cursor cursor = null;
        // Same format rule as countPending, but the status must match exactly instead of being
        // below 5.
        if (format <= 0) {
            cursor = database.rawQuery("select count(id) from wf_messaging where status=?",
                    new String[]{String.valueOf(status)});
        } else {
            cursor = database
                    .rawQuery(
                            "select count(id) from wf_messaging where format=? and status=?",
                            new String[]{
                                    String.valueOf(format),
                                    String.valueOf(status)});
        }
        if (cursor.moveToFirst())
            count = cursor.getInt(0);
        cursor.close();
        database.close();
        return count;
    }

    public long delete(String table, String whereClause, String[] whereArgs) {
        // Returns -1 when the helper is not open or table is null. Otherwise it returns the number
        // of rows deleted.
        long count = -1L;
        if (helper != null && table != null) {
            SQLiteDatabase database = helper.openWritable();
            count = database.delete(table, whereClause, whereArgs);
            database.close();
        }
        return count;
    }

    /**
     * 插入数据
     */
    public long insert(String table, Map<String, String> values) {
        long id = -1L;
        if (helper != null && table != null) {
            SQLiteDatabase database = helper.openWritable();
            ContentValues contentValues = new ContentValues();
            // A null map inserts a row with only default column values. The result is the new row
            // ID, or -1 if the helper is not open or the insert fails.
            if (values != null) {
                for (String key : values.keySet())
                    contentValues.put(key, values.get(key));
            }
            id = database.insert(table, null, contentValues);
            database.close();
        }
        return id;
    }

    /**
     * 更新数据
     */
    public long update(String table, Map<String, String> values,
                       String whereClause, String[] whereArgs) {
        long count = -1L;
        // Unlike insert, a null values map skips the update and returns -1.
        if (helper != null && table != null && values != null) {
            SQLiteDatabase database = helper.openWritable();
            ContentValues contentValues = new ContentValues();
            for (String key : values.keySet())
                contentValues.put(key, values.get(key));
            count = database.update(table, contentValues, whereClause, whereArgs);
            database.close();
        }
        return count;
    }

    /**
     * 查找
     */
    public List<AccountInfo> query(String selection, String[] selectionArgs, String sortOrder, String limit) {
        // Returns null when the helper is not open. Otherwise it returns a list, which is empty
        // when no row matches.
        List<AccountInfo> vector = null;
        if (helper != null) {
            vector = new ArrayList<AccountInfo>();
            SQLiteDatabase database = helper.openReadable();
            Cursor cursor = database.query(TABLE_NAME, null, selection, selectionArgs, null, null, sortOrder, limit);
            // Maps each column name to its cursor index, so the reads below do not depend on
            // column order. Every name read below must exist in the table, or fields.get returns
            // null and intValue throws.
            Map<String, Integer> fields = new HashMap<String, Integer>(cursor.getColumnCount());
            for (int index = 0; index < cursor.getColumnCount(); ++index) {
                fields.put(cursor.getColumnName(index), Integer.valueOf(index));
            }
            // moveToFirst on an empty cursor leaves it after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                cursor.getColumnIndex("id");
                AccountInfo messaging = new AccountInfo();
                messaging.setBusiFlag(Short.valueOf(cursor.getShort(fields.get("busi_flag").intValue())));
                messaging.setCreateDate(cursor.getString(fields.get("create_date").intValue()));
                messaging.setFormat(Short.valueOf(cursor.getShort(fields.get("format").intValue())));
                messaging.setId(Long.valueOf(cursor.getLong(fields.get("id").intValue())));
                messaging.setMsgId(Long.valueOf(cursor.getLong(fields.get("msg_id").intValue())));
                // The other column holds the URL, and summary holds the payload.
                messaging.setUrl(cursor.getString(fields.get("other").intValue()));
                messaging.setPushId(Long.valueOf(cursor.getLong(fields.get("push_id").intValue())));
                messaging.setStatus(Short.valueOf(cursor.getShort(fields.get("status").intValue())));
                messaging.setPayload(cursor.getString(fields.get("summary").intValue()));
                messaging.setTitle(cursor.getString(fields.get("title").intValue()));
                messaging.setBusiFlagDesc(cursor.getString(fields.get("busi_flag_desc").intValue()));
                vector.add(messaging);
                cursor.moveToNext();
            }
            cursor.close();
            database.close();
        }
        return vector;
    }

    public void open() {
        // Version 2 is the current schema; MessageDbHelper handles the move from version 1 to 2.
        helper = new MessageDbHelper(this, context, DATABASE_NAME, null, 2);
    }

    public void execSql(String sql, Object[] bindArgs) {
        // The handle from openWritable is not closed here.
        SQLiteDatabase db = helper.openWritable();
        db.execSQL(sql, bindArgs);
    }

    /**
     * 存在检查
     */
    public boolean exists(Long messageId) {
        // The ID is bound as text, because msg_id is declared NVARCHAR in the table.
        SQLiteDatabase database = helper.openReadable();
        Cursor cursor = database.rawQuery("select count(id) from wf_messaging where msg_id=?",
                new String[]{String.valueOf(messageId)});
        int count = 0;
        if (cursor.moveToFirst())
            count = cursor.getInt(0);
        cursor.close();
        database.close();
        return count > 0;
    }

    /**
     * 查询状态
     */
    public int getStatus(Long messageId) {
        // Integer.MIN_VALUE is returned when no row has this msg_id, so callers can tell a missing
        // row from any stored status.
        int status = Integer.MIN_VALUE;
        SQLiteDatabase database = helper.openReadable();
        Cursor cursor = database.rawQuery(
                "select status from wf_messaging where msg_id=?",
                new String[]{String.valueOf(messageId)});
        // Only the first matching row's status is read if several rows share the msg_id.
        if (cursor.moveToFirst())
            status = cursor.getInt(0);
        cursor.close();
        database.close();
        return status;
    }

    public void close() {
        // A release failure is printed and ignored, and helper is still set to null. After this,
        // open() must run again before further use.
        if (helper != null) {
            try {
                helper.release();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            helper = null;
        }
    }
}
