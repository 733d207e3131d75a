/*
 * Backs a RecyclerView of cart lines held in its own mItems copy, and lets the user tick lines for
 * deletion. Each line's tick state lives in its StoBean as delchk, "1" for ticked; binding reads
 * it into the CheckBox, and the CheckBox listener writes it back. The bulk helpers read or rewrite
 * delchk across all items, and getCheckedList collects the ticked ones. Taps on the icon, the
 * minus and plus images and the quantity text all go to one OnItemClickListener, which receives
 * the position, the tapped view and the holder.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.customer.R;
import com.telnovan.customer.bean.AgentShopCRTlistBean;
import com.telnovan.customer.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AgentShopcrtListAdapter extends RecyclerView.Adapter<AgentShopcrtListAdapter.MyViewHolder> {

    /**
     * The adapter owns this list: setDatas copies into it, so later changes to the caller's list
     * do not reach it.
     */
    private List<AgentShopCRTlistBean.RsBean.EntityBean.StoBean> mItems = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context mContext;

    private OnItemClickListener mClickListener;

    public AgentShopcrtListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Replaces the contents without notifying RecyclerView, so the caller must trigger a refresh
     * for the new rows to draw.
     */
    public void setDatas(List<AgentShopCRTlistBean.RsBean.EntityBean.StoBean> mlist) {
        this.mItems.clear();
        this.mItems.addAll(mlist);
    }

    /**
     * Removes by index without notifying RecyclerView; the caller sends the matching notification.
     */
    public void removeData(int position) {
        if (mItems != null && mItems.size() > 0) {
            mItems.remove(position);
        }
    }

    /**
     * Removes the first element equal to bean by List.remove(Object) and, like the index overload,
     * sends no notification.
     */
    public void removeData(AgentShopCRTlistBean.RsBean.EntityBean.StoBean bean) {
        if (mItems != null && mItems.size() > 0) {
            mItems.remove(bean);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_agent_spcrttirelist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        final AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = mItems.get(pos);
        // Only the exact string "1" counts as ticked; null, "0" or any other value leaves the box
        // unticked.
        boolean checked = TextUtils.equals("1", stoBean.getDelchk());

        holder.item_spcrt_chk.setOnCheckedChangeListener(null);    //如果当前item的checkbox不置为null,则holder.item_spcrt_chk.setChecked()会进入onCheckedChanged(),导致重复赋值
        holder.item_spcrt_chk.setSelected(checked);
        // The new listener is attached before setChecked below, so setChecked fires it whenever
        // the box's state changes. It then writes back the value just read, except that a null or
        // unexpected delchk on a box that was ticked becomes "0".
        holder.item_spcrt_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    stoBean.setDelchk("1");
                } else {
                    stoBean.setDelchk("0");
                }
            }
        });
        holder.item_spcrt_chk.setChecked(checked);

        holder.item_spcrt_tv_descrs.setText(String.valueOf(stoBean.getOrdDescrs()));
        holder.item_spcrt_tv_brand.setText(String.valueOf(stoBean.getOrdBrand()));
        holder.item_spcrt_tv_pattern.setText(String.valueOf(stoBean.getOrdPattern()));
        holder.item_spcrt_tv_num.setText(String.valueOf(stoBean.getOrdQty()));

        // An OrdTmqty1 of 3 gives the row a grey background; every other value resets it to
        // transparent, so recycled rows lose the grey.
        if (stoBean.getOrdTmqty1() == 3) {
            holder.itemView.setBackgroundColor(Color.parseColor("#c5c5c5"));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }

        // All four click handlers pass the same pos, tapped view and holder; the view argument is
        // the only thing that tells the listener which control was tapped. pos is the position
        // captured at bind time.
        holder.item_spcrt_iv_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(pos, v, holder);
                }
            }
        });
        holder.item_spcrt_iv_numminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(pos, v, holder);
                }
            }
        });
        holder.item_spcrt_iv_numplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(pos, v, holder);
                }
            }
        });
        holder.item_spcrt_tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(pos, v, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding only sets their
     * contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_spcrt_tv_brand;
        TextView item_spcrt_tv_pattern;
        TextView item_spcrt_tv_num;
        TextView item_spcrt_tv_descrs;
        ImageView item_spcrt_iv_tx;
        ImageView item_spcrt_iv_numminus;
        ImageView item_spcrt_iv_numplus;
        CheckBox item_spcrt_chk;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_spcrt_tv_brand = (TextView) itemView.findViewById(R.id.item_spcrt_tv_brand);
            item_spcrt_tv_descrs = (TextView) itemView.findViewById(R.id.item_spcrt_tv_descrs);
            item_spcrt_tv_num = (TextView) itemView.findViewById(R.id.item_spcrt_tv_num);
            item_spcrt_tv_pattern = (TextView) itemView.findViewById(R.id.item_spcrt_tv_pattern);
            item_spcrt_iv_tx = (ImageView) itemView.findViewById(R.id.item_spcrt_iv_tx);
            item_spcrt_iv_numminus = (ImageView) itemView.findViewById(R.id.item_spcrt_iv_numminus);
            item_spcrt_iv_numplus = (ImageView) itemView.findViewById(R.id.item_spcrt_iv_numplus);
            item_spcrt_chk = (CheckBox) itemView.findViewById(R.id.item_spcrt_chk);
        }
    }

    /**
     * @return 已选择的item项
     */
    public List<AgentShopCRTlistBean.RsBean.EntityBean.StoBean> getCheckedList() {
        // Builds a new list in adapter order of the items whose delchk is "1"; the adapter's own
        // list is left unchanged.
        int size = mItems.size();
        ArrayList<AgentShopCRTlistBean.RsBean.EntityBean.StoBean> checkedList = new ArrayList<>(size);
        checkedList.trimToSize();

        for (int i = 0; i < size; i++) {
            AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = mItems.get(i);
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
        // Only the beans are changed here; notifyDataSetChanged then rebinds the rows so their
        // checkboxes follow.
        int size = mItems.size();

        for (int i = 0; i < size; i++) {
            AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = mItems.get(i);
            stoBean.setDelchk("1");
        }
        notifyDataSetChanged();
    }

    /**
     * 取消全选item
     */
    public void setAllItemUnchecked() {
        int size = mItems.size();

        for (int i = 0; i < size; i++) {
            AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = mItems.get(i);
            stoBean.setDelchk("0");
        }

        notifyDataSetChanged();
    }

    /**
     * @return 所有item是否已被选中
     */
    public boolean isAllItemChecked() {
        // Counts the items whose delchk is "1" and compares the count with the size, so an empty
        // list reports true.
        int size = mItems.size();
        int count = 0;

        for (int i = 0; i < size; i++) {
            AgentShopCRTlistBean.RsBean.EntityBean.StoBean stoBean = mItems.get(i);
            if (TextUtils.equals("1", stoBean.getDelchk())) {
                count++;
            }
        }

        return count == mItems.size();
    }

    /**
     * Returns the live bean, so changes to it are seen at the next bind.
     */
    public AgentShopCRTlistBean.RsBean.EntityBean.StoBean getItem(int pos) {
        return mItems.get(pos);
    }

    // 提供set方法
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
