/*
 * Shows a pageable list of broadcast items fetched from Constants.URL_HomeBro, with
 * swipe-to-refresh, scroll-to-end paging and tap-to-open detail. initView finds the views,
 * onLazyInitView wires the adapter and listeners, and onEnterAnimationEnd triggers the first load
 * through getBroadcast. getBroadcast and onRefresh refill the shared newsList and pass it to the
 * adapter. onLoadMoreRequested appends only the new page to the adapter. pagenum is the shared
 * paging cursor: onRefresh resets it to 1 and onLoadMoreRequested advances it. All requests are
 * tagged with this fragment so onDestroyView can cancel them together.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.ImgLoaderUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.HomeBroadcastListInfo;
import com.telnovan.customer.bean.News;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MoreBroFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MoreBroFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecyclerView rv_recyclerview_data;
    private SwipeRefreshLayout mronews_refresh;
    private PullToRefreshAdapter pullToRefreshAdapter;
    /**
     * Page cursor sent as the pagenum parameter. It starts at 1, onRefresh resets it to 1, and it
     * is incremented before each load-more request, so the first scroll to the end asks for page 2
     * (items 21 to 40 with pagesize 20).
     */
    private int pagenum=1;
    private int pagesize=20;
    private static final int DEFAULT_ITEM_SIZE=20;
    /**
     * Holds the rows of a first-page load. It is cleared and refilled on each getBroadcast or
     * onRefresh success before being passed to setNewData; later pages are built in their own list
     * and added to the adapter.
     */
    private List<News> newsList=new ArrayList<>();
    private boolean enableLoadMore=false;

    public MoreBroFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment MoreBroFragment.
     */
    public static MoreBroFragment newInstance(String param1, String param2) {
        MoreBroFragment fragment = new MoreBroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more_bro, container, false);
        initView(view);
        return view;
    }

    /**
     * Looks up the views that onLazyInitView and the loaders use later, so it has to run inside
     * onCreateView before any of those callbacks touch rv_recyclerview_data or mronews_refresh.
     */
    private void initView(View view){
        setUpToolbar(view, R.id.toolbar,"更多");
        rv_recyclerview_data=(RecyclerView)view.findViewById(R.id.rv_recyclerview_data);
        mronews_refresh=(SwipeRefreshLayout)view.findViewById(R.id.mronews_refresh);
    }

    /**
     * Attaches the refresh, load-more and item-click listeners and creates pullToRefreshAdapter;
     * getBroadcast, onRefresh and onLoadMoreRequested all call into that adapter, so they rely on
     * this having run first.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mronews_refresh.setOnRefreshListener(this);
        pullToRefreshAdapter=new PullToRefreshAdapter();
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, as long as
        // load-more is enabled.
        pullToRefreshAdapter.setOnLoadMoreListener(this,rv_recyclerview_data);
        pullToRefreshAdapter.setOnItemClickListener(this);
        rv_recyclerview_data.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        // A vertical LinearLayoutManager plus a vertical divider decoration gives a single-column
        // list with a line between rows.
        rv_recyclerview_data.setLayoutManager(new LinearLayoutManager(BaseApplication.applicationContext));
        rv_recyclerview_data.setAdapter(pullToRefreshAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first page is loaded only after the enter animation ends, using the current pagenum,
        // which is 1 on a freshly created fragment.
        getBroadcast();
    }

    /**
     * Loads a page through a DialogCallback bound to _mActivity and replaces the list contents. It
     * leaves pagenum as it is and does not touch the refresh spinner or the load-more state. When
     * offline it only shows a toast and sends nothing.
     */
    public void getBroadcast(){
        if (!Tools.isOnline()) {
            ToastUtil.showShortToast("请检查网络连接...");
            return;
        }
        // The three loaders send the same parameters apart from the paging values; flag is always
        // "1" and the session fields are read from LoginSession at call time.
        OkGo.post(Constants.URL_HomeBro)
                .tag(this)
                .params("storetype", LoginSession.getCrmtype())
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid",Constants.SDDEVCHANID)
                .params("flag","1")
                .params("pagenum", pagenum)
                .params("pagesize", pagesize)
                .params("devjid", LoginSession.getDevjid())
                .params("mac", LoginSession.getMac())
                .params("userid", LoginSession.getUserid())
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // An empty body is not parsed; it is handled by fuwuqicuowu and the
                        // current list stays as it is.
                        if (TextUtils.isEmpty(data)){
                            fuwuqicuowu();
                            return;
                        }
                        try {
                            HomeBroadcastListInfo broadcastListInfo = Tools.getGsonInstance().fromJson(data, HomeBroadcastListInfo.class);
                            // Only a status equal to Constants.Result_Success updates the list;
                            // any other status shows getErrmsg as a toast and keeps what is
                            // displayed.
                            if (TextUtils.equals(broadcastListInfo.getRs().getStatus(), Constants.Result_Success)) {
                                List<HomeBroadcastListInfo.RsBean.EntityBean.BroadcastBean> broadcastBeanList = broadcastListInfo.getRs().getEntity().getBroadcast();
                                // Clearing first means a repeated load replaces rows instead of
                                // duplicating them; each broadcast bean becomes one News in server
                                // order.
                                newsList.clear();
                                for (HomeBroadcastListInfo.RsBean.EntityBean.BroadcastBean broadcastBean : broadcastBeanList) {
                                    News news = new News(broadcastBean.getBroId(), broadcastBean.getBroTitle(), broadcastBean.getBroTitle(), broadcastBean.getBroDate(), broadcastBean.getBroShow(), broadcastBean.getBroId(), broadcastBean.getBroFile());
                                    newsList.add(news);
                                }
                                pullToRefreshAdapter.setNewData(newsList);
                            } else {
                                ToastUtil.showShortToast(String.valueOf(broadcastListInfo.getRs().getErrmsg()));
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or walking the nested Rs, Entity and
                            // Broadcast objects, including a null link in that chain, ends here
                            // and goes to fuwuqicuowu.
                            e.printStackTrace();
                            fuwuqicuowu();
                        }
                    }
                });
    }

    /**
     * Reloads page 1 from scratch. Load-more is switched off first so that scrolling to the end
     * cannot request a later page while the list is being replaced. onAfter switches it back on
     * and stops the spinner however the request ends.
     */
    @Override
    public void onRefresh() {
        pullToRefreshAdapter.setEnableLoadMore(false);
        pagenum = 1;
        // After this reset to page 1 and size 20, the next load-more request asks for page 2.
        pagesize = 20;
        if (!Tools.isOnline()) {
            ToastUtil.showShortToast("请检查网络连接...");
            // No request is sent when offline, so onAfter never runs; the spinner and load-more
            // have to be restored here directly.
            mronews_refresh.setRefreshing(false);
            pullToRefreshAdapter.setEnableLoadMore(true);
            return;
        }
        OkGo.post(Constants.URL_HomeBro)
                .tag(this)
                .params("storetype", LoginSession.getCrmtype())
                .params("flag","1")
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID)
                .params("pagenum", pagenum)
                .params("pagesize", pagesize)
                .params("devjid", LoginSession.getDevjid())
                .params("mac", LoginSession.getMac())
                .params("userid", LoginSession.getUserid())
                .execute(new AbsCallback<String>() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        if (TextUtils.isEmpty(data)) {
                            fuwuqicuowu();
                            return;
                        }
                        try {
                            HomeBroadcastListInfo broadcastListInfo = Tools.getGsonInstance().fromJson(data, HomeBroadcastListInfo.class);
                            if (TextUtils.equals(broadcastListInfo.getRs().getStatus(), Constants.Result_Success)) {
                                List<HomeBroadcastListInfo.RsBean.EntityBean.BroadcastBean> broadcastBeanList = broadcastListInfo.getRs().getEntity().getBroadcast();
                                newsList.clear();
                                for (HomeBroadcastListInfo.RsBean.EntityBean.BroadcastBean broadcastBean : broadcastBeanList) {
                                    News news = new News(broadcastBean.getBroId(), broadcastBean.getBroTitle(), broadcastBean.getBroTitle(), broadcastBean.getBroDate(), broadcastBean.getBroShow(), broadcastBean.getBroId(), broadcastBean.getBroFile());
                                    newsList.add(news);
                                }
                                pullToRefreshAdapter.setNewData(newsList);
                            } else {
                                ToastUtil.showShortToast(String.valueOf(broadcastListInfo.getRs().getErrmsg()));
                                // This return only skips the rest of onSuccess; onAfter still runs
                                // afterwards and restores the spinner and load-more.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fuwuqicuowu();
                        }
                    }
                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Runs after both success and failure, so the spinner never stays visible
                        // and load-more is always re-enabled.
                        mronews_refresh.setRefreshing(false);
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                    @Override
                    public String convertSuccess(Response response) throws Exception {
                        // Reads the body into a String with the library's StringConvert, then
                        // closes the response once the text is in hand.
                        String data = StringConvert.create().convertSuccess(response);
                        response.close();
                        return data;
                    }
                });

    }

    /**
     * Fetches the next page and appends it. pagenum is advanced before the request is sent. Swipe
     * refresh is disabled meanwhile so that a refresh cannot reset pagenum and clear the list
     * while a page is in flight; onAfter re-enables it.
     */
    @Override
    public void onLoadMoreRequested() {
        pagenum++;
        mronews_refresh.setEnabled(false);
        OkGo.post(Constants.URL_HomeBro)
                .tag(this)
                .params("storetype", LoginSession.getCrmtype())
                .params("flag", "1")
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID)
                .params("pagenum", pagenum)
                .params("pagesize", pagesize)
                .params("devjid", LoginSession.getDevjid())
                .params("mac", LoginSession.getMac())
                .params("userid", LoginSession.getUserid())
                .execute(new AbsCallback<String>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // enableLoadMore is cleared when the request starts and set again in
                        // onAfter.
                        enableLoadMore = false;
                    }
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        if (TextUtils.isEmpty(data)) {
                            fuwuqicuowu();
                            // loadMoreFail lets the adapter offer another try, so an empty body
                            // counts as a failure rather than as the last page.
                            pagenum--;
                            pullToRefreshAdapter.loadMoreFail();
                            return;
                        }
                        try {
                            HomeBroadcastListInfo listInfo = Tools.getGsonInstance().fromJson(data, HomeBroadcastListInfo.class);
                            if (TextUtils.equals(listInfo.getRs().getStatus(), Constants.Result_Success)) {
                                List<HomeBroadcastListInfo.RsBean.EntityBean.BroadcastBean> beanList = listInfo.getRs().getEntity().getBroadcast();
                                // The new page goes into its own list so that it can be appended
                                // to the adapter without replacing the rows already shown.
                                List<News> list = new ArrayList<>();
                                for (HomeBroadcastListInfo.RsBean.EntityBean.BroadcastBean broadcastBean : beanList) {
                                    News news = new News(broadcastBean.getBroId(), broadcastBean.getBroTitle(), broadcastBean.getBroTitle(), broadcastBean.getBroDate(), broadcastBean.getBroShow(), broadcastBean.getBroId(), broadcastBean.getBroFile());
                                    list.add(news);
                                }
                                // A successful response with zero items means nothing follows: if
                                // page 3 comes back empty, the server's getMsg is shown as a toast
                                // and loadMoreEnd stops further load-more calls.
                                if (list.size() <= 0) {
                                    ToastUtil.showShortToast(String.valueOf(listInfo.getRs().getMsg()));
                                    pullToRefreshAdapter.loadMoreEnd();
                                    return;
                                }
                                pullToRefreshAdapter.addData(list);
                                // loadMoreComplete tells the adapter that the page has arrived, so
                                // scrolling to the new end can request the next one.
                                pullToRefreshAdapter.loadMoreComplete();
                            } else {
                                ToastUtil.showShortToast(String.valueOf(listInfo.getRs().getErrmsg()));
                                // A non-success status also ends paging through loadMoreEnd, in
                                // addition to showing the error text.
                                pullToRefreshAdapter.loadMoreEnd();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fuwuqicuowu();
                            // Parse failures use loadMoreFail rather than loadMoreEnd, which
                            // leaves paging open for a retry.
                            pagenum--;
                            pullToRefreshAdapter.loadMoreFail();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        pagenum--;
                        pullToRefreshAdapter.loadMoreFail();
                    }
                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Runs after every outcome, so swipe refresh is always turned back on.
                        enableLoadMore = true;
                        mronews_refresh.setEnabled(true);
                    }
                    @Override
                    public String convertSuccess(Response response) throws Exception {
                        String data = StringConvert.create().convertSuccess(response);
                        response.close();
                        return data;
                    }
                });
    }

    //item点击监听
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item from getItem ends the handler and the tap is ignored; otherwise the tapped
        // News is passed to BroadcastDetailFragment.newInstance and opened with start.
        News news = (News) adapter.getItem(position);
        if (news == null) {
            return;
        }
        //选择事件
        start(BroadcastDetailFragment.newInstance(news));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment so that no callback reaches views
        // released here, such as mronews_refresh in onAfter.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Binds each News to the item_lv_news row layout; BaseQuickAdapter calls convert once for each
     * row it binds.
     */
    private class PullToRefreshAdapter extends BaseQuickAdapter<News,BaseViewHolder>{

        public PullToRefreshAdapter() {
            super(R.layout.item_lv_news);
        }

        @Override
        protected void convert(BaseViewHolder helper, News item) {
            //设置新闻图片
            if (!TextUtils.isEmpty(item.getImgurl())) {
                // Loads the image only when getImgurl is non-empty, from the path
                // Constants.BROADCAST_SHOW followed by that value.
                ImgLoaderUtil.glideShowImage(context, (ImageView) helper.getView(R.id.item_lv_news_img), Constants.BROADCAST_SHOW + item.getImgurl());
            } else {
                ((ImageView) helper.getView(R.id.item_lv_news_img)).setImageDrawable(null);
            }
            //设置标题
            helper.setText(R.id.item_lv_news_title, item.getTitle());
            //设置发布日期
            if (!TextUtils.isEmpty(item.getCjsj()) && item.getCjsj().length() > 7) {
                // Values longer than 7 characters are reformatted with Tools.formatTime08; a
                // shorter non-null value is shown unchanged, and null leaves the text view as it
                // is.
                helper.setText(R.id.item_lv_news_cjsj, Tools.formatTime08(item.getCjsj()));
            } else if (item.getCjsj() != null) {
                helper.setText(R.id.item_lv_news_cjsj, item.getCjsj());
            }

        }
    }
}
