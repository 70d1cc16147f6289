/*
 * Template for activities: subclasses supply the layout id and fill in view setup and toolbar
 * setup, which run only after the views are bound.
 */
package com.qualatro.moequest.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout from getLayoutId, binds its views, then runs initViews and initToolBar.
 */
public abstract class RxBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks the annotated views up in the
        // layout that was just set.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        initToolBar();
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initToolBar();
}
