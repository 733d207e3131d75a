/*
 * Provides a generic row holder for list adapters. get inflates the layout without attaching it
 * when no recycled view is given, and otherwise returns the holder stored in that view's tag.
 * getView caches child lookups by id.
 */
package com.telnovan.customer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {

    private int mPosition;
    private final SparseArray<View> mView;
    private View mConverView;

    private ViewHolder(Context context,ViewGroup parent,int layoutId,int position){
        this.mView = new SparseArray<>();
        this.mConverView= LayoutInflater.from(context).inflate(layoutId,parent,false);
        // Set only at creation, so on a recycled view getPosition reports the position the row was
        // first inflated for.
        this.mPosition = position;
        mConverView.setTag(this);

    }

    public View getConvertView(){
        return mConverView;
    }

    public static ViewHolder get(Context context,View calculateView,ViewGroup parent,int layoutId,int position){
        if (calculateView==null){
            return new ViewHolder(context,parent,layoutId,position);
        }
        // The recycled view must have been made by this class, because its tag is cast to
        // ViewHolder.
        return (ViewHolder) calculateView.getTag();
    }

    //通过控件的id获取对应的控件，如果没有则加入views
    public <T extends View> T getView(int viewId) {
        // The first lookup for an id walks the view tree, and later ones come from the
        // SparseArray. The result is cast to whatever type the caller asks for, so a wrong type
        // fails only where it is used.
        View view = mView.get(viewId);
        if (view == null) {
            view = mConverView.findViewById(viewId);
            mView.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Returns this so calls can be chained.
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
    public int getPosition() {
        return mPosition;
    }
}
