/*
 * Holds the remotely delivered app settings: a payment switch, support contacts, three VIP price
 * tiers with their tip texts, a guide link, a notice link and a trial count. getAppConfigByVIP
 * first takes the copy cached under the key "AppConfigVO", then tries to parse the JSON carried by
 * ViPConfigVO.getAllViPConfig() with Gson, and a successful parse replaces the cached copy. Gson
 * fills fields by reflection using the field names, so the snake_case names must match the JSON
 * keys. @Keep stops code shrinking from renaming those fields, which the name-based mapping
 * depends on.
 */
package com.valsavia.callshow.utils;

import android.support.annotation.Keep;

import com.evdevio.ling.DeviceCodeUtils;
import com.google.gson.Gson;
import com.nil.vvv.utils.AdSwitchUtils;
import com.xvx.sdk.payment.vo.ViPConfigVO;

import java.io.Serializable;

/**
 * 一些动态配置
 */
@Keep
public class AppConfigVO implements Serializable {
    /**
     * Has no getter or setter; it is set only by Gson and read only by toString.
     */
    private String project;//项目名
    private boolean paySwitch;//开关
    /**
     * Field initializers act as defaults because Gson builds the object through the no-argument
     * constructor, so a key missing from the JSON keeps its value here; for example, JSON without
     * vip1_price still yields 9.6.
     */
    private String qq = "123456789";//QQ客服
    private String weixin;//wx
    private double vip1_price = 9.6;
    private double vip2_price = 12.6;
    private double vip3_price = 21.6;

    private String vip1_tips;
    private String vip2_tips;
    private String vip3_tips;

    /**
     * 教程链接
     */
    private String guider_url;
    /**
     * vip的注意事项链接
     */
    private String vip_ziliao_url;

    /**
     * Stays 5 when the JSON has no trial_count key.
     */
    private int trial_count = 5;

    public String getVip_ziliao_url() {
        return vip_ziliao_url;
    }

    public void setVip_ziliao_url(String vip_ziliao_url) {
        this.vip_ziliao_url = vip_ziliao_url;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public int getTrial_count() {
        return trial_count;
    }

    public void setTrial_count(int trial_count) {
        this.trial_count = trial_count;
    }

    public String getGuider_url() {
        return guider_url;
    }

    public void setGuider_url(String guider_url) {
        this.guider_url = guider_url;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getVip1_tips() {
        return vip1_tips;
    }

    public void setVip1_tips(String vip1_tips) {
        this.vip1_tips = vip1_tips;
    }

    public String getVip2_tips() {
        return vip2_tips;
    }

    public void setVip2_tips(String vip2_tips) {
        this.vip2_tips = vip2_tips;
    }

    public String getVip3_tips() {
        return vip3_tips;
    }

    public void setVip3_tips(String vip3_tips) {
        this.vip3_tips = vip3_tips;
    }

    /**
     * Returns true only when the stored flag and AdSwitchUtils.Sws.C1.flag are both true. The
     * setter and toString use the raw stored flag, so toString can print true while this returns
     * false.
     */
    public boolean isPaySwitch() {
        return paySwitch && AdSwitchUtils.Sws.C1.flag;
    }

    public void setPaySwitch(boolean paySwitch) {
        this.paySwitch = paySwitch;
    }

    public double getVip1_price() {
        return vip1_price;
    }

    public void setVip1_price(double vip1_price) {
        this.vip1_price = vip1_price;
    }

    public double getVip2_price() {
        return vip2_price;
    }

    public void setVip2_price(double vip2_price) {
        this.vip2_price = vip2_price;
    }

    public double getVip3_price() {
        return vip3_price;
    }

    public void setVip3_price(double vip3_price) {
        this.vip3_price = vip3_price;
    }

    @Override
    public String toString() {
        return "AppConfigVO{" +
                "project='" + project + '\'' +
                ", paySwitch=" + paySwitch +
                ", qq='" + qq + '\'' +
                ", weixin='" + weixin + '\'' +
                ", vip1_price=" + vip1_price +
                ", vip2_price=" + vip2_price +
                ", vip3_price=" + vip3_price +
                ", vip1_tips='" + vip1_tips + '\'' +
                ", vip2_tips='" + vip2_tips + '\'' +
                ", vip3_tips='" + vip3_tips + '\'' +
                ", guider_url='" + guider_url + '\'' +
                ", vip_ziliao_url='" + vip_ziliao_url + '\'' +
                ", trial_count=" + trial_count +
                '}';
    }

    //获取app配置(取不到VIP配置时使用缓存)
    public static AppConfigVO getAppConfigByVIP() {
        // The cached object is the fallback. The cast sits outside the try, so only failures in
        // fetching or parsing the remote config are caught.
        AppConfigVO vo = (AppConfigVO) DeviceCodeUtils.getCache("AppConfigVO");
        try {
            ViPConfigVO s = ViPConfigVO.getAllViPConfig();
            if (s != null) {
                AppConfigVO vo1 = new Gson().fromJson(s.getAppConfig(), AppConfigVO.class);
                // Gson returns null for a null JSON string, and in that case the cached value is
                // kept.
                if (vo1 != null) {
                    vo = vo1;
                }
            }
        } catch (Exception e) {
            // After any exception the value taken from the cache above is returned unchanged.
            e.printStackTrace();
        }
        return vo;
    }
}
