// Stand-in for flowlayout's TagFlowLayout: shows a TagAdapter's views; a click toggles a tag's selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private int maxSelectCount = -1;  // -1: no limit
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener listener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        changed();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /** Rebuilds the tag views; the selection becomes the adapter's selected list. */
    @SuppressWarnings("unchecked")
    void changed() {
        removeAllViews();
        selected.clear();
        selected.addAll(adapter.getSelectedList());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagClicked(v, position);
                }
            });
            addView(tag);
            mark(tag, selected.contains(i));
        }
    }

    /**
     * Toggles the tag (with a limit of 1 the new tag replaces the old one; at a higher limit further tags are
     * refused), then tells the listener. A disabled layout takes no clicks.
     */
    private void tagClicked(View tag, int position) {
        if (!isEnabled()) return;
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelectCount == 1) {
            selected.clear();
            selected.add(position);
        } else if (maxSelectCount <= 0 || selected.size() < maxSelectCount) {
            selected.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) mark(getChildAt(i), selected.contains(i));
        if (listener != null) listener.onTagClick(tag, position, this);
    }

    private static void mark(View tag, boolean on) {
        tag.setSelected(on);
        if (tag instanceof Checkable) ((Checkable) tag).setChecked(on);
    }
}
