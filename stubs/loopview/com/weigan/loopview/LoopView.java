// Stand-in for LoopView: a wheel of strings; drag to turn it, tap a row to pick it; the middle row is selected.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ROWS = 7;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loop = true;
    private int initPosition;
    private int selected = -1;
    /** How far the rows are dragged down from their resting place, in pixels. */
    private float offset;
    private float downY, lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    /** The wheel stops at its first and last item instead of wrapping around. */
    public void setNotLoop() {
        loop = false;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /** The item selected when items are set (clamped to the list). */
    public void setInitPosition(int position) {
        initPosition = position;
        if (!items.isEmpty()) select(position);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        selected = -1;
        if (!items.isEmpty()) select(initPosition);
    }

    /** Index of the selected item, -1 while there are no items. */
    public int getSelectedItem() {
        return selected;
    }

    private void select(int position) {
        selected = Math.max(0, Math.min(items.size() - 1, position));
        offset = 0;
        invalidate();
    }

    /** Item index shown at row position i, or -1 for none. */
    private int indexAt(int i) {
        int n = items.size();
        if (loop) return ((i % n) + n) % n;
        return i >= 0 && i < n ? i : -1;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = rowHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
        if (items.isEmpty()) return;
        int shift = Math.round(offset / h);
        float rest = offset - shift * h;
        for (int k = -VISIBLE_ROWS / 2 - 1; k <= VISIBLE_ROWS / 2 + 1; k++) {
            int index = indexAt(selected - shift + k);
            if (index < 0) continue;
            float y = cy + k * h + rest;
            paint.setColor(k == 0 ? Color.rgb(0x31, 0x31, 0x31) : Color.rgb(0xAF, 0xAF, 0xAF));
            canvas.drawText(items.get(index), cx, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return super.onTouchEvent(event);
        float h = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                if (!loop) offset = Math.max((selected - items.size() + 1) * h, Math.min(selected * h, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = selected - Math.round(offset / h);
                if (Math.abs(event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    target = selected + Math.round((event.getY() - getHeight() / 2f) / h);  // a tap picks that row
                }
                select(loop ? indexAt(target) : target);  // select clamps to the list
                break;
        }
        return true;
    }
}
