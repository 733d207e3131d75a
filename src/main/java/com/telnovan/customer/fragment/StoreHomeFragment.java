/*
 * Builds a home screen with a top image banner, a short list of announcements and a row of four
 * buttons that each open a panel of shortcuts in one shared container. Once lazy init runs, it
 * posts one request, and its success callback fills both the banner list and the list that backs
 * the announcement adapter. Button taps go through loadContentView, which expands, swaps or
 * collapses the container with height animations, then through changeDrawTop, which restyles the
 * icons from the shared isExpand flag. Banner taps, announcement taps and shortcut taps each build
 * an Intent and start another activity.
 */
package com.telnovan.customer.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.activity.ProxyActivity;
import com.telnovan.customer.activity.WebBrowserActivity;
import com.telnovan.customer.adapter.NewsListViewAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.HomeBroadcastListInfo;
import com.telnovan.customer.bean.News;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.phone.bannerlibrary.BGABanner;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 零售店主页初始页面
 */
public class StoreHomeFragment extends BaseFragment implements View.OnClickListener, BGABanner.OnItemClickListener, AdapterView.OnItemClickListener, BGABanner.Adapter {
    /**
     * Holds whichever panel is open; its tag under the key R.id.fview_expandable_contentLayout
     * stores the panel number (2, 3 or 4) last passed to loadContentView.
     */
    private FrameLayout contentLayout;
    private BGABanner mAlphaBanner;
    /**
     * Replaced on each successful response before it is handed to the banner, so banner click
     * positions index this same list.
     */
    private List<HomeBroadcastListInfo.RsBean.EntityBean.BannerBean> bannerBeanList;
    private ListView lv_newslist;
    private NewsListViewAdapter newsAdapter;
    /**
     * The most recent expand or collapse animation; each toggle creates a new one.
     */
    private Animation animation;
    /**
     * Debounce flag: true for duration milliseconds after a toggle, and loadContentView ignores
     * toggles while it is set.
     */
    private Boolean isAnimationRunning = false;
    /**
     * Set right away by expand and collapse, not when the animation ends, so changeDrawTop, called
     * just after loadContentView, sees the new state.
     */
    private Boolean isExpand = false;
    /**
     * Becomes true on the last frame of an expand and false on the last frame of a collapse.
     */
    private Boolean isOpened = false;
    /**
     * Used in milliseconds both as the animation length and as the debounce delay, so the two stay
     * in step.
     */
    private Integer duration = 250;
    /**
     * The same instance is passed to newsAdapter, so it is cleared and refilled in place instead
     * of being reassigned.
     */
    private ArrayList<News> newsList;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Four buttons that each show a top icon; changeDrawTop gives the tapped one its active icon
     * while the panel is expanded and resets the other three.
     */
    TextView expandable_lscx, expandable_khzq, expandable_lssm, expandable_jfxx;

