/*
 * Assigns TaskAddActivity's six form fields from the views with the matching ids, and clears them
 * on unbind. bind throws if any id is missing from source or if its view does not match the
 * field's type. TaskAddActivity.initViews uses these fields directly, so binding has to come
 * first.
 */
package com.qualatro.moequest.module.plan;

import butterknife.ButterKnife;

import com.hdll.zqyl.R;

public class TaskAddActivity$$ViewBinder<T extends TaskAddActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.closeIv = finder.castView(finder.findRequiredView(source, R.id.close_iv, "field 'closeIv'"), R.id.close_iv, "field 'closeIv'");
        target.task_add_title_ll = finder.castView(finder.findRequiredView(source, R.id.task_add_title_ll, "field 'task_add_title_ll'"), R.id.task_add_title_ll, "field 'task_add_title_ll'");
        target.task_add_date_ll = finder.castView(finder.findRequiredView(source, R.id.task_add_date_ll, "field 'task_add_date_ll'"), R.id.task_add_date_ll, "field 'task_add_date_ll'");
        target.task_add_date_tv = finder.castView(finder.findRequiredView(source, R.id.task_add_date_tv, "field 'task_add_date_tv'"), R.id.task_add_date_tv, "field 'task_add_date_tv'");
        // The view with id task_add_title_et only has to be a TextView or a subclass of it to pass
        // the cast.
        target.task_add_title_et = finder.castView(finder.findRequiredView(source, R.id.task_add_title_et, "field 'task_add_title_et'"), R.id.task_add_title_et, "field 'task_add_title_et'");
        target.task_save_rl = finder.castView(finder.findRequiredView(source, R.id.task_save_rl, "field 'task_save_rl'"), R.id.task_save_rl, "field 'task_save_rl'");

    }


    @Override
    public void unbind(T target) {

        target.closeIv = null;
        target.task_add_title_ll = null;
        target.task_add_date_ll = null;
        target.task_add_date_tv = null;
        target.task_add_title_et = null;
        target.task_save_rl = null;

    }
}
