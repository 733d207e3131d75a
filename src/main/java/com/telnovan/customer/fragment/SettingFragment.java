/*
 * Settings screen opened through ProxyActivity case 20. It offers what the app already has: the
 * installed version, shown in the 检查更新 row, and that row's tap, which runs the same online
 * update check that LoginActivity and MainActivity start on resume. mParam1 and mParam2 are read
 * from the arguments but not used.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.UpdateOnlineApp;
import com.telnovan.customer.base.BaseFragment;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public static SettingFragment newInstance(String param1, String param2) {
        SettingFragment fragment = new SettingFragment();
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
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        setUpToolbar(view, R.id.toolbar, "设置");
        TextView setting_tv_version = (TextView) view.findViewById(R.id.setting_tv_version);
        setting_tv_version.setText(getCurrentVersionName());
        view.findViewById(R.id.rl_setting_update).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_setting_update) {
            //检查更新
            new UpdateOnlineApp(_mActivity, 0).Start();
        }
    }
}
