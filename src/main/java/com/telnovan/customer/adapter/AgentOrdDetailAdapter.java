/*
 * Declares a RecyclerView adapter that creates no holders, binds nothing and reports zero items,
 * so a list using it stays empty.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

//订单详细查询
public class AgentOrdDetailAdapter extends RecyclerView.Adapter {
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Package-private, so only classes in this package can construct it; it keeps both the
     * inflater and the context.
     */
    AgentOrdDetailAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class DetailHolder extends RecyclerView.ViewHolder{

        public DetailHolder(View itemView) {
            super(itemView);
        }

    }


}
