/*
 * Builds a home screen for a logged-in account: a title chosen by account type, an image banner, a
 * short notice list, and a row of menu buttons built from the login payload's menu tree. onCreate
 * restores the login JSON and turns it into loginInfo. onCreateView/initView then build the
 * buttons and stash each button's child entries in a list field. onLazyInitView fires two POST
 * requests that fill the banner and notice list and mark the title when unread messages exist.
 * Clicking a menu button inflates a panel, animates it open or closed inside contentLayout, fills
 * it from the stashed list, and swaps icons through changeDrawTop. The panel's entries open
 * ProxyActivity with an integer code.
 */
package com.telnovan.customer.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.LruCache;

import com.bumptech.glide.Glide;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.Utils.UpdateOnlineApp;
import com.telnovan.customer.activity.NewsActivity;
import com.telnovan.customer.activity.ProxyActivity;
import com.telnovan.customer.activity.WebBrowserActivity;
import com.telnovan.customer.adapter.NewsListViewAdapter;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.HomeBroadcastListInfo;
import com.telnovan.customer.bean.LoginInfo;
import com.telnovan.customer.bean.News;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.phone.bannerlibrary.BGABanner;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代理商首页Fragment
 */
public class AgentHomeFragment extends BaseFragment
        implements View.OnClickListener, BGABanner.OnItemClickListener, AdapterView.OnItemClickListener, BGABanner.Adapter {

    /**
     * Because it is the simple name of ProxyActivity, this key is the same string as the literal
     * "ProxyActivity" used elsewhere. Extras written with either form are therefore read under one
     * key.
     */
    private static final String PROXYACTIVITY = ProxyActivity.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String TAG = "AgentHomeFragment";
    private ArrayList<News> newsList;
    private NewsListViewAdapter newsAdapter;
    private List<HomeBroadcastListInfo.RsBean.EntityBean.BannerBean> bannerBeanList;
    private FrameLayout contentLayout;
    /**
     * isExpand records whether the last accepted click opened the panel, and changeDrawTop reads
     * it to pick icons. isAnimationRunning blocks new open/close requests for duration
     * milliseconds after one starts.
     */
    private Boolean isExpand = false, isAnimationRunning = false;// 是否展开,动画是否正在运行
    /**
     * Used both as the scale-animation length and as the delay before isAnimationRunning is
     * cleared, so the click guard lasts exactly as long as the scale animation.
     */
    private int duration = 250;                   // 动画时间
    private LinearLayout agenthome_ll_topmnu;
    private TextView expandable_ddxx, expandable_khzq, expandable_psi, expandable_dlfk,
            expandable_lssm, expandable_gycxs;
    /**
     * Child entries of the six top-level menu items, captured in initView and read by the panel
     * callbacks in onClick. They start empty so the size() <= 0 checks in initView let only the
     * first matching menu item fill each list.
     */
    private List<LoginInfo.RsBean.EntityBean.MunBean.ChildrenBeanX.ChildrenBean> wlcx = new ArrayList<>(),// 物流查询
            psixt = new ArrayList<>(),// PSI系统
            khxx = new ArrayList<>(),// 客户信息
            lssm = new ArrayList<>(),// 零售扫码
            wtfk = new ArrayList<>(),
            gycxs = new ArrayList<>();

    /**
     * Root view inflated in onCreateView; initView runs every findViewById against it, so it must
     * be set before initView.
     */
    private View thisFragment;

    private BGABanner mAlphaBanner;
    private LoginInfo loginInfo;
    private ListView lv_newslist;
    private String mParam1;
    private String mParam2;
    TextView mTitleView;
    /**
     * Drawable cache keyed by the resource id as a string, with sizes counted in kilobytes. It is
     * created in initView, or lazily by getDrawableFromCache if that runs first.
     */
    private LruCache<String, Drawable> mMemoryCache = null;

    public AgentHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AgentHomeFragment.
     */
    public static AgentHomeFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments bundle; onCreate later reads param1 as login JSON, so
        // callers must pass a serialized LoginInfo as param1.
        AgentHomeFragment fragment = new AgentHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore order: arguments first, then the saved state, else an empty LoginInfo with empty
        // strings. The same JSON string is parsed in both restore paths, because only the raw
        // strings are persisted.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // 登录信息
            loginInfo = Tools.getGsonInstance().fromJson(mParam1, LoginInfo.class);
        } else if (savedInstanceState != null) {
            mParam1 = savedInstanceState.getString(ARG_PARAM1);
            mParam2 = savedInstanceState.getString(ARG_PARAM2);
            // 登录信息
            loginInfo = Tools.getGsonInstance().fromJson(mParam1, LoginInfo.class);
        } else {
            loginInfo = new LoginInfo();
            mParam1 = "";
            mParam2 = "";
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The raw strings, not the parsed LoginInfo, are saved, so a restore without arguments can
        // rebuild loginInfo by parsing mParam1 again.
        outState.putString(ARG_PARAM1, mParam1);
        outState.putString(ARG_PARAM2, mParam2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view must exist before initView, because initView looks everything up through
        // thisFragment.
        thisFragment = inflater.inflate(R.layout.fragment_agent_home, container, false);
        initView();
        return thisFragment;
    }

    private void initView() {
        // The title TextView is nested in the toolbar, so it is found in two steps. It also takes
        // a click listener and later the unread-message icon from getBroadcast_news.
        mTitleView = ((Toolbar) thisFragment.findViewById(R.id.toolbar)).findViewById(R.id.toolbar_title);
        // The title text depends on the session's account type string; any value other than the
        // three checked ones falls back to the plain title.
        if (TextUtils.equals("KUNNR", LoginSession.getCrmtype()))
            mTitleView.setText("示例品牌--代理商");
        else if (TextUtils.equals("STORE", LoginSession.getCrmtype()))
            mTitleView.setText("示例品牌--零售店");
        else if (TextUtils.equals("JLKNR", LoginSession.getCrmtype()))
            mTitleView.setText("示例品牌--直营专卖店");
        else
            mTitleView.setText("示例品牌");
        mTitleView.setOnClickListener(this);

        // Runtime.maxMemory is in bytes, so dividing by 1024 gives kilobytes and an eighth of that
        // is the cache budget. A 256 MB heap gives 262144 KB, so the cache holds about 32768 KB of
        // bitmaps.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Drawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                // Bitmap drawables are weighed by their pixel bytes in KB plus one, so even a tiny
                // bitmap counts at least 1. A 100x100 ARGB_8888 bitmap is 40000 bytes, giving 39 +
                // 1 = 40. Other drawables fall back to LruCache's default weight of 1.
                if (value instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
                    return (bitmap == null ? 0 : bitmap.getByteCount() / 1024) + 1;
                }
                return super.sizeOf(key, value);
            }
        };

        // 轮播图控件（Fragment中的）
        mAlphaBanner = thisFragment.findViewById(R.id.banner_main_alpha);
        mAlphaBanner.setOnItemClickListener(this);

        lv_newslist = thisFragment.findViewById(R.id.lv_newslist);
        lv_newslist.setOnItemClickListener(this);// itemClick事件
        ImageView home_bro_lvmore = thisFragment.findViewById(R.id.home_bro_lvmore);
        home_bro_lvmore.setOnClickListener(this);
        // 搜索扩展布局
        contentLayout = thisFragment.findViewById(R.id.fview_expandable_contentLayout);
        // The panel starts hidden, so the first loadContentView sees isShown() false and takes the
        // expand branch without reading the still-unset tag.
        contentLayout.setVisibility(View.GONE);

        agenthome_ll_topmnu = thisFragment.findViewById(R.id.agenthome_ll_topmnu);
        // Walks the top-level menu entries and adds one button to the top row for each entry whose
        // id matches one of six fixed ids. Entries with other ids produce nothing, and the buttons
        // appear in the order the entries arrive.
        if (loginInfo.getRs().getEntity().getMun().getChildren() != null) {
            int childrensize = loginInfo.getRs().getEntity().getMun().getChildren().size();
            for (int i = 0; i < childrensize; i++) {
                LoginInfo.RsBean.EntityBean.MunBean.ChildrenBeanX childrenBeanX = loginInfo.getRs().getEntity().getMun().getChildren().get(i);
                // Each matching branch gives its TextView a fixed resource id so onClick can
                // dispatch on it. It uses the inactive icon, attaches this fragment as click
                // listener, and keeps the entry's children for the panel that button opens.
                if (TextUtils.equals("P30002560", childrenBeanX.getId())) {
                    TextView ddxxTextView = new TextView(getActivity());
                    ddxxTextView.setId(R.id.expandable_ddxx);
                    ddxxTextView.setText(getResources().getText(R.string.home_subsys_ddxx));
                    ddxxTextView.setTextSize(16);
                    ddxxTextView.setPadding(20, 0, 20, 0);
                    ddxxTextView.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.ddno), null, null);
                    agenthome_ll_topmnu.addView(ddxxTextView);
                    // Looking the view up again right after addView returns the TextView just
                    // added, as long as the row holds no earlier view with the same id.
                    expandable_ddxx = agenthome_ll_topmnu.findViewById(R.id.expandable_ddxx);
                    expandable_ddxx.setOnClickListener(this);
                    // Only the first entry with this id fills the list; a later duplicate still
                    // adds a button but leaves the stored children unchanged.
                    if (wlcx.size() <= 0)
                        wlcx = childrenBeanX.getChildren();
                }
                if (TextUtils.equals("P30002561", childrenBeanX.getId())) {
                    TextView psiTextView = new TextView(getActivity());
                    psiTextView.setId(R.id.expandable_psi);
                    psiTextView.setText(getResources().getText(R.string.home_subsys_psi));
                    psiTextView.setTextSize(16);
                    psiTextView.setPadding(20, 0, 20, 0);
                    psiTextView.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.psino), null, null);
                    agenthome_ll_topmnu.addView(psiTextView);
                    expandable_psi = agenthome_ll_topmnu.findViewById(R.id.expandable_psi);
                    expandable_psi.setOnClickListener(this);
                    if (psixt.size() <= 0)
                        psixt = childrenBeanX.getChildren();
                }
                if (TextUtils.equals("P30002562", childrenBeanX.getId())) {
                    TextView khTextView = new TextView(getActivity());
                    khTextView.setId(R.id.expandable_khzq);
                    khTextView.setText(getResources().getText(R.string.home_subsys_khzq));
                    khTextView.setTextSize(16);
                    khTextView.setPadding(20, 0, 20, 0);
                    khTextView.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.khno), null, null);
                    agenthome_ll_topmnu.addView(khTextView);
                    expandable_khzq = agenthome_ll_topmnu.findViewById(R.id.expandable_khzq);
                    expandable_khzq.setOnClickListener(this);
                    if (khxx.size() <= 0)
                        khxx = childrenBeanX.getChildren();
                }
                if (TextUtils.equals("P30002644", childrenBeanX.getId())) {
                    TextView qualifyTextView = new TextView(getActivity());
                    qualifyTextView.setId(R.id.expandable_lssm);
                    qualifyTextView.setText(getResources().getText(R.string.home_store_lssm));
                    qualifyTextView.setTextSize(16);
                    qualifyTextView.setPadding(20, 0, 20, 0);
                    qualifyTextView.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.lssmno), null, null);
                    agenthome_ll_topmnu.addView(qualifyTextView);
                    expandable_lssm = agenthome_ll_topmnu.findViewById(R.id.expandable_lssm);
                    expandable_lssm.setOnClickListener(this);
                    if (lssm.size() <= 0)
                        lssm = childrenBeanX.getChildren();
                }
                if (TextUtils.equals("P30002668", childrenBeanX.getId())) {
                    TextView seaudaTextView = new TextView(getActivity());
                    seaudaTextView.setId(R.id.expandable_dlfk);
                    seaudaTextView.setText(getResources().getText(R.string.home_subsys_jfxx));
                    seaudaTextView.setTextSize(16);
                    seaudaTextView.setPadding(20, 0, 20, 0);
                    seaudaTextView.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.fkno), null, null);
                    agenthome_ll_topmnu.addView(seaudaTextView);
                    expandable_dlfk = agenthome_ll_topmnu.findViewById(R.id.expandable_dlfk);
                    expandable_dlfk.setOnClickListener(this);
                    if (wtfk.size() <= 0)
                        wtfk = childrenBeanX.getChildren();
                }
                if (TextUtils.equals("P30003800", childrenBeanX.getId())) {
                    TextView salesquotaTextView = new TextView(getActivity());
                    salesquotaTextView.setId(R.id.expandable_gycxs);
                    salesquotaTextView.setText(getResources().getText(R.string.home_subsys_gycxs));
                    salesquotaTextView.setTextSize(16);
                    salesquotaTextView.setPadding(20, 0, 20, 0);
                    salesquotaTextView.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.gycxsno), null, null);
                    agenthome_ll_topmnu.addView(salesquotaTextView);
                    expandable_gycxs = agenthome_ll_topmnu.findViewById(R.id.expandable_gycxs);
                    expandable_gycxs.setOnClickListener(this);
                    if (gycxs.size() <= 0)
                        gycxs = childrenBeanX.getChildren();
                }
            }

        }
    }

    // 注意缓存命中的问题
    public Drawable getDrawableFromCache(String drawableId) {
        // With a cache present this is a plain lookup that returns null on a miss. Otherwise it
        // first builds a cache with the same KB-based sizing as initView, so the cache is always
        // non-null after this call.
        if (mMemoryCache != null)
            return mMemoryCache.get(drawableId);
        else {
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            int cacheSize = maxMemory / 8;
            mMemoryCache = new LruCache<String, Drawable>(cacheSize) {
                @Override
                protected int sizeOf(String key, Drawable value) {
                    if (value instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
                        return (bitmap == null ? 0 : bitmap.getByteCount() / 1024) + 1;
                    }
                    return super.sizeOf(key, value);
                }
            };
            return mMemoryCache.get(drawableId);
        }
    }

    private void addDrawableToCache(String drawableId, Drawable drawable) {
        // The lookup creates the cache if missing, so the put that follows never sees a null
        // cache. An id already cached or a null drawable is ignored, keeping the first drawable
        // stored for each id.
        if (getDrawableFromCache(drawableId) == null && drawable != null) {
            mMemoryCache.put(drawableId, drawable);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The list and adapter must exist before the requests, because getBroadcast's success
        // callback clears and refills newsList and binds newsAdapter to the ListView.
        newsList = new ArrayList<>();
        newsAdapter = new NewsListViewAdapter(context, newsList);
        // The two requests run independently; one fills the banner and notice list, the other only
        // decides whether the title shows the unread icon.
        getBroadcast();

        getBroadcast_news();
    }

    /**
     * 获取广播 轮播图
     */
    public void getBroadcast() {
        // When offline, a toast is shown and no request is made, so the banner and list stay empty
        // until this is called again.
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
            return;
        }

        // Tagged with this fragment so the request can be cancelled by tag. It asks for page 1
        // with page size 3 and sends the session's account type and user id.
        OkGo.<String>post(Constants.URL_HomeBro)                                    // 请求方式和请求url
                .tag(this)                                                                 // 请求的 tag, 主要用于取消对应的请求
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID)
                .params("flag", "0")
                .params("pagenum", "1")
                .params("pagesize", "3")
                .params("storetype", LoginSession.getCrmtype())
                .params("userid", LoginSession.getUserid())
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            // An empty body shows a data-error toast. A body whose status is not
                            // the success constant is dropped silently. A parse failure or missing
                            // field falls into the catch and shows a generic error toast.
                            if (!TextUtils.isEmpty(result)) {
                                HomeBroadcastListInfo info = Tools.getGsonInstance().fromJson(result, HomeBroadcastListInfo.class);
                                if (TextUtils.equals(info.getRs().getStatus(), Constants.Result_Success)) {
                                    List<HomeBroadcastListInfo.RsBean.EntityBean.BroadcastBean> broadcastBeanList = info.getRs().getEntity().getBroadcast();
                                    bannerBeanList = info.getRs().getEntity().getBanner();
                                    // The banner list is kept in bannerBeanList, because
                                    // onBannerItemClick indexes it by the clicked position and
                                    // fillBannerItem receives its elements as the model.
                                    mAlphaBanner.setData(bannerBeanList, null);

                                    // This fragment is the banner adapter, so every page is drawn
                                    // through fillBannerItem.
                                    mAlphaBanner.setAdapter(AgentHomeFragment.this);

                                    // Clearing before adding means a repeated call replaces the
                                    // notices instead of appending duplicates.
                                    newsList.clear();
                                    for (HomeBroadcastListInfo.RsBean.EntityBean.BroadcastBean broadcastBean : broadcastBeanList) {
                                        // Each broadcast becomes a News whose id and title fields
                                        // are each passed twice, along with date, show path and
                                        // file.
                                        News news = new News(broadcastBean.getBroId(), broadcastBean.getBroTitle(), broadcastBean.getBroTitle(), broadcastBean.getBroDate(),
                                                broadcastBean.getBroShow(), broadcastBean.getBroId(), broadcastBean.getBroFile());
                                        newsList.add(news);
                                    }

                                    // The adapter is set again on every success and then notified,
                                    // so the ListView draws the refreshed newsList.
                                    lv_newslist.setAdapter(newsAdapter);
                                    newsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showShortToast("数据错误！！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }

    /**
     * 判断是否有新消息
     */
    public void getBroadcast_news() {
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
            return;
        }

        // Sends page 1 with page size 20 plus session and device fields; the reply is only scanned
        // for unread entries, not shown as a list.
        OkGo.<String>post(Constants.URL_News_list)
                .tag(this)
                .params("devjid", LoginSession.getDevjid())
                .params("pagenumber", "1")
                .params("pagesize", "20")
                .params("storetype", LoginSession.getCrmtype())

                .params("devos", "ANDROID")
                .params("userid", LoginSession.getUserid())
                .params("devbrand", "ANDROID")
                .params("appsys", "KUNNR")
                .params("apptype", "PHONE")
                .params("devcd", LoginSession.crmdevCd)
                .params("orgcd", LoginSession.orgCd)
                .params("empid", LoginSession.crmid)
                .params("devver", LoginSession.getCrmPhone())
                .params("storetype", LoginSession.getCrmtype())
                .params("appversion", UpdateOnlineApp.getVersionName())

                .execute(new DialogCallback(getActivity()) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // Logs the outgoing parameters before the dialog callback's own setup
                        // runs.
                        Log.i("999", request.getParams() + "");
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            boolean havenews = false;
                            if (!TextUtils.isEmpty(result)) {
                                // The Gson parse is used only to check the status; the dataList
                                // array is then read from the same text with org.json, since the
                                // bean is not used for it.
                                HomeBroadcastListInfo info = Tools.getGsonInstance().fromJson(result, HomeBroadcastListInfo.class);
                                if (TextUtils.equals(info.getRs().getStatus(), Constants.Result_Success)) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray dataArr = jsonObject.getJSONObject("rs").getJSONArray("dataList");
                                    for (int i = 0; i < dataArr.length(); i++) {
                                        // An entry with msgStat "0" counts as unread. One such
                                        // entry among the up to 20 returned is enough to show the
                                        // icon. A missing msgStat or dataList throws and ends in
                                        // the error toast.
                                        if (dataArr.getJSONObject(i).getString("msgStat").equals("0")) {
                                            havenews = true;
                                        }
                                    }

                                    if (havenews) {
                                        // Bounds are set by hand because setCompoundDrawables
                                        // draws nothing for a drawable without bounds. When there
                                        // are no unread entries the title is left as it is.
                                        Drawable drawalbe = getResources().getDrawable(R.drawable.news_w);
                                        drawalbe.setBounds(0, 0, drawalbe.getMinimumWidth(), drawalbe.getMinimumHeight());
                                        mTitleView.setCompoundDrawables(null, null, drawalbe, null);
                                    }
                                }
                            } else {
                                ToastUtil.showShortToast("数据错误！！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's resource id. The title and the notice more button open
        // activities. The six menu buttons each toggle the shared panel, passing a layout, a
        // numeric panel id from 1 to 6 and a callback that fills it.
        int i = v.getId();
        if (isAnimationRunning && v.getParent() == agenthome_ll_topmnu) {
            return;
        }
        if (i == R.id.toolbar_title) {
            startActivity(new Intent(context, NewsActivity.class));

        } else if (i == R.id.home_bro_lvmore) {
            // 公告
            Intent intent = new Intent();
            intent.setClass(context, ProxyActivity.class);
            // 3 is the ProxyActivity code sent for the notice/message screen from the more button.
            intent.putExtra("ProxyActivity", 3);// 公告/消息
            startActivity(intent);

        } else if (i == R.id.expandable_ddxx) {// 订单信息
            // 订单信息子系统
            loadContentView(R.layout.view_ddxxlayout, 1, new IExpandClickListener() {
                @Override
                public void ClickContentListener(View contentView) {
                    LinearLayout ddxxLinearLayout = contentView.findViewById(R.id.view_ddxxlayout_ll);
                    if (wlcx.size() > 0) {
                        int wlcxsize = wlcx.size();
                        for (int i1 = 0; i1 < wlcxsize; i1++) {
                            LoginInfo.RsBean.EntityBean.MunBean.ChildrenBeanX.ChildrenBean childrenBean = wlcx.get(i1);
                            // Each child entry with a known id becomes a black text row with a
                            // point icon. It shows the entry's text from the login payload and
                            // routes clicks to SubSysClickListener. Child entries with unknown ids
                            // are skipped.
                            if (TextUtils.equals("P30002565", childrenBean.getId())) {// 订货确认
                                TextView dhqrTextView = new TextView(getActivity());
                                dhqrTextView.setId(R.id.home_expand_dhqr);
                                dhqrTextView.setText(childrenBean.getText());
                                dhqrTextView.setTextSize(18);
                                dhqrTextView.setTextColor(Color.BLACK);
                                dhqrTextView.setPadding(20, 0, 20, 0);
                                dhqrTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                ddxxLinearLayout.addView(dhqrTextView);
                                TextView home_expand_dhqr = ddxxLinearLayout.findViewById(R.id.home_expand_dhqr);
                                home_expand_dhqr.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30002564", childrenBean.getId())) {// 物流查询
                                TextView wwcxTextView = new TextView(getActivity());
                                wwcxTextView.setId(R.id.home_expand_wwcx);
                                wwcxTextView.setText(childrenBean.getText());
                                wwcxTextView.setTextSize(18);
                                wwcxTextView.setTextColor(Color.BLACK);
                                wwcxTextView.setPadding(20, 0, 20, 0);
                                wwcxTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                ddxxLinearLayout.addView(wwcxTextView);
                                TextView home_expand_wwcx = ddxxLinearLayout.findViewById(R.id.home_expand_wwcx);
                                home_expand_wwcx.setOnClickListener(SubSysClickListener);
                            }
                        }
                    }

                }
            });
            // Runs after loadContentView has already set isExpand for this click, so the icon
            // shows the state just chosen. Clicks on menu buttons during an animation return
            // earlier in onClick and never reach this line.
            changeDrawTop(R.id.expandable_ddxx);
        } else if (i == R.id.expandable_khzq) {
            // 客户资料子系统
            loadContentView(R.layout.view_kunnr_khzqlayout, 4, new IExpandClickListener() {
                @Override
                public void ClickContentListener(View contentView) {
                    LinearLayout kunnrkhzqLinearLayout = contentView.findViewById(R.id.view_kunnr_khzqlayout_ll);
                    if (khxx.size() > 0) {
                        int khxxsize = khxx.size();
                        for (int i1 = 0; i1 < khxxsize; i1++) {
                            LoginInfo.RsBean.EntityBean.MunBean.ChildrenBeanX.ChildrenBean childrenBean = khxx.get(i1);
                            if (TextUtils.equals("P30003724", childrenBean.getId())) {// 客户信息
                                TextView khxxTextView = new TextView(getActivity());
                                khxxTextView.setId(R.id.home_expand_khxx);
                                khxxTextView.setText(childrenBean.getText());
                                khxxTextView.setTextSize(18);
                                khxxTextView.setTextColor(Color.BLACK);
                                khxxTextView.setPadding(20, 0, 20, 0);
                                khxxTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                kunnrkhzqLinearLayout.addView(khxxTextView);

                                TextView home_expand_khxx = kunnrkhzqLinearLayout.findViewById(R.id.home_expand_khxx);
                                home_expand_khxx.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30002574", childrenBean.getId())) {// 代理商信息
                                TextView dlsxxTextView = new TextView(getActivity());
                                dlsxxTextView.setId(R.id.agent_home_tv_dlsxx);
                                dlsxxTextView.setText(childrenBean.getText());
                                dlsxxTextView.setTextSize(18);
                                dlsxxTextView.setTextColor(Color.BLACK);
                                dlsxxTextView.setPadding(20, 0, 20, 0);
                                dlsxxTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                kunnrkhzqLinearLayout.addView(dlsxxTextView);

                                TextView agent_home_tv_dlsxx = kunnrkhzqLinearLayout.findViewById(R.id.agent_home_tv_dlsxx);
                                agent_home_tv_dlsxx.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30002648", childrenBean.getId())) {// 店铺照片
                                TextView dpzpTextView = new TextView(getActivity());
                                dpzpTextView.setId(R.id.store_home_toptv_dpzp);
                                dpzpTextView.setText(childrenBean.getText());
                                dpzpTextView.setTextSize(18);
                                dpzpTextView.setTextColor(Color.BLACK);
                                dpzpTextView.setPadding(20, 0, 20, 0);
                                dpzpTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                kunnrkhzqLinearLayout.addView(dpzpTextView);

                                TextView store_home_toptv_dpzp = kunnrkhzqLinearLayout.findViewById(R.id.store_home_toptv_dpzp);
                                store_home_toptv_dpzp.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30002649", childrenBean.getId())) {// 店铺位置
                                TextView dpwzTextView = new TextView(getActivity());
                                dpwzTextView.setId(R.id.store_home_toptv_dpwz);
                                dpwzTextView.setText(childrenBean.getText());
                                dpwzTextView.setTextSize(18);
                                dpwzTextView.setTextColor(Color.BLACK);
                                dpwzTextView.setPadding(20, 0, 20, 0);
                                dpwzTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                kunnrkhzqLinearLayout.addView(dpwzTextView);

                                TextView store_home_toptv_dpwz = kunnrkhzqLinearLayout.findViewById(R.id.store_home_toptv_dpwz);
                                store_home_toptv_dpwz.setOnClickListener(SubSysClickListener);
                            }
                        }
                    }
                }
            });
            changeDrawTop(R.id.expandable_khzq);
        } else if (i == R.id.expandable_psi) {// PSI系统
            // PSI系统子系统
            loadContentView(R.layout.view_psilayout, 3, new IExpandClickListener() {
                @Override
                public void ClickContentListener(View contentView) {
                    LinearLayout psixtLinearLayout = contentView.findViewById(R.id.view_psilayout_ll);
                    if (psixt.size() > 0) {
                        int psixtsize = psixt.size();
                        for (int i1 = 0; i1 < psixtsize; i1++) {
                            LoginInfo.RsBean.EntityBean.MunBean.ChildrenBeanX.ChildrenBean childrenBean = psixt.get(i1);
                            if (TextUtils.equals("P30002571", childrenBean.getId())) {// 代理商出库
                                TextView dlsckTextView = new TextView(getActivity());
                                dlsckTextView.setId(R.id.home_expand_dlsck);
                                dlsckTextView.setText(childrenBean.getText());
                                dlsckTextView.setTextSize(18);
                                dlsckTextView.setTextColor(Color.BLACK);
                                dlsckTextView.setPadding(20, 0, 20, 0);
                                dlsckTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                psixtLinearLayout.addView(dlsckTextView);

                                TextView home_expand_dlsck = psixtLinearLayout.findViewById(R.id.home_expand_dlsck);
                                home_expand_dlsck.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30002570", childrenBean.getId())) {// 代理商入库
                                TextView dlsrkTextView = new TextView(getActivity());
                                dlsrkTextView.setId(R.id.home_expand_dlsrk);
                                dlsrkTextView.setText(childrenBean.getText());
                                dlsrkTextView.setTextSize(18);
                                dlsrkTextView.setTextColor(Color.BLACK);
                                dlsrkTextView.setPadding(20, 0, 20, 0);
                                dlsrkTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                psixtLinearLayout.addView(dlsrkTextView);

                                TextView home_expand_dlsrk = psixtLinearLayout.findViewById(R.id.home_expand_dlsrk);
                                home_expand_dlsrk.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30002569", childrenBean.getId())) {// 代理商库存
                                TextView dlskcTextView = new TextView(getActivity());
                                dlskcTextView.setId(R.id.home_expand_dlskc);
                                dlskcTextView.setText(childrenBean.getText());
                                dlskcTextView.setTextSize(18);
                                dlskcTextView.setTextColor(Color.BLACK);
                                dlskcTextView.setPadding(20, 0, 20, 0);
                                dlskcTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                psixtLinearLayout.addView(dlskcTextView);

                                TextView home_expand_dlskc = psixtLinearLayout.findViewById(R.id.home_expand_dlskc);
                                home_expand_dlskc.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30002568", childrenBean.getId())) {// 订单返馈
                                TextView ddfkTextView = new TextView(getActivity());
                                ddfkTextView.setId(R.id.home_expand_ddfk);
                                ddfkTextView.setText(childrenBean.getText());
                                ddfkTextView.setTextSize(18);
                                ddfkTextView.setTextColor(Color.BLACK);
                                ddfkTextView.setPadding(20, 0, 20, 0);
                                ddfkTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                psixtLinearLayout.addView(ddfkTextView);

                                TextView home_expand_ddfk = psixtLinearLayout.findViewById(R.id.home_expand_ddfk);
                                home_expand_ddfk.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30002567", childrenBean.getId())) {// 订单查询
                                TextView ddcxTextView = new TextView(getActivity());
                                ddcxTextView.setId(R.id.home_expand_ddcx);
                                ddcxTextView.setText(childrenBean.getText());
                                ddcxTextView.setTextSize(18);
                                ddcxTextView.setTextColor(Color.BLACK);
                                ddcxTextView.setPadding(20, 0, 20, 0);
                                ddcxTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                psixtLinearLayout.addView(ddcxTextView);

                                TextView home_expand_ddcx = psixtLinearLayout.findViewById(R.id.home_expand_ddcx);
                                home_expand_ddcx.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30002566", childrenBean.getId())) {// 订单输入
                                TextView ddsrTextView = new TextView(getActivity());
                                ddsrTextView.setId(R.id.home_expand_ddsr);
                                ddsrTextView.setText(childrenBean.getText());
                                ddsrTextView.setTextSize(18);
                                ddsrTextView.setTextColor(Color.BLACK);
                                ddsrTextView.setPadding(20, 0, 20, 0);
                                ddsrTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                psixtLinearLayout.addView(ddsrTextView);

                                TextView home_expand_ddsr = psixtLinearLayout.findViewById(R.id.home_expand_ddsr);
                                home_expand_ddsr.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30004130", childrenBean.getId())) {// 订单输入平台
                                TextView ddsrptTextView = new TextView(getActivity());
                                ddsrptTextView.setId(R.id.home_expand_ddsrpt);
                                ddsrptTextView.setText(childrenBean.getText());
                                ddsrptTextView.setTextSize(18);
                                ddsrptTextView.setTextColor(Color.BLACK);
                                ddsrptTextView.setPadding(20, 0, 20, 0);
                                ddsrptTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                psixtLinearLayout.addView(ddsrptTextView);

                                TextView home_expand_ddsrpt = psixtLinearLayout.findViewById(R.id.home_expand_ddsrpt);
                                home_expand_ddsrpt.setOnClickListener(SubSysClickListener);
                            }
                        }
                    }
                }
            });
            changeDrawTop(R.id.expandable_psi);
        } else if (i == R.id.expandable_lssm) {// 零售扫码
            // 扫码零售子系统
            loadContentView(R.layout.view_store_lssmlayout, 2, new IExpandClickListener() {
                @Override
                public void ClickContentListener(View contentView) {
                    // This view comes from the inflated layout itself, not from lssm, so it gets
                    // its click listener even when lssm is empty.
                    View home_expand_store_ckcx = (View) contentView.findViewById(R.id.home_expand_store_ckcx);
                    LinearLayout lssmLinearLayout = contentView.findViewById(R.id.view_store_lssmlayout_ll);
                    if (lssm.size() > 0) {
                        int lssmsize = lssm.size();
                        for (int i1 = 0; i1 < lssmsize; i1++) {
                            LoginInfo.RsBean.EntityBean.MunBean.ChildrenBeanX.ChildrenBean childrenBean = lssm.get(i1);
                            if (TextUtils.equals("P30002647", childrenBean.getId())) {// 盈存查询
                                TextView yccxTextView = new TextView(getActivity());
                                yccxTextView.setId(R.id.home_expand_store_yccx);
                                yccxTextView.setText(childrenBean.getText());
                                yccxTextView.setTextSize(18);
                                yccxTextView.setTextColor(Color.BLACK);
                                yccxTextView.setPadding(20, 0, 20, 0);
                                yccxTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                lssmLinearLayout.addView(yccxTextView);

                                TextView home_expand_store_yccx = lssmLinearLayout.findViewById(R.id.home_expand_store_yccx);
                                home_expand_store_yccx.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30002646", childrenBean.getId())) {// 入库查询
                                TextView rkcxTextView = new TextView(getActivity());
                                rkcxTextView.setId(R.id.home_expand_store_rkcx);
                                rkcxTextView.setText(childrenBean.getText());
                                rkcxTextView.setTextSize(18);
                                rkcxTextView.setTextColor(Color.BLACK);
                                rkcxTextView.setPadding(20, 0, 20, 0);
                                rkcxTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                lssmLinearLayout.addView(rkcxTextView);

                                TextView home_expand_store_rkcx = lssmLinearLayout.findViewById(R.id.home_expand_store_rkcx);
                                home_expand_store_rkcx.setOnClickListener(SubSysClickListener);
                            }
                            if (TextUtils.equals("P30002645", childrenBean.getId())) {// 扫码入库
                                TextView smrkTextView = new TextView(getActivity());
                                smrkTextView.setId(R.id.home_expand_store_smrk);
                                smrkTextView.setText(childrenBean.getText());
                                smrkTextView.setTextSize(18);
                                smrkTextView.setTextColor(Color.BLACK);
                                smrkTextView.setPadding(20, 0, 20, 0);
                                smrkTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                lssmLinearLayout.addView(smrkTextView);

                                TextView home_expand_store_smrk = lssmLinearLayout.findViewById(R.id.home_expand_store_smrk);
                                home_expand_store_smrk.setOnClickListener(SubSysClickListener);
                            }
                        }
                    }
                    home_expand_store_ckcx.setOnClickListener(SubSysClickListener);
                }
            });
            changeDrawTop(R.id.expandable_lssm);
        } else if (i == R.id.expandable_dlfk) {// 积分信息
            // Panel id 5; it adds at most one row, for the single child id it recognises.
            loadContentView(R.layout.view_jfxxlayout, 5, new IExpandClickListener() {
                @Override
                public void ClickContentListener(View contentView) {
                    LinearLayout jfxxLinearLayout = contentView.findViewById(R.id.view_jfxxlayout_ll);
                    if (wtfk.size() > 0) {
                        int wtfksize = wtfk.size();
                        for (int i1 = 0; i1 < wtfksize; i1++) {
                            LoginInfo.RsBean.EntityBean.MunBean.ChildrenBeanX.ChildrenBean childrenBean = wtfk.get(i1);
                            if (TextUtils.equals("P30002669", childrenBean.getId())) {
                                TextView ddfkTextView = new TextView(getActivity());
                                ddfkTextView.setId(R.id.agent_home_toptv_ddfk);
                                ddfkTextView.setText(childrenBean.getText());
                                ddfkTextView.setTextSize(18);
                                ddfkTextView.setTextColor(Color.BLACK);
                                ddfkTextView.setPadding(20, 0, 20, 0);
                                ddfkTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                jfxxLinearLayout.addView(ddfkTextView);

                                TextView agent_home_toptv_ddfk = jfxxLinearLayout.findViewById(R.id.agent_home_toptv_ddfk);
                                agent_home_toptv_ddfk.setOnClickListener(SubSysClickListener);

                            }
                        }
                    }

                }
            });
            changeDrawTop(R.id.expandable_dlfk);
        } else if (i == R.id.expandable_gycxs) {
            // Panel id 6; like panel 5, it recognises a single child id.
            loadContentView(R.layout.view_gycxslayout, 6, new IExpandClickListener() {
                @Override
                public void ClickContentListener(View contentView) {
                    LinearLayout gycxsLinearLayout = contentView.findViewById(R.id.view_gycxslayout_ll);
                    if (gycxs.size() > 0) {
                        int gycxssize = gycxs.size();
                        for (int i1 = 0; i1 < gycxssize; i1++) {
                            LoginInfo.RsBean.EntityBean.MunBean.ChildrenBeanX.ChildrenBean childrenBean = gycxs.get(i1);
                            if (TextUtils.equals("P30003801", childrenBean.getId())) {
                                TextView cpTextView = new TextView(getActivity());
                                cpTextView.setId(R.id.agent_home_toptv_gycxs);
                                cpTextView.setText(childrenBean.getText());
                                cpTextView.setTextSize(18);
                                cpTextView.setTextColor(Color.BLACK);
                                cpTextView.setPadding(20, 0, 20, 0);
                                cpTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.yellowpoint), null, null, null);
                                gycxsLinearLayout.addView(cpTextView);

                                TextView agent_home_toptv_gycxs = gycxsLinearLayout.findViewById(R.id.agent_home_toptv_gycxs);
                                agent_home_toptv_gycxs.setOnClickListener(SubSysClickListener);

                            }
                        }
                    }
                }
            });
            changeDrawTop(R.id.expandable_gycxs);
        }
    }

    /**
     * Gives the clicked button its active icon when isExpand is true, or its inactive one
     * otherwise, and tags it 0 or 1. Every other button is reset to its inactive icon. Only
     * buttons that initView created are non-null, hence the null checks on the others; the clicked
     * button exists because it produced the click.
     */
    private void changeDrawTop(int cId) {

        switch (cId) {
            case R.id.expandable_ddxx:
                if (isExpand) {
                    // setCompoundDrawables needs bounds, which getDrawable always sets.
                    // getDrawable can hand the same cached Drawable instance to several views.
                    expandable_ddxx.setCompoundDrawables(null, getDrawable(R.drawable.dd), null, null);
                    expandable_ddxx.setTag(0);
                } else {
                    expandable_ddxx.setCompoundDrawables(null, getDrawable(R.drawable.ddno), null, null);
                    expandable_ddxx.setTag(1);
                }

                if (expandable_psi != null)
                    expandable_psi.setCompoundDrawables(null, getDrawable(R.drawable.psino), null, null);
                if (expandable_khzq != null)
                    expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.khno), null, null);
                if (expandable_dlfk != null)
                    expandable_dlfk.setCompoundDrawables(null, getDrawable(R.drawable.fkno), null, null);
                if (expandable_lssm != null)
                    expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssmno), null, null);
                if (expandable_gycxs != null)
                    expandable_gycxs.setCompoundDrawables(null, getDrawable(R.drawable.gycxsno), null, null);
                break;
            case R.id.expandable_khzq:
                if (isExpand) {
                    expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.kh), null, null);
                    expandable_khzq.setTag(0);
                } else {
                    expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.khno), null, null);
                    expandable_khzq.setTag(1);
                }
                if (expandable_ddxx != null)
                    expandable_ddxx.setCompoundDrawables(null, getDrawable(R.drawable.ddno), null, null);
                if (expandable_psi != null)
                    expandable_psi.setCompoundDrawables(null, getDrawable(R.drawable.psino), null, null);
                if (expandable_dlfk != null)
                    expandable_dlfk.setCompoundDrawables(null, getDrawable(R.drawable.fkno), null, null);
                if (expandable_gycxs != null)
                    expandable_gycxs.setCompoundDrawables(null, getDrawable(R.drawable.gycxsno), null, null);
                if (expandable_lssm != null)
                    expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssmno), null, null);
                break;
            case R.id.expandable_psi:
                if (isExpand) {
                    expandable_psi.setCompoundDrawables(null, getDrawable(R.drawable.psi), null, null);
                    expandable_psi.setTag(0);
                } else {
                    expandable_psi.setCompoundDrawables(null, getDrawable(R.drawable.psino), null, null);
                    expandable_psi.setTag(1);
                }
                if (expandable_ddxx != null)
                    expandable_ddxx.setCompoundDrawables(null, getDrawable(R.drawable.ddno), null, null);
                if (expandable_khzq != null)
                    expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.khno), null, null);
                if (expandable_dlfk != null)
                    expandable_dlfk.setCompoundDrawables(null, getDrawable(R.drawable.fkno), null, null);
                if (expandable_gycxs != null)
                    expandable_gycxs.setCompoundDrawables(null, getDrawable(R.drawable.gycxsno), null, null);
                if (expandable_lssm != null)
                    expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssmno), null, null);
                break;
            // In this case and the last one the other buttons are reset before the clicked one;
            // the result is the same because the clicked button is not among those reset.
            case R.id.expandable_dlfk:
                if (expandable_ddxx != null)
                    expandable_ddxx.setCompoundDrawables(null, getDrawable(R.drawable.ddno), null, null);
                if (expandable_psi != null)
                    expandable_psi.setCompoundDrawables(null, getDrawable(R.drawable.psino), null, null);
                if (expandable_khzq != null)
                    expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.khno), null, null);
                if (expandable_gycxs != null)
                    expandable_gycxs.setCompoundDrawables(null, getDrawable(R.drawable.gycxsno), null, null);
                if (expandable_lssm != null)
                    expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssmno), null, null);
                if (isExpand) {
                    expandable_dlfk.setCompoundDrawables(null, getDrawable(R.drawable.fk), null, null);
                    expandable_dlfk.setTag(0);
                } else {
                    expandable_dlfk.setCompoundDrawables(null, getDrawable(R.drawable.fkno), null, null);
                    expandable_dlfk.setTag(1);
                }
                break;
            case R.id.expandable_lssm:
                if (isExpand) {
                    expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssm), null, null);
                    expandable_lssm.setTag(0);
                } else {
                    expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssmno), null, null);
                    expandable_lssm.setTag(1);
                }
                if (expandable_ddxx != null)
                    expandable_ddxx.setCompoundDrawables(null, getDrawable(R.drawable.ddno), null, null);
                if (expandable_khzq != null)
                    expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.khno), null, null);
                if (expandable_dlfk != null)
                    expandable_dlfk.setCompoundDrawables(null, getDrawable(R.drawable.fkno), null, null);
                if (expandable_psi != null)
                    expandable_psi.setCompoundDrawables(null, getDrawable(R.drawable.psino), null, null);
                if (expandable_gycxs != null)
                    expandable_gycxs.setCompoundDrawables(null, getDrawable(R.drawable.gycxsno), null, null);
                break;
            case R.id.expandable_gycxs:
                if (expandable_ddxx != null)
                    expandable_ddxx.setCompoundDrawables(null, getDrawable(R.drawable.ddno), null, null);
                if (expandable_psi != null)
                    expandable_psi.setCompoundDrawables(null, getDrawable(R.drawable.psino), null, null);
                if (expandable_khzq != null)
                    expandable_khzq.setCompoundDrawables(null, getDrawable(R.drawable.khno), null, null);
                if (expandable_dlfk != null)
                    expandable_dlfk.setCompoundDrawables(null, getDrawable(R.drawable.fkno), null, null);
                if (expandable_lssm != null)
                    expandable_lssm.setCompoundDrawables(null, getDrawable(R.drawable.lssmno), null, null);
                if (isExpand) {
                    expandable_gycxs.setCompoundDrawables(null, getDrawable(R.drawable.gycxs), null, null);
                    expandable_gycxs.setTag(0);
                } else {
                    expandable_gycxs.setCompoundDrawables(null, getDrawable(R.drawable.gycxsno), null, null);
                    expandable_gycxs.setTag(1);
                }
                break;
            default:
                break;
        }
    }

    // 子系统菜单点击
    View.OnClickListener SubSysClickListener = new View.OnClickListener() {
        // Maps each panel row id to the integer code ProxyActivity receives; ids not listed here
        // start nothing. Both order-feedback ids send 23. The string key and PROXYACTIVITY are the
        // same text, so every branch writes the same extra.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, ProxyActivity.class);
            int i = v.getId();
            if (i == R.id.agent_home_toptv_ddfk) {
                // 积分 订单返馈
                intent.putExtra(PROXYACTIVITY, 23);
                startActivity(intent);
            } else if (i == R.id.home_expand_dlskc) {
                // 代理商库存
                intent.putExtra(PROXYACTIVITY, 24);
                startActivity(intent);
            } else if (i == R.id.home_expand_dlsrk) {// 代理商入库
                intent.putExtra(PROXYACTIVITY, 25);
                startActivity(intent);
            } else if (i == R.id.home_expand_dlsck) {// 代理商出库
                intent.putExtra(PROXYACTIVITY, 26);
                startActivity(intent);
            } else if (i == R.id.agent_home_tv_dlsxx) {// 代理商信息
                intent.putExtra(PROXYACTIVITY, 27);
                startActivity(intent);
            } else if (i == R.id.home_expand_ddsrpt) {// 订单输入平台
                intent.putExtra(PROXYACTIVITY, 28);
                startActivity(intent);
            } else if (i == R.id.agent_home_toptv_gycxs) {
                intent.putExtra(PROXYACTIVITY, 29);
                startActivity(intent);
            } else if (i == R.id.home_expand_dhqr) {// 订货确认
                intent.putExtra("ProxyActivity", 111);
                startActivity(intent);
            } else if (i == R.id.home_expand_wwcx) {
                intent.putExtra("ProxyActivity", 1);
                startActivity(intent);
            } else if (i == R.id.home_expand_khxx) {// 客户信息
                intent.putExtra(PROXYACTIVITY, 8);// 客户信息
                startActivity(intent);
            } else if (i == R.id.home_expand_ddsr) {// 订单输入
                intent.putExtra("ProxyActivity", 21);// 订单输入
                startActivity(intent);
            } else if (i == R.id.home_expand_ddfk) {// 订单返馈
                intent.putExtra(PROXYACTIVITY, 23);// 订单返馈
                startActivity(intent);
            } else if (i == R.id.home_expand_ddcx) {// 订单查询
                intent.putExtra(PROXYACTIVITY, 22);// 订单查询
                startActivity(intent);
            } else if (i == R.id.home_expand_store_yccx) {// 盈存查询
                // ProxyActivity.class.getSimpleName() is the same key as PROXYACTIVITY, written
                // out in full here.
                intent.putExtra(ProxyActivity.class.getSimpleName(), 15);// 盈存查询
                startActivity(intent);
            } else if (i == R.id.home_expand_store_rkcx) {// 入库查询
                intent.putExtra(ProxyActivity.class.getSimpleName(), 13);// 入库查询
                startActivity(intent);
            } else if (i == R.id.home_expand_store_ckcx) {// 出库查询
                intent.putExtra(ProxyActivity.class.getSimpleName(), 14);// 出库查询
                startActivity(intent);
            }
        }
    };

    // 展示内容布局
    private void loadContentView(int layoutId, int expandId, IExpandClickListener contentClickListener) {
        // The content is inflated with no parent and given wrap-content params, because it will be
        // added to contentLayout as its first child by expand.
        View contentView = LayoutInflater.from(getActivity()).inflate(layoutId, null, false);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Clicks that arrive while an animation is running are ignored for opening and closing.
        // When allowed, the panel collapses only if it is visible and its tag equals this panel
        // id; otherwise the new content replaces the old and the callback fills it.
        if (!isAnimationRunning) {
            // isShown() is checked first so getTag is never read before the first expand has
            // stored one. The stored Integer and the boxed expandId compare by value.
            if (contentLayout.isShown() && contentLayout.getTag(R.id.fview_expandable_contentLayout).equals(expandId)) {
                collapse(contentLayout);     // 收缩
            } else {
                expand(contentLayout, contentView);
                contentClickListener.ClickContentListener(contentView);
            }
            isAnimationRunning = true;

            // The flag is cleared after duration milliseconds on the application handler, whatever
            // the real end time of the animations.
            BaseApplication.applicationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, duration);
        }
        // Written on every call, so the next call compares against the panel id from this click.
        contentLayout.setTag(R.id.fview_expandable_contentLayout, expandId);
    }

    private Drawable getDrawable(int drawableId) {
        // Returns a cached drawable when one exists for this resource id. On a miss it loads the
        // resource, sets bounds to its minimum size so setCompoundDrawables can draw it, and
        // caches it.
        Drawable drawable = getDrawableFromCache(String.valueOf(drawableId));
        if (drawable != null) {
            return drawable;
        }

        drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        addDrawableToCache(String.valueOf(drawableId), drawable);
        return drawable;
    }

    //点击事件回调接口
    interface IExpandClickListener {
        /**
         * Called by loadContentView with the newly inflated content, only on the expand path, so
         * the implementation can add rows to it.
         */
        void ClickContentListener(View view);
    }

    private void expand(FrameLayout expandVg, View contentVg) {
        // The FrameLayout keeps the panel content at index 0. Removing the old child before adding
        // the new one lets a switch between buttons show only the new panel.
        if (expandVg.getChildAt(0) != null) {
            expandVg.removeViewAt(0);
        }

        expandVg.addView(contentVg, 0);

        // The open animation targets a fixed height, the sum of 30 dp and 18 sp in pixels. It does
        // not measure the content.
        animateOpen(expandVg, dpToPx(30) + spToPx(18));
        animationIvOpen(expandVg);
        // Set before changeDrawTop runs in onClick, which relies on it to choose the active icon.
        isExpand = true;
    }

    private void collapse(View expandLayout) {
        animateClose(expandLayout);
        animationIvClose(expandLayout);
        // Cleared at once, while the close animation is still running, so changeDrawTop shows the
        // inactive icon right away.
        isExpand = false;
    }

    /**
     * 展开动画
     */
    private void animateOpen(View v, int height) {
        // Visible is set first so the height animation from 0 is seen; without it the view would
        // stay GONE from its initial state or from a previous close.
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, height);
        animator.start();
    }

    /**
     * 展开缩放动画
     */
    private void animationIvOpen(View v) {
        // Scales only Y from 0 to 1 with the pivot at the top-left, so the panel appears to grow
        // downward. Fill-after keeps the final full scale.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        v.startAnimation(animation);
    }

    /**
     * 收起缩放动画
     */
    private void animationIvClose(View v) {
        // Scales Y from 1 to 0 over duration milliseconds, and fill-after keeps the collapsed
        // scale once it ends.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        v.startAnimation(animation);
    }

    /**
     * 关闭动画
     */
    private void animateClose(final View v) {
        // Starts from the current on-screen height, so a panel that is still opening shrinks from
        // where it is.
        int origHeight = v.getHeight();
        ValueAnimator animator = createDropAnimator(v, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE at the end makes isShown() false, so the next click on any button expands.
                v.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // Writes the animated integer into layoutParams.height on each frame. It needs the view to
        // already have layout params, which contentLayout gets from its inflated layout. It runs
        // for duration milliseconds, matching the scale animations and the click guard.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (int) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        //点击轮播图跳转
        Bundle b = new Bundle();
        Intent intent = new Intent();
        // position indexes bannerBeanList, the same list handed to the banner in getBroadcast, so
        // both refer to the same item. The file field is passed as url and the title as title to
        // WebBrowserActivity.
        b.putCharSequence("url", bannerBeanList.get(position).getBroFile());
        b.putCharSequence("title", bannerBeanList.get(position).getBroTitle());
        intent.setClass(context, WebBrowserActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 公告 list
        News news = newsList.get(position);

        // Opens ProxyActivity with code 2 plus the clicked News and its position. The position is
        // also the index into newsList, because the adapter was built on that list.
        Intent intent = new Intent();
        intent.setClass(context, ProxyActivity.class);
        intent.putExtra("news", news);
        intent.putExtra("ProxyActivity", 2);// 公告/消息
        intent.putExtra("position", position);
        startActivity(intent);

    }

    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {

        // The cast holds because getBroadcast gives the banner bannerBeanList, whose elements are
        // BannerBean. The image URL is the BROADCAST_SHOW prefix followed by the item's show path,
        // with the cached holder drawable shown while loading and on failure.
        HomeBroadcastListInfo.RsBean.EntityBean.BannerBean bannerBean = (HomeBroadcastListInfo.RsBean.EntityBean.BannerBean) model;
        Glide.with(context).load(Uri.parse(Constants.BROADCAST_SHOW + bannerBean.getBroShow()))
                .placeholder(getDrawable(R.drawable.holder))
                .error(getDrawable(R.drawable.holder))
                .into((ImageView) view);
    }

}
