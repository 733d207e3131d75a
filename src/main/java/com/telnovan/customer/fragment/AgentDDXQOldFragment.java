/*
 * Shows one dealer order's details in four sections, each a header block plus a product list, and
 * lets the order be cancelled while it is only at the entry stage. The order batch id arrives in
 * the arguments. onActivityCreated builds four adapters and onLazyInitView fetches the detail. The
 * success callback fills the adapters and the shared address, date and status arrays, and onAfter
 * turns those arrays into texts and visible sections. The cancel button posts a cancel request and
 * closes the fragment, and onDestroyView cancels any request still tagged with this fragment.
 */
package com.telnovan.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.customer.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * - 经销商订单详情
 */
public class AgentDDXQOldFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the order batch id that onCreate reads back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Sent as ordbatch in both the detail and the cancel request; it can still be null when the
     * bundle lacks this key, because onCreate only checks that the bundle itself exists.
     */
    private String mParam1;//订单批号

    /**
     * Stays hidden unless onAfter finds the order only at the entry stage; a click goes through
     * onClick to cancelOrder.
     */
    private Button orddetail_btn_cancel;//订单取消

    /*0,不显示;1,订单输入;2,订单取消;4,订单处理;5,订单出库;statusArray[1..3]为6/7/8时显示对应步骤*/
    private int[] statusArray = new int[4];
    /**
     * The four layouts match indexes 0 to 3 of statusArray, addressArray and dateArray and the
     * four RecyclerViews; onAfter only ever makes them visible, so a section whose step is empty
     * stays as the layout declares it.
     */
    private RelativeLayout orddtl_rl_tag1;
    private RelativeLayout orddtl_rl_tag2;
    private RelativeLayout orddtl_rl_tag3;
    private RelativeLayout orddtl_rl_tag4;

    /**
     * Title and icon text of the first section, both set to the same stage label chosen from
     * statusArray[0].
     */
    private TextView orddtl_tv_statustitle1;
    private TextView orddtl_tv_statusicon11;

    private TextView orddtl_tv_ordaddress1;
    private TextView orddtl_tv_ordaddress2;
    private TextView orddtl_tv_ordaddress3;
    private TextView orddtl_tv_ordaddress4;
    /**
     * Each slot holds ORD_WERKSNAME of the last row parsed for its section; a slot left null is
     * printed as the text "null" by String.format in onAfter.
     */
    private String[] addressArray = new String[4];//配送地址

    private TextView orddtl_tv_orddate1;
    private TextView orddtl_tv_orddate2;
    private TextView orddtl_tv_orddate3;
    private TextView orddtl_tv_orddate4;
    /**
     * Filled the same way as addressArray, from SAP_DATE3 of the last row of each section.
     */
    private String[] dateArray = new String[4];//配送日期

    private RecyclerView orddtl_rcylv_data1;
    private RecyclerView orddtl_rcylv_data2;
    private RecyclerView orddtl_rcylv_data3;
    private RecyclerView orddtl_rcylv_data4;
    /**
     * Created in onActivityCreated and fed by the detail callback: adapter1 gets steps 1, 2, 4 and
     * 5 together, while adapters 2 to 4 get steps 6, 7 and 8.
     */
    private DDXQAdapter adapter1, adapter2, adapter3, adapter4;


    /**
     * Builds the fragment with the order batch id in its arguments; onCreate rejects a fragment
     * whose arguments bundle is missing.
     */
    public static AgentDDXQOldFragment newInstance(String param1, String param2) {
        AgentDDXQOldFragment fragment = new AgentDDXQOldFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts every section back to "not shown" so onAfter starts from a known state each time
        // the fragment is created.
        statusArray[0] = 0;
        statusArray[1] = 0;
        statusArray[2] = 0;
        statusArray[3] = 0;
        // Throws a NullPointerException carrying this message when the fragment has no arguments,
        // for example when it is built with the constructor instead of newInstance.
        Objects.requireNonNull(getArguments(), "需要传入订单批号:param1");
        mParam1 = getArguments().getString(ARG_PARAM1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_agent_ddxqold, container, false);

        // Only looks up views here; the click listener and the adapters are attached later in
        // onActivityCreated.
        initView(view);
        return view;
    }

    /**
     * Caches every view that onAfter and the adapters need; the ids come from
     * fragment_agent_ddxqold, so an id missing from that layout leaves its field null until first
     * use.
     */
    private void initView(View view) {
        //订单取消
        orddetail_btn_cancel = view.findViewById(R.id.orddetail_btn_cancel);
        orddtl_tv_statusicon11 = view.findViewById(R.id.orddtl_tv_statusicon11);

        orddtl_rl_tag1 = view.findViewById(R.id.orddtl_rl_tag1);
        orddtl_rl_tag2 = view.findViewById(R.id.orddtl_rl_tag2);
        orddtl_rl_tag3 = view.findViewById(R.id.orddtl_rl_tag3);
        orddtl_rl_tag4 = view.findViewById(R.id.orddtl_rl_tag4);

        orddtl_tv_statustitle1 = view.findViewById(R.id.orddtl_tv_statustitle1);

        orddtl_tv_ordaddress1 = view.findViewById(R.id.orddtl_tv_ordaddress1);
        orddtl_tv_ordaddress2 = view.findViewById(R.id.orddtl_tv_ordaddress2);
        orddtl_tv_ordaddress3 = view.findViewById(R.id.orddtl_tv_ordaddress3);
        orddtl_tv_ordaddress4 = view.findViewById(R.id.orddtl_tv_ordaddress4);

        orddtl_tv_orddate1 = view.findViewById(R.id.orddtl_tv_orddate1);
        orddtl_tv_orddate2 = view.findViewById(R.id.orddtl_tv_orddate2);
        orddtl_tv_orddate3 = view.findViewById(R.id.orddtl_tv_orddate3);
        orddtl_tv_orddate4 = view.findViewById(R.id.orddtl_tv_orddate4);

        orddtl_rcylv_data1 = view.findViewById(R.id.orddtl_rcylv_data1);
        orddtl_rcylv_data2 = view.findViewById(R.id.orddtl_rcylv_data2);
        orddtl_rcylv_data3 = view.findViewById(R.id.orddtl_rcylv_data3);
        orddtl_rcylv_data4 = view.findViewById(R.id.orddtl_rcylv_data4);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters must exist before the detail callback runs, because onSuccess calls
        // setDatas on all four without a null check; each list gets a vertical divider, a linear
        // layout manager and its own adapter instance.
        orddetail_btn_cancel.setOnClickListener(this);
        orddtl_rcylv_data1.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        adapter1 = new DDXQAdapter(_mActivity);
        orddtl_rcylv_data1.setLayoutManager(new LinearLayoutManager(_mActivity));
        orddtl_rcylv_data1.setAdapter(adapter1);

        orddtl_rcylv_data2.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        adapter2 = new DDXQAdapter(_mActivity);
        orddtl_rcylv_data2.setLayoutManager(new LinearLayoutManager(_mActivity));
        orddtl_rcylv_data2.setAdapter(adapter2);

        orddtl_rcylv_data3.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        adapter3 = new DDXQAdapter(_mActivity);
        orddtl_rcylv_data3.setLayoutManager(new LinearLayoutManager(_mActivity));
        orddtl_rcylv_data3.setAdapter(adapter3);

        orddtl_rcylv_data4.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        adapter4 = new DDXQAdapter(_mActivity);
        orddtl_rcylv_data4.setLayoutManager(new LinearLayoutManager(_mActivity));
        orddtl_rcylv_data4.setAdapter(adapter4);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Starts the detail request; its callback writes the fields that onAfter then reads to
        // build the screen.
        super.onLazyInitView(savedInstanceState);
        //调用接口-请求数据 ==》 填充数据
        getOrdDetail(mParam1);
    }


    /**
     * 经销商-订单查询-订单详情
     */
    private void getOrdDetail(String ordbatch) {
        // Sends the batch id, the logged-in dealer's customer number as ordkunnr, the device and
        // user ids, and the fixed group and channel ids.
        HttpParams params = new HttpParams();
        params.put("ordbatch", ordbatch);
        params.put("ordkunnr", LoginSession.getCrmkey());//经销商客户号
        params.put("devjid", LoginSession.getDevjid());
        params.put("userid", LoginSession.getUserid());
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        // Tagging the request with this fragment lets onDestroyView cancel it; DialogCallback is
        // built on _mActivity.
        OkGo.post(Constants.URL_AGENT_DDXQ)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String output, Call call, Response response) {
                        try {
                            // The expected reply is
                            // {"rs":{"status":...,"entity":{"step1":[...],...,"step8":[...]},"errmsg":...}};
                            // if rs is missing nothing is parsed and only onAfter runs.
                            JSONObject orJson = new JSONObject(output);
                            JSONObject rs = orJson.optJSONObject("rs");
                            if (rs != null) {
                                boolean flag = TextUtils.equals("success", rs.optString("status"));
                                if (flag) {
                                    // If entity is absent, the next optJSONArray call throws a
                                    // NullPointerException, which the catch at the end turns into
                                    // the error toast.
                                    JSONObject entity = rs.optJSONObject("entity");

                                    // One list is reused for all four sections; setDatas copies
                                    // its contents, so clearing it after each hand-off does not
                                    // empty the adapter that received it.
                                    List<DDXQBean> data = new ArrayList<>();
                                    JSONArray step1Arr = entity.optJSONArray("step1");
                                    JSONArray step2Arr = entity.optJSONArray("step2");
                                    JSONArray step4Arr = entity.optJSONArray("step4");
                                    JSONArray step5Arr = entity.optJSONArray("step5");
                                    // Steps 1, 2, 4 and 5 all feed section one and are checked in
                                    // that order, so statusArray[0] ends at the last non-empty
                                    // one. For example, if step1 and step4 both have rows,
                                    // statusArray[0] = 4, the list holds the step1 rows followed
                                    // by the step4 rows, and the address and date come from the
                                    // last step4 row.
                                    if (step1Arr != null && step1Arr.length() > 0) {
                                        DDXQBean ddxqBean;
                                        JSONObject jb;
                                        for (int i = 0; i < step1Arr.length(); i++) {
                                            ddxqBean = new DDXQBean();
                                            jb = step1Arr.optJSONObject(i);
                                            // handleData appends the bean to data; the address and
                                            // date are overwritten on every row, so only the last
                                            // row's values remain.
                                            handleData(ddxqBean, jb, data);
                                            //展示地址，日期
                                            addressArray[0] = ddxqBean.getORD_WERKSNAME();
                                            dateArray[0] = ddxqBean.getSAP_DATE3();
                                        }
                                        statusArray[0] = 1;
                                    }
                                    if (step2Arr != null && step2Arr.length() > 0) {
                                        DDXQBean ddxqBean;
                                        JSONObject jb;
                                        for (int i = 0; i < step2Arr.length(); i++) {
                                            ddxqBean = new DDXQBean();
                                            jb = step2Arr.optJSONObject(i);
                                            handleData(ddxqBean, jb, data);
                                            //展示地址，日期
                                            addressArray[0] = ddxqBean.getORD_WERKSNAME();
                                            dateArray[0] = ddxqBean.getSAP_DATE3();
                                        }
                                        statusArray[0] = 2;
                                    }
                                    if (step4Arr != null && step4Arr.length() > 0) {
                                        DDXQBean ddxqBean;
                                        JSONObject jb;
                                        for (int i = 0; i < step4Arr.length(); i++) {
                                            ddxqBean = new DDXQBean();
                                            jb = step4Arr.optJSONObject(i);
                                            handleData(ddxqBean, jb, data);
                                            //展示地址，日期
                                            addressArray[0] = ddxqBean.getORD_WERKSNAME();
                                            dateArray[0] = ddxqBean.getSAP_DATE3();
                                        }
                                        statusArray[0] = 4;
                                    }
                                    if (step5Arr != null && step5Arr.length() > 0) {
                                        DDXQBean ddxqBean;
                                        JSONObject jb;
                                        for (int i = 0; i < step5Arr.length(); i++) {
                                            ddxqBean = new DDXQBean();
                                            jb = step5Arr.optJSONObject(i);
                                            handleData(ddxqBean, jb, data);
                                            //展示地址，日期
                                            addressArray[0] = ddxqBean.getORD_WERKSNAME();
                                            dateArray[0] = ddxqBean.getSAP_DATE3();
                                        }
                                        statusArray[0] = 5;
                                    }

                                    // All rows from steps 1, 2, 4 and 5 go into adapter1 together;
                                    // when none were found, adapter1 is given an empty list.
                                    adapter1.setDatas(data);
                                    adapter1.notifyDataSetChanged();

                                    data.clear();

                                    // Steps 6, 7 and 8 each own a separate section, recorded as
                                    // codes 6, 7 and 8 in statusArray[1] to statusArray[3].
                                    JSONArray step6Arr = entity.optJSONArray("step6");
                                    if (step6Arr != null && step6Arr.length() > 0) {
                                        DDXQBean ddxqBean;
                                        JSONObject jb;
                                        for (int i = 0; i < step6Arr.length(); i++) {
                                            ddxqBean = new DDXQBean();
                                            jb = step6Arr.optJSONObject(i);
                                            handleData(ddxqBean, jb, data);
                                            //展示地址，日期
                                            addressArray[1] = ddxqBean.getORD_WERKSNAME();
                                            dateArray[1] = ddxqBean.getSAP_DATE3();
                                        }
                                        statusArray[1] = 6;
                                    }

                                    adapter2.setDatas(data);
                                    adapter2.notifyDataSetChanged();

                                    data.clear();

                                    JSONArray step7Arr = entity.optJSONArray("step7");
                                    if (step7Arr != null && step7Arr.length() > 0) {
                                        DDXQBean ddxqBean;
                                        JSONObject jb;
                                        for (int i = 0; i < step7Arr.length(); i++) {
                                            ddxqBean = new DDXQBean();
                                            jb = step7Arr.optJSONObject(i);
                                            handleData(ddxqBean, jb, data);
                                            //展示地址，日期
                                            addressArray[2] = ddxqBean.getORD_WERKSNAME();
                                            dateArray[2] = ddxqBean.getSAP_DATE3();
                                        }
                                        statusArray[2] = 7;
                                    }

                                    adapter3.setDatas(data);
                                    adapter3.notifyDataSetChanged();

                                    data.clear();

                                    JSONArray step8Arr = entity.optJSONArray("step8");
                                    if (step8Arr != null && step8Arr.length() > 0) {
                                        DDXQBean ddxqBean;
                                        JSONObject jb;
                                        for (int i = 0; i < step8Arr.length(); i++) {
                                            ddxqBean = new DDXQBean();
                                            jb = step8Arr.optJSONObject(i);
                                            handleData(ddxqBean, jb, data);
                                            //展示地址，日期
                                            addressArray[3] = ddxqBean.getORD_WERKSNAME();
                                            dateArray[3] = ddxqBean.getSAP_DATE3();
                                        }
                                        statusArray[3] = 8;
                                    }

                                    adapter4.setDatas(data);
                                    adapter4.notifyDataSetChanged();

                                } else {
                                    // A non-success status shows the server's errmsg and pops the
                                    // fragment; onAfter still updates the views.
                                    ToastUtil.showShortToast(rs.optString("errmsg"));
                                    pop();
                                }
                            }
                        } catch (Exception e) {
                            // Catches a JSONException from handleData when a row lacks a key, as
                            // well as runtime errors. Sections already handed to their adapters
                            // before the failure keep their rows: a bad row in step7 leaves
                            // adapter1 and adapter2 filled, while adapter3 and adapter4 keep what
                            // they held before.
                            e.printStackTrace();
                            ToastUtil.showToast("发生错误！！");
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // The cancel button appears only when section one stopped at order entry
                        // (code 1) and none of steps 6 to 8 returned rows. For instance, step1
                        // alone shows it, while step1 plus step5 gives code 5 and keeps it hidden.
                        if (statusArray[0] == 1 && statusArray[1] == 0 && statusArray[2] == 0 && statusArray[3] == 0) {
                            orddetail_btn_cancel.setVisibility(View.VISIBLE);
                        }
                        //配送地址
                        orddtl_tv_ordaddress1.setText(String.format("配送地址：%s", addressArray[0]));
                        // Section one's address and date texts are set even when statusArray[0] is
                        // 0, so a failed or empty response shows both labels followed by "null".
                        orddtl_tv_orddate1.setText(String.format("配送日期：%s", dateArray[0]));

                        // Maps codes 1, 2, 4 and 5 to their stage labels and reveals section one;
                        // code 0 leaves section one's labels and visibility as inflated.
                        if (statusArray[0] == 1) {
                            orddtl_tv_statustitle1.setText("订单输入");
                            orddtl_tv_statusicon11.setText("订单输入");
                            orddtl_rl_tag1.setVisibility(View.VISIBLE);
                        } else if (statusArray[0] == 2) {
                            orddtl_tv_statustitle1.setText("订单取消");
                            orddtl_tv_statusicon11.setText("订单取消");
                            orddtl_rl_tag1.setVisibility(View.VISIBLE);
                        } else if (statusArray[0] == 4) {
                            orddtl_tv_statustitle1.setText("订单处理");
                            orddtl_tv_statusicon11.setText("订单处理");
                            orddtl_rl_tag1.setVisibility(View.VISIBLE);
                        } else if (statusArray[0] == 5) {
                            orddtl_tv_statustitle1.setText("订单出库");
                            orddtl_tv_statusicon11.setText("订单出库");
                            orddtl_rl_tag1.setVisibility(View.VISIBLE);
                        }

                        //配送地址
                        if (statusArray[1] == 6) {
                            // Section two is filled and revealed only when step6 returned rows;
                            // sections three and four follow the same rule with the exact codes 7
                            // and 8.
                            orddtl_tv_ordaddress2.setText(String.format("配送地址：%s", addressArray[1]));
                            orddtl_tv_orddate2.setText(String.format("配送日期：%s", dateArray[1]));
                            orddtl_rl_tag2.setVisibility(View.VISIBLE);
                        }
                        if (statusArray[2] == 7) {
                            orddtl_tv_ordaddress3.setText(String.format("配送地址：%s", addressArray[2]));
                            orddtl_tv_orddate3.setText(String.format("配送日期：%s", dateArray[2]));
                            orddtl_rl_tag3.setVisibility(View.VISIBLE);
                        }
                        if (statusArray[3] == 8) {
                            orddtl_tv_ordaddress4.setText(String.format("配送地址：%s", addressArray[3]));
                            orddtl_tv_orddate4.setText(String.format("配送日期：%s", dateArray[3]));
                            orddtl_rl_tag4.setVisibility(View.VISIBLE);
                        }

                    }

                });
    }

    /**
     * Copies one row's fields into the bean and appends it to data. getString throws JSONException
     * for a missing key, which aborts the whole parse. ORD_QTY and SAP_QTY are read with get and
     * converted with String.valueOf, so a numeric 12 becomes "12". A null jb, from an array
     * element that is not an object, throws NullPointerException.
     */
    private void handleData(DDXQBean ddxqBean, JSONObject jb, List<DDXQBean> data) throws JSONException {
        ddxqBean.setORD_BRAND(jb.getString("ORD_BRAND"));
        ddxqBean.setORD_DESCRS(jb.getString("ORD_DESCRS"));
        ddxqBean.setORD_FLAG(jb.getString("ORD_FLAG"));
        ddxqBean.setORD_PATTERN(jb.getString("ORD_PATTERN"));
        ddxqBean.setORD_QTY(String.valueOf(jb.get("ORD_QTY")));
        ddxqBean.setORD_WERKS(jb.getString("ORD_WERKS"));
        ddxqBean.setORD_WERKSNAME(jb.getString("ORD_WERKSNAME"));
        ddxqBean.setSAP_QTY(String.valueOf(jb.get("SAP_QTY")));
        ddxqBean.setSAP_DATE3(String.valueOf(jb.getString("SAP_DATE3")));
        ddxqBean.setORDERPLANDATE(jb.getString("ORDERPLANDATE"));
        data.add(ddxqBean);
    }


    /**
     * Displays its own copy of the rows it was last given; setDatas does not notify, so the
     * caller's notify call is what triggers a redraw.
     */
    private class DDXQAdapter extends RecyclerView.Adapter<DDXQHolder> {
        private LayoutInflater mInflater;
        private List<DDXQBean> mItems = new ArrayList<>();
        private OnItemClickListener mClickListener;

        DDXQAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * 更新数据
         *
         * @param datas
         */
        public void setDatas(List<DDXQBean> datas) {
            // Clears and copies instead of keeping the caller's reference, which is what lets
            // getOrdDetail reuse and clear one list across all four adapters.
            mItems.clear();
            mItems.addAll(datas);
        }

        @Override
        public DDXQHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_agent_ddxq, parent, false);
            DDXQHolder ddxqHolder = new DDXQHolder(view);
            // The position is read at click time with getAdapterPosition, so it reflects moves
            // since binding and can be RecyclerView.NO_POSITION while a layout is pending; a click
            // does nothing when no listener is set.
            ddxqHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = ddxqHolder.getAdapterPosition();
                    if (mClickListener != null) {
                        mClickListener.onItemClick(pos, v, ddxqHolder);
                    }
                }
            });
            return ddxqHolder;
        }

        @Override
        public void onBindViewHolder(DDXQHolder holder, int position) {
            // Null beans are skipped, leaving whatever a recycled holder last showed; only brand,
            // description, pattern and quantity are displayed.
            DDXQBean ddxqBean = mItems.get(position);
            if (ddxqBean != null) {
                //开单品牌
                holder.item_ddxq_brand.setText(String.valueOf(ddxqBean.getORD_BRAND()));
                //规格描述
                holder.item_ddxq_descrs.setText(String.valueOf(ddxqBean.getORD_DESCRS()));
                holder.item_ddxq_pattern.setText(String.valueOf(ddxqBean.getORD_PATTERN()));
                //订单转入数量
                holder.item_ddxq_qty.setText(String.valueOf(ddxqBean.getORD_QTY()));
            }
        }


        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mClickListener = listener;
        }
    }

    /**
     * Inner holder for the four text views of item_agent_ddxq, looked up once per holder so that
     * onBindViewHolder only has to set text.
     */
    class DDXQHolder extends RecyclerView.ViewHolder {
        TextView item_ddxq_brand;//开单品牌
        TextView item_ddxq_descrs;//规格描述
        TextView item_ddxq_pattern;
        TextView item_ddxq_qty;//订单转入数量

        DDXQHolder(View view) {
            super(view);
            item_ddxq_brand = view.findViewById(R.id.item_ddxq_brand);//开单品牌
            item_ddxq_descrs = view.findViewById(R.id.item_ddxq_descrs);//规格描述
            item_ddxq_pattern = view.findViewById(R.id.item_ddxq_pattern);//花纹名称
            item_ddxq_qty = view.findViewById(R.id.item_ddxq_qty);//订单转入数量
        }
    }

    /**
     * Plain holder for one parsed row, filled by handleData; ORD_WERKSNAME and SAP_DATE3 also
     * supply the section address and date.
     */
    private class DDXQBean {
        String ORD_BRAND;//"开单品牌"
        String ORD_DESCRS;//"规格描述"
        String ORD_FLAG;
        String ORD_PATTERN;//"花纹名称"
        String ORD_QTY;//"订单转入数量"
        String ORD_WERKS;
        String ORD_WERKSNAME;//配送地址
        String SAP_DATE3;//配送日期
        String SAP_QTY;
        String ORDERPLANDATE;//"计划交货时间"

        public String getORDERPLANDATE() {
            return ORDERPLANDATE;
        }

        void setORDERPLANDATE(String ORDERPLANDATE) {
            this.ORDERPLANDATE = ORDERPLANDATE;
        }

        String getORD_BRAND() {
            return ORD_BRAND;
        }

        void setORD_BRAND(String ORD_BRAND) {
            this.ORD_BRAND = ORD_BRAND;
        }

        String getORD_DESCRS() {
            return ORD_DESCRS;
        }

        void setORD_DESCRS(String ORD_DESCRS) {
            this.ORD_DESCRS = ORD_DESCRS;
        }

        String getORD_FLAG() {
            return ORD_FLAG;
        }

        void setORD_FLAG(String ORD_FLAG) {
            this.ORD_FLAG = ORD_FLAG;
        }

        public String getORD_PATTERN() {
            return ORD_PATTERN;
        }

        public void setORD_PATTERN(String ORD_PATTERN) {
            this.ORD_PATTERN = ORD_PATTERN;
        }

        public String getORD_QTY() {
            return ORD_QTY;
        }

        public void setORD_QTY(String ORD_QTY) {
            this.ORD_QTY = ORD_QTY;
        }

        public String getORD_WERKS() {
            return ORD_WERKS;
        }

        public void setORD_WERKS(String ORD_WERKS) {
            this.ORD_WERKS = ORD_WERKS;
        }

        public String getORD_WERKSNAME() {
            return ORD_WERKSNAME;
        }

        public void setORD_WERKSNAME(String ORD_WERKSNAME) {
            this.ORD_WERKSNAME = ORD_WERKSNAME;
        }

        public String getSAP_DATE3() {
            return SAP_DATE3;
        }

        public void setSAP_DATE3(String SAP_DATE3) {
            this.SAP_DATE3 = SAP_DATE3;
        }

        public String getSAP_QTY() {
            return SAP_QTY;
        }

        public void setSAP_QTY(String SAP_QTY) {
            this.SAP_QTY = SAP_QTY;
        }
    }

    /**
     * 经销商-订单查询-取消订单
     */
    private void cancelOrder(String ordbatch) {
        // Unlike the detail request, this one also sends the device MAC and passes the user id a
        // second time as modify.
        HttpParams params = new HttpParams();
        params.put("mac", LoginSession.getMac());
        params.put("devjid", LoginSession.getDevjid());
        params.put("userid", LoginSession.getUserid());
        params.put("ordbatch", ordbatch);
        params.put("modify", LoginSession.getUserid());
        params.put("ordkunnr", LoginSession.getCrmkey());
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        OkGo.post(Constants.URL_AGENT_CANCELDD)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String output, Call call, Response response) {
                        try {
                            JSONObject orJson = new JSONObject(output);
                            JSONObject rs = orJson.optJSONObject("rs");
                            // Shows the server's msg without looking at any status field of rs.
                            ToastUtil.showShortToast(rs.optString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                        // The detail screen (this page's parent) closes after every reply that
                        // reaches onSuccess, including one whose JSON failed to parse.
                        ((BaseFragment) getParentFragment()).pop();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request tagged in getOrdDetail or cancelOrder that is still pending, so its
        // callback does not run against views being destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener; it cancels the batch held in
        // mParam1.
        if (v.getId() == R.id.orddetail_btn_cancel) {
            cancelOrder(mParam1);
        }
    }
}
