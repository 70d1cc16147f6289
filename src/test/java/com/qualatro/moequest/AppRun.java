/*
 * Test helper that launches the app through its manifest launch intent, then finds the plan
 * fragment and its pager pages by type. Each lookup needs start to have run and the looper to have
 * idled, so that fragment transactions have committed.
 */
package com.qualatro.moequest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.qualatro.moequest.module.plan.PlanFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the launcher does and reaches the pages of its plan screen.
 */
public final class AppRun {

    public static FragmentActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup drives create, start and resume, and idle then runs whatever the launch left
        // queued on the main thread.
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    public static PlanFragment plan(FragmentActivity activity) {
        return (PlanFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        // Searches the child manager because the pager pages belong to the plan fragment, not to
        // the activity, and only attached pages are found.
        for (Fragment fragment : plan(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs what the main thread has queued, frames included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
