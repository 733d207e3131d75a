/*
 * Lets the signed-in dealer rate each salesperson for one feedback record and add a free-text
 * remark. When the view is created, it fetches the salespeople for the session's customer into a
 * list with one rating bar per row. The submit button reads every row's rating, wraps the ratings
 * as {"data":[{"empid","evl"}]} JSON and posts them with the typed remark and the feedback id.
 * Feedback type, time and id come from the newInstance arguments or the saved bundle, and the id
 * is required. Every request is tagged with the fragment and cancelled in onDestroyView.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.KeyBoardUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentEmpidBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经销商评价列表
 */
public class AgentEvaluateFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private RecyclerView agent_evaluate_rcylv;
    private EditText agent_evaluate_content;

    private EvaluateSalesAdapter evaluateSalesAdapter;

    /**
     * Of these three, only globalFbkJID is sent to the server. Type and time are carried through
     * save and restore.
     */
    private String globalFbkType;
    private String globalFbkTime;
    private String globalFbkJID = null;

    public AgentEvaluateFragment() {
    }

    public static AgentEvaluateFragment newInstance(String param1, String param2, String param3) {
        AgentEvaluateFragment fragment = new AgentEvaluateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            globalFbkType = getArguments().getString(ARG_PARAM1);
            globalFbkTime = getArguments().getString(ARG_PARAM2);
            // The "0" default replaces an absent or null param3, so only an explicitly empty id
            // can reach the checks below.
            globalFbkJID = getArguments().getString(ARG_PARAM3, "0");

            // Saved values are used here only when the argument id is empty. Otherwise the
            // arguments win, although onCreateView later reads the bundle again.
            if (savedInstanceState != null && TextUtils.isEmpty(globalFbkJID)) {
                globalFbkType = savedInstanceState.getString(ARG_PARAM1);
                globalFbkTime = savedInstanceState.getString(ARG_PARAM2);
                globalFbkJID = savedInstanceState.getString(ARG_PARAM3);
            }
        }

        // Without any arguments the id stays null, and creation stops here. This keeps fbkjid
        // non-empty for agentEvaluateSales.
        if (TextUtils.isEmpty(globalFbkJID)) {
            throw new NullPointerException("缺少参数！！");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_evaluate, container, false);
        // Unlike onCreate, this reads the bundle unconditionally. Whenever state exists, saved
        // values replace those chosen from the arguments, including the id.
        if (savedInstanceState != null) {
            globalFbkType = savedInstanceState.getString(ARG_PARAM1);
            globalFbkTime = savedInstanceState.getString(ARG_PARAM2);
            globalFbkJID = savedInstanceState.getString(ARG_PARAM3);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "问题评价");
        agent_evaluate_content = (EditText) view.findViewById(R.id.agent_evaluate_content);
        view.findViewById(R.id.agent_evaluate_btn_pingjia).setOnClickListener(this);
        agent_evaluate_rcylv = (RecyclerView) view.findViewById(R.id.agent_evaluate_rcylv);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_PARAM1, globalFbkType);
        outState.putString(ARG_PARAM2, globalFbkTime);
        outState.putString(ARG_PARAM3, globalFbkJID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created after initView has found the RecyclerView. The salespeople are
        // requested only once it is bound, because the response writes into it.
        evaluateSalesAdapter = new EvaluateSalesAdapter();
        evaluateSalesAdapter.bindToRecyclerView(agent_evaluate_rcylv);
        agent_evaluate_rcylv.setLayoutManager(new LinearLayoutManager(_mActivity));
        agent_evaluate_rcylv.setHasFixedSize(true);
        getAllMySales();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agent_evaluate_btn_pingjia:
                KeyBoardUtil.closeKeybord(agent_evaluate_content);
                // The remark is trimmed, and an empty remark is still posted.
                String pinjia = agent_evaluate_content.getText().toString().trim();
                try {
                    // The ratings list is wrapped as {"data":[...]} and sent as one string
                    // parameter. If building it throws a JSONException, a toast is shown and
                    // nothing is posted.
                    JSONArray jsonArray = new JSONArray(evaluateSalesAdapter.getEvalScroce());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data",jsonArray);
                    agentEvaluateSales(globalFbkJID, jsonObject.toString(), pinjia);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("JSON数据错误！！");
                }
                break;
            default:
        }
    }

    private class EvaluateSalesAdapter extends BaseQuickAdapter<AgentEmpidBean.RsBean.DataListBean, BaseViewHolder> {
        /**
         * Scratch reference reassigned by convert. The ratings returned come from the values
         * recorded per item in ratings, not from this field.
         */
        private RatingBar item_eval_scroce;

        private final Map<AgentEmpidBean.RsBean.DataListBean, Float> ratings = new IdentityHashMap<>();

        EvaluateSalesAdapter() {
            super(R.layout.view_evaluate_sales);
        }

        /**
         * 收集每个业务员的评分
         *
         * @return 形如 [{"empid":..., "evl":...}] 的列表
         */
        List<Map<String, String>> getEvalScroce() {
            int count = getItemCount();
            List<Map<String, String>> list = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                Map<String, String> map = new HashMap<>();
                AgentEmpidBean.RsBean.DataListBean dataListBean = getItem(i);
                // Null items are skipped, so the returned list can be shorter than the item count.
                if (dataListBean != null) {
                    map.put("empid", dataListBean.getEmpid());
                    Float saved = ratings.get(dataListBean);
                    // The rating is a float and the int cast truncates it, so 3.5 stars is sent
                    // as "3" and an untouched bar as "0".
                    map.put("evl", String.valueOf((int) (saved == null ? 0f : saved)));
                    list.add(map);
                }
            }
            return list;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final AgentEmpidBean.RsBean.DataListBean item) {
            item_eval_scroce = (RatingBar) baseViewHolder.getView(R.id.item_eval_scroce);
            item_eval_scroce.setOnRatingBarChangeListener(null);
            Float saved = ratings.get(item);
            item_eval_scroce.setRating(saved == null ? 0f : saved);
            item_eval_scroce.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    ratings.put(item, rating);
                }
            });
            if (item != null) {
                baseViewHolder.setText(R.id.item_eval_salename, item.getEmpname());
            }
        }
    }

    /**
     * 获取当前经销商下的所有业务员
     */
    private void getAllMySales() {
        // Sends the session mac along with the usual ids as a GET request. The Gson-parsed
        // rs.dataList replaces the adapter contents.
        HttpParams httpParams = new HttpParams();
        httpParams.put("mac", LoginSession.getMac());
        httpParams.put("userid", LoginSession.getUserid());
        httpParams.put("kunnr", LoginSession.getCrmkey());
        httpParams.put("devjid", LoginSession.getDevjid());
        httpParams.put("sddevgroupid", Constants.SDDEVGROUPID);
        httpParams.put("sddevchanid", Constants.SDDEVCHANID);

        OkGo.get(Constants.URL_AGENT_GTFBKSLP)
                .tag(this)
                .params(httpParams)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            AgentEmpidBean agentIDBean = Tools.getGsonInstance().fromJson(s, AgentEmpidBean.class);
                            // Only a missing body or a missing rs object counts as a data error. A
                            // null dataList inside rs is passed on to setNewData as is.
                            if (agentIDBean != null && agentIDBean.getRs() != null) {
                                evaluateSalesAdapter.setNewData(agentIDBean.getRs().getDataList());
                                evaluateSalesAdapter.notifyDataSetChanged();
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
     * postfbkEVL is the ratings JSON built in onClick and postfbkCon is the remark. The reply's
     * status is read at the top level, not under rs as in getAllMySales.
     */
    private void agentEvaluateSales(String postfbkJID, String postfbkEVL, String postfbkCon) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("sddevgroupid", Constants.SDDEVGROUPID);
        httpParams.put("sddevchanid", Constants.SDDEVCHANID);
        httpParams.put("kunnr", LoginSession.getCrmkey());
        httpParams.put("fbkjid", postfbkJID);
        httpParams.put("fbkevl", postfbkEVL);
        httpParams.put("devjid", LoginSession.getDevjid());
        httpParams.put("userid", LoginSession.getUserid());
        httpParams.put("fbkcon", postfbkCon);

        OkGo.post(Constants.URL_AGENT_PTFBKEVL)
                .tag(this)
                .params(httpParams)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (TextUtils.equals("success", jsonObject.optString("status"))) {
                                // The server's text is preferred, and the fixed message appears
                                // only when msg or errmsg is missing.
                                ToastUtil.showShortToast(jsonObject.optString("msg", "评价成功！！"));
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("errmsg", "评价失败！！"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment, so no callback touches the adapter or
        // activity after the view is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
