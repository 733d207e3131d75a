/*
 * Feeds a horizontal gallery of tiles, each showing an entity's name and an image. getView
 * recycles tiles through a static ViewHolder stored in the view tag. The image source is chosen by
 * priority: a resource id first, then a local image, then a remote URL, each loaded through
 * ImgLoaderUtil.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.ImgLoaderUtil;
import com.telnovan.customer.bean.HorizontalViewEntity;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference and must not be null, since getCount reads its size directly.
     */
    private List<HorizontalViewEntity> dataList;

    public HorizontalListViewAdapter(Context context, List<HorizontalViewEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public HorizontalViewEntity getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_index_gallery, null);
            holder.mImage = (ImageView) convertView.findViewById(R.id.img_list_item);
            holder.mTitle = (TextView) convertView.findViewById(R.id.text_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HorizontalViewEntity entity = dataList.get(position);
        holder.mTitle.setText(entity.name);
        // Only the first available source is used, and a resid of 0 means there is no resource.
        // When all three are absent the image view is not touched, so a recycled tile keeps
        // whatever picture it showed before.
        if (entity.resid != 0) {
            ImgLoaderUtil.glideShowLocalImage(mContext, holder.mImage, entity.resid);
        } else if (entity.localimg != null) {
            ImgLoaderUtil.glideShowLocalImage(mContext, holder.mImage, entity.localimg);
        } else if (entity.imgurl != null) {
            ImgLoaderUtil.glideShowImage(mContext, holder.mImage, entity.imgurl);
        }


        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {

        private ImageView mImage;

        private TextView mTitle;

    }

}
