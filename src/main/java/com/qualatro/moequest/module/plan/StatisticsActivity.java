/*
 * Lists every plan task read from the database and closes when the close icon is tapped. initViews
 * copies the result of the static DBManager.queryPlanAll into tasks once and hands that list to
 * the adapter. Nothing in this class reloads the list afterwards.
 */
package com.qualatro.moequest.module.plan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hdll.zqyl.R;
import com.qualatro.moequest.adapter.StatisticsAdapter;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.model.Task;
import com.qualatro.moequest.utils.DBManager;

import java.util.ArrayList;
import java.util.List;

public class StatisticsActivity extends RxBaseActivity implements View.OnClickListener {

    ImageView closeIv;

    RecyclerView mRecyclerView;
    StatisticsAdapter adapter;
    List<Task> tasks = new ArrayList<>();
    DBManager dbManager;

    @Override
    public int getLayoutId() {

        return R.layout.activity_statistics;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The instance is created before the static query below runs, and this class does not use
        // it again.
        dbManager = new DBManager(this);
        tasks.addAll(DBManager.queryPlanAll());
        adapter = new StatisticsAdapter(this, mRecyclerView, tasks);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        closeIv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close_iv:
                finish();

                break;
        }

    }
}
