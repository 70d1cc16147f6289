/*
 * Plain mutable holder filled field by field; the tests use it both for tasks (title, status,
 * date, position) and for timed sessions (title, time).
 */
package com.qualatro.moequest.model;

/**
 * One row of the task or timeplan table, with the same columns in the same order.
 */
public class Task {

    private int id;
    private String title;
    private int status;
    private int type;
    private int position;
    /**
     * Kept as the text shown in the list, for example yyyy-MM-dd for seeded tasks and 2027年01月20日
     * after an edit.
     */
    private String date;
    /**
     * For a timed session, the elapsed time as TimeFragment.getTime formats it, for example 00:03.
     */
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
