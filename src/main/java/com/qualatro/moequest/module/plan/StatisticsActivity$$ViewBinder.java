/*
 * Assigns StatisticsActivity's list and close-button fields from the views with ids recycle and
 * close_iv, throwing if either is missing or of the wrong type. unbind nulls both fields.
 */
package com.qualatro.moequest.module.plan;

import butterknife.ButterKnife;

import com.hdll.zqyl.R;

public class StatisticsActivity$$ViewBinder<T extends StatisticsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycle, "field 'mRecyclerView'"), R.id.recycle, "field 'mRecyclerView'");
        target.closeIv = finder.castView(finder.findRequiredView(source, R.id.close_iv, "field 'closeIv'"), R.id.close_iv, "field 'closeIv'");

    }


    @Override
    public void unbind(T target) {

        target.mRecyclerView = null;
        target.closeIv = null;

    }
}
