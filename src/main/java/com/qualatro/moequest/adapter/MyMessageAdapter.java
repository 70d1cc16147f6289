/*
 * Shows a list of users as message rows, each with the user's name, time, message text and a head
 * image that Glide loads into a circular image view. onCreateViewHolder inflates the row layout
 * and builds an ItemViewHolder. onBindViewHolder fills that holder from the user at its position,
 * and getItemCount sizes the list from the same user list.
 */
package com.qualatro.moequest.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hdll.zqyl.R;
import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends AbsRecyclerViewAdapter
{
	/**
	 * The constructor replaces this with the caller's list itself, not a copy, so changes the
	 * caller makes show up in getItemCount and binding once the adapter is notified.
	 */
	private List<User> userList = new ArrayList<>();

	public MyMessageAdapter(RecyclerView recyclerView, List<User> list)
	{
		super(recyclerView);
		userList = list ;
	}

	@Override
	public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// The parent's context goes to bindContext before getContext is read here for inflating
		// and in onBindViewHolder for Glide.
		bindContext(parent.getContext());
		View messageView = LayoutInflater.from(getContext()).inflate(
				R.layout.item_mymessage, parent, false);
		return new ItemViewHolder(messageView);

	}

	@Override
	public void onBindViewHolder(ClickableViewHolder holder, int position)
	{
		if(holder instanceof ItemViewHolder)
		{
			ItemViewHolder itemViewHolder = (ItemViewHolder) holder ;
			itemViewHolder.mNameTv.setText(userList.get(position).getUsername());
			itemViewHolder.mTimeTv.setText(userList.get(position).getTime());
			itemViewHolder.mMessageTv.setText(userList.get(position).getMessage());
			Glide.with(getContext())
					.load(userList.get(position).getHeadimage())
					.into(itemViewHolder.mCircleImageView) ;
		}

		super.onBindViewHolder(holder, position);
	}

	@Override
	public int getItemCount()
	{
		return userList.size() ;
	}

	public class ItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder
	{
		public View item ;
		public CircleImageView mCircleImageView ;
		public TextView mNameTv ;
		public TextView mTimeTv ;
		public TextView mMessageTv ;

		public ItemViewHolder(View itemView)
		{
			super(itemView);
			item = itemView ;
			mCircleImageView = (CircleImageView) $(R.id.headimg_iv) ;
			mNameTv = (TextView) $(R.id.name_tv) ;
			mMessageTv = (TextView) $(R.id.message_tv) ;
			mTimeTv = (TextView) $(R.id.time_tv) ;
		}
	}
}
