/*
 * Binds cart lines into a swipe- and drag-capable list built on BaseItemDraggableAdapter, whose
 * mData holds the items and whose convert is called for each row. Like the plain cart adapter,
 * each bean's delchk holds the tick state, "1" meaning ticked, and the bulk helpers read or
 * rewrite it across mData. Only the icon and quantity views are registered for child clicks, which
 * the base adapter dispatches.
 */
package com.telnovan.customer.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.bean.AgentShopCRTlistBean;

import java.util.ArrayList;
import java.util.List;

public class AgentShopcrtSwipeListAdapter extends BaseItemDraggableAdapter<AgentShopCRTlistBean.RsBean.EntityBean.StoBean, BaseViewHolder> {

    public AgentShopcrtSwipeListAdapter(List<AgentShopCRTlistBean.RsBean.EntityBean.StoBean> mlist) {
        // The layout id and list go to the base adapter, which holds the items as mData.
        super(R.layout.item_agent_spcrttirelist, mlist);
    }

    /**
     * Removes the first matching bean from mData without any notify call, so the caller refreshes
     * the list.
     */
    public void removeData(AgentShopCRTlistBean.RsBean.EntityBean.StoBean bean) {
        if (mData != null && mData.size() > 0) {
            mData.remove(bean);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean) {
        // Only the exact string "1" counts as ticked.
        boolean checked = TextUtils.equals("1", stoBean.getDelchk());

        CheckBox item_spcrt_chk = (CheckBox) helper.getView(R.id.item_spcrt_chk);
        item_spcrt_chk.setOnCheckedChangeListener(null);    //如果当前item的checkbox不置为null,则item_spcrt_chk.setChecked()会进入onCheckedChanged(),导致重复赋值
        item_spcrt_chk.setSelected(checked);
        // The listener is set before setChecked, so a change of state on binding writes delchk
        // back as "1" or "0".
        item_spcrt_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    stoBean.setDelchk("1");
                } else {
                    stoBean.setDelchk("0");
                }
            }
        });
        item_spcrt_chk.setChecked(checked);

        helper.setText(R.id.item_spcrt_tv_num, String.valueOf(stoBean.getOrdQty()));

        // Brand, pattern and description are joined with two spaces each; String.format prints a
        // null field as "null".
        helper.setText(R.id.item_spcrt_pphwgg, String.format("%s  %s  %s",
                stoBean.getOrdBrand(),
                stoBean.getOrdPattern(),
                stoBean.getOrdDescrs()
        ));

        // Seven attributes are joined with slashes in a fixed order, so the displayed position of
        // each value depends on this argument order.
        helper.setText(R.id.item_spcrt_othertx, String.format("%s/%s/%s/%s/%s/%s/%s",
                stoBean.getOrdPr(),
                stoBean.getOrdTube(),
                stoBean.getOrdSidewall(),
                stoBean.getOrdImport(),
                stoBean.getOrdRft(),
                stoBean.getOrdCarry(),
                stoBean.getOrdTmc3()
        ));
        // An OrdTmqty1 of 3 gives a grey background; otherwise the background is reset to
        // transparent so recycled rows do not keep the grey.
        if (stoBean.getOrdTmqty1() == 3) {
            helper.itemView.setBackgroundColor(Color.parseColor("#c5c5c5"));
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }

        // Only these two child views are registered for child-click dispatch.
        helper.addOnClickListener(R.id.item_spcrt_iv_tx)
                .addOnClickListener(R.id.item_spcrt_tv_num);
    }

    /**
     * @return 已选择的item项
     */
    public List<AgentShopCRTlistBean.RsBean.EntityBean.StoBean> getCheckedList() {
        // Walks mData in order and returns a new list of the beans whose delchk is "1".
        int size = mData.size();
        ArrayList<AgentShopCRTlistBean.RsBean.EntityBean.StoBean> checkedList = new ArrayList<>(size);
        checkedList.trimToSize();

        for (int i = 0; i < size; i++) {
            AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = mData.get(i);
            if (TextUtils.equals("1", stoBean.getDelchk())) {
                checkedList.add(stoBean);
            }
        }
        return checkedList;
    }

    /**
     * 全选item
     */
    public void setAllItemChecked() {
        // Marks every bean as "1" and then rebinds all rows so the checkboxes show the change.
        int size = mData.size();

        for (int i = 0; i < size; i++) {
            AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = mData.get(i);
            stoBean.setDelchk("1");
        }
        notifyDataSetChanged();
    }

    /**
     * 取消全选item
     */
    public void setAllItemUnchecked() {
        int size = mData.size();

        for (int i = 0; i < size; i++) {
            AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = mData.get(i);
            stoBean.setDelchk("0");
        }

        notifyDataSetChanged();
    }

    /**
     * @return 所有item是否已被选中
     */
    public boolean isAllItemChecked() {
        // An empty mData gives a count of 0 equal to a size of 0, so the result is true.
        int size = mData.size();
        int count = 0;

        for (int i = 0; i < size; i++) {
            AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = mData.get(i);
            if (TextUtils.equals("1", stoBean.getDelchk())) {
                count++;
            }
        }

        return count == mData.size();
    }
}
