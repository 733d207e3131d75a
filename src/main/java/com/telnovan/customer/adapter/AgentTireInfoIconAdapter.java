/*
 * Shows a RecyclerView of tire-info icons, each with an image resource and a caption from a
 * TireTinyIconBean held in the adapter's own list. setDatas copies the items in, onBindViewHolder
 * fills each row, and a tap anywhere on a row is passed to the registered OnItemClickListener with
 * its position, view and holder.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.customer.R;
import com.telnovan.customer.bean.TireTinyIconBean;
import com.telnovan.customer.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AgentTireInfoIconAdapter extends RecyclerView.Adapter<AgentTireInfoIconAdapter.MyViewHolder> {

    private List<TireTinyIconBean> mItems = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context mContext;

    private OnItemClickListener mClickListener;

    public AgentTireInfoIconAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Copies into the owned list without notifying RecyclerView, so the caller must trigger a
     * refresh.
     */
    public void setDatas(List<TireTinyIconBean> mlist) {
        this.mItems.clear();
        this.mItems.addAll(mlist);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_icon_tireinfo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        TireTinyIconBean tinyIconBean = mItems.get(pos);

        // A null bean skips setting the image and caption, so a recycled holder keeps what it
        // showed before; the click handler is still attached.
        if (tinyIconBean != null) {
            // getIcon is used directly as a drawable resource id.
            holder.tireicon_iv_td.setImageResource(tinyIconBean.getIcon());
            holder.tireicon_tv_ms.setText(tinyIconBean.getName());
        }
        // The whole row is the click target, and pos is the position captured when the row was
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(pos, v, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView tireicon_iv_td;
        TextView tireicon_tv_ms;

        MyViewHolder(View itemView) {
            super(itemView);
            tireicon_iv_td = (ImageView) itemView.findViewById(R.id.tireicon_iv_td);
            tireicon_tv_ms = (TextView) itemView.findViewById(R.id.tireicon_tv_ms);
        }
    }

    public TireTinyIconBean getItem(int pos) {
        return mItems.get(pos);
    }

    // 提供set方法
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
