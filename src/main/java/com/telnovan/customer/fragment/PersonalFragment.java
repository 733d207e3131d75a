/*
 * Shows a read-only profile of the logged-in account and the device, filled once from
 * LoginSession, Tools, BaseFragment and Build when the view is created. onCreateView inflates
 * fragment_personal and initView writes every field, so later session changes appear only after
 * the view is recreated. Both factory methods work; the no-argument one leaves mParam1 and mParam2
 * null.
 */
package com.telnovan.customer.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PersonalFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PersonalFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public PersonalFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PersonalFragment.
     */
    public static PersonalFragment newInstance() {
        // No arguments bundle is set, so onCreate skips reading mParam1 and mParam2.
        return new PersonalFragment();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PersonalFragment.
     */
    public static PersonalFragment newInstance(String param1, String param2) {
        PersonalFragment fragment = new PersonalFragment();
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
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // initView must run here because it finds its text views inside the layout that was just
        // inflated.
        initView(view);
        return view;
    }

    /**
     * Fills the toolbar and every profile text view. personal_dev_mac shows Tools.getImie,
     * personal_curr_version shows getCurrentVersionName, and personal_dev_system shows
     * Build.VERSION.RELEASE after an Android: prefix.
     */
    private void initView(View view){
        setUpToolbar(view, R.id.toolbar,"个人中心");
        String crmTypeName="";
        // "KUNNR" and "STORE" each map to their own label, and every other crm type falls back to
        // the third. TextUtils.equals accepts null, so a missing crm type reaches that fallback
        // instead of throwing.
        if(TextUtils.equals("KUNNR",LoginSession.getCrmtype())){
            crmTypeName="代理商";
        }else if(TextUtils.equals("STORE",LoginSession.getCrmtype())){
            crmTypeName="零售店";
        }else{
            crmTypeName="直营专卖店";
        }
        ((TextView)view.findViewById(R.id.personal_crmname)).setText(LoginSession.getCrmName()); //商户名称
        ((TextView)view.findViewById(R.id.personal_userid)).setText(LoginSession.getUserid());   //用户代码
        ((TextView)view.findViewById(R.id.personal_crmtype)).setText(crmTypeName);               //用户类型
        ((TextView)view.findViewById(R.id.personal_dev_mac)).setText(Tools.getImie());   //Android的MAC
        ((TextView)view.findViewById(R.id.personal_dev_devcd)).setText(LoginSession.getDevjid());   //设备代码
        ((TextView)view.findViewById(R.id.personal_store_name)).setText(LoginSession.getKunnrName());   //门店名称
        ((TextView)view.findViewById(R.id.personal_store_cd)).setText(LoginSession.getStoreCd());   //门店编码
        ((TextView)view.findViewById(R.id.personal_curr_version)).setText(getCurrentVersionName()); //当前版本
        ((TextView)view.findViewById(R.id.personal_dev_system)).setText(String.format("Android:%s", Build.VERSION.RELEASE));   //系统版本
        ((TextView)view.findViewById(R.id.personal_reg_phone)).setText(LoginSession.getCrmPhone());   //手机号码
    }
}
