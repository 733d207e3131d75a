/*
 * Loads the ranking list for one month and lets the user toggle a mode that jumps to and
 * highlights their own row. The month text arrives as the "data" argument and is read in onCreate.
 * onActivityCreated reformats it and calls agentSearch, whose response refills the list the
 * adapter already holds. onClick searches that list for the logged-in customer's name and scrolls
 * to that row. It also flips the toolbar, back navigation, list touch handling
 * and row highlight between two states tracked by ischeck, while myRank, cleared by any failed or
 * empty response, blocks the toggle.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.AgentSalesMyRankAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentGYCXSMyRankBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AgentGYCXSMyRankFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
 * @return A new instance of fragment AgentGYCXSMyRankFragment.
     */
    public static AgentGYCXSMyRankFragment newInstance(String data) {
        AgentGYCXSMyRankFragment fragment = new AgentGYCXSMyRankFragment();
        Bundle args = new Bundle();
        // The value is the month text that is later converted from yyyy-MM to yyyyMM for the
        // request; onCreate rejects an instance without arguments, so the fragment must be built
        // through this method rather than the bare constructor.
        args.putString("data",data);
        fragment.setArguments(args);
        return fragment;
    }

    public AgentGYCXSMyRankFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Only this key is put by newInstance, so it is the one read that matters for the
            // request.
            date = getArguments().getString("data");
        }else {
            // Without arguments there is no month to query, so creation fails immediately instead
            // of showing an empty screen.
            throw new RuntimeException("参数错误！！");
        }
    }

    private Toolbar mToolbar;
    private LinearLayout agent_gycxs_rank_ll;
    private ListView agent_gycxs_rank_lv;

    private TextView mRightView;

    /**
     * Month text as given by the caller; when empty, no request is made and only a toast is shown.
     */
    private String date;


    private AgentSalesMyRankAdapter adapter;
    /**
     * rankStr holds the position of the user's row, and bean keeps that row once the search in
     * onClick finds it.
     */
    private String rankStr = "";
    private AgentGYCXSMyRankBean.RsBean.MyRankBean bean;
    /**
     * The same list instance is handed to the adapter, so agentSearch only clears and refills it
     * and never replaces it.
     */
    private List<AgentGYCXSMyRankBean.RsBean.MyRankBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_agent_gycxs_my_rank, container, false);
        initview(view);
        return view;
    }

    private void initview(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        TextView contentView = mToolbar.findViewById(R.id.toolbar_title);
        mRightView = mToolbar.findViewById(R.id.toolbar_right);
        mRightView.setOnClickListener(this);
        contentView.setText("排名");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        agent_gycxs_rank_ll = view.findViewById(R.id.agent_gycxs_rank_ll);
        agent_gycxs_rank_lv = view.findViewById(R.id.agent_gycxs_rank_lv);
        // The adapter shares the list object with this fragment, so filling the list and calling
        // notifyDataSetChanged is how rows appear.
        adapter = new AgentSalesMyRankAdapter(context, list);
        agent_gycxs_rank_lv.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty month skips the network call; the list then stays empty and a later tap on the
        // right-hand button finds no row.
        if (!TextUtils.isEmpty(date)) {
            //将年月米转换成yyyyMM格式
            String spmon = Tools.changeTimeFormater(date, "yyyy-MM", "yyyyMM");
            agentSearch(spmon);
        } else {
            ToastUtil.showShortToast("暂无数据");
        }
    }

    /**
     * myRank starts true and only agentSearch's failure branches set it false, so clicks made
     * before any response still reach the list checks. ischeck is true while the normal view
     * shows, meaning the next click enters my-rank mode, and false while that mode is on.
     */
    private boolean myRank = true;   //判断是否购买高规格
    private boolean ischeck = true;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right:

                if (!myRank) {
                    ToastUtil.showShortToast("未购买高规格，无排名!");
                    return;
                }

                // The list is created at declaration and never set to null; an empty list is the
                // real case, and it ends at the bean check below when no earlier click found a
                // row.
                if (list == null) {
                    ToastUtil.showShortToast("未购买高规格，无排名!");
                    return;
                }

                // Matching uses exact equality between the row's KUNNR_NAME and the session's
                // name; the first match wins and is kept in bean.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getKUNNR_NAME().equals(LoginSession.getKunnrName())) {
                        bean = list.get(i);
                        break;
                    }
                }
                if (bean == null) {
                    ToastUtil.showShortToast("未购买高规格，无排名!");
                    return;
                }
                // The row's position in the list, which the scrolling and the highlight below
                // take as a whole number.
                rankStr = String.valueOf(list.indexOf(bean));
                if (TextUtils.isEmpty(rankStr)) {
                    ToastUtil.showShortToast("未购买高规格，无排名!");
                    return;
                }
                // Example: with position "5" the list first jumps so position 6 sits at the top. The
                // posted runnable then waits for that layout pass before smooth-scrolling to
                // position 5 and redrawing the rows so the highlight shows.
                agent_gycxs_rank_lv.setSelectionFromTop(Integer.parseInt(rankStr)+1,0);
                agent_gycxs_rank_lv.post(new Runnable() {
                    @Override
                    public void run() {
                        agent_gycxs_rank_lv.smoothScrollToPosition(Integer.parseInt(rankStr));
                        adapter.notifyDataSetChanged();
                    }
                });

                // Entering my-rank mode switches the button label and the container and toolbar
                // backgrounds to the highlight style, then tells the adapter which position to
                // highlight.
                if (ischeck) {
                    mRightView.setText("返回");
                    mRightView.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_solid_bg_no));
                    agent_gycxs_rank_ll.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_gycxs));
                    // 显示自己排名时禁用返回
                    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_gycxs));
                    adapter.setItemBackground(Integer.parseInt(rankStr));

                    // 拦截列表的触摸事件，禁止滑动
                    agent_gycxs_rank_lv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            if (action == MotionEvent.ACTION_MOVE) {
                                return true;
                            }
                            return true;
                        }
                    });

                    // Flipping the flag here makes the next click take the restoring branch.
                    ischeck = false;
                } else {
                    // Leaving the mode reverses each change: white backgrounds, the original label
                    // and button style, the real back navigation, and -1 so the adapter highlights
                    // no row.
                    mRightView.setText("我的排名");
                    mRightView.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_solid_bg));
                    agent_gycxs_rank_ll.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            _mActivity.onBackPressed();
                        }
                    });
                    adapter.setItemBackground(-1); //-1 不进行排名
                    // Returning false for every event hands touches back to the ListView, so
                    // scrolling works again.
                    agent_gycxs_rank_lv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            if (action == MotionEvent.ACTION_MOVE) {
                                return false;
                            }
                            return false;
                        }
                    });
                    ischeck = true;
                }

                break;

        }
    }

    /**
     * Sends the session and device identifiers plus the yyyyMM month as query parameters; tagging
     * the request with this fragment lets onDestroyView cancel it.
     */
    private void agentSearch(String spmon) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());
        params.put("userid", LoginSession.getUserid());
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("spmon", spmon);
        OkGo.<String>get(Constants.URL_AGENT_GYCXS_RANK)
                .tag(this)
                .params(params)//添加参数
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Only a "success" status with a non-empty data list replaces the rows. An
                        // empty body, bad JSON, missing rs, other status or empty list each show a
                        // toast and set myRank false, leaving the current rows as they are.
                        if (!TextUtils.isEmpty(body)) {
                            try {
                                // A parse exception here is caught below and reported as a
                                // connection error.
                                AgentGYCXSMyRankBean rankBean = Tools.getGsonInstance().fromJson(body, AgentGYCXSMyRankBean.class);

                                if (rankBean == null || rankBean.getRs() == null) {
                                    ToastUtil.showShortToast("暂无数据！！");
                                    myRank = false;
                                    return;
                                }else {
                                    if (TextUtils.equals("success", rankBean.getRs().getStatus())) {
                                        if (rankBean.getRs().getDataList() != null && rankBean.getRs().getDataList().size() > 0) {
                                            list.clear();
                                            list.addAll(rankBean.getRs().getDataList());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            ToastUtil.showShortToast("暂无数据！！" + (rankBean.getRs().getDataList() == null ? 0 : rankBean.getRs().getDataList().size()));
                                            myRank = false;
                                        }
                                    } else {
                                        // Appending "" turns a null errmsg into the text "null"
                                        // rather than passing null to the toast.
                                        ToastUtil.showShortToast(rankBean.getRs().getErrmsg() + "");
                                        myRank = false;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showShortToast("连接异常！！");
                                myRank = false;
                            }
                        } else {
                            ToastUtil.showShortToast("暂无数据！！");
                            myRank = false;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment, so no callback updates views that
        // have already been torn down.
        OkGo.getInstance().cancelTag(this);
    }

}
