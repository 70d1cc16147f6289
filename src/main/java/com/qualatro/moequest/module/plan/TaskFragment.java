/*
 * Shows the stored tasks in a vertical RecyclerView with swipe and drag handling, and inserts
 * three starter tasks while the "isfirstlogin" preference is empty. initViews loads every task
 * from DBManager into the shared tasks list, then builds the adapter and an ItemTouchHelper over
 * it. onStartDrag forwards drags to that helper. A receiver registered in onCreate for the
 * "com.hdll.zqyl.task" action reloads the list and replaces both adapter and helper, and onDestroy
 * unregisters it. The add image opens TaskAddActivity.
 */
package com.qualatro.moequest.module.plan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hdll.zqyl.R;
import com.qualatro.moequest.adapter.RecyclerListAdapter;
import com.qualatro.moequest.base.RxBaseFragment;
import com.qualatro.moequest.model.Task;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.DBManager;
import com.qualatro.moequest.utils.SPUtil;
import com.qualatro.moequest.utils.helper.OnStartDragListener;
import com.qualatro.moequest.utils.helper.SimpleItemTouchHelperCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskFragment extends RxBaseFragment implements View.OnClickListener, OnStartDragListener
{


    /**
     * Set by the view binder before initViews uses it, and set back to null by its unbind, like
     * task_add_iv.
     */
    RecyclerView mRecyclerView;
    public RecyclerListAdapter adapter;

    List<Task> tasks = new ArrayList<>();
    ImageView task_add_iv;

    /**
     * The receiver replaces both, so onStartDrag reaches the helper that was created last.
     */
    ItemTouchHelper.Callback callback;
    private ItemTouchHelper mItemTouchHelper;

    DBManager dbManager;

    MyBroadCastReceiver  myBroadCastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        myBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter filter = new IntentFilter() ;
        filter.addAction("com.hdll.zqyl.task");
        getContext().registerReceiver(myBroadCastReceiver,filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        dbManager = new DBManager(getActivity());

        // The block below runs while this value is empty, and its last step stores "Login". The
        // starter tasks are therefore inserted once, unless a step before that put fails.
        RetrofitHelper.isFirstLogin = (String) SPUtil.get(getActivity(), "isfirstlogin", "");
        if (RetrofitHelper.isFirstLogin.equals("")) {
            Task task = new Task();
            task.setTitle("左右滑动删除");
            task.setStatus(0);
            task.setType(1);
            task.setPosition(2);
            task.setDate(getNowDate());
            task.setTime(getNowDate());
            dbManager.addTask(task);

            Task task2 = new Task();
            task2.setTitle("长按拖拽排序");
            task2.setStatus(0);
            task2.setType(1);
            task2.setPosition(1);
            task2.setDate(getNowDate());
            task2.setTime(getNowDate());
            dbManager.addTask(task2);

            Task task3 = new Task();
            task3.setTitle("右上角标记任务");
            task3.setStatus(0);
            task3.setType(1);
            task3.setPosition(0);
            task3.setDate(getNowDate());
            task3.setTime(getNowDate());
            dbManager.addTask(task3);
            SPUtil.put(getActivity(), "isfirstlogin", "Login");
        }

        // This list instance is the one the receiver clears and refills, so it is never
        // reassigned. A rebuilt view refills it too.
        tasks.clear();
        tasks.addAll(dbManager.queryAll());

        adapter = new RecyclerListAdapter(getActivity(), tasks);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The second argument is 1 here and 2 in the callback the receiver rebuilds.
        callback = new SimpleItemTouchHelperCallback(adapter,1);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        task_add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TaskAddActivity.class);
                intent.putExtra("id",-1);
                startActivity(intent);
            }
        });

    }





    /**
     * On each broadcast it clears and refills the same tasks list from the database, then installs
     * a new adapter, layout manager and touch helper on the RecyclerView.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            tasks.clear();
            tasks.addAll(dbManager.queryAll());
            adapter = new RecyclerListAdapter(getActivity(), tasks);
            adapter.notifyDataSetChanged();
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            // The old helper is detached before the new one attaches; otherwise both would handle
            // touches on the list.
            mItemTouchHelper.attachToRecyclerView(null);
            callback = null;
            mItemTouchHelper = null;
            callback = new SimpleItemTouchHelperCallback(adapter,2);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Uses whichever helper is current, so drags keep working after the receiver swaps it.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onClick(View v) {

    }


    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    public String getNowDate()
    {
        // Formats today's date as year-month-day in the default time zone; the starter tasks use
        // it for both their date and their time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        getContext().unregisterReceiver(myBroadCastReceiver);
    }
}
