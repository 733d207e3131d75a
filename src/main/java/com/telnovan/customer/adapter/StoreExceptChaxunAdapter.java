/*
 * Lists stock records whose columns sit in a horizontally scrollable strip, keeping every row's
 * strip aligned with a header row owned by the screen. Each new row registers a listener on the
 * header's MyHScrollView, and that listener smooth-scrolls the row's own MyHScrollView to the
 * header's offset. Scrolling the header therefore moves every row created so far. The caller's row
 * layout must contain horizontalScrollView1 and the four text ids, and the header must contain its
 * own horizontalScrollView1.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.bean.StoreExceptChaxunBean;
import com.telnovan.customer.view.MyHScrollView;

import java.util.ArrayList;
import java.util.List;

public class StoreExceptChaxunAdapter extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor argument, which must not be null.
     */
    private List<StoreExceptChaxunBean.RsBean.DataListBean> mHolderList = new ArrayList<>();
    private LayoutInflater mInflater;
    private int id_row_layout;
    /**
     * Only its horizontalScrollView1 child is used, as the source of scroll events.
     */
    private RelativeLayout mHead;
    private Context context;

    public StoreExceptChaxunAdapter(Context context, int id_row_layout, List<StoreExceptChaxunBean.RsBean.DataListBean> mHolderList, RelativeLayout mHead) {
        this.id_row_layout = id_row_layout;
        mInflater = LayoutInflater.from(context);
        this.mHolderList = mHolderList;
        this.context = context;
        this.mHead = mHead;

    }

    @Override
    public int getCount() {
        return mHolderList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mHolderList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // The listener and the background are set only when a row is inflated, and recycled rows
        // keep both. Each row view therefore registers with the header exactly once.
        if (convertView == null) {
            synchronized (context) {
                convertView = mInflater.inflate(id_row_layout, null);
                holder = new ViewHolder();
                MyHScrollView scrollView = (MyHScrollView) convertView
                        .findViewById(R.id.horizontalScrollView1);
                holder.scrollView = scrollView;
                holder.guige = (TextView) convertView.findViewById(R.id.store_ycckcx_item_gg);
                holder.datetime = (TextView) convertView.findViewById(R.id.store_ycckcx_item_rksj);
                holder.status = (TextView) convertView.findViewById(R.id.store_ycckcx_item_ycqk);
                holder.barcode = (TextView) convertView.findViewById(R.id.store_ycckcx_item_barcode);

                // keep the row scrolled in step with the header
                MyHScrollView headScrollView = (MyHScrollView) mHead
                        .findViewById(R.id.horizontalScrollView1);
                // The listener captures this row's scroll view rather than a position, so it stays
                // valid as the row is rebound to other records.
                headScrollView
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                                scrollView));
                convertView.setTag(holder);
                convertView.setBackgroundColor(Color.argb(250, 224, 243,
                        250));
            }
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // All four columns are rewritten on every bind: description, date and time, status and
        // barcode.
        holder.guige.setText(mHolderList.get(position).getDescr());
        holder.datetime.setText(mHolderList.get(position).getDatetime());
        holder.status.setText(mHolderList.get(position).getStatus());
        holder.barcode.setText(mHolderList.get(position).getBarcode());


        // The text color is reapplied on each bind, so all columns use the content color whatever
        // the recycled view had before.
        holder.guige.setTextColor(context.getResources().getColor(
                R.color.content_text));
        holder.datetime.setTextColor(context.getResources().getColor(
                R.color.content_text));
        holder.status.setTextColor(context.getResources().getColor(
                R.color.content_text));
        holder.barcode.setTextColor(context.getResources().getColor(
                R.color.content_text));


        return convertView;
    }

    class ViewHolder {
        HorizontalScrollView scrollView;
        TextView guige;
        TextView datetime;
        TextView status;
        TextView barcode;

    }

    /**
     * Forwards header scroll offsets. When the header moves to l = 120, t = 0, the row
     * smooth-scrolls to 120, 0.
     */
    private class OnScrollChangedListenerImp implements
            MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }
}
