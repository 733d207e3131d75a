/*
 * A RecyclerView adapter that inflates item_ggcx_menus for each entry and sets a brand label and a
 * single-choice tag flow. Whole-row clicks go to an OnItemClickListener. setDatas copies entries
 * into an internal list, and the bind step requires the entry at the position to be non-null.
 * Every row gets the same three tag strings.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.customer.R;
import com.telnovan.customer.bean.AgentTireExInfoBean;
import com.telnovan.customer.listener.OnItemClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AgentGGCXMenuAdapter extends RecyclerView.Adapter<AgentGGCXMenuAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Owned list. setDatas copies references into it, so later changes to the caller's list do not
     * show here.
     */
    private List<AgentTireExInfoBean.RsBean.EntityBean> mItems = new ArrayList<>();

    private OnItemClickListener mClickListener;

    public AgentGGCXMenuAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify the RecyclerView, so the caller must call a notify method for rows to
     * refresh. A null argument throws in addAll.
     */
    public void setDatas(List<AgentTireExInfoBean.RsBean.EntityBean> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = mInflater.inflate(R.layout.item_ggcx_menus,
                viewGroup, false);

        final MyViewHolder holder = new MyViewHolder(view);

        // Set once per holder, and the position is read at click time so it stays correct after
        // items move. It can be RecyclerView.NO_POSITION (-1) when the holder is no longer bound,
        // and that value is passed on unchanged.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mClickListener != null) {
                    mClickListener.onItemClick(position, v, holder);
                }
            }

        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        AgentTireExInfoBean.RsBean.EntityBean bean = mItems.get(position);
        if (bean != null) {
            viewHolder.gg_tv_brand.setText(String.format("品牌：%s", ""));
            // Allows at most one tag per row to be selected.
            viewHolder.id_flowlayout.setMaxSelectCount(1);

            List<String> mVals = Arrays.asList("HK","H426","900-20");
            // A new TagAdapter is set on every bind, so the tag views and their selection are
            // rebuilt each time the row is bound.
            viewHolder.id_flowlayout.setAdapter(new TagAdapter<String>(mVals){

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv,parent, false);
                    tv.setText(s);
                    return tv;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to size-1, including -1.
     */
    public AgentTireExInfoBean.RsBean.EntityBean getItem(int position) {
        return mItems.get(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView gg_tv_brand;
        private TagFlowLayout id_flowlayout;


        public MyViewHolder(View view) {
            super(view);
            gg_tv_brand = (TextView) view.findViewById(R.id.gg_tv_brand);
            id_flowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.mClickListener =  clickListener;
    }

}
