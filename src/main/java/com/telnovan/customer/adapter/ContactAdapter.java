/*
 * Binds a contact list to a list view, showing each contact's name and avatar, with an alphabet
 * header above the first contact of each initial. The constructor sorts the list in place by
 * Contact's own ordering. The header logic depends on that order, because a header appears only
 * when a row's first character differs from the previous row's. The SectionIndexer lookups treat a
 * section index as a character code rather than as a slot in a section array.
 */
package com.telnovan.customer.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnovan.customer.R;
import com.telnovan.customer.bean.Contact;
import com.telnovan.phone.bannerlibrary.view.AdapterHolder;
import com.telnovan.phone.bannerlibrary.view.KJAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class ContactAdapter extends KJAdapter<Contact> implements SectionIndexer {

    private ArrayList<Contact> datas;

    public ContactAdapter(AbsListView view, ArrayList<Contact> data) {
        super(view, data, R.layout.item_list_contact);
        // Replaces a null list with an empty one so the header checks and section lookups can
        // index it. The superclass still receives the argument as passed.
        this.datas = data;
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        // Sorts the caller's list in place, so the caller sees the new order too.
        Collections.sort(datas);
    }

    @Override
    public void convert(AdapterHolder holder, Contact item, boolean isScrolling) {

    }

    @Override
    public void convert(AdapterHolder holder, Contact contact, boolean b, int position) {
        holder.setText(R.id.contact_title, contact.getName());
        ImageView head = (ImageView) holder.getView(R.id.contact_head);
        Glide.with(mCxt)
                .load(contact.getUrl())
                .placeholder(R.drawable.ic_action_wo)
                .into(head);
        TextView cat = (TextView) holder.getView(R.id.contact_catalog);
        TextView line = (TextView) holder.getView(R.id.contact_line);
        // For the first row, a first character that is not an ASCII letter gets a "#" header. A
        // letter is compared against a fresh Contact, since there is no previous row.
        if (position == 0) {
            if (String.valueOf(contact.getFirstChar()).matches("[A-Za-z]")) {
                Contact contat = null;
                if (position < 1) {
                    contat = new Contact();
                } else {
                    contat = datas.get(position - 1);
                }
                char last = contat.getFirstChar();
                char next = contact.getFirstChar();
                if (next != last) {
                    cat.setVisibility(View.VISIBLE);
                    cat.setText(String.format("%s", contact.getFirstChar()));
                    line.setVisibility(View.VISIBLE);
                } else {
                    cat.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
            } else {
                cat.setVisibility(View.VISIBLE);
                cat.setText("#");
                line.setVisibility(View.VISIBLE);
            }
        } else {

            // The letter header and divider line are shown when this row's first character differs
            // from the row above. Both are hidden otherwise, so recycled rows drop stale headers.
            // For example, "Alex" after "Anna" shows no header, and "Ben" after "Alex" shows "B".
            Contact contat = null;
            if (position < 1) {
                contat = new Contact();
            } else {
                contat = getItem(position - 1);
            }
            char last = contat.getFirstChar();
            char next = contact.getFirstChar();
            if (next != last) {
                cat.setVisibility(View.VISIBLE);
                cat.setText(String.format("%s", contact.getFirstChar()));
                line.setVisibility(View.VISIBLE);
            } else {
                cat.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return null;

    }

    /**
     * Scans from the top for the first contact whose first character equals sectionIndex read as a
     * character code, so 66 finds the first contact starting with 'B'. Returns -1 when none
     * matches.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < this.getCount(); i++) {
            Contact contact = getItem(i);
            if (contact.getFirstChar() == sectionIndex) {
                return i;
            }
        }
        return -1;

    }

    /**
     * Returns the first character's code, matching the scheme used by getPositionForSection.
     */
    @Override
    public int getSectionForPosition(int position) {
        return datas.get(position).getFirstChar();

    }

}
