/*
 * Adds a new task or edits an existing one, depending on the int extra id; -1 or a missing extra
 * means a new task. initViews fills the title and date fields, from the stored task when editing
 * or with today's date otherwise. mYear, mMonth and mDay hold the date the picker opens on: today
 * from nowDate, then whatever the user last picked. Saving checks for non-empty text, inserts or
 * updates through the static DBManager calls, sends a broadcast and closes the screen.
 */
package com.qualatro.moequest.module.plan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdll.zqyl.R;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.model.Task;
import com.qualatro.moequest.utils.DBManager;

import java.util.Calendar;

public class TaskAddActivity extends RxBaseActivity implements View.OnClickListener {

    ImageView closeIv;

    LinearLayout task_add_title_ll;

    LinearLayout task_add_date_ll;

    TextView task_add_date_tv;

    TextView task_add_title_et;

    RelativeLayout task_save_rl;

    Task mtask = new Task();

    DBManager dbManager;
    String days;
    int mYear;
    int mMonth;
    int mDay;
    /**
     * -1 marks a new task; any other value is the database id being edited.
     */
    int id = -1;

    @Override
    public int getLayoutId() {

        return R.layout.activity_task_add;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Called for its side effect of setting mYear, mMonth and mDay to today; the returned
        // string is ignored here. In edit mode these stay at today, so the picker opens on today
        // rather than on the stored date.
        nowDate();

        dbManager = new DBManager(this);
        id = getIntent().getIntExtra("id", -1);
        if(id != -1){
            mtask = DBManager.queryTaskById(id);
            task_add_title_et.setText(mtask.getTitle());
            // The stored date string is shown as it is, and it is saved back unchanged unless a
            // new date is picked.
            task_add_date_tv.setText(mtask.getDate());
        }else {
            task_add_date_tv.setText(nowDate());
        }

        closeIv.setOnClickListener(this);
        task_add_date_ll.setOnClickListener(this);
        task_save_rl.setOnClickListener(this);

    }

    /**
     * Builds year, 年, two-digit month, 月, two-digit day, 日, stores the result in days and returns
     * it. Calendar.MONTH is zero-based, hence mMonth + 1. For example, month index 2 and day 5
     * take the doubly padded branch and give the year followed by 年03月05日.
     */
    private String nowDate(){

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); //获取当前年份
        mMonth = c.get(Calendar.MONTH);//获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号

        if ((mMonth + 1) < 10) {

            if (mDay < 10) {
                days = new StringBuffer().append(mYear).append("年").append("0").
                        append((mMonth + 1)).append("月").append("0").append(mDay).append("日").
                        toString();

            } else {
                days = new StringBuffer().append(mYear).append("年").append("0").
                        append((mMonth + 1)).append("月").append(mDay).append("日").
                        toString();

            }
        } else {
            if (mDay < 10) {

                days = new StringBuffer().append(mYear).append("年").append((mMonth + 1)).append("月").
                        append("0").append(mDay).append("日").
                        toString();
            } else {

                days = new StringBuffer().append(mYear).append("年").append((mMonth + 1)).append("月").append(mDay).append("日").
                        toString();
            }
        }
        return days;

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.close_iv:
                finish();

                break;

            case R.id.task_add_date_ll:
                new DatePickerDialog(this, onDateSetListener, mYear, mMonth, mDay).show();
                break;

            case R.id.task_save_rl:

                if (task_add_title_et.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For a new task, initViews always sets this text to today's formatted date. This
                // check can therefore only stop a save when an edited task's stored date is empty.
                if (task_add_date_tv.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(id == -1){
                    int position = DBManager.queryMaxId();// 最底下的位置
                    Task mtasks = new Task();
                    mtasks.setTitle(task_add_title_et.getText().toString().trim());
                    // New tasks always start with status 0 and type 1, and both date and time
                    // receive the same formatted date text.
                    mtasks.setStatus(0);
                    mtasks.setType(1);
                    mtasks.setPosition(position); //位置序号
                    mtasks.setDate(task_add_date_tv.getText().toString());
                    mtasks.setTime(task_add_date_tv.getText().toString());

                    DBManager.addTask(mtasks);
                }else {
                    mtask.setTitle(task_add_title_et.getText().toString().trim());
                    mtask.setDate(task_add_date_tv.getText().toString());
                    // Only the title and the date change; every other value loaded by
                    // queryTaskById is written back as it was.
                    DBManager.updateTask(mtask);
                }

                Intent intent = new Intent();
                // Sent as an implicit broadcast with this action after the insert or update call
                // returns, so any registered receiver can react to the changed tasks.
                intent.setAction("com.hdll.zqyl.task");
                sendBroadcast(intent);
                finish();
        }

    }

    /**
     * Saves the picked zero-based month and the other values so that the next dialog opens on
     * them. It then formats the date with the same padding rules as nowDate into a local string,
     * leaving days untouched.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;

            String dayss;
            if ((mMonth + 1) < 10) {

                if (mDay < 10) {
                    dayss = new StringBuffer().append(mYear).append("年").append("0").
                            append((mMonth + 1)).append("月").append("0").append(mDay).append("日").
                            toString();

                } else {
                    dayss = (new StringBuffer().append(mYear).append("年").append("0").
                            append((mMonth + 1)).append("月").append(mDay).append("日")).
                            toString();

                }
            } else {
                if (mDay < 10) {

                    dayss = new StringBuffer().append(mYear).append("年").append((mMonth + 1)).append("月").
                            append("0").append(mDay).append("日").
                            toString();
                } else {

                    dayss = (new StringBuffer().append(mYear).append("年").append((mMonth + 1)).append("月").append(mDay).append("日")).
                            toString();
                }
            }

            // Only the on-screen text changes here; the task is written to the database when save
            // is tapped.
            task_add_date_tv.setText(dayss);

        }
    };
}
