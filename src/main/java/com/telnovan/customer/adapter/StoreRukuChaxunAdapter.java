/*
 * Lists the rows of the store's stock-in query (入库查询) in StoreCXFragment mode 13. The list is
 * the fragment's and starts empty; the fragment never sends the query yet, and
 * StoreRukuChaxunBean.RsBean.DataListBean declares no field, so a row can only show its number.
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
        return view;
    }
}
