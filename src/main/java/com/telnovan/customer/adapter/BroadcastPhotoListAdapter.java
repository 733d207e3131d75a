/*
 * Shows a list of broadcast attachment files, each row holding the file name and an image loaded
 * with Glide. getView reuses recycled rows through the ViewHolder kept in the view tag, then
 * rebinds the text, the image and the background, so nothing from a previous item survives. Row
 * backgrounds alternate between white and light grey by index.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnovan.customer.R;
import com.telnovan.customer.bean.BroadcastPhotoEntity;
import com.telnovan.customer.http.Constants;

import java.util.List;

public class BroadcastPhotoListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, and must not be null, since getCount and getView read it
     * directly.
     */
    private List<BroadcastPhotoEntity.RsBean.EntityBean.FileBean> dataList;
    private LayoutInflater inflater;


    public BroadcastPhotoListAdapter(Context context, List<BroadcastPhotoEntity.RsBean.EntityBean.FileBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // Only a freshly inflated row looks up its child views. A recycled row gets them from the
        // tag set here.
        if (view == null){
            view = inflater.inflate(R.layout.item_broadcast_photo,null);
            holder = new ViewHolder();
            holder.tv_broadcast_name = (TextView) view.findViewById(R.id.tv_broadcast_photo_name);
            holder.iv_broadcast_photo = (ImageView) view.findViewById(R.id.iv_broadcast_photo);
            view.setTag(holder);
        }else {

            holder = (ViewHolder) view.getTag();

        }
        // The image URL below is the base in Constants joined with the file path by plain
        // concatenation. The placeholder shows until Glide finishes, and dontAnimate skips the
        // fade-in.
        BroadcastPhotoEntity.RsBean.EntityBean.FileBean bean = dataList.get(i);
        holder.tv_broadcast_name.setText(bean.getFileName());
        //请求图片
        Glide.with(context)
                .load(Uri.parse(Constants.BROADCAST_DETAIL+bean.getFilePath()))
                .dontAnimate()
                .placeholder(R.drawable.comment__reply_image_selected)
                .into(holder.iv_broadcast_photo);

        // The background is set in both branches because recycled rows keep their old color.
        // Indexes 1, 3 and 5 get white, and 0, 2 and 4 get light grey.
        if (i%2 !=0){
            //奇数行
            view.setBackgroundColor(Color.argb(250, 255, 255,
                    255));
        }else{
            //偶数行
            view.setBackgroundColor(Color.argb(250, 242,
                    242, 242));

        }
        return view;
    }

    private class ViewHolder{

        TextView tv_broadcast_name;
        ImageView iv_broadcast_photo;
    }
}
