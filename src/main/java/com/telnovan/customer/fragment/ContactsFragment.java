/*
 * Loads the user's contact list from the server and shows it in a ListView with a search box and a
 * letter side bar. The parsed contacts go into datas, which is the full list. temp holds a sorted
 * copy that the search filter narrows and that item clicks read from. Typing rebuilds temp from
 * datas and keeps the contacts whose name or pinyin contains the query. Touching a letter on the
 * side bar scrolls to that letter's section, and a floating TextView, added straight to the
 * WindowManager, shows the letter touched. That overlay is added in onActivityCreated and removed
 * in onDestroyView, where pending requests are also cancelled.
 */
package com.telnovan.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.HanziToPinyin;
import com.telnovan.customer.Utils.KeyBoardUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.activity.ProxyActivity;
import com.telnovan.customer.adapter.ContactAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.Contact;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.customer.view.SideBar;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Every contact parsed from the response; the adapter is built on this list.
     */
    private ArrayList<Contact> datas = new ArrayList<Contact>();
    /**
     * Sorted, possibly filtered copy of datas; it starts empty because datas is still empty when
     * fields are initialised.
     */
    ArrayList<Contact> temp = new ArrayList<Contact>(datas);
    private WindowManager mWindowManager;
    private TextView mDialogText;
    private EditText mSearchInput;
    private ListView lvContact;
    private ContactAdapter mAdapter;
    private String mParam1;
    private String mParam2;
    /**
     * Root view kept from onCreateView so onActivityCreated can find the side bar.
     */
    private View thisFragment;


    public static ContactsFragment newInstance(String param1, String param2)
    {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        thisFragment = view;
        initView(view);
        // Kept for onActivityCreated, which adds the letter overlay, and for onDestroyView, which
        // removes it.
        mWindowManager = (WindowManager) _mActivity.getSystemService(Context.WINDOW_SERVICE);
        return view;
    }

    private void initView(View view)
    {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.contacts_toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.contacts_toolbar_title);
        title.setText("通讯录");
        mSearchInput = (EditText) view.findViewById(R.id.school_friend_member_search_input);
        mSearchInput.addTextChangedListener(this);
        lvContact = (ListView) view.findViewById(R.id.lvContact);
        lvContact.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mDialogText = (TextView) LayoutInflater.from(context).inflate(
                R.layout.pup_contacts_textview, null);
        mDialogText.setBackground((_mActivity.getResources().getDrawable(R.drawable.show_head_toast_bg)));
        mDialogText.setVisibility(View.INVISIBLE);
        // A wrap-content application window that can neither take focus nor receive touches, so it
        // shows the letter without blocking input to the list.
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // The overlay is only added while the activity is not finishing.
        if (!_mActivity.isFinishing())
        {
            mWindowManager.addView(mDialogText, wmParams);
        }
        SideBar sidrbar = (SideBar) thisFragment.findViewById(R.id.school_friend_sidrbar);
        // The side bar is given the overlay TextView to display the touched letter.
        sidrbar.setTextView(mDialogText);
        sidrbar.setOnTouchingLetterChangedListener(this);

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState)
    {
        getContacts();
    }

    private void getContacts()
    {
        if (!Tools.isOnline())
        { //检查网络
            ToastUtil.showToast("请检查网络！！", Toast.LENGTH_SHORT);
        } else
        {
            requestContacts();
        }
    }

    private void requestContacts()
    {
        // The tag(this) lets onDestroyView cancel this GET if the view goes away first.
        OkGo.<String>get(Constants.URL_Contact)
                .tag(this)
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID)
                .params("crmkey", LoginSession.getCrmkey())
                .params("userid", LoginSession.getUserid())
                .params("devjid", LoginSession.getDevjid())
                .execute(new DialogCallback(_mActivity)
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        parserMain(s);
                    }

                });
    }

    private void parserMain(String data)
    {
        try
        {
            JSONObject rs = new JSONObject(data);
            // Expects a body of the form {"rs": {"dataList": [...]}}; a missing key throws a
            // JSONException and ends in the catch below.
            JSONObject jsonObject = rs.getJSONObject("rs");
            JSONArray jsonArray = jsonObject.getJSONArray("dataList");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                // This local temp is the JSON item and hides the temp field until the loop ends.
                JSONObject temp = jsonArray.optJSONObject(i);
                Contact n = new Contact();
                // optString gives "" and optInt gives 0 for missing keys, so absent fields become
                // empty values rather than errors.
                n.setName(temp.optString("crmName"));
                n.setUrl(temp.optString("crmIcon"));
                n.setId(temp.optInt("crmId"));
                // Pinyin is computed once here and is later used by the search filter.
                n.setPinyin(HanziToPinyin.getPinYin(n.getName()));
                n.setEmail(temp.optString("email"));
                n.setQq(temp.optString("crmQq"));
                n.setPhone1(temp.optString("crmPhone1"));
                n.setPhone2(temp.optString("crmPhone2"));
                n.setWechat(temp.optString("crmWechat"));
                n.setOrgname(temp.optString("crmOrgname"));
                n.setTel(temp.optString("crmTel"));
                // Contacts are appended without clearing datas first, so each parse adds to what
                // earlier parses left.
                datas.add(n);
            }
            // After the loop, temp means the field again; it is refilled from datas and sorted
            // through Contact's natural ordering.
            temp.clear();
            temp.addAll(datas);
            Collections.sort(temp);
            // The adapter receives the ListView as well as datas.
            mAdapter = new ContactAdapter(lvContact, datas);
            lvContact.setAdapter(mAdapter);
        } catch (JSONException e)
        {
            Log.d("er", "解析异常" + e.getMessage());
            ToastUtil.showShortToast("发生错误！！");
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Each keystroke rebuilds temp from the full list and filters it, so deleting characters
        // widens the result again.
        temp.clear();
        temp.addAll(datas);
        Collections.sort(temp);
        for (Contact cc : datas)
        {
            // The match is a case-sensitive substring test on the name or the pinyin. For the
            // query "zh", a contact is kept when either string contains "zh". An empty query keeps
            // everyone, since every string contains "".
            if (!cc.getName().contains(s) && !cc.getPinyin().contains(s))
            {
                temp.remove(cc);
            }
        }
        // Before the first response arrives there is no adapter, so typing only updates temp.
        if (mAdapter != null)
        {
            mAdapter.refresh(temp);
        }

    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        intent.setClass(context, ProxyActivity.class);
        intent.putExtra("ProxyActivity", 6);
        // The tapped row's Contact is read from temp and sent to ProxyActivity under the key that
        // ContactDetailFragment reads; the value 6 is passed under the "ProxyActivity" key.
        intent.putExtra(ContactDetailFragment.class.getSimpleName(),temp.get(position));
        startActivity(intent);
    }

    @Override
    public void onTouchingLetterChanged(String s)
    {
        // With no adapter yet, section stays 0 and the list jumps to the top.
        int section = 0;
        if (mAdapter != null)
        {
            // Only the first character of the touched label is looked up.
            section = mAdapter.getPositionForSection(s.charAt(0));
        }
        // A section of -1 means no contact starts with that letter; then only the "#" label moves
        // the list, to the top, and any other label leaves the list where it is.
        if (section != -1)
        {
            lvContact.setSelection(section);
        } else if (s.contains("#"))
        {
            lvContact.setSelection(0);
        }
    }

    @Override
    public void onDetach()
    {
        // Hides the keyboard and unhooks the search watcher before the fragment leaves its
        // activity.
        KeyBoardUtil.closeKeybord(mSearchInput);
        mSearchInput.removeTextChangedListener(this);
        super.onDetach();
    }

    @Override
    public void onDestroy()
    {
        if (mDialogText != null)
        {
            // removeViewImmediate takes the overlay out of the window at once, before the fragment
            // is destroyed.
            mWindowManager.removeViewImmediate(mDialogText);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        if (mDialogText != null)
        {
            mWindowManager.removeViewImmediate(mDialogText);
            mDialogText = null;
        }
    }
}
