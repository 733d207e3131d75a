/*
 * A ScrollListView under the name the broadcast detail page uses: it takes the full height of its
 * rows, so the attachment list sits inside the page's ScrollView and scrolls with the text above it.
 */
package com.telnovan.customer.view;

import android.content.Context;
import android.util.AttributeSet;

public class ListViewForBroadcast extends ScrollListView {

    public ListViewForBroadcast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
