/*
 * An image carousel (轮播图) usable from XML. It holds a ViewPager with one ImageView page per model
 * given to setData, and a tip line along the bottom that shows the current page's tip when tips
 * are given. The pages are drawn by the Adapter, which receives each page's ImageView with its
 * model and position; a tap on a page goes to the OnItemClickListener with the same three values.
 * With more than one page the banner moves to the next page every three seconds, from the last
 * page back to the first, and waits while the user drags a page.
 */
package com.telnovan.phone.bannerlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {

    /**
     * Milliseconds each page stays before the banner moves on.
     */
    private static final int AUTO_PLAY_INTERVAL = 3000;

    private ViewPager mViewPager;
    private TextView mTipTv;
    /**
     * One ImageView per model, in model order; rebuilt by every setData.
     */
    private List<ImageView> mViews = new ArrayList<>();
    private List<?> mModels = new ArrayList<>();
    private List<String> mTips;
    private Adapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int next = (mViewPager.getCurrentItem() + 1) % mViews.size();
            // Back to the first page without sliding across all the others.
            mViewPager.setCurrentItem(next, next != 0);
            startAutoPlay();
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTipTv = new TextView(context);
        mTipTv.setTextColor(Color.WHITE);
        mTipTv.setBackgroundColor(0x66000000);
        mTipTv.setSingleLine(true);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        mTipTv.setPadding(padding, padding / 2, padding, padding / 2);
        mTipTv.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mTipTv, tipParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger on the page holds the carousel; it goes on once the page settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(mAutoPlayTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoPlay();
                }
            }
        });
    }

    /**
     * Replaces the pages: one ImageView per model, shown from the first page on. A null list
     * leaves the banner empty. tips may be null; otherwise tips.get(i) is shown under page i.
     * Pages are drawn at once when an Adapter is already set, else by the next setAdapter.
     */
    public void setData(List<?> models, List<String> tips) {
        mModels = models == null ? new ArrayList<>() : models;
        mTips = tips;
        mViews.clear();
        for (int i = 0; i < mModels.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onBannerItemClick(BGABanner.this, v, mModels.get(position), position);
                    }
                }
            });
            mViews.add(imageView);
        }
        // A new PagerAdapter each time, so the ViewPager drops the old pages and starts at 0.
        mViewPager.setAdapter(new BannerPagerAdapter());
        showTip(0);
        fillBannerItems();
        startAutoPlay();
    }

    /**
     * Sets who draws the pages and has it draw every current page.
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        fillBannerItems();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void fillBannerItems() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mViews.size(); i++) {
            mAdapter.fillBannerItem(this, mViews.get(i), mModels.get(i), i);
        }
    }

    private void showTip(int position) {
        if (mTips != null && position < mTips.size()) {
            mTipTv.setText(mTips.get(position));
            mTipTv.setVisibility(VISIBLE);
        } else {
            mTipTv.setVisibility(GONE);
        }
    }

    /**
     * (Re)schedules the move to the next page; a banner with one page or none stays still.
     */
    private void startAutoPlay() {
        removeCallbacks(mAutoPlayTask);
        if (mViews.size() > 1) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    /**
     * Stops the carousel, so a banner that left the screen posts nothing more.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    /**
     * Hands the ViewPager the prepared ImageViews; pages are only added and removed, never made
     * here.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Draws one page: itemView is the page's ImageView, model the element of the list given to
     * setData at position.
     */
    public interface Adapter {
        void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
    }

    /**
     * Told when a page is tapped, with the page's ImageView, its model and its position.
     */
    public interface OnItemClickListener {
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }
}
