/*
 * A ListView that measures every row and takes their full height, so the attachment list of a
 * broadcast can sit inside the detail page's ScrollView and scroll with the text above it.
 */
package com.telnovan.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForBroadcast extends ListView {

    public ListViewForBroadcast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不限高度，显示全部行
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
