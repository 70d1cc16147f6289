/*
 * Gives list adapters a shared context slot and a view holder with a short lookup for child views;
 * subclasses bind the context, then create and fill their own holders.
 */
package com.qualatro.moequest.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base adapter: keeps the context its subclass binds, and a holder that finds views by id.
 */
public abstract class AbsRecyclerViewAdapter extends RecyclerView.Adapter<AbsRecyclerViewAdapter.ClickableViewHolder> {

    private Context context;

    public AbsRecyclerViewAdapter(RecyclerView recyclerView) {
    }

    /**
     * Nothing in this class sets the context; until a subclass calls this, getContext returns
     * null.
     */
    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
    }

    public static class ClickableViewHolder extends RecyclerView.ViewHolder {

        public ClickableViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up a child of this row by id, returning null when the row has no such view.
         */
        public View $(int id) {
            return itemView.findViewById(id);
        }
    }
}
