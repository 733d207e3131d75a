/*
 * Lists the location track of a shipment, one row per LtsMblnrLoc record. Each row shows a
 * formatted device time, a dot-prefixed label for the location type and the address. For arrival
 * confirmations only, it also shows the delivery order number. getLocType turns location type
 * codes into Chinese labels and shows the raw code when no label matches. getDataList returns the
 * same list the adapter reads, so changes to it appear after the next refresh.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.bean.LtsMblnrLoc;

import java.util.List;

public class TrajectorysListAdapter extends BaseAdapter {

    private Context context;
    private List<LtsMblnrLoc> dataList;
    private LayoutInflater inflater;

    /**
     * The holder is an adapter field reassigned on every getView call, so it refers only to the
     * row being bound in the current call.
     */
    ViewHolder holder = null;

    public TrajectorysListAdapter(Context context, List<LtsMblnrLoc> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public List<LtsMblnrLoc> getDataList() {
        return dataList;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trajectory, null);
            holder = new ViewHolder();
            holder.tv_traj_createdate = (TextView) convertView.findViewById(R.id.tv_traj_createdate);
            holder.tv_traj_huanjie = (TextView) convertView.findViewById(R.id.tv_traj_huanjie);
            holder.tv_traj_msg = (TextView) convertView.findViewById(R.id.tv_traj_msg);
            holder.tv_traj_address = (TextView) convertView.findViewById(R.id.tv_traj_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_traj_createdate.setText(Tools.formatTime14(dataList.get(position).getDevitime()));

        String huanjie = dataList.get(position).getLocType();
        // Type "3", for example, shows as "·到货确认".
        holder.tv_traj_huanjie.setText(String.format("%s%s", '\u00B7', getLocType(huanjie)));

        holder.tv_traj_address.setText(dataList.get(position).getLocAddress());

        // The order line appears only for type "3" with a delivery value other than the empty
        // string. It is hidden otherwise, so a recycled row does not keep an old order number.
        if ("3".equals(huanjie) && !"".equals(dataList.get(position).getDelivery())) {
            holder.tv_traj_msg.setText(String.valueOf("订单编号：" + dataList.get(position).getDelivery()));
            holder.tv_traj_msg.setVisibility(View.VISIBLE);
        } else {
            holder.tv_traj_msg.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Maps each known code to a fixed label by exact string match. For example, "6" gives "途中确认"
     * and "4" gives "卸货完成". An unknown code such as "7" is returned unchanged, and null falls
     * through every check and comes back as null.
     */
    private String getLocType(String huanjie) {

        if ("0".equals(huanjie)) {
            return "系统定位";
        }
        if ("2".equals(huanjie)) {
            return "运输开始";
        }

        if ("6".equals(huanjie)) {
            return "途中确认";
        }

        if ("3".equals(huanjie)) {
            return "到货确认";
        }

        if ("4".equals(huanjie)) {
            return "卸货完成";
        }
        if ("9".equals(huanjie)) {
            return "运输中止";
        }

        if ("1".equals(huanjie)) {
            return "运单锁定";
        }
        if ("8".equals(huanjie)) {
            return "运单解锁";
        }
        if ("5".equals(huanjie)) {
            return "运输中止(旧)";
        }
        return huanjie;

    }

    private class ViewHolder {
        TextView tv_traj_createdate, tv_traj_huanjie, tv_traj_msg, tv_traj_address;
    }
}
