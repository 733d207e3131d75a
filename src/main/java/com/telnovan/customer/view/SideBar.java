/*
 * The A-Z index bar beside the contact list. It draws "#" and the letters A to Z from top to
 * bottom in equal slots, the same labels the contact sections use ("#" first, as Contact sorts
 * it). While a finger moves over it, each newly touched label is passed to the
 * OnTouchingLetterChangedListener, drawn highlighted and shown in the TextView given by
 * setTextView; lifting the finger hides that TextView again.
 */
package com.telnovan.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnovan.customer.R;

public class SideBar extends View {

    // 索引字母
    public static String[] b = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Index of the label under the finger, -1 when the bar is not touched.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float singleHeight = (float) getHeight() / b.length;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        paint.setTextSize(Math.min(textSize, singleHeight * 0.8f));
        for (int i = 0; i < b.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.colorPrimary : R.color.content_text));
            paint.setFakeBoldText(i == choose);
            // 字母在自己的格子里水平、竖直居中
            float xPos = width / 2f - paint.measureText(b[i]) / 2f;
            float yPos = singleHeight * i + singleHeight / 2f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(b[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int c = (int) (event.getY() / getHeight() * b.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                mTextDialog.setVisibility(View.INVISIBLE);
                invalidate();
                break;
            default:
                // Only a label the finger has just reached is reported, and a finger above or
                // below the bar reports nothing.
                if (c != choose && c >= 0 && c < b.length) {
                    onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
                    mTextDialog.setText(b[c]);
                    mTextDialog.setVisibility(View.VISIBLE);
                    choose = c;
                    invalidate();
                }
                break;
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
