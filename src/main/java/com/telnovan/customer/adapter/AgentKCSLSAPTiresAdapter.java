/*
 * Shows SAP stock rows in item_kcsl_saptires, each with a checkbox. Ticks are tracked in a
 * position-keyed map, and getCheckedList returns the ticked rows. A whole-row click and a click on
 * the gmsl text both go to the same OnItemClickListener, which can tell them apart by the View
 * argument. setDatas must be called before binding, checking or reading ticks, because it is what
 * creates the map.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.customer.R;
import com.telnovan.customer.bean.AgentSAPKCSLListBean;
import com.telnovan.customer.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商库存数量:获取轮胎信息(SAP)
 */
public class AgentKCSLSAPTiresAdapter extends RecyclerView.Adapter<AgentKCSLSAPTiresAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private List<AgentSAPKCSLListBean.RsBean.DataListBean> mItems = new ArrayList<>();
    private OnItemClickListener mClickListener;
    /**
     * Null until setDatas runs; setItemChecked, onBindViewHolder and getCheckedList all read it.
     */
    private SparseBooleanArray chkedArray;

    public AgentKCSLSAPTiresAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows and starts a fresh, empty map, so earlier ticks are dropped. No notify
     * call is made here.
     */
    public void setDatas(List<AgentSAPKCSLListBean.RsBean.DataListBean> items) {
        mItems.clear();
        mItems.addAll(items);
        chkedArray = new SparseBooleanArray(items.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = mInflater.inflate(R.layout.item_kcsl_saptires,
                viewGroup, false);

        final MyViewHolder holder = new MyViewHolder(view);

        // The position is read at click time rather than at creation, so it follows the holder as
        // items move.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mClickListener != null) {
                    mClickListener.onItemClick(position, v, holder);
                }
            }

        });

        // Uses the same listener as the row. The View passed on is the gmsl text, which lets the
        // handler tell it apart from a row click.
        holder.item_kcsl_tv_gmsl.setOnClickListener(new View.OnClickListener() {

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

    /**
     * Only updates the map; the checkbox shows the new state the next time the row is bound.
     */
    public void setItemChecked(int position) {
        chkedArray.put(position,true);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        AgentSAPKCSLListBean.RsBean.DataListBean bean = mItems.get(position);
        if (bean != null) {
            boolean isChecked = chkedArray.get(position);
            // Detached so that restoring the stored state below does not fire the listener from
            // this view's previous binding.
            viewHolder.item_kcsl_chb.setOnCheckedChangeListener(null);
            viewHolder.item_kcsl_chb.setSelected(isChecked);
            viewHolder.item_kcsl_chb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    chkedArray.put(position, isChecked);
                }
            });
            viewHolder.item_kcsl_chb.setChecked(isChecked);

            viewHolder.item_kcsl_tv_gmsl.setText(String.valueOf(bean.getGMSL()));
            viewHolder.item_kcsl_tv_hw.setText(String.format("%s/%s",bean.getZB(),bean.getZTYPE()));
            viewHolder.item_kcsl_tv_gg.setText(String.format("%s",bean.getZSIZE())) ;
            viewHolder.item_kcsl_tv_sl.setText(String.valueOf(bean.getQTY()));
            // Four fields joined by slashes; a null field prints as "null".
            viewHolder.item_kcsl_tv_tx.setText(String.format("%s/%s/%s/%s",bean.getZPLY(),bean.getZL(),bean.getZW(),bean.getZPRIGIN()));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public AgentSAPKCSLListBean.RsBean.DataListBean getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Returns items in list order whose entry is true. Positions never ticked read as false.
     */
    public List<AgentSAPKCSLListBean.RsBean.DataListBean> getCheckedList() {
        List<AgentSAPKCSLListBean.RsBean.DataListBean> checkedList = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            AgentSAPKCSLListBean.RsBean.DataListBean bean = mItems.get(i);
            if (chkedArray.get(i)) {
                checkedList.add(bean);
            }
        }
        return checkedList;
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not repeat the
     * lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView item_kcsl_tv_hw;
        TextView item_kcsl_tv_gg;
        TextView item_kcsl_tv_tx;
        TextView item_kcsl_tv_sl;
        TextView item_kcsl_tv_gmsl;
        AppCompatCheckBox item_kcsl_chb;


        MyViewHolder(View view) {
            super(view);

            item_kcsl_tv_hw = (TextView) view.findViewById(R.id.item_kcsl_tv_hw);
            item_kcsl_tv_gg = (TextView) view.findViewById(R.id.item_kcsl_tv_gg);
            item_kcsl_tv_tx = (TextView) view.findViewById(R.id.item_kcsl_tv_tx);
            item_kcsl_tv_sl = (TextView) view.findViewById(R.id.item_kcsl_tv_sl);
            item_kcsl_tv_gmsl = (TextView) view.findViewById(R.id.item_kcsl_tv_gmsl);
            item_kcsl_chb = (AppCompatCheckBox) view.findViewById(R.id.item_kcsl_chb);

        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

}
