/*
 * Shows one contact's name and numbers. Tapping the first phone, the second phone or the landline
 * opens the system dialer with that number filled in. The Contact comes from the fragment
 * arguments under the key ContactDetailFragment's simple class name, and an empty Contact stands
 * in when that key is absent. The toolbar shows the contact's name and its back arrow calls the
 * activity's onBackPressed.
 */
package com.telnovan.customer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovan.customer.R;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.Contact;

public class ContactDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * newInstance stores these two strings, but the rest of the fragment never reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Contact contact;
    private TextView contactdetail_tv_phone1, contactdetail_tv_phone2, contactdetail_tv_tel;

    public ContactDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContactDetailFragment.
     */
    public static ContactDetailFragment newInstance(String param1, String param2) {
        ContactDetailFragment fragment = new ContactDetailFragment();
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
            // The key is the simple class name, matching the Intent extra that ContactsFragment
            // sets when a contact is tapped.
            contact = (Contact) getArguments().get(ContactDetailFragment.class.getSimpleName());
            // Falls back to an empty Contact so that initView can call its getters.
            if(contact == null) contact = new Contact();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_detail, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The toolbar title and the name row both show contact.getName().
        title.setText(contact.getName());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });

        TextView tvName = (TextView) view.findViewById(R.id.tv_user_nicheng);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_user_telephone);


        tvName.setText(contact.getName());
        // The tel number is shown both in this header row and in contactdetail_tv_tel.
        tvPhone.setText(contact.getTel());

        contactdetail_tv_phone1 = (TextView) view.findViewById(R.id.contactdetail_tv_phone1);
        contactdetail_tv_phone1.setText(contact.getPhone1());
        contactdetail_tv_phone2 = (TextView) view.findViewById(R.id.contactdetail_tv_phone2);
        contactdetail_tv_phone2.setText(contact.getPhone2());
        contactdetail_tv_tel = (TextView) view.findViewById(R.id.contactdetail_tv_tel);
        contactdetail_tv_tel.setText(contact.getTel());
        // All three number views share this fragment as listener; onClick tells them apart by view
        // id.
        contactdetail_tv_phone1.setOnClickListener(this);
        contactdetail_tv_phone2.setOnClickListener(this);
        contactdetail_tv_tel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contactdetail_tv_phone1:
                // The check uses the text shown in the view, but the dial URI uses the Contact's
                // value; both come from getPhone1, so they agree.
                if (!TextUtils.isEmpty(contactdetail_tv_phone1.getText().toString())) {
                    String uri = "tel:" + contact.getPhone1();
                    // ACTION_DIAL only opens the dialer with the number filled in; the user must
                    // still press call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            // Same flow as phone1, using getPhone2.
            case R.id.contactdetail_tv_phone2:
                if (!TextUtils.isEmpty(contactdetail_tv_phone2.getText().toString())) {
                    String uri = "tel:" + contact.getPhone2();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            // Same flow as phone1, using getTel.
            case R.id.contactdetail_tv_tel:
                if (!TextUtils.isEmpty(contactdetail_tv_tel.getText().toString())) {
                    String uri = "tel:" + contact.getTel();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }
}
