/*
 * Runs a countdown timer. A worker thread sends one message per second to a main-thread Handler,
 * which lowers the hour, minute and second fields by one, updates the text views and the round
 * progress, and vibrates at zero. The length comes from preferences (default 25 minutes) and can
 * be changed with a TimePickerDialog, which stores it back. The UI and the thread share state
 * through volatile fields: start_finish, stop_continue, the next tick number start, and the total
 * seconds percent. Finishing asks for a title, stores the elapsed time through DBManager.addPlan,
 * stops the thread and reloads the stored length.
 */
package com.qualatro.moequest.module.plan;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.hdll.zqyl.R;
import com.qualatro.moequest.base.RxBaseFragment;
import com.qualatro.moequest.model.Task;
import com.qualatro.moequest.utils.DBManager;
import com.qualatro.moequest.utils.SPUtil;

public class TimeFragment extends RxBaseFragment implements View.OnClickListener
{

    private static final int MSG_REFRESH_PROGRESS = 1001;

    /**
     * Only computeTime changes this, when the countdown drops below zero hours; it is never
     * displayed.
     */
    private long mDay = 10;
    private long mHour = 0;
    private long mMin = 25;
    private long mSecond = 0;
    private TextView hoursTv, minutesTv, secondsTv, colon1Tv, colon2Tv, stop_continue_tv, start_finish_tv;
    private TextView time_set_tv, time_data_tv;
    /**
     * 0 before the first start or after a saved finish, 1 while a countdown exists; the thread
     * sends ticks only while it is 1.
     */
    private volatile int start_finish = 0;
    /**
     * 1 lets ticks through. 0 holds them, and it is set both by the pause button and while the
     * finish dialog is open.
     */
    private volatile int stop_continue = 1;
    /**
     * Total seconds of the countdown and also the number of the last tick; 1500 is the default 25
     * minutes.
     */
    volatile int percent = 1500;
    /**
     * Next tick to send, counting from 1, so start - 1 is the number of seconds already counted.
     */
    volatile int start = 1;

    private TextRoundProgress trp135;
    DBManager dbManager;
    Vibrator vib;
    /**
     * Null until the first start; each start creates a new thread.
     */
    Thread thread = null;

    /**
     * 刷新进度条
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_REFRESH_PROGRESS:
                {
                    // computeTime runs before the fields are shown, so from 25:00 the first tick
                    // displays 24:59 and tick 1500 reaches 00:00:00.
                    computeTime();
                    // arg1 is the tick number and TextRoundProgress.max is percent, so the last
                    // tick sets progress equal to max.
                    trp135.setProgress(msg.arg1);
                    hoursTv.setText(dataLong(mHour));
                    minutesTv.setText(dataLong(mMin));
                    secondsTv.setText(dataLong(mSecond));
                    if (mHour == 0 && mMin == 0 && mSecond == 0) {
                        vib.vibrate(3000);
                    }
                    break;
                }
            }
        }
    };


    public static TimeFragment newInstance() {
        return new TimeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_time;
    }


    @Override
    public void initViews() {
        dbManager = new DBManager(getActivity());
        // Views are looked up through the activity, so these ids must already be in the activity's
        // view hierarchy when this runs.
        trp135 = getActivity().findViewById(R.id.trp_135);
        hoursTv = getActivity().findViewById(R.id.hours_tv);
        minutesTv = getActivity().findViewById(R.id.minutes_tv);
        secondsTv = getActivity().findViewById(R.id.seconds_tv);
        colon1Tv = getActivity().findViewById(R.id.colon1);
        colon2Tv = getActivity().findViewById(R.id.colon2);
        start_finish_tv = getActivity().findViewById(R.id.start_finish_tv);
        stop_continue_tv = getActivity().findViewById(R.id.stop_continue_tv);
        start_finish_tv.setOnClickListener(this);
        stop_continue_tv.setOnClickListener(this);
        time_set_tv = getActivity().findViewById(R.id.time_set_tv);
        time_data_tv = getActivity().findViewById(R.id.time_data_tv);
        time_set_tv.setOnClickListener(this);
        time_data_tv.setOnClickListener(this);
        vib = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        initData();

    }

    public void initData()
    {
        // The casts match onTimeSetListener, which stores both values as int.
        mHour = (int) SPUtil.get(getActivity(), "Time_Hour", 0);//计时时长-时
        mMin = (int) SPUtil.get(getActivity(), "Time_Min", 25);//计时时长-分
        mSecond = 0;
        // A zero hour hides that field together with its colon, and so do zero minutes under a zero
        // hour. For example, 0 h 25 min shows "25:00" and 1 h 0 min "01:00:00".
        if (mHour <= 0)
        {
            hoursTv.setVisibility(View.GONE);
            colon1Tv.setVisibility(View.GONE);
        } else
        {
            hoursTv.setVisibility(View.VISIBLE);
            colon1Tv.setVisibility(View.VISIBLE);
            hoursTv.setText(dataLong(mHour));
        }
        if (mMin <= 0 && mHour <= 0)
        {
            minutesTv.setVisibility(View.GONE);
            colon2Tv.setVisibility(View.GONE);
        } else
        {
            minutesTv.setVisibility(View.VISIBLE);
            colon2Tv.setVisibility(View.VISIBLE);
            minutesTv.setText(dataLong(mMin));
        }
        secondsTv.setText("00");
        // Total seconds; for example, 1 h 30 min gives 3600 + 1800 = 5400. Because max is static,
        // every TextRoundProgress shares it.
        percent = (int) (mHour * 60 * 60 + mMin * 60);
        TextRoundProgress.max = percent;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interrupt ends the worker loop whether it is sleeping or holding ticks.
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * 时分秒使用两位数来表示
     */
    public String dataLong(long num)
    {
        String timeNum;
        // Pads values below 10 with a leading zero: 7 gives "07", and 12 gives "12".
        if (num >= 10)
        {
            timeNum = String.valueOf(num);
        } else
        {
            timeNum = "0" + String.valueOf(num);
        }
        return timeNum;
    }

