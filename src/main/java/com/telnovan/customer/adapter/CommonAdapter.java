/*
 * Generic list adapter over adapter.ViewHolder. It holds the caller's list by reference, so the
 * caller clears and refills that list and then calls notifyDataSetChanged. getView takes the row
 * holder from ViewHolder.get with the layout given to the constructor and hands it, with the item
 * and position, to convert, which the caller implements.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Must not be null; getCount reads its size directly.
     */
    protected List<T> mDatas;
    private int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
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
        // A recycled row brings its holder in the tag; convert must therefore set every view it
        // uses on each call.
        ViewHolder helper = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(helper, getItem(position), position);
        return helper.getConvertView();
    }

    /**
     * 填充一行
     */
    public abstract void convert(ViewHolder helper, T item, int position);
}
