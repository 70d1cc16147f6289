/*
 * Drives the timer page of the plan screen while its worker thread really ticks once a second. It
 * covers start and the ring, pause and continue, finishing with a named session, the duration
 * picker and its stored values, the statistics list and the time formatter. Helpers poll the main
 * looper because ticks reach the view as handler messages from the worker. One test skips the
 * worker and posts the tick messages itself through the private handler.
 */
package com.qualatro.moequest.module.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hdll.zqyl.R;
import com.qualatro.moequest.AppRun;
import com.qualatro.moequest.model.Task;
import com.qualatro.moequest.utils.DBManager;
import com.qualatro.moequest.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeFragmentTest {

    private FragmentActivity activity;
    private TimeFragment fragment;

    @Before
    public void startApp() {
        openTimePage();
    }

    @After
    public void stopTimer() {
        // A worker that is still running is interrupted so it stops ticking after the test ends.
        if (fragment.thread != null) {
            fragment.thread.interrupt();
        }
    }

    private void openTimePage() {
        activity = AppRun.start();
        // The time tab is clicked so its page becomes current, and the lookup then finds it among
        // the pager's children.
        AppRun.plan(activity).ll_plan_time.performClick();
        fragment = AppRun.page(activity, TimeFragment.class);
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        AppRun.idle();
    }

    /** Waits, as the worker ticks once a second, until the seconds read the given digits. */
    private void awaitSeconds(String seconds) throws InterruptedException {
        // Polls for up to 300 rounds of 10 ms, about 3 s in all, running queued main-thread
        // messages each round so the worker's tick reaches the digits.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (text(R.id.seconds_tv).equals(seconds)) {
                return;
            }
            Thread.sleep(10);
        }
        fail("seconds never read " + seconds + ", still " + text(R.id.seconds_tv));
    }

    /** The sweep of the ring's progress arc as it draws now. */
    private float sweep() {
        Canvas canvas = new Canvas();
        // Draws the ring into a shadow canvas that records each arc; the last one recorded is the
        // red progress arc, because it is drawn after the grey ring.
        activity.findViewById(R.id.trp_135).draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        return drawn.getDrawnArc(drawn.getArcPaintHistoryCount() - 1).sweepAngle;
    }

    private void finishWithTitle(String title) throws InterruptedException {
        click(R.id.start_finish_tv);
        Thread.sleep(1200); // the user types, the worker waits
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("添加计时标题", shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(R.id.editText1)).setText(title);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    private void setDuration(int hour, int minute) {
        click(R.id.time_set_tv);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours and minutes together set the whole duration; for example 0 and 1 mean 60 seconds.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    @Test
    public void startCountsDownEachSecondAndFillsTheRing() throws Exception {
        // The default duration is 25 minutes; with zero hours the hours digits are hidden, and the
        // ring starts empty.
        assertEquals(View.GONE, view(R.id.hours_tv).getVisibility());
        assertEquals("25", text(R.id.minutes_tv));
        assertEquals("00", text(R.id.seconds_tv));
        assertEquals(0f, sweep(), 0f);

        click(R.id.start_finish_tv);
        assertEquals("完成", text(R.id.start_finish_tv));
        awaitSeconds("59");
        assertEquals("24", text(R.id.minutes_tv));
        // 25 minutes makes max 1500 seconds, so one tick sweeps 360/1500 = 0.24 degrees and two
        // ticks sweep 0.48.
        assertEquals(360f / 1500, sweep(), 1e-4);
        awaitSeconds("58");
        assertEquals(2 * 360f / 1500, sweep(), 1e-4);
    }

    @Test
    public void reachingZeroVibrates() throws Exception {
        setDuration(0, 1);
        Field field = TimeFragment.class.getDeclaredField("handler");
        field.setAccessible(true);
        // The private handler is fetched by reflection so the test can play a whole minute of
        // ticks without waiting for it.
        Handler handler = (Handler) field.get(fragment);
        // The worker's sixty ticks, sent at once.
        for (int tick = 1; tick <= 60; tick++) {
            // Each message carries its tick number in arg1, counting from 1 up to the full 60.
            handler.obtainMessage(1001, tick, 0).sendToTarget();
        }
        AppRun.idle();
        assertEquals("00", text(R.id.minutes_tv));
        assertEquals("00", text(R.id.seconds_tv));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Reaching zero vibrates for 3000 ms, as read back from the shadow vibrator.
        assertEquals(3000, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void pauseHoldsTheDigitsAndContinueResumes() throws Exception {
        click(R.id.start_finish_tv);
        awaitSeconds("59");
        click(R.id.stop_continue_tv);
        assertEquals("继续", text(R.id.stop_continue_tv));
        // 2.5 s covers two tick periods, so a count that had not paused would have moved past 59.
        Thread.sleep(2500);
        AppRun.idle();
        assertEquals("59", text(R.id.seconds_tv));

        click(R.id.stop_continue_tv);
        assertEquals("暂停", text(R.id.stop_continue_tv));
        // Continue resumes the count from the held 59.
        awaitSeconds("58");
    }

    @Test
    public void finishSavesTheNamedSessionAndResets() throws Exception {
        click(R.id.start_finish_tv);
        awaitSeconds("59");
        awaitSeconds("58");

        // A blank title is refused, so the session is not saved and the count carries on to 57.
        finishWithTitle(" ");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(DBManager.queryPlanAll().isEmpty());
        awaitSeconds("57");

        finishWithTitle("读书");
        List<Task> plans = DBManager.queryPlanAll();
        assertEquals(1, plans.size());
        assertEquals("读书", plans.get(0).getTitle());
        // The saved time is the elapsed part, 25:00 minus 24:57 = 3 seconds, which getTime formats
        // as 00:03.
        assertEquals("00:03", plans.get(0).getTime());
        // Saving resets the digits to the full duration and sets the button back to its start
        // label.
        assertEquals("25", text(R.id.minutes_tv));
        assertEquals("00", text(R.id.seconds_tv));
        assertEquals("开始", text(R.id.start_finish_tv));

        // A new start counts from the top again, one second a tick.
        click(R.id.start_finish_tv);
        awaitSeconds("59");
        Thread.sleep(300);
        AppRun.idle();
        assertEquals("24", text(R.id.minutes_tv));
        assertEquals("59", text(R.id.seconds_tv));
    }

    @Test
    public void durationIsSetInATwentyFourHourPickerAndKept() throws Exception {
        click(R.id.time_set_tv);
        ShadowTimePickerDialog picker = shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog());
        // The picker opens in 24-hour mode, preset to the current minutes, 25 by default.
        assertTrue(picker.getIs24HourView());
        assertEquals(25, picker.getMinute());

        setDuration(2, 0);
        assertEquals("02", text(R.id.hours_tv));
        assertEquals(View.VISIBLE, view(R.id.colon1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.minutes_tv).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.colon2).getVisibility());
        // Each default passed here differs from the expected value, so the reads prove both
        // settings were stored.
        assertEquals(2, SPUtil.get(activity, "Time_Hour", 0));
        assertEquals(0, SPUtil.get(activity, "Time_Min", 25));

        // A fresh launch reads the stored duration back, so 2:00 shows without picking it again.
        openTimePage();
        assertEquals("02", text(R.id.hours_tv));
        assertEquals("00", text(R.id.minutes_tv));
        assertEquals(View.VISIBLE, view(R.id.minutes_tv).getVisibility());
        setDuration(0, 45);
        // With zero hours the hours digits and the first colon are hidden, while the colon between
        // minutes and seconds stays.
        assertEquals(View.GONE, view(R.id.hours_tv).getVisibility());
        assertEquals(View.GONE, view(R.id.colon1).getVisibility());
        assertEquals("45", text(R.id.minutes_tv));
        assertEquals(View.VISIBLE, view(R.id.colon2).getVisibility());
    }

    @Test
    public void statisticsListsAndDeletesSessions() {
        String[][] sessions = {{"读书", "01:20"}, {"跑步", "00:45"}};
        // Sessions are stored directly so the statistics screen has two known rows.
        for (String[] session : sessions) {
            Task plan = new Task();
            plan.setTitle(session[0]);
            plan.setTime(session[1]);
            DBManager.addPlan(plan);
        }
        click(R.id.time_data_tv);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), intent.getComponent().getClassName());
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        AppRun.idle();
        RecyclerView list = statistics.mRecyclerView;
        assertEquals(2, list.getChildCount());
        assertEquals("读书", ((TextView) list.getChildAt(0).findViewById(R.id.item_plan_title)).getText().toString());
        assertEquals("01:20", ((TextView) list.getChildAt(0).findViewById(R.id.item_plan_time)).getText().toString());

        // A long press asks for confirmation; as on the task page, the positive button cancels and
        // the negative one deletes.
        list.getChildAt(0).performLongClick();
        assertEquals("确定要删除？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick(); // 取消
        AppRun.idle();
        assertEquals(2, DBManager.queryPlanAll().size());
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_btn).performClick(); // 确定
        AppRun.idle();
        assertEquals("跑步", DBManager.queryPlanAll().get(0).getTitle());
        assertEquals(1, DBManager.queryPlanAll().size());
        // The list refreshes itself after the delete, leaving only the remaining session.
        assertEquals(1, list.getChildCount());
        assertEquals("跑步", ((TextView) list.getChildAt(0).findViewById(R.id.item_plan_title)).getText().toString());

        statistics.closeIv.performClick();
        assertTrue(statistics.isFinishing());
    }

    @Test
    public void getTimeFormatsMinutesAndHours() {
        // Under an hour the result is minutes:seconds, for example 725 = 12 × 60 + 5 gives 12:05.
        // From an hour up, hours lead, for example 3725 = 3600 + 120 + 5 gives 01:02:05.
        assertEquals("00:09", TimeFragment.getTime(9));
        assertEquals("00:45", TimeFragment.getTime(45));
        assertEquals("01:15", TimeFragment.getTime(75));
        assertEquals("12:05", TimeFragment.getTime(725));
        assertEquals("01:02:05", TimeFragment.getTime(3725));
        assertEquals("10:20:30", TimeFragment.getTime(37230));
    }

    @Test
    public void aTickBorrowsAcrossHoursMinutesAndSeconds() throws Exception {
        // At exactly one hour, the first tick must borrow across both fields, so 01:00:00 becomes
        // 00:59:59.
        setDuration(1, 0);
        click(R.id.start_finish_tv);
        awaitSeconds("59");
        assertEquals("00", text(R.id.hours_tv));
        assertEquals("59", text(R.id.minutes_tv));
    }
}
