/*
 * Lists submitted questions and their replies, one row per QuestionBean. Each row is inflated
 * once, and its six text views are cached in a ViewHolder stored as the view tag. On every call
 * all six views are rewritten with a Chinese label followed by the bean's value. The values are
 * the description, number, creation time, reply text, reply time and replying department.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.bean.QuestionBean;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, since it is read by reference for both the count and the binding.
     */
    private List<QuestionBean> dataList;
    private LayoutInflater inflater;


    public QuestionListAdapter(Context context,List<QuestionBean> dataList) {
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

        ViewHolder viewHolder = null;
        // A new row looks up all six text views once. A recycled row takes them from the tag.
        if (view == null){
         view = inflater.inflate(R.layout.item_question,null);
         viewHolder = new ViewHolder();
         viewHolder.tv_question_content = (TextView) view.findViewById(R.id.tv_question_content);
         viewHolder.tv_question_id = (TextView) view.findViewById(R.id.tv_question_id);
         viewHolder.tv_question_time = (TextView) view.findViewById(R.id.tv_question_time);
         viewHolder.tv_question_reply = (TextView) view.findViewById(R.id.tv_question_reply);
         viewHolder.tv_question_replytime = (TextView) view.findViewById(R.id.tv_question_replytime);
         viewHolder.tv_question_replyperson = (TextView) view.findViewById(R.id.tv_question_replyperson);
         view.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each value is concatenated straight onto its label, so a null field shows as the text
        // "null". An ID of 12, for example, shows as "问题编号：12".
        viewHolder.tv_question_content.setText("问题描述："+dataList.get(position).getQuestioncontent());
        viewHolder.tv_question_id.setText("问题编号："+dataList.get(position).getID());
        viewHolder.tv_question_time.setText("问题时间："+dataList.get(position).getCreatetime());
        viewHolder.tv_question_reply.setText("回复内容："+dataList.get(position).getReply());
        viewHolder.tv_question_replytime.setText("回复时间："+dataList.get(position).getReplytime());
        viewHolder.tv_question_replyperson.setText("回复部门："+dataList.get(position).getReplyperson());

        return view;
    }

    private class ViewHolder{

        TextView tv_question_id,tv_question_content,tv_question_time;
        TextView tv_question_reply,tv_question_replytime,tv_question_replyperson;
    }
}
