/*
 * Connects PlanFragment's eleven view fields to the views in an inflated layout, and releases them
 * later. bind looks up each view by resource id in source, casts it to the field's declared type
 * and assigns it. unbind sets the same eleven fields back to null. PlanFragment uses these fields
 * without null checks, so bind must have run before its initViews does.
 */
package com.qualatro.moequest.module.plan;

import butterknife.ButterKnife;

import com.hdll.zqyl.R;

public class PlanFragment$$ViewBinder<T extends PlanFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws if the id is absent from source, and castView throws if the view
        // is not of the field's type. The quoted field name is used only in those error messages.
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        target.tv_plan_time = finder.castView(finder.findRequiredView(source, R.id.tv_plan_time, "field 'tv_plan_time'"), R.id.tv_plan_time, "field 'tv_plan_time'");
        target.tv_plan_task = finder.castView(finder.findRequiredView(source, R.id.tv_plan_task, "field 'tv_plan_task'"), R.id.tv_plan_task, "field 'tv_plan_task'");
        target.tv_plan_date = finder.castView(finder.findRequiredView(source, R.id.tv_plan_date, "field 'tv_plan_date'"), R.id.tv_plan_date, "field 'tv_plan_date'");
        target.iv_plan_time = finder.castView(finder.findRequiredView(source, R.id.iv_plan_time, "field 'iv_plan_time'"), R.id.iv_plan_time, "field 'iv_plan_time'");
        target.iv_plan_task = finder.castView(finder.findRequiredView(source, R.id.iv_plan_task, "field 'iv_plan_task'"), R.id.iv_plan_task, "field 'iv_plan_task'");
        target.iv_plan_date = finder.castView(finder.findRequiredView(source, R.id.iv_plan_date, "field 'iv_plan_date'"), R.id.iv_plan_date, "field 'iv_plan_date'");
        target.ll_plan_time = finder.castView(finder.findRequiredView(source, R.id.ll_plan_time, "field 'll_plan_time'"), R.id.ll_plan_time, "field 'll_plan_time'");
        target.ll_plan_task = finder.castView(finder.findRequiredView(source, R.id.ll_plan_task, "field 'll_plan_task'"), R.id.ll_plan_task, "field 'll_plan_task'");
        target.ll_plan_date = finder.castView(finder.findRequiredView(source, R.id.ll_plan_date, "field 'll_plan_date'"), R.id.ll_plan_date, "field 'll_plan_date'");
        target.background_ll = finder.castView(finder.findRequiredView(source, R.id.background_ll, "field 'background_ll'"), R.id.background_ll, "field 'background_ll'");

    }


    @Override
    public void unbind(T target) {

        // Dropping the references lets the old view hierarchy be released. Any access to these
        // fields before the next bind finds null.
        target.mViewPager = null;
        target.tv_plan_time = null;
        target.tv_plan_task = null;
        target.tv_plan_date = null;
        target.iv_plan_time = null;
        target.iv_plan_task = null;
        target.iv_plan_date = null;
        target.ll_plan_time = null;
        target.ll_plan_task = null;
        target.ll_plan_date = null;
        target.background_ll = null;

    }
}