    private TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener()
    {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The picked hour and minute are a duration, not a time of day, and the view updates
            // match initData. If a countdown is running, the handler and the thread read these new
            // values and the new percent on their next tick.
            mHour = hourOfDay;
            mMin = minute;
            if (mHour <= 0)
            {
                hoursTv.setVisibility(View.GONE);
                colon1Tv.setVisibility(View.GONE);
            } else
            {
                hoursTv.setVisibility(View.VISIBLE);
                colon1Tv.setVisibility(View.VISIBLE);
                hoursTv.setText(dataLong(mHour));
            }
            if (mMin <= 0 && mHour <= 0)
            {
                minutesTv.setVisibility(View.GONE);
                colon2Tv.setVisibility(View.GONE);
            } else
            {
                minutesTv.setVisibility(View.VISIBLE);
                colon2Tv.setVisibility(View.VISIBLE);
                minutesTv.setText(dataLong(mMin));
            }
            SPUtil.put(getActivity(), "Time_Hour", (int) mHour);
            SPUtil.put(getActivity(), "Time_Min", (int) mMin);
            percent = (int) (mHour * 60 * 60 + mMin * 60);
            TextRoundProgress.max = percent;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_finish_tv: {
                // The first press creates and starts the worker thread. Later presses, while
                // start_finish is 1, open the finish dialog instead.
                if (start_finish == 0) {
                    start_finish = 1;
                    start();
                    start_finish_tv.setText("完成");
                } else if (start_finish == 1) {
                    // Holds ticks while the dialog is open. Because the dialog cannot be
                    // cancelled, every button path sets this back to 1.
                    stop_continue = 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setTitle("添加计时标题");
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.edit_cell, null);
                    builder.setView(linearLayout);
                    final EditText editText = linearLayout.findViewById(R.id.editText1);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // An empty or blank title only shows a message and resumes counting;
                            // start_finish stays 1, so the countdown goes on.
                            if (editText.getText().toString().trim().equals("")) {
                                Toast.makeText(getActivity(), "标题不能为空", Toast.LENGTH_SHORT).show();
                                stop_continue = 1;
                            } else {
                                start_finish = 0;
                                String title = editText.getText().toString().trim();
                                // Elapsed seconds: after 90 ticks start is 91, and getTime(90)
                                // gives "01:30". The same string is stored as both the time and
                                // the date.
                                String time = getTime(start - 1);
                                Task task = new Task();
                                task.setTitle(title);
                                task.setTime(time);
                                task.setStatus(0);
                                task.setType(0);
                                task.setPosition(0);
                                task.setDate(time);
                                dbManager.addPlan(task);
                                // The counter is reset and the thread interrupted before initData,
                                // so the next start press creates a fresh thread counting from
                                // tick 1.
                                start = 1;

                                trp135.setProgress(0);
                                start_finish_tv.setText("开始");
                                thread.interrupt();
                                // Reloads the stored length, which resets the displayed fields,
                                // mSecond and percent.
                                initData();
                                stop_continue = 1;
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            stop_continue = 1;
                        }
                    });
                    builder.show();




                }


                break;
            }
            case R.id.stop_continue_tv: {

                // 0 means paused, so this press resumes and the label shows the pause action;
                // otherwise it pauses and the label shows continue.
                if (stop_continue == 0) {
                    stop_continue = 1;
                    stop_continue_tv.setText("暂停");
                } else {
                    stop_continue = 0;
                    stop_continue_tv.setText("继续");
                }
                break;
            }
            case R.id.time_set_tv: {
                // The picker opens on the current length in 24-hour mode.
                TimePickerDialog dialog = new TimePickerDialog(getActivity(), onTimeSetListener, (int) mHour,
                        (int) mMin, true);
                dialog.show();
                break;
            }
            case R.id.time_data_tv: {
                Intent intent = new Intent(getActivity(), StatisticsActivity.class);
                startActivity(intent);
                break;
            }
        }

    }

    private void start() {
        // Sends tick numbers from start up to percent inclusive. For example, 25 min gives ticks 1
        // to 1500. An interrupt ends the loop, while paused too.
        thread = new Thread(new Runnable()
        {
            Message msg = null;

            @Override
            public void run() {
                while (start <= percent && !Thread.currentThread().isInterrupted()) {
                    // While ticks are held, the loop repeats without sleeping until the flags
                    // change or the thread is interrupted.
                    if (start_finish == 1 && stop_continue == 1) {
                        msg = new Message();
                        msg.what = MSG_REFRESH_PROGRESS;
                        msg.arg1 = start;
                        handler.sendMessage(msg);
                        // start is written here on the worker thread and reset on the main thread;
                        // volatile makes each write visible to the other thread.
                        start++;
                        try {
                            // sleep clears the interrupt flag when it throws, so the break is
                            // needed; the while check alone would not see the interrupt.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            break;
                        }
                    } else
                        continue;
                }
            }
        });
        thread.start();
    }

    /**
     * Lowers the remaining time by one second with borrowing: 01:00:00 becomes 00:59:59, and
     * 00:00:00 becomes 23:59:59 with mDay lowered.
     */
    private void computeTime()
    {
        mSecond--;
        if (mSecond < 0)
        {
            mMin--;
            mSecond = 59;
            if (mMin < 0)
            {
                mMin = 59;
                mHour--;
                if (mHour < 0)
                {
                    // 倒计时结束
                    mHour = 23;
                    mDay--;
                }
            }
        }
    }


    /**
     * Formats seconds as mm:ss below one hour and as hh:mm:ss from one hour on, padding each part
     * to two digits: 5 gives "00:05", 75 gives "01:15", and 3725 gives "01:02:05".
     */
    public static String getTime(int second) {
        if (second < 10) {
            return "00:0" + second;
        }
        if (second < 60) {
            return "00:" + second;
        }
        if (second < 3600) {
            int min = second / 60;
            second = second - min * 60;
            if (min < 10)
            {
                if (second < 10)
                {
                    return "0" + min + ":0" + second;
                } else
                {
                    return "0" + min + ":" + second;
                }
            } else
            {
                if (second < 10)
                {
                    return min + ":0" + second;
                } else
                {
                    return min + ":" + second;
                }
            }
        }
        // Hours of 100 or more print with all their digits, since only values below 10 get a
        // leading zero.
        int hour = second / 3600;
        second = second - hour * 3600;
        int min = second / 60;
        second = second - min * 60;
        if (hour < 10)
        {
            if (min < 10)
            {
                if (second < 10)
                {
                    return "0" + hour + ":0" + min + ":0" + second;
                } else
                {
                    return "0" + hour + ":0" + min + ":" + second;
                }
            } else
            {
                if (second < 10)
                {
                    return "0" + hour + ":" + min + ":0" + second;
                } else
                {
                    return "0" + hour + ":" + min + ":" + second;
                }
            }

        } else
        {
            if (min < 10)
            {
                if (second < 10)
                {
                    return hour + ":0" + min + ":0" + second;
                } else
                {
                    return hour + ":0" + min + ":" + second;
                }
            } else
            {
                if (second < 10)
                {
                    return hour + ":" + min + ":0" + second;
                } else
                {
                    return hour + ":" + min + ":" + second;
                }
            }
        }
    }
}
