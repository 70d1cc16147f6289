/*
 * Callback through which a drag is started for the given RecyclerView row holder.
 */
package com.qualatro.moequest.utils.helper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener
{

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
