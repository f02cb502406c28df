/*
 * Holds one caller-location row as five strings set once in the constructor and read only through
 * getters. @Keep stops code shrinking from removing or renaming the class, so name-based mapping
 * still finds its fields.
 */
package com.valsavia.callshow.entity;

import android.support.annotation.Keep;

/**
 * A row of the caller-location table: the number prefix and where it is registered.
 */
@Keep
public class PhoneLocationEntity {

    private String pref;
    private String phone;
    private String province;
    private String city;
    private String isp;

    public PhoneLocationEntity(String pref, String phone, String province, String city, String isp) {
        this.pref = pref;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.isp = isp;
    }

    public String getPref() {
        return pref;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getIsp() {
        return isp;
    }
}
