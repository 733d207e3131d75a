/*
 * A search screen for deliveries. Two checkboxes choose the criteria: a number typed into
 * wlcx_et_ysdh, a year-month shown in wlcx_tv_date, or both. The search button posts them to the
 * delivery list URL. Gson parses the reply into WLCXDelivery, whose rows are copied into
 * WuliuDeliveryBean objects in newsList, the list the adapter shares, and the count line is
 * updated. Every failure path empties the list and shows zero. Tapping a row opens
 * WuliuCXDetailFragment with that bean.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.KeyBoardUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.WuliuDeliveryAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.WLCXDelivery;
import com.telnovan.customer.bean.WuliuDeliveryBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WuliuCXFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private WuliuDeliveryAdapter newsAdapter;
    /**
     * This is the same list instance handed to the adapter. It is only cleared and refilled, never
     * reassigned, so notifyDataSetChanged always sees the new rows.
     */
    private ArrayList<WuliuDeliveryBean> newsList;


    private EditText wlcx_et_ysdh;
    private ListView wlcx_lv_delivery;
    private TextView tv_suosounum;

    /**
     * The label serves as display and as state. Search and the previous/next buttons all read its
     * current text.
     */
    private TextView wlcx_tv_date;
    private CheckBox wlcx_chb_ysdh;
    private CheckBox wlcx_chb_ysrq;


    public WuliuCXFragment() {
    }

    public static WuliuCXFragment newInstance(String param1, String param2) {
        WuliuCXFragment fragment = new WuliuCXFragment();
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
        View view = inflater.inflate(R.layout.fragment_wuliu_cx, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "物流查询");

        wlcx_et_ysdh = view.findViewById(R.id.wlcx_et_ysdh);
        wlcx_et_ysdh.setText("");
        wlcx_lv_delivery = (ListView) view.findViewById(R.id.wlcx_lv_delivery);
        tv_suosounum = (TextView) view.findViewById(R.id.tv_suosounum);

        ((Button) view.findViewById(R.id.wlcx_btn_search)).setOnClickListener(this);

        wlcx_tv_date = view.findViewById(R.id.wlcx_tv_date);
        wlcx_tv_date.setText(Tools.getCurrentYearMonth());
        wlcx_tv_date.setOnClickListener(this);

        wlcx_chb_ysdh = view.findViewById(R.id.wlcx_chb_ysdh);
        wlcx_chb_ysdh.setOnClickListener(this);

        wlcx_chb_ysrq = view.findViewById(R.id.wlcx_chb_ysrq);
        wlcx_chb_ysrq.setOnClickListener(this);

        ((ImageButton) view.findViewById(R.id.wlcx_ib_date_pri)).setOnClickListener(this);
        ((ImageButton) view.findViewById(R.id.wlcx_ib_date_next)).setOnClickListener(this);


        newsList = new ArrayList<>();
        newsAdapter = new WuliuDeliveryAdapter(newsList, context);
        wlcx_lv_delivery.setAdapter(newsAdapter);
        wlcx_lv_delivery.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Read once before the switch because the search and both month buttons need it.
        String earchDate = wlcx_tv_date.getText().toString().trim();
        switch (v.getId()) {
            case R.id.wlcx_btn_search:
                KeyBoardUtil.closeKeybord(wlcx_et_ysdh);
                //判断运单号 是否为空

                if (wlcx_chb_ysdh.isChecked()) {
                    String id = wlcx_et_ysdh.getText().toString().trim();
                    if (TextUtils.isEmpty(id)) {
                        ToastUtil.showToast("请输入要查询的运输单号！！", Toast.LENGTH_LONG);
                        return;
                    }
                }

                // At least one criterion is required. When both are checked, both are sent.
                if (!wlcx_chb_ysdh.isChecked() && !wlcx_chb_ysrq.isChecked()) {
                    ToastUtil.showToast("请选择一个查询条件！！", Toast.LENGTH_LONG);
                    return;
                }


                // An unchecked criterion is sent as an empty string, and dashes are stripped from
                // the date, so the server receives digits only.
                String id_date = wlcx_chb_ysrq.isChecked() ? earchDate.replace("-", "") : "";
                String id_mblnr = wlcx_chb_ysdh.isChecked() ? wlcx_et_ysdh.getText().toString().trim() : "";


                doSearchDelivery(id_date, id_mblnr);
                break;

            case R.id.wlcx_tv_date:
                // The picker callback overwrites the label, and setType below shows only the year
                // and month columns.
                TimePickerBuilder builder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int y = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, hence the +1. The month is zero-padded, so
                        // March yields "03" after the dash, the form the arrows and the query use.
                        int m = calendar.get(Calendar.MONTH) + 1;
                        wlcx_tv_date.setText(String.format("%d-%02d", y, m));
                    }
                });

                builder.setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build().show();


                break;
            case R.id.wlcx_ib_date_pri:
                // Tools.minusMonth takes the label text and returns the text that replaces it;
                // plusMonth below works the same way.
                wlcx_tv_date.setText(Tools.minusMonth(earchDate));
                break;
            case R.id.wlcx_ib_date_next:
                wlcx_tv_date.setText(Tools.plusMonth(earchDate));
                break;

        }
    }


    private void doSearchDelivery(String date, String id) {

        // When offline, no request is sent and the current results stay on screen.
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_LONG);
            return;
        }
        OkGo.post(Constants.URL_WLCX_DELIVERY)
                .tag(this)
                .params("deliverydate", date)
                .params("mblnr", id)
                .params("pagesize", 1000)
                .params("pagenum", 1)
                .params("kunnr", LoginSession.getCrmkey())
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID)
                .params("userid", LoginSession.getUserid())
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {

                        WLCXDelivery wlcxDelivery = Tools.getGsonInstance().fromJson(body, WLCXDelivery.class);

                        // The status is matched by substring through indexOf, not by equality.
                        // Success is tested first, then Error, and anything else falls to the
                        // generic failure.
                        if (TextUtils.indexOf(wlcxDelivery.getRs().getStatus(), Constants.Result_Success) != -1) {
                            List<WLCXDelivery.RsBean.DataListBean> dataList = wlcxDelivery.getRs().getDataList();
                            newsList.clear();
                            WuliuDeliveryBean deliveryBean;
                            for (WLCXDelivery.RsBean.DataListBean bean : dataList) {

                                // The numeric id is converted to a string, and the argument order
                                // must match the WuliuDeliveryBean constructor's parameter order.
                                deliveryBean = new WuliuDeliveryBean(String.valueOf(bean.getId()),
                                        bean.getKunnr(),
                                        bean.getKunnrName(),
                                        bean.getDeliveryDate(),
                                        bean.getDelivery(),
                                        bean.getMblnr(),
                                        bean.getLocktime(),
                                        bean.getBegintime(),
                                        bean.getDriname(),
                                        bean.getEndtime(),
                                        bean.getLtsStatus(),
                                        bean.getCarno()
                                );
                                newsList.add(deliveryBean);
                            }

                            tv_suosounum.setVisibility(View.VISIBLE);
                            // The count is taken from newsList after the refill, so it equals the
                            // number of rows displayed.
                            tv_suosounum.setText(String.format("查找结果为 %s 条", newsList.size() + ""));
                            newsAdapter.notifyDataSetChanged();
                        } else if (TextUtils.indexOf(wlcxDelivery.getRs().getStatus(), Constants.Result_Error) != -1) {
                            tv_suosounum.setVisibility(View.VISIBLE);
                            tv_suosounum.setText(String.format("查找结果为 %s 条", "0"));
                            newsList.clear();
                            newsAdapter.notifyDataSetChanged();
                            // On an error status, the server's own errmsg is shown instead of the
                            // generic text.
                            ToastUtil.showToast(wlcxDelivery.getRs().getErrmsg(), Toast.LENGTH_LONG);
                        } else {
                            tv_suosounum.setVisibility(View.VISIBLE);
                            tv_suosounum.setText(String.format("查找结果为 %s 条", "0"));
                            newsList.clear();
                            newsAdapter.notifyDataSetChanged();
                            ToastUtil.showToast("查询失败！！", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base class handling runs first, then the screen resets to an empty
                        // result like the other failure paths.
                        super.onError(call, response, e);
                        tv_suosounum.setVisibility(View.VISIBLE);
                        tv_suosounum.setText(String.format("查找结果为 %s 条", "0"));
                        newsList.clear();
                        newsAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(R.string.connect_error, Toast.LENGTH_LONG);
                    }
                });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyBoardUtil.closeKeybord(wlcx_et_ysdh);
        // The row's bean comes from the adapter at the tapped position and is passed as the
        // parcelable "data" argument.
        start(WuliuCXDetailFragment.newInstance((WuliuDeliveryBean) wlcx_lv_delivery.getAdapter().getItem(position)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending search so its callback does not touch views that have been
        // destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
