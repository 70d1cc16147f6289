/*
 * Copies the list view and the add-task image from the inflated layout into the fragment's fields,
 * and unbind sets both back to null.
 */
package com.qualatro.moequest.module.plan;

import android.view.View;

import butterknife.ButterKnife;

import com.hdll.zqyl.R;

public class TaskFragment$$ViewBinder<T extends TaskFragment> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is missing and names the field in its message.
		view = finder.findRequiredView(source, R.id.recycle, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.recycle, "field 'mRecyclerView'");
		view = finder.findRequiredView(source, R.id.task_add_iv, "field 'task_add_iv'");
		target.task_add_iv = finder.castView(view, R.id.task_add_iv, "field 'task_add_iv'");
	}

	@Override
	public void unbind(final T target) {
		target.mRecyclerView = null;
		target.task_add_iv = null;
	}
}
