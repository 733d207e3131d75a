// Stand-in for Baidu Location SDK's BDLocation: a settable value object with the members this app reads.
package com.baidu.location;

public class BDLocation {
    public static final int TypeServerError = 167;

    private int locType;
    private double longitude;
    private double latitude;
    private String province;
    private String city;
    private String addrStr;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    /** The address as one string (the same as getAddrStr). */
    public String getAddress() {
        // Returns the address string, unlike the Baidu SDK, whose getAddress returns an Address
        // object.
        return addrStr;
    }
}
