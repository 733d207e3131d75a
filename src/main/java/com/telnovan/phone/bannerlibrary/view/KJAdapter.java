/*
 * A list adapter over a List of items with one row layout. Rows come from AdapterHolder, so they
 * are inflated once and recycled, and a subclass only binds an item in convert. The adapter also
 * listens to its list's scrolling and tells convert whether the list is moving, so a subclass can
 * leave heavy work such as images out while flinging; when the list comes to rest the rows are
 * bound again. refresh swaps in a new list and redraws.
 */
package com.telnovan.phone.bannerlibrary.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class KJAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Kept by reference, not copied; null counts as no rows.
     */
    protected List<T> mDatas;
    protected final int mItemLayoutId;
    protected boolean isScrolling;
    protected Context mCxt;

    /**
     * Takes over the list's scroll listener to follow isScrolling.
     */
    public KJAdapter(AbsListView view, List<T> mDatas, int itemLayoutId) {
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
        this.mCxt = view.getContext();
        view.setOnScrollListener(this);
    }

    /**
     * Shows datas instead of the current list.
     */
    public void refresh(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder = AdapterHolder.get(convertView, parent, mItemLayoutId);
        convert(holder, getItem(position), isScrolling, position);
        return holder.getConvertView();
    }

    /**
     * Binds item to the row held by holder.
     */
    public abstract void convert(AdapterHolder holder, T item, boolean isScrolling);

    /**
     * Binds the item at position; by default the same as convert without the position.
     */
    public void convert(AdapterHolder holder, T item, boolean isScrolling, int position) {
        convert(holder, item, isScrolling);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        isScrolling = scrollState != SCROLL_STATE_IDLE;
        if (!isScrolling) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
