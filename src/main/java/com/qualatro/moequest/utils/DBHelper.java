/*
 * Opens the SQLite database plantask_db at schema version 1. On first creation it builds two
 * tables, task and timeplan, with identical columns.
 */
package com.qualatro.moequest.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper
{

    public DBHelper(Context context)
    {
        super(context, "plantask_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

        // An integer primary key id takes an automatically assigned value when a row is inserted
        // with a null id, which DBManager's inserts rely on.
        db.execSQL("create table if not exists task (id integer primary key, title text, status integer, type integer, position integer,date text, time text)");

        db.execSQL("create table if not exists timeplan (id integer primary key, title text, status integer, type integer, position integer,date text, time text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1)
    {

    }
}
