/*
 * Second tab of the plan pager: a plain page that inflates its layout and does no further setup.
 */
package com.qualatro.moequest.module.plan;

import com.hdll.zqyl.R;
import com.qualatro.moequest.base.RxBaseFragment;

/**
 * Page 2 of the plan screen; it has no content yet.
 */
public class InsistFragment extends RxBaseFragment {

    public static InsistFragment newInstance() {
        return new InsistFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_insist;
    }

    @Override
    public void initViews() {
    }
}
