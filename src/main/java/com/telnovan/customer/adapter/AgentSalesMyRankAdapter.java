/*
 * Fills a list of rank rows from a list of MyRankBean items, reusing row views through a
 * ViewHolder kept in each view's tag. getView reads the current row's bean and sets the rank
 * badge, name, quantity, change text and change icon. setItemBackground stores one highlighted
 * position in pos and redraws every row, and getView then picks each row's background from pos.
 * Every branch sets every view it touches, because a recycled row still carries the previous row's
 * state.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.bean.AgentGYCXSMyRankBean;

import java.util.List;

public class AgentSalesMyRankAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AgentGYCXSMyRankBean.RsBean.MyRankBean> list;

    private AgentGYCXSMyRankBean.RsBean.MyRankBean model;

    /**
     * Highlighted row index; -1 means no row is highlighted, so every row gets the plain
     * background.
     */
    private int pos = -1;

    /**
     * Stores the position and calls notifyDataSetChanged so that getView runs again for all
     * visible rows and recolours them; pass -1 to clear the highlight.
     */
    public void setItemBackground(int position) {
        this.pos = position;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list rather than building its own, so getCount and getItem reflect later
     * changes to that list after a notifyDataSetChanged.
     */
    public AgentSalesMyRankAdapter(Context context, List<AgentGYCXSMyRankBean.RsBean.MyRankBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AgentGYCXSMyRankBean.RsBean.MyRankBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder UimodeMolder = null;

        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout parameters from the XML are
            // not applied against the list.
            convertView = inflater.inflate(R.layout.item_sales_my_rank, null);

            UimodeMolder = new ViewHolder();

            UimodeMolder.item_sales_my_rank_ll = (LinearLayout) convertView.findViewById(R.id.item_sales_my_rank_ll);
            UimodeMolder.item_sales_my_rank_order = (TextView) convertView.findViewById(R.id.item_sales_my_rank_order);
            UimodeMolder.item_sales_my_rank_agentname = (TextView) convertView.findViewById(R.id.item_sales_my_rank_agentname);
            UimodeMolder.item_sales_my_rank_count = (TextView) convertView.findViewById(R.id.item_sales_my_rank_count);
            UimodeMolder.item_sales_my_rank_change = (TextView) convertView.findViewById(R.id.item_sales_my_rank_change);
            UimodeMolder.item_sales_my_rank_change_ico = (ImageView) convertView.findViewById(R.id.item_sales_my_rank_change_ico);
            UimodeMolder.item_sales_my_rank_order_ico = (ImageView) convertView.findViewById(R.id.item_sales_my_rank_order_ico);

            // The holder rides in the tag so later calls with a recycled convertView skip the
            // findViewById lookups.
            convertView.setTag(UimodeMolder);
        } else {
            UimodeMolder = (ViewHolder) convertView.getTag();
        }

        // While a row is highlighted, every other row is dimmed: after setItemBackground(2), row 2
        // gets "#FFFFFF" and rows 0, 1 and 3 get "#7F7F7F".
        if (pos != -1) {
            if (position == pos) {
                UimodeMolder.item_sales_my_rank_ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                UimodeMolder.item_sales_my_rank_ll.setBackgroundColor(Color.parseColor("#7F7F7F"));
            }
        } else {
            UimodeMolder.item_sales_my_rank_ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Stored in a field, but it is only read within this call.
        model = list.get(position);

        // Ranks 1 to 3 show one of three badge images and hide the number; any other rank hides
        // the badge and shows the number as text, so rank 7 shows "7". Both visibilities are set
        // in every branch, because a row reused from rank 1 would otherwise keep its badge.
        if (model.getKUNNRSORT() == 1) {
            UimodeMolder.item_sales_my_rank_order.setVisibility(View.GONE);
            UimodeMolder.item_sales_my_rank_order_ico.setVisibility(View.VISIBLE);
            UimodeMolder.item_sales_my_rank_order_ico.setImageResource(R.drawable.ico_gycxs_rank1);
        }
        else if (model.getKUNNRSORT() == 2) {
            UimodeMolder.item_sales_my_rank_order.setVisibility(View.GONE);
            UimodeMolder.item_sales_my_rank_order_ico.setVisibility(View.VISIBLE);
            UimodeMolder.item_sales_my_rank_order_ico.setImageResource(R.drawable.ico_gycxs_rank2);
        }
        else if (model.getKUNNRSORT() == 3) {
            UimodeMolder.item_sales_my_rank_order.setVisibility(View.GONE);
            UimodeMolder.item_sales_my_rank_order_ico.setVisibility(View.VISIBLE);
            UimodeMolder.item_sales_my_rank_order_ico.setImageResource(R.drawable.ico_gycxs_rank3);
        }
        else {
            UimodeMolder.item_sales_my_rank_order.setVisibility(View.VISIBLE);
            UimodeMolder.item_sales_my_rank_order_ico.setVisibility(View.GONE);
            UimodeMolder.item_sales_my_rank_order.setText(model.getKUNNRSORT() + "");
        }

        if (!TextUtils.isEmpty(model.getKUNNR_NAME())) {
            UimodeMolder.item_sales_my_rank_agentname.setText(model.getKUNNR_NAME());
        } else {
            UimodeMolder.item_sales_my_rank_agentname.setText("—");
        }
        if (!TextUtils.isEmpty(model.getBILL_QTY())) {
            UimodeMolder.item_sales_my_rank_count.setText(model.getBILL_QTY());
        } else {
            UimodeMolder.item_sales_my_rank_count.setText("—");
        }
        // A change value of "0" and an empty change value both show a dash, so only a non-zero
        // change is printed as is.
        if (!TextUtils.isEmpty(model.getKUNNRSORTCHG())) {
            if (model.getKUNNRSORTCHG().equals("0")) {
                UimodeMolder.item_sales_my_rank_change.setText("—");
            } else {
                UimodeMolder.item_sales_my_rank_change.setText(model.getKUNNRSORTCHG());
            }
        } else {
            UimodeMolder.item_sales_my_rank_change.setText("—");
        }
        // "U" picks the up icon and "D" the down icon; any other value, including empty, shows the
        // equal icon. The icon is never hidden here.
        if (!TextUtils.isEmpty(model.getUPDOWN())) {
            if (model.getUPDOWN().equals("U")) {
                UimodeMolder.item_sales_my_rank_change_ico.setImageResource(R.drawable.ico_gycxs_rank_up);
            } else if (model.getUPDOWN().equals("D")) {
                UimodeMolder.item_sales_my_rank_change_ico.setImageResource(R.drawable.ico_gycxs_rank_down);
            } else {
                UimodeMolder.item_sales_my_rank_change_ico.setImageResource(R.drawable.ico_gycxs_rank_equal);
            }
        } else {
            UimodeMolder.item_sales_my_rank_change_ico.setImageResource(R.drawable.ico_gycxs_rank_equal);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so each row resolves them once, when it is inflated.
     */
    private class ViewHolder {
        LinearLayout item_sales_my_rank_ll;                 //협력사 item
        TextView item_sales_my_rank_order;                  //순위
        TextView item_sales_my_rank_agentname;              //협력사
        TextView item_sales_my_rank_count;                  //계산서 수량
        TextView item_sales_my_rank_change;                 //전일비
        ImageView item_sales_my_rank_change_ico;            //전일비 icon
        ImageView item_sales_my_rank_order_ico;             //순위 icon
    }
}
