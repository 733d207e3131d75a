/*
 * Holds one location record entirely as strings, tying a place (coordinates, city, province,
 * address and type) to identifiers and a time, on top of whatever BaseEntity supplies. It is
 * either filled at once through the twelve-argument constructor or built empty and filled through
 * setters, then read back through getters, with no parsing or checks anywhere.
 */
package com.telnovan.customer.bean;

/**
 * Every value is stored exactly as passed, so null or blank input is kept as is.
 */
public class LtsMblnrLoc extends BaseEntity {

    private String locJid;
    private String ltsJid;// 库管信息唯一值
    private String mblnr; // 送货单
    private String delivery; // Z表交货单
    /**
     * devitime has no fixed format in this class; it is stored and returned exactly as given.
     */
    private String devitime;
    private String locType; // 位置类型
    /**
     * Coordinates are strings, so nothing here checks that they are numeric or within range.
     */
    private String locLng;// 经度
    private String locLat;// 纬度
    private String locCity;// 市
    private String locProvince;// 省
    private String locAddress;// 详细地址
    private String smemo; // 备注信息

    /**
     * Leaves every field null so a record can be filled one setter at a time.
     */
    public LtsMblnrLoc() {
    }

    /**
     * @param locJid          位置表唯一值
     * @param ltsJid          库管信息唯一值
     * @param mblnr           送货单（主单号）
     * @param delivery        Z表交货单
     * @param devitime        时间
     * @param locType         位置类型
     * @param locLng          经度
     * @param locLat          纬度
     * @param locCity         市
     * @param locProvince     省
     * @param locAddress      详细位置
     * @param smemo           备注信息
     */
    public LtsMblnrLoc(String locJid, String ltsJid, String mblnr, String delivery, String devitime, String locType, String locLng, String locLat, String locCity, String locProvince, String locAddress, String smemo) {
        // All twelve parameters are strings, so the compiler cannot catch two of them passed in
        // the wrong order; note that longitude comes before latitude and city before province.
        this.locJid = locJid;
        this.ltsJid = ltsJid;
        this.mblnr = mblnr;
        this.delivery = delivery;
        this.devitime = devitime;
        this.locType = locType;
        this.locLng = locLng;
        this.locLat = locLat;
        this.locCity = locCity;
        this.locProvince = locProvince;
        this.locAddress = locAddress;
        this.smemo = smemo;
    }

    public String getLocJid() {
        return locJid;
    }

    public void setLocJid(String locJid) {
        this.locJid = locJid;
    }

    public String getLtsJid() {
        return ltsJid;
    }

    public void setLtsJid(String ltsJid) {
        this.ltsJid = ltsJid;
    }

    public String getMblnr() {
        return mblnr;
    }

    public void setMblnr(String mblnr) {
        this.mblnr = mblnr;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getDevitime() {
        return devitime;
    }

    public void setDevitime(String devitime) {
        this.devitime = devitime;
    }

    public String getLocType() {
        return locType;
    }

    public void setLocType(String locType) {
        this.locType = locType;
    }

    public String getLocLng() {
        return locLng;
    }

    public void setLocLng(String locLng) {
        this.locLng = locLng;
    }

    public String getLocLat() {
        return locLat;
    }

    public void setLocLat(String locLat) {
        this.locLat = locLat;
    }

    public String getLocCity() {
        return locCity;
    }

    public void setLocCity(String locCity) {
        this.locCity = locCity;
    }

    public String getLocProvince() {
        return locProvince;
    }

    public void setLocProvince(String locProvince) {
        this.locProvince = locProvince;
    }

    public String getLocAddress() {
        return locAddress;
    }

    public void setLocAddress(String locAddress) {
        this.locAddress = locAddress;
    }

    public String getSmemo() {
        return smemo;
    }

    public void setSmemo(String smemo) {
        this.smemo = smemo;
    }
}
