/*
 * Drives the task page through the running app and checks both the rows on screen and the stored
 * table after each action. It covers first-run seeding, row binding, finishing and reopening,
 * swipe-to-delete with confirmation, long-press reordering, and adding or editing in
 * TaskAddActivity. Touches are fed as raw MotionEvents, and the main looper is idled long enough
 * for animations and dialogs to settle.
 */
package com.qualatro.moequest.module.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.hdll.zqyl.R;
import com.qualatro.moequest.AppRun;
import com.qualatro.moequest.adapter.RecyclerListAdapter;
import com.qualatro.moequest.model.Task;
import com.qualatro.moequest.utils.DBManager;
import com.qualatro.moequest.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    /**
     * Titles of the three tasks the first start inserts, in the order both the table and the list
     * keep them.
     */
    private static final List<String> SEEDED = Arrays.asList("左右滑动删除", "长按拖拽排序", "右上角标记任务");

    private FragmentActivity activity;
    private TaskFragment fragment;

    @Before
    public void startApp() {
        activity = AppRun.start();
        fragment = AppRun.page(activity, TaskFragment.class);
    }

    private RecyclerListAdapter.ItemViewHolder row(int position) {
        // Returns null for a position that is not laid out, so the helpers below rely on all rows
        // fitting on screen.
        return (RecyclerListAdapter.ItemViewHolder) fragment.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /** The titles the list shows, top to bottom. */
    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.mRecyclerView.getAdapter().getItemCount(); i++) {
            titles.add(row(i).titleTv.getText().toString());
        }
        return titles;
    }

    private static List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        for (Task task : DBManager.queryAll()) {
            titles.add(task.getTitle());
        }
        return titles;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        fragment.mRecyclerView.dispatchTouchEvent(event);
        event.recycle();
    }

    private void swipe(int position) {
        float y = row(position).itemView.getTop() + 10;
        // Starting at x 10 and moving 290 px passes the touch slop and, as these tests show, goes
        // far enough to count as a swipe of the row.
        touch(MotionEvent.ACTION_DOWN, 10, y);
        touch(MotionEvent.ACTION_MOVE, 60, y);
        touch(MotionEvent.ACTION_MOVE, 300, y);
        touch(MotionEvent.ACTION_UP, 300, y);
        // Two seconds covers the swipe-out animation and lets the confirm dialog appear before the
        // test looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private TaskAddActivity openEditor(Intent intent) {
        assertEquals(TaskAddActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TaskAddActivity.class, intent).setup().get();
    }

    private void pickDate(TaskAddActivity editor, int year, int month, int day) {
        editor.task_add_date_ll.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, as in Calendar, so 0 is January.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    @Test
    public void firstRunSeedsThreeTasksOnce() {
        // Each test starts with fresh app data, so this start was the first and inserted the three
        // seeds.
        assertEquals(SEEDED, storedTitles());
        assertEquals("Login", SPUtil.get(activity, "isfirstlogin", ""));
        AppRun.start();
        assertEquals(SEEDED, storedTitles());
    }

    @Test
    public void rowsShowTitleDateAndStatusInStoredOrder() {
        // Seeded rows carry today's date in yyyy-MM-dd form, unlike the editor's year-month-day
        // form.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(SEEDED, shownTitles());
        for (int i = 0; i < 3; i++) {
            assertEquals(today, row(i).dateTv.getText().toString());
            assertEquals(R.mipmap.task_unfinsh, shadowOf(row(i).statusTv.getBackground()).getCreatedFromResId());
        }
        // The page's view is rebuilt while the fragment stays.
        AppRun.plan(activity).getChildFragmentManager().beginTransaction().detach(fragment).commitNow();
        AppRun.plan(activity).getChildFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(3, fragment.adapter.getItemCount());
    }

    @Test
    public void statusIconFinishesAndReopensATask() {
        // Tapping the first row's icon finishes that task: it moves to the bottom of both the
        // table and the list, with status 1 and a filled icon.
        row(0).statusTv.performClick();
        AppRun.idle();
        assertEquals("完成任务", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DBManager.queryAll().get(2).getStatus());
        assertEquals(Arrays.asList("长按拖拽排序", "右上角标记任务", "左右滑动删除"), shownTitles());
        assertEquals(R.mipmap.task_finish, shadowOf(row(2).statusTv.getBackground()).getCreatedFromResId());

        // Tapping the icon again at its new position reopens the task and puts it back on top with
        // status 0.
        row(2).statusTv.performClick();
        AppRun.idle();
        assertEquals("撤销任务", ShadowToast.getTextOfLatestToast());
        assertEquals(SEEDED, shownTitles());
        assertEquals(0, DBManager.queryAll().get(0).getStatus());
    }

    @Test
    public void swipeAsksBeforeDeleting() {
        swipe(0);
        assertEquals("确定要删除？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv)).getText().toString());
        // In this dialog the positive button cancels, so afterwards the row is still stored and
        // listed, and it has slid back to translation 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick(); // 取消
        AppRun.idle();
        assertEquals(SEEDED, storedTitles());
        assertEquals(SEEDED, shownTitles());
        assertEquals(0f, row(0).itemView.getTranslationX(), 0f);

        swipe(0);
        // The negative button confirms, so the first seed is removed from both the table and the
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_btn).performClick(); // 确定
        AppRun.idle();
        assertEquals(SEEDED.subList(1, 3), storedTitles());
        assertEquals(SEEDED.subList(1, 3), shownTitles());
    }

    @Test
    public void longPressDragSwapsRowsAndStoredPositions() {
        RecyclerListAdapter.ItemViewHolder first = row(0);
        // A marked background lets the end of the test check that clearing the drag resets it to
        // 0.
        first.itemView.setBackgroundColor(0xffff0000);
        AppRun.idle();
        int height = first.itemView.getHeight();
        float x = 20, y = first.itemView.getTop() + height / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        // Two moves, 0.6 and then 1.3 row heights down, carry the held row past the middle of the
        // second row, so the first two rows swap.
        touch(MotionEvent.ACTION_MOVE, x, y + height * 0.6f);
        touch(MotionEvent.ACTION_MOVE, x, y + height * 1.3f);
        touch(MotionEvent.ACTION_UP, x, y + height * 1.3f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<String> swapped = Arrays.asList("长按拖拽排序", "左右滑动删除", "右上角标记任务");
        assertEquals(swapped, storedTitles());
        assertEquals(swapped, shownTitles());
        List<Task> stored = DBManager.queryAll();
        // The swap exchanges stored positions: the new top row holds 2 and the one below it holds
        // 1.
        assertEquals(2, stored.get(0).getPosition());
        assertEquals(1, stored.get(1).getPosition());
        // 0 is a fully transparent colour, so the row's look was cleared after the drop.
        assertEquals(0, ((ColorDrawable) first.itemView.getBackground()).getColor());
    }

    @Test
    public void plusAddsATaskThatTheListShows() {
        fragment.task_add_iv.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // -1 in the id extra marks a new task; using 0 as the fallback makes a missing extra fail
        // the check.
        assertEquals(-1, intent.getIntExtra("id", 0));
        TaskAddActivity editor = openEditor(intent);
        Calendar c = Calendar.getInstance();
        // Calendar months run from 0 to 11, hence the + 1, and month and day are padded; for
        // example 2027, 1, 5 gives 2027年01月05日.
        assertEquals(String.format("%d年%02d月%02d日", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)), editor.task_add_date_tv.getText().toString());

        // Saving with an empty title shows a prompt toast, stores nothing and leaves the editor
        // open.
        editor.task_save_rl.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(3, DBManager.queryAll().size());
        assertFalse(editor.isFinishing());

        pickDate(editor, 2027, 0, 20);
        editor.task_add_title_et.setText("买牛奶");
        editor.task_save_rl.performClick();
        assertTrue(editor.isFinishing());
        AppRun.idle();
        // The new task is read back first from the table and is shown first in the list, so
        // additions go on top.
        Task added = DBManager.queryAll().get(0);
        assertEquals("买牛奶", added.getTitle());
        assertEquals("2027年01月20日", added.getDate());
        assertEquals("买牛奶", shownTitles().get(0));
        assertEquals(4, shownTitles().size());

        TaskAddActivity closed = openEditor(intent);
        closed.closeIv.performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void tappingARowEditsItsTitleAndDate() {
        Task task = DBManager.queryAll().get(1);
        row(1).itemTaskRl.performClick();
        TaskAddActivity editor = openEditor(shadowOf(activity).getNextStartedActivity());
        assertEquals(task.getTitle(), editor.task_add_title_et.getText().toString());
        assertEquals(task.getDate(), editor.task_add_date_tv.getText().toString());

        // Surrounding spaces are trimmed on save, and the task is updated in place: its id, time
        // and position are kept and the count stays at 3.
        editor.task_add_title_et.setText("  新标题 ");
        pickDate(editor, 2027, 9, 3);
        editor.task_save_rl.performClick();
        AppRun.idle();
        Task edited = DBManager.queryTaskById(task.getId());
        assertEquals("新标题", edited.getTitle());
        assertEquals("2027年10月03日", edited.getDate());
        assertEquals(task.getTime(), edited.getTime());
        assertEquals(task.getPosition(), edited.getPosition());
        assertEquals(3, DBManager.queryAll().size());
        assertEquals("新标题", shownTitles().get(1));
    }

    @Test
    public void datePickerPadsMonthAndDayToTwoDigits() {
        fragment.task_add_iv.performClick();
        TaskAddActivity editor = openEditor(shadowOf(activity).getNextStartedActivity());
        // Month index 2 and day 5 become 03 and 05, and index 11 becomes 12.
        pickDate(editor, 2027, 2, 5);
        assertEquals("2027年03月05日", editor.task_add_date_tv.getText().toString());
        pickDate(editor, 2027, 11, 25);
        assertEquals("2027年12月25日", editor.task_add_date_tv.getText().toString());
    }

    @Test
    public void queryMaxIdOfAnEmptyTableIsZero() {
        for (Task task : DBManager.queryAll()) {
            DBManager.deleteTask(task);
        }
        // A fresh DBManager is built over the emptied table before asking; with no rows the answer
        // is 0 rather than an error.
        new DBManager(RuntimeEnvironment.getApplication());
        assertEquals(0, DBManager.queryMaxId());
    }
}
