/*
 * Lets a row change its look while it is dragged or swiped.
 */
package com.qualatro.moequest.utils.helper;

/**
 * A row told when a drag or swipe on it starts and when it ends.
 */
public interface ItemTouchHelperViewHolder
{

    void onItemSelected();

    void onItemClear();
}
