/*
 * Robolectric tests for two pieces used across screens. The message list adapter is checked for
 * row order, bound text and a loaded head image; the CircleProgress loading dialog is checked for
 * its spinner, its undimmed window and cancelling.
 */
package com.qualatro.moequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hdll.zqyl.R;
import com.qualatro.moequest.adapter.MyMessageAdapter;
import com.qualatro.moequest.model.user.User;
import com.qualatro.moequest.utils.CircleProgress;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PartsForCallersTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own bare activity to host
     * views and dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messageAdapterShowsEachUserWithItsHeadImage() throws Exception {
        // An absolute path to a PNG among the project's resources gives the image loader a real
        // file to decode.
        String head = new File("src/main/res/mipmap/task_finish.png").getAbsolutePath();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new MyMessageAdapter(list, Arrays.asList(
                new User("小明", "09:30", "早上好", head),
                new User("小红", "10:05", "开会了", head))));
        // Attaching the list to the activity lets it measure and lay out, so both rows exist as
        // children once the looper has idled.
        activity.setContentView(list);
        AppRun.idle();

        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("小红", text(second, R.id.name_tv));
        assertEquals("10:05", text(second, R.id.time_tv));
        assertEquals("开会了", text(second, R.id.message_tv));
        assertEquals("小明", text(list.getChildAt(0), R.id.name_tv));

        CircleImageView image = list.getChildAt(0).findViewById(R.id.headimg_iv);
        // The image loads off the main thread, so this polls up to 200 times at 10 ms, about 2 s
        // in all, idling the main looper each round to run the delivered result.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void loadingDialogShowsAndCancels() {
        CircleProgress.showRoundProcessDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(CircleProgress.mDialog, dialog);
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ProgressBar);
        // A dim amount of zero means the window behind the dialog is not darkened.
        assertEquals(0f, dialog.getWindow().getAttributes().dimAmount, 0f);

        CircleProgress.cancelRoundProcessDialog(activity);
        assertFalse(dialog.isShowing());
    }
}
