/*
 * One delivery as the logistics screens show and pass it: twelve strings copied from a
 * WLCXDelivery row. Built empty, from the first six values (id, agent code and name, delivery
 * date, order number, waybill number) or from all twelve, and Parcelable so the detail and photo
 * screens can receive it in their arguments. writeToParcel and the Parcel constructor move the
 * twelve fields in one shared order: id, kunnr, kunnrName, deliveryDate, delivery, mblnr, locktime,
 * begintime, driname, endtime, ltsStatus, carno.
 */
package com.telnovan.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WuliuDeliveryBean implements Parcelable {

    private String id;
    private String kunnr;// 代理商编号
    private String kunnrName;// 代理商名称
    private String deliveryDate;// 交货日期 yyyyMMdd
    private String delivery;// 订单号
    private String mblnr;// 运单号
    private String locktime;// 锁定时间
    private String begintime;// 发车时间
    private String driname;// 司机
    private String endtime;// 到达时间
    private String ltsStatus;// 运单状态
    private String carno;// 车牌号

    public WuliuDeliveryBean() {
    }

    /**
     * The short form used by delivery confirmation (到货确认); the six trip fields stay null.
     */
    public WuliuDeliveryBean(String id, String kunnr, String kunnrName, String deliveryDate, String delivery, String mblnr) {
        this.id = id;
        this.kunnr = kunnr;
        this.kunnrName = kunnrName;
        this.deliveryDate = deliveryDate;
        this.delivery = delivery;
        this.mblnr = mblnr;
    }

    public WuliuDeliveryBean(String id, String kunnr, String kunnrName, String deliveryDate, String delivery, String mblnr,
                             String locktime, String begintime, String driname, String endtime, String ltsStatus, String carno) {
        this(id, kunnr, kunnrName, deliveryDate, delivery, mblnr);
        this.locktime = locktime;
        this.begintime = begintime;
        this.driname = driname;
        this.endtime = endtime;
        this.ltsStatus = ltsStatus;
        this.carno = carno;
    }

    /**
     * Has to read in the same order that writeToParcel writes.
     */
    protected WuliuDeliveryBean(Parcel in) {
        id = in.readString();
        kunnr = in.readString();
        kunnrName = in.readString();
        deliveryDate = in.readString();
        delivery = in.readString();
        mblnr = in.readString();
        locktime = in.readString();
        begintime = in.readString();
        driname = in.readString();
        endtime = in.readString();
        ltsStatus = in.readString();
        carno = in.readString();
    }

    public String getKunnr() {
        return kunnr;
    }

    public String getKunnrName() {
        return kunnrName;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getMblnr() {
        return mblnr;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getDriname() {
        return driname;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getLtsStatus() {
        return ltsStatus;
    }

    public String getCarno() {
        return carno;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(kunnr);
        dest.writeString(kunnrName);
        dest.writeString(deliveryDate);
        dest.writeString(delivery);
        dest.writeString(mblnr);
        dest.writeString(locktime);
        dest.writeString(begintime);
        dest.writeString(driname);
        dest.writeString(endtime);
        dest.writeString(ltsStatus);
        dest.writeString(carno);
    }

    /**
     * Android looks up this field by name to rebuild a WuliuDeliveryBean from a Parcel.
     */
    public static final Creator<WuliuDeliveryBean> CREATOR = new Creator<WuliuDeliveryBean>() {
        @Override
        public WuliuDeliveryBean createFromParcel(Parcel in) {
            return new WuliuDeliveryBean(in);
        }

        @Override
        public WuliuDeliveryBean[] newArray(int size) {
            return new WuliuDeliveryBean[size];
        }
    };
}
