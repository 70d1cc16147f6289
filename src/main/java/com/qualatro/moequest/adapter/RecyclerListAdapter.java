/*
 * Drives a reorderable task list whose rows mirror tasks stored through DBManager. Binding sets
 * the title, the date and a finished or unfinished status icon, and wires two clicks. The status
 * icon toggles the task and reloads the whole list from the database, and the row opens
 * TaskAddActivity for that task's id. onItemMove swaps the stored position values of two tasks
 * along with their in-memory order, while onItemDismiss only asks for confirmation before
 * deleting. The rows, moves and deletions all read and change the adapter's own list, mItems.
 */
package com.qualatro.moequest.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdll.zqyl.R;
import com.qualatro.moequest.model.Task;
import com.qualatro.moequest.module.plan.TaskAddActivity;
import com.qualatro.moequest.utils.CommonDialog;
import com.qualatro.moequest.utils.DBManager;
import com.qualatro.moequest.utils.helper.ItemTouchHelperAdapter;
import com.qualatro.moequest.utils.helper.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder>
		implements ItemTouchHelperAdapter
{
	/**
	 * The constructor fills this with a copy of the caller's items, so later changes to the
	 * caller's list do not reach the adapter.
	 */
	public List<Task> mItems = new ArrayList<>();
	private Context mContext;

	public RecyclerListAdapter(Context context, List<Task> items)
	{
		this.mItems.clear();
		this.mItems.addAll(items);
		mContext = context;
	}


	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false);
		return new ItemViewHolder(view);
	}


	@Override
	public void onBindViewHolder(final ItemViewHolder holder, final int position)
	{
		holder.titleTv.setText(mItems.get(position).getTitle());
		holder.dateTv.setText(mItems.get(position).getDate());
		// Status 0 means unfinished, and any other value shows the finished icon.
		if(mItems.get(position).getStatus() == 0)
			holder.statusTv.setBackgroundResource(R.mipmap.task_unfinsh);
		else
			holder.statusTv.setBackgroundResource(R.mipmap.task_finish);

		holder.statusTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// use the current position, items may have been moved or removed since binding
				int currentPosition = holder.getAdapterPosition() ;
				if(currentPosition == RecyclerView.NO_POSITION)
					return;
				Task task = mItems.get(currentPosition) ;
				// Both branches save the toggled status, then replace mItems with
				// DBManager.queryAll so the list matches the database before notifyDataSetChanged
				// rebinds every row.
				if(task.getStatus() == 0)
				{
					//将状态修改为完成
					task.setStatus(1);
					DBManager.updateTask(task);
					holder.statusTv.setBackgroundResource(R.mipmap.task_finish);
					Toast.makeText(mContext, "完成任务", Toast.LENGTH_SHORT).show();
					mItems.clear() ;
					mItems.addAll(DBManager.queryAll()) ;
				}else{
					//将状态修改为未完成
					task.setStatus(0);
					DBManager.updateTask(task);
					holder.statusTv.setBackgroundResource(R.mipmap.task_unfinsh);
					Toast.makeText(mContext, "撤销任务", Toast.LENGTH_SHORT).show();
					mItems.clear() ;
					mItems.addAll(DBManager.queryAll()) ;
				}
				notifyDataSetChanged();
			}
		});

		holder.itemTaskRl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int currentPosition = holder.getAdapterPosition() ;
				if(currentPosition == RecyclerView.NO_POSITION)
					return;
				Intent intent = new Intent(mContext , TaskAddActivity.class) ;
				intent.putExtra("id" , mItems.get(currentPosition).getId()) ;
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public void onItemDismiss(int position)
	{
		// Nothing is removed here, because deletion waits for the confirming button in
		// deleteDialog.
		deleteDialog(position);
	}


	@Override
	public boolean onItemMove(int fromPosition, int toPosition)
	{
		// Both tasks are reloaded by id so their stored position values are the ones swapped. For
		// example, if rows 2 and 3 hold stored positions 5 and 7, fromTask is saved with 7 and
		// toTask with 5, then the two list entries trade places and the move is animated.
		Task fromTask = DBManager.queryTaskById(mItems.get(fromPosition).getId()) ;
		Task toTask = DBManager.queryTaskById(mItems.get(toPosition).getId()) ;
		int temp = fromTask.getPosition() ;
		fromTask.setPosition(toTask.getPosition());
		toTask.setPosition(temp);
		DBManager.updateTask(fromTask);
		DBManager.updateTask(toTask);
		Collections.swap(mItems, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}



	@Override
	public int getItemCount()
	{
		return mItems.size();
	}

	/**
	 * Cancelling only dismisses the dialog and calls notifyItemChanged, so the row is bound again
	 * and drawn back in place. Confirming deletes the task from the database, removes it from
	 * mItems at that same position and animates its removal.
	 */
	public void deleteDialog(final int position)
	{
		final CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
		builder.setMessage("确定要删除？");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				notifyItemChanged(position);
			}
		});

		builder.setNegativeButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				DBManager.deleteTask(mItems.get(position));
				mItems.remove(position);
				notifyItemRemoved(position);
			}
		});
		builder.create().show();
	}


	public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder
	{
		public final TextView titleTv;
		public final TextView dateTv ;
		public final TextView statusTv ;
		public final RelativeLayout itemTaskRl ;


		public ItemViewHolder(View itemView)
		{
			super(itemView);
			titleTv = itemView.findViewById(R.id.item_title_tv);
			dateTv = itemView.findViewById(R.id.item_date_tv) ;
			statusTv = itemView.findViewById(R.id.item_status_tv) ;
			itemTaskRl = itemView.findViewById(R.id.item_task_rl) ;
		}

		@Override
		public void onItemSelected()
		{
		}

		@Override
		public void onItemClear()
		{
			itemView.setBackgroundColor(Color.TRANSPARENT);
		}

	}
}
