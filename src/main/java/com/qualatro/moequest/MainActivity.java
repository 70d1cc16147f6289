/*
 * Starts the app by placing a new plan fragment over the whole window content.
 */
package com.qualatro.moequest;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.qualatro.moequest.module.plan.PlanFragment;

/**
 * The launcher: shows the plan screen.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the fragment manager restores the plan fragment itself; adding
        // another here would stack a second one on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, PlanFragment.newInstance()).commit();
        }
    }
}
