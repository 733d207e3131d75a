/*
 * Holds one news item as seven strings on top of BaseEntity, built empty, from four values or from
 * all seven, and Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor move the seven fields in one shared order: newsid, title, note, cjsj, imgurl,
 * clicktimes, resource.
 */
package com.telnovan.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class News extends BaseEntity implements Parcelable {

    private String newsid;
    private String title;
    private String note;
    private String cjsj;
    private String imgurl;
    /**
     * A count kept as text; nothing here parses or increments it.
     */
    private String clicktimes;
    private String resource;

    public News() {
    }

    /**
     * The parameter order is newsid, title, cjsj, note, so cjsj comes before note, the reverse of
     * the seven-argument constructor; imgurl, clicktimes and resource stay null.
     */
    public News(String newsid, String title, String cjsj, String note) {
        this.title = title;
        this.newsid = newsid;
        this.cjsj = cjsj;
        this.note = note;
    }

    public News(String newsid, String title, String note, String cjsj, String imgurl, String clicktimes, String resource) {
        this.newsid = newsid;
        this.title = title;
        this.note = note;
        this.cjsj = cjsj;
        this.imgurl = imgurl;
        this.clicktimes = clicktimes;
        this.resource = resource;
    }

    /**
     * Has to read in the same order that writeToParcel writes; changing one side without the other
     * assigns values to the wrong fields.
     */
    protected News(Parcel in) {
        newsid = in.readString();
        title = in.readString();
        note = in.readString();
        cjsj = in.readString();
        imgurl = in.readString();
        clicktimes = in.readString();
        resource = in.readString();
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getClicktimes() {
        return clicktimes;
    }

    public void setClicktimes(String clicktimes) {
        this.clicktimes = clicktimes;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only this class's seven fields and never calls into BaseEntity, so nothing BaseEntity
     * holds goes into the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newsid);
        dest.writeString(title);
        dest.writeString(note);
        dest.writeString(cjsj);
        dest.writeString(imgurl);
        dest.writeString(clicktimes);
        dest.writeString(resource);
    }


    /**
     * Android looks up this field by name to rebuild a News from a Parcel through the protected
     * constructor.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
