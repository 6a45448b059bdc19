/*
 * Callback for a tap on a swipe-list row, given only the row's adapter position.
 */
package com.solvavex.www.solvavex.adapter;

public interface OnSwipeItemClickListener {

  void onItemClick(int adapterPosition);

}
