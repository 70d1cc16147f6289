/*
 * Checks the plan screen's three-page pager and its header. Each page must show exactly one filled
 * tab icon, the matching title and its own background, whether the page changed by a tab click or
 * by a direct setCurrentItem. The launch itself must land on the task page.
 */
package com.qualatro.moequest.module.plan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.hdll.zqyl.R;
import com.qualatro.moequest.AppRun;
import com.qualatro.moequest.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest {

    private FragmentActivity activity;
    private PlanFragment plan;

    @Before
    public void startApp() {
        // Every test starts from a fresh launch, with the plan fragment as the activity's first
        // fragment.
        activity = AppRun.start();
        plan = AppRun.plan(activity);
    }

    /** The header: which tab's icon is full, whose title shows, and the background. */
    private void assertHeader(int page, int timeIcon, int taskIcon, int dateIcon, int background) {
        assertEquals(page, plan.mViewPager.getCurrentItem());
        // Icons and backgrounds are compared by the resource id Robolectric recorded when each
        // drawable was created, so a switch to another resource shows up even if the images look
        // alike.
        assertEquals(timeIcon, shadowOf(plan.iv_plan_time.getDrawable()).getCreatedFromResId());
        assertEquals(taskIcon, shadowOf(plan.iv_plan_task.getDrawable()).getCreatedFromResId());
        assertEquals(dateIcon, shadowOf(plan.iv_plan_date.getDrawable()).getCreatedFromResId());
        // Exactly one title is visible, the one whose index matches the page; the other two are
        // GONE rather than INVISIBLE.
        assertEquals(page == 0 ? View.VISIBLE : View.GONE, plan.tv_plan_time.getVisibility());
        assertEquals(page == 1 ? View.VISIBLE : View.GONE, plan.tv_plan_task.getVisibility());
        assertEquals(page == 2 ? View.VISIBLE : View.GONE, plan.tv_plan_date.getVisibility());
        assertEquals(background, shadowOf(plan.background_ll.getBackground()).getCreatedFromResId());
    }

    private void assertTaskHeader() {
        assertHeader(1, R.mipmap.topbar_image3_un, R.mipmap.topbar_image1, R.mipmap.topbar_image2_un,
                R.drawable.background1);
    }

    @Test
    public void launcherOpensThePlanScreenOnTheTaskPage() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.hdll.zqyl");
        // The launcher entry resolves to MainActivity under the application package, which differs
        // from the Java package.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(3, plan.mViewPager.getAdapter().getCount());
        // All three pages exist at once because ViewPager keeps one page on each side of the
        // current one by default, and the task page sits in the middle.
        AppRun.page(activity, TimeFragment.class);
        AppRun.page(activity, InsistFragment.class);
        // The task page is the one in view.
        assertEquals(plan.mViewPager.getScrollX(), AppRun.page(activity, TaskFragment.class).getView().getLeft());
        assertTaskHeader();
    }

    @Test
    public void tabsAndSwipesChangeThePageAndTheHeader() {
        // The clicks go round the tabs in the order time, date, task, so each header state is
        // reached from a different one.
        plan.ll_plan_time.performClick();
        assertHeader(0, R.mipmap.topbar_image3, R.mipmap.topbar_image1_un, R.mipmap.topbar_image2_un,
                R.drawable.background2);
        plan.ll_plan_date.performClick();
        assertHeader(2, R.mipmap.topbar_image3_un, R.mipmap.topbar_image1_un, R.mipmap.topbar_image2,
                R.drawable.background3);
        plan.ll_plan_task.performClick();
        assertTaskHeader();

        // A swipe changes the page without a tab's onClick.
        plan.mViewPager.setCurrentItem(0);
        assertHeader(0, R.mipmap.topbar_image3, R.mipmap.topbar_image1_un, R.mipmap.topbar_image2_un,
                R.drawable.background2);
        plan.mViewPager.setCurrentItem(2);
        assertHeader(2, R.mipmap.topbar_image3_un, R.mipmap.topbar_image1_un, R.mipmap.topbar_image2,
                R.drawable.background3);
        plan.mViewPager.setCurrentItem(1);
        assertTaskHeader();
    }
}
