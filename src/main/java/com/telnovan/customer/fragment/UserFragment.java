/*
 * Builds the user profile screen. onCreateView inflates the layout, and initView fills the name
 * and phone fields from LoginSession, shows or hides menu rows based on account data, and
 * registers this fragment as the click listener for every row. onResume reloads LoginSession and
 * repaints the two certification labels, so changes made in screens opened from the menu appear on
 * return. onClick maps each row's view id either to a named activity or to ProxyActivity with an
 * integer extra. The two label fields are the only views kept beyond initView, so onResume assumes
 * the view has already been created.
 */
package com.telnovan.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.activity.GRRZActivity;
import com.telnovan.customer.activity.ProxyActivity;
import com.telnovan.customer.activity.QYRZActivity;
import com.telnovan.customer.activity.QZSQActivity;
import com.telnovan.customer.activity.YGWHActivity;
import com.telnovan.customer.base.BaseFragment;

public class UserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys written by the two-argument newInstance and read back in onCreate, so the values
     * survive when the system recreates the fragment.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Kept as fields, unlike the other views, because onResume rewrites their text after initView
     * has run.
     */
    TextView tv_setting_menu_qyrz;
    TextView tv_setting_menu_grrz;

    /**
     * Sets no arguments, so onCreate finds getArguments() null and mParam1 and mParam2 stay null.
     */
    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        return fragment;
    }

    /**
     * Passes the strings through the arguments bundle rather than fields, because the framework
     * rebuilds fragments with the no-arg constructor and restores only the bundle.
     */
    public static UserFragment newInstance(String param1, String param2) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed because the no-argument newInstance never sets a bundle.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View createView = inflater.inflate(R.layout.fragment_user,container,false);
        // Must run before the view is returned so that the label fields are set before onResume
        // can use them.
        initView(createView);
        return createView;
    }

    private void initView(View createView) {
        /**显示用户名*/
        TextView tv_user_nicheng = (TextView) createView.findViewById(R.id.tv_user_nicheng);
        tv_user_nicheng.setText(LoginSession.getCrmName());

        /**显示用户手机号码*/
        TextView tv_user_telephone = (TextView) createView.findViewById(R.id.tv_user_telephone);
        tv_user_telephone.setText(LoginSession.getUserid());

        /**企业认证*/
        RelativeLayout rl_setting_menu_qyrz = (RelativeLayout) createView.findViewById(R.id.rl_setting_menu_qyrz);
        /**个人认证*/
        RelativeLayout rl_setting_menu_grrz = (RelativeLayout) createView.findViewById(R.id.rl_setting_menu_grrz);
        /**员工维护*/
        RelativeLayout rl_setting_menu_ygwh = (RelativeLayout) createView.findViewById(R.id.rl_setting_menu_ygwh);
        RelativeLayout rl_setting_menu_qzsq = (RelativeLayout) createView.findViewById(R.id.rl_setting_menu_qzsq);
        RelativeLayout rl_setting_menu_setting = (RelativeLayout) createView.findViewById(R.id.rl_setting_menu_setting);
        RelativeLayout rl_setting_menu_feedback = (RelativeLayout) createView.findViewById(R.id.rl_setting_menu_feedback);
        RelativeLayout rl_setting_menu_wlcx = (RelativeLayout) createView.findViewById(R.id.rl_setting_menu_wlcx);
        //判断是否为主账号来决定员工管理版块的显示 还是gone
        if (LoginSession.kunnrLpphone.equals(LoginSession.crmphone))
        {
            rl_setting_menu_ygwh.setVisibility(View.VISIBLE);
        }else{
            rl_setting_menu_ygwh.setVisibility(View.GONE);
        }
        /**显示个人认证 的 状态*/
        tv_setting_menu_grrz = (TextView) createView.findViewById(R.id.tv_setting_menu_grrz);
        // Status code to label: "1" is certified, "3" is under review, "2" is failed, and any
        // other value is uncertified. The same mapping is repeated in onResume, so the two must be
        // kept in step.
        if (LoginSession.perastatus.equals("1")){
            tv_setting_menu_grrz.setText("已认证");
        }else if (LoginSession.perastatus.equals("3")){
            tv_setting_menu_grrz.setText("审核中");
        }else if (LoginSession.perastatus.equals("2")){
            tv_setting_menu_grrz.setText("认证失败");
        }else {
            tv_setting_menu_grrz.setText("未认证");
        }
        /**显示企业认证 的 状态*/
        tv_setting_menu_qyrz = (TextView) createView.findViewById(R.id.tv_setting_menu_qyrz);
        // Same code-to-label mapping as above, applied to the enterprise status.
        if (LoginSession.entastatus.equals("1")){
            tv_setting_menu_qyrz.setText("已认证");
        }else if (LoginSession.entastatus.equals("3")){
            tv_setting_menu_qyrz.setText("审核中");
        }else if (LoginSession.entastatus.equals("2")){
            tv_setting_menu_qyrz.setText("认证失败");
        }else {
            tv_setting_menu_qyrz.setText("未认证");
        }

        /**
         * 只有 KUNNR、JLKNR 类型的用户才显示物流查询
         */
        if (TextUtils.equals("KUNNR",LoginSession.getCrmtype()) || TextUtils.equals("JLKNR",LoginSession.getCrmtype()) )
        {
            rl_setting_menu_wlcx.setOnClickListener(this);
        }else{
            // Besides being hidden, the row is detached and disabled, so no click can reach the
            // wlcx case in onClick.
            rl_setting_menu_wlcx.setVisibility(View.GONE);
            rl_setting_menu_wlcx.setOnClickListener(null);
            rl_setting_menu_wlcx.setEnabled(false);
        }

        RelativeLayout rl_setting_menu_about = (RelativeLayout) createView.findViewById(R.id.rl_setting_menu_about);

        /**
         * linearlayout 可以点击查看个人信息 最上面的部分
         */
        LinearLayout ll_usrinfo = (LinearLayout) createView.findViewById(R.id.user_ll_usrinfo);
        ll_usrinfo.setOnClickListener(this);



        // The employee row gets the listener even when hidden, but a GONE view cannot be tapped.
        rl_setting_menu_qyrz.setOnClickListener(this);
        rl_setting_menu_grrz.setOnClickListener(this);
        rl_setting_menu_ygwh.setOnClickListener(this);
        rl_setting_menu_qzsq.setOnClickListener(this);
        rl_setting_menu_setting.setOnClickListener(this);
        rl_setting_menu_feedback.setOnClickListener(this);
        rl_setting_menu_about.setOnClickListener(this);


    }



    @Override
    public void onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads first so that the status strings below come from the latest stored session, not
        // the values read when the view was built.
        LoginSession.loadConfig();
        if (LoginSession.perastatus.equals("1")){
            tv_setting_menu_grrz.setText("已认证");
        }else if (LoginSession.perastatus.equals("3")){
            tv_setting_menu_grrz.setText("审核中");
        }else if (LoginSession.perastatus.equals("2")){
            tv_setting_menu_grrz.setText("认证失败");
        }else {
            tv_setting_menu_grrz.setText("未认证");
        }
        // This chain checks "2" before "3", unlike initView, but each code still maps to the same
        // label.
        if (LoginSession.entastatus.equals("1")){
            tv_setting_menu_qyrz.setText("已认证");
        }else if (LoginSession.entastatus.equals("2")){
            tv_setting_menu_qyrz.setText("认证失败");
        }else if (LoginSession.entastatus.equals("3")){
            tv_setting_menu_qyrz.setText("审核中");
        }else {
            tv_setting_menu_qyrz.setText("未认证");
        }
    }


    /**
     * 菜单点击事件
     */
    @Override
    public void onClick(View view) {
        // Both intents are built on every click, but at most one is started. proxyIntent's target
        // is set once here, and each proxy case only adds its integer extra.
        Intent proxyIntent = new Intent();
        Intent iIntent = new Intent();
        proxyIntent.setClass(context, ProxyActivity.class);
        // An id not listed matches no case and starts nothing.
        switch (view.getId()) {
            case R.id.rl_setting_menu_grrz:
                iIntent.setClass(context, GRRZActivity.class);
                startActivity(iIntent);
                break;
            case R.id.rl_setting_menu_qyrz:
                iIntent.setClass(context, QYRZActivity.class);
                startActivity(iIntent);
                break;
            case R.id.rl_setting_menu_ygwh:
                iIntent.setClass(context, YGWHActivity.class);
                startActivity(iIntent);
                break;
            case R.id.rl_setting_menu_qzsq:
                iIntent.setClass(context, QZSQActivity.class);
                startActivity(iIntent);
                break;
            case R.id.rl_setting_menu_setting:
                proxyIntent.putExtra(ProxyActivity.class.getSimpleName(), 20);
                startActivity(proxyIntent);
                break;
            case R.id.rl_setting_menu_about:
                proxyIntent.putExtra(ProxyActivity.class.getSimpleName(), 19);
                startActivity(proxyIntent);
                break;
            case R.id.rl_setting_menu_feedback:
                proxyIntent.putExtra(ProxyActivity.class.getSimpleName(), 17);
                startActivity(proxyIntent);
                break;
            case R.id.rl_setting_menu_wlcx:
                proxyIntent.putExtra(ProxyActivity.class.getSimpleName(), 1);
                startActivity(proxyIntent);
                break;
            case R.id.user_ll_usrinfo:
                // Uses the literal key "ProxyActivity", which matches
                // ProxyActivity.class.getSimpleName() in the other cases only while the class
                // keeps that name.
                proxyIntent.putExtra("ProxyActivity",4);
                startActivity(proxyIntent);
                break;
        }
    }
}
