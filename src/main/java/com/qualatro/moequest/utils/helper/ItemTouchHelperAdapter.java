/*
 * Contract the list adapter implements to carry out drag moves and swipe dismissals.
 */
package com.qualatro.moequest.utils.helper;

/**
 * Receives the moves and swipes that SimpleItemTouchHelperCallback reports.
 */
public interface ItemTouchHelperAdapter
{

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
