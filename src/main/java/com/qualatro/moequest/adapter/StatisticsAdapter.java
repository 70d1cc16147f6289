/*
 * Lists plans as rows of title and time, and deletes a plan on long press after a confirmation
 * dialog. onCreateViewHolder inflates the statistics row and builds an ItemViewHolder.
 * onBindViewHolder fills it from planList and attaches a long-press handler that keeps the row's
 * bound position. Confirming the dialog removes the plan through DBManager.deletePlan, drops it
 * from planList and redraws the whole list.
 */
package com.qualatro.moequest.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdll.zqyl.R;
import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.model.Task;
import com.qualatro.moequest.utils.CommonDialog;
import com.qualatro.moequest.utils.DBManager;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAdapter extends AbsRecyclerViewAdapter
{
	/**
	 * After construction this holds the caller's list itself, so a confirmed deletion also removes
	 * the element from the caller's list.
	 */
	private List<Task> planList = new ArrayList<>();
	private Context mContext ;
	public StatisticsAdapter(Context context , RecyclerView recyclerView, List<Task> list)
	{
		super(recyclerView);
		planList = list;
		mContext = context ;
	}

	@Override
	public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// The parent's context goes to bindContext before getContext is read for inflating.
		bindContext(parent.getContext());
		View itemView = LayoutInflater.from(getContext()).inflate(
				R.layout.item_statistics, parent, false);
		return new ItemViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ClickableViewHolder holder, final int position)
	{
		if(holder instanceof ItemViewHolder)
		{
			ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
			itemViewHolder.mTitle.setText(planList.get(position).getTitle());
			itemViewHolder.mTime.setText(planList.get(position).getTime());
			itemViewHolder.statistics_rl.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					deleteDialog(position);
					// Returning false leaves the long press unconsumed by this listener.
					return false;
				}
			});
		}

		super.onBindViewHolder(holder, position);
	}

	@Override
	public int getItemCount()
	{
		return planList.size();
	}

	public void deleteDialog(final int position){
		final CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
		builder.setMessage("确定要删除？");
		builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Rebinding this position redraws the row without changing planList.
				notifyItemChanged(position);
			}
		});

		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				DBManager.deletePlan(planList.get(position));
				planList.remove(position);
				// notifyDataSetChanged rebinds every row, so rows after the removed one get their
				// new positions in their long-press handlers.
				notifyDataSetChanged();
			}
		});
		builder.create().show();
	}

	public class ItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder
	{
		public View item;
		public TextView mTitle ;
		public TextView mTime  ;
		public RelativeLayout statistics_rl;

		public ItemViewHolder(View itemView)
		{
			super(itemView);
			item = itemView;
			mTitle = (TextView) $(R.id.item_plan_title);
			mTime = (TextView) $(R.id.item_plan_time);
			statistics_rl = (RelativeLayout) $(R.id.statistics_rl) ;
		}
	}
}
