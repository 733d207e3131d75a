/*
 * Shows monthly rows from a list of InnerListBean items, each with the month, a bill quantity and
 * a rate with an up or down arrow. getView reuses row views through a ViewHolder stored in the
 * view's tag and overwrites every field for the bound row. Missing values are shown as a dash, and
 * the arrow is hidden unless the bean says "U" or "D".
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.bean.AgentGYCXSListBean;

import java.util.List;

public class AgentSalesRankAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AgentGYCXSListBean.RsBean.EntityBean.ListBean.InnerListBean> list;

    private AgentGYCXSListBean.RsBean.EntityBean.ListBean.InnerListBean model;

    /**
     * The list is kept by reference, so changes to it appear after the caller calls
     * notifyDataSetChanged.
     */
    public AgentSalesRankAdapter(Context context, List<AgentGYCXSListBean.RsBean.EntityBean.ListBean.InnerListBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AgentGYCXSListBean.RsBean.EntityBean.ListBean.InnerListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder UimodeMolder = null;

        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; otherwise the cached holder
            // is taken from the tag.
            convertView = inflater.inflate(R.layout.item_sales_rank, null);

            UimodeMolder = new ViewHolder();

            UimodeMolder.item_sales_rank_month = (TextView) convertView.findViewById(R.id.item_sales_rank_month);
            UimodeMolder.item_sales_rank_count = (TextView) convertView.findViewById(R.id.item_sales_rank_count);
            UimodeMolder.item_sales_rank_contrast = (TextView) convertView.findViewById(R.id.item_sales_rank_contrast);
            UimodeMolder.item_sales_rank_contrast_ico = (ImageView) convertView.findViewById(R.id.item_sales_rank_contrast_ico);

            convertView.setTag(UimodeMolder);
        } else {
            UimodeMolder = (ViewHolder) convertView.getTag();
        }

        model = list.get(position);

        // The month string is converted by Tools.changeTimeFormater from the yyyyMM pattern to the
        // yyyy/MM pattern, so a six-digit year-month gains a slash between year and month.
        if (!TextUtils.isEmpty(model.getSpmon())) {
            UimodeMolder.item_sales_rank_month.setText(Tools.changeTimeFormater(model.getSpmon(), "yyyyMM", "yyyy/MM"));
        } else {
            UimodeMolder.item_sales_rank_month.setText("—");
        }
        if (!TextUtils.isEmpty(model.getBillQty())) {
            UimodeMolder.item_sales_rank_count.setText(model.getBillQty());
        } else {
            UimodeMolder.item_sales_rank_count.setText("—");
        }
        // A rate of "0" is shown as a dash rather than "0%"; any other value gets a percent sign
        // appended, so "12" shows as "12%".
        if (!TextUtils.isEmpty(model.getBillmonRate())) {
            if (model.getBillmonRate().equals("0")) {
                UimodeMolder.item_sales_rank_contrast.setText("—");
            } else {
                UimodeMolder.item_sales_rank_contrast.setText(model.getBillmonRate() + "%");
            }
        } else {
            UimodeMolder.item_sales_rank_contrast.setText("—");
        }
        // The constant is the receiver of equals, so a null value from getUpdown falls through to
        // the last branch and hides the arrow. Visibility is set in every branch, because a
        // recycled row may have hidden it.
        if ("U".equals(model.getUpdown())) {
            UimodeMolder.item_sales_rank_contrast_ico.setVisibility(View.VISIBLE);
            UimodeMolder.item_sales_rank_contrast_ico.setImageResource(R.drawable.ico_gycxs_rank_up);
        } else if ("D".equals(model.getUpdown())) {
            UimodeMolder.item_sales_rank_contrast_ico.setVisibility(View.VISIBLE);
            UimodeMolder.item_sales_rank_contrast_ico.setImageResource(R.drawable.ico_gycxs_rank_down);
        } else {
            UimodeMolder.item_sales_rank_contrast_ico.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView item_sales_rank_month;                 //월
        TextView item_sales_rank_count;                 //계산서 수량
        TextView item_sales_rank_contrast;              //증감율
        ImageView item_sales_rank_contrast_ico;         //증감율 icon
    }
}
