/*
 * Callback contract that reports a tapped row's position, its view and its RecyclerView holder.
 */
package com.telnovan.customer.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    public void onItemClick(int position, View v, RecyclerView.ViewHolder holder);
}
