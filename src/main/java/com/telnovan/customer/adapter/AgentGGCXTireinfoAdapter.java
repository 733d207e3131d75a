/*
 * Binds tire-query results as a list with two layouts. Type 1 rows use item_ggcx_tireinfodata and
 * show brand, pattern, description and a seven-part spec line. Type 2 rows use item_ggcx_tireinfo,
 * split the spec into two lines and load tread and logo images. Every row has a checkbox whose
 * state lives in a position-keyed map. getCheckedList returns ticked items in list order, and
 * setItemChecked and setItemUnchecked change ticks from outside.
 */
package com.telnovan.customer.adapter;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.ImgLoaderUtil;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.bean.AgentGGCXV2Bean;
import com.telnovan.customer.http.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商查询:轮胎信息
 */
public class AgentGGCXTireinfoAdapter extends BaseMultiItemQuickAdapter<AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean, BaseViewHolder> {

    /**
     * Initialised after the superclass constructor has run, so mData is read from that point. The
     * size only sets capacity, and every position starts unchecked.
     */
    private SparseBooleanArray mBooleanArray = new SparseBooleanArray(mData.size());

    public AgentGGCXTireinfoAdapter(List<AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean> data) {
        super(data);
        // The value returned by getItemType picks the layout: 1 for item_ggcx_tireinfodata, 2 for
        // item_ggcx_tireinfo.
        addItemType(1, R.layout.item_ggcx_tireinfodata);
        addItemType(2, R.layout.item_ggcx_tireinfo);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean item) {
        if (item != null) {
            final int pos = baseViewHolder.getAdapterPosition();
            boolean isChecked = mBooleanArray.get(pos);
            CheckBox checkBox = baseViewHolder.getView(R.id.item_ggcx_chx);
            // Detached before restoring the stored state, so the restore does not fire the
            // listener from the view's previous binding and write to another position.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setSelected(isChecked);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mBooleanArray.put(pos, isChecked);
                }
            });
            checkBox.setChecked(isChecked);

            // Both layouts need item_ggcx_chx, item_ggcx_gml and ggcx_ll_gml, since those are used
            // outside the switch. Any other type value gets only those shared fields.
            switch (item.getItemType()) {
                case 1:
                    baseViewHolder.setText(R.id.gg_tv_brand,String.format("%s  %s  %s", String.valueOf(item.getBrand()),
                            String.valueOf(item.getPattern()), String.valueOf(item.getDesc())));
                    // Skipped when pr is null or empty; TextUtils.isEmpty covers both cases.
                    if (!TextUtils.isEmpty(item.getPr())) {
                        // Seven fields joined by slashes. For example, pr 16, tube TT, sidewall B,
                        // mimport N, rft R, carry L and other X give 16/TT/B/N/R/L/X.
                        baseViewHolder.setText(R.id.gg_tv_hw, String.format("%s/%s/%s/%s/%s/%s/%s", item.getPr(), item.getTube(), item.getSidewall(), item.getMimport(), item.getRft(), item.getCarry(), item.getOther()));
                    } else {
                        baseViewHolder.setText(R.id.gg_tv_hw, "");
                    }
                    break;
                case 2:
                    baseViewHolder.setText(R.id.gg_tv_brand,String.format("%s  %s  %s", String.valueOf(item.getBrand()),
                            String.valueOf(item.getPattern()), String.valueOf(item.getDesc())));
                    if (!TextUtils.isEmpty(item.getPr())) {
                        baseViewHolder.setText(R.id.gg_tv_hw, String.format("%s/%s/%s/%s", item.getPr(), item.getTube(), item.getSidewall(), item.getMimport()));
                    } else {
                        baseViewHolder.setText(R.id.gg_tv_hw, "");
                    }
                    // In type 2, rft, carry and other move to their own line, separated by two
                    // spaces.
                    baseViewHolder.setText(R.id.gg_tv_gg, String.format("%s  %s  %s", item.getRft(), item.getCarry(), item.getOther()));
                    // treadimg and logoimg are appended directly to Constants.IP_CONFIG, with no
                    // separator added, to form the image addresses.
                    ImgLoaderUtil.glideShowTireImage(BaseApplication.applicationContext, (ImageView) baseViewHolder.getView(R.id.ggcx_trin_iv_tire), Constants.IP_CONFIG + item.getTreadimg());
                    ImgLoaderUtil.glideShowTireLogoImage(BaseApplication.applicationContext, (ImageView) baseViewHolder.getView(R.id.ggcx_trin_iv_logo), Constants.IP_CONFIG + item.getLogoimg());
                    break;
                default:
                    break;
            }
            baseViewHolder.setText(R.id.item_ggcx_gml, String.valueOf(item.getGgcxgml()));
            // Clicks on the gml container go to the child-click callback, separate from the
            // checkbox.
            baseViewHolder.addOnClickListener(R.id.ggcx_ll_gml);
        }
    }

    public void setItemChecked(int position) {
        mBooleanArray.put(position, true);
    }

    /**
     * Writes false at every position and then clears the map, leaving it empty, so every position
     * reads false afterwards. Rows already on screen are not redrawn here.
     */
    public void setItemUnchecked(){
        for (int i = 0; i < mData.size(); i++) {
            mBooleanArray.put(i, false);
        }
        mBooleanArray.clear();
    }

    /**
     * Walks positions from 0 to size-1 and keeps items whose entry is true, so the result follows
     * list order.
     */
    public List<AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean> getCheckedList() {
        List<AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean> checkedList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            AgentGGCXV2Bean.RsBean.EntityBean.TiresBean.InnerListBean bean = mData.get(i);
            if (mBooleanArray.get(i)) {
                checkedList.add(bean);
            }
        }
        return checkedList;
    }

}
