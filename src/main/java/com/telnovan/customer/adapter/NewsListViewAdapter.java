/*
 * Lists the home page notices (broadcasts) of AgentHomeFragment and StoreHomeFragment, one row per
 * News in the item_lv_news layout, the same way MoreBroFragment lists all broadcasts: the picture
 * from Constants.BROADCAST_SHOW plus imgurl when there is one, the title, and the date cjsj, which
 * goes through Tools.formatTime08 when it is longer than 7 characters.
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
import com.telnovan.customer.Utils.ImgLoaderUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.bean.News;
import com.telnovan.customer.http.Constants;

import java.util.List;

public class NewsListViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, cleared and refilled in place before notifyDataSetChanged.
     */
    private List<News> newsList;
    private LayoutInflater inflater;

    public NewsListViewAdapter(Context context, List<News> newsList) {
        this.context = context;
        this.newsList = newsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_lv_news, viewGroup, false);
            holder = new ViewHolder();
            holder.iv_img = (ImageView) view.findViewById(R.id.item_lv_news_img);
            holder.tv_title = (TextView) view.findViewById(R.id.item_lv_news_title);
            holder.tv_cjsj = (TextView) view.findViewById(R.id.item_lv_news_cjsj);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        News news = newsList.get(position);
        //设置图片
        if (!TextUtils.isEmpty(news.getImgurl())) {
            ImgLoaderUtil.glideShowImage(context, holder.iv_img, Constants.BROADCAST_SHOW + news.getImgurl());
        } else {
            // A recycled row must not keep the previous notice's picture.
            holder.iv_img.setImageResource(R.drawable.nopic);
        }
        //设置标题
        holder.tv_title.setText(news.getTitle());
        //设置发布日期
        if (!TextUtils.isEmpty(news.getCjsj()) && news.getCjsj().length() > 7) {
            holder.tv_cjsj.setText(Tools.formatTime08(news.getCjsj()));
        } else {
            holder.tv_cjsj.setText(news.getCjsj());
        }
        return view;
    }

    private class ViewHolder {
        ImageView iv_img;
        TextView tv_title, tv_cjsj;
    }
}
