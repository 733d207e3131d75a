/*
 * Lists the current user's earlier feedback entries along with their replies. initView binds a
 * QuestionListAdapter to the questionlist field. onViewCreated then issues one GET to the feedback
 * endpoint for page 1 with up to 200 entries. The callback appends a QuestionBean for each
 * returned entry to that same list and then notifies the adapter. The request is tagged with the
 * fragment and cancelled in onDestroyView. mParam1 and mParam2 are read from the arguments but not
 * used anywhere else here.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.QuestionListAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.FeedBackListBean;
import com.telnovan.customer.bean.QuestionBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.customer.view.ScrollListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HistoryFeedBackFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private QuestionListAdapter questionlistAdapter;
    /**
     * The adapter holds this same list, so the callback fills it in place. It is never cleared, so
     * each successful load appends to whatever rows are already there.
     */
    private List<QuestionBean> questionlist=new ArrayList<>();
    private String mParam1;
    private String mParam2;
    ScrollListView lv_questionlist;


    public static HistoryFeedBackFragment newInstance(String param1, String param2) {
        HistoryFeedBackFragment fragment = new HistoryFeedBackFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_feed_back, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "历史反馈");
        lv_questionlist = view.findViewById(R.id.lv_questionlist);
        questionlistAdapter =new QuestionListAdapter(_mActivity,questionlist);
        lv_questionlist.setAdapter(questionlistAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView has created the adapter, so the callback always has an adapter to
        // notify.
        getHistoryQuestion();
    }

    //客户端的问题历史记录列表查询
    void getHistoryQuestion(){
        // Offline returns with a toast and no request is made, which leaves the list empty.
        if (!Tools.isOnline()) {
            ToastUtil.showShortToast(getString(R.string.please_check_netconnect));
            return;
        }
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid",Constants.SDDEVCHANID);
        params.put("mac", LoginSession.getMac());
        params.put("userid", LoginSession.getUserid());
        // Only one fixed page is requested (page 1, 200 per page), so entries beyond the first 200
        // are never fetched.
        params.put("pagenum", "1");
        params.put("pagesize", "200");
        params.put("storetype", LoginSession.getCrmtype());
        params.put("crmkey", LoginSession.getCrmkey());
        // Same URL as the submit screen, but fetched with GET here, whereas the submit screen uses
        // POST.
        OkGo.<String> get(Constants.URL_Common_Feedback).params(params).tag(this).execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        // Parsed with Gson. A null rs object or a null data list throws inside the
                        // try and ends in the generic error toast.
                        FeedBackListBean feedbackbean= Tools.getGsonInstance().fromJson(result,FeedBackListBean.class);
                        if(TextUtils.equals(Constants.Result_Success, feedbackbean.getRs().getStatus())){
                            for (FeedBackListBean.RsBean.DataListBean data : feedbackbean.getRs().getDataList()) {
                                // Only the question date passes through Tools.convertFormat19to08;
                                // the reply date is stored exactly as received.
                                questionlist.add(new QuestionBean(data.getQuesId(),data.getQuesDetail(), Tools.convertFormat19to08(data.getQuesDate()),data.getReplyContent(),data.getReplyDate(),data.getReplyUsr()));
                            }
                        }else{
                            ToastUtil.showShortToast(feedbackbean.getRs().getErrmsg());
                        }
                    }else{
                        ToastUtil.showShortToast(getString(R.string.error_fwq));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("发生错误！！");
                }
                // Sits outside the try, so the adapter is notified after every outcome, including
                // error paths where nothing was added.
                questionlistAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending history request so it cannot update the list after the view is
        // destroyed.
        OkGo.getInstance().cancelTag(this);
    }

}