    /**
     * Stores both values in the arguments Bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static StoreHomeFragment newInstance(String param1, String param2) {
        StoreHomeFragment fragment = new StoreHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, and then both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_store_home, container, false);
        initView(view);
        return view;
    }

    /**
     * Finds the views and sets the listeners; the content container starts hidden.
     */
    private void initView(View view) {
        Toolbar toolbar = view.findViewById(R.id.store_toolbar);
        TextView in_tbarTitle = (TextView) toolbar.findViewById(R.id.store_home_toolbar_title);
        in_tbarTitle.setText("示例品牌--零售店");

        mAlphaBanner = (BGABanner) view.findViewById(R.id.banner_main_alpha);
        mAlphaBanner.setOnItemClickListener(this);

        lv_newslist = view.findViewById(R.id.lv_newslist);
        lv_newslist.setOnItemClickListener(this);

        view.findViewById(R.id.home_bro_lvmore).setOnClickListener(this);

        contentLayout = view.findViewById(R.id.fview_expandable_contentLayout);
        // Starting GONE makes isShown false, so the first panel tap always takes the expand branch
        // and the container tag is never read before it is set.
        contentLayout.setVisibility(View.GONE);

        expandable_lssm = view.findViewById(R.id.expandable_lssm);
        expandable_lssm.setOnClickListener(this);
        expandable_lscx = view.findViewById(R.id.expandable_lscx);
        expandable_khzq = view.findViewById(R.id.expandable_khzq);
        expandable_jfxx = view.findViewById(R.id.expandable_jfxx);
        expandable_lscx.setOnClickListener(this);
        expandable_khzq.setOnClickListener(this);
        expandable_jfxx.setOnClickListener(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        newsList = new ArrayList<>();
        // The list and adapter are built before the request so the success callback can fill them;
        // the adapter goes onto the ListView only after data arrives.
        newsAdapter = new NewsListViewAdapter(context, newsList);
        getBroadcast();
    }

    /**
     * When Tools.isOnline reports no connection, only a toast is shown and no request is sent, so
     * the banner and list stay empty until this is called again.
     */
    public void getBroadcast() {
        if (Tools.isOnline()) {
            requestBroadcasts();
        } else {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Posts form parameters for page 1 with page size 3, plus the session's store type and user
     * id. The request is tagged with this fragment so OkGo can look it up by tag, and
     * DialogCallback gets the host activity.
     */
    private void requestBroadcasts() {
        OkGo.post(Constants.URL_HomeBro)
                .tag(this)
                .params("flag", "0", new boolean[0])
                .params("pagenum", "1", new boolean[0])
                .params("pagesize", "3", new boolean[0])
                .params("storetype", LoginSession.getCrmtype(), new boolean[0])
                .params("sddevgroupid", Constants.SDDEVGROUPID, new boolean[0])
                .params("sddevchanid", Constants.SDDEVCHANID, new boolean[0])
                .params("userid", LoginSession.getUserid(), new boolean[0])
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body or a status other than Constants.Result_Success is
                        // ignored, which leaves any earlier banner and list data in place.
                        if (!TextUtils.isEmpty(s)) {
                            HomeBroadcastListInfo info = Tools.getGsonInstance().fromJson(s, HomeBroadcastListInfo.class);
                            if (TextUtils.equals(info.getRs().getStatus(), Constants.Result_Success)) {
                                List<HomeBroadcastListInfo.RsBean.EntityBean.BroadcastBean> broadcast = info.getRs().getEntity().getBroadcast();
                                bannerBeanList = info.getRs().getEntity().getBanner();
                                mAlphaBanner.setData(bannerBeanList, null);
                                // The adapter is set after setData, and the banner then calls
                                // fillBannerItem for each model in bannerBeanList.
                                mAlphaBanner.setAdapter(StoreHomeFragment.this);
                                // Clearing first means a repeated successful request replaces the
                                // announcements instead of appending duplicates.
                                newsList.clear();
                                for (HomeBroadcastListInfo.RsBean.EntityBean.BroadcastBean bean : broadcast) {
                                    // Arguments follow the News constructor order: the id and the
                                    // title each fill two slots, together with the date, image and
                                    // file fields.
                                    News news = new News(bean.getBroId(),
                                            bean.getBroTitle(),
                                            bean.getBroTitle(),
                                            bean.getBroDate(),
                                            bean.getBroShow(),
                                            bean.getBroId(),
                                            bean.getBroFile());
                                    newsList.add(news);
                                }
                                // The adapter is attached on every success, and
                                // notifyDataSetChanged then makes it pick up the refilled list.
                                lv_newslist.setAdapter(newsAdapter);
                                newsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The "more" button opens ProxyActivity directly, and each panel button toggles its own
        // panel. Only the three panel ids handled here call changeDrawTop.
        boolean tapIgnored = isAnimationRunning;
        switch (view.getId()) {
            case R.id.home_bro_lvmore:
                Intent intent = new Intent();
                intent.setClass(context, ProxyActivity.class);
                // ProxyActivity gets an integer under the key of its own simple class name; this
                // fragment sends 2, 3 and 13 to 16.
                intent.putExtra(ProxyActivity.class.getSimpleName(), 3);
                startActivity(intent);
                break;
            case R.id.expandable_lssm:
                // The lambda runs only when loadContentView expands, and it wires the newly
                // inflated panel's buttons to SubSysClickListener.
                loadContentView(R.layout.view_store_lssmlayout, 2, view1 -> {
                    view1.findViewById(R.id.home_expand_store_smrk).setOnClickListener(SubSysClickListener);
                    view1.findViewById(R.id.home_expand_store_rkcx).setOnClickListener(SubSysClickListener);
                    view1.findViewById(R.id.home_expand_store_ckcx).setOnClickListener(SubSysClickListener);
                    view1.findViewById(R.id.home_expand_store_yccx).setOnClickListener(SubSysClickListener);
                });
                // Must come after loadContentView because it reads the isExpand value that expand
                // or collapse just set.
                if (!tapIgnored) changeDrawTop(view.getId());
                break;

            case R.id.expandable_lscx:
                loadContentView(R.layout.view_store_lscxlayout, 3, view12 -> {
                    view12.findViewById(R.id.home_store_ddxx_tv).setOnClickListener(SubSysClickListener);
                    view12.findViewById(R.id.home_store_cxdd_tv).setOnClickListener(SubSysClickListener);
                });
                if (!tapIgnored) changeDrawTop(view.getId());
                break;
            case R.id.expandable_khzq:
                loadContentView(R.layout.view_khzqlayout, 4, view13 -> {
                    view13.findViewById(R.id.home_expand_khxx).setOnClickListener(SubSysClickListener);//顾客档案
                    view13.findViewById(R.id.home_store_dpzp_tv).setOnClickListener(SubSysClickListener);//店铺招聘
                    view13.findViewById(R.id.home_store_dpwz_tv).setOnClickListener(SubSysClickListener);
                });
                if (!tapIgnored) changeDrawTop(view.getId());
                break;
        }
    }

    /**
     * Takes the tapped button's id, not a drawable. The tapped button gets its active icon when
     * isExpand is true and its inactive icon otherwise, and the other three always get inactive
     * icons. Example: tapping lscx while its panel expands gives psi on lscx and khno, lssmno and
     * jfno on the others.
     */
    private void changeDrawTop(int drawable) {
        switch (drawable) {
            case R.id.expandable_lssm:
                if (isExpand) {
                    expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssm), null, null);
                } else {
                    expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssmno), null, null);
                }
                expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.khno), null, null);
                expandable_lscx.setCompoundDrawables(null, getDrawable(R.drawable.psino), null, null);
                expandable_jfxx.setCompoundDrawables(null, getDrawable(R.drawable.jfno), null, null);
                break;
            case R.id.expandable_lscx:
                if (isExpand) {
                    expandable_lscx.setCompoundDrawables(null, getDrawable(R.drawable.psi), null, null);
                } else {
                    expandable_lscx.setCompoundDrawables(null, getDrawable(R.drawable.psino), null, null);
                }
                expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.khno), null, null);
                expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssmno), null, null);
                expandable_jfxx.setCompoundDrawables(null, getDrawable(R.drawable.jfno), null, null);
                break;
            case R.id.expandable_khzq:
                expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssmno), null, null);
                expandable_lscx.setCompoundDrawables(null, getDrawable(R.drawable.psino), null, null);
                if (isExpand) {
                    expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.kh), null, null);
                } else {
                    expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.khno), null, null);
                }
                expandable_jfxx.setCompoundDrawables(null, getDrawable(R.drawable.jfno), null, null);
                break;
            case R.id.expandable_jfxx:
                expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssmno), null, null);
                expandable_lscx.setCompoundDrawables(null, getDrawable(R.drawable.psino), null, null);
                expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.khno), null, null);
                if (isExpand) {
                    expandable_jfxx.setCompoundDrawables(null, getDrawable(R.drawable.jf), null, null);
                } else {
                    expandable_jfxx.setCompoundDrawables(null, getDrawable(R.drawable.jfno), null, null);
                }
                break;
        }
    }

    /**
     * Shared by the shortcut buttons of every panel; it maps ids to ProxyActivity values 14, 13,
     * 15 and 16. For an id with no case, the new Intent is never started.
     */
    View.OnClickListener SubSysClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.home_expand_store_ckcx: //出库查询
                    intent.setClass(context, ProxyActivity.class);
                    intent.putExtra(ProxyActivity.class.getSimpleName(), 14);
                    startActivity(intent);
                    break;
                case R.id.home_expand_store_rkcx: //入库查询
                    intent.setClass(context, ProxyActivity.class);
                    intent.putExtra(ProxyActivity.class.getSimpleName(), 13);
                    startActivity(intent);
                    break;
                case R.id.home_expand_store_yccx:
                    intent.setClass(context, ProxyActivity.class);
                    intent.putExtra(ProxyActivity.class.getSimpleName(), 15);
                    startActivity(intent);
                    break;
                case R.id.home_store_dpzp_tv:  //店铺招聘
                    intent.setClass(context, ProxyActivity.class);
                    intent.putExtra(ProxyActivity.class.getSimpleName(), 16);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * setCompoundDrawables draws a drawable within its bounds, so each icon gets bounds from zero
     * to its minimum width and height before it is used.
     */
    private Drawable getDrawable(int drawable) {
        Drawable topdrawable = getResources().getDrawable(drawable);
        topdrawable.setBounds(0, 0, topdrawable.getMinimumWidth(), topdrawable.getMinimumHeight());
        return topdrawable;
    }

    /**
     * Inflates a new copy of the panel on every call. If the container is showing and its tag
     * equals LayoutTag, it collapses; otherwise it expands with the new view and runs the wiring
     * callback. Example: tap 2 expands and sets tag 2, a later tap 3 swaps in panel 3, and tapping
     * 3 again after 250 ms collapses.
     */
    private void loadContentView(int layout, int LayoutTag, IExpandClickListener iExpandClickListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent so expand can add it to the container as its only child.
        View view = layoutInflater.inflate(layout, null, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!isAnimationRunning) {
            if (contentLayout.isShown() && (contentLayout.getTag(R.id.fview_expandable_contentLayout).equals(LayoutTag))) {
                collapse(contentLayout);
            } else {
                expand(contentLayout, view);
                iExpandClickListener.ClickContentListener(view);
            }

            isAnimationRunning = true;
            // The Handler is created during a click on the main thread, so the flag is reset on
            // that thread after duration.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, duration);
            // Set only when the tap is acted on, so the tag always matches the panel number
            // of the panel shown.
            contentLayout.setTag(R.id.fview_expandable_contentLayout, LayoutTag);
        }
    }

    /**
     * Swaps in the new content, measures the container to find its final height, then grows the
     * height from 0 to that value. Example: a measured 300 px is 150 px at interpolatedTime 0.5.
     */
    private void expand(final FrameLayout layout, View contentView) {
        layout.removeAllViews();
        layout.addView(contentView);
        layout.measure(View.MeasureSpec.makeMeasureSpec(((View) layout.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = layout.getMeasuredHeight();

        // Height goes to 0 before VISIBLE so the full content does not show for one frame before
        // the animation starts.
        layout.getLayoutParams().height = 0;
        layout.setVisibility(View.VISIBLE);
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1.0F) {
                    isOpened = true;
                }
                // The last frame uses WRAP_CONTENT instead of the measured pixel count, so the
                // container can still follow its content's size after the animation.
                layout.getLayoutParams().height = interpolatedTime == 1.0F ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                layout.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        layout.startAnimation(animation);
        isExpand = true;
    }

    /**
     * Shrinks from the current measured height in a straight line and hides the view on the last
     * frame. Example: 300 px is 225 px at interpolatedTime 0.25. The height stays at its last
     * in-between value, which the next expand resets to 0.
     */
    private void collapse(final View target) {
        final int initialHeight = target.getMeasuredHeight();
        // use 'Animation' class to handle collapsing
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // GONE makes isShown false, so the next tap on any panel button expands.
                    target.setVisibility(View.GONE);
                    isOpened = false;
                } else {
                    target.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    target.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        target.startAnimation(animation);
        isExpand = false;
    }


    /**
     * The position indexes bannerBeanList, the same list given to setData, and the item's file
     * field and title go to WebBrowserActivity as "url" and "title".
     */
    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        //头部广播点击查看
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("url", bannerBeanList.get(position).getBroFile());
        bundle.putCharSequence("title", bannerBeanList.get(position).getBroTitle());
        intent.setClass(context, WebBrowserActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 公告消息点击查看详情页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes newsList, the list backing the adapter; the item, ProxyActivity
        // value 2 and the position go as extras.
        News news = newsList.get(position);
        Intent intent = new Intent();
        intent.setClass(context, ProxyActivity.class);
        intent.putExtra("news", news);
        intent.putExtra(ProxyActivity.class.getSimpleName(), 2);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * The model is one BannerBean from the list given to setData. The image URL is
     * Constants.BROADCAST_SHOW followed by the bean's show field, and the same drawable is used as
     * placeholder and on error.
     */
    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        HomeBroadcastListInfo.RsBean.EntityBean.BannerBean bannerBean = (HomeBroadcastListInfo.RsBean.EntityBean.BannerBean) model;
        Glide.with(context).load(Uri.parse(Constants.BROADCAST_SHOW + bannerBean.getBroShow())).placeholder(R.drawable.hankook1).error(R.drawable.hankook1).into((ImageView) view);
    }

    /**
     * Called by loadContentView with the freshly inflated panel, and only when it expands, so
     * listeners are attached to the view that is shown.
     */
    interface IExpandClickListener {
        void ClickContentListener(View layoutView);
    }
}
