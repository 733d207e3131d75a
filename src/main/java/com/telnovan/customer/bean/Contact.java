/*
 * One entry of the address book (通讯录): the person's id, name, avatar URL, the pinyin of the name,
 * and the ways to reach them (email, QQ, two mobile numbers, WeChat, landline) with their
 * organisation. Contacts sort by their section letter and then by pinyin, which is the order the
 * contact list's letter headers rely on: the section letter is the upper-cased first letter of the
 * pinyin (of the name when there is no pinyin), and "#" for a name that starts with anything else
 * or is empty. "#" sorts before "A", so those contacts form the first section. Parcelable so a
 * contact can be handed to the detail screen; writeToParcel and the Parcel constructor move the
 * fields in one shared order: id, name, url, pinyin, email, qq, phone1, phone2, wechat, orgname,
 * tel.
 */
package com.telnovan.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable, Comparable<Contact> {

    private int id;
    private String name;
    private String url;// 头像
    private String pinyin;
    private String email;
    private String qq;
    private String phone1;
    private String phone2;
    private String wechat;
    private String orgname;
    private String tel;// 座机

    public Contact() {
    }

    /**
     * Has to read in the same order that writeToParcel writes.
     */
    protected Contact(Parcel in) {
        id = in.readInt();
        name = in.readString();
        url = in.readString();
        pinyin = in.readString();
        email = in.readString();
        qq = in.readString();
        phone1 = in.readString();
        phone2 = in.readString();
        wechat = in.readString();
        orgname = in.readString();
        tel = in.readString();
    }

    /**
     * The section letter: 'Z' for the pinyin "zhangsan", 'L' for a contact without pinyin named
     * "li", and '#' for "123", for an empty name and for a new Contact.
     */
    public char getFirstChar() {
        String s = (pinyin != null && pinyin.length() > 0) ? pinyin : name;
        if (s == null || s.length() == 0) {
            return '#';
        }
        char c = Character.toUpperCase(s.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return c;
        }
        return '#';
    }

    /**
     * By section letter first, so every section is one run of rows, then by pinyin ignoring case;
     * a missing pinyin counts as empty.
     */
    @Override
    public int compareTo(Contact another) {
        int result = getFirstChar() - another.getFirstChar();
        if (result != 0) {
            return result;
        }
        String mine = pinyin == null ? "" : pinyin;
        String theirs = another.pinyin == null ? "" : another.pinyin;
        return mine.compareToIgnoreCase(theirs);
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(pinyin);
        dest.writeString(email);
        dest.writeString(qq);
        dest.writeString(phone1);
        dest.writeString(phone2);
        dest.writeString(wechat);
        dest.writeString(orgname);
        dest.writeString(tel);
    }

    /**
     * Android looks up this field by name to rebuild a Contact from a Parcel.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
