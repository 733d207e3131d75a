/*
 * Lists the rows of the store's stock-in and stock-out queries (入库查询, 出库查询) in
 * StoreCXFragment modes 13 and 14: each row's number, spec, date and time and barcode. The list is
 * the fragment's, which refills it from each query's reply.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.bean.StoreRukuChaxunBean;

import java.util.List;

public class StoreRukuChaxunAdapter extends BaseAdapter {

    private Context context;
    private List<StoreRukuChaxunBean.RsBean.DataListBean> dataList;
    private LayoutInflater inflater;

    public StoreRukuChaxunAdapter(Context context, List<StoreRukuChaxunBean.RsBean.DataListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_store_rkcx, viewGroup, false);
        }
        TextView tv_no = (TextView) view.findViewById(R.id.item_store_rkcx_no);
        //序号
        tv_no.setText(String.valueOf(position + 1));
        StoreRukuChaxunBean.RsBean.DataListBean row = dataList.get(position);
        ((TextView) view.findViewById(R.id.item_store_rkcx_gg)).setText(row.getDescr());
        ((TextView) view.findViewById(R.id.item_store_rkcx_datetime)).setText(row.getDatetime());
        ((TextView) view.findViewById(R.id.item_store_rkcx_barcode)).setText(row.getBarcode());
        return view;
    }
}
