/*
 * Gives static create, read, update and delete access to the task and timeplan tables, mapping
 * rows to and from Task objects by column position. The constructor opens the writable database
 * into static fields, so one instance must be built before any static method runs, and each new
 * instance replaces the shared database. Reads walk a Cursor, parse integer columns from their
 * string form and close the cursor before returning.
 */
package com.qualatro.moequest.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualatro.moequest.model.Task;

import java.util.ArrayList;
import java.util.List;

public class DBManager
{

    /**
     * Shared by all static methods and assigned only in the constructor.
     */
    private static DBHelper dbHelper;

    private static SQLiteDatabase db;

    public DBManager(Context context)
    {
        dbHelper = new DBHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    public static void addTask(Task task)
    {

        // No column list is given, so the values must follow DBHelper's column order; the null id
        // makes SQLite assign the next one.
        db.execSQL("insert into task values(?,?,?,?,?,?,?)", new Object[]{
                null, task.getTitle(), task.getStatus(), task.getType(), task.getPosition(),
                task.getDate(), task.getTime()});
    }

    public static void deleteTask(Task task)
    {
        // id is the primary key, so at most one row is removed, and an unknown id removes nothing.
        db.execSQL("delete from task where id=?", new Integer[]{task.getId()});
    }

    public static void updateTask(Task task)
    {
        // Every non-id column is overwritten, so the Task must carry all current values, not only
        // the changed ones.
        db.execSQL("update task set title=?,status=?,type=?,position=?,date=?,time=? where id=?",
                new Object[]{task.getTitle(), task.getStatus(), task.getType(),
                        task.getPosition(), task.getDate(), task.getTime(), task.getId()});
    }

    public static int queryMaxId()
    {

        // Sorting by id descending with limit 0,1 yields at most one row, the largest id: for ids
        // 3, 7 and 5 the result is 7. An empty table leaves maxId at 0.
        Cursor cursor = db.rawQuery("select * from task order by id desc limit 0,1", null);

        int maxId = 0;
        while (cursor.moveToNext())
        {
            maxId = Integer.parseInt(cursor.getString(0));
        }
        cursor.close();

        return maxId;
    }


    public static Task queryTaskById(Integer ids)
    {
        // When no row matches, this empty Task is returned instead of null.
        Task task = new Task();

        // The id is bound as text, so 5 is passed as "5".
        Cursor cursor = db.rawQuery("select * from task where id=? ", new String[]{ids + ""});

        while (cursor.moveToNext())
        {
            task.setId(Integer.parseInt(cursor.getString(0)));
            task.setTitle(cursor.getString(1));
            task.setStatus(Integer.parseInt(cursor.getString(2)));
            task.setType(Integer.parseInt(cursor.getString(3)));
            task.setPosition(Integer.parseInt(cursor.getString(4)));
            task.setDate(cursor.getString(5));
            task.setTime(cursor.getString(6));
        }
        cursor.close();
        return task;
    }


    public static List<Task> queryAll()
    {
        List<Task> list = new ArrayList<Task>();
        // Lower status comes first, then higher position within a status: (status 0, position 2),
        // (0, 5), (1, 9) come out as (0, 5), (0, 2), (1, 9).
        Cursor cursor = db.rawQuery("select * from task order by status asc,position desc ", null);

        while (cursor.moveToNext())
        {
            Task task = new Task();
            // Indexes follow the create statement: id, title, status, type, position, date, time.
            // A NULL integer column gives a null string, which parseInt rejects with
            // NumberFormatException.
            task.setId(Integer.parseInt(cursor.getString(0)));
            task.setTitle(cursor.getString(1));
            task.setStatus(Integer.parseInt(cursor.getString(2)));
            task.setType(Integer.parseInt(cursor.getString(3)));
            task.setPosition(Integer.parseInt(cursor.getString(4)));
            task.setDate(cursor.getString(5));
            task.setTime(cursor.getString(6));
            list.add(task);
        }
        cursor.close();
        return list;
    }

    public static void addPlan(Task task)
    {

        // Same column order and null-id rule as addTask, but against timeplan.
        db.execSQL("insert into timeplan values(?,?,?,?,?,?,?)", new Object[]{
                null, task.getTitle(), task.getStatus(), task.getType(), task.getPosition(),
                task.getDate(), task.getTime()});
    }

    public static List<Task> queryPlanAll()
    {

        List<Task> list = new ArrayList<Task>();
        // With no order by, rows come back in whatever order SQLite returns them.
        Cursor cursor = db.rawQuery("select * from timeplan", null);

        while (cursor.moveToNext())
        {
            Task task = new Task();
            task.setId(Integer.parseInt(cursor.getString(0)));
            task.setTitle(cursor.getString(1));
            task.setStatus(Integer.parseInt(cursor.getString(2)));
            task.setType(Integer.parseInt(cursor.getString(3)));
            task.setPosition(Integer.parseInt(cursor.getString(4)));
            task.setDate(cursor.getString(5));
            task.setTime(cursor.getString(6));
            list.add(task);
        }
        cursor.close();
        return list;
    }

    public static void deletePlan(Task task)
    {
        // Like deleteTask, this removes at most one row from timeplan.
        db.execSQL("delete from timeplan where id=?", new Integer[]{task.getId()});
    }

    public static void updatePlan(Task task)
    {
        // Like updateTask, this overwrites every non-id column of the matching timeplan row.
        db.execSQL("update timeplan set title=?,status=?,type=?,position=?,date=?,time=? where id=?",
                new Object[]{task.getTitle(), task.getStatus(), task.getType(),
                        task.getPosition(), task.getDate(), task.getTime(), task.getId()});
    }

}
