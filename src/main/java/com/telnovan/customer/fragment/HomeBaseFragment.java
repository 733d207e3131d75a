/*
 * Hosts four tab fragments in one container and switches between them through a bottom row of
 * radio buttons. On first creation it builds the four children and loads them together with the
 * first one visible. After recreation it looks the existing children up by class instead of
 * building duplicates. A tab click shows the chosen child, hides the child at index CUR and then
 * updates CUR. mParam1 and mParam2 come from the arguments or the saved state and are passed only
 * to the first tab.
 */
package com.telnovan.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.base.BaseFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A simple fragment subclass.
 * Use the {@link HomeBaseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeBaseFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_CUR = "cur";
    /**
     * Indexed by FIRST through FOUR. Each slot is filled in onCreateView before any click handler
     * reads it.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    public final static int FIRST = 0;
    public final static int SECOND = 1;
    public final static int THIRD = 2;
    public final static int FOUR = 3;
    /**
     * Static, so its value is shared by every instance and outlives a single instance. It starts
     * at 0.
     */
    public static int CUR = 0;
    private String mParam1;
    private String mParam2;

    public static HomeBaseFragment newInstance(String param1, String param2) {
        HomeBaseFragment fragment = new HomeBaseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sources are checked in order: arguments first, then saved state (missing keys default to
        // an empty string), then empty strings. Either way both params end up non-null unless the
        // arguments themselves held null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        } else if (savedInstanceState != null) {
            mParam1 = savedInstanceState.getString(ARG_PARAM1, "");
            mParam2 = savedInstanceState.getString(ARG_PARAM2, "");
        } else {
            mParam1 = "";
            mParam2 = "";
        }
        if (savedInstanceState != null) {
            CUR = savedInstanceState.getInt(ARG_CUR, CUR);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_PARAM1,mParam1);
        outState.putString(ARG_PARAM2,mParam2);
        outState.putInt(ARG_CUR, CUR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_base, container, false);
        // A null state means a fresh start, so the children are created here; otherwise the
        // fragment manager already holds them.
        if (savedInstanceState == null) {
            mFragments[FIRST] = AgentHomeFragment.newInstance(mParam1, mParam2);
            mFragments[SECOND] = MessagesFragment.newInstance("", "");
            mFragments[THIRD] = ContactsFragment.newInstance("", "");
            mFragments[FOUR] = UserFragment.newInstance();
            // FIRST is passed as the index to show, so the home tab is visible and the other three
            // are loaded hidden.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST, mFragments[FIRST], mFragments[SECOND], mFragments[THIRD], mFragments[FOUR]);
        } else {
            // The lookup is by class, so it depends on there being exactly one child of each of
            // these classes.
            mFragments[FIRST] = findChildFragment(AgentHomeFragment.class);
            mFragments[SECOND] = findChildFragment(MessagesFragment.class);
            mFragments[THIRD] = findChildFragment(ContactsFragment.class);
            mFragments[FOUR] = findChildFragment(UserFragment.class);
        }

        initView(view);
        return view;
    }

    private void initView(View view) {
        RadioButton radio_home = (RadioButton) view.findViewById(R.id.main_menu_rb_home);
        RadioButton radio_messages = (RadioButton) view.findViewById(R.id.main_menu_rb_messages);
        RadioButton radio_contacts = (RadioButton) view.findViewById(R.id.main_menu_rb_contacts);
        RadioButton radio_my = (RadioButton) view.findViewById(R.id.main_menu_rb_my);
        radio_home.setOnClickListener(this);
        radio_messages.setOnClickListener(this);
        radio_contacts.setOnClickListener(this);
        radio_my.setOnClickListener(this);
        // Goes through onClick, which calls showHideFragment with index FIRST as the tab to show
        // and index CUR as the tab to hide. If CUR was left at 2 by an earlier instance, the
        // contacts tab is hidden, home is shown and CUR is reset to 0. If CUR is already 0, both
        // arguments are the same fragment.
        radio_home.performClick();
        TextView tv_jfsc = (TextView) view.findViewById(R.id.main_tv_jfsc);
        tv_jfsc.setOnClickListener(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_menu_rb_home:
                // The order of these two steps matters: CUR still holds the old tab during the
                // call. For example, going from messages (CUR 1) to home shows index 0, hides
                // index 1 and then sets CUR to 0.
                showHideFragment(mFragments[FIRST], mFragments[CUR]);
                CUR = FIRST;
                break;
            case R.id.main_menu_rb_messages:
                showHideFragment(mFragments[SECOND], mFragments[CUR]);
                CUR = SECOND;
                break;
            case R.id.main_menu_rb_contacts:
                showHideFragment(mFragments[THIRD], mFragments[CUR]);
                CUR = THIRD;
                break;
            case R.id.main_menu_rb_my:
                showHideFragment(mFragments[FOUR], mFragments[CUR]);
                CUR = FOUR;
                break;
            case R.id.main_tv_jfsc:
                // This entry only shows a toast and does not open any screen. The second argument
                // passed to showToast is 0.
                ToastUtil.showToast("正在开发...", Toast.LENGTH_SHORT);
                break;
        }
    }

}
