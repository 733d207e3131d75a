/*
 * Shows one announcement's detail screen: the News passed in through the arguments supplies an id,
 * and a POST request fetches the title, date, body text and a list of attached files. onCreate
 * restores the News, onCreateView binds the views and builds the adapter, and onLazyInitView
 * starts the network request. The response fills the text views and the attachment list. Tapping
 * an attachment opens BroadcastPhotoFragment with that file's path. Pending requests are tagged
 * with this fragment and cancelled when its view is destroyed.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.StringUtils;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.BroadcastPhotoListAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.BroadcastPhotoEntity;
import com.telnovan.customer.bean.News;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.customer.view.ListViewForBroadcast;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BroadcastDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Starts as an empty News; onCreate replaces it with the parcel stored under "news" when
     * arguments are present.
     */
    private News news = new News();
    private TextView brodetail_tv_brotittle, brodetail_tv_brotime, brodetail_tv_content, brodetail_tv_fjtitle;
    private ListViewForBroadcast photo_broadcastlist;
    private BroadcastPhotoListAdapter broadcastPhotoListAdapter;
    /**
     * Attachment list shared with broadcastPhotoListAdapter; onItemClick indexes it directly by
     * the tapped row position.
     */
    private List<BroadcastPhotoEntity.RsBean.EntityBean.FileBean> broadcastphotolist = new ArrayList<>();

    public BroadcastDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the News as a Parcelable under "news" so the system can recreate the fragment with
     * the same announcement.
     */
    public static BroadcastDetailFragment newInstance(News news) {
        BroadcastDetailFragment fragment = new BroadcastDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("news", news);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            news = getArguments().getParcelable("news");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_broadcast_detail, container, false);
        initview(view);
        return view;
    }

    private void initview(View view) {
        setUpToolbar(view, R.id.toolbar, "公告详情");
        brodetail_tv_brotittle = (TextView) view.findViewById(R.id.brodetail_tv_brotittle);
        brodetail_tv_brotime = (TextView) view.findViewById(R.id.brodetail_tv_brotime);
        brodetail_tv_content = (TextView) view.findViewById(R.id.brodetail_tv_content);
        brodetail_tv_fjtitle = (TextView) view.findViewById(R.id.brodetail_tv_fjtitle);
        photo_broadcastlist = (ListViewForBroadcast) view.findViewById(R.id.photo_broadcastlist);
        photo_broadcastlist.setOnItemClickListener(this);
        // The adapter is created here but only attached to the list after a successful response.
        broadcastPhotoListAdapter = new BroadcastPhotoListAdapter(context, broadcastphotolist);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // The detail request starts from the lazy-init hook rather than from onCreateView.
        getBroadcastDetail();
    }

    /**
     * 获取企业公告详情
     */
    public void getBroadcastDetail() {
        // Offline: shows a toast and sends no request, so the screen keeps its empty views.
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
            return;
        }
        requestBroadcasts();
    }

    private void requestBroadcasts() {
        // Cleared before every request so that reloading does not append the same attachments
        // twice.
        broadcastphotolist.clear();
        // The tag(this) pairs with cancelTag(this) in onDestroyView, so no callback runs after the
        // views are gone.
        OkGo.<String>post(Constants.URL_HomeBroDetail)
                .tag(this)
                .params("storetype",LoginSession.getCrmtype())//发布主体类型
                .params("broid", StringUtils.trimToNulls(news.getNewsid()))//公告ID
                .params("brotype", "BROADCAST")//公告类型
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID)
                .params("userid", LoginSession.getUserid())
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Gson maps the whole body into BroadcastPhotoEntity; the status,
                            // detail and file list are all read from its rs.entity part.
                            BroadcastPhotoEntity broadcastPhoto = Tools.getGsonInstance().fromJson(s, BroadcastPhotoEntity.class);
                            if (TextUtils.equals(broadcastPhoto.getRs().getStatus(), Constants.Result_Success)) {
                                // A null file list hides the attachment heading; a present one,
                                // even if empty, shows it and appends its items.
                                if(broadcastPhoto.getRs().getEntity().getFile() != null){
                                    brodetail_tv_fjtitle.setVisibility(View.VISIBLE);
                                    broadcastphotolist.addAll(broadcastPhoto.getRs().getEntity().getFile());
                                }else {
                                    brodetail_tv_fjtitle.setVisibility(View.GONE);
                                }
                                // Setting the adapter on each success, then notifying, redraws the
                                // list from the freshly filled broadcastphotolist.
                                photo_broadcastlist.setAdapter(broadcastPhotoListAdapter);
                                broadcastPhotoListAdapter.notifyDataSetChanged();
                                brodetail_tv_brotittle.setText(broadcastPhoto.getRs().getEntity().getDetail().getBroTitle());
                                // The raw broDate is passed through Tools.formatTime08 before
                                // display.
                                brodetail_tv_brotime.setText(Tools.formatTime08(broadcastPhoto.getRs().getEntity().getDetail().getBroDate()));
                                brodetail_tv_content.setText(broadcastPhoto.getRs().getEntity().getDetail().getBroContent());
                            } else {
                                ToastUtil.showShortToast(broadcastPhoto.getRs().getErrmsg());
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or reading the response, such as a missing
                            // rs, entity or detail, ends here with one generic toast.
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }

                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes only the file path; BroadcastPhotoFragment adds its own URL prefix.
        start(BroadcastPhotoFragment.newInstance(broadcastphotolist.get(position).getFilePath()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
    }
}
