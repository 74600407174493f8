/*
 * Thin wrapper around one SQLite database, CV_DB, whose only table is CacheData; every query,
 * insert and update targets that table. The constructor opens a writable connection at once, so
 * each instance holds its own open database until close is called, as CacheReader does in its
 * finally block.
 */
package com.selvevex.selvevex.datatransfer.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrovan.tdnavigationmodule.MApplication;

public class CacheStore {


    private SQLiteDatabase database;

    private DatabaseHelper helper;

    public CacheStore(){
        helper = new DatabaseHelper(MApplication.getAppContext());
        database = helper.getWritableDatabase();
    }
    public Cursor query(String[] columns, String selection, String[] selectionArgs){
        return database.query("CacheData", columns, selection, selectionArgs, null, null, null);
    }

    public long insert(ContentValues values){
       return database.insert("CacheData", null, values);
    }
    /**
     * The affected-row count from database.update is discarded, so callers cannot tell whether
     * anything matched.
     */
    public void update(String whereClause, String[] whereArgs, ContentValues values){
        database.update("CacheData", values, whereClause, whereArgs);
    }

    public void clearAll(){
        execSql("delete from CacheData");
    }

    /**
     * Runs the statement exactly as given, with no bound arguments, so any values must already be
     * written into the SQL text.
     */
    public void execSql(String sql){
        database.execSQL(sql);
    }

    public void close(){
        if(database != null) {
            database.close();
        }
        if(helper != null) {
            helper.close();
        }
    }

    private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // Version 2; raising it makes SQLiteOpenHelper call onUpgrade on existing installs.
            super(context, "CV_DB", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuffer sbCreate = new StringBuffer();

            sbCreate.append("create table CacheData(")
                    .append("key_id integer primary key autoincrement,")
                    .append("api text,")
                    .append("createDate text,")
                    .append("data text,")
                    .append("lifecycle integer,")//单位为分钟
                    .append("version text,")
                    .append("token text);");
            db.execSQL(sbCreate.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades drop and recreate the table, so every cached row is lost rather than
            // migrated.
            db.execSQL(" drop table if exists CacheData");
            onCreate(db);
        }
    }
}
