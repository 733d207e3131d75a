/*
 * About screen opened through ProxyActivity case 19: a toolbar titled 关于, the app's name from
 * R.string.app_name and the installed version from getCurrentVersionName. mParam1 and mParam2 are
 * read from the arguments but not used.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.base.BaseFragment;

/**
 * Shows the app's name and installed version under a toolbar: newInstance packs two strings into
 * the arguments, onCreate copies them back, and onCreateView then builds the view.
 */
public class AboutFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * The values go in the arguments Bundle rather than in fields, so Android hands them back when
     * it recreates the fragment; either value may be null.
     */
    public static AboutFragment newInstance(String param1, String param2) {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, so both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        setUpToolbar(view, R.id.toolbar, "关于");
        TextView about_tv_name = (TextView) view.findViewById(R.id.about_tv_name);
        about_tv_name.setText(getString(R.string.app_name));
        TextView about_tv_version = (TextView) view.findViewById(R.id.about_tv_version);
        // The version line is the register_appver label followed directly by
        // getCurrentVersionName's result; no separator is added here.
        about_tv_version.setText(getString(R.string.register_appver) + getCurrentVersionName());
        return view;
    }
}
