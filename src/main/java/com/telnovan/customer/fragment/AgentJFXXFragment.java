/*
 * Displays points information. initView sets the toolbar title, writes the current date into the
 * date cell and binds the daily and monthly points views plus the table. When the base class calls
 * onLazyInitView, a session whose CRM type is exactly KUNNR has the table hidden, and any other
 * session calls doSearchJFXX.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;

public class AgentJFXXFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView store_jf_tv_rq;

    TextView today_quan;//当日权益积分
    TextView today_OE;//当日OE积分
    TextView today_xin;//当日新基盘积分
    TextView month_quan;//本月权益积分
    TextView month_OE;//本月OE积分
    TextView month_xin;//本月新基盘积分
    TableLayout jfxx_tableLayout;

    /**
     * Stores both strings in the argument bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static AgentJFXXFragment newInstance(String param1, String param2) {
        AgentJFXXFragment fragment = new AgentJFXXFragment();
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
        View view = inflater.inflate(R.layout.fragment_agent_jfxx, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "积分信息");
        store_jf_tv_rq = (TextView) view.findViewById(R.id.store_jf_tv_rq);
        // Caption and date share one cell, separated by a line break.
        store_jf_tv_rq.setText(String.format("当前日期\n%s", Tools.getCurrentDate()));
        today_quan = (TextView) view.findViewById(R.id.today_quan);
        today_OE = (TextView) view.findViewById(R.id.today_OE);
        today_xin = (TextView) view.findViewById(R.id.today_xin);
        month_quan = (TextView) view.findViewById(R.id.month_quan);
        month_OE = (TextView) view.findViewById(R.id.month_OE);
        month_xin = (TextView) view.findViewById(R.id.month_xin);
        jfxx_tableLayout = (TableLayout) view.findViewById(R.id.jfxx_tableLayout);


    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The two conditions are exact opposites, so for any crmtype exactly one branch runs: the
        // table is hidden, or the search is called.
        if (TextUtils.equals("KUNNR",LoginSession.getCrmtype())) {
            jfxx_tableLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.equals("KUNNR",LoginSession.getCrmtype()))  doSearchJFXX();

    }

    /**
     * Only checks connectivity here, showing a short toast from the please_check_netconnect string
     * when offline.
     */
    private void doSearchJFXX() {
        if (!Tools.isOnline()) {
            ToastUtil.showToast(getString(R.string.please_check_netconnect), Toast.LENGTH_SHORT);
        }

    }
}
