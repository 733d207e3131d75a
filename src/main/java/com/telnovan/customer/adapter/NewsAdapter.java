/*
 * Lists the session's messages in NewsActivity, one row per News: the title (msgHead), the date
 * (the 14-digit msgDate, shown through Tools.formatTime148) and the read state taken from note
 * (msgStat), where "0" means unread. The list is the caller's and is refilled in place.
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
import com.telnovan.customer.bean.News;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, read by reference; getCount takes its size directly, so it must not be
     * null, and a refill shows only after notifyDataSetChanged.
     */
    private List<News> list;
    private LayoutInflater inflater;

    public NewsAdapter(Context context, List<News> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so after a refill it follows the row's place, not the
        // message.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched; a recycled row brings its holder in the tag,
        // so every field below is set again on each call.
        if (view == null) {
            view = inflater.inflate(R.layout.item_news, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.item_news_title);
            holder.tv_date = (TextView) view.findViewById(R.id.item_news_date);
            holder.tv_stat = (TextView) view.findViewById(R.id.item_news_stat);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        News news = list.get(position);
        holder.tv_title.setText(news.getTitle());
        holder.tv_date.setText(Tools.formatTime148(news.getCjsj()));
        // msgStat "0" 为未读
        if ("0".equals(news.getNote())) {
            holder.tv_stat.setText("未读");
            holder.tv_stat.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.tv_stat.setText("已读");
            holder.tv_stat.setTextColor(context.getResources().getColor(R.color.xian));
        }
        return view;
    }

    /**
     * Caches the three TextViews of one inflated row so findViewById runs once per row.
     */
    private class ViewHolder {
        TextView tv_title, tv_date, tv_stat;
    }
}
