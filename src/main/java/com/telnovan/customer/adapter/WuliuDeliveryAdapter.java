/*
 * Binds a list of delivery records to list rows, one row per record, for a list view backed by
 * BaseAdapter. getView reuses recycled rows through a ViewHolder stored as the row's tag. It then
 * writes each record field into its TextView after a fixed Chinese label. Text fields that are
 * empty show the label alone. The three date fields are reformatted from yyyyMMdd to yyyy/MM/dd
 * through Tools when present; otherwise they show the label alone.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.bean.WuliuDeliveryBean;
import com.telnovan.customer.http.Constants;

import java.util.List;

public class WuliuDeliveryAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, not copied, so count and lookups read it live and it
     * must be non-null.
     */
    private List<WuliuDeliveryBean> list;//集合
    Context context;
    private LayoutInflater inflater;
    /**
     * Shared across getView calls; it holds only the holder of the row being bound right now and
     * is reassigned on every call.
     */
    ViewHolder holder = null;
    /**
     * Like holder, reassigned on each getView call to the record at the current position.
     */
    private WuliuDeliveryBean tempItem;

    public WuliuDeliveryAdapter(List<WuliuDeliveryBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WuliuDeliveryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever its position in the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so the layout is inflated once
        // and all nine TextViews are looked up and cached in a holder attached as the tag; later
        // reuse skips findViewById.
        if(convertView == null){
            // Inflating with a null parent means the item root's layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_lv_wldelivery,null);
            holder = new ViewHolder();

            holder.lvitem_delivery_kunnr = convertView.findViewById(R.id.lvitem_delivery_kunnr);
            holder.lvitem_delivery_dingdan = convertView.findViewById(R.id.lvitem_delivery_dingdan);
            holder.lvitem_delivery_yundan = convertView.findViewById(R.id.lvitem_delivery_yundan);
            holder.lvitem_delivery_dingdan_time = convertView.findViewById(R.id.lvitem_delivery_dingdan_time);
            holder.lvitem_delivery_driname = convertView.findViewById(R.id.lvitem_delivery_driname);
            holder.lvitem_delivery_carno = convertView.findViewById(R.id.lvitem_delivery_carno);
            holder.lvitem_delivery_stuts = convertView.findViewById(R.id.lvitem_delivery_stuts);
            holder.lvitem_delivery_begintime = convertView.findViewById(R.id.lvitem_delivery_begintime);
            holder.lvitem_delivery_endtime = convertView.findViewById(R.id.lvitem_delivery_endtime);

            convertView.setTag(holder);
        }else{
            // Recycled rows always carry a holder, because every row this adapter creates gets one
            // before it is returned.
            holder = (ViewHolder) convertView.getTag();
        }

        tempItem = list.get(position);

        // Shows the dealer code in 【】 brackets followed by the name; when the code is empty the
        // name is not shown, even if it is present.
        if(!TextUtils.isEmpty(tempItem.getKunnr())){
            holder.lvitem_delivery_kunnr.setText("代理商名："+"【"+tempItem.getKunnr()+"】"+tempItem.getKunnrName());
        }else{
            holder.lvitem_delivery_kunnr.setText("代理商名：");
        }

        if(!TextUtils.isEmpty(tempItem.getDelivery())){
            holder.lvitem_delivery_dingdan.setText("订单编号："+tempItem.getDelivery());
        }else{
            holder.lvitem_delivery_dingdan.setText("订单编号：");
        }

        if(!TextUtils.isEmpty(tempItem.getMblnr())){
            holder.lvitem_delivery_yundan.setText("运单编号："+tempItem.getMblnr());
        }else{
            holder.lvitem_delivery_yundan.setText("运单编号：");
        }

        if(!TextUtils.isEmpty(tempItem.getDriname())){
            holder.lvitem_delivery_driname.setText("司机名称："+tempItem.getDriname());
        }else{
            holder.lvitem_delivery_driname.setText("司机名称：");
        }


        if(!TextUtils.isEmpty(tempItem.getCarno())){
            holder.lvitem_delivery_carno.setText("车牌号码："+tempItem.getCarno());
        }else{
            holder.lvitem_delivery_carno.setText("车牌号码：");
        }

        if(!TextUtils.isEmpty(tempItem.getLtsStatus())){
            // The raw status code is not shown directly; Constants.getMblnrStatus turns it into
            // display text.
            holder.lvitem_delivery_stuts.setText("运单状态："+Constants.getMblnrStatus(tempItem.getLtsStatus()));
        }else{
            holder.lvitem_delivery_stuts.setText("运单状态：");
        }

        if(!TextUtils.isEmpty(tempItem.getDeliveryDate())){
            // The pattern pair rewrites eight-digit yyyyMMdd text into yyyy/MM/dd form; how other
            // input is handled is up to Tools.
            String time = Tools.changeTimeFormater(String.valueOf(tempItem.getDeliveryDate()),"yyyyMMdd","yyyy/MM/dd");
            holder.lvitem_delivery_dingdan_time.setText("运单日期："+time);
        }else{
            holder.lvitem_delivery_dingdan_time.setText("运单日期：");
        }

        if(!TextUtils.isEmpty(tempItem.getBegintime())){
            String time = Tools.changeTimeFormater(String.valueOf(tempItem.getBegintime()),"yyyyMMdd","yyyy/MM/dd");
            holder.lvitem_delivery_begintime.setText("开始时间："+time);
        }else{
            holder.lvitem_delivery_begintime.setText("开始时间：");
        }

        if(!TextUtils.isEmpty(tempItem.getEndtime())){
            String time = Tools.changeTimeFormater(String.valueOf(tempItem.getEndtime()),"yyyyMMdd","yyyy/MM/dd");
            holder.lvitem_delivery_endtime.setText("结束时间："+time);
        }else{
            holder.lvitem_delivery_endtime.setText("结束时间：");
        }

        return convertView;
    }
    /**
     * Caches the row's TextViews so that binding a recycled row needs no view lookups.
     */
    private class ViewHolder{
        TextView lvitem_delivery_kunnr;
        TextView lvitem_delivery_dingdan;
        TextView lvitem_delivery_yundan;
        TextView lvitem_delivery_dingdan_time;
        TextView lvitem_delivery_driname;
        TextView lvitem_delivery_carno;
        TextView lvitem_delivery_stuts;
        TextView lvitem_delivery_begintime;
        TextView lvitem_delivery_endtime;

    }
}
