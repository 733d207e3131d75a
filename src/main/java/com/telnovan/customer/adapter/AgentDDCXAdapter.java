/*
 * Binds order-summary rows into item_agent_ddcx. Each row shows the order date, batch, item-count
 * sum and quantity sum as text. The adapter also records a single checked position in a
 * position-keyed boolean map, and setItemChecked maintains that record.
 */
package com.telnovan.customer.adapter;

import android.util.SparseBooleanArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.bean.AgentDDCXListBean;

import java.util.List;

/**
 * 代理商订单查询
 */
public class AgentDDCXAdapter extends BaseQuickAdapter<AgentDDCXListBean.RsBean.DataListBean,BaseViewHolder> {
    /**
     * Checked state keyed by adapter position. After setItemChecked, only the newest position
     * holds true, because the previously recorded one is reset to false.
     */
    private SparseBooleanArray mBooleanArray ;
    /**
     * -1 means nothing has been checked yet, so the first setItemChecked call skips the reset
     * step.
     */
    private int mLastCheckedPosition = -1;

    public AgentDDCXAdapter(){
        super(R.layout.item_agent_ddcx);
        mBooleanArray = new SparseBooleanArray();
    }

    public AgentDDCXAdapter(List<AgentDDCXListBean.RsBean.DataListBean> data) {
        super(R.layout.item_agent_ddcx, data);
        if(data!=null){
            mBooleanArray = new SparseBooleanArray(data.size());
        }else {
            mBooleanArray = new SparseBooleanArray();
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, AgentDDCXListBean.RsBean.DataListBean item) {
        if (item != null) {
            // String.valueOf turns a null field into the text "null" instead of throwing.
            helper.setText(R.id.item_ddcx_tv_orddate, String.valueOf(item.getORDERDATE()));
            helper.setText(R.id.item_ddcx_tv_batch,String.valueOf(item.getORD_BATCH()));
            helper.setText(R.id.item_ddcx_tv_descnum,String.valueOf(item.getORDERITEMSUM()));
            helper.setText(R.id.item_ddcx_tv_tirecount,String.valueOf(item.getORDERQTYSUM()));
        }
    }

    /**
     * Marks position as checked, clears the previous one and redraws all rows. For example,
     * calling with 3 and then 5 leaves 3 false, 5 true and mLastCheckedPosition at 5.
     */
    public void setItemChecked(int position) {
        mBooleanArray.put(position, true);

        if (mLastCheckedPosition > -1 && mLastCheckedPosition != position) {
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyItemChanged(mLastCheckedPosition);
        }
        notifyDataSetChanged();
        mLastCheckedPosition = position;
    }
}
