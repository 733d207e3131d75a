/*
 * Shows the tracking details of one delivery that arrives as a parcelable bean. Once the views
 * exist, it posts the bean's mblnr and delivery to the trajectory query URL. A successful reply
 * fills a multi-line summary, refills the adapter's location list in reverse order and keeps the
 * raw "img" array as text. The photo button opens WuliuCXPhotoFragment only when that text is
 * non-empty, so it depends on the query having finished. Requests are tagged with the fragment and
 * cancelled in onDestroyView.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.TrajectorysListAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.LtsMblnrLoc;
import com.telnovan.customer.bean.WuliuDeliveryBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WuliuCXDetailFragment extends BaseFragment implements View.OnClickListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView tv_mblnr_info;
    private LinearLayout ll_traj_info;
    private ListView lv_trajectorys;
    private TextView ddgj_tv_delivery;

    private TrajectorysListAdapter trajectorysListAdapter;

    /**
     * This default instance is replaced in onCreate by the "data" argument, and kept when the
     * fragment was built without that key.
     */
    private WuliuDeliveryBean data = new WuliuDeliveryBean();

    /**
     * Holds the JSON text of the reply's "img" array. It is null before searchTrajList runs, and
     * it stays empty while the reply is pending, when the reply has no images or when the query
     * failed.
     */
    StringBuffer ImgArraysStr = null;


    public WuliuCXDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Sets only the two string arguments, never the "data" parcelable, so initview reads the
     * empty default bean.
     */
    public static WuliuCXDetailFragment newInstance(String param1, String param2) {
        WuliuCXDetailFragment fragment = new WuliuCXDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list screen uses this factory; onCreate reads the bean back under the same "data" key.
     */
    public static WuliuCXDetailFragment newInstance(WuliuDeliveryBean paramData) {
        WuliuCXDetailFragment fragment = new WuliuCXDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", paramData);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments fails here, before any view is built.
        if (getArguments() == null) {
            throw new RuntimeException("参数错误！！");
        }
        mParam1 = getArguments().getString(ARG_PARAM1);
        mParam2 = getArguments().getString(ARG_PARAM2);

        if (getArguments().containsKey("data")) {
            data = getArguments().getParcelable("data");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_wuliu_cxdetail, container, false);

        initview(v);

        return v;
    }

    private void initview(View v) {
        setUpToolbar(v, R.id.toolbar, "物流轨迹");
        ((Button) v.findViewById(R.id.wuliudetail_btn_ckphoto)).setOnClickListener(this);
        tv_mblnr_info = v.findViewById(R.id.tv_mblnr_info);
        ddgj_tv_delivery = v.findViewById(R.id.ddgj_tv_delivery);
        // Relies on data set in onCreate, which runs before onCreateView.
        ddgj_tv_delivery.setText(data.getDelivery());
        ll_traj_info = v.findViewById(R.id.ll_traj_info);
        lv_trajectorys = v.findViewById(R.id.lv_trajectorys);
        // The adapter starts empty; displayResult clears and refills this same list in place
        // through getDataList.
        trajectorysListAdapter = new TrajectorysListAdapter(context, new ArrayList<LtsMblnrLoc>());
        lv_trajectorys.setAdapter(trajectorysListAdapter);

        // The query starts as soon as the views are set up, so a recreated view sends a new
        // request and resets the image buffer.
        searchTrajList(data.getMblnr());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wuliudetail_btn_ckphoto:
                // TextUtils.isEmpty treats a null buffer (no query yet) and a zero-length one (no
                // images) the same way, and both show the toast.
                if (!TextUtils.isEmpty(ImgArraysStr)) {
                    start(WuliuCXPhotoFragment.newInstance(data, ImgArraysStr.toString()));
                } else {
                    ToastUtil.showToast("该运单没有照片", Toast.LENGTH_SHORT);
                }

                break;

        }
    }


    private void searchTrajList(String mblnr) {
        // Reset before each request so that images from an earlier reply are never appended to
        // again.
        ImgArraysStr = new StringBuffer();
        OkGo.post(Constants.URL_LOGIS_Query_Traj)
                .tag(this)
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID)
                .params("userid", LoginSession.getUserid())
                .params("crmdevmac", Constants.Mac)
                .params("mblnr", mblnr)
                .params("delivery", data.getDelivery())
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject rjb = new JSONObject(body).getJSONObject(Constants.Result_Root);
                            // The status must equal Result_Success. Any other value goes to the
                            // failure branch, and a missing "status" key makes get throw into the
                            // catch.
                            if (rjb != null && (Constants.Result_Success.equals(rjb.get("status")))) {
                                JSONObject entity = rjb.getJSONObject("entity");

                                displayResult(entity);

                                // The info panel is revealed only after the summary and list are
                                // filled.
                                ll_traj_info.setVisibility(View.VISIBLE);

                            } else {
                                ToastUtil.showToast("查询失败！！", Toast.LENGTH_SHORT);
                                ll_traj_info.setVisibility(View.GONE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("查询失败！！", Toast.LENGTH_SHORT);
                            ll_traj_info.setVisibility(View.GONE);

                        }
                    }
                });
    }


    /**
     * Expects a required "detail" object (if it is missing, the catch shows the failure toast) and
     * optional "loc" and "img" arrays. Missing detail fields become empty strings through
     * optString.
     */
    private void displayResult(JSONObject jsonObject) {
        try {
            JSONObject jsonia = jsonObject.getJSONObject("detail");
            JSONArray jsonArrayloc = jsonObject.optJSONArray("loc");

            JSONArray jsonArrayimg = jsonObject.optJSONArray("img");
            if (jsonArrayimg != null) {
                // Appends instead of assigning, which works only because searchTrajList reset the
                // buffer just before.
                ImgArraysStr.append(jsonArrayimg.toString());
            }
            StringBuilder sb = new StringBuilder();
            String driname = jsonia.optString("driname");
            String dritel = jsonia.optString("dritel");
            String carno = jsonia.optString("carno");
            String ltsStatus = jsonia.optString("ltsStatus");
            String enddate = jsonia.optString("enddate");
            String begdate = jsonia.optString("begdate");
            String plant = jsonia.optString("plant");
            String distance = jsonia.optString("distance");
            sb.append("开始地点：").append(plant).append("\n");
            sb.append("司机姓名：").append(driname).append("\n");
            sb.append("司机手机：").append(dritel).append("\n");
            sb.append("车辆号牌：").append(carno).append("\n");
            sb.append("开始时间：").append(Tools.formatTimeWithplus(begdate)).append("\n");
            sb.append("预计时间：").append(Tools.formatTimeWithplus(enddate)).append("\n");
            sb.append("预计里程：").append(distance).append("(公里)").append("\n");
            // The numeric status code is shown through getMblnrStatus as a label, or as the raw
            // code when it is not one of the known values.
            sb.append("当前状态：").append(getMblnrStatus(ltsStatus));
            tv_mblnr_info.setText(sb.toString());


            List<LtsMblnrLoc> dataList = trajectorysListAdapter.getDataList();
            // Cleared first so a repeated reply does not duplicate points; an absent or empty
            // "loc" leaves the list empty.
            dataList.clear();
            if (jsonArrayloc != null && jsonArrayloc.length() > 0) {
                for (int i = 0; i < jsonArrayloc.length(); i++) {
                    JSONObject jsonib = jsonArrayloc.getJSONObject(i);
                    LtsMblnrLoc trajectory = new LtsMblnrLoc();
                    trajectory.setMblnr(jsonib.optString("mblnr"));
                    trajectory.setDevitime(jsonib.optString("devitime"));
                    trajectory.setLocAddress(jsonib.optString("locAddr"));
                    trajectory.setSmemo(jsonib.optString("smemo"));
                    trajectory.setLocType(jsonib.optString("locType"));
                    trajectory.setDelivery(jsonib.optString("delivery"));
                    dataList.add(trajectory);
                }
                // Reverses the server order, so points received as A, B, C are listed as C, B, A.
                Collections.reverse(dataList);

            }
            // Notified even when nothing was added, so rows from an earlier reply disappear.
            trajectorysListAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("查询失败！！", Toast.LENGTH_SHORT);
        }
    }


    /**
     * Maps each listed code string to a fixed label. Any other value, such as "7" or an empty
     * string, is returned unchanged, and null comes back as null.
     */
    public String getMblnrStatus(String ltsStatus) {
        if ("1".equals(ltsStatus)) {
            return "运单锁定";
        } else if ("2".equals(ltsStatus)) {
            return "运输开始";
        } else if ("3".equals(ltsStatus)) {
            return "到货确认";
        } else if ("4".equals(ltsStatus)) {
            return "卸货完成";
        } else if ("8".equals(ltsStatus)) {
            return "运单解锁";
        } else if ("6".equals(ltsStatus)) {
            return "运输中途";
        } else if ("9".equals(ltsStatus)) {
            return "异常结束";
        } else if ("5".equals(ltsStatus)) {
            return "运输中止(旧)";
        }
        return ltsStatus;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending query so its callback cannot update views that are already gone.
        OkGo.getInstance().cancelTag(this);
    }
}
