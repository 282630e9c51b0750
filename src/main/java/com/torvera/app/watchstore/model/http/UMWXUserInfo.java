/*
 * Turns third-party WeChat profile data into a login form map, adding a signature under auth. Only
 * mobile and checkcode have setters here, so they are the fields this class lets callers fill.
 */
package com.torvera.app.watchstore.model.http;

import com.torvera.app.watchstore.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟返回的微信用户信息，转为微信登录的表单
 */
public class UMWXUserInfo {
    private String openid;
    private String unionid;
    private String name;
    private String gender;
    private String iconurl;
    private String city;
    private String province;
    private String country;
    private String mobile;
    private String checkcode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

    /**
     * 表单字段，空值不提交
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // The signature comes from CommonUtils.buildSignature() and is put on every call.
        map.put("auth", CommonUtils.buildSignature());
        String[][] fields = {{"openid", openid}, {"unionid", unionid}, {"name", name}, {"gender", gender},
                {"iconurl", iconurl}, {"city", city}, {"province", province}, {"country", country},
                {"mobile", mobile}, {"checkcode", checkcode}};
        // Only null values are skipped, so an empty string is still sent; with just openid and
        // mobile set, the map holds three entries: auth, openid and mobile.
        for (String[] f : fields) {
            if (f[1] != null) {
                map.put(f[0], f[1]);
            }
        }
        return map;
    }

    @Override
    public String toString() {
        // Builds the map again, so each call also builds a new signature, and HashMap order sets
        // the order of the printed entries.
        return "UMWXUserInfo" + toMap();
    }
}
