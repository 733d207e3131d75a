/*
 * Shows the line items of one order batch as a list. The batch id comes from the newInstance
 * arguments or, after recreation, from the saved bundle. onLazyInitView posts it together with the
 * session's customer, device and user ids, and each row of the response's rs.dataList becomes a
 * SapDDXQBean handed to the adapter. The adapter turns the quantity strings into numbers with
 * thousands separators as each row binds. mParam1 is the only state kept across recreation, under
 * the "ordBatch" key, and initView must have bound the adapter before the response arrives because
 * onSuccess writes straight into it.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentDDXQSAPFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Batch id sent as ordbatch. It is filled from the arguments on first creation or from the
     * "ordBatch" key after recreation, and stays null if neither supplies it.
     */
    private String mParam1;

    private SapDDXQRecycleViewAdapter adapter;

    public AgentDDXQSAPFragment() {
    }

    /**
     * Stores param1 under ARG_PARAM1, which onCreate reads back as the batch id when there is no
     * saved state.
     */
    public static AgentDDXQSAPFragment newInstance(String param1, String param2) {
        AgentDDXQSAPFragment fragment = new AgentDDXQSAPFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle takes priority over the arguments, so after a restore the value written
        // by onSaveInstanceState wins.
        if (savedInstanceState != null) {
            String ordBatch = savedInstanceState.getString("ordBatch");
            mParam1 = ordBatch;
        } else {
            if (getArguments() != null) {
                mParam1 = getArguments().getString(ARG_PARAM1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(savedInstanceState != null){
            String ordBatch = savedInstanceState.getString("ordBatch");
            mParam1 = ordBatch;
        }
        View view = inflater.inflate(R.layout.fragment_agent_ddxqsa,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in onCreate, onCreateView and onLazyInitView, or a
        // restored fragment would request a null batch.
        outState.putString("ordBatch",mParam1);
    }
    private void initView(View view) {
        RecyclerView ddxqsap_rcylv = (RecyclerView) view.findViewById(R.id.sapddxq_rcylv);
        // Vertical list with a divider between rows. The adapter is bound here, before any request
        // is sent, so onSuccess can always call setNewData on it.
        ddxqsap_rcylv.setLayoutManager(new LinearLayoutManager(_mActivity));
        ddxqsap_rcylv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));

        adapter = new SapDDXQRecycleViewAdapter();
        adapter.bindToRecyclerView(ddxqsap_rcylv);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if(savedInstanceState != null){
            mParam1 = savedInstanceState.getString("ordBatch");
        }
        // The order is fetched only from lazy init, so this fragment loads it once per view and
        // does not reload on its own.
        getOrdDetail(mParam1);
    }

    /**
     * Posts the batch id with the session ids and the two channel constants. The request is tagged
     * with this fragment so it can be cancelled by tag, and only onSuccess is overridden, so
     * transport failures are left to DialogCallback.
     */
    private void getOrdDetail(String ordbatch) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ordbatch", ordbatch);
        httpParams.put("ordkunnr", LoginSession.getCrmkey());
        httpParams.put("devjid", LoginSession.getDevjid());
        httpParams.put("userid", LoginSession.getUserid());
        httpParams.put("sddevgroupid", Constants.SDDEVGROUPID);
        httpParams.put("sddevchanid", Constants.SDDEVCHANID);

        OkGo.post(Constants.URL_AGENT_DDXQ_SAP)
                .tag(this)
                .params(httpParams)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject rsObject = jsonObject.optJSONObject("rs");
                            if (rsObject != null) {
                                // Only status "success" fills the list. Any other status shows the
                                // server's errmsg and leaves the current rows in place, and a
                                // missing rs object shows the fixed failure toast.
                                if (TextUtils.equals("success", rsObject.optString("status"))) {
                                    //success
                                    JSONArray dataList = rsObject.optJSONArray("dataList");
                                    List<SapDDXQBean> sapDDXQBeanList = new ArrayList<>();
                                    // If dataList is absent, optJSONArray returns null and
                                    // length() throws. That falls to the catch below, which shows
                                    // the generic error toast. An empty array yields an empty
                                    // list.
                                    for (int i = 0; i < dataList.length(); i++) {
                                        JSONObject jsonObject1 = dataList.getJSONObject(i);

                                        SapDDXQBean sapDDXQBean = new SapDDXQBean();

                                        // Quantities default to "0" and text fields to "" when a
                                        // key is missing from the row, so convert never sees null
                                        // for them. Quantities stay strings until bind time.
                                        sapDDXQBean.setKbmeng_remng(jsonObject1.optString("kbmeng_remng", "0"));
                                        sapDDXQBean.setKwmeng(jsonObject1.optString("kwmeng", "0"));
                                        sapDDXQBean.setMaktx(jsonObject1.optString("maktx", ""));
                                        sapDDXQBean.setMatnr(jsonObject1.optString("matnr", ""));
                                        sapDDXQBean.setRemng(jsonObject1.optString("remng", "0"));
                                        sapDDXQBean.setRfmng(jsonObject1.optString("rfmng", "0"));
                                        sapDDXQBean.setSapordcd(jsonObject1.optString("sapordcd", "0"));
                                        sapDDXQBean.setVbeln(jsonObject1.optString("vbeln", ""));

                                        sapDDXQBeanList.add(sapDDXQBean);
                                    }

                                    // setNewData replaces the whole list rather than appending, so
                                    // only the latest response is shown.
                                    adapter.setNewData(sapDDXQBeanList);
                                } else {
                                    ToastUtil.showShortToast(rsObject.optString("errmsg"));
                                }
                            } else {
                                ToastUtil.showShortToast("查询失败！！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }

    /**
     * Binds one SapDDXQBean per row. The four text fields are set as received, and the four
     * quantities are parsed and formatted.
     */
    private class SapDDXQRecycleViewAdapter extends BaseQuickAdapter<SapDDXQBean, BaseViewHolder> {
        SapDDXQRecycleViewAdapter() {
            super(R.layout.item_ddxq_saplist);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SapDDXQBean bean) {
            if (bean != null) {
                try {
                    // The ",###" pattern groups digits in threes, so 1234567 becomes
                    // "1,234,567" and 0 becomes "0". Decimals are kept as received.
                    DecimalFormat df = new DecimalFormat(",###");
                    baseViewHolder.setText(R.id.item_sapddxq_vbeln, bean.getVbeln());
                    baseViewHolder.setText(R.id.item_sapddxq_sapordcd, bean.getSapordcd());
                    baseViewHolder.setText(R.id.item_sapddxq_matnr, bean.getMatnr());
                    baseViewHolder.setText(R.id.item_sapddxq_maktx, bean.getMaktx());
                    // BigDecimal accepts whole and decimal numbers of any size. A non-numeric value
                    // throws, the catch then shows a toast, and the quantity fields after the
                    // failing one keep whatever the recycled view last held.
                    baseViewHolder.setText(R.id.item_sapddxq_kwmeng, formatQty(df, bean.getKwmeng()));
                    baseViewHolder.setText(R.id.item_sapddxq_rfmng, formatQty(df, bean.getRfmng()));
                    baseViewHolder.setText(R.id.item_sapddxq_remng, formatQty(df, bean.getRemng()));
                    baseViewHolder.setText(R.id.item_sapddxq_kbre, formatQty(df, bean.getKbmeng_remng()));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("Exception");
                }
            }
        }

        private String formatQty(DecimalFormat df, String qty) {
            BigDecimal value = new BigDecimal(qty);
            df.setMaximumFractionDigits(value.scale());
            return df.format(value);
        }
    }

    /**
     * Holds one dataList row as raw strings. getOrdDetail is its only producer and the adapter its
     * only reader.
     */
    private class SapDDXQBean {
        private String kbmeng_remng;
        private String kwmeng;
        private String maktx;
        private String matnr;
        private String remng;
        private String rfmng;
        private String sapordcd;
        private String vbeln;

        String getKbmeng_remng() {
            return kbmeng_remng;
        }

        void setKbmeng_remng(String kbmeng_remng) {
            this.kbmeng_remng = kbmeng_remng;
        }

        String getKwmeng() {
            return kwmeng;
        }

        void setKwmeng(String kwmeng) {
            this.kwmeng = kwmeng;
        }

        String getMaktx() {
            return maktx;
        }

        void setMaktx(String maktx) {
            this.maktx = maktx;
        }

        String getMatnr() {
            return matnr;
        }

        void setMatnr(String matnr) {
            this.matnr = matnr;
        }

        String getRemng() {
            return remng;
        }

        void setRemng(String remng) {
            this.remng = remng;
        }

        String getRfmng() {
            return rfmng;
        }

        void setRfmng(String rfmng) {
            this.rfmng = rfmng;
        }

        String getVbeln() {
            return vbeln;
        }

        void setVbeln(String vbeln) {
            this.vbeln = vbeln;
        }

        String getSapordcd() {
            return sapordcd;
        }

        void setSapordcd(String sapordcd) {
            this.sapordcd = sapordcd;
        }
    }
}
