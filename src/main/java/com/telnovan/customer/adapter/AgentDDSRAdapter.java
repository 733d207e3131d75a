/*
 * Binds order-entry rows into item_agent_ddsr, each with a checkbox. Ticked positions are
 * remembered in a position-keyed map, so ticks survive view recycling, and getCheckedList returns
 * the ticked items. The map exists only after setNewData has run, so data must be set that way
 * before rows are bound. Clicks on the gml text go to the library's item-child click callback.
 */
package com.telnovan.customer.adapter;

import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.bean.AgentDDSRBeanV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商订单录入
 */
public class AgentDDSRAdapter extends BaseQuickAdapter<AgentDDSRBeanV2.RsBean.DataListBean, BaseViewHolder> {
    private SparseBooleanArray mBooleanArray;

    public AgentDDSRAdapter(){
        super(R.layout.item_agent_ddsr);
    }

    @Override
    public void setNewData(List<AgentDDSRBeanV2.RsBean.DataListBean> data) {
        super.setNewData(data);
        // Rebuilds the map for every new data set, so ticks from the old list do not carry over to
        // the new positions. The size argument only sets the initial capacity.
        mBooleanArray = new SparseBooleanArray(mData.size());
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentDDSRBeanV2.RsBean.DataListBean item) {
        if (item != null) {
            // Kept final so the listener below writes back to the position this row was bound at.
            final int pos = helper.getAdapterPosition();
            boolean isChecked = mBooleanArray.get(pos);
            CheckBox checkBox = (CheckBox) helper.getView(R.id.itemddsr_chk);
            // Detaching first stops the setSelected and setChecked calls below from firing the
            // previous binding's listener. Otherwise that listener would overwrite the entry of
            // the position the recycled view used to show.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setSelected(isChecked);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mBooleanArray.put(pos, isChecked);
                }
            });
            checkBox.setChecked(isChecked);

            helper.setText(R.id.itemddsr_tv_hw, String.format("%s/%s", String.valueOf(item.getBrand()), String.valueOf(item.getPattern())));
            helper.setText(R.id.itemddsr_tv_gg,String.valueOf(item.getDescrs()));
            // String.format prints a null field as "null".
            helper.setText(R.id.itemddsr_tv_ggtx,String.format("%s/%s/%s/%s",item.getPr(),item.getTube(),item.getSidewall(),item.getMimport()));
            helper.setText(R.id.itemddsr_tv_ygl,String.valueOf(item.getQty()));
            helper.setText(R.id.itemddsr_tv_gml,String.valueOf(item.getGml()));
            helper.addOnClickListener(R.id.itemddsr_tv_gml);
        }
    }

    public void setItemChecked(int position) {
        mBooleanArray.put(position, true);
    }

    /**
     * Walks positions from 0 to size-1 in order and keeps items whose entry is true; a position
     * never recorded reads as false. For example, ticks at 0 and 2 in a four-row list return rows
     * 0 and 2.
     */
    public List<AgentDDSRBeanV2.RsBean.DataListBean> getCheckedList() {
        List<AgentDDSRBeanV2.RsBean.DataListBean> checkedList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            AgentDDSRBeanV2.RsBean.DataListBean bean = mData.get(i);
            if (mBooleanArray.get(i)) {
                checkedList.add(bean);
            }
        }
        return checkedList;
    }
}
