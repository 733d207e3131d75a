/*
 * Shows the details of one order batch on two tabs. The batch id is required in the arguments and
 * read in onCreate. The pager adapter is created only in onLazyInitView, and the tabs are then
 * bound to it; page 0 shows the SAP query and page 1 the general query, each built from the same
 * batch id.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnovan.customer.R;
import com.telnovan.customer.base.BaseFragment;

import java.util.Objects;

/**
 * 代理商：订单详情
 * A simple {@link Fragment} subclass.
 */
public class AgentDDXQFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    private TabLayout mTab;
    private ViewPager mViewPager;

    public AgentDDXQFragment() {
        // Required empty public constructor
    }

    public static AgentDDXQFragment newInstance(String ordbatch) {
        AgentDDXQFragment fragment = new AgentDDXQFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, ordbatch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws with this message when no arguments were passed; a Bundle lacking the key still
        // yields a null id.
        Objects.requireNonNull(getArguments(), "需要传入订单批号:param1");
        mParam1 = getArguments().getString(ARG_PARAM1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_agent_ddtj, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        //--------------toolbar
        setUpToolbar(view, R.id.toolbar, "订单详情");
        //--------------
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.ddxq_viewPager);
        // setupWithViewPager later replaces these tabs with ones built from the adapter's page
        // titles.
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Uses the child fragment manager so the page fragments belong to this fragment.
        mViewPager.setAdapter(new DDXQFragmentPagerAdapter(getChildFragmentManager(), mParam1));
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * ViewPager
     */
    private class DDXQFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Order batch id passed unchanged to both page fragments.
         */
        private String ordbatch;

        DDXQFragmentPagerAdapter(FragmentManager fm, String ordbatch) {
            super(fm);
            this.ordbatch = ordbatch;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // getCount returns 2, so only positions 0 and 1 reach here; position 0 is the SAP
            // query page and every other position is the general query page.
            Fragment fragment;
            if (position == 0) {
                fragment = AgentDDXQSAPFragment.newInstance(ordbatch, "");
            } else {
                fragment = AgentDDXQOldFragment.newInstance(ordbatch, "");
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            // Titles follow the same position rule as getItem, so each tab label matches its page.
            if (position == 0) {
                title = "SAP查询";
            } else {
                title = "一般查询";
            }
            return title;
        }
    }
}
